/*
 * Shows the terms-of-use page in the inherited web view, with the app bar titled and its side
 * buttons hidden. The only way out is the base layout's back button, which is made visible here
 * and sends the user to the welcome screen.
 */
package com.prisavex.awe.ui.menu

import android.os.Bundle
import android.view.View
import com.asiaworld.expo.R
import com.prisavex.awe.activity.AWEWelcomeActivity
import com.prisavex.awe.ui.base.AWEWebViewFragment
import com.prisavex.awe.utils.AWENavType

class AWETermsOfUseFragment : AWEWebViewFragment() {

    private fun onBackToWelcomeClick(view: View) {
        AWEWelcomeActivity.goToWelcome(baseActivity)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupAppBar()
        initWebView(AWENavType.TERMS_OF_USE.url)
        binding.backBtn.apply {
            visibility = View.VISIBLE
            setOnClickListener { onBackToWelcomeClick(it) }
        }

    }

    //region GUI
    private fun setupAppBar() = appBar?.apply {
        hiddenLeftBtn()
        setTitle(getString(R.string.terms_of_use))
        hiddenRightBtn()
    }
    //endregion


}
