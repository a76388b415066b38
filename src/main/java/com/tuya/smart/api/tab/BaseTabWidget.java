/*
 * Base tab widget that stores a settable fragment and gives no-op tab callbacks and a null content
 * fragment by default; subclasses must still implement createView.
 */
package com.tuya.smart.api.tab;

import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class BaseTabWidget implements ITabChangeListener, ITabGetter {
    Fragment fragment;
    public Fragment getFragment(){
        return fragment;
    }
    public void setFragment(Fragment fragment){
        this.fragment = fragment;
    }

    @Override
    public Fragment getContentFragment() {
        return null;
    }

    @Override
    public void onTabSelected() {

    }

    @Override
    public void onTabUnselected() {

    }

    /**
     * Returns false by default, so no view is handled unless a subclass overrides this method.
     */
    public boolean handleView(View v){
        return false;
    }

}
