/*
 * Shows first-level goods options as a single horizontal row inside a vertical-option area of a
 * multi-option dialog, reusing the inherited firstOption list, optionData and click callback.
 * findRecyclerView shows verticalOptionParent and inflates the list layout into it. It then
 * returns the list and, after layout, posts a width check that may attach a VerticalOptionDrawer
 * behind an expand icon. Each row draws the option name with a selection underline and colour,
 * plus a count badge. Drawer clicks come back through onOptionClick into callBackOptionClick.
 */
package com.rs.dhb.goods.present

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rs.dhb.R
import com.rs.dhb.goods.model.NOptionsResult.FirstOption
import com.rs.dhb.utils.CommonUtil
import com.rs.dhb.utils.ScreenUtils
import com.rs.dhb.view.SkinTextView
import com.rs.dhb.view.VerticalOptionDrawer

class VerticalGoodsMultiDialogOptionShowPresent : HorizontalGoodsMultiDialogOptionShowPresent(), VerticalOptionDrawer.OnOptionClickListener {

    override fun getAdapter(): BaseQuickAdapter<FirstOption, BaseViewHolder> {
        // Rows are backed by the inherited firstOption list; each bind redraws the name and
        // underline first, then the count badge for that option.
        return object : BaseQuickAdapter<FirstOption, BaseViewHolder>(R.layout.layout_vertical_goods_multi_dialog_option, firstOption) {
            override fun convert(helper: BaseViewHolder, item: FirstOption) {
                setOptionNameViewData(helper, item)
                setCountTvViewData(item, helper)
            }
        }
    }

    /**
     * Horizontal orientation lays the options out in one scrolling row, and that row's width is
     * what setupOptionDrawer compares with the screen width.
     */
    override fun getLinearLayoutManager(context: Context?): RecyclerView.LayoutManager {
        return LinearLayoutManager(context).apply { orientation = LinearLayoutManager.HORIZONTAL }
    }

    override fun findRecyclerView(view: View): RecyclerView {
        val verticalOptionParent = view.findViewById<ViewGroup>(R.id.verticalOptionParent)
        verticalOptionParent.visibility = View.VISIBLE
        val context= view.context
        // With a non-null root, inflate attaches the layout to verticalOptionParent and returns
        // that parent, so the two lookups below search inside it.
        val inflate = LayoutInflater.from(view.context)
            .inflate(R.layout.layout_vertical_option, verticalOptionParent)
        val verticalOptionIv = inflate.findViewById<ImageView>(R.id.verticalOptionIv)
        val verticalOptionRv = inflate.findViewById<RecyclerView>(R.id.verticalOptionRv)
        // Deferred with post so the width check runs once the list has been laid out; checked
        // immediately, measuredWidth could still be 0 and the expand icon would be hidden.
        verticalOptionRv.post {
            setupOptionDrawer(verticalOptionRv, context, view, this, verticalOptionIv)
        }
        return verticalOptionRv
    }

    private fun setCountTvViewData(option: FirstOption, holder: BaseViewHolder) {
        val optionNum = option.getOptionNum(optionData)
        val countTvView = holder.getView<TextView>(R.id.countTv)
        // The count is the option's tally against optionData; INVISIBLE rather than GONE keeps the
        // badge's space in the row when the count is 0 or less.
        countTvView.text = CommonUtil.roundBySystemNoZeroEnd(optionNum.toString())
        if (optionNum > 0) {
            countTvView.visibility = View.VISIBLE
        } else {
            countTvView.visibility = View.INVISIBLE
        }
    }

    private fun setOptionNameViewData(holder: BaseViewHolder, option: FirstOption){
        val optionNameTv = holder.getView<SkinTextView>(R.id.optionName)
        optionNameTv.text = option.options_name
        val lineTv = holder.getView<TextView>(R.id.line)
        if (option.isSelect) {
            lineTv.visibility = View.VISIBLE
            optionNameTv.setSkinTextColor(R.color.skin_logo)
        } else {
            lineTv.visibility = View.INVISIBLE
            optionNameTv.setTextColor(optionNameTv.resources.getColor(R.color.black))
        }
        // measure(0,0) passes UNSPECIFIED specs, which gives the name's natural width; the
        // underline is set to that width, so a name measuring 120px gets a 120px line.
        optionNameTv.measure(0,0)
        val width = optionNameTv.measuredWidth
        val layoutParams = lineTv.layoutParams
        layoutParams.width = width
        lineTv.layoutParams = layoutParams
    }

    /**
     * VerticalOptionDrawer receives this presenter in initData, and its clicks arrive here with a
     * position that is passed on unchanged.
     */
    override fun onOptionClick(position: Int) {
        callBackOptionClick(position)
    }

    companion object {

        // 选项列表宽度达到屏幕宽度时，显示展开按钮并初始化选项抽屉
        private fun setupOptionDrawer(verticalOptionRv: RecyclerView, context: Context?, view: View, present: VerticalGoodsMultiDialogOptionShowPresent,
            verticalOptionIv: ImageView,
        ) {
            if (verticalOptionRv.measuredWidth >= ScreenUtils.getScreenWidth(context)) {
                val verticalOptionDrawer = view.findViewById<VerticalOptionDrawer>(R.id.verticalOptionDrawer)
                // initData runs only when optionData is non-null; the icon's visibility below does
                // not depend on it.
                present.optionData?.apply {
                    verticalOptionDrawer.initData(this, present)
                }
                verticalOptionIv.visibility = View.VISIBLE
                verticalOptionIv.setOnClickListener { openOptionDrawer(verticalOptionDrawer, it) }
            } else {
                verticalOptionIv.visibility = View.GONE
            }
        }

        private fun openOptionDrawer(optionDrawer: VerticalOptionDrawer, view: View) {
            optionDrawer.switchDrawer()
        }
    }
}
