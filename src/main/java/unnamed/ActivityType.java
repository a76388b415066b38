package unnamed;

import android.content.Context;

import com.tuya.android.mist.api.Config;
import com.tuya.android.mist.api.Env;
import com.tuya.android.mist.api.MistCore;
import com.tuya.smart.litho.mist.config.DemoClientInfoProvider;
import com.tuya.smart.litho.mist.config.DemoEncryptProvider;
import com.tuya.smart.litho.mist.config.DemoMonitor;
import com.tuya.smart.litho.mist.config.DemoResProvider;
import com.tuya.smart.sdk.TuyaSdk;

/**
 * The app's template engine set-up: the env its template pages render in (getConfig), and the
 * engine's settings, given to the engine when it has none. Templates come from the app's private dev
 * templates folder or its assets; the checks of released templates stay on.
 */
public class ActivityType {

    private static ActivityType instance;

    private final Env env = new Env();

    public static synchronized ActivityType getInstance() {
        if (instance == null) {
            instance = new ActivityType();
        }
        instance.env.packageName = TuyaSdk.getApplication().getPackageName();
        if (MistCore.getInstance().getConfig() == null) {
            MistCore.getInstance().init(new AppConfig());
        }
        return instance;
    }

    public Env getConfig() {
        return env;
    }

    static class AppConfig extends Config {
        AppConfig() {
            clientInfoProvider = new DemoClientInfoProvider() {
                @Override
                public Context getApplicationContext() {
                    return TuyaSdk.getApplication();
                }
            };
            resProvider = new DemoResProvider();
            encryptProvider = new DemoEncryptProvider();
            monitor = new DemoMonitor();
        }
    }
}
