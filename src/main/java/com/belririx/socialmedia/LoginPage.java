/*
 * Full-screen WebView page driven by the intent extras "url", "colorCode" and "titleName". The
 * header takes the color and title, and the web view loads the url with JavaScript, DOM storage
 * and file uploads enabled. Each creation increments MainCount and LoginCount in the STARTAPP
 * preferences, and onStop zeroes both once the in-memory main count passes 9. A custom
 * WebViewClient shows a progress dialog while pages load. The WebChromeClient sends page file
 * pickers to a system chooser whose result comes back through onActivityResult.
 */
package com.belririx.socialmedia;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import setting.SettingPage;

public class LoginPage extends Activity {
    private Button backButton;
    Handler handler;
    LinearLayout headerLayout;
    private int loginCount;
    private int mainCount;
    /**
     * Counts resource and navigation events across the whole activity lifetime; it is never reset,
     * so it only grows.
     */
    int pageLoadCount = 0;
    public SharedPreferences prefs;
    boolean resumedFlag = false;
    int retryCount = 0;
    TextView titleView;
    WebView webView;
    /**
     * Holds the page's pending upload callback between openFileChooser and onActivityResult; it is
     * null when no pick is pending.
     */
    private ValueCallback<Uri> filePathCallback;

    /**
     * The client is installed before loadUrl so that the first page's events already reach it.
     */
    private void loadPage(String url) {
        this.webView.setWebViewClient(new WebViewClient() {
            // Belongs to this client instance; null means no dialog is currently tracked, which
            // lets onLoadResource create one.
            ProgressDialog progressDialog;
            public void onLoadResource(WebView view, String resourceUrl) {
                // Only the first resource after the field was cleared does any work; later
                // resources of the same page skip this block while a dialog is held.
                if (this.progressDialog == null) {
                    if (!LoginPage.this.isFinishing()) {
                        this.progressDialog = ProgressDialog.show(LoginPage.this, "Please Wait", "Loading...");
                        this.progressDialog.setCancelable(true);
                        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    }
                    LoginPage.this.pageLoadCount++;
                    boolean enoughLoads = LoginPage.this.pageLoadCount >= 2;
                    // Because & binds tighter than &&, isShowing is only called when the dialog is
                    // non-null. Example: the first load takes the count from 0 to 1 and the dialog
                    // stays up until onPageFinished. Once the count is 2 or more, a newly created
                    // dialog is dismissed at once.
                    if (this.progressDialog != null && enoughLoads & this.progressDialog.isShowing()) {
                        this.progressDialog.dismiss();
                    }
                }
            }

            // Every link opens inside this WebView rather than an external browser. Each
            // navigation also adds to the load count.
            public boolean shouldOverrideUrlLoading(WebView view, String targetUrl) {
                view.loadUrl(targetUrl);
                LoginPage.this.pageLoadCount++;
                return true;
            }

            // If no dialog was created (the activity was finishing), isShowing throws on null;
            // that is caught and printed, so page completion does not crash the activity.
            public void onPageFinished(WebView view, String finishedUrl) {
                try {
                    if (this.progressDialog.isShowing()) {
                        this.progressDialog.dismiss();
                        this.progressDialog = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        this.webView.loadUrl(url);
    }

    /**
     * Read, increment and write back in one commit. Example: stored values 3 and 3 become 4 and 4.
     * The new mainCount is kept in the field for onStop's check.
     */
    private void incrementLaunchCounters() {
        this.prefs = getSharedPreferences("STARTAPP", MODE_PRIVATE);
        this.mainCount = this.prefs.getInt("MainCount", 0);
        this.loginCount = this.prefs.getInt("LoginCount", 0);
        Editor edit = this.prefs.edit();
        this.mainCount++;
        edit.putInt("MainCount", this.mainCount);
        this.loginCount++;
        edit.putInt("LoginCount", this.loginCount);
        edit.commit();
    }

    /**
     * Request code 1 matches the chooser started in openFileChooser. A cancel
     * or an empty result still sends null to the callback. The callback is then cleared so one
     * result is never delivered twice.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 1 && this.filePathCallback != null) {
            Uri uri = null;
            // A Uri is taken only when an intent came back, the result is RESULT_OK and it carries
            // data; every other case leaves null.
            if (!(intent == null || resultCode != RESULT_OK || intent.getData() == null)) {
                uri = intent.getData();
            }
            filePathCallback.onReceiveValue(uri);
            this.filePathCallback = null;
        }
    }

    /**
     * Back walks the web history first and leaves the activity only when the WebView has no
     * earlier page.
     */
    public void onBackPressed() {
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.login);
        this.headerLayout = (LinearLayout) findViewById(R.id.layout1);
        this.backButton = (Button) findViewById(R.id.btn_back);
        this.titleView = (TextView) findViewById(R.id.textView1);
        try {
            // Missing extras or an invalid color string throw and are caught, leaving the layout
            // defaults. A failure on the color line also skips the title line, since both share
            // one try.
            this.headerLayout.setBackgroundColor(Color.parseColor(getIntent().getExtras().getString("colorCode")));
            this.titleView.setText(getIntent().getExtras().getString("titleName"));
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs on every onCreate, so each creation of the activity counts as one launch.
        incrementLaunchCounters();
        this.webView = (WebView) findViewById(R.id.webView1);
        try {
            WebSettings settings = this.webView.getSettings();
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);
            settings.setBuiltInZoomControls(true);
            settings.setJavaScriptEnabled(true);
            settings.setPluginState(WebSettings.PluginState.ON);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            // If the url extra cannot be read, the exception skips the rest of this settings
            // block. The handler, back button and upload-aware chrome client below are still set
            // up.
            loadPage(getIntent().getExtras().getString("url"));
            settings.setDomStorageEnabled(true);
            settings.setLoadWithOverviewMode(true);
            try {
                // The file-access flags and touch filtering are set only on JELLY_BEAN_MR1 and
                // later; older versions keep the WebView defaults.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    settings.setAllowFileAccess(true);
                    settings.setAllowFileAccessFromFileURLs(false);
                    settings.setAllowUniversalAccessFromFileURLs(false);
                    this.webView.setFilterTouchesWhenObscured(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.webView.setWebChromeClient(new WebChromeClient());
            this.webView.setScrollbarFadingEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.handler = new Handler();
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(LoginPage.this, MainActivity.class);
                // Activities above an existing MainActivity are closed rather than a new copy
                // being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                LoginPage.this.startActivity(intent);
            }
        });
        this.webView.setWebChromeClient(new WebChromeClient() {
            // Stores the page's callback and starts a chooser with request code 1, which
            // onActivityResult matches to deliver the picked Uri. The intent always asks for any
            // openable type.
            public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
                LoginPage.this.filePathCallback = callback;
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("*/*");
                LoginPage.this.startActivityForResult(Intent.createChooser(intent, "Select File"), 1);
            }

            public boolean onShowFileChooser(WebView view, final ValueCallback<Uri[]> callback, FileChooserParams fileChooserParams) {
                String types = "";
                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                for (int i = 0; i < acceptTypes.length; i++) {
                    if (!(acceptTypes[i] == null || acceptTypes[i].length() == 0)) {
                        types = types + acceptTypes[i] + ";";
                    }
                }
                if (types.length() == 0) {
                    types = "*/*";
                }
                // Adapts the single-Uri chooser result to the Uri[] callback
                openFileChooser(new ValueCallback<Uri>() {
                    // A null Uri becomes a null array, which WebView takes as a cancelled pick, so
                    // the page's file input is released either way.
                    public void deliverResult(Uri uri) {
                        Uri[] uris;
                        if (uri != null) {
                            uris = new Uri[]{uri};
                        } else {
                            uris = null;
                        }
                        callback.onReceiveValue(uris);
                    }

                    @Override
                    public void onReceiveValue(Uri uri) {
                        deliverResult(uri);
                    }
                }, types, "filesystem");
                // Returning true tells WebView that this code will call the callback, so it must
                // receive exactly one value later.
                return true;
            }
        });
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.loginaction, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Every menu item, whichever is chosen, opens SettingPage.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        startActivity(new Intent(getApplicationContext(), SettingPage.class));
        return true;
    }

    /**
     * pauseTimers pauses JavaScript timers for all WebViews in the process, so onResume must call
     * resumeTimers to undo it.
     */
    protected void onPause() {
        super.onPause();
        this.webView.onPause();
        this.webView.pauseTimers();
    }

    public void onResume() {
        super.onResume();
        this.webView.resumeTimers();
        this.webView.onResume();
    }

    protected void onStop() {
        super.onStop();
        if (this.resumedFlag) {
            this.resumedFlag = false;
        }
        // Reset the launch counters once they pass the threshold
        if (this.mainCount > 9) {
            this.prefs = getSharedPreferences("STARTAPP", MODE_PRIVATE);
            Editor edit = this.prefs.edit();
            edit.putInt("MainCount", 0);
            edit.putInt("LoginCount", 0);
            edit.commit();
        }
    }
}
