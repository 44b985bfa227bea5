/*
 * Renders category rows in a list and keeps a single-choice selection across them. A selected row
 * gets a white background, a visible sign, a hidden divider and larger bold black text. An
 * unselected row gets a grey background, a hidden sign, a visible divider and smaller normal text.
 * Clicking a title marks that item selected and all others unselected, reports its index and
 * category_id to the callback, and redraws every row. Clicks are ignored while
 * CategoryFragment.clickLocked is set.
 */
package com.rs.dhb.base.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rs.dhb.R
import com.rs.dhb.base.callback.AdapterCallback
import com.rs.dhb.categry.activity.CategoryFragment
import com.rs.dhb.categry.model.CategoryResult
import com.rs.dhb.utils.CommonUtil

class FirstCategoryRvAdapter : BaseQuickAdapter<CategoryResult.CategoryItem, BaseViewHolder>(R.layout.item_rv_first_cateogory_layout){

    /**
     * Set through setAdapterCallback; while it is null, clicks still change the selection but
     * nothing is reported.
     */
    private var callback: AdapterCallback? = null

    /**
     * Each branch sets every property the other branch changes, so a reused row view never keeps
     * the previous row's styling.
     */
    override fun convert(helper: BaseViewHolder, item: CategoryResult.CategoryItem) {
        helper!!.setText(R.id.title, item.category_name)
        val tvTitle=helper!!.getView<TextView>(R.id.title)
        if(item.isSelected){
            helper!!.setBackgroundColor(R.id.layout, Color.parseColor("#ffffff"))
            helper!!.setVisible(R.id.sign, true)
            helper!!.setGone(R.id.line_v, false)
            helper!!.setTextColor(R.id.title, Color.parseColor("#000000"))
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtil.getDimens(R.dimen.dimen_27_dip))
            tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        }else{
            helper!!.setBackgroundColor(R.id.layout, Color.parseColor("#f0f0f0"))
            helper!!.setGone(R.id.sign, false)
            helper!!.setVisible(R.id.line_v, true)
            tvTitle.setTextColor(Color.parseColor("#191919"))
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtil.getDimens(R.dimen.dimen_25_dip))
            tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        }
        // A new listener is made on each bind and holds the item, not the position, so the click
        // handler has to find the row by comparing items.
        tvTitle.setOnClickListener(ItemClickListener(item))
    }

    private inner class ItemClickListener(private val item: CategoryResult.CategoryItem) : View.OnClickListener {
        override fun onClick(v: View) {

            if(CategoryFragment.clickLocked){
                return
            }

            // Every item equal to the clicked one is selected and reported with its own index, and
            // all others are cleared; with distinct items, one row ends up selected.
            val size = data.size
            for (i in 0 until size) {
                val item = data[i]
                if (item == this.item) {
                    item.isSelected = true
                    val callback = callback
                    callback?.adapterViewClicked(i, v, item.category_id)
                } else {
                    item.isSelected = false
                }
            }
            // A full refresh is used because both the newly selected row and the previously
            // selected row change.
            notifyDataSetChanged()
        }

    }

    fun setAdapterCallback(callback: AdapterCallback){
        this.callback = callback
    }
}
