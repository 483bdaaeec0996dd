/*
 * Robolectric tests of the four-box lock screen in its set-password and enter-password stages.
 * Keys are pressed by view id and the boxes are read back as text. Results are checked in
 * PasswordStore, the STARTAPP flags, toasts, the vibrator and the next started activity. The
 * AppState and MainActivity flags are static, so they are reset before each test to stop an
 * earlier test's values carrying over.
 */
package password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.widget.Button;
import android.widget.TextView;

import com.belririx.socialmedia.MainActivity;
import com.belririx.socialmedia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import preferences.PasswordStore;
import setting.SettingPage;
import utils.AppState;

@RunWith(RobolectricTestRunner.class)
public class PasswordChangeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        AppState.passwordUnlocked = false;
        MainActivity.isRunning = false;
    }

    private PasswordChange open() {
        return Robolectric.buildActivity(PasswordChange.class).setup().get();
    }

    /**
     * Clicks the given views in order; with no ids it does nothing.
     */
    static void press(PasswordChange lock, int... keys) {
        for (int key : keys) {
            lock.findViewById(key).performClick();
        }
    }

    private String nextScreen() {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Joins the four box texts with a bar after each, so four empty boxes read "||||" and two
     * stars read "*|*|||".
     */
    private String boxes(PasswordChange lock) {
        String shown = "";
        for (int box : new int[]{R.id.btn_passwd1, R.id.btn_passwd2, R.id.btn_passwd3, R.id.btn_passwd4}) {
            shown += ((Button) lock.findViewById(box)).getText() + "|";
        }
        return shown;
    }

    /**
     * How long the vibrator was last told to run, in milliseconds.
     */
    private long vibrated() {
        return shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
    }

    @Test
    public void aNewPasswordIsConfirmedSavedAndOpensHome() {
        PasswordChange lock = open();
        // With only the default password stored, the screen starts in set mode, and four keys fill
        // the boxes and move it to the confirm step.
        press(lock, R.id.btn_num1, R.id.btn_hax, R.id.btn_doller, R.id.btn_star);
        assertEquals(app.getString(R.string.confirm_password),
                ((TextView) lock.findViewById(R.id.txtPleaseEnterPassword)).getText().toString());
        assertEquals(app.getString(R.string.enter_confirm_password), ShadowToast.getTextOfLatestToast());
        press(lock, R.id.btn_num1, R.id.btn_hax, R.id.btn_doller, R.id.btn_star);
        // The symbol keys are saved as their characters, so 1, #, $ and * give "1#$*".
        assertEquals("1#$*", new PasswordStore(app).getPassword());
        SharedPreferences startApp = app.getSharedPreferences("STARTAPP", 0);
        assertTrue(startApp.getBoolean("PasswordActivation", false) && startApp.getBoolean("PassEnable", false)
                && startApp.getBoolean("PassEnableToggle", false));
        assertEquals(MainActivity.class.getName(), nextScreen());
    }

    @Test
    public void aMismatchedConfirmationVibratesAndSavesNothing() {
        PasswordChange lock = open();
        press(lock, R.id.btn_num1, R.id.btn_num2, R.id.btn_num3, R.id.btn_num4);
        press(lock, R.id.btn_num4, R.id.btn_num3, R.id.btn_num2, R.id.btn_num1);
        assertEquals(app.getString(R.string.password_not_match_any), ShadowToast.getTextOfLatestToast());
        assertEquals(AppState.vibratePattern, vibrated());
        // A failed confirmation leaves the store at its default "00000", which shows nothing was
        // written.
        assertEquals("00000", new PasswordStore(app).getPassword());
        // After the mismatch all four boxes are cleared for a fresh try.
        assertEquals("||||", boxes(lock));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theSavedPasswordUnlocksAndAWrongOneBlinks() {
        new PasswordStore(app).setPassword("2580");
        PasswordChange lock = open();
        assertEquals(app.getString(R.string.enter_password),
                ((TextView) lock.findViewById(R.id.txtPleaseEnterPassword)).getText().toString());
        // Three right digits and one wrong one: the last box gets an animation, the phone vibrates
        // for AppState.vibratePattern ms, and no screen opens.
        press(lock, R.id.btn_num2, R.id.btn_num5, R.id.btn_num8, R.id.btn_num1);
        assertNotNull(lock.findViewById(R.id.btn_passwd4).getAnimation());
        assertEquals(AppState.vibratePattern, vibrated());
        assertEquals(app.getString(R.string.correct_password), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        press(lock, R.id.btn_num2, R.id.btn_num5, R.id.btn_num8, R.id.btn_num0);
        // The right code sets passwordUnlocked, which the reset leaves false before each test, and
        // then opens home.
        assertTrue(AppState.passwordUnlocked);
        assertEquals(MainActivity.class.getName(), nextScreen());
    }

    @Test
    public void deleteTakesTheLastStarBackAndClearTakesThemAll() {
        PasswordChange lock = open();
        press(lock, R.id.btn_num1, R.id.btn_num2, R.id.btn_num3);
        press(lock, R.id.btn_del);
        // Three stars less one leaves two, and btn_hint then clears them all.
        assertEquals("*|*|||", boxes(lock));
        press(lock, R.id.btn_hint);
        assertEquals("||||", boxes(lock));
    }

    @Test
    public void backFinishesOverHomeAndElseOpensSettings() {
        PasswordChange lock = open();
        // While MainActivity is not running, back starts the settings page instead of just
        // closing.
        lock.onBackPressed();
        assertEquals(SettingPage.class.getName(), nextScreen());
        // Once home is marked as running, back only finishes the lock screen.
        MainActivity.isRunning = true;
        lock.onBackPressed();
        assertTrue(lock.isFinishing());
    }
}
