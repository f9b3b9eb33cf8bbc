/*
 * A checkbox built from two stacked images in a BaseView: a box image underneath and a check image
 * on top that is visible only while checked. The view handles its own touches. It flips the
 * checked state and then notifies the listener when a finger lifts inside the view. Calling
 * setChecked directly changes the state without notifying anyone.
 */
package jp.co.caltevan.commonlib.ui;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import jp.co.caltevan.commonlib.util.UIUtil;

/**
 * チェック部分と背景部分の画像を一致できるチェックボックス。BaseViewを継承。<br>
 * ボタンイベントは指を離した時に発信。<br>
 *
 */
public class BaseImageCheckboxView extends BaseView implements View.OnTouchListener {

    /**
     * Mirrors the check image's visibility; it changes only through setChecked, so the two stay in
     * step.
     */
    protected boolean checked;
    protected final BaseImageView checkBoxImage;
    protected final BaseImageView checkImage;
    protected BaseButtonViewListener listener = BaseButtonViewListener.NULL;


    /**
     * コンストラクタ
     * @param owner アクティビティ(任意の実装に修正可)
     * @param checkBoxImage チェックボックス自体の画像
     * @param checkImage チェックボックス自体の画像の上に乗せるチェック画像
     */
    public BaseImageCheckboxView(Activity owner, BaseImageView checkBoxImage, BaseImageView checkImage, int dpW, int dpH) {
        super(owner, dpW, dpH);
        this.checkBoxImage = checkBoxImage;
        this.checkImage = checkImage;
        addView(checkBoxImage);
        // Added after the box image, so it draws on top of it.
        addView(checkImage);
        // The checkbox always starts unchecked, with the check image hidden.
        setChecked(false);
        setOnTouchListener(this);
    }


    //-------------------------------------
    //          Event handling
    //-------------------------------------
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result = true;
        final int act = event.getAction();
        // Returning true on DOWN is needed for the UP event to be delivered.
        if (act == MotionEvent.ACTION_DOWN) {
            // 押下は受け付けるだけ
        } else if (act == MotionEvent.ACTION_UP) {
            if (UIUtil.isViewIntersectWithTouchEvent(v, event)) {
                // Toggles first and notifies second, so the listener can read the new value from
                // isChecked().
                setChecked(!checked);
                listener.onBaseButtonViewTapped(this);
            }
        } else {
            // MOVE, CANCEL and any other action are not consumed.
            result = false;
        }
        return result;
    }


    //-------------------------------------
    //               Raw
    //-------------------------------------
    /** チェックがオンか */
    public boolean isChecked() {
        return checked;
    }

    /** チェックを設定する */
    public void setChecked(boolean checked) {
        // Visibility is set before the flag, and both happen on every call, even when the value is
        // unchanged.
        checkImage.setVisible(checked);
        this.checked = checked;
    }

    /** ボタンイベントリスナを設定する */
    public void setListener(BaseButtonViewListener listener) {
        // A null listener is stored as the no-op listener, so onTouch never needs a null check.
        this.listener = listener == null ? BaseButtonViewListener.NULL : listener;
    }
}
