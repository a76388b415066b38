/*
 * Feeds a fragment pager from an internal list of fragments; setFragments replaces the whole list
 * and notifies the pager. When the base adapter returns a fragment instance other than the one
 * listed at a position, instantiateItem reports both instances to an optional listener. It then
 * swaps the returned instance into the list, so getItem and getCount match the fragments the pager
 * actually shows.
 */
package com.tuya.smart.appshell.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragmentPagerAdapter;

public class AppShellAdapter extends BaseFragmentPagerAdapter {

    /**
     * Owned list: setFragments copies into it rather than keeping the caller's list, while
     * getFragments returns this same list object.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private FragmentRestoredListener fragmentRestoredListener;

    public AppShellAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        // Compares instance identity. The bounds check keeps set() from throwing when the position
        // falls outside the list.
        if (item != getItem(position) && position >= 0 && position < fragments.size()) {
            if (fragmentRestoredListener != null) {
                fragmentRestoredListener.onFragmentRestored(position, getItem(position), (Fragment) item);
            }
            fragments.set(position, (Fragment) item);
        }
        return item;
    }

    @Override
    public Fragment getItem(int position) {
        if (position >= 0 && position < fragments.size()) {
            return fragments.get(position);
        }
        // Out-of-range positions, including every position while the list is empty, yield null
        // instead of throwing.
        return null;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public void setFragments(List<Fragment> fragments) {
        // Because the list is cleared first, a null argument leaves the pager empty with a count
        // of zero.
        this.fragments.clear();
        if (null != fragments) {
            this.fragments.addAll(fragments);
        }
        notifyDataSetChanged();
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    public void setFragmentRestoredListener(FragmentRestoredListener listener) {
        fragmentRestoredListener = listener;
    }

    public interface FragmentRestoredListener {
        void onFragmentRestored(int index, Fragment oldFragment, Fragment newFragment);
    }
}
