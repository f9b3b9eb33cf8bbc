package jp.co.caltevan.commonlib.net;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * HTTPのセッションIDをHttpClientとWebViewとで同期するクラス<br>
 * 
 * なお、最後に必ず{@link HttpSessionSync#httpClient2WebView(DefaultHttpClient)}を実行すること。<br>
 * 本クラスより後に{@link WebView#loadUrl(String)}を実行すること。<br>
 *
 * 例<code></br>
 * HttpSessionSync httpSession = new HttpSessionSync("example.com", "sessid");<br>
 * DefaultHttpClient httpClient = new DefaultHttpClient();<br>
 * WebView webView = new WebView(this);<br>
 * // WebViewのCookieをHttpClientへ取り込む<br>
 * httpSession.webView2HttpClient(httpClient);<br>
 * .... <br>
 * // HttpClientでWebサーバに対してログイン後・・・<br>
 * <br>
 * // WebViewへCookieを同期させる<br>
 * httpSession.httpClient2WebView(httpClient);<br>
 * <br>
 * // この後、WebViewを表示する<br>
 * webView.loadUrl(url);<br>
 * ...</code></p>
 *
 */
public class HttpSessionSync {

    /** ドメイン */
    private final String domain;
    /** クッキードメイン */
    private final String cookieDomain;
    /** クッキーを取り出すためのURL */
    private final String cookieUrl;
    /** セッションID名 */
    private final String sessid;
    
    /**
     * コンストラクタ
     * HTTPとして利用する
     * @param domain ドメイン名(例： example.com)
     * @param sessid セッションID名
     */
    public HttpSessionSync(final String domain, final String sessid) {
        this("http", domain, sessid);
    }
    
    /**
     * コンストラクタ
     * @param scheme スキーム名(例： http)
     * @param domain ドメイン名(例： example.com)
     * @param sessid セッションID名
     */
    public HttpSessionSync(final String scheme, final String domain, final String sessid) {
        super();
        this.domain = domain;
        // A leading dot gives the cookie domain form, e.g. "example.com" becomes ".example.com".
        this.cookieDomain = "." + domain;
        this.cookieUrl = scheme + "://" + domain;
        this.sessid = sessid;
    }

    /**
     * WebViewへCookieを同期する
     * @param httpClient 同期HttpClient
     */
    public void httpClient2WebView(final DefaultHttpClient httpClient) {
        final CookieStore cs = httpClient.getCookieStore();
        final List<Cookie> list = cs.getCookies();
        final CookieManager cm = CookieManager.getInstance();
        for (Cookie cookie : list) {
            // Substring match: a cookie domain of "example.com" or ".example.com" matches
            // ".example.com", and so does any other domain text found inside it. Only the cookie
            // named sessid is copied.
            if (cookieDomain.indexOf(cookie.getDomain()) >= 0
                    && sessid.equals(cookie.getName())) {
                final String cookieStr = cookie.getName() + "=" + cookie.getValue();
                cm.setCookie(cookieDomain, cookieStr);
                // Sync runs once per copied cookie so the WebView store is written before a later
                // loadUrl.
                CookieSyncManager.getInstance().sync();
            }
        }
    }
    
    /**
     * HttpClientへCookieを同期する
     * @param httpClient 同期HttpClient
     */
    public void webView2HttpClient(final DefaultHttpClient httpClient) {
        // Returns the Cookie header string for cookieUrl as "a=1; b=2"; null means no cookies, and
        // nothing is changed.
        final String cookieStr = CookieManager.getInstance().getCookie(cookieUrl);
        // WebViewにCookieが無い場合は何もしない
        if (cookieStr == null) {
            return;
        }
        final String[] cArray = cookieStr.split(";");
        for (String cookieSet : cArray) {
            // Each pair is split at its first "=", so a value may hold "="; a pair with no "=" has
            // an empty value.
            final String[] kv = cookieSet.trim().split("=", 2);
            final String key = kv[0];
            final String value = kv.length > 1 ? kv[1] : "";
            if (sessid.equals(key)) {
                // Cookieストアに値をセットする
                final BasicClientCookie cookie = new BasicClientCookie(key, value);
                cookie.setDomain(cookieDomain);
                cookie.setPath("/");
                // The copied sessid cookie gets the dotted domain and path "/" so HttpClient sends
                // it to every path on the domain.
                final CookieStore cs = httpClient.getCookieStore();
                cs.addCookie(cookie);
            }
        }
    }
}
