/*
 * Receives the Twitter callback URI, passes its launching intent to the shared TwitterAuth and
 * finishes at once; the result reaches the listener set in TwitterAuth.setup.
 */
package jp.co.caltevan.snslib;

import android.app.Activity;
import android.os.Bundle;

/**
 * Twitter認証のコールバックを受け取るActivity
 * 
 */
public class TwitterAuthCallbackActivity extends Activity {
	private static final String TAG = TwitterAuthCallbackActivity.class.getName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SNSManager.getInstance(this).getTwitterAuth().handleCallback(getIntent());
		finish();
	}
}
