package com.tuya.smart.login.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * One page of the register screen's tabs (email or phone, by the "type" argument): it shows the
 * country the account is for and the last error of the register call.
 */
public class RegisterFragment extends Fragment {

    private TextView infoView;
    private String countryName;
    private String countryCode;
    private boolean agree;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        infoView = new TextView(inflater.getContext());
        Bundle arguments = getArguments();
        if (arguments != null) {
            onCountryChanged(arguments.getString("initCountryName"), arguments.getString("initCountryCode"), null, false);
        }
        return infoView;
    }

    public void onCountryChanged(String countryName, String countryCode, String regionCode, boolean isSelected) {
        this.countryName = countryName;
        this.countryCode = countryCode;
        if (infoView != null) {
            infoView.setText(countryName + " +" + countryCode);
        }
    }

    public void showErrorMessage(String message, boolean focus) {
        if (infoView != null) {
            infoView.setText(message);
        }
    }

    public void setAgree(boolean agree) {
        this.agree = agree;
    }
}
