/*
 * Defines the contract that BaseView and BaseWebView share: constants, dispose, activity
 * lifecycle, layout-params ownership and visibility, plus location and size setters in dp and px
 * and getters for the last dp values.
 */
package jp.co.caltevan.commonlib.ui;

import jp.co.caltevan.commonlib.core.ActivityLifecycleListener;
import jp.co.caltevan.commonlib.core.Constants;
import jp.co.caltevan.commonlib.core.Disposable;

/**
 * BaseView系が実装するInterfaceです。<br>
 */
public interface BaseViewRequires extends Constants, Disposable, ActivityLifecycleListener, RelativeLayoutParamsOwner, Visiable {
	/**
	 * Androidのバックキーイベントです。<br>
	 */
	void onBackKeyPressed();

//##################################################################################################
// UIUtil
//##################################################################################################
	/**
	 * ユーザーが任意に使用できるCommon情報のクラスです。<br>
	 */
	BaseUICommonData getBaseUICommonData();

	/**
	 * 最後に指定されたViewの座標を取得します。<br>
	 * 返却されるサイズはdp指定です。<br>
	 */
	CGPoint getViewLocation();

	/**
	 * 最後に指定されたViewのサイズを取得します。<br>
	 * 返却されるサイズはdp指定です。<br>
	 */
	CGSize getViewSize();

	/**
	 * Viewの座標を設定します。<br>
	 * 単位はdpとなります。<br>
	 */
	void setViewLocation(float x, float y);
	/**
	 * Same as the float form, using p.x and p.y.
	 */
	void setViewLocation(CGPoint p);

	/**
	 * Viewのサイズを設定します。<br>
	 * 単位はdpとなります。<br>
	 */
	void setViewSize(float w, float h);

	/**
	 * Viewの座標を設定します。<br>
	 * 単位はpxとなります。<br>
	 */
	void setViewLocationByPx(float x, float y);
	/**
	 * Same as the float form, in pixels, using p.x and p.y.
	 */
	void setViewLocationByPx(CGPoint p);

	/**
	 * Viewのサイズを設定します。<br>
	 * 単位はpxとなります。<br>
	 */
	void setViewSizeByPx(float w, float h);
	/**
	 * Same as the float form, using size.width and size.height.
	 */
	void setViewSizeByPx(CGSize size);
}
