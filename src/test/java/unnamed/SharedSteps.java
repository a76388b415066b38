package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.service.SchemeService;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;

import io.flutter.plugin.common.MethodChannel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Steps that many tests take: finding what a screen shows, opening a route, logging in (with a
 * device or a current home), waiting on the main looper, collecting Flutter replies.
 */
public final class SharedSteps {

    private static final ILoginCallback IGNORED_LOGIN = new ILoginCallback() {
        @Override
        public void onSuccess(User user) {
        }

        @Override
        public void onError(String code, String error) {
        }
    };

    private SharedSteps() {
    }

    /** Starts the launcher from the manifest and returns the screen it goes on to. */
    public static Intent startApp() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        Class<? extends Activity> screen = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(screen, main).setup().get();
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        return next != null ? next : Shadows.shadowOf(home).getNextStartedActivity();
    }

    /** The first view of the type under view (itself included) that shows the text, or any one of the type when text is null. */
    public static <V extends View> V find(View view, Class<V> type, String text) {
        if (type.isInstance(view) && (text == null || view instanceof TextView && text.contentEquals(((TextView) view).getText()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first text view under view that shows the text. */
    public static TextView find(View view, String text) {
        return find(view, TextView.class, text);
    }

    /** Opens the URL from a plain screen through the app's scheme service and starts the screen that it asks for. */
    public static <T extends Activity> T openRoute(String url, Class<T> screen) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SchemeService scheme = AppContextHolder.getService(SchemeService.class.getName());
        scheme.openScheme(from, url, null, 0);
        T opened = Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        return opened;
    }

    /** Adds the text of every text view under view (itself included) to out, in layout order. */
    public static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** A home that the logged-in user creates on the cloud stand-in. */
    public static HomeBean createHome(String name) {
        HomeBean[] created = new HomeBean[1];
        TuyaHomeSdk.getHomeManagerInstance().createHome(name, 0, 0, "", new ArrayList<>(), new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                created[0] = bean;
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
            }
        });
        return created[0];
    }

    /** Logs a user in and keeps a device of this id on the cloud stand-in; the caller fills in the rest of the device. */
    public static DeviceBean logInWithDevice(String devId) {
        TuyaHomeSdk.getUserInstance().loginSuccess(new User());
        DeviceBean device = new DeviceBean();
        device.setDevId(devId);
        TuyaHomeSdk.getDataInstance().addDeviceBean(device);
        return device;
    }

    /** Tells the app that the user logged in or out, as the login module does. */
    public static void sendLoginEvent(boolean login) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("login", login);
        ActivityRouter.sendEvent("global_user_event", bundle);
    }

    /** Registers the account on the cloud stand-in. */
    public static void registerAccount(String account, String password) {
        TuyaHomeSdk.getUserInstance().register(account, password, IGNORED_LOGIN);
    }

    /** Logs the account in on the cloud stand-in. */
    public static void logIn(String account, String password) {
        TuyaHomeSdk.getUserInstance().login(account, password, IGNORED_LOGIN);
    }

    /** Logs the user in and creates the home "Flat", which the family service makes the current home. */
    public static HomeBean logInWithAHome(String uid) {
        User user = new User();
        user.setUid(uid);
        TuyaHomeSdk.getUserInstance().loginSuccess(user);
        AbsFamilyService family = AppContextHolder.getService(AbsFamilyService.class.getName());
        family.clearCurrentHome();
        family.registerHomeChangeListener();
        return createHome("Flat");
    }

    /** Clears the current home and logs the user out. */
    public static void leaveHome() {
        ((AbsFamilyService) AppContextHolder.getService(AbsFamilyService.class.getName())).clearCurrentHome();
        TuyaHomeSdk.getUserInstance().removeUser();
    }

    /** A reply to a Flutter method call that adds the result, or "not implemented", to the replies. */
    public static MethodChannel.Result repliesInto(List<Object> replies) {
        return new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                replies.add(result);
            }

            @Override
            public void notImplemented() {
                replies.add("not implemented");
            }
        };
    }

    /** Runs the main looper until the replies hold count answers, or about five seconds have passed. */
    public static void awaitReplies(List<?> replies, int count) throws InterruptedException {
        for (int i = 0; i < 500 && replies.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the main looper until the condition holds, for about four seconds at the most, and asserts that it holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Lets the main looper's clock run on in steps of 50 ms until the condition holds, 200 steps at the most. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    /** A device whose product has a boolean data point "switch_<id>" for each id. */
    public static DeviceBean switchDevice(String devId, String... dpIds) {
        Map<String, SchemaBean> schema = new HashMap<>();
        for (String id : dpIds) {
            SchemaBean dp = new SchemaBean();
            dp.setCode("switch_" + id);
            dp.setSchemaType("bool");
            schema.put(id, dp);
        }
        DeviceBean device = new DeviceBean();
        device.setDevId(devId);
        device.name = devId;
        ProductBean.SchemaInfo info = new ProductBean.SchemaInfo();
        info.setSchemaMap(schema);
        device.productBean = new ProductBean();
        device.productBean.setSchemaInfo(info);
        return device;
    }
}
