/*
 * A fade animation builder and a null-tolerant call to stop a RecyclerView's scrolling.
 */
package com.zenvidex.dhbplugin.anim;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.recyclerview.widget.RecyclerView;

public class AnimUtil {

    /** 透明度动画，结束后保持最终状态 */
    public static Animation alphaAnimation(float from, float to, long duration, long offset) {
        AlphaAnimation animation = new AlphaAnimation(from, to);
        animation.setDuration(duration);
        // The fade starts this many milliseconds after the animation is started.
        animation.setStartOffset(offset);
        animation.setFillAfter(true);
        return animation;
    }

    public static void stopScroll(RecyclerView recyclerView) {
        if (recyclerView != null) {
            recyclerView.stopScroll();
        }
    }
}
