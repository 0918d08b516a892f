/*
 * Registration form screen built on the shared profile form. When the base profile flow asks for a
 * password check, it stores the entered phone details, runs the check and logs the user in when
 * the check succeeds.
 */
package com.prisavex.awe.ui.register

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ToolbarContainerBinding as FragmentRegisterFormBinding
import com.prisavex.awe.net.APIStatus
import com.prisavex.awe.ui.base.AWEBaseProfileFragment
import com.prisavex.awe.utils.AWEResponseCode

class AWERegisterFormFragment : AWEBaseProfileFragment() {

	/**
	 * Saves the area code and number in dataManager before the request goes out, so they are
	 * already stored when the login runs.
	 */
	override fun callCheckPasswordAPI() {
		dataManager.mobileCode = profileRequest?.areaCode.toString()
		dataManager.mobilePhone = profileRequest?.contactNo.toString()
		// Observing with viewLifecycleOwner ties each status update to the view's lifetime, and
		// every emission, loading included, drives the progress indicator.
		viewModel.checkPassword(profileRequest?.password.toString()).observe(viewLifecycleOwner) {
			Log.d(TAG, "checkPassword: ${it.status} ${it.data}")
			baseActivity?.showProgress(it.status)
			// Both a successful transport status and the server's success code are needed; any
			// other result only updates progress.
			if (it.status == APIStatus.SUCCESS && it.data?.responseCode == AWEResponseCode.SUCCESS_CODE.code) {
				// Biometric login is switched off before the new session starts.
				dataManager.isEnableBiometric = false
				// Login runs only when the response carries a contact.
				it.data?.data?.contact?.let { contact ->
					baseActivity?.login(contact.iD, contact.token)
				}
			}
		}
	}

	/**
	 * Assigns the base class's registration binding, which the returned root view comes from.
	 */
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		_registerBinding = FragmentRegisterFormBinding.inflate(inflater, container, false)
		return binding?.root
	}
}
