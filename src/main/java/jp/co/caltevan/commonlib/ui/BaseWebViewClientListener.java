/*
 * Declares the callbacks through which a BaseWebView hands its WebViewClient events to app code,
 * with the client's own parameters plus, for URL loading, the Activity that created the view. A
 * boolean result of true means the listener handled the event, while shouldInterceptRequest
 * returns a replacement response or null instead. NULL answers false or null everywhere, so a
 * holder can keep a non-null listener and call it without checks.
 */
package jp.co.caltevan.commonlib.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * BaseWebViewのWebViewClientイベント通知用インターフェース。<br>
 * 処理した場合はtrueを返す。falseの場合はWebViewClientの既定の処理を行う。<br>
 */
public interface BaseWebViewClientListener {
	boolean doUpdateVisitedHistory(WebView view, String url, boolean isReload);
	/**
	 * Because true skips the default handling, a listener that returns true must send either
	 * dontResend or resend itself, or the form post stays pending.
	 */
	boolean onFormResubmission(WebView view, Message dontResend, Message resend);
	boolean onLoadResource(WebView view, String url);
	boolean onPageFinished(WebView view, String url);
	boolean onPageStarted(WebView view, String url, Bitmap favicon);
	boolean onReceivedError(WebView view, int errorCode, String description, String failingUrl);
	/**
	 * Returning true leaves the handler with the listener, which must then call proceed or cancel
	 * on it.
	 */
	boolean onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm);
	boolean onReceivedLoginRequest(WebView view, String realm, String account, String args);
	/**
	 * Returning true hands over the SslErrorHandler in the same way, and the load goes on only if
	 * the listener calls proceed.
	 */
	boolean onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);
	boolean onScaleChanged(WebView view, float oldScale, float newScale);
	boolean onUnhandledKeyEvent(WebView view, KeyEvent event);
	/**
	 * @return 差し替えるレスポンス。nullの場合は既定の読み込みを行う。
	 */
	WebResourceResponse shouldInterceptRequest(WebView view, String url);
	/**
	 * True keeps the key event from the WebView, and the listener is asked before the event
	 * reaches the page.
	 */
	boolean shouldOverrideKeyEvent(WebView view, KeyEvent event);
	/**
	 * @param owner BaseWebViewを生成したActivity
	 */
	boolean shouldOverrideUrlLoading(Activity owner, WebView view, String url);

	/**
	 * NullObject用。何も処理しないので既定の処理が行われる。
	 */
	public static final BaseWebViewClientListener NULL = new BaseWebViewClientListener() {
		@Override
		public boolean doUpdateVisitedHistory(WebView view, String url, boolean isReload) { return false; }
		@Override
		public boolean onFormResubmission(WebView view, Message dontResend, Message resend) { return false; }
		@Override
		public boolean onLoadResource(WebView view, String url) { return false; }
		@Override
		public boolean onPageFinished(WebView view, String url) { return false; }
		@Override
		public boolean onPageStarted(WebView view, String url, Bitmap favicon) { return false; }
		@Override
		public boolean onReceivedError(WebView view, int errorCode, String description, String failingUrl) { return false; }
		@Override
		public boolean onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) { return false; }
		@Override
		public boolean onReceivedLoginRequest(WebView view, String realm, String account, String args) { return false; }
		@Override
		public boolean onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) { return false; }
		@Override
		public boolean onScaleChanged(WebView view, float oldScale, float newScale) { return false; }
		@Override
		public boolean onUnhandledKeyEvent(WebView view, KeyEvent event) { return false; }
		// Returning null, not an empty response, is what lets the WebView load the resource
		// itself.
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) { return null; }
		@Override
		public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) { return false; }
		@Override
		public boolean shouldOverrideUrlLoading(Activity owner, WebView view, String url) { return false; }
	};
}
