/*
 * Runs a four-slot lock screen in one of three modes chosen in onCreate: changing the stored
 * password (current, then new, then confirm), unlocking against the stored password, or creating a
 * first password (new, then confirm). Each key press goes from onClick to handleDigit, which fills
 * the next empty slot, shows "*" there and keeps the real character in firstDigit to fourthDigit.
 * When the fourth slot fills, the joined string is checked according to awaitingLogin and stage,
 * which move the screen to its next step. Passwords are read and written through PasswordStore,
 * and a confirmed one also sets flags in the "STARTAPP" preferences.
 */
package password;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.belririx.socialmedia.MainActivity;
import com.belririx.socialmedia.R;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.c_2;

import preferences.PasswordStore;
import utils.AppState;
import utils.ToastHelper;

import java.util.ArrayList;

import setting.SettingPage;

/**
 * Activity to handle the lock screen.
 */

public class PasswordChange extends Activity implements View.OnClickListener {

    /**
     * Steps of the entry flow: CHANGE_PASSWORD checks the current password, NEW takes a new one,
     * and CONFIRM compares a second entry with it.
     */
    private enum PasswordStage {
        OLD, NEW, CONFIRM, CHANGE_PASSWORD
    }

    /**
     * passwordButton1 to passwordButton4 are display slots, not keys; an empty label marks a slot
     * as free.
     */
    private Button passwordButton1, passwordButton2, passwordButton3,
            passwordButton4, numberButton0, numberButton1, numberButton2,
            numberButton3, numberButton4, numberButton5, numberButton6,
            numberButton7, numberButton8, numberButton9, hintButton,
            deleteButton,hashButton,starButton,dollarButton;
    private TextView promptText;
    private PasswordStage stage;
    private String confirmPassword;
    private String oldPassword;
    /**
     * Holds the first entry of a new password so the CONFIRM step can compare against it.
     */
    private String newPassword;
    private NativeExpressAdView adView;

    boolean locked = false;

    ArrayList<String> history = new ArrayList<String>();

    /**
     * adView is set only by setupAd on the unlock path, so on the change and create paths these
     * null checks skip the ad calls.
     */
    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (adView != null) {
            adView.c();
        }
        super.onDestroy();
    }

    /** Called when leaving the activity */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.b();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.a();
        }

    }

    /**
     * Finishing whenever the screen is hidden means it is rebuilt through onCreate, and its mode
     * chosen again, each time it is opened.
     */
    @Override
    protected void onStop() {
        super.onStop();
        this.finish();
    }

    /**
     * Real characters of the four slots, in order; the slots themselves only show "*".
     */
    String firstDigit = "", secondDigit = "", thirdDigit = "", fourthDigit = "";

    private boolean isChangingPassword = false;
    /**
     * True only on the unlock path, from onCreate until a correct entry; while set, every full
     * entry is checked against the stored password whatever the stage.
     */
    private boolean awaitingLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lock_screen);
        passwordButton1 = (Button) findViewById(R.id.btn_passwd1);
        passwordButton2 = (Button) findViewById(R.id.btn_passwd2);
        passwordButton3 = (Button) findViewById(R.id.btn_passwd3);
        passwordButton4 = (Button) findViewById(R.id.btn_passwd4);

        numberButton0 = (Button) findViewById(R.id.btn_num0);
        numberButton1 = (Button) findViewById(R.id.btn_num1);
        numberButton2 = (Button) findViewById(R.id.btn_num2);
        numberButton3 = (Button) findViewById(R.id.btn_num3);
        numberButton4 = (Button) findViewById(R.id.btn_num4);
        numberButton5 = (Button) findViewById(R.id.btn_num5);
        numberButton6 = (Button) findViewById(R.id.btn_num6);
        numberButton7 = (Button) findViewById(R.id.btn_num7);
        numberButton8 = (Button) findViewById(R.id.btn_num8);
        numberButton9 = (Button) findViewById(R.id.btn_num9);
        hashButton = (Button) findViewById(R.id.btn_hax);
        dollarButton = (Button) findViewById(R.id.btn_doller);
        starButton = (Button) findViewById(R.id.btn_star);

        hintButton = (Button) findViewById(R.id.btn_hint);
        deleteButton = (Button) findViewById(R.id.btn_del);

        promptText = (TextView) findViewById(R.id.txtPleaseEnterPassword);

        numberButton0.setOnClickListener(this);
        numberButton1.setOnClickListener(this);
        numberButton2.setOnClickListener(this);
        numberButton3.setOnClickListener(this);
        numberButton4.setOnClickListener(this);
        numberButton5.setOnClickListener(this);
        numberButton6.setOnClickListener(this);
        numberButton7.setOnClickListener(this);
        numberButton8.setOnClickListener(this);
        numberButton9.setOnClickListener(this);
        hintButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        hashButton.setOnClickListener(this);
        dollarButton.setOnClickListener(this);
        starButton.setOnClickListener(this);
        PasswordStore ps = new PasswordStore(this);



        // changePasswordMode is cleared right away, so only this opening of the screen starts in
        // change mode; the next one goes to unlock or create.
        if (AppState.changePasswordMode) { // change password
            isChangingPassword = true;
            AppState.changePasswordMode = false;
            stage = PasswordStage.CHANGE_PASSWORD;
            promptText.setText(getResources().getString(R.string.old_password));
        } else if (!ps.getPassword().equals("00000")) { // unlock password
            // password is present, needs to get unlocked
            setupAd();
            // The unlock path also sets NEW, but handleDigit tests awaitingLogin first, so the
            // stage only matters once unlocking succeeds.
            stage = PasswordStage.NEW;

            promptText.setText(getResources().getString(R.string.enter_password));
            awaitingLogin = true;

        } else {
            // new password creation
            stage = PasswordStage.NEW;
        }

    }

    private void setupAd() {
        adView = (NativeExpressAdView) findViewById(R.id.adView);
        // Initiate a generic request to load it with an ad.
        c_2.a_2 adRequestBuilder =
                new c_2.a_2().b(getResources().getString(R.string.native_add));
        adView.a(adRequestBuilder.a());
    }



    @Override
    public void onBackPressed() {
        // Back never takes the default action: with MainActivity running this screen closes,
        // otherwise SettingPage is opened on top.
        if (MainActivity.isRunning) {
            finish();
        } else {
            startActivity(new Intent(this, SettingPage.class));
        }
    }

    /**
     * Takes the label text of the pressed key, so the symbol keys add their labels just as digit
     * keys do.
     */
    void handleDigit(String s) {
        // Fills the first empty slot from left to right; with all four already full nothing is
        // stored and the check below runs again on the same input.
        if (passwordButton1.getText().toString().equalsIgnoreCase("")) {
            firstDigit = s;
            passwordButton1.setText("*");
        } else if (passwordButton2.getText().toString().equalsIgnoreCase("")) {
            secondDigit = s;

            passwordButton2.setText("*");
        } else if (passwordButton3.getText().toString().equalsIgnoreCase("")) {
            thirdDigit = s;
            passwordButton3.setText("*");
        } else if (passwordButton4.getText().toString().equalsIgnoreCase("")) {
            fourthDigit = s;
            passwordButton4.setText("*");
        }
        // Runs once the fourth slot is full; the input is the four stored labels joined in slot
        // order, e.g. keys 1, 2, 3, 4 give "1234".
        if (!passwordButton4.getText().toString().equalsIgnoreCase("")) {
            String inputPassword = firstDigit + secondDigit + thirdDigit
                    + fourthDigit;

            PasswordStore ps = new PasswordStore(this);
            if (awaitingLogin) {
                // A match sets AppState.passwordUnlocked and opens MainActivity; clearing
                // awaitingLogin hands later entries to the stage checks.
                if (ps.getPassword().equals(inputPassword)) {
                    AppState.passwordUnlocked = true;
                    startActivity(new Intent(this, MainActivity.class));
                    awaitingLogin =false;

                } else {
                    resetWithError();

                    ToastHelper.showToast(
                            getApplicationContext(),
                            getResources().getString(
                                    R.string.correct_password));

                }

            } else if (stage == PasswordStage.CHANGE_PASSWORD) {
                // The current password must be entered first; a match moves to NEW with empty
                // slots.
                if (ps.getPassword().equals(inputPassword)) {
                    stage = PasswordStage.NEW;
                    promptText.setText(getResources().getString(
                            R.string.new_password));
                    clearDigits();
                    newPassword = inputPassword;

                } else {
                    resetWithError();
                    ToastHelper.showToast(
                            getApplicationContext(),
                            getResources().getString(
                                    R.string.correct_password));

                }

            } else if (stage == PasswordStage.OLD
                    && inputPassword.equalsIgnoreCase(ps.getPassword())) {
                clearDigits();
                oldPassword = inputPassword;
                promptText.setText(getResources().getString(
                        R.string.new_password));
                stage = PasswordStage.NEW;

            } else if (stage == PasswordStage.NEW) {
                // First entry of the new password; it is kept, and the next full entry is checked
                // against it in CONFIRM.
                clearDigits();
                newPassword = inputPassword;
                promptText.setText(getResources().getString(
                        R.string.confirm_password));
                stage = PasswordStage.CONFIRM;
                ToastHelper.showToast(this, getResources().getString(
                        R.string.enter_confirm_password));
            } else if (stage == PasswordStage.CONFIRM) {

                confirmPassword = inputPassword;

                // Both entries are compared ignoring case; on a mismatch the stage stays CONFIRM,
                // so e.g. "1234" then "1243" clears the slots and waits for another confirmation,
                // not a new password.
                if (newPassword.equalsIgnoreCase(confirmPassword)) {
                    ToastHelper.showToast(
                            getApplicationContext(),
                            getResources().getString(
                                    R.string.password_successfully));
                    // Written through PasswordStore, so any PasswordStore instance still
                    // registered for changes reloads the new value.
                    ps.setPassword(inputPassword);
                    startActivity(new Intent(this, MainActivity.class));

                    // These flags go to the separate "STARTAPP" file, not the default preferences
                    // that PasswordStore uses, and commit writes them synchronously.
                    SharedPreferences.Editor editor = getSharedPreferences("STARTAPP", MODE_PRIVATE).edit();
                    editor.putBoolean("PasswordActivation",true);
                    editor.putBoolean("PassEnable",true);
                    editor.putBoolean("PassEnableToggle",true);
                    // Apply the edits!
                    editor.commit();

                } else {
                    clearDigits();
                    Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    vibe.vibrate(AppState.vibratePattern);

                    ToastHelper.showToast(
                            getApplicationContext(),
                            getResources().getString(
                                    R.string.password_not_match_any));
                }

            } else {

                // Reached when no branch above applies, e.g. a wrong entry while stage is OLD.
                clearDigits();
                Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibe.vibrate(AppState.vibratePattern);
                ToastHelper.showToast(getApplicationContext(), getResources()
                        .getString(R.string.password_not_match));
            }

        }
    }

    /**
     * Emptying the labels frees the slots for handleDigit, and the stored characters are reset
     * with them.
     */
    private void clearDigits() {
        passwordButton1.setText("");
        passwordButton2.setText("");
        passwordButton3.setText("");
        passwordButton4.setText("");

        firstDigit = "";
        secondDigit = "";
        thirdDigit = "";
        fourthDigit = "";
    }


    /**
     * Used after a wrong entry in unlock or change mode: starts the blink on all four slots,
     * vibrates, empties them, then stops the animations from a background thread.
     */
    private void resetWithError() {

        blink(passwordButton3);
        Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibe.vibrate(AppState.vibratePattern);

        clearDigits();
        // The thread sleeps AppState.sleepDelay before each of the four clear calls, so the slots
        // stop blinking one after another, first to fourth, at that interval; sleeping here leaves
        // the UI thread free.
        new Thread() {
            @Override
            public void run() {
                clearFirstAnimation();
                clearSecondAnimation();
                clearThirdAnimation();
                clearFourthAnimation();

            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_num1:
                handleDigit(numberButton1.getText().toString());
                break;
            case R.id.btn_num2:
                handleDigit(numberButton2.getText().toString());
                break;
            case R.id.btn_num3:
                handleDigit(numberButton3.getText().toString());
                break;
            case R.id.btn_num4:
                handleDigit(numberButton4.getText().toString());
                break;
            case R.id.btn_num5:
                handleDigit(numberButton5.getText().toString());
                break;
            case R.id.btn_num6:
                handleDigit(numberButton6.getText().toString());
                break;
            case R.id.btn_num7:
                handleDigit(numberButton7.getText().toString());
                break;
            case R.id.btn_num8:
                handleDigit(numberButton8.getText().toString());
                break;
            case R.id.btn_num9:
                handleDigit(numberButton9.getText().toString());
                break;
            case R.id.btn_hax:
                handleDigit(hashButton.getText().toString());
                break;
            case R.id.btn_doller:
                handleDigit(dollarButton.getText().toString());
                break;
            case R.id.btn_star:
                handleDigit(starButton.getText().toString());
                break;
            // The hint key empties all four slots and the stored characters.
            case R.id.btn_hint:
                clearDigits();
                break;
            case R.id.btn_num0:
                handleDigit(numberButton0.getText().toString());
                break;
            case R.id.btn_del:
                // Delete empties only the label of the rightmost filled slot; its stored character
                // stays and is overwritten when that slot is filled again.
                if (!passwordButton4.getText().toString().equalsIgnoreCase(""))
                    passwordButton4.setText("");
                else if (!passwordButton3.getText().toString()
                        .equalsIgnoreCase(""))
                    passwordButton3.setText("");
                else if (!passwordButton2.getText().toString()
                        .equalsIgnoreCase(""))
                    passwordButton2.setText("");
                else if (!passwordButton1.getText().toString()
                        .equalsIgnoreCase(""))
                    passwordButton1.setText("");
                break;

            default:
                break;
        }

    }

    private void clearFirstAnimation() {
        try {
            Thread.sleep(AppState.sleepDelay);
            // View changes must run on the UI thread, so only the animation stop is posted there
            // after the sleep.
            runOnUiThread(passwordButton1::clearAnimation);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearSecondAnimation() {
        try {
            Thread.sleep(AppState.sleepDelay);
            runOnUiThread(passwordButton2::clearAnimation);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearThirdAnimation() {
        try {
            Thread.sleep(AppState.sleepDelay);
            runOnUiThread(passwordButton3::clearAnimation);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearFourthAnimation() {
        try {
            Thread.sleep(AppState.sleepDelay);
            runOnUiThread(passwordButton4::clearAnimation);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads R.anim.blink once and starts that single Animation object on all four slots, so they
     * blink together.
     */
    public void blink(View view) {

        Context ctx = this.getApplicationContext();
        Animation repeatanim = AnimationUtils.loadAnimation(ctx, R.anim.blink);
        passwordButton1.startAnimation(repeatanim);
        passwordButton2.startAnimation(repeatanim);
        passwordButton3.startAnimation(repeatanim);
        passwordButton4.startAnimation(repeatanim);

    }

}
