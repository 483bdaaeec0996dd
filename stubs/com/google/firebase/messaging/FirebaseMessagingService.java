// Stand-in for Firebase's messaging service: the push host calls a(a_2) with each message.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** Called with each push message received. */
    public void a(a_2 message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
