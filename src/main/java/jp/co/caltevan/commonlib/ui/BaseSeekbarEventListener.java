/*
 * Callback for seek bar value changes; NULL is a do-nothing instance used in place of a missing
 * listener.
 */
package jp.co.caltevan.commonlib.ui;

public interface BaseSeekbarEventListener {
    BaseSeekbarEventListener NULL = new BaseSeekbarEventListener() {
        public void onSeekBarValueChanged(int value, boolean fromUser) {}
    };

    void onSeekBarValueChanged(int value, boolean fromUser);
}
