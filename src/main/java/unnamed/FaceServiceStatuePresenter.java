package unnamed;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.ipc.recognition.bean.FaceServiceStatueBean;
import com.tuya.smart.ipc.recognition.view.IFaceAddedServiceStatueView;

/**
 * The camera's value-added face recognition service as the cloud keeps it (status, name, end of
 * service) and its purchase page ("buyUrl" in the same answer).
 */
public class FaceServiceStatuePresenter {

    static final String API_SERVICE_STATUS = "ipc.ai.face.service.status";

    interface StatusCallback {
        /** The status, or null when the cloud has none; the purchase page, or null. */
        void onStatus(FaceServiceStatueBean bean, String buyUrl);
    }

    private final Activity activity;
    private final IFaceAddedServiceStatueView view;
    private final String devId;
    private final Business business = new Business();
    private String buyUrl;

    public FaceServiceStatuePresenter(Activity activity, IFaceAddedServiceStatueView view, String devId) {
        this.activity = activity;
        this.view = view;
        this.devId = devId;
    }

    static void query(Business business, String devId, final StatusCallback callback) {
        business.asyncRequest(CloudRequests.params(API_SERVICE_STATUS, devId), new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse response, JSONObject result, String apiName) {
                callback.onStatus(null, null);
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject result, String apiName) {
                callback.onStatus(result.toJavaObject(FaceServiceStatueBean.class), result.getString("buyUrl"));
            }
        });
    }

    public void queryServiceStatue() {
        query(business, devId, (bean, url) -> {
            buyUrl = url;
            view.showServiceStatue(bean);
        });
    }

    /** Opens the purchase (or renewal) page of the service. */
    public void buyService() {
        if (buyUrl != null) {
            ActivityRouter.openUrl(activity, buyUrl);
        }
    }
}
