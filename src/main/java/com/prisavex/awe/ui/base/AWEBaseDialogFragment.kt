/*
 * Base dialog fragment that gives subclasses a fragment-scoped API view model, Hilt-injected
 * managers and a typed handle to the host activity.
 */
package com.prisavex.awe.ui.base

import androidx.fragment.app.viewModels
import com.prisavex.awe.activity.base.AWEBaseActivity
import com.prisavex.awe.manager.AWEDataManager
import com.prisavex.awe.manager.LocaleManager
import com.prisavex.awe.manager.SharedPreferencesManager
import com.prisavex.awe.net.APIStatus
import com.prisavex.awe.net.AWEApiViewModel
import com.prisavex.awe.net.token.AWEAccessTokenManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
open class AWEBaseDialogFragment : HiltBaseDialogFragment() {
    /**
     * Created lazily on first access and scoped to this fragment, so it is discarded together with
     * the fragment.
     */
    val viewModel: AWEApiViewModel by viewModels()

    @Inject
    lateinit var shared: SharedPreferencesManager

    @Inject
    lateinit var dataManager: AWEDataManager

    @Inject
    lateinit var localeManager: LocaleManager

    @Inject
    lateinit var accessTokenManager: AWEAccessTokenManager

    var apiStatus: APIStatus? = null

    val showItems: Int = 6

    fun getTAG(): String? {
        return javaClass.kotlin.qualifiedName
    }

    /**
     * Returns null when the fragment is detached or its host is not an AWEBaseActivity, so callers
     * must handle null.
     */
    open val baseActivity: AWEBaseActivity?
        get() {
            val activity = activity
            if (activity is AWEBaseActivity)
                return activity
            return null
        }

    override fun onResume() {
        super.onResume()
    }
}
