// Stands in for the cloud SDK's country bean: a country the user can sign up in (no caller reads it
// yet).
package com.tuya.smart.android.base.bean;

public class CountryBean {
}
