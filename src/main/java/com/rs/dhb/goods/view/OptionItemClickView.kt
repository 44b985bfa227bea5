/*
 * A single callback that receives the clicked NOptionsResult.FirstOption.
 */
package com.rs.dhb.goods.view

import com.rs.dhb.goods.model.NOptionsResult

interface OptionItemClickView {
    fun onOptionClick(firstOption: NOptionsResult.FirstOption)
}
