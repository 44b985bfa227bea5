/*
 * Shows the first-level options of a goods option set as a vertical list, keeps exactly one of
 * them marked selected, and shows each option's current count. onOptionSelected stores the click
 * listener and option data, selects option 0, then finds the RecyclerView and builds a fresh
 * adapter over the same option list. Every click goes through callBackOptionClick, which clears
 * the isSelect flag on all options, sets it on the clicked one, reports it to the listener and
 * redraws the list. The isSelect flags on the shared option objects are the only selection state.
 */
package com.rs.dhb.goods.present

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rs.dhb.R
import com.rs.dhb.goods.model.NOptionsResult
import com.rs.dhb.goods.view.OptionItemClickView
import com.rs.dhb.utils.CommonUtil

/**
 * 多选框 标题
 */
open class HorizontalGoodsMultiDialogOptionShowPresent : GoodsMultiDialogOptionShowPresent {

  /**
   * The adapter is built over this list, so the isSelect flags changed here show up on the next
   * redraw.
   */
  var firstOption: List<NOptionsResult.FirstOption>? = null

  /**
   * Read by each row to work out its count badge.
   */
  open var optionData: NOptionsResult.NOptionsData? = null

  private var recyclerView: RecyclerView? = null
  private var listener: OptionItemClickView? = null
  private var adapter: BaseQuickAdapter<NOptionsResult.FirstOption, BaseViewHolder>? = null

  /**
   * Needs recyclerView to be set first, and replaces any earlier adapter with a new one.
   */
  private fun initView() {
    val ctx = recyclerView?.context
    recyclerView?.layoutManager = getLinearLayoutManager(ctx)
    adapter = getAdapter()
    adapter?.setOnItemClickListener { _: BaseQuickAdapter<*, *>, _: View?, position: Int ->
      callBackOptionClick(position)
    }
    recyclerView?.adapter = adapter
  }

  open fun getAdapter(): BaseQuickAdapter<NOptionsResult.FirstOption, BaseViewHolder> {
    return object : BaseQuickAdapter<NOptionsResult.FirstOption, BaseViewHolder>(
      R.layout.layout_horizontal_goods_multi_dialog_option,
      firstOption
    ) {
      override fun convert(helper: BaseViewHolder, item: NOptionsResult.FirstOption) {
        setOptionNameViewData(helper, item)
        setCountTvViewData(item, helper)
      }
    }
  }

  open fun getLinearLayoutManager(context: Context?): RecyclerView.LayoutManager? {
    return LinearLayoutManager(context)
  }

  private fun setOptionNameViewData(helper: BaseViewHolder, item: NOptionsResult.FirstOption) {
    // The first row gets a drawable background and the other rows a plain color, for both the
    // selected and unselected states.
    val position: Int = helper.adapterPosition
    val optionLl = helper.getView<View>(R.id.optionLl)
    val optionName = helper.getView<TextView>(R.id.optionName)
    optionName.text = item.options_name
    if (item.isSelect) {
      if (position == 0) {
        optionLl.setBackgroundDrawable(
          optionName.resources.getDrawable(R.drawable.bg_horizontal_goods_option_select)
        )
      } else {
        optionLl.setBackgroundColor(Color.WHITE)
      }
      optionName.setTextColor(optionName.resources.getColor(R.color.color_black_ff333333))
    } else {
      if (position == 0) {
        optionLl.setBackgroundDrawable(
          optionName.resources.getDrawable(R.drawable.bg_horizontal_goods_option_default)
        )
      } else {
        optionLl.setBackgroundColor(optionName.resources.getColor(R.color.default_bg1))
      }
      optionName.setTextColor(optionName.resources.getColor(R.color.color_black_ff666666))
    }
  }

  private fun setCountTvViewData(item: NOptionsResult.FirstOption, helper: BaseViewHolder) {
    // The count comes from optionData, so onReset only needs a redraw to show changed counts.
    val optionNum = item.getOptionNum(optionData)
    val countTv = helper.getView<TextView>(R.id.countTv)
    countTv.text = CommonUtil.roundBySystemNoZeroEnd(optionNum.toString())
    if (optionNum > 0) {
      countTv.visibility = View.VISIBLE
    } else {
      // INVISIBLE rather than GONE, so the row keeps its layout space when the count is zero or
      // less.
      countTv.visibility = View.INVISIBLE
    }
  }

  override fun onReset() {
    adapter?.notifyDataSetChanged()
  }

  override fun onOptionSelected(
    itemView: View,
    nOptionsData: NOptionsResult.NOptionsData?,
    clickView: OptionItemClickView?
  ) {
    listener = clickView
    optionData = nOptionsData
    firstOption = nOptionsData?.first_option
    // A null or empty list leaves the view untouched and no option selected.
    if (firstOption != null && firstOption!!.size > 0) {
      // This runs before recyclerView and adapter are set, so on the first call only the flags and
      // listener are affected, with no scroll or redraw.
      callBackOptionClick(0)
      recyclerView = findRecyclerView(itemView)
      recyclerView?.visibility = View.VISIBLE
      initView()
    }
  }

  open fun findRecyclerView(itemView: View): RecyclerView {
    return itemView.findViewById<RecyclerView>(R.id.horizontalOptionRv)
  }

  /**
   * Needs firstOption to be non-null and position to be within its bounds.
   */
  fun callBackOptionClick(position: Int) {
    recyclerView?.smoothScrollToPosition(position)
    val firstOptions: List<NOptionsResult.FirstOption>? = this.firstOption
    val firstOption =
      this.firstOption!![position]
    if (firstOptions != null) {
      for (option in firstOptions) {
        option.isSelect = false
      }
    }
    firstOption.isSelect = true
    if (listener != null) {
      listener!!.onOptionClick(firstOption)
    }
    // A full redraw is used because the previously selected row could be anywhere in the list.
    adapter?.notifyDataSetChanged()
  }
}
