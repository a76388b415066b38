/*
 * Contract for an information-completion step. It shows a feature list, shows or hides loading,
 * and signals when the step is complete.
 */
package com.tuya.smart.login.base.view;

import com.tuya.smart.login.base.bean.ExperienceFeatureItemBean;

import java.util.ArrayList;

public interface IUserInfoCompleteView {
    void showFeatureList(ArrayList<ExperienceFeatureItemBean> itemBeans);

    void showLoading();

    void hideLoading();

    void onComplete();
}
