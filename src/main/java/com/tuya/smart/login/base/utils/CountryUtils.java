package com.tuya.smart.login.base.utils;

import android.app.AlertDialog;
import android.content.Context;

import com.tuya.smart.login.base.bean.CountryData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.R;

/**
 * The countries an account can belong to (res/values login_countries: region and phone code) and
 * the one of this device.
 */
public final class CountryUtils {

    public interface OnCountrySelectedListener {
        void onCountrySelected(CountryData country);
    }

    private CountryUtils() {
    }

    public static List<CountryData> getCountries(Context context) {
        List<CountryData> countries = new ArrayList<>();
        for (String item : context.getResources().getStringArray(R.array.login_countries)) {
            String[] parts = item.split(":");
            countries.add(new CountryData(new Locale("", parts[0]).getDisplayCountry(), parts[1], ""));
        }
        return countries;
    }

    /**
     * The country of the device's locale, or the first of the list when it is not in it.
     */
    public static CountryData getCountryData(Context context) {
        List<CountryData> countries = getCountries(context);
        String name = Locale.getDefault().getDisplayCountry();
        for (CountryData country : countries) {
            if (country.getCountryName().equals(name)) {
                return country;
            }
        }
        return countries.get(0);
    }

    /**
     * Lists the countries with their phone codes for the user to pick one.
     */
    public static void showCountryList(Context context, final OnCountrySelectedListener listener) {
        final List<CountryData> countries = getCountries(context);
        String[] items = new String[countries.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = countries.get(i).getCountryName() + " +" + countries.get(i).getCountryCode();
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.login_country_select)
                .setItems(items, (dialog, which) -> listener.onCountrySelected(countries.get(which)))
                .show();
    }
}
