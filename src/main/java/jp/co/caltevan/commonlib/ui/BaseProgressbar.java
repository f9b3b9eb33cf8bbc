/*
 * Horizontal progress bar whose maximum is fixed at 100, so progress is always a whole percentage.
 * Progress comes in through setProgress, clamped to 0..100, or through setCurrentValue as a 0..1
 * fraction. It reads back as a raw count, a fraction or a percent. Position and size setters hand
 * this view to UIUtil, and onMeasure forces the pixel size held in this view's BaseUICommonData
 * once that size is at least 1×1. The lifecycle callbacks do nothing, and doDispose drops the
 * shared data's owner reference.
 */
package jp.co.caltevan.commonlib.ui;

import android.app.Activity;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import jp.co.caltevan.commonlib.util.UIUtil;

public class BaseProgressbar extends ProgressBar implements BaseViewRequires
{
    private final BaseUICommonData commonData;

    /**
     * MAX is the only maximum ever applied: setMax is overridden to do nothing and getMax returns
     * this constant.
     */
    private static final int MAX = 100;
    /**
     * Float copy so that getCurrentValue divides in floating point; integer division 45 / 100
     * would give 0.
     */
    private static final float MAX_F = MAX;

    public BaseProgressbar(Activity owner)
    {
        // progressBarStyleHorizontal gives a bar rather than the default spinning indicator.
        super(owner, null, android.R.attr.progressBarStyleHorizontal);

        // commonData is assigned before setViewLocation runs, so any getter reached from that call
        // sees it rather than null.
        commonData = new BaseUICommonData(owner);
        // super.setMax is called directly because this class's own setMax ignores every call.
        super.setMax(MAX);
        setViewLocation(0, 0);
    }

    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // A stored width or height below one pixel is treated as unset, so normal measuring from
        // the specs is used.
        if (commonData.viewSizeByPx.width < 1 || commonData.viewSizeByPx.height < 1)
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        else
        {
            final int w = (int)commonData.viewSizeByPx.width;
            final int h = (int)commonData.viewSizeByPx.height;
            // super.onMeasure still runs first, then setMeasuredDimension replaces its result with
            // the stored size, e.g. 300×20 px whatever the specs ask.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(w, h);
        }
    }

    public void doDispose()
    {
        commonData.doDispose();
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

    public void onBackKeyPressed()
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

    /** プログレスの最大値変更禁止 */
    @Deprecated
    @Override
    public synchronized void setMax(int max) {}

    /**
     * 進捗をテキストで表示したかったらoverride/
     */
    @Override
    public synchronized void setProgress(int progress)
    {
        // Out-of-range input is clamped rather than rejected, e.g. -5 becomes 0 and 130 becomes
        // 100.
        progress = Math.max(progress, 0);
        progress = Math.min(progress, MAX);
        super.setProgress(progress);
    }

    /** 変更禁止 */
    public synchronized int getMax()
    {
        return MAX;
    }

    /** 百分率。最大値は固定 */
    public synchronized int getProgress()
    {
        // The stored progress is already 0..MAX with MAX being 100, so it is returned as it is.
        return super.getProgress();
    }

    /**
     * 値(eg.進捗)を設定
     *
     * @param v 0〜1（百分率）
     */
    public void setCurrentValue(float v)
    {
        v = Math.max(v, 0);
        v = Math.min(v, 1);
        // Truncates toward zero, e.g. 0.456 gives (int)45.6 = 45, so the fraction is kept only to
        // the whole percent.
        final int newValue = (int)(MAX * v);
        super.setProgress(newValue);
    }

    /**
     * @return 0〜1
     */
    public float getCurrentValue()
    {
        // e.g. a stored progress of 45 returns 45 / 100f = 0.45.
        final float now = super.getProgress();
        return now / MAX_F;
    }

    public int getCurrentValueInPercent()
    {
        final int now = getProgress();
        // Multiplying before dividing keeps integer precision; with MAX at 100 the result equals
        // the stored progress, e.g. 45 * 100 / 100 = 45.
        return now * 100 / MAX;
    }
}
