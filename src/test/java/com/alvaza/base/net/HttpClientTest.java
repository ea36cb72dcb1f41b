/*
 * Drives the media SDK's static HttpClient against the app server's api/echo endpoint. Its JSON
 * answer lists the method, the body and each received header as an array of values. setUp
 * configures the shared client before every test with auth keys, a Channel pair and one custom
 * header. Each request kind, whether sync, multipart or async, is then checked for its body and
 * for a signature that assertSigned recomputes from the received headers. A listening socket that
 * never replies gives the cancel case, and a port just closed gives the failure case.
 */
package com.alvaza.base.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alvaza.base.http.AsyncHttpResponseHandler;
import com.alvaza.base.http.NameValuePair;
import com.zaltevio.audioeditor.StartApp;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okio.ByteString;
import standin.AppServer;

/** The media SDK's HTTP client against the app server's stand-in, whose api/echo answers what it received. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    /**
     * Full URL of the echo endpoint, rebuilt in setUp from the shared server's base URL.
     */
    private String echo;

    /** Hears an asynchronous request: how often it started, its answers and its failures. */
    static class Answers extends AsyncHttpResponseHandler {
        /**
         * The lists are synchronized so they can be filled from another thread while idleUntil
         * polls them; started is a plain int and is read only after all answers are in.
         */
        final List<String> answers = Collections.synchronizedList(new ArrayList<>());
        final List<Throwable> failures = Collections.synchronizedList(new ArrayList<>());
        int started;

        @Override
        public void onStart() {
            started++;
        }

        @Override
        public void onSuccess(String content) {
            answers.add(content);
        }

        @Override
        public void onFailure(Throwable error) {
            failures.add(error);
        }
    }

    @Before
    public void setUp() throws Exception {
        echo = AppServer.shared().url() + "api/echo";
        // The client is static, so this configuration carries over between tests, and each setUp
        // sets it again.
        HttpClient.init("app-key", "sign-key");
        HttpClient.init(new NameValuePair("Channel", "test"));
        HttpClient.setHeaderList(Collections.singletonList(new NameValuePair("X-Custom", "7")));
    }

    private static String header(JSONObject answer, String name) throws Exception {
        // The echo lists each header as an array; the first value is taken.
        return answer.getJSONObject("headers").getJSONArray(name).getString(0);
    }

    /** The server's check: SHA1(signKey + Nonce + Timestamp) from the headers it received is the Signature. */
    private static void assertSigned(JSONObject answer) throws Exception {
        assertEquals("app-key", header(answer, "Appkey"));
        // Recomputes the hex SHA-1 of the sign key, Nonce and Timestamp as received, so a changed
        // header or a different order of concatenation fails the check.
        String expected = ByteString.encodeUtf8("sign-key" + header(answer, "Nonce") + header(answer, "Timestamp")).sha1().hex();
        assertEquals(expected, header(answer, "Signature"));
    }

    @Test
    public void syncRequestsCarryTheHeadersAndTheirBodies() throws Exception {
        // A sync GET returns the echo's JSON text, and both the Channel pair from init and the
        // header list arrive.
        JSONObject got = new JSONObject(HttpClient.get(echo, new NameValuePair("q", "1")));
        assertEquals("GET", got.getString("method"));
        assertEquals("test", header(got, "Channel"));
        assertEquals("7", header(got, "X-custom"));
        assertSigned(got);

        JSONObject form = new JSONObject(HttpClient.post(echo, new NameValuePair("name", "alva"), new NameValuePair("size", "3")));
        assertEquals("POST", form.getString("method"));
        // Form pairs are encoded in the order given, joined by &.
        assertEquals("name=alva&size=3", form.getString("body"));
        assertSigned(form);
        // A string body is sent as it is.
        assertEquals("a=1&b=2", new JSONObject(HttpClient.post(echo, "a=1&b=2")).getString("body"));

        JSONObject json = new JSONObject(HttpClient.PostJson(echo, new NameValuePair("name", "alva"), new NameValuePair("size", "3")));
        assertTrue(header(json, "Content-type").startsWith("application/json"));
        JSONObject sent = new JSONObject(json.getString("body"));
        assertEquals("alva", sent.getString("name"));
        // PostJson sends each pair as a JSON string member, so size arrives as "3", not as a
        // number.
        assertEquals("3", sent.getString("size"));
        assertSigned(json);
    }

    @Test
    public void keysAloneSendOneFreshAuthSet() throws Exception {
        // setUp already called init with these keys; calling it again must still send a single
        // Timestamp, not one per call.
        HttpClient.init("app-key", "sign-key");
        JSONObject got = new JSONObject(HttpClient.get(echo));
        assertEquals(1, got.getJSONObject("headers").getJSONArray("Timestamp").length());
        assertSigned(got);
    }

    @Test
    public void fileUploadArrivesWholeWithProgress() throws Exception {
        File file = File.createTempFile("upload", ".txt");
        StringBuilder text = new StringBuilder();
        // 20000 lines make the file large enough for more than one progress report.
        for (int i = 0; i < 20000; i++) text.append("line ").append(i).append('\n');
        Files.write(file.toPath(), text.toString().getBytes());
        List<Integer> progress = new ArrayList<>();

        String answer = HttpClient.postFile(progress::add, echo,
                Collections.singletonList(new NameValuePair("file", file.getPath())), new NameValuePair("title", "t"));

        JSONObject got = new JSONObject(answer);
        assertTrue(header(got, "Content-type").startsWith("multipart/form-data"));
        assertSigned(got);
        String body = got.getString("body");
        assertTrue(body.contains("filename=\"" + file.getName() + "\""));
        // The file's text must sit whole between the part's blank line and the next boundary.
        assertTrue(body.contains("\r\n\r\n" + text + "\r\n--"));
        assertTrue(progress.size() > 1);
        // Progress ends at 100 once the whole file is sent.
        assertEquals(100, (int) progress.get(progress.size() - 1));
    }

    @Test
    public void asyncHandlersHearTheAnswersAndACancel() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Answers handler = new Answers();
        // Three kinds of async request share one handler: a form post tied to an activity, a JSON
        // post and a GET with a handler.
        HttpClient.asyncPost(activity, echo, handler, new NameValuePair("name", "alva"));
        HttpClient.asyncPostJson(echo, handler, new NameValuePair("name", "alva"));
        HttpClient.get(echo, handler, new NameValuePair("q", "1"));
        // idleUntil returns once all three answers are in, and onStart must have run once per
        // request.
        StartApp.idleUntil(() -> handler.answers.size() == 3);
        assertEquals(3, handler.started);
        List<String> bodies = new ArrayList<>();
        for (String answer : handler.answers) {
            assertSigned(new JSONObject(answer));
            bodies.add(new JSONObject(answer).getString("method") + " " + new JSONObject(answer).getString("body"));
        }
        // The answers can arrive in any order, so they are sorted before comparing; the GET has an
        // empty body, hence "GET ".
        Collections.sort(bodies);
        assertEquals("[GET , POST name=alva, POST {\"name\":\"alva\"}]", bodies.toString());

        // a server that never answers: the cancelled request ends on the failure path, before any timeout
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            HttpClient.asyncPost(activity, "http://127.0.0.1:" + silent.getLocalPort() + "/", handler);
            // Cancelling by activity ends that request through onFailure; a failure that is not a
            // SocketTimeoutException shows it ended by the cancel.
            HttpClient.cancelAsyncPost(activity);
            StartApp.idleUntil(() -> handler.failures.size() == 1);
            assertFalse(handler.failures.get(0) instanceof SocketTimeoutException);
        }
    }

    @Test
    public void unreachableUrlIsFalseAndFails() throws Exception {
        int closed;
        // Opening and closing a socket leaves a local port with nothing listening on it.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = socket.getLocalPort();
        }
        String nowhere = "http://127.0.0.1:" + closed + "/";
        // checkUrlByGetMethod is true for the echo and false for the closed port.
        assertTrue(HttpClient.checkUrlByGetMethod(echo));
        assertFalse(HttpClient.checkUrlByGetMethod(nowhere));

        Answers handler = new Answers();
        // Both a handler GET and an asyncPost without an activity to the closed port reach
        // onFailure and never onSuccess.
        HttpClient.get(nowhere, handler);
        HttpClient.asyncPost(nowhere, handler);
        StartApp.idleUntil(() -> handler.failures.size() == 2);
        assertTrue(handler.answers.isEmpty());
    }
}
