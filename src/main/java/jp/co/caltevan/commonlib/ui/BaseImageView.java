/*
 * An ImageView that shows one drawable resource or bitmap at a size given in dp, and is placed
 * through a BaseUICommonData object that it owns. Each constructor that takes content runs the
 * basic constructor first. That constructor sets up commonData, turns off hardware acceleration,
 * and puts the view at (0, 0) with a transparent background. Each content constructor then sets
 * the image and the dp size and applies the layout params again. Both doDispose and
 * onActivityDestroy release the image through Disposer; the other hooks are empty.
 */
package jp.co.caltevan.commonlib.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import jp.co.caltevan.commonlib.core.Disposer;
import jp.co.caltevan.commonlib.util.UIUtil;

/**
 * 最低限のImageViewの機能を実現するImageView。<br>
 * リソースを渡して作成。<br>
 *
 */
public class BaseImageView extends ImageView implements BaseViewRequires {

    /**
     * Must be created before anything else in the constructor, because the next line reads its
     * uiManager.
     */
    protected final BaseUICommonData commonData;


    /**
     * コンストラクタ
     * @param owner アクティビティ
     */
    public BaseImageView(Activity owner) {
        super(owner);
        commonData = new BaseUICommonData(owner);
        commonData.uiManager.setHadwareAcceleration(this, false);
        // FIT_CENTER scales the image to fit inside the view, keeping its aspect ratio, and
        // centers it.
        setScaleType(ScaleType.FIT_CENTER);
        setViewLocation(0, 0);
        // Applied before any size is known; every other constructor applies the params again after
        // setViewSize.
        applyLayoutParams();
        setBackgroundColor(TRANSPARENT_COLOR);
    }


    /**
     * コンストラクタ
     * @param owner アクティビティ
     * @param dpW 幅(dp)
     * @param dpH 高さ(dp)
     */
    public BaseImageView(Activity owner, int dpW, int dpH) {
        this(owner);
        setViewSize(dpW, dpH);
        applyLayoutParams();
    }


    /**
     * コンストラクタ
     * @param owner アクティビティ
     * @param resId drawable リソース
     * @param dpW 幅(dp)
     * @param dpH 高さ(dp)
     */
    public BaseImageView(Activity owner, int resId, int dpW, int dpH) {
        this(owner);
        // The drawable is loaded through UIUtil from the owner's resources before the size is set.
        setImageDrawable(UIUtil.loadDrawableFromResource(owner, resId));
        setViewSize(dpW, dpH);
        applyLayoutParams();
    }
    /**
     * コンストラクタ
     * (サイズは320x480dp)
     * @param owner アクティビティ
     * @param resId drawable リソース
     */
    public BaseImageView(Activity owner, int resId) {
        this(owner, resId, BASE_W_DP, BASE_H_DP);
    }


    /**
     * コンストラクタ
     * @param owner アクティビティ
     * @param bmp 表示するビットマップ
     * @param dpW 幅(dp)
     * @param dpH 高さ(dp)
     */
    public BaseImageView(Activity owner, Bitmap bmp, int dpW, int dpH) {
        this(owner);
        // The bitmap is shown as given; how it fills the view depends on the view size and on
        // FIT_CENTER.
        setImageBitmap(bmp);
        setViewSize(dpW, dpH);
        applyLayoutParams();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A stored pixel size below 1 in either direction leaves the measuring to ImageView.
        if (commonData.viewSizeByPx.width < 1 || commonData.viewSizeByPx.height < 1) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int w = (int) commonData.viewSizeByPx.width;
            int h = (int) commonData.viewSizeByPx.height;
            // super measures first, and then the stored size replaces its result, truncated: 64.9
            // x 32.0 px gives 64 x 32.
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


    //-------------------------------------
    //               Raw
    //-------------------------------------
    /** イメージを破棄 */
    public void disposeImage() {
        // Disposer receives the whole view rather than only its drawable.
        Disposer.disposeBaseImageView(this);
    }


    //------------------------------
    //      Raw methods
    //------------------------------
    @Override
    public void onBackKeyPressed() {}

    @Override
    public RelativeLayout.LayoutParams getRelativeLayoutParams() {
        return commonData.layoutParams;
    }

    @Override
    public void applyLayoutParams() {
        setLayoutParams(getRelativeLayoutParams());
    }

    @Override
    public void doDispose() {
        // doDispose and onActivityDestroy both lead here, so destroying the activity releases the
        // image.
        disposeImage();
    }

    @Override
    public void onActivityPause() {}

    @Override
    public void onActivityResume() {}

    @Override
    public void onActivityDestroy() {
        doDispose();
    }

    @Override
    public BaseUICommonData getBaseUICommonData() {
        return commonData;
    }

    /**
     * Returns the object held in commonData, not a copy.
     */
    public CGPoint getViewLocation() {
        return commonData.viewLocation;
    }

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
     * Takes dp; the ByPx setters below take pixels. Both delegate to UIUtil.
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
