package com.tuya.social.amazon.view;

import com.tuya.social.amazon.bean.AmazonUrlBean;

public interface IAlexaBindView {
    void showBindingView();

    void showBindSuccessView(String disableSkillLink);

    void showBindErrorView();

    void onBindError(String error, String errorDescription);

    void onAmazonUrlLoaded(AmazonUrlBean urlBean);
}
