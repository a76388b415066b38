package unnamed;

import android.content.Context;

import com.tuya.smart.shortcuts.AbsShortcutsService;

/**
 * Start-up work left for when the home screen is idle: the helper is bound to the app once.
 */
public final class AppStartupHelper {

    private static volatile AppStartupHelper instance;

    private final Context context;

    private AppStartupHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AppStartupHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (AppStartupHelper.class) {
                if (instance == null) {
                    instance = new AppStartupHelper(context);
                }
            }
        }
        return instance;
    }

    public static void init(Context context) {
        getInstance(context);
        AbsShortcutsService shortcuts = ServiceManager.getInstance().getService(AbsShortcutsService.class.getName());
        if (shortcuts != null) {
            shortcuts.refreshShortcuts(context);
        }
    }

    /**
     * Speech is offered only when a module app owns its route.
     */
    public boolean isSupportSpeech() {
        return BridgeManager.getInstance().getApp("speech_shortcut") != null;
    }
}
