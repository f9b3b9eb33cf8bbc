/*
 * Robolectric test that HttpSessionSync copies only the named session cookie between the WebView
 * cookie store and an Apache HttpClient, in both directions.
 */
package jp.co.caltevan.commonlib.net;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.util.List;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpSessionSyncTest {

    @Test
    public void copiesOnlyTheSessionCookieBothWays() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CookieSyncManager.createInstance(activity);
        CookieManager cm = CookieManager.getInstance();
        // The value holds an equals sign, so only the first equals sign may split the name from
        // the value.
        cm.setCookie("http://example.com", "sessid=abc=");
        cm.setCookie("http://example.com", "other=1");
        cm.setCookie("http://example.com", "empty=");
        // A cookie with an empty value and a bare name sit beside the session cookie, and none of
        // these other cookies may be copied.
        cm.setCookie("http://example.com", "flag");
        HttpSessionSync sync = new HttpSessionSync("example.com", "sessid");

        DefaultHttpClient client = new DefaultHttpClient();
        sync.webView2HttpClient(client);
        List<Cookie> cookies = client.getCookieStore().getCookies();
        assertEquals(1, cookies.size());
        assertEquals("sessid", cookies.get(0).getName());
        assertEquals("abc=", cookies.get(0).getValue());
        // The copied cookie gets a leading-dot domain and the root path, so it matches the host,
        // its subdomains and every path.
        assertEquals(".example.com", cookies.get(0).getDomain());
        assertEquals("/", cookies.get(0).getPath());

        // Clearing the WebView store means the final cookie string holds only what
        // httpClient2WebView writes.
        cm.removeAllCookies(null);
        DefaultHttpClient loggedIn = new DefaultHttpClient();
        BasicClientCookie session = new BasicClientCookie("sessid", "xyz");
        session.setDomain("example.com");
        loggedIn.getCookieStore().addCookie(session);
        BasicClientCookie other = new BasicClientCookie("other", "2");
        other.setDomain("example.com");
        loggedIn.getCookieStore().addCookie(other);
        sync.httpClient2WebView(loggedIn);
        // The other cookie stays in the client.
        assertEquals("sessid=xyz", cm.getCookie("http://example.com"));
    }
}
