/*
 * Shows the splash layout, then picks the next screen from network state and stored preferences. A
 * zero-length countdown goes straight to onFinish. With no network it only shows a toast. With
 * network, if the STARTAPP preferences file already exists, three stored flags choose between
 * PasswordChange and MainActivity. Otherwise it writes default values and lets the user pick
 * through a dialog. onStop finishes the activity.
 */
package com.belririx.socialmedia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;

import password.PasswordChange;

public class ActivitySplash extends Activity {
    /**
     * Finishing on stop removes the splash from the back stack once the next screen covers it, so
     * Back from that screen never returns here.
     */
    protected void onStop() {
        super.onStop();
        finish();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The title bar must be dropped before setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash);
        // With zero duration the timer goes straight to onFinish, and onTick never runs; the 1000
        // ms interval has no effect.
        new CountDownTimer(0, 1000) {
            public void onFinish() {
                SharedPreferences preferences;
                if (NetworkUtil.isNetworkAvailable(ActivitySplash.this)) {
                    // The file's existence on disk is the first-launch test. It only appears after
                    // a commit, so just reading keys could not tell a new install from one with
                    // defaults stored.
                    if (new File(ActivitySplash.this.getApplicationInfo().dataDir + "/shared_prefs/STARTAPP.xml").exists()) {
                        preferences = ActivitySplash.this.getSharedPreferences("STARTAPP", MODE_PRIVATE);
                        boolean passwordActivation = preferences.getBoolean("PasswordActivation", false);
                        boolean passEnable = preferences.getBoolean("PassEnable", false);
                        boolean passEnableToggle = preferences.getBoolean("PassEnableToggle", false);
                        // The password screen needs all three flags true. Any false or missing key
                        // (read as false) leads to MainActivity instead.
                        if (passwordActivation && passEnable && passEnableToggle) {
                            // The static flag is set before either activity starts, so it matches
                            // the route taken on this launch.
                            MainActivity.isPasswordProtected = true;
                            ActivitySplash.this.startActivity(new Intent(ActivitySplash.this.getApplicationContext(), PasswordChange.class));
                            return;
                        }
                        MainActivity.isPasswordProtected = false;
                        ActivitySplash.this.startActivity(new Intent(ActivitySplash.this.getApplicationContext(), MainActivity.class));
                        return;
                    }
                    // First launch: create the preferences file with default values
                    preferences = ActivitySplash.this.getSharedPreferences("STARTAPP", MODE_PRIVATE);
                    Editor edit = preferences.edit();
                    edit.putInt("MainCount", 0);
                    edit.putInt("LoginCount", 0);
                    edit.putBoolean("PasswordActivation", false);
                    edit.putBoolean("PassEnable", false);
                    edit.putBoolean("PassEnableToggle", false);
                    edit.putBoolean("gcm_key", false);
                    // commit writes synchronously, so the file exists for the check above on the
                    // next launch even if the process ends right after.
                    edit.commit();
                    ActivitySplash.this.showExitDialog();
                    return;
                }
                // Without a network no activity is started, so the user stays on the splash layout
                // after the toast.
                Toast.makeText(ActivitySplash.this, ActivitySplash.this.getResources().getString(R.string.internet), Toast.LENGTH_LONG).show();
            }

            public void onTick(long millisUntilFinished) {
            }
        }.start();
    }

    /**
     * Builds a full-width dialog that asks whether to set up a password. Yes opens PasswordChange
     * and No opens MainActivity; each button starts its activity and then dismisses the dialog.
     */
    private void showExitDialog() {
        final Dialog dialog = new Dialog(this, R.style.cust_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exitdialoge);
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Back and outside taps cannot close the dialog, so one of the two buttons is the only way
        // to leave the first-launch flow.
        dialog.setCancelable(false);
        Button noButton = (Button) dialog.findViewById(R.id.btnNo);
        dialog.findViewById(R.id.btnYes).setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                ActivitySplash.this.startActivity(new Intent(ActivitySplash.this.getApplicationContext(), PasswordChange.class));
                dialog.dismiss();
            }
        });
        noButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                ActivitySplash.this.startActivity(new Intent(ActivitySplash.this.getApplicationContext(), MainActivity.class));
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
