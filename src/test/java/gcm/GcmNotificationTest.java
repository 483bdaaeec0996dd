/*
 * Robolectric tests for the push message service and for the screen that lists stored messages.
 * Each test calls the service's handler directly, then reads the outcome from AppPrefs' message
 * table and the notification manager. The list screen is opened over rows inserted through
 * AppPrefs.
 */
package gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belririx.socialmedia.R;
import com.google.firebase.messaging.a_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import prefs.AppPrefs;
import utils.AppState;

@RunWith(RobolectricTestRunner.class)
public class GcmNotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads the notification with id 0, so the tests expect the service to post under that id.
     */
    private Notification posted() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
    }

    @Test
    public void aDataMessageIsStoredAndPostedAndOpensTheList() {
        // The arguments are a sender, a map whose data entry is JSON with message and authorName,
        // and null.
        Robolectric.setupService(GcmNotification.class).a(new a_2("sender",
                Collections.singletonMap("data", "{\"message\":\"Be kind\",\"authorName\":\"Ann\"}"), null));
        assertEquals(1, new AppPrefs(app).getNotifications().size());
        // The payload carries no time, so the stored time must be today's date from
        // AppState.currentDate.
        assertEquals(AppState.currentDate(), new AppPrefs(app).getNotifications().get(0).getTime());
        Notification notification = posted();
        assertEquals("Thought Of The Day", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Be kind", notification.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the notification must open the app's own Notification activity, not the platform
        // class with the same simple name.
        assertEquals(com.belririx.socialmedia.Notification.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aNotificationOnlyMessagePostsItsBody() {
        // An empty data map, with a title and a body passed as the third argument.
        Robolectric.setupService(GcmNotification.class).a(new a_2("sender", Collections.<String, String>emptyMap(),
                new a_2.a("Title", "Hello there", null, null, null)));
        assertEquals("Hello there", posted().extras.getString(Notification.EXTRA_TEXT));
        // Only data messages are stored, so this one is posted but leaves the table empty.
        assertEquals(0, new AppPrefs(app).getNotifications().size());
    }

    @Test
    public void aNotificationOnlyMessageAfterADataMessageIsStillPosted() {
        GcmNotification service = Robolectric.setupService(GcmNotification.class);
        // A data message first, then one with no data; the second must still be posted with its
        // own text.
        service.a(new a_2("sender", Collections.singletonMap("data", "{\"message\":\"Be kind\",\"authorName\":\"Ann\"}"), null));
        service.a(new a_2("sender", Collections.<String, String>emptyMap(), new a_2.a("Title", "Hello there", null, null, null)));
        assertEquals("Hello there", posted().extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void theListShowsStoredMessagesAndSharesThem() {
        // The row is inserted directly, so the list screen is tested apart from the service.
        new AppPrefs(app).insertMessage("Keep going", "Bo", "01-02-2026");
        com.belririx.socialmedia.Notification screen =
                Robolectric.buildActivity(com.belririx.socialmedia.Notification.class).setup().get();
        // Idling lets the RecyclerView bind and lay out its row before its children are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(1, list.getChildCount());
        assertEquals("Bo", ((TextView) list.getChildAt(0).findViewById(R.id.authorName)).getText().toString());
        assertEquals("01-02-2026", ((TextView) list.getChildAt(0).findViewById(R.id.timeStamp)).getText().toString());
        list.getChildAt(0).findViewById(R.id.share).performClick();
        // Sharing both toasts the message and starts a chooser that wraps a plain-text send
        // intent, read back from EXTRA_INTENT.
        assertEquals("Keep going", ShadowToast.getTextOfLatestToast());
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        // The shared text is the message, a newline, a tab, then the author.
        assertEquals("Keep going\n\tBo", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void withNoMessagesTheListIsEmpty() {
        com.belririx.socialmedia.Notification screen =
                Robolectric.buildActivity(com.belririx.socialmedia.Notification.class).setup().get();
        // An empty table leaves the list with no adapter at all, rather than an adapter with no
        // rows.
        assertNull(((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter());
    }
}
