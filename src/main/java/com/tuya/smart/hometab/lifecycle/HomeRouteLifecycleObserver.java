/*
 * Reads a page route from an activity's launch intent on create and navigates to it on the next
 * resume. It then clears the route so later resumes do nothing. Fragment and other owners are
 * ignored.
 */
package com.tuya.smart.hometab.lifecycle;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.tuya.smart.android.common.utils.L;

import unnamed.PageRoute;

public class HomeRouteLifecycleObserver implements DefaultLifecycleObserver {
    private final String TAG = "HomeRouteLifecycleObserver";

    private PageRoute route = null;

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        if (owner instanceof Activity) {
            // If fromIntent returns null, onResume never navigates.
            route = PageRoute.fromIntent(((Activity) owner).getIntent());
            L.d(TAG, "onCreate");
        }
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        if (route != null && owner instanceof Activity) {
            route.navigate((Activity) owner);
            // Cleared after navigating, so the route runs at most once per create.
            route = null;
            L.d(TAG, "onResume");
        }
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {

    }
}
