// Stand-in for skin.support.content.res.SkinCompatResources of Android-skin-support (not served).
package skin.support.content.res;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

/** Colours and drawables of the current skin: the user theme's where it sets one, else the app's */
public class SkinCompatResources {

    public static int getColor(Context context, int resId) {
        // Here no skin package is consulted, unlike the library.
        Integer color = SkinCompatUserThemeManager.get().getColor(resId);
        return color != null ? color : ContextCompat.getColor(context, resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        Drawable drawable = SkinCompatUserThemeManager.get().getDrawable(context, resId);
        return drawable != null ? drawable : AppCompatResources.getDrawable(context, resId);
    }
}
