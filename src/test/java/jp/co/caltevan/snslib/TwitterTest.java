/*
 * Covers Twitter sign-in, token storage and posting through SNSManager, with twitter4j aimed at
 * the TwitterStub server. Sign-in starts in TwitterAuth, surfaces as a browser intent carrying a
 * request token, and finishes when TwitterAuthCallbackActivity receives the callback URI; Recorder
 * captures each outcome. Results arrive asynchronously, so await polls the listener while idling
 * the main looper. The SNSManager singleton is reset through reflection before each test so no
 * tokens carry over.
 */
package jp.co.caltevan.snslib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.lang.reflect.Field;
import java.net.ServerSocket;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import twitterstub.TwitterStub;

@RunWith(RobolectricTestRunner.class)
public class TwitterTest {
    private static final String CALLBACK = "myapp://twitter-callback";

    /** One server for the class: twitter4j reads the authorization URL once, into its global settings. */
    private static TwitterStub stub;
    private Activity activity;
    private final Recorder listener = new Recorder();

    /**
     * Keeps the latest callback of each kind; a null Boolean means that callback has not come yet.
     */
    static class Recorder implements TwitterEventListener {
        /**
         * volatile so writes made on another thread are seen by the polling test thread.
         */
        volatile String token, secret;
        volatile Boolean authorized, posted;

        @Override
        public void onTwitterAuthorized(String userAccessToken, String userTokenSecret) {
            token = userAccessToken;
            secret = userTokenSecret;
            authorized = true;
        }

        @Override
        public void onTwitterAuthorizeFailed() {
            authorized = false;
        }

        @Override
        public void onTwitterPost(boolean successed) {
            posted = successed;
        }
    }

    @BeforeClass
    public static void startStub() throws Exception {
        stub = new TwitterStub();
    }

    @AfterClass
    public static void stopStub() {
        stub.stop();
    }

    @Before
    public void setUp() throws Exception {
        stub.pointTwitter4j();
        // Clears the server's recorded posts so index 0 is this test's first post.
        stub.posts.clear();
        resetManager();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Nulls SNSManager's static instance field so the next getInstance builds a new manager;
     * tokensAreSavedAndReadBack relies on that to read its saved tokens afresh.
     */
    private static void resetManager() throws Exception {
        Field f = SNSManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls every 10 ms for up to 10 s, idling the main looper each round so callbacks posted
        // to it can run, and fails if the condition never holds.
        final long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts sign-in and returns the request token from the browser intent's URL. */
    private String startSignIn() throws InterruptedException {
        TwitterAuth auth = SNSManager.getInstance(activity).getTwitterAuth();
        auth.setup(activity, CALLBACK, "key", "secret", listener);
        auth.startAuthorization();
        // A one-element array lets the lambda keep the intent it finds.
        final Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        Uri uri = started[0].getData();
        // The intent must open the server's authorize page, whose oauth_token parameter is the
        // request token.
        assertTrue(uri.toString(), uri.toString().startsWith(stub.baseUrl() + "oauth/authorize?"));
        return uri.getQueryParameter("oauth_token");
    }

    private void callback(String query) {
        // Builds the redirect a browser would deliver and starts the callback activity with it,
        // which resumes the sign-in.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(CALLBACK + "?" + query));
        Robolectric.buildActivity(TwitterAuthCallbackActivity.class, intent).setup();
    }

    @Test
    public void signInEndsWithUserToken() throws Exception {
        String requestToken = startSignIn();
        callback("oauth_token=" + requestToken + "&oauth_verifier=v1");
        await(() -> listener.authorized != null);
        assertTrue(listener.authorized);
        // The expected token and secret embed the request token and the verifier v1, so both must
        // have reached the access-token step.
        assertEquals("user-" + requestToken + "-v1", listener.token);
        assertEquals("usersecret-v1", listener.secret);

        // A URI that is not the configured callback is declined.
        assertFalse(SNSManager.getInstance(activity).getTwitterAuth()
                .handleCallback(new Intent(Intent.ACTION_VIEW, Uri.parse("other://x?oauth_verifier=v"))));
    }

    @Test
    public void refusedAccessTokenFailsSignIn() throws Exception {
        String requestToken = startSignIn();
        // With no oauth_verifier the access token is refused, and sign-in reports failure.
        callback("oauth_token=" + requestToken);
        await(() -> listener.authorized != null);
        assertFalse(listener.authorized);
    }

    @Test
    public void tokensAreSavedAndReadBack() throws Exception {
        SNSManager m = SNSManager.getInstance(activity);
        // A fresh manager has no user token, so Twitter is not available.
        assertFalse(m.isAvailableTwitter());
        m.setTwitterUserToken("tok", "sec");
        m.savePreference(activity);
        // The new manager built after the reset must read back the tokens saved just before.
        resetManager();
        m = SNSManager.getInstance(activity);
        assertEquals("tok", m.getTwitterUserAccessToken());
        assertEquals("sec", m.getTwitterUserTokenSecret());
        assertTrue(m.isAvailableTwitter());
        // An empty access token makes Twitter unavailable again, even with a secret.
        m.setTwitterUserToken("", "sec");
        assertFalse(m.isAvailableTwitter());
    }

    @Test
    public void postsTextAndPicture() throws Exception {
        SNSManager m = SNSManager.getInstance(activity);
        // Consumer key, secret and user token are set directly, so posting needs no sign-in.
        m.setTwitterConsumerKey("key");
        m.setTwitterConsumerSecret("secret");
        m.setTwitterUserToken("user-tok", "user-sec");

        m.getTwitterPost(activity, listener).doSNSPost("hello #tw?");
        await(() -> listener.posted != null);
        assertTrue(listener.posted);
        // The status, hash and question mark included, reaches the server unchanged, along with
        // the user token.
        assertEquals("hello #tw?", stub.posts.get(0).status);
        assertEquals("user-tok", stub.posts.get(0).token);

        // Reset so await waits for the second post's result, not the first.
        listener.posted = null;
        // Arbitrary bytes starting with a PNG signature; the server must receive them unchanged as
        // the media.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 0, 1, 2, (byte) 0xff};
        m.getTwitterPost(activity, listener).doPostWithPicture("picture", png);
        await(() -> listener.posted != null);
        assertTrue(listener.posted);
        assertEquals("picture", stub.posts.get(1).status);
        assertArrayEquals(png, stub.posts.get(1).media);
    }

    @Test
    public void postToClosedPortFails() throws Exception {
        int port;
        // Binding port 0 takes a free loopback port, and closing it at once leaves a port with
        // nothing listening.
        try (ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            port = s.getLocalPort();
        }
        // Aims twitter4j's REST calls at that port, so the post cannot connect and must report
        // false.
        System.setProperty("twitter4j.restBaseURL", "http://127.0.0.1:" + port + "/1.1/");
        SNSManager.getInstance(activity).getTwitterPost(activity, listener).doSNSPost("text");
        await(() -> listener.posted != null);
        assertFalse(listener.posted);
    }
}
