/*
 * Interface that the button and checkbox views call once a tap completes, plus one shared
 * do-nothing instance.
 */
package jp.co.caltevan.commonlib.ui;

/**
 * ボタンイベント通知用インターフェース。<br>
 * BaseCheckboxViewではクリックした時のみ通知するが、BaseImageButtonViewの場合は<br>
 * タッチを終了したとき(ムーブで判定を生成し、離したときに通知。リスナ側では見ない)に通知する。<br>
 *
 */
public interface BaseButtonViewListener {

    /**
     * ボタンクリック通知
     * @param sender 通知元
     */
    public void onBaseButtonViewTapped(Object sender);

    /**
     * NullObject用
     */
    public static final BaseButtonViewListener NULL =
        new BaseButtonViewListener() {
        // The empty body lets views hold NULL in place of null and call it without checks.
        @Override
        public void onBaseButtonViewTapped(Object sender) {
        }
    };
}
