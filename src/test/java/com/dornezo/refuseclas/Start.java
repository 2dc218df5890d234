/*
 * Prints the visible texts and saves a screenshot of the launcher screen, rather than asserting
 * anything. It builds MainActivity and lets posted work run. It walks the window's view tree, then
 * any dialog that is showing, printing each visible non-empty text. It draws the screen, then the
 * dimmed and centred dialog, into one PNG.
 */
package com.dornezo.refuseclas;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornezo.refuseclas.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * README's start: launches the launcher activity under Robolectric, prints the texts that show on
 * screen (the activity's, then any dialog's) and saves a picture of it as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {

    @Test
    public void start() throws Exception {
        // setup() runs the activity through create, start and resume. Idling the main looper then
        // runs work the activity posted, such as showing a dialog, before anything is read.
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        print(screen);
        // The bitmap takes the decor view's size, which the w360dp-h640dp qualifier fixes.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogView = dialog.getWindow().getDecorView();
            System.out.println("== dialog");
            print(dialogView);
            // The dialog's window is drawn separately, so the picture gets a half-alpha black wash
            // first. The canvas is then moved so the dialog sits centred. For example, a 1080px
            // screen and an 800px dialog give an x offset of 140.
            canvas.drawARGB(0x80, 0, 0, 0);
            canvas.translate((screen.getWidth() - dialogView.getWidth()) / 2f, (screen.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        // FileOutputStream throws if the target directory does not exist, so the test fails unless
        // target/ is there.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/start.png");
    }

    private static void print(View view) {
        // A view with no visible rect is skipped along with its whole subtree. Children are
        // visited in index order, so texts print top-down in layout order.
        if (!view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
