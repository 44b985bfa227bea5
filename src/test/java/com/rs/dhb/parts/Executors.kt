package com.rs.dhb.parts

import com.rs.dhb.mainthread.MainThreadExecutor

/** An executor as the app's Kotlin classes make one */
class PartExecutor : MainThreadExecutor
