/*
 * Shows the landing screen with login and registration buttons and links that open club
 * information and terms in a web view. onCreateView inflates the layout, checks that every
 * expected child view is present and builds a binding from the clickable ones. onViewCreated then
 * wires the listeners through that binding, so it relies on onCreateView having set _binding
 * first. Each resume clears the data manager's cached data and applies the app bar again. In debug
 * builds, extra listeners on the logo and the three shortcut tiles open the register form or
 * booking web pages with fixed query parameters.
 */
package com.prisavex.awe.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.LoginSignUpNewBinding
import com.asiaworld.expo.R
import com.prisavex.awe.AppConfig
import com.prisavex.awe.activity.AWENavActivity
import com.prisavex.awe.ui.base.AWEBaseFragment
import com.prisavex.awe.ui.components.AppBarView
import com.prisavex.awe.utils.AWENavType
import androidx.viewbinding.ViewBindings

class AWELoginSignUpNewFragment : AWEBaseFragment() {

    /**
     * Backing field for binding; it is null until onCreateView assigns it.
     */
    private var _binding: LoginSignUpNewBinding? = null

    /**
     * Does nothing unless AppConfig.isDebug is true; it is called last in onViewCreated.
     */
    private fun debugCode(binding: LoginSignUpNewBinding) {
        if (AppConfig.isDebug) {
            binding.logoClubIV.setOnClickListener {
                // Sets the data manager's mobile code and phone before the register form opens, so
                // that screen can read them.
                dataManager.mobileCode = "+852"
                dataManager.mobilePhone = "87654321"
                AWENavActivity.startNavActivity(
                    baseActivity,
                    AWENavType.REGISTER_FORM
                )
            }

            // Exercises the timestamp formatting in debug builds
            baseActivity?.getDateFromTimestamp(1629876269L)
            baseActivity?.getDateTimeFromTimestamp(1629876269L)

            binding.restaurantsBtn.setOnClickListener {
                val parameter = "?shopcode=0001&userid=CB9815BCFEF9FED87585AE2029AD19C3F635E1E0"
                // The parameter string starts with "?", so the result is a valid query only if the
                // nav type's url has no query of its own.
                val url = AWENavType.MY_BOOKING.url + parameter
                AWENavActivity.goToWebView(
                    baseActivity,
                    customURL = url
                )
            }

            binding.activitiesBtn.setOnClickListener {
                val parameter = "?shopcode=0001&outletcode=98"
                val url = AWENavType.CHANGE_BOOKING.url + parameter
                AWENavActivity.goToWebView(
                    baseActivity,
                    customURL = url
                )
            }

            binding.parkingBtn.setOnClickListener {
                val parameter = "?shopcode=0001&outletcode=98&userid=CB9815BCFEF9FED87585AE2029AD19C3F635E1E0"
                val url = AWENavType.TABLE_RESERVATION.url + parameter
                AWENavActivity.goToWebView(
                    baseActivity,
                    customURL = url
                )
            }
        }
    }

    /**
     * Throws NullPointerException if read before onCreateView has assigned _binding.
     */
    private val binding: LoginSignUpNewBinding get() = _binding!!

    private fun setupAppBar() {
        // If appBar is null, the app bar is left unchanged.
        appBar?.let {
            it.setBackground(R.drawable.bg_login_header)
            it.setTitle()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_login_sign_up_new, container, false)

        // Looks up a child of the inflated layout and fails with the missing view's resource name
        @Suppress("UNCHECKED_CAST")
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById(view, id) as T?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Every listed child is looked up, including ones not kept, so a layout missing any of
        // them fails here with that view's resource name instead of failing later.
        val aboutBtn = requireChild<ConstraintLayout>(R.id.aboutBtn)
        requireChild<TextView>(R.id.aboutTV)
        val activitiesBtn = requireChild<ConstraintLayout>(R.id.activitiesBtn)
        requireChild<ImageView>(R.id.activitiesIcon)
        requireChild<TextView>(R.id.activitiesTitle)
        requireChild<ImageView>(R.id.arrowRightIV)
        requireChild<ImageView>(R.id.asiaworldClubIcon)
        requireChild<ConstraintLayout>(R.id.btnCL)
        val loginBtn = requireChild<AppCompatButton>(R.id.loginBtn)
        requireChild<TextView>(R.id.loginTitleTV)
        requireChild<ImageView>(R.id.logoBarWhiteIV)
        val logoClubIV = requireChild<ImageView>(R.id.logoClubIV)
        val parkingBtn = requireChild<ConstraintLayout>(R.id.parkingBtn)
        requireChild<ImageView>(R.id.parkingIcon)
        requireChild<TextView>(R.id.parkingTitle)
        val registerBtn = requireChild<AppCompatButton>(R.id.registerBtn)
        val restaurantsBtn = requireChild<ConstraintLayout>(R.id.restaurantsBtn)
        requireChild<ImageView>(R.id.restaurantsIcon)
        requireChild<TextView>(R.id.restaurantsTitle)
        val tAcBtn = requireChild<ConstraintLayout>(R.id.tAcBtn)
        requireChild<TextView>(R.id.tAcTV)
        requireChild<ConstraintLayout>(R.id.topBG)
        requireChild<ConstraintLayout>(R.id.topCL)

        // The root is cast to ConstraintLayout, which throws if the layout's root is another type.
        // The arguments must stay in the order the binding constructor expects.
        _binding = LoginSignUpNewBinding(
            view as ConstraintLayout,
            aboutBtn,
            activitiesBtn,
            loginBtn,
            logoClubIV,
            parkingBtn,
            registerBtn,
            restaurantsBtn,
            tAcBtn
        )
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, for example when coming back from the login or
        // sign-up screens, so cached data never outlives a visit to this screen.
        dataManager.clearCachedData()
        setupAppBar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onResume follows onViewCreated on the first display, so the app bar is set up twice then
        // and once more on each later resume.
        setupAppBar()

        binding.apply {
            loginBtn.setOnClickListener {
                AWENavActivity.startNavActivity(baseActivity, AWENavType.LOGIN)
            }

            registerBtn.setOnClickListener {
                AWENavActivity.startNavActivity(baseActivity, AWENavType.SIGN_UP)
            }

            aboutBtn.setOnClickListener {
                AWENavActivity.goToWebView(baseActivity, type = AWENavType.ASIA_WORLD_CLUB)
            }

            tAcBtn.setOnClickListener {
                AWENavActivity.goToWebView(baseActivity, type = AWENavType.CLUB_TERMS_AND_CONDITION)
            }

            // Runs after the normal listeners; in debug builds it adds listeners only to views
            // that are not wired above.
            debugCode(binding)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

}
