/*
 * Binds each tier row of a quantity-based price list: a comparison symbol plus the tier's start
 * quantity, the tier price, the shared base unit after a slash, and the unit price drawn struck
 * through.
 */
package com.rs.dhb.goods.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rs.dhb.R
import com.rs.dhb.goods.model.NOptionsResult
import com.zenvidex.dhbplugin.number.NumberUtil

class CommonNumberPriceAdapter(layoutResId: Int, data: List<NOptionsResult.NumberPrice?>?, private var baseUnits: String) :
    BaseQuickAdapter<NOptionsResult.NumberPrice?, BaseViewHolder?>(layoutResId, data) {
    /**
     * 获取阶梯价格标准
     */
    private fun getPriceStartSymbol(price: NOptionsResult.NumberPrice?): String {
        // A start of 0 gets a strict ">", any other start gets "≥", so a tier starting at "10"
        // reads "≥10".
        return if (NumberUtil.toDouble(price?.start) == 0.0) ">" else "\u2265"
    }

    override fun convert(holder: BaseViewHolder?, price: NOptionsResult.NumberPrice?) {
        holder?.getView<TextView>(R.id.m1_num)?.text = getPriceStartSymbol(price) + price?.start
        holder?.getView<TextView>(R.id.m1_priceV)?.text = price?.price
        // The same base unit, fixed at construction, is shown on every row.
        holder?.getView<TextView>(R.id.m1_unitV)?.text = " /" + baseUnits
        holder?.getView<TextView>(R.id.m1_oldPrice)?.text = price?.unit_price
        //设置原价中横线
        holder?.getView<TextView>(R.id.m1_oldPrice)?.paint?.isStrikeThruText = true
    }
}
