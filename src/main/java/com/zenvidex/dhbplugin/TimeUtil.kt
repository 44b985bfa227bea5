package com.zenvidex.dhbplugin

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

object TimeUtil {
    val TAG = "TimeUtil"

    /**
     * 返回当前的时间的字符串格式
     *
     * @param format 时间格式
     * @return 按 format 格式化的当前时间
     */

    fun format(format: SimpleDateFormat): String {
        return format.format(Date())
    }

    /**
     * UTC datetime 格式，按 +8:00 读入，再加 8 小时即为 UTC 时刻
     */
    @SuppressLint("SimpleDateFormat")
    val utcFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").apply { timeZone = TimeZone.getTimeZone("GMT+08:00") }

    /**
     * Millisecond precision in file names; SimpleDateFormat instances are not thread-safe when
     * shared.
     */
    val fileNameFormat: SimpleDateFormat = SimpleDateFormat("yyyyMMdd_HHmmssSSS")

    fun parseUtcToMillis(utcTime: String): Long{
        val date = utcFormat.parse(utcTime)
        val calendar = Calendar.getInstance(utcFormat.timeZone)
        calendar.time = date
        // Adds 8 hours to the instant read as +8:00 time, which gives the true UTC millis on any
        // device; HOUR overflow rolls into the next day.
        calendar.set(Calendar.HOUR, calendar[Calendar.HOUR] + 8) // 转换为 +8:00 时区
        val newDate = calendar.time
        return newDate.time
    }
}
