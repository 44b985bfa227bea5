package com.rs.dhb.goods.view

import com.rs.dhb.goods.model.NOptionsResult

/**
 * 选中一个一级规格
 */
interface OptionItemClickView {
    fun onOptionClick(firstOption: NOptionsResult.FirstOption)
}
