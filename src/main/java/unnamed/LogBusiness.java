package unnamed;

import com.alibaba.fastjson.JSON;
import com.tuya.offlinelog.upload.bean.LogIndex;
import com.tuya.offlinelog.upload.bean.StorageSign;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

/**
 * Cloud calls of the offline log: a signed storage address for a log file, and the report of the
 * uploaded files.
 */
public class LogBusiness extends Business {

    public void requestStorageSign(boolean isCn, String fileName, String contentType, String method, String bizType,
                                   Business.ResultListener<StorageSign> listener) {
        ApiParams params = new ApiParams("tuya.m.app.storage.sign", "1.0");
        params.putPostData("fileName", fileName);
        params.putPostData("contentType", contentType);
        params.putPostData("method", method);
        params.putPostData("bizType", bizType);
        params.putPostData("isCn", isCn);
        asyncRequest(params, StorageSign.class, listener);
    }

    public void reportLogIndex(boolean isCn, LogIndex logIndex, Business.ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams("tuya.m.app.log.index.report", "1.0");
        params.putPostData("events", JSON.toJSONString(logIndex.toReportLogs()));
        params.putPostData("isCn", isCn);
        asyncRequest(params, Boolean.class, listener);
    }
}
