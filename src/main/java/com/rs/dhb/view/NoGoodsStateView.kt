/*
 * Supplies the page shown when there are no goods, for a multi-state container: it inflates its
 * own layout on request, binds the message, image and button views once that view exists, and
 * sends button taps to an OnButtonClickListener. The setters write to lateinit fields, so they
 * must run only after onMultiStateViewCreate.
 */
package com.rs.dhb.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.rs.dhb.R
import com.zy.multistatepage.MultiState
import com.zy.multistatepage.MultiStateContainer

class NoGoodsStateView : MultiState() {

    private lateinit var tvErrorMsg: TextView
    private lateinit var imgError: ImageView
    private lateinit var tvButton: TextView

    /**
     * Holds at most one listener, and setOnButtonClickListener replaces it; taps are dropped while
     * it is null.
     */
    private var buttonClickListener: OnButtonClickListener? = null

    override fun onCreateMultiStateView(
        context: Context,
        inflater: LayoutInflater,
        container: MultiStateContainer
    ): View {
        return inflater.inflate(R.layout.zenvidex_mult_state_no_goods, container, false)

    }

    override fun onMultiStateViewCreate(view: View) {
        tvErrorMsg = view.findViewById(R.id.tv_error_msg)
        imgError = view.findViewById(R.id.img_error)
        tvButton = view.findViewById(R.id.tvButton)
        // The click is bound here because this is the first point at which tvButton exists.
        tvButton.setOnClickListener { onButtonClicked(it) }

    }

    private fun onButtonClicked(view: View) {
        buttonClickListener?.onClick()
    }

    fun setOnButtonClickListener(onButtonClickListener: OnButtonClickListener) {
        this.buttonClickListener = onButtonClickListener
    }
    fun setErrorImage(@DrawableRes imageRes: Int) {
        imgError.setImageResource(imageRes)
    }

    fun setErrorMessage(errorMsg: String) {
        tvErrorMsg.text = errorMsg
    }

}
