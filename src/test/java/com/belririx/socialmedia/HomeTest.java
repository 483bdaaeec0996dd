/*
 * Robolectric tests of the home grid and the site page it opens. They follow a tap through the
 * storage permission request to the LoginPage intent, then check the page's title, colour and
 * loaded url. They also cover the denied and already-granted paths, the open counters in the
 * STARTAPP preferences, back and menu navigation, and the results of the web page's file chooser.
 * showHome and shownNames are public and static.
 */
package com.belririx.socialmedia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import setting.SettingPage;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Idling the main looper runs posted work before callers inspect the grid's children.
     */
    public static GridView showHome() {
        GridView grid = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.gridView);
        shadowOf(Looper.getMainLooper()).idle();
        return grid;
    }

    /**
     * Joins each child's label with single spaces; trim drops the trailing space, and an empty
     * grid gives an empty string.
     */
    public static String shownNames(GridView grid) {
        String names = "";
        for (int i = 0; i < grid.getChildCount(); i++) {
            names += ((TextView) grid.getChildAt(i).findViewById(R.id.txt)).getText() + " ";
        }
        return names.trim();
    }

    /**
     * Passes the position as both position and id; the home screen's listener reads only the
     * position.
     */
    private static void tap(GridView grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * The extras the home screen sends for Twitter, so LoginPage can be opened without going
     * through the grid.
     */
    private static Intent twitter() {
        return new Intent().putExtra("url", "https://mobile.twitter.com").putExtra("colorCode", "#1DA1F2")
                .putExtra("titleName", "Twitter");
    }

    private ActivityController<LoginPage> openPage(Intent intent) {
        return Robolectric.buildActivity(LoginPage.class, intent).setup();
    }

    @Test
    public void theGridShowsEachSiteWithItsIcon() {
        GridView grid = showHome();
        // All four sites appear because none has been saved as hidden, and loadSites defaults each
        // shown state to "true".
        assertEquals("Facebook Twitter Instagram LinkedIn", shownNames(grid));
        ImageView icon = grid.getChildAt(1).findViewById(R.id.image);
        // Index 1 is Twitter; the width shows that its icon bytes decoded to a 48-pixel bitmap.
        assertEquals(48, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void aTapAsksForStorageThenOpensTheSiteOnceGranted() {
        GridView grid = showHome();
        MainActivity home = (MainActivity) grid.getContext();
        tap(grid, 1);
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);
        // While the permission is missing, Robolectric records the system permission prompt as a
        // started intent. Reading it here consumes it, so the next read returns the site intent.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().getAction());
        // A result of 0 is PERMISSION_GRANTED. The tapped position 1 comes back as the request
        // code, so onPermissionGranted picks sites.get(1), which is Twitter.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        Intent intent = nextStarted();
        assertEquals("https://mobile.twitter.com", intent.getStringExtra("url"));

        LoginPage page = openPage(intent).get();
        assertEquals("Twitter", ((TextView) page.findViewById(R.id.textView1)).getText().toString());
        assertEquals(Color.parseColor("#1DA1F2"), ((ColorDrawable) page.findViewById(R.id.layout1).getBackground()).getColor());
        assertEquals("https://mobile.twitter.com", shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl());
    }

    @Test
    public void aDeniedRequestOpensNothingAndAGrantedPermissionOpensAtOnce() {
        GridView grid = showHome();
        MainActivity home = (MainActivity) grid.getContext();
        tap(grid, 0);
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // Discards the permission prompt intent, so only an activity started by the results below
        // could show up.
        nextStarted();
        // -1 is a denial and an empty array is a cancelled request; neither may open the site.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[0]);
        assertNull(nextStarted());

        // Once the permission is granted, a tap opens the site at once with no prompt; position 2
        // is Instagram.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(grid, 2);
        assertEquals("Instagram", nextStarted().getStringExtra("titleName"));
    }

    @Test
    public void theTenthOpenResetsTheCountersWhenThePageStops() {
        // Starting both counters at 8 makes the first open below the ninth and the second the
        // tenth.
        app.getSharedPreferences("STARTAPP", 0).edit().putInt("MainCount", 8).putInt("LoginCount", 8).commit();
        ActivityController<LoginPage> ninth = openPage(twitter());
        // LoginCount already reads 9 right after the open, before the page stops.
        assertEquals(9, app.getSharedPreferences("STARTAPP", 0).getInt("LoginCount", 0));
        ninth.pause().stop();
        assertEquals(9, app.getSharedPreferences("STARTAPP", 0).getInt("MainCount", 0));
        openPage(twitter()).pause().stop();
        // On the tenth stop both counters go back to 0 instead of reaching 10.
        assertEquals(0, app.getSharedPreferences("STARTAPP", 0).getInt("MainCount", -1));
        assertEquals(0, app.getSharedPreferences("STARTAPP", 0).getInt("LoginCount", -1));
    }

    @Test
    public void backReturnsHomeAndTheMenuOpensSettings() {
        LoginPage page = openPage(twitter()).get();
        page.findViewById(R.id.btn_back).performClick();
        Intent home = nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The flags must be exactly CLEAR_TOP, with no other bit set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
        shadowOf(page).clickMenuItem(R.id.action_settings);
        assertEquals(SettingPage.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aChosenFileReachesThePageAndACancelSendsNull() {
        LoginPage page = openPage(twitter()).get();
        WebView webView = page.findViewById(R.id.webView1);
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        // One slot per pick: index 0 receives the OK result and index 1 the cancelled one.
        final Uri[][] received = new Uri[2][];
        Uri file = Uri.parse("content://files/photo.png");
        for (int pick = 0; pick < 2; pick++) {
            final int index = pick;
            chrome.onShowFileChooser(webView, new ValueCallback<Uri[]>() {
                public void onReceiveValue(Uri[] uris) {
                    received[index] = uris;
                }
            }, new WebChromeClient.FileChooserParams() {
                // createIntent returns null here, yet the page is still expected to start an
                // ACTION_CHOOSER intent.
                public int getMode() { return MODE_OPEN; }
                public String[] getAcceptTypes() { return new String[]{"image/*"}; }
                public boolean isCaptureEnabled() { return false; }
                public CharSequence getTitle() { return null; }
                public String getFilenameHint() { return null; }
                public Intent createIntent() { return null; }
            });
            // Each pick must start a fresh chooser, and its result is handed back to the page as a
            // user's choice or cancel.
            Intent chooser = nextStarted();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            shadowOf(page).receiveResult(chooser, pick == 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                    pick == 0 ? new Intent().setData(file) : null);
        }
        assertArrayEquals(new Uri[]{file}, received[0]);
        // A cancelled pick must deliver null to the callback rather than an empty array.
        assertNull(received[1]);
    }
}
