package jp.co.caltevan.snslib;

/**
 * SNS投稿を行うクラスの汎用インターフェース
 *
 */
public interface SNSPost {
	/**
 	 * PNG画像を添付して投稿する
	 */
	void doPostWithPicture(String message, byte[] pngByte);
	/**
	 * 単純に文字列のみを投稿する
	 */
	void doSNSPost(String message);
}
