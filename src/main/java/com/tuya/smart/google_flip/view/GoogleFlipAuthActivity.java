package com.tuya.smart.google_flip.view;

import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.google_flip.activity.GoogleAssistantBindStatusActivity;
import com.tuya.smart.google_flip.activity.GoogleAssistantBindingActivity;
import com.tuya.smart.sociallogin_api.bean.GoogleDpLinkBean;

import unnamed.BaseToolbarActionActivity;
import unnamed.CacheUtil;
import unnamed.GoogleFlipBusiness;
import unnamed.ToastUtil;

/**
 * Opened when the app was started from Google: asks the cloud for the link state once, then shows
 * the linked state when bound or the link prompt otherwise.
 */
public class GoogleFlipAuthActivity extends BaseToolbarActionActivity {
    private GoogleFlipBusiness business;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CacheUtil.putBoolean("google_flip_is_from_google", false);
        business = new GoogleFlipBusiness();
        business.requestDpLink(new Business.ResultListener<GoogleDpLinkBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, GoogleDpLinkBean bean, String apiName) {
                ToastUtil.showToast(GoogleFlipAuthActivity.this, bizResponse.getErrorMsg());
                finish();
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, GoogleDpLinkBean bean, String apiName) {
                Intent intent = new Intent(GoogleFlipAuthActivity.this,
                        bean.isBind() ? GoogleAssistantBindStatusActivity.class : GoogleAssistantBindingActivity.class);
                intent.putExtra("dp_link", bean.getLinkUrl());
                intent.putExtra("skill", bean.getSkillName());
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        business.onDestroy();
    }
}
