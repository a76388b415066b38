package com.tuyasmart.stencil.base.fragment;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the UI SDK host's base fragment: a fragment with a name for page statistics.
 */
public class BaseFragment extends Fragment {

    public String getFragmentName() {
        return getClass().getSimpleName();
    }

    /** The page's name for statistics (the fragment's name, under the name some pages use). */
    public String getPageName() {
        return getFragmentName();
    }
}
