/*
 * Lists the notifications stored through AppPrefs in a vertical RecyclerView. The list is read
 * once in onCreate, so notifications stored while the screen is open are not shown until it is
 * created again.
 */
package com.belririx.socialmedia;

import app.adapters.NotificationAdapter;
import app.model.NotificationItem;
import prefs.AppPrefs;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

public class Notification extends Activity {
    private NotificationAdapter adapter;
    private ArrayList<NotificationItem> notifications;
    private RecyclerView recyclerView;

    private void loadNotifications() {
        this.notifications = new AppPrefs(this).getNotifications();
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_notification);
        loadNotifications();
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // With an empty list no adapter or layout manager is attached, so the RecyclerView stays
        // blank instead of showing empty rows.
        if (this.notifications.size() > 0) {
            this.adapter = new NotificationAdapter(this, this.notifications);
            RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(this);
            this.recyclerView.setLayoutManager(linearLayoutManager);
            this.recyclerView.setAdapter(this.adapter);
        }
    }
}
