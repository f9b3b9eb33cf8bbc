/*
 * Process-wide holder of the Twitter consumer key and secret, the user tokens, and single shared
 * TwitterAuth, TwitterPost and LinePost objects. The first getInstance call loads the saved user
 * tokens from private SharedPreferences. The tokens then live only in memory until savePreference
 * writes them back. getTwitterPost and getLinePost configure the one shared poster on each call
 * and return it, so every caller gets the same object with the most recent settings.
 */
package jp.co.caltevan.snslib;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * SNS投稿の管理クラス
 * Twitter認証の手順
 * 1)getInstance()を呼び出し、戻り値をインスタンス化
 * 2)インスタンス化した値のsetTwitterConsumerKey()で ConsumerKeyを設定する
 * 3)インスタンス化した値のsetTwitterConsumerSecret()でConsumerSecretを設定する
 * 4)インスタンス化した値のisAvailableTwitter()でTwitter認証済みかどうかを判定する
 * 5)認証済みな場合 -> 5-1)へ  認証済みに無い場合 -> 5-2)へ
 * 5-1)インスタンス化した値のgetTwitterPost()でTwitterの投稿処理を取得する
 * 5-2)インスタンス化した値のgetTwitterAuth()にTwitterの認証処理を取得する
 * 
 */
public class SNSManager {
	/**
	 * Preference file and keys holding the saved tokens; changing them makes previously saved
	 * tokens unreadable.
	 */
	public static final String PREF_NAME = "code-icf.pref";
	public static final String PREF_TWITTER_ACCESSTOKEN = "code-icf.tw.token";
	public static final String PREF_TWITTER_TOKEN_SECRET = "code-icf.tw.tokenSecret";

	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static SNSManager instance = null;

	/** Twitter 認証処理クラス */
	private final TwitterAuth twitterAuth = new TwitterAuth();
	/** Twitter Postクラス */
	private final TwitterPost twitterPost = new TwitterPost();
	/** LINE Postクラス */
	private final LinePost linePost = new LinePost();

	/**
	 * Twitter Consumer Key
	 * 各アプリ毎の固有キーなので、アプリ側で各自入れ込むこと
	 */
	private String twitterConsumerKey;
	/**
	 * Twitter Consumer Secret
	 * 各アプリ毎の固有キーなので、アプリ側で各自入れ込むこと
	 */
	private String twitterConsumerSecret;
	/** Twitter Access Token (セーブ対象) */
	private String twitterUserAccessToken;
	/** Twitter Token Secret (セーブ対象) */
	private String twitterUserTokenSecret;

	private SNSManager() { }

	/**
	 * owner is used only on the first call, to reach the preferences; later calls ignore it.
	 */
	public static SNSManager getInstance(Activity owner) {
		if (instance == null) {
			instance = new SNSManager();
			SharedPreferences pref = owner.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
			// Missing entries default to empty strings, so on a first run isAvailableTwitter
			// returns false.
			instance.setTwitterUserToken(pref.getString(PREF_TWITTER_ACCESSTOKEN, ""), pref.getString(PREF_TWITTER_TOKEN_SECRET, ""));
		}
		return instance;
	}

	public void savePreference(Activity owner) {
		SharedPreferences pref = owner.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		final SharedPreferences.Editor p = pref.edit();
		p.putString(PREF_TWITTER_ACCESSTOKEN, getTwitterUserAccessToken());
		p.putString(PREF_TWITTER_TOKEN_SECRET, getTwitterUserTokenSecret());
		// commit writes synchronously on the calling thread.
		p.commit();
	}

	/**
	 * TwitterConsumerKeyを取得
	 */
	public String getTwitterConsumerKey() {
		return twitterConsumerKey;
	}

	/**
	 * TwitterConsumerKeyをセット
	 */
	public void setTwitterConsumerKey(String twitterConsumerKey) {
		this.twitterConsumerKey = twitterConsumerKey;
	}

	/**
	 * TwitterConsumerSecretを取得
	 */
	public String getTwitterConsumerSecret() {
		return twitterConsumerSecret;
	}

	/**
	 * TwitterConsumerSecretをセット
	 */
	public void setTwitterConsumerSecret(String twitterConsumerSecret) {
		this.twitterConsumerSecret = twitterConsumerSecret;
	}

	/**
	 * TwitterAuthを取得
	 */
	public TwitterAuth getTwitterAuth() {
		return twitterAuth;
	}

	/**
	 * TwitterPostを取得
	 */
	public TwitterPost getTwitterPost(Activity owner, TwitterEventListener eventListener) {
		// Each call passes the current keys and tokens, together with this listener, to setup on
		// the one shared TwitterPost and returns that same object.
		twitterPost.setup(owner, twitterConsumerKey, twitterConsumerSecret,
				twitterUserAccessToken, twitterUserTokenSecret, eventListener);
		return twitterPost;
	}

	/**
	 * TwitterUserAccessTokenを取得
	 */
	public String getTwitterUserAccessToken() {
		return twitterUserAccessToken;
	}

	/**
	 * TwitterTokenSecretを取得
	 */
	public String getTwitterUserTokenSecret() {
		return twitterUserTokenSecret;
	}

	/**
	 * Set Tokens
	 */
	public void setTwitterUserToken(String accessToken, String tokenSecret) {
		// Changes the tokens in memory only; savePreference must be called for them to survive a
		// restart.
		twitterUserAccessToken = accessToken;
		twitterUserTokenSecret = tokenSecret;
	}

	/**
	 * Is twitter available ?
	 */
	public boolean isAvailableTwitter() {
		// Both tokens must be non-null and non-empty; for example, a set access token with an
		// empty secret gives false.
		return twitterUserAccessToken != null && twitterUserTokenSecret != null
				&& twitterUserAccessToken.length() > 0 && twitterUserTokenSecret.length() > 0;
	}

	/**
	 * LinePostを取得
	 */
	public LinePost getLinePost(Activity owner, LineEventListener eventListener) {
		// Overwrites the owner and listener of the shared LinePost, replacing whatever an earlier
		// caller set.
		linePost.setup(owner, eventListener);
		return linePost;
	}
}
