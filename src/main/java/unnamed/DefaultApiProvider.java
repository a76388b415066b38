package unnamed;

import com.tuya.smart.android.network.business.BusinessResult;
import com.tuya.smart.android.network.http.CloudApi;
import com.tuya.smart.statsdk.ApiProvider;
import com.tuya.smart.statsdk.utils.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * The statistics engine's link to the cloud: the time, and the upload of a batch of records
 * (JSON) through the cloud's log API.
 */
public class DefaultApiProvider implements ApiProvider {

    public static final String API_UPLOAD_LOGS = "tuya.m.app.stat.log.upload";

    @Override
    public Log getLogger() {
        return StatLog::log;
    }

    @Override
    public Long getServerTime() {
        return System.currentTimeMillis();
    }

    /** True when the cloud took the batch. */
    @Override
    public BusinessResult<Boolean> uploadLogs(String logs) {
        Map<String, Object> postData = new HashMap<>();
        postData.put("logs", logs);
        Object answer = CloudApi.call(API_UPLOAD_LOGS, postData);
        return new BusinessResult<>(Boolean.TRUE.equals(answer));
    }
}
