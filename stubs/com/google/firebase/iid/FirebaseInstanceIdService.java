// Stand-in for Firebase's instance id service: the push host calls a() when the token is refreshed.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    /** Called when this install's token is refreshed. */
    public void a() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
