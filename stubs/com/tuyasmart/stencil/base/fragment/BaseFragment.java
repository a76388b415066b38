package com.tuyasmart.stencil.base.fragment;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the UI SDK host's base fragment: a fragment with a name for page statistics.
 */
public abstract class BaseFragment extends Fragment {

    public abstract String getFragmentName();
}
