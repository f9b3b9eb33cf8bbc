/*
 * Keeps an ordered list of lifecycle listeners with no duplicates. Each notify method forwards one
 * activity event to each listener in the order they were added.
 */
package jp.co.caltevan.commonlib.core;

import java.util.ArrayList;

public class ActivityLifecycleObserver {

    private final ArrayList<ActivityLifecycleListener> list;
    
    /**
     * The argument sets only the initial list capacity, so it does not limit how many listeners
     * can be added.
     */
    public ActivityLifecycleObserver(final int initialBufferSize) {
        list = new ArrayList<ActivityLifecycleListener>(initialBufferSize);
    }
    
    public ActivityLifecycleObserver() {
        this(16);
    }
    
    public void add(final ActivityLifecycleListener listener) {
        // Null is ignored, and a listener already present, judged by equals, is not added twice.
        if (listener != null && !list.contains(listener)) {
            list.add(listener);
        }
    }

    public void remove(final ActivityLifecycleListener listener) {
        if (listener != null) {
            list.remove(listener);
        }
    }
    
    public void removeAll() {
        list.clear();
    }
    
    public void notifyOnDestroy() {
        // A listener must not add or remove listeners from inside its callback, because changing
        // the list during this loop throws ConcurrentModificationException.
        synchronized (list) {
            for (ActivityLifecycleListener listener : list) {
                listener.onActivityDestroy();
            }
        }
    }
    
    public void notifyOnPause() {
        synchronized (list) {
            for (ActivityLifecycleListener listener : list) {
                listener.onActivityPause();
            }
        }
    }

    public void notifyOnResume() {
        synchronized (list) {
            for (ActivityLifecycleListener listener : list) {
                listener.onActivityResume();
            }
        }
    }
}
