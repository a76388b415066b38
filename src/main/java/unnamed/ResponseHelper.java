package unnamed;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.jsbridge.data.ErrorResponseData;
import com.tuya.smart.jsbridge.data.ResponseData;
import com.tuya.smart.jsbridge.dsbridge.CompletionHandler;

/**
 * Answers a JS plug-in call with success and its data. With complete the call is done; otherwise
 * the page may be answered again later.
 */
public final class ResponseHelper {

    private ResponseHelper() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void send(ResponseData response, Object data, CompletionHandler handler, boolean complete) {
        if (handler == null) {
            return;
        }
        response.setSuccess(true);
        if (data != null) {
            response.setData(data);
        }
        answer(response, handler, complete);
    }

    /** Hands the response to the page: as the call's end, or as progress. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void answer(Object response, CompletionHandler handler, boolean complete) {
        if (complete) {
            handler.complete(JSON.toJSON(response));
        } else {
            handler.setProgressData(JSON.toJSON(response));
        }
    }

    /** Answers with the failure code; the call is done. */
    @SuppressWarnings("rawtypes")
    public static void sendError(ErrorResponseData response, int errorCode, CompletionHandler handler) {
        ErrorResponseHelper.send(response, errorCode, handler, true);
    }
}
