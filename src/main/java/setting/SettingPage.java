package setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.belririx.socialmedia.MainActivity;
import com.belririx.socialmedia.R;

import app.adapters.AppListAdapter;
import password.PasswordChange;
import utils.AppState;

/**
 * Settings: a checkbox for each site that hides or shows it on the home screen, and a button that
 * opens PasswordChange in its change-password stage.
 */
public class SettingPage extends Activity {

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.setting_page);
        ListView appList = (ListView) findViewById(R.id.appList);
        appList.setAdapter(new AppListAdapter(this, MainActivity.loadSites(this)));
        findViewById(R.id.btnChangePassword).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppState.changePasswordMode = true;
                startActivity(new Intent(SettingPage.this, PasswordChange.class));
            }
        });
    }
}
