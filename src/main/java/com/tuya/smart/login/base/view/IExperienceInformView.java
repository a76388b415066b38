/*
 * Contract for an information page. It shows or hides loading, shows a feature list and region,
 * account and country details, and handles start, retry and dismiss actions.
 */
package com.tuya.smart.login.base.view;

import com.tuya.smart.login.base.bean.ExperienceFeatureItemBean;

import java.util.ArrayList;

public interface IExperienceInformView {

    void showLoading();

    void hideLoading();

    void showFeatureList(ArrayList<ExperienceFeatureItemBean> list);

    void showExperienceInfo(String region, String account, String countryName, boolean hasChangeCountryRight);

    void onStartExperience();

    void onRetry();

    void dismissPage();
}
