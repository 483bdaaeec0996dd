package utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * State shared between screens, and the settings they read.
 */
public class AppState {

	/** Set by the settings page so that PasswordChange opens in its change-password stage. */
	public static boolean changePasswordMode = false;

	/** Set by PasswordChange once the right password has been entered. */
	public static boolean passwordUnlocked = false;

	/** How long the phone vibrates on a wrong password, in milliseconds. */
	public static long vibratePattern = 300;

	/** Pause, in milliseconds, before each password box's blink is cleared. */
	public static long sleepDelay = 300;

	/** The sign-up server that gcm.GcmToken posts the token to; the system property signupUrl overrides it. */
	public static String signupUrl = System.getProperty("signupUrl",
			"http://203.0.113.34/php_webservices/social_media/social_signup.php");

	/** Today's date as dd-MM-yyyy. */
	public static String currentDate() {
		return new SimpleDateFormat("dd-MM-yyyy").format(Calendar.getInstance().getTime());
	}
}
