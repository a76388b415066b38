package unnamed.start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.service.SchemeService;
import com.tuya.smart.framework.router.SchemeServiceImpl;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppContextHolder;

/**
 * Run by {@link Start}: the app as a user starts it, its launcher screen, then the screen that a
 * scheme URL (system property start.url) opens, or the route event code when none opens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {

    @Test
    public void start() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        logIn(System.getProperty("start.account", ""));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = follow(show(launch));
        String url = System.getProperty("start.url");
        if (url == null || url.isEmpty()) {
            return;
        }
        SchemeService scheme = AppContextHolder.getService(SchemeService.class.getName());
        ((SchemeServiceImpl) scheme).setRouteEventListener((code, request) ->
                System.out.println("route event " + code + " for " + request.target));
        System.out.println("== open " + url);
        scheme.openScheme(launcher != null ? launcher : app, url, null, 0);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        follow(launcher);
    }

    /**
     * With an account (name:password), registers it on the cloud stand-in if it is new and logs it
     * in, so that the start opens the screens of a logged-in user.
     */
    private static void logIn(String account) {
        int colon = account.indexOf(':');
        if (colon < 0) {
            return;
        }
        String name = account.substring(0, colon);
        String password = account.substring(colon + 1);
        ILoginCallback print = new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
                System.out.println("== logged in as " + user.getUsername());
            }

            @Override
            public void onError(String code, String error) {
            }
        };
        TuyaHomeSdk.getUserInstance().register(name, password, new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
            }

            @Override
            public void onError(String code, String error) {
            }
        });
        TuyaHomeSdk.getUserInstance().login(name, password, print);
    }

    /**
     * Shows the screens that the given one starts, as long as one is started.
     */
    private static Activity follow(Activity activity) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 5; i++) {
            Intent next = Shadows.shadowOf(app).getNextStartedActivity();
            if (next == null && activity != null) {
                next = Shadows.shadowOf(activity).getNextStartedActivity();
            }
            if (next == null) {
                break;
            }
            activity = show(next);
        }
        return activity;
    }

    private static Activity show(Intent intent) throws ClassNotFoundException {
        if (intent == null || intent.getComponent() == null) {
            System.out.println("no screen");
            return null;
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // As on a phone, a screen that finishes while it is created is not started or resumed.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().visible();
        }
        Activity activity = controller.get();
        System.out.println("== screen " + type.getName() + (activity.isFinishing() ? " (finished)" : ""));
        print(activity.getWindow().getDecorView());
        return activity;
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
