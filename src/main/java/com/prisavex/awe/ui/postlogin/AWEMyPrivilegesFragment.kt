/*
 * Shows the user's valid privilege coupons in a list. onCreateView builds the binding by hand.
 * onViewCreated styles the app bar, installs an empty non-expired adapter, then starts the
 * request, whose observer feeds coupon data into that adapter. The adapter must be set before
 * callPrivilegesAPI, because the observer finds it through the RecyclerView.
 */
package com.prisavex.awe.ui.postlogin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.asiaworld.expo.R
import com.prisavex.awe.utils.toLog
import com.prisavex.awe.adapter.content.AWENewPrivilegeAdapter
import com.prisavex.awe.net.APIStatus
import com.prisavex.awe.ui.base.AWEBaseFragment

import databinding.FragmentMyPrivilegesBinding
import androidx.viewbinding.ViewBindings

class AWEMyPrivilegesFragment : AWEBaseFragment() {

    private var _binding: FragmentMyPrivilegesBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!

    private fun setupAppBar() {
        appBar?.run {
            setBackground(R.drawable.bg_my_privileges)
            setTitle(getString(R.string.my_privileges))
            setupNotificationBtn(true)
            setupNotificationOnAppBar()
        }
    }

    fun callPrivilegesAPI(){
        // Tied to the view lifecycle, so it stops with the view; it fires for every status, not
        // only success.
        viewModel.getNewPrivilegeList().observe(viewLifecycleOwner) {

            TAG
            TAG.toLog(it, it?.status, it.data)
            baseActivity?.showProgress(it.status)

            when (it.status) {
                APIStatus.SUCCESS -> {

                    // Safe cast: with no matching adapter nothing updates.
                    val adapter = binding.privilegesRV.adapter as? AWENewPrivilegeAdapter
                    // Any null along the data chain passes null to updateAdapter.
                    adapter?.updateAdapter(it.data?.data?.coupon?.vaild?.filterNotNull())
                }
                else -> Unit
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_my_privileges, container, false)
        // The list is required; fail with the resource name when the layout lacks it
        val privilegesRV = ViewBindings.findChildViewById(view, R.id.privilegesRV) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.privilegesRV)
            )
        // The inflated root must be a ConstraintLayout, or this cast throws.
        _binding = FragmentMyPrivilegesBinding(view as ConstraintLayout, privilegesRV)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAppBar()

        binding.privilegesRV.adapter =
            AWENewPrivilegeAdapter(baseActivity, isShowDesc = true)
        callPrivilegesAPI()
    }

}
