package jp.co.caltevan.adlib;

import android.app.Activity;

/**
 * Common contract for ad views; ASTAIconBanner expects init to run before show or hide, since both
 * use objects built there.
 */
public interface AD {
    
    /**
     * Initialize this instance.<br>
     * You must call here before using.
     * @param owner parent activity
     */
    public void init(Activity owner);
    
    /**
     * ビューを表示する
     */
    public void show();
    
    /**
     * ビューを隠す
     */
    public void hide();
    
    public void setLocation(final int x, final int y);
    
    public void setSize(final int w, final int h);
    
    void setLocationWithAlign(AdsAlign alignH, AdsAlign alignV);
}
