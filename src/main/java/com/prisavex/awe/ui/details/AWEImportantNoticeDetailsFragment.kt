/*
 * Shows an important notice page in the inherited web view: newInstance stores an optional URL in
 * the arguments, and onViewCreated sets up the app bar before loading that URL.
 */
package com.prisavex.awe.ui.details

import android.os.Bundle
import android.view.View
import com.prisavex.awe.ui.base.AWEWebViewFragment

class AWEImportantNoticeDetailsFragment : AWEWebViewFragment() {

    private fun setupAppBar() {
        appBar?.apply {
            setupCloseBtn()
            setImportantNotice()
            hiddenRightBtn()
        }
    }

    companion object {
        const val EXTRA_URL = "url"

        fun newInstance(
            url: String?,
        ) = AWEImportantNoticeDetailsFragment().apply {
            arguments = Bundle().apply {
                url?.let {
                    putString(EXTRA_URL, it)
                }
            }
        }
    }

    // MARK: - LifeCycle
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAppBar()
        // When no URL was passed, the key is absent, getString yields null and initWebView is not
        // called.
        arguments?.also { bundle ->
            bundle.getString(EXTRA_URL)?.let {
                initWebView(it)
            }
        }
    }
}
