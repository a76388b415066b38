/*
 * Service contract that supplies the homepage fragment, indicator view and list view; onTabEnter
 * and onTabLeave are optional hooks that do nothing unless a subclass overrides them.
 */
package com.tuya.smart.homepage.view.api;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import unnamed.BaseService;

public abstract class AbsHomePageViewService extends BaseService {

    public abstract Fragment getHomepageFragment();

    public abstract View getIndicatorView(Context context);

    public abstract IHomeListView getFamilyHomeListFragmentView();

    public abstract void updateFragment(Fragment fragment);

    @Override
    public abstract void onDestroy();

    public void onTabEnter(Fragment fragment){

    }

    public void onTabLeave(Fragment fragment){

    }
    
}
