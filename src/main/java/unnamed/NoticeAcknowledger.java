package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

/**
 * Tells the cloud that the user has read and agreed to a notice (such as a changed privacy
 * notice), so it is not shown again.
 */
public class NoticeAcknowledger extends Business {
    public static final String API_NOTICE_ACK = "tuya.m.app.notice.acknowledge";

    public void acknowledge(long noticeId) {
        ApiParams params = new ApiParams(API_NOTICE_ACK, "1.0");
        params.putPostData("noticeId", noticeId);
        params.setSessionRequire(true);
        asyncRequest(params, new ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject result, String apiName) {
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject result, String apiName) {
            }
        });
    }
}
