/*
 * Robolectric tests for the settings screen. Toggling a site's checkbox writes that site's
 * visibility preference and changes the names the home screen shows. The change-password button
 * starts a lock screen that takes the old code, then the new code twice. Helpers press the digit
 * keypad and read list rows, and the password test first seeds the stored password.
 */
package setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;

import com.belririx.socialmedia.HomeTest;
import com.belririx.socialmedia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import password.PasswordChange;
import preferences.PasswordStore;
import prefs.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class SettingPageTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Indexed by digit value, so KEYS[3] is the id of btn_num3.
     */
    private static final int[] KEYS = {R.id.btn_num0, R.id.btn_num1, R.id.btn_num2, R.id.btn_num3, R.id.btn_num4,
            R.id.btn_num5, R.id.btn_num6, R.id.btn_num7, R.id.btn_num8, R.id.btn_num9};

    private static void type(PasswordChange lock, String digits) {
        for (char digit : digits.toCharArray()) {
            // Subtracting '0' turns '7' into 7; a non-digit character falls outside the array and
            // throws.
            lock.findViewById(KEYS[digit - '0']).performClick();
        }
    }

    private static CheckBox checkBoxOf(ListView list, int position) {
        // getChildAt counts laid-out children, so a position only works once its row has been
        // drawn.
        return list.getChildAt(position).findViewById(R.id.checkBox2);
    }

    private static String homeNames() {
        return HomeTest.shownNames(HomeTest.showHome());
    }

    @Test
    public void aCheckboxHidesAndShowsASiteOnTheHomeScreen() {
        ListView list = Robolectric.buildActivity(SettingPage.class).setup().get().findViewById(R.id.appList);
        // Runs pending main-thread work so the list rows exist before checkBoxOf reads them.
        shadowOf(Looper.getMainLooper()).idle();
        // Row 1 is the Twitter row: the first click stores "false" and removes Twitter from home,
        // and the second click restores both.
        checkBoxOf(list, 1).performClick();
        assertEquals("false", new AppPrefs(app).getPref("Twitter", null));
        assertEquals("Facebook Instagram LinkedIn", homeNames());
        checkBoxOf(list, 1).performClick();
        assertEquals("true", new AppPrefs(app).getPref("Twitter", null));
        assertEquals("Facebook Twitter Instagram LinkedIn", homeNames());
    }

    private PasswordChange openChangePassword() {
        Robolectric.buildActivity(SettingPage.class).setup().get().findViewById(R.id.btnChangePassword).performClick();
        // The intent the button fired is reused to build PasswordChange, so any extras it carries
        // reach the lock screen.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(PasswordChange.class, intent).setup().get();
    }

    @Test
    public void changePasswordAsksForTheOldOneThenTheNewOneTwice() {
        new PasswordStore(app).setPassword("1111");
        PasswordChange lock = openChangePassword();
        type(lock, "1111");
        type(lock, "2222");
        type(lock, "2222");
        assertEquals(app.getString(R.string.password_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals("2222", new PasswordStore(app).getPassword());

        lock = openChangePassword();
        // The old code 1111 is now stale, so the toast appears and the stored 2222 stays
        // unchanged.
        type(lock, "1111");
        assertEquals(app.getString(R.string.correct_password), ShadowToast.getTextOfLatestToast());
        assertEquals("2222", new PasswordStore(app).getPassword());
    }
}
