/*
 * A ListView placed and sized in dp like the other Base views, with its position, size and layout
 * params kept in a BaseUICommonData object it creates. The constructor sets the location to (0,
 * 0), then the dp size, and then installs the params. Setters go through UIUtil and getters read
 * commonData. There is no onMeasure override, so the measured size comes from ListView working
 * with the layout params. Every lifecycle hook is empty.
 */
package jp.co.caltevan.commonlib.ui;

import android.app.Activity;
import android.widget.ListView;
import android.widget.RelativeLayout;

import jp.co.caltevan.commonlib.util.UIUtil;

/**
 * 任意のリストアイテムを描画可能なテーブルビュー
 *
 */
public class BaseListView extends ListView implements BaseViewRequires {

    /**
     * Created in the constructor before the location and size setters that depend on the view's
     * data.
     */
    protected final BaseUICommonData commonData;


    /**
     * コンストラクタ
     * @param owner アクティビティ
     * @param dpW 幅(dp)
     * @param dpH 高さ(dp)
     */
    public BaseListView(Activity owner, int dpW, int dpH) {
        super(owner);
        commonData = new BaseUICommonData(owner);
        setViewLocation(0, 0);
        setViewSize(dpW, dpH);
        // Installed after the location and size calls, so it carries whatever they left in
        // commonData.
        applyLayoutParams();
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

    /**
     * Returns the stored object, not a copy.
     */
    public CGPoint getViewLocation() {
        return commonData.viewLocation;
    }

    public CGSize getViewSize() {
        return commonData.viewSize;
    }

    /**
     * Takes dp; the ByPx setters below take pixels. Both delegate to UIUtil.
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
