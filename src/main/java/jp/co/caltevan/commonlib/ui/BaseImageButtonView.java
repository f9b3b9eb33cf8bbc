/*
 * An ImageButton that swaps between a normal and a pressed image as a finger goes down, moves and
 * lifts, and tells its listener only when the finger lifts inside the view. The two images are
 * BaseImageView objects whose drawables are copied onto the button. The button disposes them in
 * doDispose, on activity destroy and when one of them is replaced. The static create methods build
 * the images from drawable resources, size the button in dp and attach the listener in one step.
 * They pass a single image object for both states when the resource ids match.
 */
package jp.co.caltevan.commonlib.ui;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import jp.co.caltevan.commonlib.core.Disposer;
import jp.co.caltevan.commonlib.util.UIUtil;

/**
 * タッチイベントと指の位置に合わせて画像を変化できるボタン。<br>
 *
 */
public class BaseImageButtonView extends ImageButton
    implements BaseViewRequires, View.OnTouchListener {

    /**
     * Created first in the constructor, because the very next setup call reads its uiManager.
     */
    protected final BaseUICommonData commonData;

    /** 通常時の画像 */
    public BaseImageView normalStateImage;

    /** 押下時の画像 */
    public BaseImageView pressedStateImage;

    /**
     * Starts as the no-op listener, and setListener never stores null, so onTouch can call it
     * directly.
     */
    protected BaseButtonViewListener listener = BaseButtonViewListener.NULL;

    /** 通常時と押下時の画像が同じかどうか */
    protected final boolean usingSameImage;


    /**
     * コンストラクタ
     * @param owner アクティビティ(任意の実装に修正可)
     * @param normalImage 通常時の画像
     * @param pressedImage 押下時の画像
     */
    public BaseImageButtonView(Activity owner, BaseImageView normalImage, BaseImageView pressedImage) {
        super(owner);
        commonData = new BaseUICommonData(owner);
        // Hardware acceleration is switched off for this view through the UI manager held in
        // commonData.
        commonData.uiManager.setHadwareAcceleration(this, false);
        // Scales the drawable to fit while keeping its aspect ratio and aligns it to the top-left.
        // Zero padding and a transparent background leave only the image visible.
        setScaleType(ImageView.ScaleType.FIT_START);
        setPadding(0, 0, 0, 0);
        setBackgroundColor(TRANSPARENT_COLOR);
        // The params applied here hold whatever commonData starts with; both create methods apply
        // them again after setViewSize.
        applyLayoutParams();

        normalStateImage = normalImage;
        pressedStateImage = pressedImage;

        // Starts unpressed and showing the normal drawable, so normalImage has to be non-null or
        // this line throws.
        setPressed(false);
        setImageDrawable(normalStateImage.getDrawable());
        setViewLocation(0, 0);
        usingSameImage = normalImage == pressedImage;
        // The button registers itself as its own touch listener, so onTouch below drives the image
        // swap and the tap callback.
        setOnTouchListener(this);
    }


    /**
     * ボタンを生成する
     * @param owner アクティビティ
     * @param resIdForNormalState drawableリソース(通常時の画像)
     * @param resIdForPressedState drawableリソース(押下時の画像)
     * @param dpW 幅(dp)
     * @param dpH 高さ(dp)
     * @param listener ボタンイベントリスナ。自動的に設定される。
     */
    public static BaseImageButtonView create(Activity owner, int resIdForNormalState, int resIdForPressedState, int dpW, int dpH,
            BaseButtonViewListener listener) {
        // Both images are made at the same dp size as the button.
        BaseImageView normal = new BaseImageView(owner, resIdForNormalState, dpW, dpH);
        // Equal ids reuse one image object, so the pressed state looks identical, and the replace
        // methods treat that image as shared and do not dispose it.
        BaseImageView pressed = (resIdForNormalState == resIdForPressedState)
            ? normal : new BaseImageView(owner, resIdForPressedState, dpW, dpH);
        BaseImageButtonView ret = new BaseImageButtonView(owner, normal ,pressed);
        // applyLayoutParams follows setViewSize, in the same order that the other Base view
        // constructors use.
        ret.setViewSize(dpW, dpH);
        ret.applyLayoutParams();
        // A null listener is turned into the no-op listener here.
        ret.setListener(listener);
        return ret;
    }


    /**
     * 通常時と押下時で同じ画像を使うボタンを生成する
     * @param owner アクティビティ
     * @param resId drawableリソース
     * @param dpW 幅(dp)
     * @param dpH 高さ(dp)
     * @param listener ボタンイベントリスナ。自動的に設定される。
     */
    public static BaseImageButtonView create(Activity owner, int resId, int dpW, int dpH, BaseButtonViewListener listener) {
        BaseImageView normal = new BaseImageView(owner, resId, dpW, dpH);
        // The normal and pressed images are one object, so pressing sets the same drawable again
        // and no visual change occurs.
        BaseImageView pressed = normal;
        BaseImageButtonView ret = new BaseImageButtonView(owner, normal ,pressed);
        ret.setViewSize(dpW, dpH);
        ret.applyLayoutParams();
        ret.setListener(listener);
        return ret;
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the same rule as the other Base views: below 1 px in either direction, the
        // ImageButton's own measuring applies.
        if (commonData.viewSizeByPx.width < 1 || commonData.viewSizeByPx.height < 1) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int w = (int) commonData.viewSizeByPx.width;
            int h = (int) commonData.viewSizeByPx.height;
            // super measures first, and then the stored size wins, truncated: 48.5 x 48.5 px gives
            // 48 x 48.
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
    //          Event handling
    //-------------------------------------
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches reported for any other view skip every branch and fall through to return false.
        if (v == this) {
            final int act = event.getAction();
            if (act == MotionEvent.ACTION_DOWN) {
                // Consuming DOWN is what makes the view receive the MOVE and UP events that
                // follow.
                setImageDrawable(pressedStateImage.getDrawable());
                return true;
            } else if (act == MotionEvent.ACTION_MOVE) {
                // Sliding off the view shows the normal image. Sliding back on does not restore
                // the pressed image.
                if (!UIUtil.isViewIntersectWithTouchEvent(v, event)) {
                    setImageDrawable(normalStateImage.getDrawable());
                }
                return true;
            } else if (act == MotionEvent.ACTION_UP) {
                // A tap counts only if the finger lifts inside the view. Lifting outside fires
                // nothing and does not reset the image here.
                if (UIUtil.isViewIntersectWithTouchEvent(v, event)) {
                    setImageDrawable(normalStateImage.getDrawable());
                    // The listener receives the button itself as the sender, after the normal
                    // image is back.
                    listener.onBaseButtonViewTapped(this);
                }
                return true;
            } else if (act == MotionEvent.ACTION_CANCEL) {
                // A press taken over by a scrolling parent restores the normal image.
                setImageDrawable(normalStateImage.getDrawable());
            }
        }
        // Events for other views, cancel and other actions are not consumed.
        return false;
    }


    //-------------------------------------
    //               Raw
    //-------------------------------------
    /** コンポーネント破棄 */
    public void doDispose() {
        // Both images are disposed; when they are the same object, it is passed to Disposer twice.
        Disposer.dispose(normalStateImage);
        Disposer.dispose(pressedStateImage);
        // commonData is released after the images.
        commonData.doDispose();
    }

    /** ボタンイベントリスナを設定する */
    public void setListener(BaseButtonViewListener listener) {
        // This is the only way listener changes, so the field is never null.
        this.listener = listener == null ? BaseButtonViewListener.NULL : listener;
    }

    /** 通常時の画像を変更する */
    public void setNormalStateImage(BaseImageView normalStateImage) {
        // The old image is disposed before it is replaced, so the caller must not go on using it
        // elsewhere. An image that the pressed state shares is kept.
        if (this.normalStateImage != pressedStateImage) {
            Disposer.dispose(this.normalStateImage);
        }
        this.normalStateImage = normalStateImage;
        // Shows the new normal image at once, even if the button is held down at that moment.
        setImageDrawable(normalStateImage.getDrawable());
    }

    /** 押下時の画像を変更する */
    public void setPressedStateImage(BaseImageView pressedStateImage) {
        // Uses the same sharing rule as setNormalStateImage: an outgoing pressed image that is
        // also the current normal image is not disposed.
        if (this.pressedStateImage != normalStateImage) {
            Disposer.dispose(this.pressedStateImage);
        }
        this.pressedStateImage = pressedStateImage;
        // The idle button goes on showing the normal image.
        setImageDrawable(normalStateImage.getDrawable());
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
    public void onActivityPause() {}

    @Override
    public void onActivityResume() {}

    @Override
    public void onActivityDestroy() {
        // Destroying the activity releases both images and commonData through doDispose.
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
     * Takes dp; the ByPx versions below take pixels.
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
