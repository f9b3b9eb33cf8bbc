package jp.co.caltevan.snslib;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * LINEに投稿する
 * 
 */
public class LinePost implements SNSPost {

	private Activity owner;
	private LineEventListener eventListener;

	public LinePost() { }

	public LinePost( Activity owner, LineEventListener listener ) {
		setup(owner, listener);
	}

	public void setup( Activity owner, LineEventListener listener) {
		this.owner = owner;
		eventListener = listener != null ? listener : LineEventListener.NULL;
	}

	@Override
	public void doPostWithPicture(String message, byte[] pngByte) {
		// 未実装
	}

	@Override
	public void doSNSPost(String text) {
		String packageName = "jp.naver.line.android";
		final PackageManager pm = owner.getPackageManager();
		try {
			// Used only to test whether the app is installed; a missing package throws
			// NameNotFoundException and jumps to the store branch.
			pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);

			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			// Uri.encode percent-encodes the text, so spaces and reserved characters survive
			// inside the URI path.
			intent.setData(Uri.parse("line://msg/text/" + Uri.encode(text)));
			owner.startActivity(intent);
			// True only means the Activity was started; whether the user actually posted cannot be
			// seen.
			eventListener.onLinePost(true);
		} catch (PackageManager.NameNotFoundException e) {
			// インストールされていないので、インストールに誘導する
			try {
				Uri uri = Uri.parse("market://details?id=" + packageName);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				owner.startActivity(intent);
			} catch (Throwable e2) { }

			// Any failure to open the store is ignored, and the listener still receives false.
			eventListener.onLinePost(false);
		}
	}
}
