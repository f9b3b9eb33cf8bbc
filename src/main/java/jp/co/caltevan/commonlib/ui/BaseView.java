/*
 * Provides a RelativeLayout whose position and size are kept in a per-view BaseUICommonData, set
 * through UIUtil in dp or px, and applied by applyLayoutParams, which hands the stored
 * RelativeLayout params to setLayoutParams and then calls the reLayout hook. Children added
 * through addView(View) are registered with a dispose observer and an activity-lifecycle observer
 * when they implement those interfaces, and removeView and removeViewAt unregister them, so
 * doDispose and the onActivity methods reach them. When customMeasurableView is true and the
 * stored pixel size is at least 1 x 1, onMeasure reports that size. Static factories build
 * parent-sized views, screen-sized views, translucent backgrounds and backgrounds with a centred
 * indicator.
 */
package jp.co.caltevan.commonlib.ui;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import jp.co.caltevan.commonlib.core.ActivityLifecycleListener;
import jp.co.caltevan.commonlib.core.ActivityLifecycleObserver;
import jp.co.caltevan.commonlib.core.Disposable;
import jp.co.caltevan.commonlib.core.DisposableObserver;
import jp.co.caltevan.commonlib.util.UIUtil;

/**
 * 全てのViewの基底クラスに最適です。<br>
 * 座標やサイズ指定をdpベースで行うことが出来ます。<br>
 * また、いくつかの定型パターンの生成メソッドを用意しています。<br>
 */
public class BaseView extends RelativeLayout implements BaseViewRequires, ContentViewOwner {
	/**
	 * Per-view state: owner activity, uiManager, layout params, location and sizes. The getters
	 * below return its objects as they are, so changing a returned point or size changes this
	 * state.
	 */
	protected final BaseUICommonData commonData;

	/**
	 * Holds the children that addView registered as lifecycle listeners; onActivityPause,
	 * onActivityResume and onActivityDestroy notify them.
	 */
	protected final ActivityLifecycleObserver activityLifecycleObserver = new ActivityLifecycleObserver(32);
	/**
	 * Holds the children that addView registered as Disposable; doDispose notifies them and then
	 * clears the list.
	 */
	protected final DisposableObserver disposableObserver = new DisposableObserver(32);

	/**
	 * Chooses the onMeasure path: true reports the stored pixel size, false leaves measuring to
	 * RelativeLayout.
	 */
	protected boolean customMeasurableView = true;

//########################################################################################################################
// コンストラクタ
//########################################################################################################################
	/**
	 * 指定されたdpサイズのViewを生成します。<br>
	 */
	public BaseView(final Activity owner, int dpW, final int dpH) {
		super(owner);
		// Must be created before the setters and applyLayoutParams below, because
		// getRelativeLayoutParams reads commonData.layoutParams.
		commonData = new BaseUICommonData(owner);

		this.setViewLocation(0, 0);
		this.setViewSize(dpW, dpH);
		// Runs the reLayout hook from inside the constructor, so a subclass override runs before
		// that subclass's own field initializers.
		this.applyLayoutParams();
		// Children that extend past this view's bounds or into its padding are cut off when drawn.
		this.setClipChildren(true);
		this.setClipToPadding(true);
	}

	/**
	 * 320dp x 480dpのViewを生成します。<br>
	 */
	public BaseView(final Activity owner) {
		// Uses the base dp size from Constants.
		this(owner, BASE_W_DP, BASE_H_DP);
	}

//########################################################################################################################
// 生成系メソッド
//########################################################################################################################
	/**
	 * 親と同じサイズのBaseViewを生成します。<br>
	 * 用途としては「ダイアログの様に画面一杯にViewが表示されるが、2階層目以降のViewを配置する」時に使用します。<br>
	 */
	public static BaseView createMatchParent(final Activity owner) {
		BaseView v = new BaseView(owner);
		// MATCH_PARENT is written into the shared params after the constructor has already applied
		// a 320 x 480 dp size, so the params have to be applied again, and the parent measures
		// this view instead of the stored 320 x 480 dp size.
		v.getRelativeLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
		v.getRelativeLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;
		v.applyLayoutParams();
		// Without this, onMeasure would still report the stored pixel size whenever it is at least
		// 1 x 1, whatever the MATCH_PARENT params say.
		v.setCustomMeasurableView(false);

		return v;
	}

	/**
	 * 端末解像度と同じサイズのViewを生成します。
	 */
	public static BaseView createScreenPixelBase(final Activity owner) {
		BaseView v = new BaseView(owner);
		// The screen size from uiManager is already in pixels, so the px setter is used and no dp
		// conversion takes place.
		v.setViewSizeByPx(v.commonData.uiManager.getScreenSizePx());
		v.setViewLocationByPx(0, 0);
		// Applied after both setters so the updated params from commonData take effect together.
		v.applyLayoutParams();

		return v;
	}

	/**
	 * 画面一杯のBGが付与されたBaseViewを生成します。<br>
	 *
	 * @param owner			このViewにはさみこむActivity
	 * @param colorRGB		色(例: Color.RED)
	 * @param alpha			アルファ(0~1.0f)
	 * @param touchableChildrenView	trueの場合、子のタッチイベントを取得できる。<br>falseの場合はこのViewでスルーする。
	 * @return				生成したViewを返す
	 */
	public static BaseView createAlphaBG(final Activity owner, int colorRGB, float alpha, boolean touchableChildrenView) {
		// Starts from the screen-sized view, so the background covers the whole screen; alpha runs
		// from 0 to 1.0f.
		BaseView v = BaseView.createScreenPixelBase(owner);
		UIUtil.setBackgroundColor(v, colorRGB, alpha);

		// A listener that returns true consumes each touch that reaches this view itself, so the
		// touch does not fall through to views underneath; with true passed in, no listener is
		// set.
		if ( !touchableChildrenView ) {
			v.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
		}
		return v;
	}
	/**
	 * 指定サイズのBGが付与されたBaseViewを生成します。<br>
	 *
	 * @param owner			このViewにはさみこむActivity
	 * @param dpW			generate view's size (dp)
	 * @param dpH			generate view's size (dp)
	 * @param colorRGB		色(例: Color.RED)
	 * @param alpha			アルファ(0~1.0f)
	 * @param touchableChildrenView	trueの場合、子のタッチイベントを取得できる。<br>falseの場合はこのViewでスルーする。
	 * @return				生成したViewを返す
	 */
	public static BaseView createAlphaBG(final Activity owner, int dpW, int dpH, int colorRGB, float alpha, boolean touchableChildrenView) {
		// Same as the screen-sized form, but sized in dp by the caller.
		BaseView v = new BaseView(owner, dpW, dpH);
		UIUtil.setBackgroundColor(v, colorRGB, alpha);

		if ( !touchableChildrenView ) {
			v.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
		}
		return v;
	}

	/**
	 * クルクルアニメーションがついたBGを生成します。
	 */
	public static BaseView createAlphaBGWithIndicator(final Activity owner, int colorRGB, float alpha, boolean touchableChildrenView) {
		// The background, alpha and touch handling come from createAlphaBG; this method only adds
		// the indicator.
		BaseView v = BaseView.createAlphaBG(owner, colorRGB, alpha, touchableChildrenView);
		// indicatorを中央に配置
		BaseIndicatorView indicator = new BaseIndicatorView(owner);
		CGPoint pos = UIUtil.getLocationFrom(v, indicator, UIUtil.Anchor.CENTER);
		indicator.setViewLocation(pos);
		// Goes through this class's addView, so the indicator is registered with the observers if
		// it implements their interfaces.
		v.addView(indicator);

		if ( !touchableChildrenView ) {
			v.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
		}
		return v;
	}
	/**
	 * クルクルアニメーションがついたBGを生成します。
	 */
	public static BaseView createAlphaBGWithIndicator(final Activity owner, int dpW, int dpH, int colorRGB, float alpha, boolean touchableChildrenView) {
		BaseView v = BaseView.createAlphaBG(owner, dpW, dpH, colorRGB, alpha, touchableChildrenView);
		// indicatorを中央に配置
		BaseIndicatorView indicator = new BaseIndicatorView(owner);
		CGPoint pos = UIUtil.getLocationFrom(v, indicator, UIUtil.Anchor.CENTER);
		indicator.setViewLocation(pos);
		v.addView(indicator);

		if ( !touchableChildrenView ) {
			v.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
		}
		return v;
	}

//########################################################################################################################
// Visible制御
//########################################################################################################################
	@Override
	public void setVisible(boolean b) {
		// Visibility is read and written through UIUtil, so BaseView and BaseWebView behave the
		// same.
		UIUtil.setVisible(this, b);
	}

	@Override
	public boolean isVisible() {
		return UIUtil.isVisible(this);
	}

//########################################################################################################################
// addView -> addObserver, removeViewOrObserver
//########################################################################################################################
	@Override
	public void addView(View child) {
		// A null child is ignored with no error.
		if ( child != null ) {
			super.addView(child);

			// Disposableインターフェースを実装しているクラスは自動でObserverに登録。
			if ( child instanceof Disposable ) {
				// Registered only after super.addView succeeds; a child implementing both
				// interfaces goes into both observers.
				disposableObserver.add((Disposable)child);
			}
			// ActivityLifecycleListenerインターフェースを実装しているクラスは自動でObserverに登録。
			if ( child instanceof ActivityLifecycleListener ) {
				activityLifecycleObserver.add((ActivityLifecycleListener)child);
			}
		}
	}

	@Override
	public void removeAllViews() {
		// Lifecycle registrations are cleared before the children are detached.
		activityLifecycleObserver.removeAll();
		super.removeAllViews();
	}

	@Override
	public void removeView(View view) {
		if ( view != null ) {
			// Unregisters before detaching; a null view is ignored.
			removeObserverImpl(view);
			super.removeView(view);
		}
	}

	@Override
	public void removeViewAt(int index) {
		// If getChildAt returns null, removeObserverImpl does nothing, because instanceof is false
		// for null.
		View view = getChildAt(index);
		removeObserverImpl(view);
		super.removeViewAt(index);
	}

//########################################################################################################################
// onMeasure
//########################################################################################################################
	/**
	 * このViewのサイズが0の場合は正常に処理されます。<br>
	 * サイズがセットされてたらそのサイズに合わせてMeasureを行います。<br>
	 * @category Override
	 */
	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// False here, as set by createMatchParent, gives plain RelativeLayout measuring.
		if ( !customMeasurableView ) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
		else {
			// If either stored pixel dimension is below 1, for example 0 when no size has been
			// set, measuring is left to RelativeLayout.
			if (commonData.viewSizeByPx.width < 1 || commonData.viewSizeByPx.height < 1) {
				// サイズが有効でない場合はそのまま処理
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			} else {
				// サイズが有効の場合は、setMeasuredDimensionを呼び出すためのテンプレ処理を実行
				int w = (int)commonData.viewSizeByPx.width;
				int h = (int)commonData.viewSizeByPx.height;

				// super.onMeasure still runs so that RelativeLayout measures the children;
				// setMeasuredDimension then replaces only this view's own result. A stored 640.7 x
				// 960 px is reported as 640 x 960, because the cast drops the fraction.
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				setMeasuredDimension(w, h);
			}
		}
	}

//########################################################################################################################
// Notification
//########################################################################################################################
	private void removeObserverImpl(View view) {
		// The two checks are independent, so a view implementing both interfaces is removed from
		// both observers.
		if ( view instanceof ActivityLifecycleListener ) {
			activityLifecycleObserver.remove((ActivityLifecycleListener)view);
		}
		if ( view instanceof Disposable ) {
			disposableObserver.remove((Disposable)view);
		}
	}

//########################################################################################################################
// Dispose
//########################################################################################################################
	/**
	 * 何もしません。<br>
	 */
	@Override
	public void reLayout() {
	}

	@Override
	public synchronized void doDispose() {
		// Order: own data first, then the registered children are notified, then both registration
		// lists are cleared so that later notifications reach no one.
		commonData.doDispose();
		disposableObserver.notifyDispose();
		disposableObserver.removeAll();
		activityLifecycleObserver.removeAll();
	}

//########################################################################################################################
// ActivityLifecycleListener
//########################################################################################################################
	/**
	 * 子階層にある全てのViewのonPauseを呼び出します。<br>
	 */
	@Override
	public void onActivityPause() {
		// Reaches only the children that addView(View) registered, not every descendant.
		activityLifecycleObserver.notifyOnPause();
	}

	/**
	 * 子階層にある全てのViewのonResumeを呼び出します。<br>
	 */
	@Override
	public void onActivityResume() {
		activityLifecycleObserver.notifyOnResume();
	}

	/**
	 * 子階層にある全てのViewのonDestroyを呼び出します。<br>
	 */
	@Override
	public void onActivityDestroy() {
		activityLifecycleObserver.notifyOnDestroy();
	}

//########################################################################################################################
// RelativeLayoutParamsOwner
//########################################################################################################################
	@Override
	public LayoutParams getRelativeLayoutParams() {
		// Returns the stored params object itself; changes to it take effect only after
		// applyLayoutParams.
		return commonData.layoutParams;
	}

	@Override
	public void applyLayoutParams() {
		// setLayoutParams comes first so that a reLayout override sees the new params.
		this.setLayoutParams(getRelativeLayoutParams());
		reLayout();
	}

//########################################################################################################################
// ContentViewOwner
//########################################################################################################################
	@Override
	public View getContentView() {
		// This view is its own content view.
		return this;
	}

//##################################################################################################
// BaseViewRequires
//##################################################################################################
	@Override
	public void onBackKeyPressed() {
	}

	@Override
	public BaseUICommonData getBaseUICommonData() {
		// Returns the shared state object itself, not a copy.
		return commonData;
	}

	@Override
	public CGPoint getViewLocation() {
		// Returns the stored dp location object itself, so changing it does not move the view.
		return commonData.viewLocation;
	}

	@Override
	public CGSize getViewSize() {
		// Returns the stored dp size object itself; onMeasure reads the separate pixel size.
		return commonData.viewSize;
	}

	@Override
	public void setViewLocation(float x, float y) {
		// Coordinates are in dp; UIUtil does the work.
		UIUtil.setViewLocation(this, x, y);
	}

	@Override
	public void setViewLocation(CGPoint p) {
		// p must not be null.
		setViewLocation(p.x, p.y);
	}

	@Override
	public void setViewSize(float w, float h) {
		// Size is in dp; subclasses such as NonAdjustBaseView override this, and the constructor's
		// call reaches their override.
		UIUtil.setViewSize(this, w, h);
	}

	@Override
	public void setViewLocationByPx(float x, float y) {
		// Coordinates are already in pixels.
		UIUtil.setViewLocationByPx(this, x, y);
	}

	@Override
	public void setViewLocationByPx(CGPoint p) {
		setViewLocationByPx(p.x, p.y);
	}

	@Override
	public void setViewSizeByPx(float w, float h) {
		// Size is already in pixels.
		UIUtil.setViewSizeByPx(this, w, h);
	}

	@Override
	public void setViewSizeByPx(CGSize size) {
		// size must not be null.
		setViewSizeByPx(size.width, size.height);
	}

	/**
	 * Viewのサイズが自由に決定されない状況（例：ListViewの子）の場合はfalseに設定します。<br>
	 * 初期値はtrueです。<br>
	 */
	public boolean isCustomMeasurableView() {
		// onMeasure reads this flag on every measure pass.
		return customMeasurableView;
	}
	/**
	 * Takes effect on the next measure pass; to change the measured size at once, call
	 * requestLayout.
	 */
	public void setCustomMeasurableView(boolean customMeasurableView) {
		this.customMeasurableView = customMeasurableView;
	}
}
