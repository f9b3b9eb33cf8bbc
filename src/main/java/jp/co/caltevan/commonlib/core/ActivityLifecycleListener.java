/*
 * Callbacks for activity destroy, pause and resume.
 */
package jp.co.caltevan.commonlib.core;

public interface ActivityLifecycleListener {
    
    public void onActivityDestroy();
    
    public void onActivityPause();
    
    public void onActivityResume();
}
