/*
 * SurfaceView given the same dp-based placement as the other base views. Sizes and positions go
 * through UIUtil with this view, and its state lives in its own BaseUICommonData. onMeasure forces
 * the stored pixel size once that size is at least 1×1. The constructor makes the background
 * transparent, places the view at the origin, sizes it and pushes the layout params onto the view.
 * The lifecycle, back-key and dispose methods do nothing.
 */
package jp.co.caltevan.commonlib.ui;

import android.app.Activity;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import jp.co.caltevan.commonlib.util.UIUtil;

public class BaseSurfaceView extends SurfaceView implements BaseViewRequires
{
    protected final BaseUICommonData commonData;

    public BaseSurfaceView(Activity owner)
    {
        // Without a size the view takes BASE_W_DP × BASE_H_DP, the same base dp size that each
        // BaseUICommonData gives its UIManager.
        this(owner, BASE_W_DP, BASE_H_DP);
    }

    public BaseSurfaceView(Activity owner, int sizeWidthDp, int sizeHeightDp)
    {
        super(owner);

        commonData = new BaseUICommonData(owner);
        setBackgroundColor(TRANSPARENT_COLOR);
        setViewLocation(0, 0);
        setViewSize(sizeWidthDp, sizeHeightDp);
        // applyLayoutParams runs last, so the view receives the params only after both the
        // location and size setters have run.
        applyLayoutParams();
    }

    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Below one pixel in either dimension counts as unset, so the layout's specs decide the
        // size.
        if (commonData.viewSizeByPx.width < 1 || commonData.viewSizeByPx.height < 1)
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        else
        {
            final int w = (int)commonData.viewSizeByPx.width;
            final int h = (int)commonData.viewSizeByPx.height;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Replaces super's measurement with the stored size, e.g. 640×360 px regardless of the
            // specs.
            setMeasuredDimension(w, h);
        }
    }

    public void doDispose()
    {
    }

    public void onActivityPause()
    {
    }

    public void onActivityResume()
    {
    }

    public void onActivityDestroy()
    {
    }

    public RelativeLayout.LayoutParams getRelativeLayoutParams()
    {
        return commonData.layoutParams;
    }

    public void applyLayoutParams()
    {
        setLayoutParams(getRelativeLayoutParams());
    }

    public void setVisible(boolean b)
    {
        UIUtil.setVisible(this, b);
    }

    public boolean isVisible()
    {
        return UIUtil.isVisible(this);
    }

    public void onBackKeyPressed()
    {

    }

    public BaseUICommonData getBaseUICommonData()
    {
        return commonData;
    }

    public CGPoint getViewLocation()
    {
        return commonData.viewLocation;
    }

    public CGSize getViewSize()
    {
        return commonData.viewSize;
    }

    public void setViewLocation(float x, float y)
    {
        UIUtil.setViewLocation(this, x, y);
    }

    public void setViewLocation(CGPoint p)
    {
        setViewLocation(p.x, p.y);
    }

    public void setViewSize(float w, float h)
    {
        UIUtil.setViewSize(this, w, h);
    }

    public void setViewLocationByPx(float x, float y)
    {
        UIUtil.setViewLocationByPx(this, x, y);
    }

    public void setViewLocationByPx(CGPoint p)
    {
        setViewLocationByPx(p.x, p.y);
    }

    public void setViewSizeByPx(float w, float h)
    {
        UIUtil.setViewSizeByPx(this, w, h);
    }

    public void setViewSizeByPx(CGSize size)
    {
        setViewSizeByPx(size.width, size.height);
    }
}
