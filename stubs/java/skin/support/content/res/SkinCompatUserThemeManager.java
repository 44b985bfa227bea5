// Stand-in for skin.support.content.res.SkinCompatUserThemeManager of Android-skin-support (not served):
// the members this app calls.
package skin.support.content.res;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Colours and drawable files by resource id; the files are read when asked for
 */
public class SkinCompatUserThemeManager {
    private static SkinCompatUserThemeManager instance;

    private final Map<Integer, Integer> colors = new HashMap<>();
    private final Map<Integer, String> drawablePaths = new HashMap<>();

    public static synchronized SkinCompatUserThemeManager get() {
        if (instance == null) {
            instance = new SkinCompatUserThemeManager();
        }
        return instance;
    }

    public synchronized void addColorState(@ColorRes int colorRes, String colorDefault) {
        if (TextUtils.isEmpty(colorDefault)) {
            return;
        }
        try {
            colors.put(colorRes, Color.parseColor(colorDefault));
        } catch (IllegalArgumentException e) {
            // not a colour: the app's colour stays
        }
    }

    public synchronized void addDrawablePath(@DrawableRes int drawableRes, String drawablePath) {
        if (TextUtils.isEmpty(drawablePath) || !new File(drawablePath).isFile()) {
            return;
        }
        drawablePaths.put(drawableRes, drawablePath);
    }

    /**
     * Does nothing in this stub: the colours and paths last only while the process runs, and shown
     * views keep their look. The library's apply saves the user theme in preferences and tells
     * skinned views to update.
     */
    public void apply() {
        // nothing to refresh: getDrawable reads the files each time
    }

    public synchronized void clearColors() {
        colors.clear();
    }

    public synchronized void clearDrawables() {
        drawablePaths.clear();
    }

    synchronized Integer getColor(int resId) {
        return colors.get(resId);
    }

    synchronized Drawable getDrawable(Context context, int resId) {
        String path = drawablePaths.get(resId);
        if (path == null) {
            return null;
        }
        Bitmap bitmap;
        try (InputStream in = new FileInputStream(path)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }
}
