/*
 * Recognises the home activity and the fragments shown on its tabs by fully qualified class name.
 * Matching uses exact getClass().getName() equality, so a subclass or a class moved to another
 * package does not match. A null activity or fragment always gives false.
 */
package com.tuya.android.tracker.core;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.util.Arrays;

public class HomeTabFragmentsConstant {

    /**
     * 主页Activity
     */
    public static final String HOME_ACTIVITY = "com.tuya.smart.hometab.activity.FamilyHomeActivity";
    /**
     * 以下为主页可见的fragment
     */
    private static final String[] HomeTabFragments = new String[]{
            //主页
            "com.tuya.smart.homepage.view.classic.fragment.FamilyClassicDeviceListFragment",
            //场景
            "com.tuya.smart.scene.ui.fagment.HouseSceneFragment",
            //个人中心
            "com.tuya.smart.personal.mist.PersonalCenterFragment",
    };

    /**
     * A linear search over the three listed names on each call.
     */
    public static boolean isTargetFragment(Fragment fragment) {
        if (fragment == null) {
            return false;
        }

        return Arrays.asList(HomeTabFragments).contains(fragment.getClass().getName());
    }

    public static boolean isHomeActivity(Activity activity) {
        return activity != null && HOME_ACTIVITY.equals(activity.getClass().getName());
    }

    public static boolean isHomeActivity(String activity) {
        return HOME_ACTIVITY.equals(activity);
    }
}
