/*
 * Callback for LINE posts; NULL ignores every call, so LinePost never checks for null.
 */
package jp.co.caltevan.snslib;

/**
 * LINEに投稿したときのイベントを取得するリスナ
 * 
 */
public interface LineEventListener {
	/**
	 * 投稿後に呼び出される関数(投稿結果の検知はできません。)
	 */
	void onLinePost(boolean successed);

	public final static LineEventListener NULL = new LineEventListener() {
		@Override
		public void onLinePost(boolean successed) { }
	};
}
