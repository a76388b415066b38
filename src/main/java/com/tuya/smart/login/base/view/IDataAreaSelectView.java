package com.tuya.smart.login.base.view;

import com.tuya.smart.android.user.bean.Region;

public interface IDataAreaSelectView {
    void showRegions(Region region);

    void openAgreementPage(String link, int type);

    void onRegionConfirmed();

    void showError(String errorMsg);
}
