package unnamed;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

import java.util.Map;

/**
 * Sends the app's error events (crashes, ANRs, reported errors) to the cloud.
 */
public final class EventReporter {

    static final String API_REPORT = "tuya.m.app.error.report";

    private static final EventReporter INSTANCE = new EventReporter();

    private final Business business = new Business();

    private EventReporter() {
    }

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    /**
     * Tells the camera's screens over the app's event bus of an event of the camera devId, with its
     * value (e.g. the time of a cloud video frame); the tag names the object that saw it.
     */
    public static void report(String devId, CameraEventMessage.EventType type, CameraEventMessage.EventSubType subType, Object value, int tag) {
        CameraEventMessage message = new CameraEventMessage(type, subType, value);
        message.setDevId(devId);
        EventPoster.post(message);
    }

    /** A failed camera event (e.g. a dropped session), its error code as the value. */
    public static void report(String devId, CameraEventMessage.EventType type, CameraEventMessage.EventSubType subType, String code, String reason, int tag) {
        CameraEventReporter.reportEventFailure(devId, type, subType, code, reason, tag);
    }

    public void report(String message, String type, String category, Map<String, Object> params, boolean immediately) {
        ApiParams api = new ApiParams(API_REPORT, "1.0");
        api.putPostData("message", message);
        api.putPostData("type", type);
        api.putPostData("category", category);
        api.putPostData("params", JSON.toJSONString(params));
        api.putPostData("immediately", immediately);
        business.asyncRequest(api, Boolean.class, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                CrashLog.i("EventReporter", "report failed " + response.getErrorCode());
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
            }
        });
    }
}
