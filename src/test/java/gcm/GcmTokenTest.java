/*
 * Tests the HTTP form poster and the token refresh against a local SignupServer. Its url replaces
 * AppState.signupUrl before each test, it is stopped after each test, and its keys map records
 * each posted key against its dateTime.
 */
package gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import com.google.firebase.iid.FirebaseInstanceId;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import network.HttpPoster;
import signup.SignupServer;
import utils.AppState;

@RunWith(RobolectricTestRunner.class)
public class GcmTokenTest {
    private SignupServer server;

    @Before
    public void startServer() throws Exception {
        server = new SignupServer();
        AppState.signupUrl = server.url();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void sendPostRequestPostsTheFormAndReturnsTheBody() throws Exception {
        String answer = HttpPoster.sendPostRequest(server.url(),
                Arrays.<NameValuePair>asList(new BasicNameValuePair("key", "a b&c"), new BasicNameValuePair("dateTime", "18-12-2026")));
        assertEquals("1", new JSONObject(answer).getString("status"));
        assertEquals(Collections.singletonMap("a b&c", "18-12-2026"), server.keys);
    }

    @Test
    public void aPostThatCannotConnectReturnsNull() {
        // Once the server is stopped nothing is listening, and the poster must return null rather
        // than throw.
        server.stop();
        assertNull(HttpPoster.sendPostRequest(server.url(), Arrays.<NameValuePair>asList(new BasicNameValuePair("key", "k"))));
    }

    @Test
    public void aTokenRefreshRegistersThisInstallsToken() throws Exception {
        Robolectric.setupService(GcmToken.class).a();
        String token = FirebaseInstanceId.a().c();
        // Polls up to 100 times at 50 ms, about five seconds, because the post may finish on
        // another thread after the refresh call returns.
        for (int wait = 0; wait < 100 && server.keys.isEmpty(); wait++) {
            Thread.sleep(50);
        }
        assertEquals(Collections.singletonMap(token, AppState.currentDate()), server.keys);
    }
}
