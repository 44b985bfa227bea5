/*
 * Supplies the error page for a multi-state container: the layout is inflated when the container
 * asks for a view, its message, image and retry views are bound once that view exists, and retry
 * taps go to a listener the caller sets. setErrorImage and setErrorMessage write to lateinit
 * fields, so calling them before onMultiStateViewCreate throws.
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

class ErrorStateView : MultiState() {

    private lateinit var tvErrorMsg: TextView
    private lateinit var imgError: ImageView
    private lateinit var tvRetry: TextView

    private var retryListener: ErrorRetryListener? = null

    override fun onCreateMultiStateView(
        context: Context,
        inflater: LayoutInflater,
        container: MultiStateContainer
    ): View {
        // Passing false for attachToRoot returns the inflated view without attaching it to the
        // container.
        return inflater.inflate(R.layout.mult_state_error, container, false)

    }

    override fun onMultiStateViewCreate(view: View) {
        tvErrorMsg = view.findViewById(R.id.tv_error_msg)
        imgError = view.findViewById(R.id.img_error)
        tvRetry = view.findViewById(R.id.tv_retry)
        tvRetry.setOnClickListener { onRetryClicked(it) }

    }

    private fun onRetryClicked(view: View) {
        // Nothing happens if no listener has been set; a later setRetryListener call replaces the
        // earlier listener.
        retryListener?.onRetry()
    }

    fun setRetryListener(retry: ErrorRetryListener) {
        this.retryListener = retry
    }

    fun setErrorImage(@DrawableRes imageRes: Int) {
        imgError.setImageResource(imageRes)
    }

    fun setErrorMessage(errorMsg: String) {
        tvErrorMsg.text = errorMsg
    }

    interface ErrorRetryListener {
        fun onRetry()
    }

}
