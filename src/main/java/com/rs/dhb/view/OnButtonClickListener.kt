/*
 * A callback with no arguments that NoGoodsStateView runs when its button is tapped.
 */
package com.rs.dhb.view

interface OnButtonClickListener {

    fun onClick()
}
