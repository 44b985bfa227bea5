// Stand-in for skin.support.widget.SkinCompatHelper of Android-skin-support (not served).
package skin.support.widget;

public abstract class SkinCompatHelper {
    public static final int INVALID_ID = 0;

    /** The id itself when a skin may replace it; INVALID_ID for no id and for the framework's (0x01...) */
    public static int checkResourceId(int resId) {
        return resId == 0 || (resId >>> 24) == 0x01 ? INVALID_ID : resId;
    }
}
