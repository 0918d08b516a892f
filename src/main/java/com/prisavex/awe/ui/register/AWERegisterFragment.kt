/*
 * Email entry step of registration. The confirm button is enabled only while the typed email
 * passes isEmailValid, and that is checked again after every edit. Pressing confirm calls
 * callRegisterAPI, which clears any error on the email field.
 */
package com.prisavex.awe.ui.register

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.FragmentRegisterBinding
import com.prisavex.awe.ui.base.AWEBaseFragment
import com.prisavex.awe.utils.clearFocusWhenDone
import com.prisavex.awe.utils.getText
import com.prisavex.awe.utils.isEmailValid

class AWERegisterFragment : AWEBaseFragment() {
	/**
	 * Set in onCreateView; reading binding before that throws because of the non-null assertion.
	 */
	private var _binding: FragmentRegisterBinding? = null
	private val binding: FragmentRegisterBinding
		get() = _binding!!

	/**
	 * Reads the field's current text on every access, so it always reflects the latest edit.
	 */
	val inputEmail: String
		get() = binding.emailTF.getText()

	private fun setupAppBar() {
		// Runs only when an app bar is present; it shows back, sets the title and hides the right
		// button.
		appBar?.run {
			setupBackBtn()
			setTitle()
			hiddenRightBtn()
		}
	}

	fun callRegisterAPI() {
		binding.emailTF.error = ""
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		_binding = FragmentRegisterBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		setupAppBar()
		binding.run {
			// Until the first edit, the button keeps whatever enabled state the layout gives it.
			emailTF.editText?.addTextChangedListener(object : TextWatcher {
				override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

				override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

				override fun afterTextChanged(s: Editable?) {
					// Each edit re-checks the whole text, so deleting one character from a valid
					// address can disable the button again.
					confirmBtn.isEnabled = isEmailValid(inputEmail)
				}

			})
			emailTF.editText?.clearFocusWhenDone()
			confirmBtn.setOnClickListener {
				callRegisterAPI()
			}
		}

	}
}
