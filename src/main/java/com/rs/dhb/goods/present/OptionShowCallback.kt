/*
 * Callback that option views use to report a chosen option with the view that was clicked, or a
 * reset.
 */
package com.rs.dhb.goods.present

import android.view.View
import com.rs.dhb.goods.model.NOptionsResult
import com.rs.dhb.goods.view.OptionItemClickView

interface OptionShowCallback {
    fun onOptionSelected(itemView: View, nOptionsData: NOptionsResult.NOptionsData?, clickView: OptionItemClickView?)

    fun onReset()
}
