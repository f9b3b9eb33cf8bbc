/*
 * A BaseView whose setViewSize hands the dp size to uiManager with its adjust flag false and
 * stores the truncated size as it is.
 */
package jp.co.caltevan.commonlib.ui;

import android.app.Activity;

/**
 * サイズの変更を行っても加工をしないので、指定されたままの値が適応されるViewです。<br>
 */
public class NonAdjustBaseView extends BaseView {
	/**
	 * 320dp x 480dpのViewを生成します。<br>
	 */
	public NonAdjustBaseView(final Activity owner) {
		// Uses the base dp size from Constants.
		this(owner, BASE_W_DP, BASE_H_DP);
	}

	/**
	 * 独自のサイズを持つViewを生成します。<br>
	 */
	public NonAdjustBaseView(Activity owner, int dpW, final int dpH) {
		super(owner, dpW, dpH);
		// Sets the size again through the override below, then applies the params.
		this.setViewSize(dpW, dpH);
		this.applyLayoutParams();
	}

//########################################################################################################################
// Overrides
//########################################################################################################################
	/**
	 * サイズを調整せずに設定します。<br>
	 */
	@Override
	public void setViewSize(float w, float h) {
		// The casts drop fractions: 100.9 becomes 100.
		commonData.uiManager.setViewSize(this, (int)w, (int)h, false);
		// Stores the truncated values, so getViewSize returns 100 for an input of 100.9.
		commonData.viewSize.set((int)w, (int)h);
	}
}
