/*
 * Two-image toggle: the on and off images are stacked as children and exactly one of them is
 * visible, starting with off. A finished tap flips the state and notifies a
 * BaseButtonViewListener, which defaults to a do-nothing NULL instance.
 */
package jp.co.caltevan.commonlib.ui;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/**
 * ON画像とOFF画像のスイッチ
 */
public class BaseSwitch extends BaseView implements View.OnTouchListener {

    protected BaseButtonViewListener listener = BaseButtonViewListener.NULL;

    protected boolean on;
    protected final BaseImageView onImage;
    protected final BaseImageView offImage;

    public BaseSwitch(Activity owner, BaseImageView imageOn, BaseImageView imageOff, int sizeWidthDp, int sizeHeightDp) {
        super(owner, sizeWidthDp, sizeHeightDp);

        onImage = imageOn;
        offImage = imageOff;

        // 画像の追加
        addView(onImage);
        addView(offImage);

        setOn(false);
        setOnTouchListener(this);
    }

    public boolean onTouch(View v, MotionEvent event) {
        boolean ret;
        // ACTION_DOWN is consumed so the view receives the later ACTION_UP, and the toggle happens
        // on release. Any other action, such as a move, returns false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ret = true;
                break;

            case MotionEvent.ACTION_UP:
                setOn(!on);
                listener.onBaseButtonViewTapped(this);

                ret = true;
                break;

            default:
                ret = false;
                break;
        }
        return ret;
    }

    public boolean isOn() {
        return on;
    }

    /**
     * Visibility is updated together with the flag, so isOn always matches the image that is
     * showing.
     */
    public void setOn(boolean on) {
        onImage.setVisible(on);
        offImage.setVisible(!on);

        this.on = on;
    }

    public void setListener(BaseButtonViewListener listener) {
        this.listener = (listener == null) ? BaseButtonViewListener.NULL : listener;
    }
}
