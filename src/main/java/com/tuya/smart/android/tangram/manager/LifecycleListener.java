package com.tuya.smart.android.tangram.manager;

/**
* A listener for watching important lifecycle events from an
* activity or fragment.
*/
public interface LifecycleListener {
   /**
    * Callback for when the lifecycle fragment attached to an activity or
    * fragment is destroyed.
    */
   void onDestroy();
}
