/*
 * Stand-in for Twitter's server, for the tests only: Twitter cannot be reached here, and a
 * sign-in service is not rebuilt. A small HTTP server on 127.0.0.1 that answers what twitter4j
 * sends: the OAuth request-token and access-token calls and a status update, with or without
 * media. It checks no signature. Tests point twitter4j at it with pointTwitter4j().
 */
package twitterstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TwitterStub {
    /** A status update as the server received it. */
    public static class Post {
        public final String token;
        public final String status;
        /** The attached image, or null. */
        public final byte[] media;

        Post(String token, String status, byte[] media) {
            this.token = token;
            this.status = status;
            this.media = media;
        }
    }

    public final List<Post> posts = new ArrayList<Post>();
    private final HttpServer server;
    private final AtomicLong ids = new AtomicLong(1);

    public TwitterStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/oauth/request_token", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                final long n = ids.getAndIncrement();
                // Unlike Twitter, which checks the consumer key and signature before issuing a
                // request token, this stub hands one out for any request and always confirms the
                // callback.
                reply(ex, 200, "oauth_token=req" + n + "&oauth_token_secret=reqsecret" + n + "&oauth_callback_confirmed=true");
            }
        });
        server.createContext("/oauth/access_token", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                final Map<String, String> p = params(ex, body(ex));
                final String token = p.get("oauth_token");
                final String verifier = p.get("oauth_verifier");
                if (token == null || verifier == null || verifier.isEmpty()) {
                    reply(ex, 401, "Invalid request token.");
                } else {
                    // Twitter checks the verifier against the request token the user authorized.
                    // This stub accepts any non-empty verifier, builds the access token from the
                    // two, and always returns the same user.
                    reply(ex, 200, "oauth_token=user-" + token + "-" + verifier + "&oauth_token_secret=usersecret-" + verifier
                            + "&user_id=1&screen_name=standin");
                }
            }
        });
        // Every path under statuses is treated as a status update, whatever the endpoint, unlike
        // Twitter, which serves each endpoint differently.
        server.createContext("/1.1/statuses/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                final byte[] body = body(ex);
                final String type = ex.getRequestHeaders().getFirst("Content-Type");
                final boolean withMedia = type != null && type.startsWith("multipart/");
                final Map<String, String> p = params(ex, withMedia ? new byte[0] : body);
                String status = p.get("status");
                byte[] media = null;
                if (withMedia) {
                    final Map<String, byte[]> parts = multipart(body, type.substring(type.indexOf("boundary=") + 9));
                    status = parts.containsKey("status") ? new String(parts.get("status"), StandardCharsets.UTF_8) : null;
                    media = parts.get("media[]");
                }
                if (status == null) {
                    reply(ex, 403, "{\"errors\":[{\"code\":170,\"message\":\"Missing required parameter: status.\"}]}");
                    return;
                }
                synchronized (posts) {
                    posts.add(new Post(p.get("oauth_token"), status, media));
                }
                final StringBuilder json = new StringBuilder();
                // The reply carries only a few of the fields of a real tweet object. Its id comes
                // from the same counter as the request tokens, so ids are small and shared between
                // the two.
                json.append("{\"created_at\":\"Sat Dec 12 00:00:00 +0000 2026\",\"id\":").append(ids.getAndIncrement())
                        .append(",\"text\":").append(org.json.JSONObject.quote(status))
                        .append(",\"user\":{\"id\":1,\"screen_name\":\"standin\"}}");
                reply(ex, 200, json.toString());
            }
        });
        server.start();
    }

    /** The base URL, ending in a slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Points twitter4j's settings at this server; read at each new ConfigurationBuilder. */
    public void pointTwitter4j() {
        System.setProperty("twitter4j.oauth.requestTokenURL", baseUrl() + "oauth/request_token");
        System.setProperty("twitter4j.oauth.accessTokenURL", baseUrl() + "oauth/access_token");
        // No page is served at oauth/authorize, so a browser sent there gets the HTTP server's 404
        // rather than Twitter's sign-in page. The upload base below has no handler either.
        System.setProperty("twitter4j.oauth.authorizationURL", baseUrl() + "oauth/authorize");
        System.setProperty("twitter4j.restBaseURL", baseUrl() + "1.1/");
        System.setProperty("twitter4j.uploadBaseURL", baseUrl() + "upload/");
    }

    public void stop() {
        server.stop(0);
    }

    private static byte[] body(HttpExchange ex) throws IOException {
        final InputStream in = ex.getRequestBody();
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** The OAuth parameters of the Authorization header, the query and a form body. */
    private static Map<String, String> params(HttpExchange ex, byte[] form) {
        final Map<String, String> p = new HashMap<String, String>();
        final String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null) {
            final Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(auth);
            while (m.find()) {
                p.put(m.group(1), decode(m.group(2)));
            }
        }
        for (String query : new String[] {ex.getRequestURI().getRawQuery(), new String(form, StandardCharsets.UTF_8)}) {
            if (query == null || query.isEmpty()) {
                continue;
            }
            for (String pair : query.split("&")) {
                final int eq = pair.indexOf('=');
                p.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        return p;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** The parts of a multipart/form-data body by name. */
    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        final Map<String, byte[]> parts = new HashMap<String, byte[]>();
        final byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            final int headStart = start + delimiter.length + 2;
            final int next = indexOf(body, delimiter, headStart);
            final int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            final String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            final Matcher m = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (m.find()) {
                parts.put(m.group(1), Arrays.copyOfRange(body, headEnd + 4, next - 2));
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void reply(HttpExchange ex, int code, String text) throws IOException {
        final byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, bytes.length);
        final OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
