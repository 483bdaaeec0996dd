/*
 * Abstract base activity that asks for a group of runtime permissions and calls the subclass's
 * onPermissionGranted with the request code once all of them are held. The callback comes either
 * at once or after the user grants them in the system dialog. Subclasses must let onCreate run
 * before calling requestAppPermissions, because the request map is created there.
 */
package com.belririx.socialmedia;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseIntArray;
import android.widget.Toast;

public abstract class PermissionActivity extends Activity {
    private SparseIntArray permissionRequests;

    public abstract void onPermissionGranted(int requestCode);

    public void requestAppPermissions(String[] permissions, int requestData, int requestCode) {
        // Records requestData under requestCode; a repeated requestCode overwrites the earlier
        // entry.
        this.permissionRequests.put(requestCode, requestData);
        int index = 0;
        int deniedSum = 0;
        int showRationale = 0;
        while (index < permissions.length) {
            // A granted permission checks as 0 and a denied one as -1. A non-zero sum therefore
            // means at least one is missing; for example, two denied permissions sum to -2.
            deniedSum += ContextCompat.checkSelfPermission(this, permissions[index]);
            // Once any permission calls for a rationale, the flag stays 1 for the rest of the
            // loop.
            if (showRationale != 0 || ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[index])) {
                showRationale = 1;
            } else {
                showRationale = 0;
            }
            index++;
        }
        if (deniedSum != 0) {
            if (showRationale != 0) {
                Toast.makeText(this, "Grant Permission for properly use this application.", Toast.LENGTH_LONG).show();
                ActivityCompat.requestPermissions(this, permissions, requestCode);
                return;
            }
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        } else {
            onPermissionGranted(requestCode);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int resultSum = 0;
        // Grant results use the same 0 and -1 encoding, so a zero sum means all were granted. An
        // empty array, as from an interrupted request, and any denial both end without a callback.
        for (int result : grantResults) {
            resultSum += result;
        }
        if (grantResults.length > 0 && resultSum == 0) {
            onPermissionGranted(requestCode);
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.permissionRequests = new SparseIntArray();
    }
}
