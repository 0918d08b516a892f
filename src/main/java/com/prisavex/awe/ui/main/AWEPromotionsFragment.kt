/*
 * Shows promotions in a RecyclerView. onCreateView builds the binding around the list.
 * onViewCreated sets the app bar and attaches an empty AWEPromotionAdapter, then starts observing
 * the view model's promotions LiveData. Every emission updates the progress indicator, and a
 * successful one passes the promotion list to the adapter.
 */
package com.prisavex.awe.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.RecyclerScreenBinding
import com.asiaworld.expo.R
import com.prisavex.awe.adapter.content.AWEPromotionAdapter
import com.prisavex.awe.net.APIStatus
import com.prisavex.awe.ui.base.AWEBaseFragment
import com.prisavex.awe.utils.toLog
import androidx.viewbinding.ViewBindings

class AWEPromotionsFragment : AWEBaseFragment() {

    private var _binding: RecyclerScreenBinding? = null
    private val binding: RecyclerScreenBinding get() = _binding!!

    /**
     * Uses viewLifecycleOwner, so it must be called only after onCreateView has returned a view.
     * Each call registers one more observer.
     */
    fun callPromotionsAPI() {
        viewModel.getPromotions().observe(viewLifecycleOwner) { dataWrapper ->
            TAG.toLog(dataWrapper, dataWrapper?.status, dataWrapper.data)

            // The progress indicator follows the status of every emission, whether it succeeded or
            // failed.
            baseActivity?.showProgress(dataWrapper.status)

            // Only SUCCESS updates the list. If data, its inner data or promotions is null,
            // updateAdapter receives null.
            if (dataWrapper.status == APIStatus.SUCCESS) {
                (binding.recyclerView.adapter as? AWEPromotionAdapter)?.updateAdapter(dataWrapper.data?.data?.promotions)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_promotions, container, false)
        // A layout without promotionsRV fails at creation with that view's resource name.
        val promotionsRV = ViewBindings.findChildViewById(view, R.id.promotionsRV) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.promotionsRV)
            )
        _binding = RecyclerScreenBinding(view as ConstraintLayout, promotionsRV)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        appBar?.let { it.setTitle(getString(R.string.menu_promotions)) }
        appBar?.hiddenWiFiBtn()

        // The adapter is set before observing so the first emission finds it; otherwise the as?
        // cast would skip the update.
        binding.recyclerView.adapter = AWEPromotionAdapter(baseActivity)
        callPromotionsAPI()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

}
