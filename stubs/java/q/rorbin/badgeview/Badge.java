// Stand-in for q.rorbin.badgeview.Badge of BadgeView (not served): the members this app calls.
package q.rorbin.badgeview;

/**
 * A number badge drawn on a target view; each setter redraws it and returns the badge
 */
public interface Badge {
    /**
     * 0 hides the badge, a negative number shows a dot
     */
    Badge setBadgeNumber(int badgeNum);

    /**
     * false shows numbers above 99 as "99+"
     */
    Badge setExactMode(boolean isExact);

    Badge setShowShadow(boolean showShadow);

    Badge setBadgeBackgroundColor(int color);

    Badge setBadgeTextColor(int color);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setBadgePadding(float padding, boolean isDpValue);

    /**
     * A combination of Gravity.START/END/CENTER and TOP/BOTTOM/CENTER within the target
     */
    Badge setBadgeGravity(int gravity);

    /**
     * Distance of the badge from the target's edges given by the gravity
     */
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);
}
