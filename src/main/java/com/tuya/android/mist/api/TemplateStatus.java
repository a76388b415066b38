package com.tuya.android.mist.api;

/**
 * What a download found for a template.
 */
public enum TemplateStatus {
    ADD, UPDATE, EXIST, FAIL
}
