package com.tuyasmart.stencil.base.fragment;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the UI SDK host's base fragment: a fragment with a name for page statistics.
 */
public class BaseFragment extends Fragment {

    private android.app.Dialog loading;

    public String getFragmentName() {
        return getClass().getSimpleName();
    }

    /** The page's name for statistics (the fragment's name, under the name some pages use). */
    public String getPageName() {
        return getFragmentName();
    }

    /** Shows a plain progress dialog over the page. */
    public void showLoading() {
        if (loading == null) {
            loading = new android.app.Dialog(requireContext());
            loading.setContentView(new android.widget.ProgressBar(requireContext()));
            loading.setCancelable(false);
        }
        loading.show();
    }

    public void hideLoading() {
        if (loading != null) {
            loading.dismiss();
        }
    }
}
