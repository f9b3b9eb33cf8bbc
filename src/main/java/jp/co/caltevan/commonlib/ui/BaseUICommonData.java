/*
 * Per-view holder of layout state. Each base view creates its own, holding a UIManager built for
 * the BASE_W_DP × BASE_H_DP base size, a RelativeLayout.LayoutParams that the view passes to
 * setLayoutParams, and its location and size in both dp and px.
 */
package jp.co.caltevan.commonlib.ui;

import android.app.Activity;
import android.widget.RelativeLayout;

import jp.co.caltevan.commonlib.core.Constants;
import jp.co.caltevan.commonlib.core.Disposable;

public class BaseUICommonData implements Constants, Disposable
{
    public Activity owner;

    /**
     * サイズ、位置変更等に利用
     */
    public final UIManager uiManager;

    /**
     * Starts as FILL_PARENT in both directions. The fields are final, but the objects they hold
     * are mutable.
     */
    public final RelativeLayout.LayoutParams layoutParams;

    /**
     * viewLocationDp
     */
    public final CGPoint viewLocation;         // 最新の指定位置を格納
    /**
     * sizeDp
     */
    public final CGSize viewSize;

    /**
     * viewLocationPx
     */
    public final CGPoint viewLocationByPx;
    /**
     * sizePx
     */
    public final CGSize viewSizeByPx;

    public BaseUICommonData(Activity owner)
    {
        this.owner = owner;
        this.uiManager = new UIManager(owner, BASE_W_DP, BASE_H_DP);

        this.layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        this.viewLocation = new CGPoint();
        this.viewSize = new CGSize();
        this.viewLocationByPx = new CGPoint();
        this.viewSizeByPx = new CGSize();
    }

    public void doDispose()
    {
        // Only owner is cleared; the other fields keep their objects.
        owner = null;
    }
}
