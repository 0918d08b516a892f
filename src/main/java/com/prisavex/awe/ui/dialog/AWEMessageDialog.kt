/*
 * Builds a non-cancelable message dialog whose whole setup travels in its arguments bundle.
 * newInstance stores only the options that are given, and onViewCreated reads them back, falling
 * back to defaults for the missing ones. Every button calls the listener from the bundle first and
 * then dismisses the dialog. In login mode, a single login button replaces the normal button row.
 */
package com.prisavex.awe.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.binding.DialogMessageBinding
import com.asiaworld.expo.R
import com.prisavex.awe.listener.DialogListener
import com.prisavex.awe.ui.base.AWEBaseDialogFragment
import com.prisavex.awe.utils.setTextWithEmpty

class AWEMessageDialog: AWEBaseDialogFragment() {

    private var _binding: DialogMessageBinding? = null

    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_TITLE drops the window title bar, and the Material MinWidth theme keeps the
        // dialog from shrinking to its content width.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Material_Light_Dialog_NoActionBar_MinWidth)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_message, container, false)
        _binding = DialogMessageBinding.bind(view)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val title = arguments?.getString(BUNDLE_TITLE)
        val message = arguments?.getString(BUNDLE_MESSAGE)
        val positiveBtn = arguments?.getString(BUNDLE_POSITIVE_BTN)
        val closeBtn = arguments?.getString(BUNDLE_CLOSE_BTN)
        val listener = arguments?.getParcelable<DialogListener>(BUNDLE_LISTENER)
        // getInt returns 0 for a missing key, so the check below leaves the icon's visibility
        // untouched unless a real resource id was passed.
        val iconRes = arguments?.getInt(BUNDLE_ICON_RES)
        // A missing key reads as false, so login mode is off unless it was requested explicitly.
        val isShownLogin = arguments?.getBoolean(BUNDLE_IS_SHOWN_LOGIN)

        binding.apply {
            // icon
            iconRes?.let {
                if(it > 0) {
                    iconIV.setImageResource(it)
                    iconIV.visibility = View.VISIBLE
                }
            }
            val titleTV = this.titleTV
            val loginBtn = this.loginBtn
            val positiveBtn1 = this.positiveBtn
            val positiveBtnCL = this.positiveBtnCL
            val closeBtn1 = this.closeBtn
            // title
            titleTV.setTextWithEmpty(title)
            // message
            msgTV.setTextWithEmpty(message)
            //positive button
            positiveBtnCL.visibility = if (!positiveBtn.isNullOrBlank()) View.VISIBLE else View.GONE
            // A null label falls back to the "yes" string, while an empty string is kept as given.
            positiveBtn1.text = if(positiveBtn == null) getString(R.string.yes) else positiveBtn
            positiveBtn1.setOnClickListener {
                listener?.onClickPositiveBtn()
                dismiss()
            }
            //close button
            closeBtn1.text = if(closeBtn == null) getString(R.string.done) else closeBtn
            // Each button reports to the listener before dismissing, so the callback always runs
            // while the dialog is still attached.
            closeBtn1.setOnClickListener {
                listener?.onClickCloseBtn()
                dismiss()
            }
            // The login button reports through onClickPositiveBtn, so the listener cannot tell a
            // login tap from a positive tap.
            if(isShownLogin == true) {
                btnCL.visibility = View.GONE
                loginBtn.visibility = View.VISIBLE
                loginBtn.setOnClickListener {
                    listener?.onClickPositiveBtn()
                    dismiss()
                }
            }
            context?.apply {
                // This relies on positiveBtnCL's visibility having been set above; with both
                // buttons present, the close button is recoloured black.
                if (positiveBtnCL.visibility == View.VISIBLE) {
                    closeBtn1.setTextColor(ContextCompat.getColor(this, R.color.black_awe))
                }
            }
        }

    }

    companion object {
        const val BUNDLE_TITLE = "title"
        const val BUNDLE_MESSAGE = "message"
        const val BUNDLE_POSITIVE_BTN = "positiveBtnText"
        const val BUNDLE_CLOSE_BTN = "closeBtnText"
        const val BUNDLE_LISTENER = "listener"
        const val BUNDLE_ICON_RES = "iconRes"
        const val BUNDLE_IS_SHOWN_LOGIN = "isShownLogin"
        /**
         * Every parameter is optional, and null ones are not stored, so the dialog reads null
         * text, icon 0 and login false for them.
         */
        fun newInstance(
             title: String? = null,
             message: String? = null,
             positiveBtn: String? = null,
             closeBtn: String? = null,
             listener: DialogListener? = null,
             iconRes: Int? = null,
             isShownLogin: Boolean? = null
        ) : AWEMessageDialog {
            val dialog = AWEMessageDialog()
            val bundle = Bundle()
            title?.let { bundle.putString(BUNDLE_TITLE, title) }
            message?.let {bundle.putString(BUNDLE_MESSAGE, message) }
            positiveBtn?.let {bundle.putString(BUNDLE_POSITIVE_BTN, positiveBtn) }
            closeBtn?.let {bundle.putString(BUNDLE_CLOSE_BTN, closeBtn) }
            listener?.let{bundle.putParcelable(BUNDLE_LISTENER, listener)}
            iconRes?.let { bundle.putInt(BUNDLE_ICON_RES, it) }
            isShownLogin?.let { bundle.putBoolean(BUNDLE_IS_SHOWN_LOGIN, it) }
            dialog.arguments = bundle
            // Back presses and outside taps cannot close the dialog, so it always ends through a
            // button and its listener call.
            dialog.isCancelable = false
            return dialog
        }
    }
}
