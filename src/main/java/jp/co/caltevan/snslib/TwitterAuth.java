/*
 * Runs the Twitter OAuth sign-in with twitter4j. setup builds an OAuthAuthorization from the
 * consumer key and secret and stores the callback URL and listener. startAuthorization runs
 * GetAuthorizeUrlTask, which fetches a request token in the background. On success, AuthorizeTask
 * opens the authorization URL. When the callback URI comes back, handleCallback exchanges the
 * verifier for an access token in the background and reports either the tokens or a failure. The
 * exchange uses the oauth object created by setup, so calling setup again between the two steps
 * replaces that object.
 */
package jp.co.caltevan.snslib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import twitter4j.auth.AccessToken;
import twitter4j.auth.OAuthAuthorization;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Twitterに対する認証機能を提供する
 * 
 */
public class TwitterAuth {
	private static final String TAG = TwitterAuth.class.getName();

	private Activity owner;
	private OAuthAuthorization oauth;
	private String callbackUrl = "";
	/**
	 * Written by GetAuthorizeUrlTask in the background and read afterwards by AuthorizeTask.
	 */
	private String authorizeUrl;
	private TwitterEventListener eventListener;

	public TwitterAuth() { }

	protected TwitterAuth(Activity owner, String callbackUrl,
			String consumerKey, String consumerSecret,
			TwitterEventListener eventListener) {
		setup(owner, callbackUrl, consumerKey, consumerSecret, eventListener);
	}

	public void setup(Activity owner, String callbackUrl,
			String consumerKey, String consumerSecret,
			TwitterEventListener eventListener) {
		this.owner = owner;
		this.eventListener = eventListener != null ? eventListener : TwitterEventListener.NULL;
		this.callbackUrl = callbackUrl;
		final ConfigurationBuilder builder = new ConfigurationBuilder();
		builder.setOAuthConsumerKey(consumerKey);
		builder.setOAuthConsumerSecret(consumerSecret);
		oauth = new OAuthAuthorization(builder.build());
		// Clears any access token, so the flow starts from an unauthenticated state.
		oauth.setOAuthAccessToken(null);
	}

	/**
	 * Twitterの認証開始
	 */
	public void startAuthorization() {
		// AsyncTask.execute is called on the UI thread, as the platform requires, whichever thread
		// calls this method.
		owner.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new GetAuthorizeUrlTask().execute();
			}
		});
	}

	/**
	 * コールバックURLを受け取り、アクセストークンを取得してリスナーに返却する
	 *
	 * @return TRUE:コールバックとして処理した FALSE:対象外
	 */
	public boolean handleCallback(Intent intent) {
		boolean handled = false;

		final Uri uri = intent.getData();
		// Only URIs that begin with the configured callback URL are taken; any other URI returns
		// false, so the caller can handle it.
		if (uri != null && uri.toString().startsWith(callbackUrl)) {
			AsyncTask<Void, Void, AccessToken> task = new AsyncTask<Void, Void, AccessToken>() {
				@Override
				protected AccessToken doInBackground(Void... params) {
					final OAuthAuthorization oa = oauth;
					// The verifier comes from the oauth_verifier query parameter; if that
					// parameter is missing, null is passed to the exchange.
					final String verifier = uri.getQueryParameter("oauth_verifier");
					AccessToken accessToken;
					try {
						accessToken = oa.getOAuthAccessToken(verifier);
					} catch (Throwable e) {
						Log.e(TAG, "Failed to get access tokens", e);
						accessToken = null;
					}
					return accessToken;
				}

				@Override
				protected void onPostExecute(AccessToken result) {
					if (result == null) {
						eventListener.onTwitterAuthorizeFailed();
					} else {
						eventListener.onTwitterAuthorized(
								result.getToken(),
								result.getTokenSecret());
					}
				}
			};
			task.execute();
			handled = true;
		}

		return handled;
	}

	public OAuthAuthorization getOAuthAuthorization() {
		return oauth;
	}

	class AuthorizeTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			try {
				final Intent intent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse(authorizeUrl));
				// This runs on a background thread; a launch failure calls the listener on the UI
				// thread, as every other callback does.
				owner.startActivity(intent);
			} catch (Throwable e) {
				Log.e(TAG, "Failed to launch Intent", e);
				owner.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						eventListener.onTwitterAuthorizeFailed();
					}
				});
			}
			return null;
		}
	}

	class GetAuthorizeUrlTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			// Reset first, so a failed request yields null instead of the URL left over from an
			// earlier run.
			authorizeUrl = null;
			try {
				RequestToken requestToken = oauth.getOAuthRequestToken(callbackUrl);
				authorizeUrl = requestToken.getAuthorizationURL();
			} catch (Throwable e) {
				Log.e(TAG, "Failed to get an authorize url.", e);
			}
			return authorizeUrl;
		}

		@Override
		protected void onPostExecute(String authorizeUrl) {
			// A null URL means the request token could not be obtained, and the browser step is
			// skipped.
			if (authorizeUrl == null) {
				eventListener.onTwitterAuthorizeFailed();
			} else {
				owner.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						new AuthorizeTask().execute();
					}
				});
			}
		}
	}
}
