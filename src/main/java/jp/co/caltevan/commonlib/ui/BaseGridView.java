/*
 * A GridView that keeps its position, size and RelativeLayout params in a BaseUICommonData object
 * it creates for itself, so it can be placed the same way as the other Base views. Setters hand
 * the work to UIUtil, while getters read that object. The constructor sets the location, then the
 * dp size, then installs the params. onMeasure enforces the stored pixel size once one exists.
 * Every lifecycle and back-key hook is empty.
 */
package jp.co.caltevan.commonlib.ui;

import android.app.Activity;
import android.widget.GridView;
import android.widget.RelativeLayout;

import jp.co.caltevan.commonlib.util.UIUtil;

/**
 * 任意のリストアイテムを描画可能なグリッドビュー
 *
 */
public class BaseGridView extends GridView implements BaseViewRequires {

    /**
     * Holds the location, size, pixel size and layout params; created in the constructor and
     * handed out by getBaseUICommonData.
     */
    protected final BaseUICommonData commonData;


    /**
     * コンストラクタ
     * @param owner アクティビティ
     * @param dpW 幅(dp)
     * @param dpH 高さ(dp)
     */
    public BaseGridView(Activity owner, int dpW, int dpH) {
        super(owner);
        commonData = new BaseUICommonData(owner);
        setViewLocation(0, 0);
        setViewSize(dpW, dpH);
        // Runs after setViewLocation and setViewSize, so any change they make to commonData's
        // params is in place when the params are installed.
        applyLayoutParams();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A stored pixel size below 1 in either direction falls back to the GridView's own
        // measuring, e.g. a width of 0 px.
        if (commonData.viewSizeByPx.width < 1 || commonData.viewSizeByPx.height < 1) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int w = (int) commonData.viewSizeByPx.width;
            int h = (int) commonData.viewSizeByPx.height;
            // super runs first so the GridView completes its own measuring, and then its result is
            // replaced. The floats are truncated, so 120.8 x 300.0 px gives 120 x 300.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(w, h);
        }
    }


    //------------------------------
    //      Raw methods
    //------------------------------

    @Override
    public void doDispose() {}

    @Override
    public void onActivityPause() {}

    @Override
    public void onActivityResume() {}

    @Override
    public void onActivityDestroy() {}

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
    public void setVisible(boolean visible) {
        UIUtil.setVisible(this, visible);
    }

    @Override
    public boolean isVisible() {
        return UIUtil.isVisible(this);
    }

    @Override
    public BaseUICommonData getBaseUICommonData() {
        return commonData;
    }

    public CGPoint getViewLocation() {
        return commonData.viewLocation;
    }

    public CGSize getViewSize() {
        return commonData.viewSize;
    }

    /**
     * Takes dp; the ByPx variants below take raw pixels. Both delegate to UIUtil.
     */
    public void setViewLocation(float x, float y) {
        UIUtil.setViewLocation(this, x, y);
    }

    public void setViewLocation(CGPoint p) {
        setViewLocation(p.x, p.y);
    }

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
