package com.tuya.smart.login.base.bean;

/**
 * One feature that the trial ("experience") pages list.
 */
public class ExperienceFeatureItemBean {
}
