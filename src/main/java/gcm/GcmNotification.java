/*
 * Reacts to each incoming a_2 object in one of two ways. When the map returned by its b() has any
 * entry, the "data" entry is parsed as JSON, its "message" and "authorName" are saved through
 * AppPrefs with today's date, and the message is shown as a notification. Only when that map is
 * empty and c() is not null is the text from c().b() shown instead. Each path that gets that far
 * ends in showNotification, which posts under one fixed notification ID.
 */
package gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.belririx.socialmedia.Notification;
import com.belririx.socialmedia.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.a_2;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

import prefs.AppPrefs;

public class GcmNotification extends FirebaseMessagingService {
    String tag = "GcmNotification";
    /**
     * Reset to true at the start of each call and cleared once the data map has entries, so a data
     * message never also shows the c() text, even when its JSON fails to parse.
     */
    private boolean bodyNotifyEnabled = true;
    @Override
    public void a(a_2 remoteMessage) {
        bodyNotifyEnabled = true;
        Log.e(tag,"From: " + remoteMessage.a());
        if(remoteMessage.b().size()>0) {
            bodyNotifyEnabled = false;
            Log.d(tag,"Message data payload: " + remoteMessage.b());
            Log.e(tag,"Message data payload: " + remoteMessage.b());
            String dataResult = remoteMessage.b().get("data");
            Log.e(tag,"dataResult is : "+dataResult);
            try {
                Calendar c = Calendar.getInstance();
                // Day-month-year with two-digit day and month; this string is stored with the
                // message.
                SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                String dateTime = df.format(c.getTime());
                JSONObject object = new JSONObject(dataResult);
                Log.e(tag, "object: " + object);
                Log.e(tag,"INSERT RESULT IS :\nmessage\t"+object.getString("message")+"\n" +
                        "authorName is\t"+object.getString("authorName")+"\n" +
                        "datetime is\t"+dateTime);
                // If "message" or "authorName" is missing, getString throws (already in the log
                // line above), so nothing is stored or shown and control goes to the catch.
                new AppPrefs(getApplicationContext()).insertMessage(object.getString("message"),
                        object.getString("authorName"), dateTime);
                showNotification(object.getString("message"));
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(bodyNotifyEnabled){
            if(remoteMessage.c() != null) {
                // Notification body.
                Log.e(tag, "Message  Body: " + remoteMessage.c().b());
                // Notification title.
                Log.e(tag, "Message  title: " + remoteMessage.c().a());
                // Notification icon.
                Log.e(tag, "Message  getIcon: " + remoteMessage.c().d());
                // Notification text body Localization key.
                Log.e(tag, "Message  getBodyLocalizationKey: " + remoteMessage.c().c());
                // Notification tag.
                Log.e(tag, "Message  getTag: " + remoteMessage.c().e());
                showNotification(remoteMessage.c().b());
            }
        }
    }
    private void showNotification(String text) {
        Intent intent = new Intent(this, Notification.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The pending intent uses request code 0 with FLAG_ONE_SHOT, so it can be sent once;
        // CLEAR_TOP closes any activities above an existing Notification screen in the task.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.notification)
                .setContentTitle("Thought Of The Day")
                .setContentText(text)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // The fixed ID 0 makes each new notification replace the one already shown rather than add
        // another.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
