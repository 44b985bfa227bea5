/*
 * Supplies a logger that writes only error messages to Android Log and drops debug and info
 * messages.
 */
package com.tencent.aegis.core

import android.util.Log

lateinit var defaultLogcat :ILogcat
var debugLogcat = object :ILogcat{
    override fun d(tag: String, msg: String) {
    }

    override fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }

    override fun i(tag: String, msg: String) {
    }
}.also {
    // Runs once when debugLogcat is initialized, so reassigning debugLogcat later leaves
    // defaultLogcat on this object.
    defaultLogcat = it
}
