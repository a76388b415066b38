package unnamed;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.bean.Region;
import com.tuya.smart.login.base.view.IDataAreaSelectView;

/**
 * The data region screen's logic, through the cloud: the regions an account of a country can live
 * in, moving the logged-in account to another one, and the agreement pages.
 */
public class DataAreaSelectPresenter {
    public static final String API_REGIONS = "tuya.m.country.region.list";
    public static final String API_SWITCH_REGION = "tuya.m.user.region.switch";

    private final IDataAreaSelectView view;
    private final Business business = new Business();
    private final AgreementBusiness agreementBusiness = new AgreementBusiness();

    public DataAreaSelectPresenter(Activity activity, IDataAreaSelectView view) {
        this.view = view;
    }

    public void loadRegions(String countryCode) {
        ApiParams params = new ApiParams(API_REGIONS, "1.0");
        params.setSessionRequire(false);
        params.putPostData("countryCode", countryCode);
        business.asyncRequest(params, Region.class, new Business.ResultListener<Region>() {
            @Override
            public void onFailure(BusinessResponse response, Region result, String apiName) {
                HomepageUtils.hideProgress();
                view.showError(response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, Region region, String apiName) {
                view.showRegions(region);
            }
        });
    }

    public void switchRegion(String server) {
        ApiParams params = new ApiParams(API_SWITCH_REGION, "1.0");
        params.setSessionRequire(true);
        params.putPostData("regionCode", server);
        business.asyncRequest(params, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse response, JSONObject result, String apiName) {
                view.showError(response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject result, String apiName) {
                view.onRegionConfirmed();
            }
        });
    }

    public void requestServiceAgreement(String countryCode) {
        requestAgreement(countryCode, AgreementBusiness.TYPE_SERVICE);
    }

    public void requestPrivacyPolicy(String countryCode) {
        requestAgreement(countryCode, AgreementBusiness.TYPE_PRIVACY);
    }

    private void requestAgreement(String countryCode, final int type) {
        agreementBusiness.requestAgreementUrl(countryCode, type, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse response, String result, String apiName) {
                view.showError(response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, String url, String apiName) {
                view.openAgreementPage(url, type);
            }
        });
    }
}
