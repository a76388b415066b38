/*
 * Connects Firebase Cloud Messaging to the app's push center. handlePushMessage turns an incoming
 * data map into JSON, reads its "link" field, parses it into a PushBean and posts it to
 * PushCenterService with the source "fcm". registerFcmToken fetches the Firebase instance token
 * asynchronously and registers it with the SDK's push instance. deleteFcmToken removes the
 * instance ID on a background executor. Failures are logged or reported through
 * PushExceptionStatHelper under separate error codes.
 */
package unnamed;

import android.text.TextUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.PushCenterService;
import com.tuya.smart.api.bean.PushBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.pushcenter.error.PushErrorCodeEnum;
import com.tuya.smart.pushcenter.error.PushExceptionStatHelper;
import com.tuya.smart.pushcenter.utils.PushUtil;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class FcmPushManager {
    private static FcmPushManager instance;

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized FcmPushManager getInstance(){
        if(instance == null){
            instance = new FcmPushManager();
        }
        return instance;
    }

    public void handlePushMessage(PushMessage message) {
        if (message == null) {
            return;
        }
        L.d("Push-FcmManager","push data--->"+message.getData());
        JSONObject object = mapToJson(message.getData());
        L.d("Push-FcmManager","push jsonObject--->"+object);
        // body stays null when the data map is null or has no "link" entry. In the latter case
        // getString throws, and the failure is reported under ERROR_CODE_110003 before parsing
        // continues.
        String body = null;
        try {
            if (object != null) {
                body = object.getString("link");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            PushExceptionStatHelper.statException(PushErrorCodeEnum.ERROR_CODE_110003.getErrorCode(),e.getMessage(),null);
        }
        PushBean pushBean = PushUtil.parseMessage(body);
        if (pushBean != null) {
            // When PushConfig.debug is on, ct is prefixed with "fcm ", e.g. "Hello" becomes "fcm
            // Hello", which marks the channel that delivered it.
            if (PushConfig.debug) {
                pushBean.setCt("fcm "+pushBean.getCt());
            }
            PushCenterService mService = (PushCenterService)ServiceManager.getInstance().findService(PushCenterService.class.getName());
            // If no push center service is found, the parsed message is dropped.
            if (null != mService) {
                mService.onPostData(pushBean, "fcm");
            }
        }
    }

    public void registerFcmToken() {
        // When the FCM switch is off, the method returns before any token request is made.
        if (PushSwitchUtils.isFcmDisabled()) {
            return;
        }

        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                // The token starts empty, so a failed task or a null result falls through to the
                // empty-token branch and nothing is registered.
                String taskToken = "";
                if (task.isSuccessful()) {
                    InstanceIdResult result = task.getResult();
                    if (result != null) {
                        taskToken = task.getResult().getToken();
                        L.d("Push-FcmManager","taskToken received");
                    } else {
                        L.e("Push-FcmManager","task.getResult() is null");
                    }
                } else {
                    L.e("Push-FcmManager","task is not successful: "+task.getException());
                }
                L.d("Push-FcmManager","fcm token empty: " + TextUtils.isEmpty(taskToken));
                final String token = taskToken;
                if (!TextUtils.isEmpty(token)) {
                    // The token is registered under the channel name "fcm"; success and failure
                    // are only logged, with no retry.
                    TuyaHomeSdk.getPushInstance().registerDevice(token, "fcm", new IResultCallback() {
                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            L.e("Push-FcmManager","register device failed" + errorCode);
                        }

                        @Override
                        public void onSuccess() {
                            L.i("Push-FcmManager","register device success");
                        }
                    });
                } else {
                    L.e("Push-FcmManager","FCMManager token is empty !");
                }
            }
        });
    }

    public void deleteFcmToken() {
        // Without Google Play services, the method returns without scheduling anything.
        if (!GooglePlayServiceChecker.isGooglePlayServiceAvailable(AppContextHolder.getAppContext())) {
            return;
        }
        TaskExecutor.executor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // deleteInstanceId is a blocking call, so it runs on the task executor rather
                    // than on the caller's thread. Any exception is logged and reported under
                    // ERROR_CODE_110004.
                    FirebaseInstanceId.getInstance().deleteInstanceId();
                } catch (Exception e) {
                    L.e("Push-FcmManager",e.getMessage());
                    HashMap<String, String> map = new HashMap<>(1);
                    PushExceptionStatHelper.statException(PushErrorCodeEnum.ERROR_CODE_110004.getErrorCode(),e.getMessage(),map);
                }
            }
        });
    }

    public static JSONObject mapToJson(Map map) {
        if (map == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        Set<String> keys = map.keySet();
        // Keys are iterated as Strings. A put that throws, such as for a null key or a NaN number,
        // is reported under ERROR_CODE_110005 and skipped, so the remaining entries are still
        // copied.
        for (String key : keys) {
            try {
                jsonObject.put(key, map.get(key));
            } catch (JSONException e) {
                L.e("Push-FcmManager",e.getMessage());
                HashMap<String, String> mapExc = new HashMap<>(1);
                PushExceptionStatHelper.statException(PushErrorCodeEnum.ERROR_CODE_110005.getErrorCode(),e.getMessage(),mapExc);
            }
        }
        return jsonObject;
    }
}
