/*
 * Lets a caller get the actual View behind an object and ask it to lay out its contents again.
 */
package jp.co.caltevan.commonlib.ui;

import android.view.View;

public interface ContentViewOwner {
	/**
	 * 実体のViewを取得します。<br>
	 */
	View getContentView();

	/**
	 * サイズや座標を変更した際に内部要素と再レイアウトを行います。<br>
	 */
	void reLayout();
}
