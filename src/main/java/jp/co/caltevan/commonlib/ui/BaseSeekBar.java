/*
 * Seek bar widget built from a supplied SeekBar and two images. The background image is added as a
 * child beneath the bar, and the button image's drawable becomes the thumb while the bar's own
 * track is made transparent. The inner bar is sized and placed within the outer dp size minus the
 * given padding. Progress changes are forwarded through onProgressChanged to a
 * BaseSeekbarEventListener, or to its do-nothing NULL instance when none is given. Values are
 * plain SeekBar progress from 0 to a maximum that starts at 100.
 */
package jp.co.caltevan.commonlib.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import jp.co.caltevan.commonlib.core.Disposer;
import jp.co.caltevan.commonlib.util.UIUtil;

public class BaseSeekBar extends BaseView implements SeekBar.OnSeekBarChangeListener {
    private BaseImageView bgImage;
    private BaseImageView seekButtonImage;
    private SeekBar seekBar;
    private final BaseSeekbarEventListener listener;
    private RelativeLayout.LayoutParams seekBarPos;
    private Rect seekBarPadding;

    public BaseSeekBar(Activity owner, SeekBar seekBar, int sizeWidthDp, int sizeHeightDp,
                       BaseImageView bgImage, BaseImageView seekButtonImage, BaseSeekbarEventListener listener) {
        // No padding, so the inner bar gets the full width and height.
        this(owner, seekBar, sizeWidthDp, sizeHeightDp, bgImage, seekButtonImage, listener, 0, 0, 0, 0);
    }
    public BaseSeekBar(Activity owner, SeekBar seekBar, int sizeWidthDp, int sizeHeightDp,
                       BaseImageView bgImage, BaseImageView seekButtonImage, BaseSeekbarEventListener listener,
                       int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        super(owner, sizeWidthDp, sizeHeightDp);

        UIManager uim = commonData.uiManager;
        this.bgImage = bgImage;
        this.seekButtonImage = seekButtonImage;
        this.seekBar = seekBar;

        // A transparent progress drawable hides the built-in track, so only bgImage and the thumb
        // are seen.
        this.seekBar.setProgressDrawable(new ColorDrawable(TRANSPARENT_COLOR));
        this.seekBar.setThumb(seekButtonImage.getDrawable());
        this.seekBar.setThumbOffset(0);

        this.seekBar.setMinimumHeight(uim.dp2Px(sizeHeightDp));

        // Only top and bottom padding go on the SeekBar itself; left and right padding are applied
        // by shrinking its width and shifting it instead.
        this.seekBar.setPadding(0, uim.dp2Px(paddingTop), 0, uim.dp2Px(paddingBottom));
        // e.g. a 200×40 dp control with padding 10, 5, 10, 5 gives an inner bar of 180×30 dp,
        // converted to px by dp2Px.
        this.seekBarPos = new RelativeLayout.LayoutParams(
                uim.dp2Px(sizeWidthDp - paddingRight -paddingLeft),
                uim.dp2Px(sizeHeightDp - paddingBottom - paddingTop)
        );
        this.commonData.uiManager.setViewLocation(this.seekBarPos, paddingLeft, paddingTop);
        this.seekBar.setLayoutParams(this.seekBarPos);
        this.seekBar.setOnSeekBarChangeListener(this);

        // listener is set before setMaxValue and setCurrentValue below. A progress change they
        // cause reaches onProgressChanged, which calls listener without a null check.
        this.listener = listener == null ? BaseSeekbarEventListener.NULL : listener;

        this.seekBarPadding = new Rect(paddingLeft, paddingTop, paddingRight, paddingBottom);

        // The maximum is set before the value because setCurrentValue asserts that its argument is
        // at most getMaxValue.
        setMaxValue(100);
        setCurrentValue(0);

        // 画像の追加
        addView(this.bgImage);
        // The bar is added after the background so it draws above it.
        addView(this.seekBar);
    }

    /**
     * Disposes both images, including the thumb image that was never added as a child, before the
     * base view's own cleanup.
     */
    public void doDispose() {
        Disposer.dispose(bgImage);
        Disposer.dispose(seekButtonImage);
        super.doDispose();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is false when the change comes from setCurrentValue or setMaxValue rather than
        // from touch.
        listener.onSeekBarValueChanged(progress, fromUser);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public void setCurrentValue(int i) {
        // The assert only runs with assertions enabled; otherwise SeekBar itself clamps
        // out-of-range values into 0..max.
        assert(i >= 0 && i <= getMaxValue());
        this.seekBar.setProgress(i);
    }

    public int getCurrentValue() {
        return this.seekBar.getProgress();
    }

    public int getMaxValue() {
        return this.seekBar.getMax();
    }

    public void setMaxValue(int i) {
        assert(i >= 0);
        this.seekBar.setMax(i);
    }

    public RelativeLayout.LayoutParams getRelativeLayoutParams() {
        return this.commonData.layoutParams;
    }

    /**
     * 位置・サイズ更新
     *
     * @see #getRelativeLayoutParams()
     * @see #getViewLocation()
     * @see #getViewSize()
     */
    @Override
    public void applyLayoutParams() {
        setLayoutParams(getRelativeLayoutParams());
    }

    @Override
    public void setVisible(boolean b) {
        UIUtil.setVisible(this, b);
    }

    @Override
    public boolean isVisible() {
        return UIUtil.isVisible(this);
    }

    @Override
    public CGPoint getViewLocation() {
        return commonData.viewLocation;
    }

    @Override
    public CGSize getViewSize() {
        return commonData.viewSize;
    }

    @Override
    public void setViewLocation(float x, float y) {
        // The dp location is stored first and then passed to uiManager truncated to int, e.g. 10.7
        // becomes 10.
        this.commonData.viewLocation.set(x, y);
        this.commonData.uiManager.setViewLocation(this, (int) x, (int) y);
    }
}
