package jp.co.caltevan.snslib;

/**
 * Twitterに投稿したときのイベントを取得するリスナー
 * 
 */
public interface TwitterEventListener {
	/**
	 * Twitter認証成功時に呼び出される関数
	 *
	 * @param userAccessToken Twitter User Access Token
	 * @param userTokenSecret Twitter User Token Secret
	 */
	void onTwitterAuthorized(String userAccessToken, String userTokenSecret);
	/**
	 * Twitter認証失敗時に呼び出される関数
	 */
	void onTwitterAuthorizeFailed();
	/**
	 * Twitter投稿後に呼び出される関数
	 */
	void onTwitterPost(boolean successed);

	/**
	 * Null object used when no listener is given, so all events are ignored.
	 */
	public final static TwitterEventListener NULL = new TwitterEventListener() {
		@Override
		public void onTwitterAuthorized(String userAccessToken, String userTokenSecret) { }
		@Override
		public void onTwitterAuthorizeFailed() { }
		@Override
		public void onTwitterPost(boolean successed) { }
	};
}
