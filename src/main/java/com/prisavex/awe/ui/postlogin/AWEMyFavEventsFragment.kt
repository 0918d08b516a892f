/*
 * Shows the member's favourite events in a list, or a text when there are none. onCreateView binds
 * the views and onViewCreated attaches an empty adapter. Each onResume requests the favourites,
 * and each successful response fills the list or switches to the empty-state text.
 */
package com.prisavex.awe.ui.postlogin

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.asiaworld.expo.R
import com.prisavex.awe.adapter.content.AWEMyFavEventAdapter
import com.prisavex.awe.data.model.favorite.FavoriteResponse
import com.prisavex.awe.net.APIStatus
import com.prisavex.awe.ui.base.AWEBaseFragment

import app.binding.FragmentMyFavEventsBinding
import androidx.viewbinding.ViewBindings

class AWEMyFavEventsFragment : AWEBaseFragment() {
    private var _binding: FragmentMyFavEventsBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_my_fav_events, container, false)
        // Binds the required child views; the id of the first missing one is reported
        var id = R.id.myFavRV
        run {
            // id follows each lookup so that the first missing view is the one named in the
            // exception below.
            val myFavRV = ViewBindings.findChildViewById(view, R.id.myFavRV) as RecyclerView? ?: return@run
            id = R.id.noFavTV
            val noFavTV = ViewBindings.findChildViewById(view, R.id.noFavTV) as TextView? ?: return@run
            id = R.id.view
            val dividerView = ViewBindings.findChildViewById<View>(view, R.id.view) ?: return@run
            _binding = FragmentMyFavEventsBinding(view as ConstraintLayout, myFavRV, noFavTV, dividerView)
            return binding.root
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onResume() {
        super.onResume()
        // The favourites are fetched again on every resume, so the list reflects changes made
        // elsewhere.
        callMyFavEventsAPI()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAppBar()
        binding.apply {
            // The adapter starts empty and is filled later by updateMyFavEvents.
            myFavRV.adapter = AWEMyFavEventAdapter(baseActivity)
        }
    }

    private fun setupAppBar() {
        appBar?.apply {
            setBackground(R.drawable.bg_login_header)
            setTitle(getString(R.string.my_events))
            setupNotificationBtn()
            setupNotificationOnAppBar()
        }
    }

    private fun updateMyFavEvents(binding: FragmentMyFavEventsBinding, list: List<FavoriteResponse.Data.FavoriteEvent>?) {
        // Null or empty input hides the list without clearing the adapter and shows noFavTV
        // instead.
        if (list != null && list.size > 0) {
            (binding.myFavRV.adapter as? AWEMyFavEventAdapter)?.updateAdapter(list)
            binding.apply {
                myFavRV.isVisible = true
                noFavTV.isGone = true
            }
        } else {
            binding.apply {
                myFavRV.isGone = true
                noFavTV.isVisible = true
            }
        }
    }


    fun callMyFavEventsAPI() {
        // The observer is bound to the view lifecycle, so it stops delivering results once the
        // view is destroyed.
        viewModel.getFavouriteByMemberID().observe(viewLifecycleOwner) {
            Log.d(TAG, "callMyFavEventsAPI: ${it?.status} with ${it.data}")
            baseActivity?.showProgress(it.status)
            if (it.status == APIStatus.SUCCESS) {
                // Missing data at any level passes null here, which is shown the same way as an
                // empty list.
                updateMyFavEvents(binding, it.data?.data?.favoriteEvents?.filterNotNull())
            }
        }
    }
}
