/*
 * Posts a tweet, with or without a PNG picture, through twitter4j using the OAuth keys given to
 * setup, and reports the outcome to a TwitterEventListener. setup must run before either post
 * method, because post uses the stored Activity and Twitter client. Each post sends the update in
 * an AsyncTask started on the UI thread, then calls the listener back there with true or false.
 */
package jp.co.caltevan.snslib;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayInputStream;

import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Twitterに投稿する
 * 
 */
public class TwitterPost implements SNSPost {
	private static final String TAG = TwitterPost.class.getName();

	private Activity owner;
	private Twitter twitter;
	private TwitterEventListener eventListener = TwitterEventListener.NULL;

	public TwitterPost() { }

	public void setup(Activity owner, String consumerKey, String consumerSecret,
			String accessToken, String tokenSecret,
			TwitterEventListener listener) {
		this.owner = owner;
		// A null listener becomes NULL, so post can call it without a check.
		eventListener = listener != null ? listener : TwitterEventListener.NULL;
		final ConfigurationBuilder builder = new ConfigurationBuilder();
		builder.setOAuthConsumerKey(consumerKey);
		builder.setOAuthConsumerSecret(consumerSecret);
		builder.setOAuthAccessToken(accessToken);
		builder.setOAuthAccessTokenSecret(tokenSecret);
		twitter = new TwitterFactory(builder.build()).getInstance();
	}

	@Override
	public void doPostWithPicture(String message, byte[] pngByte) {
		final StatusUpdate status = new StatusUpdate(message);
		status.setMedia("picture.png", new ByteArrayInputStream(pngByte));
		post(status);
	}

	@Override
	public void doSNSPost(String text) {
		post(new StatusUpdate(text));
	}

	private void post(final StatusUpdate status) {
		// 投稿時点の設定で送る
		final Twitter tw = twitter;
		final TwitterEventListener listener = eventListener;
		// Creating and running the AsyncTask on the UI thread makes onPostExecute run there,
		// whatever thread called post.
		owner.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AsyncTask<Void, Void, Boolean>() {
					@Override
					protected Boolean doInBackground(Void... params) {
						try {
							tw.updateStatus(status);
							return true;
						} catch (Throwable e) {
							Log.e(TAG, "Failed to post a tweet", e);
							return false;
						}
					}

					@Override
					protected void onPostExecute(Boolean result) {
						listener.onTwitterPost(result);
					}
				}.execute();
			}
		});
	}
}
