package unnamed;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.camera.doorbellpanel.view.IDoorBellView;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * The ringing doorbell call: loads the ring's snapshot (the cloud's message msgid), reports the
 * user's answer on it and tells which panel the answered call opens.
 */
public class CallPresenter {

    static final String API_RING_PICTURE = "ipc.doorbell.ring.picture";
    static final String API_RING_RESULT = "ipc.doorbell.ring.result";

    private final IDoorBellView view;
    private final String devId;
    private final String msgId;
    private final String messageType;
    private final Business business = new Business();

    public CallPresenter(Context context, Intent intent, IDoorBellView view) {
        this.view = view;
        this.devId = intent.getStringExtra("devId");
        this.msgId = intent.getStringExtra("msgid");
        this.messageType = intent.getStringExtra("extra_camera_type");
        loadPicture();
    }

    private void loadPicture() {
        ApiParams params = CloudRequests.params(API_RING_PICTURE, devId);
        params.putPostData("msgId", msgId);
        business.asyncRequest(params, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse response, JSONObject result, String apiName) {
                view.onStateChanged(response.getErrorMsg(), 1);
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject result, String apiName) {
                view.loadPicture(result.getString("url"));
            }
        });
    }

    public void reportCallResult(CallResult result) {
        ApiParams params = CloudRequests.params(API_RING_RESULT, devId);
        params.putPostData("msgId", msgId);
        params.putPostData("result", result.value);
        new Business().asyncRequest(params, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse response, JSONObject body, String apiName) {
                view.onStateChanged(response.getErrorMsg(), 1);
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject body, String apiName) {
                view.onStateChanged(result.value, 0);
            }
        });
    }

    /** A camera screen is open already (it takes the call through a DoorBellEvent). */
    public boolean isCameraPanelOpened() {
        return !ActivityStack.shouldOpenDoorbellPanel();
    }

    /** A legacy TOCO camera, whose own panel answers. */
    public boolean isTocoCamera() {
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        return device != null && "toco".equals(device.getCategory());
    }

    /** An "ac_doorbell" ring, answered on the second camera panel. */
    public boolean isPanelVersion2() {
        return "ac_doorbell".equals(messageType);
    }

    public void onDestroy() {
        business.onDestroy();
    }
}
