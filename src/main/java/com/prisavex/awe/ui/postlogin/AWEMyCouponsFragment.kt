/*
 * Shows the member's coupons in a list split by tab. onCreateView binds the views, and
 * onViewCreated sets up the app bar, the tab strip and the adapter, then renders once. Each
 * onResume requests the coupon list through callLoginCouponAPI. Each successful response is stored
 * in coupons and re-rendered for the selected tab. Switching tabs re-renders from that stored data
 * without another request, so the tab handler and the API observer share coupons as their only
 * state.
 */
package com.prisavex.awe.ui.postlogin

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayout
import com.asiaworld.expo.R
import com.prisavex.awe.adapter.content.AWENewCouponAdapter
import com.prisavex.awe.data.model.newcoupon.NewCouponItem
import com.prisavex.awe.data.model.newcoupon.NewCouponListResponse
import com.prisavex.awe.net.APIStatus
import com.prisavex.awe.ui.base.AWEBaseFragment
import com.prisavex.awe.utils.AWECouponsType

import androidx.core.content.ContextCompat
import app.binding.FragmentMyCouponsBinding
import androidx.viewbinding.ViewBindings

class AWEMyCouponsFragment : AWEBaseFragment() {

    private var _binding: FragmentMyCouponsBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding, so all view access must happen after
     * it.
     */
    private val binding get() = _binding!!

    /**
     * Holds the coupon groups from the last successful response. It stays null until then, which
     * renders as the empty-state text.
     */
    var coupons: NewCouponListResponse.Data.Coupon? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_my_coupons, container, false)
        // Binds the required child views; the id of the first missing one is reported
        var id = R.id.couponsCL
        run {
            // couponsCL is only checked for presence and its result is discarded; the root view
            // itself is what gets cast to ConstraintLayout below.
            ViewBindings.findChildViewById(view, R.id.couponsCL) as ConstraintLayout? ?: return@run
            id = R.id.couponsRV
            val couponsRV = ViewBindings.findChildViewById(view, R.id.couponsRV) as RecyclerView? ?: return@run
            id = R.id.couponsTL
            val couponsTL = ViewBindings.findChildViewById(view, R.id.couponsTL) as TabLayout? ?: return@run
            id = R.id.noCouponTV
            val noCouponTV = ViewBindings.findChildViewById(view, R.id.noCouponTV) as TextView? ?: return@run
            id = R.id.view
            val dividerView = ViewBindings.findChildViewById<View>(view, R.id.view) ?: return@run
            _binding = FragmentMyCouponsBinding(view as ConstraintLayout, couponsRV, couponsTL, noCouponTV, dividerView)
            return binding.root
        }
        // Reached only when a lookup returned null; id then still holds the id of that failed
        // lookup, so the message names the missing view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onResume() {
        super.onResume()
        // callNewCouponListAPI is passed as a callback to callLoginCouponAPI, so the coupon list
        // is requested again on every resume.
        callLoginCouponAPI {
            callNewCouponListAPI()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAppBar()
        binding.apply {
            initTabLayout()
            couponsRV.adapter = AWENewCouponAdapter(baseActivity)
            // First render. Unless coupons was set beforehand it is still null here, so the
            // no-coupon text shows until data arrives.
            updateCoupons(this)
        }
    }

    private fun setupAppBar() {
        appBar?.apply {
            setBackground(R.drawable.bg_login_header)
            setTitle(getString(R.string.my_coupons))
            setupNotificationBtn(true)
            setupNotificationOnAppBar()
        }
    }

    fun FragmentMyCouponsBinding.initTabLayout() {
        couponsTL.apply {
            // The tab strip is child 0 of the TabLayout; dividers are applied only when it is a
            // LinearLayout.
            getChildAt(0)?.let { tabStrip ->
                if (tabStrip is LinearLayout) {

                    tabStrip.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
                    this@AWEMyCouponsFragment.context?.let {
                        // LinearLayout divider padding is in pixels.
                        tabStrip.dividerPadding = 36
                        tabStrip.dividerDrawable = ContextCompat.getDrawable(it, R.drawable.ic_tab_divider)
                    }
                }
            }

            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // The new tab's position selects which stored group is shown; reselecting a
                    // tab does nothing.
                    updateCoupons(this@initTabLayout, tab?.position)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {}

                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })
        }
    }

    /**
     * pos defaults to the selected tab. If it is null or matches no AWECouponsType ordinal, for
     * example -1 when no tab is selected, no branch runs and the views are left as they were.
     */
    private fun updateCoupons(
        binding: FragmentMyCouponsBinding,
        pos: Int? = binding.couponsTL.selectedTabPosition
    ) {
        when (pos) {
            AWECouponsType.All.ordinal -> {
                updateCoupons(binding, coupons?.getAll())
            }

            AWECouponsType.Valid.ordinal -> {
                updateCoupons(binding, coupons?.vaild)
            }

            AWECouponsType.Used.ordinal -> {
                updateCoupons(binding, coupons?.used)
            }

            AWECouponsType.Expiry.ordinal -> {
                updateCoupons(binding, coupons?.expired)
            }
        }
    }

    private fun updateCoupons(binding: FragmentMyCouponsBinding, list: List<NewCouponItem?>?) {
        // Only a non-empty list reaches the adapter. For null or empty input the adapter keeps its
        // old items and the list is just hidden.
        if (list != null && list.size > 0) {
            (binding.couponsRV.adapter as? AWENewCouponAdapter)?.updateAdapter(list.filterNotNull())
            binding.apply {
                couponsRV.isVisible = true
                noCouponTV.isGone = true
            }
        } else {
            binding.apply {
                couponsRV.isGone = true
                noCouponTV.isVisible = true
            }
        }
    }

    fun callNewCouponListAPI() {
        viewModel.getNewCouponList().observe(this) {
            Log.d(TAG, "callNewCouponListAPI: status: ${it?.status}, data: ${it.data}")
            // The progress indicator is driven by every status the observer receives, not only the
            // final one.
            baseActivity?.showProgress(it.status)
            if (it.status == APIStatus.SUCCESS) {
                // Only a success replaces coupons; other statuses keep the previous data on
                // screen.
                coupons = it.data?.data?.coupon
                updateCoupons(binding)
            }
        }
    }
}
