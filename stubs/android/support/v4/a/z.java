// Stand-in for the support library's obfuscated NotificationCompat: its builder d_2 hands on to
// android.app.Notification.Builder.
package android.support.v4.a;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

public class z {

    public static class d_2 {
        private final Notification.Builder builder;

        public d_2(Context context) {
            builder = new Notification.Builder(context);
        }

        /** Small icon. */
        public d_2 a(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        /** Title. */
        public d_2 a(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        /** Text. */
        public d_2 b(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        /** Auto-cancel. */
        public d_2 a(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        /** Sound. */
        public d_2 a(Uri sound) {
            builder.setSound(sound);
            return this;
        }

        /** Content intent. */
        public d_2 a(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        /** Builds the notification. */
        public Notification a() {
            return builder.build();
        }
    }
}
