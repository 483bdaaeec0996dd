package com.belririx.socialmedia;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import app.adapters.HomeAdapter;
import app.model.Message;
import prefs.AppPrefs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Home screen: a grid of the social sites that the settings page leaves shown. A tap asks for
 * storage access, which the web page's file upload needs, then opens the site in LoginPage.
 */
public class MainActivity extends PermissionActivity {
    public static boolean isRunning = false;
    public static boolean isPasswordProtected = false;
    private ArrayList<Message> sites;
    private GridView gridView;

    /**
     * Every site of the site arrays: key is its name, payload its icon's PNG bytes, title its url,
     * body its header colour and author its saved shown state ("true" when never saved).
     */
    public static ArrayList<Message> loadSites(Context context) {
        Resources resources = context.getResources();
        String[] names = resources.getStringArray(R.array.site_names);
        String[] urls = resources.getStringArray(R.array.site_urls);
        String[] colors = resources.getStringArray(R.array.site_colors);
        TypedArray icons = resources.obtainTypedArray(R.array.site_icons);
        AppPrefs prefs = new AppPrefs(context);
        ArrayList<Message> sites = new ArrayList<Message>();
        for (int i = 0; i < names.length; i++) {
            byte[] icon = readAll(resources.openRawResource(icons.getResourceId(i, 0)));
            sites.add(new Message(names[i], icon, urls[i], prefs.getPref(names[i], "true"), colors[i]));
        }
        icons.recycle();
        return sites;
    }

    private static byte[] readAll(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            for (int count; (count = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, count);
            }
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        isRunning = true;
        setContentView(R.layout.activity_main);
        this.gridView = (GridView) findViewById(R.id.gridView);
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                requestAppPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0, position);
            }
        });
    }

    /** The list is built on each resume, so changes made on the settings page show on return. */
    protected void onResume() {
        super.onResume();
        this.sites = new ArrayList<Message>();
        for (Message site : loadSites(this)) {
            if (site.getAuthor().equals("true")) {
                this.sites.add(site);
            }
        }
        this.gridView.setAdapter(new HomeAdapter(this, this.sites));
    }

    public void onPermissionGranted(int requestCode) {
        Message site = this.sites.get(requestCode);
        Intent intent = new Intent(this, LoginPage.class);
        intent.putExtra("url", site.getTitle());
        intent.putExtra("colorCode", site.getBody());
        intent.putExtra("titleName", site.getKey());
        startActivity(intent);
    }

    protected void onDestroy() {
        isRunning = false;
        super.onDestroy();
    }
}
