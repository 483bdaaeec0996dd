/*
 * When a() is called, takes the string from FirebaseInstanceId.a().c() and posts it as "key", with
 * the current date from AppState as "dateTime", to AppState.signupUrl on a background thread. A
 * reply whose JSON "status" is "1" is logged as success; any other reply is ignored, and failures
 * are only printed.
 */
package gcm;

import android.util.Log;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import network.HttpPoster;
import utils.AppState;

public class GcmToken extends FirebaseInstanceIdService {
    String tag="GcmToken";
    @Override
    public void a() {
        String refreshedToken = FirebaseInstanceId.a().c();
        Log.e(tag, "Refreshed token: " + refreshedToken);
        sendTokenToServer(refreshedToken);
    }
    private void sendTokenToServer(final String refreshedToken) {
        // A fresh single-thread executor per call keeps the blocking HTTP request off the calling
        // thread; shutdown right after submit still lets the queued task run, then the thread
        // ends.
        ExecutorService executor=Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                Log.e(tag, "Refreshed token: newSingleThreadExecutor ====  " + refreshedToken);
                List<NameValuePair> params = new ArrayList<>(2);
                params.add(new BasicNameValuePair("key", refreshedToken));
                params.add(new BasicNameValuePair("dateTime", AppState.currentDate()));
                try {
                    JSONObject object = new JSONObject(HttpPoster.sendPostRequest(
                            AppState.signupUrl, params));
                    // A reply that is not JSON or lacks "status" throws here and is caught below.
                    if (object.getString("status").equals("1")) {
                        Log.e(tag, "Key submitted successfully---" + refreshedToken);
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        executor.shutdown();
    }
}
