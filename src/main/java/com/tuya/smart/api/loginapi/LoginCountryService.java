/*
 * Abstract service that supplies the available countries as an ArrayList of CountryBean.
 */
package com.tuya.smart.api.loginapi;

import com.tuya.smart.android.base.bean.CountryBean;

import java.util.ArrayList;

import unnamed.BaseService;

public abstract class LoginCountryService extends BaseService {
    public abstract ArrayList<CountryBean> getCountries();
}
