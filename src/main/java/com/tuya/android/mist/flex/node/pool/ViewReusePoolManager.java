/*
 * A process-wide singleton that maps each owning view to its ViewReusePool and creates pools on
 * demand. resetAllReusePoolPointer rewinds every pool before a render pass. clearViewReusePool
 * tears down the pools of a view subtree, recursing together with ViewReusePool.clear.
 */
package com.tuya.android.mist.flex.node.pool;

import android.view.View;
import android.view.ViewGroup;

import com.tuya.android.mist.util.KbdLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * ComponentViewReusePoolManager
 */
public class ViewReusePoolManager {

    static final boolean DEBUG_REUSE = true;
    static ViewReusePoolManager sInstance;
    static final Object sLock = new Object();
    HashMap<View, ViewReusePool> pools = new HashMap<>();

    public static ViewReusePoolManager getInstance() {
        // Lazy creation happens under sLock, so concurrent first calls still build only one
        // instance.
        synchronized (sLock) {
            if (null == sInstance) {
                sInstance = new ViewReusePoolManager();
            }
        }
        return sInstance;
    }

    private ViewReusePoolManager() {
    }

    /**
     * Repeated calls with the same view return the same pool, so its queues and pointers persist
     * between passes.
     */
    public ViewReusePool requestViewReusePool(View component) {
        if (pools.containsKey(component)) {
            return pools.get(component);
        } else {
            ViewReusePool pool = new ViewReusePool(component);
            pools.put(component, pool);
            return pool;
        }
    }

    public void resetAllReusePoolPointer() {
        Iterator<Map.Entry<View, ViewReusePool>> it = pools.entrySet().iterator();
        while (it.hasNext()) {
            it.next().getValue().resetPointer();
        }
    }

    /**
     * A ViewGroup gets a pool here even if it had none, and that pool is cleared and then removed
     * below. Recursion also runs into its children and, through ViewReusePool.clear, into every
     * pooled view. A non-ViewGroup without a pool returns early.
     */
    public void clearViewReusePool(View view) {
        if(view instanceof ViewGroup){
            ViewReusePool viewReusePool = requestViewReusePool(view);
            viewReusePool.clear();

            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for(int childIndex = 0; childIndex < childCount; childIndex++){
                View child = viewGroup.getChildAt(childIndex);
                clearViewReusePool(child);
            }
        }
        if (!pools.containsKey(view)) {
            return;
        }

        pools.remove(view);
        KbdLog.d("ViewReusePoolManager >> clear process :: pools size=" + pools.size());
    }

    /**
     * Drops every pool without clearing its queues.
     */
    public void release(){
        if(pools != null){
            pools.clear();
        }
    }
}
