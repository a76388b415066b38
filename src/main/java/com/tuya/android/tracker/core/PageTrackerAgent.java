/*
 * Static hooks called from fragment lifecycle methods that decide when a fragment counts as
 * entered, left, or moved between front and back. mRef weakly holds the last fragment reported as
 * entered. isToBackground is set by onAppFrontToBack, which PageTracker calls, and the next
 * visible resume consumes it, reporting backToFront instead of fragmentEnter. Pause and destroy
 * empty mRef, so a later resume of the same fragment is reported as a new enter.
 * setFragmentUserVisibleHint is a second entry path for fragments whose visibility is driven by a
 * pager-style hint.
 */
package com.tuya.android.tracker.core;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

import unnamed.FragmentUtils;
import unnamed.StringUtils;

public class PageTrackerAgent {

    /**
     * Weak so that tracking does not keep a destroyed fragment reachable; clear() empties it but
     * leaves mRef non-null.
     */
    private static WeakReference<Fragment> mRef;
    /**
     * True from going to the background until the next user-visible resume of a fragment.
     */
    private static boolean isToBackground;
    private static boolean isUserVisibleRun;

    /**
     * 采集到埋点的 fragment on resume 代理
     */
    public static void onFragmentResume(Object fragment) {
        // The show timestamp is refreshed before any filtering, so this also happens for ignored
        // fragments and for non-Fragment objects.
        FragmentTracker.getInstance().updatePageShowTimeStamp();
        if (fragment instanceof Fragment) {
            Fragment curFragment = (Fragment) fragment;

            if (FragmentUtils.isIgnored(curFragment)) {
                return;
            }

            if (ActivityTracker.getInstance().getBusinessMap() == null) {
                if (isSameFragment(curFragment) && !isToBackground) {
                    return;
                }
            }

            // Only fragments whose user-visible hint is true are reported, so resumed but hidden
            // pager pages produce no enter.
            if (curFragment.getUserVisibleHint()) {
                // After a return from the background the fragment is reported again through
                // backToFront even if it is the same one, and the flag is reset so this happens
                // only once.
                if (isToBackground) { //从后台切回来的
                    mRef = new WeakReference<>(curFragment);
                    FragmentTracker.getInstance().backToFront(curFragment);
                    isToBackground = false;
                } else {
                    if (isSameFragment(curFragment)) {
                        return;
                    }
                    mRef = new WeakReference<>(curFragment);
                    FragmentTracker.getInstance().fragmentEnter(curFragment, true);
                }
            }
        }
    }

    /**
     * 采集到的埋点 fragment on pause 代理
     */
    public static void onFragmentPause(Object fragment) {
        if (fragment instanceof Fragment) {
            // The reference is emptied before the ignore check, so pausing even an ignored
            // fragment makes the next resume count as a fresh enter.
            if (mRef != null) {
                mRef.clear();
            }
            Fragment curFragment = (Fragment) fragment;
            if (FragmentUtils.isIgnored(curFragment)) {
                return;
            }

            FragmentTracker.getInstance().calculateLivedInterval();

            // When the host activity is finishing, the fragment cache is dropped along with the
            // pause.
            if (curFragment.getActivity().isFinishing()) {
                FragmentTracker.getInstance().clearCache();
            }
        }
    }

    static void onAppFrontToBack() {
        // Acts only when a fragment is still reachable and not ignored; otherwise the background
        // flag stays false and resume follows the normal enter path.
        if (mRef != null && mRef.get() != null && !FragmentUtils.isIgnored(mRef.get())) {
            isToBackground = true;
            FragmentTracker.getInstance().frontToBack(mRef.get());
        }
    }

    /**
     * 采集到埋点的 fragment on stop 代理
     */
    public static void onFragmentStop(Object fragment) {

    }

    /**
     * 采集到埋点的 fragment onDestroy 代理
     */
    public static void onFragmentDestroy(Object fragment) {
        FragmentTracker.getInstance().clearCache();
        if (mRef != null) {
            mRef.clear();
        }
    }

    /**
     * 采集到埋点的 fragment setUserVisibleHint 代理
     */
    public static void setFragmentUserVisibleHint(Object fragment, boolean visible) {
        if (fragment == null) return;
        Fragment curFragment = (Fragment) fragment;
        if (FragmentUtils.isIgnored(curFragment)) {
            return;
        }

        if (visible) {//fragment 可见
            //类名命中过滤器，忽略埋点
            if(StringUtils.isClassIgnored(fragment.getClass().getName())){
                return;
            }

            // Unlike onFragmentResume, there is no same-fragment check here, so each visible=true
            // call reports an enter.
            FragmentTracker.getInstance().updatePageShowTimeStamp();
            isUserVisibleRun = true;
            mRef = new WeakReference<>(curFragment);
            FragmentTracker.getInstance().fragmentEnter(curFragment, false);
        } else {//不可见
            // A hint change to invisible closes the lived interval only for the fragment currently
            // recorded.
            if (isSameFragment(curFragment)) {
                FragmentTracker.getInstance().calculateLivedInterval();
            }
        }
    }

    /**
     * 采集到埋点的 fragment onHiddenChanged 代理
     */
    public static void onFragmentHiddenChanged(Object fragment, boolean hidden) {

    }

    /**
     * Compares by identity, and returns false once the reference was cleared or collected.
     */
    private static boolean isSameFragment(Fragment fragment) {
        return mRef != null && mRef.get() != null && mRef.get() == fragment;
    }

}
