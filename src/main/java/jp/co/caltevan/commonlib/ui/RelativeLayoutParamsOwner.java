/*
 * Lets a view expose the RelativeLayout params it keeps and apply them to itself.
 */
package jp.co.caltevan.commonlib.ui;

import android.widget.RelativeLayout;

public interface RelativeLayoutParamsOwner {
//################################################################################
// Interface
//################################################################################

	/**
	 * View.setLayoutParamsにセットしたいLayoutParamsを取得します。<br>
	 */
	RelativeLayout.LayoutParams getRelativeLayoutParams();
	/**
	 * The implementations shown pass getRelativeLayoutParams() to setLayoutParams; call it after
	 * changing the params so the change takes effect.
	 */
	void applyLayoutParams();
}
