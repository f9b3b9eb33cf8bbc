/*
 * Wraps WebView in the same location, size and layout-params contract as BaseView, keeping its
 * state in a BaseUICommonData. The constructor enables JavaScript, turns off caching and hardware
 * acceleration, and installs a WebViewClient that forwards each callback to a replaceable
 * listener. For the void callbacks, false from the listener means the WebViewClient default also
 * runs; shouldInterceptRequest falls back on null, and both shouldOverride methods return the
 * listener's answer directly. onMeasure reports the stored pixel size when it is at least 1 x 1.
 * The lifecycle callbacks do nothing, and doDispose disposes only the common data.
 */
package jp.co.caltevan.commonlib.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import jp.co.caltevan.commonlib.util.UIUtil;

public class BaseWebView extends WebView implements BaseViewRequires {
	/**
	 * Holds location, sizes, layout params, owner activity and uiManager for this view.
	 */
	protected final BaseUICommonData commonData;

	/**
	 * Starts as the NULL listener, and the setter swaps null for NULL, so the callbacks can call
	 * it without checking.
	 */
	protected BaseWebViewClientListener webViewClientListener = BaseWebViewClientListener.NULL;

//########################################################################################################################
// コンストラクタ
//########################################################################################################################
	@SuppressLint("SetJavaScriptEnabled")
	public BaseWebView(final Activity owner) {
		super(owner);

		// Must exist before uiManager is used and before applyLayoutParams reads its params.
		commonData = new BaseUICommonData(owner);

		// ハードウェアアクセラレーションを無効にします。
		commonData.uiManager.setHadwareAcceleration(this, false);

		WebSettings settings = getSettings();
		// Lets pages run scripts; the lint warning about this is suppressed on the constructor.
		settings.setJavaScriptEnabled(true);
		// Every load skips the HTTP cache and goes to the network.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);	// キャッシュ無し

		// Scroll bars are drawn over the content inside the padding and take up no layout space.
		setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);

		setViewLocation(0, 0);
		// No size is set here; callers set one with setViewSize or setViewSizeByPx.
		applyLayoutParams();

		// WebViewClient
		setWebViewClient(new WebViewClient(){
			@Override
			public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
				// For example, false from the listener, or no listener, lets WebViewClient record
				// the history as usual.
				boolean r = webViewClientListener != null && webViewClientListener.doUpdateVisitedHistory(view, url, isReload);
				if ( !r ) {
					super.doUpdateVisitedHistory(view, url, isReload);
				}
			}

			@Override
			public void onFormResubmission(WebView view, Message dontResend, Message resend) {
				boolean r = webViewClientListener.onFormResubmission(view, dontResend, resend);
				if ( !r ) {
					super.onFormResubmission(view, dontResend, resend);
				}
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				boolean r = webViewClientListener.onLoadResource(view, url);
				if ( !r ) {
					super.onLoadResource(view, url);
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				boolean r = webViewClientListener.onPageFinished(view, url);
				if ( !r ) {
					super.onPageFinished(view, url);
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				boolean r = webViewClientListener.onPageStarted(view, url, favicon);
				if ( !r ) {
					super.onPageStarted(view, url, favicon);
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				boolean r = webViewClientListener.onReceivedError(view, errorCode, description, failingUrl);
				if ( !r ) {
					super.onReceivedError(view, errorCode, description, failingUrl);
				}
			}

			@Override
			public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
				// If the listener returns false, WebViewClient's default cancels the auth request.
				boolean r = webViewClientListener.onReceivedHttpAuthRequest(view, handler, host, realm);
				if ( !r ) {
					super.onReceivedHttpAuthRequest(view, handler, host, realm);
				}
			}

			@Override
			public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
				boolean r = webViewClientListener.onReceivedLoginRequest(view, realm, account, args);
				if ( !r ) {
					super.onReceivedLoginRequest(view, realm, account, args);
				}
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// If the listener returns false, WebViewClient's default cancels the load that hit
				// the SSL error.
				boolean r = webViewClientListener.onReceivedSslError(view, handler, error);
				if ( !r ) {
					super.onReceivedSslError(view, handler, error);
				}
			}

			@Override
			public void onScaleChanged(WebView view, float oldScale, float newScale) {
				boolean r = webViewClientListener.onScaleChanged(view, oldScale, newScale);
				if ( !r ) {
					super.onScaleChanged(view, oldScale, newScale);
				}
			}

			@Override
			public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
				boolean r = webViewClientListener.onUnhandledKeyEvent(view, event);
				if ( !r ) {
					super.onUnhandledKeyEvent(view, event);
				}
			}

			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
				// A null response means the listener supplies nothing; the superclass result,
				// normally also null, then lets the WebView load the URL itself.
				WebResourceResponse r = webViewClientListener.shouldInterceptRequest(view, url);
				if ( r == null ) {
					r = super.shouldInterceptRequest(view, url);
				}
				return r;
			}

			@Override
			public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
				// The listener's answer is returned as is; true means the WebView does not handle
				// the key.
				return webViewClientListener.shouldOverrideKeyEvent(view, event);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The owner Activity is passed along with the view and URL; true stops the WebView
				// from loading the URL itself.
				return webViewClientListener.shouldOverrideUrlLoading(commonData.owner, view, url);
			}
		});
	}

//########################################################################################################################
// onMeasure
//########################################################################################################################
	/**
	 * @category Override
	 *
	 * viewSizeByPxを元にsetMeasuredDimensionを行います。<br>
	 */
	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Same rule as BaseView, but with no flag to switch it off.
		if (commonData.viewSizeByPx.width < 1 || commonData.viewSizeByPx.height < 1) {
			// サイズが有効でない場合はそのまま処理
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			// サイズが有効の場合は、setMeasuredDimensionを呼び出すためのテンプレ処理を実行
			int w = (int)commonData.viewSizeByPx.width;
			int h = (int)commonData.viewSizeByPx.height;

			// Lets WebView measure first, then replaces its result; a stored 800.5 x 600 px gives
			// 800 x 600.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			setMeasuredDimension(w, h);
		}
	}

//########################################################################################################################
// Visible制御
//########################################################################################################################
	@Override
	public void setVisible(boolean b) {
		UIUtil.setVisible(this, b);
	}

	@Override
	public boolean isVisible() {
		return UIUtil.isVisible(this);
	}

//########################################################################################################################
// Dispose
//########################################################################################################################
	@Override
	public void doDispose() {
		// Disposes the shared data; the WebView has no child observers to notify.
		commonData.doDispose();
	}

//########################################################################################################################
// ActivityLifecycleListener
//########################################################################################################################
	@Override
	public void onActivityPause() {
	}

	@Override
	public void onActivityResume() {
	}

	@Override
	public void onActivityDestroy() {
	}

//########################################################################################################################
// RelativeLayoutParamsOwner
//########################################################################################################################
	@Override
	public RelativeLayout.LayoutParams getRelativeLayoutParams() {
		return commonData.layoutParams;
	}

	@Override
	public void applyLayoutParams() {
		// Unlike BaseView, no reLayout hook follows.
		this.setLayoutParams(getRelativeLayoutParams());
	}

//########################################################################################################################
// Setter
//########################################################################################################################
	public BaseWebViewClientListener getWebViewClientListener() {
		return webViewClientListener;
	}
	public void setWebViewClientListener(BaseWebViewClientListener webViewClientListener) {
		// null is replaced by the NULL listener.
		this.webViewClientListener = webViewClientListener != null ? webViewClientListener : BaseWebViewClientListener.NULL;
	}

//##################################################################################################
// BaseViewRequires
//##################################################################################################
	@Override
	public void onBackKeyPressed() {
	}

	@Override
	public BaseUICommonData getBaseUICommonData() {
		return commonData;
	}

	@Override
	public CGPoint getViewLocation() {
		// Returns the stored dp location object itself, not a copy.
		return commonData.viewLocation;
	}

	@Override
	public CGSize getViewSize() {
		// Returns the stored dp size object itself, not a copy.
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
		// Size is in dp.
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
		setViewSizeByPx(size.width, size.height);
	}
}
