package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

@RunWith(RobolectricTestRunner.class)
public class MerchantUserPluginTest {

    private static final String PLUGIN = "tuya_smart_merchant_user_plugin.";
    private final DartExecutor dart = new FlutterEngine(RuntimeEnvironment.getApplication()).getDartExecutor();
    private final List<Object> replies = new ArrayList<>();

    @Test
    public void theMerchantSessionBecomesTheSdkUserUntilCleared() {
        HashMap<String, Object> merchant = new HashMap<>(Map.of("email", "a@b.c",
                "userSessionVO", Map.of("uid", "u1", "sid", "s1"),
                "userSession", Map.of("uid", "u2", "sid", "s2", "nickName", "Ann")));

        call("clearUserInfoFormTuyaSmartUser", null);
        call("syncUserInfoToTuyaSmartUser", merchant);
        User built = TuyaHomeSdk.getUserInstance().getUser();
        String builtSid = built.sid;
        call("syncUserInfoToTuyaSmartUser", merchant);
        User updated = TuyaHomeSdk.getUserInstance().getUser();
        call("syncUserInfoToTuyaSmartUser", Map.of("email", "x@y.z"));
        call("clearUserInfoFormTuyaSmartUser", null);

        assertEquals("s1", builtSid);
        assertEquals("a@b.c", built.email);
        assertEquals("u2", updated.getUid());
        assertEquals("Ann", updated.nickName);
        assertEquals(List.of("success", "success", "success", "false", "success"), replies);
        assertNull(TuyaHomeSdk.getUserInstance().getUser());
    }

    @Test
    public void aMerchantWithoutASessionLogsNobodyIn() {
        call("clearUserInfoFormTuyaSmartUser", null);
        call("syncUserInfoToTuyaSmartUser", new HashMap<>(Map.of("email", "a@b.c")));

        assertEquals(List.of("success", "false"), replies);
        assertNull(TuyaHomeSdk.getUserInstance().getUser());
    }

    private void call(String method, Object arguments) {
        dart.invokeMethod("tuya_configure", PLUGIN + method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                replies.add(((Map<?, ?>) result).get("data"));
            }

            @Override
            public void notImplemented() {
                replies.add("not implemented");
            }
        });
    }
}
