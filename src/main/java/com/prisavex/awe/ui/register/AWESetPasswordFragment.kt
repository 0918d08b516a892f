/*
 * Password setup step. On confirm, the screen checks that the password has a valid format and that
 * both fields match, then sends the password. A successful reply routes the user by the navigation
 * type that newInstance put in the arguments and onViewCreated copied into previousNavType. A
 * server rejection shows its message on the password field.
 */
package com.prisavex.awe.ui.register

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.FragmentSetPasswordBinding
import com.asiaworld.expo.R
import com.prisavex.awe.activity.AWENavActivity
import com.prisavex.awe.net.APIStatus
import com.prisavex.awe.ui.base.AWEBaseFragment
import com.prisavex.awe.utils.AWENavType
import com.prisavex.awe.utils.AWEResponseCode
import com.prisavex.awe.utils.clearFocusWhenDone
import com.prisavex.awe.utils.getText
import com.prisavex.awe.utils.isPassword

class AWESetPasswordFragment : AWEBaseFragment() {
	private var _binding: FragmentSetPasswordBinding? = null
	private val binding: FragmentSetPasswordBinding
		get() = _binding!!

	/**
	 * Clears both errors first so messages from an earlier attempt vanish. Format is checked
	 * before matching, so only the first failure is shown; for example, an invalid password never
	 * reaches the match check.
	 */
	private fun isValid(): Boolean {
		binding.run {
			passwordTF.error = ""
			confirmPasswordTF.error = ""
			if (!passwordTF.isPassword()) {
				passwordTF.error = getString(R.string.error_msg_invalid_password)
				return false
			}
			if (passwordTF.getText() != confirmPasswordTF.getText()) {
				confirmPasswordTF.error = getString(R.string.error_msg_password_not_matched)
				return false
			}
		}
		return true
	}

	private fun setupAppBar() {
		appBar?.run {
			setupBackBtn()
			setTitle()
			hiddenRightBtn()
		}
	}

	fun callSetPasswordAPI() {
		// Sends the confirmation field, which isValid has already made equal to the password.
		viewModel.setPassword(binding.confirmPasswordTF.getText()).observe(viewLifecycleOwner) {
			Log.d(TAG, "setPassword: ${it.status} ${it.data}")
			baseActivity?.showProgress(it.status)
			// Non-success statuses only update the progress indicator.
			if (it.status == APIStatus.SUCCESS) {
				if (it.data?.responseCode == AWEResponseCode.SUCCESS_CODE.code) {
					// Sign-up continues to the profile update screen, and the password flow logs
					// in with the returned contact. Any other type, including null, does nothing.
					when (previousNavType) {
						AWENavType.LOGIN_SIGN_UP -> {
							AWENavActivity.startNavActivity(baseActivity, AWENavType.UPDATE_PROFILE)
						}
						AWENavType.PASSWORD -> {
							it.data?.data?.contact?.let { contact ->
								baseActivity?.login(contact.iD, contact.token)
							}
						}
						else -> {}
					}
				} else {
					binding.passwordTF.error = it.data?.responseMessage
				}
			}
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		_binding = FragmentSetPasswordBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		setupAppBar()
		// The safe cast yields null when the key is missing or holds another type.
		val previousType = arguments?.getSerializable(EXTRA_PREVIOUS_NAV_TYPE) as? AWENavType
		previousNavType = previousType
		binding.confirmBtn.setOnClickListener {
			if (isValid()) {
				callSetPasswordAPI()
			}
		}
		binding.confirmPasswordTF.editText?.clearFocusWhenDone()
	}

	companion object {
		const val EXTRA_PREVIOUS_NAV_TYPE = "previousNavType"
		/**
		 * A null type stores no key, so onViewCreated later reads null.
		 */
		fun newInstance(previousNavType: AWENavType?): AWESetPasswordFragment {
			return AWESetPasswordFragment().apply {
				arguments = Bundle().apply {
					previousNavType?.let {
						putSerializable(EXTRA_PREVIOUS_NAV_TYPE, previousNavType)
					}
				}
			}
		}
	}

}
