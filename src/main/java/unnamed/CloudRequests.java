package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * The camera screens' cloud calls: a signed-in call about a device, a request whose failure is
 * told in a toast, a list that a failed call leaves empty, and a device call's answer whose
 * refusal is told in a toast.
 */
final class CloudRequests {

    private CloudRequests() {
    }

    /** A signed-in call (version 1.0) about the device devId, or about none when it is null. */
    static ApiParams params(String api, String devId) {
        ApiParams params = new ApiParams(api, "1.0");
        params.setSessionRequire(true);
        if (devId != null) {
            params.putPostData("devId", devId);
        }
        return params;
    }

    /** Sends the call; its failure's message is told in a toast, its answer goes to done (when given). */
    static void send(Business business, Context context, ApiParams params, Consumer<JSONObject> done) {
        business.asyncRequest(params, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse response, JSONObject result, String apiName) {
                ToastUtils.showToast(context, response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject result, String apiName) {
                if (done != null) {
                    done.accept(result);
                }
            }
        });
    }

    /** A device call's answer: a refusal is told in a toast, success runs done (when given). */
    static IResultCallback toastOnError(Context context, Runnable done) {
        return new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtils.showToast(context, error);
            }

            @Override
            public void onSuccess() {
                if (done != null) {
                    done.run();
                }
            }
        };
    }

    /** Asks for a list of type; its items go to done, none when the call fails. */
    static <T> void list(Business business, ApiParams params, Class<T> type, Consumer<ArrayList<T>> done) {
        business.asyncArrayList(params, type, new Business.ResultListener<ArrayList<T>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<T> result, String apiName) {
                done.accept(new ArrayList<>());
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<T> result, String apiName) {
                done.accept(result);
            }
        });
    }
}
