package com.tuya.smart.android.tangram.manager;

import java.util.LinkedList;
import java.util.List;

/**
 * Allows for ConfigManager to attach to the lifecyle events provided by activity and fragment
 * lifecyle events.
 */
public class ActivityFragmentLifecycle implements Lifecycle {
    /**
     * Listeners are unique by equals; destroy() notifies each once in insertion order, then
     * empties the list, so a second destroy() calls nothing.
     */
    List<LifecycleListener> listeners = new LinkedList<LifecycleListener>();

    @Override
    public void addListener(LifecycleListener listener) {
        if(!listeners.contains(listener)){
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(LifecycleListener listener) {
        if(listeners.contains(listener)){
            listeners.remove(listener);
        }
    }

    public void destroy(){
        for(LifecycleListener listener : listeners){
            listener.onDestroy();
        }
        listeners.clear();
    }

}
