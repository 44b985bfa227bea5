package com.zenvidex.dhbplugin

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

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
     * UTC datetime 格式
     */
    @SuppressLint("SimpleDateFormat")
    val utcFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")

    /**
     * Millisecond precision in file names; SimpleDateFormat instances are not thread-safe when
     * shared.
     */
    val fileNameFormat: SimpleDateFormat = SimpleDateFormat("yyyyMMdd_HHmmssSSS")

    fun parseUtcToMillis(utcTime: String): Long{
        val date = utcFormat.parse(utcTime)
        val calendar = Calendar.getInstance()
        calendar.time = date
        // Adds 8 hours to the parsed instant, so the returned millis are shifted rather than true
        // UTC; HOUR overflow rolls into the next day.
        calendar.set(Calendar.HOUR, calendar[Calendar.HOUR] + 8) // 转换为 +8:00 时区
        val newDate = calendar.time
        return newDate.time
    }
}
