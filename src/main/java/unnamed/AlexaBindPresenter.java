package unnamed;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.social.amazon.bean.AmazonUrlBean;
import com.tuya.social.amazon.view.IAlexaBindView;

/**
 * Links the user's account to the Alexa skill through the cloud: the addresses to start the link
 * at, and the binding with the code that the link's redirect brings back.
 */
public class AlexaBindPresenter {
    public static final String API_URLS = "tuya.m.amazon.alexa.link.urls";
    public static final String API_BIND = "tuya.m.amazon.alexa.bind";

    private final Business business = new Business();
    private IAlexaBindView view;

    public AlexaBindPresenter(Activity activity, IAlexaBindView view) {
        this.view = view;
    }

    public void startLink() {
        ApiParams params = new ApiParams(API_URLS, "1.0");
        business.asyncRequest(params, AmazonUrlBean.class, new Business.ResultListener<AmazonUrlBean>() {
            @Override
            public void onFailure(BusinessResponse response, AmazonUrlBean result, String apiName) {
                if (view != null) {
                    view.onBindError(response.getErrorCode(), response.getErrorMsg());
                    view.showBindErrorView();
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, AmazonUrlBean urls, String apiName) {
                if (view != null) {
                    view.onAmazonUrlLoaded(urls);
                }
            }
        });
    }

    /**
     * The cloud answers a binding with the link that disables the skill again.
     */
    public void bindWithCode(String authCode) {
        view.showBindingView();
        ApiParams params = new ApiParams(API_BIND, "1.0");
        params.putPostData("code", authCode);
        business.asyncRequest(params, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse response, JSONObject result, String apiName) {
                if (view != null) {
                    view.onBindError(response.getErrorCode(), response.getErrorMsg());
                    view.showBindErrorView();
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject result, String apiName) {
                if (view != null) {
                    view.showBindSuccessView(result.getString("disableSkillLink"));
                }
            }
        });
    }

    public void onDestroy() {
        business.cancelAll();
        view = null;
    }
}
