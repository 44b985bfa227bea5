/*
 * Top-level helpers, exposed to Java as ContactEntryBinder, that show a contact entry only to
 * logged-in users and open ContactProviderActivity when it is tapped.
 */
@file:JvmName("ContactEntryBinder")

package com.rs.dhb.goods.update

import android.view.View
import com.rs.dhb.me.activity.ContactProviderActivity
import com.rs.dhb.utils.AccountUtils
import com.rs.dhb.utils.SkinThemeManager

/**
 * 已登录时显示联系入口并绑定点击跳转，否则隐藏。
 */
fun bindContactEntry(view: View?) {
    // A null view returns with nothing changed.
    view ?: return
    if (AccountUtils.isLogin()) {
        view.visibility = View.VISIBLE
        val context = view.context
        view.setOnClickListener { ContactProviderActivity.start(context) }
    } else {
        view.visibility = View.GONE
    }
}

/**
 * 已登录时设置皮肤背景并绑定联系入口，否则隐藏。
 */
fun applySkinContactEntry(view: View?) {
    view ?: return
    if (AccountUtils.isLogin()) {
        view.background =
            SkinThemeManager.getInstance().drawables["skin_bottom_round_rect"]
        // The background is set first; bindContactEntry then checks login again and sets
        // visibility and the click target.
        bindContactEntry(view)
    } else {
        view.visibility = View.GONE
    }
}
