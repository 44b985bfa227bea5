/*
 * Top-level binders, exposed to Java as TipTextBinder, that show a tip TextView with its message,
 * or hide it when the message is empty or the goods are multi-spec.
 */
@file:JvmName("TipTextBinder")

package com.rs.dhb.goods.update

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.rs.dhb.goods.model.GoodsItem
import com.rs.dhb.goods.model.NGoodsDetailResult.NGoodsDetailData

/**
 * 提示文字绑定：有提示且非多规格时显示提示，否则隐藏。
 */
fun bindSpecialTip(tv: TextView, item: GoodsItem) {
    val tip = item.specialTipMsg
    val need = !TextUtils.isEmpty(tip) && !item.isMultiple
    if (need) {
        tv.visibility= View.VISIBLE
        tv.text  =tip
    } else {
        tv.visibility=View.GONE
    }
}

/**
 * Same rule for goods detail data: promotion_limit_msg is shown only when it is non-empty and
 * isMulti is false; otherwise the view is GONE.
 */
fun bindPromotionLimitTip(tv: TextView, item: NGoodsDetailData) {
    val tip = item.promotion_limit_msg
    val need = !TextUtils.isEmpty(tip) && !item.isMulti
    if (need) {
        tv.visibility=View.VISIBLE
        tv.setText(tip)
    } else {
        tv.visibility=View.GONE
    }
}
