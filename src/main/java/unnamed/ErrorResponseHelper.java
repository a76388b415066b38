package unnamed;

import com.tuya.smart.jsbridge.data.ErrorResponseData;
import com.tuya.smart.jsbridge.dsbridge.CompletionHandler;

/**
 * Answers a JS plug-in call with a failure: the code tells why. With complete the call is done;
 * otherwise the page may be answered again later.
 */
public final class ErrorResponseHelper {

    private ErrorResponseHelper() {
    }

    @SuppressWarnings("rawtypes")
    public static void send(ErrorResponseData response, int errorCode, CompletionHandler handler, boolean complete) {
        if (handler == null) {
            return;
        }
        response.setSuccess(false);
        response.setErrorCode(errorCode);
        ResponseHelper.answer(response, handler, complete);
    }
}
