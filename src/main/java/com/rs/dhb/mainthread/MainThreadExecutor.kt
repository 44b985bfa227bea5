/*
 * Lets any implementing class run Runnables on the main thread through one shared Handler. Every
 * post is tagged with the implementing object as its token, so removeCallbacksAndMessages2 cancels
 * only that object's pending posts. post and postDelayed both pass through postAtTime2.
 */
package com.rs.dhb.mainthread

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

interface MainThreadExecutor {

    /**
     * Overriding this getter does not redirect posts, because the methods use mainHandler
     * directly.
     */
    val handler: Handler
        get() = mainHandler

    fun post(runnable: Runnable): Boolean {
        return this.postDelayed(runnable, 0)
    }

    fun postDelayed(runnable: Runnable, delayMillis: Long): Boolean {
        // A negative delay is clamped to zero, so a delay of -50 behaves like post.
        return this.postAtTime2(runnable, SystemClock.uptimeMillis() + if (delayMillis < 0) 0L else delayMillis)
    }

    // Posts are tagged with this executor so removeCallbacksAndMessages2 only clears its own
    fun postAtTime2(runnable: Runnable, uptimeMillis: Long): Boolean {
        return mainHandler.postAtTime(runnable, this, uptimeMillis)
    }

    /**
     * Removal ignores the token, so the same Runnable posted by other executors is also removed.
     */
    fun removeCallbacks2(runnable: Runnable) {
        mainHandler.removeCallbacks(runnable)
    }

    fun removeCallbacksAndMessages2() {
        mainHandler.removeCallbacksAndMessages(this)
    }

    companion object {
        val mainHandler = Handler(Looper.getMainLooper())
    }
}
