/*
 * A ProgressBar indicator in one of two fixed sizes, chosen by the style attribute passed in. The
 * constructor gives that attribute to ProgressBar as its default style and maps it to a matching
 * square dp size. It rejects any other value, and the one-argument constructor picks the large
 * style. Location, size, visibility and layout params work as in the other Base views, through
 * UIUtil and a BaseUICommonData object it creates. Every lifecycle and back-key hook is empty.
 */
package jp.co.caltevan.commonlib.ui;

import android.app.Activity;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import jp.co.caltevan.commonlib.util.UIUtil;

/**
 * BaseIndicatorView<br>
 * 既存のProgressBarの共通基本実装です。<br>
 * 大きさはSMALLとLARGEのみ。
 *
 */
public class BaseIndicatorView extends ProgressBar implements BaseViewRequires {

    /** サイズ：小 */
    public static final int SIZE_SMALL = android.R.attr.progressBarStyleSmall;

    /** サイズ：大 */
    public static final int SIZE_LARGE = android.R.attr.progressBarStyleLarge;

    /**
     * These are the square dp sizes that the constructor assigns to each style; they are public,
     * so layouts can read the same numbers.
     */
    public static final int SMALL_W_DP = 20;
    public static final int SMALL_H_DP = 20;
    public static final int LARGE_W_DP = 37;
    public static final int LARGE_H_DP = 37;

    private final BaseUICommonData commonData;
    private CGSize viewSize;


    /**
     * コンストラクタ
     * @param owner アクティビティ
     * @param size インジケータサイズ
     */
    public BaseIndicatorView(Activity owner, int size) {
        // size is passed as defStyleAttr, so it selects the theme's small or large progress bar
        // style before the dp size is derived from it.
        super(owner, null, size);
        commonData = new BaseUICommonData(owner);
        int dpW, dpH;
        // Any value other than the two constants throws, e.g. 0 gives an IllegalArgumentException
        // reading "size is invalid : 0", after the super constructor has already run.
        switch(size) {
        case SIZE_SMALL: dpW = SMALL_W_DP; dpH = SMALL_H_DP; break;
        case SIZE_LARGE: dpW = LARGE_W_DP; dpH = LARGE_H_DP; break;
        default:
            throw new IllegalArgumentException("size is invalid : " + size);
        }
        // Location and size go through UIUtil like the other Base views.
        setViewLocation(0, 0);
        setViewSize(dpW, dpH);
    }


    /**
     * コンストラクタ
     * @param owner アクティビティ
     */
    public BaseIndicatorView(Activity owner) {
        // Defaults to the large style, which is 37 x 37 dp.
        this(owner, SIZE_LARGE);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A stored pixel size below 1 in either direction keeps ProgressBar's own measuring.
        if (commonData.viewSizeByPx.width < 1 || commonData.viewSizeByPx.height < 1) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int w = (int) commonData.viewSizeByPx.width;
            int h = (int) commonData.viewSizeByPx.height;
            // super measures first, and then the stored size wins, truncated: 37.5 x 37.5 px gives
            // 37 x 37.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(w, h);
        }
    }

    @Override
    public void setVisible(boolean visible) {
        UIUtil.setVisible(this, visible);
    }

    @Override
    public boolean isVisible() {
        return UIUtil.isVisible(this);
    }


    //------------------------------
    //      Raw methods
    //------------------------------
    @Override
    public void onBackKeyPressed() {}

    @Override
    public RelativeLayout.LayoutParams getRelativeLayoutParams() {
        // Returns the params object held in commonData, not a copy.
        return commonData.layoutParams;
    }

    @Override
    public void applyLayoutParams() {
        setLayoutParams(getRelativeLayoutParams());
    }

    @Override
    public void doDispose() {}

    @Override
    public void onActivityPause() {}

    @Override
    public void onActivityResume() {}

    @Override
    public void onActivityDestroy() {}

    @Override
    public BaseUICommonData getBaseUICommonData() {
        return commonData;
    }

    public CGPoint getViewLocation() {
        return commonData.viewLocation;
    }

    /**
     * Reads commonData's size, not the viewSize field declared in this class.
     */
    public CGSize getViewSize() {
        return commonData.viewSize;
    }

    public void setViewLocation(float x, float y) {
        UIUtil.setViewLocation(this, x, y);
    }

    public void setViewLocation(CGPoint p) {
        setViewLocation(p.x, p.y);
    }

    /**
     * Takes dp; the ByPx setters below take pixels.
     */
    public void setViewSize(float w, float h) {
        UIUtil.setViewSize(this, w, h);
    }

    public void setViewLocationByPx(float x, float y) {
        UIUtil.setViewLocationByPx(this, x, y);
    }

    public void setViewLocationByPx(CGPoint p) {
        setViewLocationByPx(p.x, p.y);
    }

    public void setViewSizeByPx(float w, float h) {
        UIUtil.setViewSizeByPx(this, w, h);
    }

    public void setViewSizeByPx(CGSize size) {
        setViewSizeByPx(size.width ,size.height);
    }
}
