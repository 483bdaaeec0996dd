/*
 * Starts the splash screen the way a launcher tap would, follows the first activity it starts, if
 * there is one, and builds that activity fully. It then reports which activity is in front and
 * whether a dialog is showing, and prints every visible non-empty text. Finally it draws the
 * window, with any shown dialog centred on top, into a single PNG.
 */
package com.belririx.socialmedia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The start: does the phone's part of a tap on the launcher icon, then prints the screen in front
 * and writes target/screen.png. Run it with: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void launch() throws Exception {
        Intent tap = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Steps through the lifecycle by hand up to visible(), so the decor view is attached and
        // has a size to draw.
        Activity front = Robolectric.buildActivity(ActivitySplash.class, tap).create().start().resume().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A null intent means the splash stayed in front, as it does after its no-network toast.
        if (next != null) {
            // Resolving the class by name lets whichever screen the splash chose be built with its
            // own intent.
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            front = Robolectric.buildActivity(screen, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean dialogShown = dialog != null && dialog.isShowing();
        System.out.println("Screen in front: " + front.getClass().getName() + (dialogShown ? ", with a dialog" : ""));
        View window = front.getWindow().getDecorView();
        printTexts(window);
        // The bitmap takes the window's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        window.draw(canvas);
        if (dialogShown) {
            View dialogWindow = dialog.getWindow().getDecorView();
            System.out.println("Dialog:");
            printTexts(dialogWindow);
            // Shifts the canvas by half of each size difference to centre the dialog; for example,
            // a 1080-wide window and an 800-wide dialog give a 140-pixel x offset.
            canvas.translate((window.getWidth() - dialogWindow.getWidth()) / 2f, (window.getHeight() - dialogWindow.getHeight()) / 2f);
            dialogWindow.draw(canvas);
        }
        try (FileOutputStream png = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Screen written to target/screen.png");
    }

    /**
     * Walks the view tree depth first and prints shown TextViews, buttons included since they
     * extend TextView, in tree order.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
