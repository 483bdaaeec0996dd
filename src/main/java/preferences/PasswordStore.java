/*
 * Wraps the default shared preferences for a "password" string and a "service_enabled" flag,
 * caching both in fields. Each instance registers itself as a change listener, so while registered
 * it reloads both values whenever any key changes. An unset password reads as "00000" and
 * service_enabled as false.
 */
package preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PasswordStore implements SharedPreferences.OnSharedPreferenceChangeListener {
	
	private String password;
	private boolean serviceEnabled;
	private SharedPreferences preferences;

	public PasswordStore(Context c) {
		preferences = PreferenceManager.getDefaultSharedPreferences(c);
		preferences.registerOnSharedPreferenceChangeListener(this);
		this.loadPreferences();
	}

	private void loadPreferences() {
		this.serviceEnabled = preferences.getBoolean("service_enabled", false);
		this.password = preferences.getString("password","00000");
	}


	public Boolean getServiceEnabled() {
		return serviceEnabled;
	}

	public void setServiceEnabled(Boolean serviceEnabled) {
		this.serviceEnabled = serviceEnabled;

		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("service_enabled", serviceEnabled);
		editor.commit();
	}

	public void setPassword(String password) {

		this.password=password;

		// commit writes synchronously, so the new value is stored before this returns.
		preferences.edit().putString("password", password).commit();
	}

	
	public String getPassword() {
		return password;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences preferences,
			String key) {
		this.loadPreferences();
	}

}
