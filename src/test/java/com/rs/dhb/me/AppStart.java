/*
 * Starts the app from its launcher with a seeded session and waits until the me page shows the
 * account name. It then prints every visible non-empty text in view order and saves a PNG of the
 * whole window, asserting nothing.
 */
package com.rs.dhb.me;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rs.dhb.R;
import com.rs.dhb.testsupport.AppLaunch;
import com.rs.dhb.testsupport.BackendRule;
import com.rs.dhb.testsupport.Waits;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start (README "Start the app"; not in the test suite); MeFragmentTest checks what it shows.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void start() throws Exception {
        AppLaunch.seedSession("demo-client-skey");
        Activity activity = AppLaunch.start();
        TextView name = activity.findViewById(R.id.me_user_account);
        // A filled account name means the server's reply has reached the page.
        Waits.until(() -> name.getText().length() > 0);

        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("First screen: " + String.join(" | ", texts));
        // A relative path, so the file goes under target in the directory the tests run from.
        File png = new File("target/app-start.png");
        View root = activity.getWindow().getDecorView();
        // The window size follows the fixed qualifiers, 360 × 640 dp at xhdpi, which is twice mdpi
        // density, so about 720 × 1280 pixels; native graphics let draw() paint real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, and the quality argument is ignored for it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not visible skips its whole subtree, so texts under hidden views are left
        // out; a TextView with text is recorded, and a group is walked child by child.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
