/*
 * Shows the details of one privilege coupon and lets the user redeem it. onViewCreated first draws
 * the screen from a coupon passed in the arguments as JSON. If an id was also passed, it then
 * fetches the coupon through the view model and redraws with the result. updateUI reads only the
 * shared mutable data field, so a successful fetch replaces the coupon that was drawn first. The
 * use-now button sends logged-in users on with the member QR code flag set, and asks guests to log
 * in first.
 */
package com.prisavex.awe.ui.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import app.binding.FragmentEventDetailsBinding
import app.binding.MemberIconBinding as VerifiedStaffBinding
import com.prisavex.awe.utils.toLog
import com.asiaworld.expo.R
import com.prisavex.awe.adapter.content.updateMemberIcon
import com.prisavex.awe.data.model.newcoupon.NewCouponItem
import com.prisavex.awe.listener.AppBarOnClickListener
import com.prisavex.awe.listener.DialogListener
import com.prisavex.awe.manager.SharedPreferencesManager
import com.prisavex.awe.net.APIStatus
import com.prisavex.awe.ui.base.AWEBaseFragment
import com.prisavex.awe.utils.AWECouponMemberTiers
import com.prisavex.awe.utils.AWEResponseCode
import com.prisavex.awe.utils.HTMLBulletType
import com.prisavex.awe.utils.removeLastNewLine
import com.prisavex.awe.utils.setHtml

class AWEPrivilegesDetailsFragment : AWEBaseFragment() {
    private var _binding: FragmentEventDetailsBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!

    private var id: String? = null
    private var data: NewCouponItem? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentEventDetailsBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAppBar()
        arguments?.getString(EXTRA_DATA)?.let {
            // A missing EXTRA_DATA argument leaves data null, so the first updateUI draws empty
            // fields and hides the labels that depend on data.
            data = SharedPreferencesManager.GSON.fromJson(it, NewCouponItem::class.java)
        }
        arguments?.getString(EXTRA_ID)?.let {
            id = it
        }
        // The screen is drawn from the passed coupon before the request starts, so content shows
        // while the fetch is running.
        updateUI(binding)
        callPrivilegeByIDAPI()
    }

    /**
     * couponID defaults to the id argument. A null or empty value skips the request, so the
     * preloaded coupon stays on screen. The observer is bound to viewLifecycleOwner, so results
     * stop arriving once the view is destroyed.
     */
    fun callPrivilegeByIDAPI(couponID: String? = id) {
        if (couponID != null && couponID.isNotEmpty()) {
            viewModel.getNewCouponByID(couponID).observe(viewLifecycleOwner) {
                TAG
                TAG.toLog(it, it?.status, it.data)
                baseActivity?.showProgress(it.status)

                // Statuses other than SUCCESS only update the progress indicator. A success status
                // whose response code differs from SUCCESS_CODE shows an error dialog built from
                // the response body instead of redrawing.
                if (it.status == APIStatus.SUCCESS) {
                    if (it.data?.responseCode == AWEResponseCode.SUCCESS_CODE.code) {
                        // Replaces the preloaded coupon with the fetched one, which may be null,
                        // and redraws every field from it.
                        data = it.data?.data?.coupons
                        updateUI(binding)
                    } else {
                        it.data?.let { data -> showErrorDialog(data) }
                    }
                }
            }
        }
    }

    private fun updateUI(binding: FragmentEventDetailsBinding) {
        baseActivity?.loadImage(data?.couponImage, binding.banner)
        binding.run {
            val memberIcon: VerifiedStaffBinding = memberIcon
            val bookNowButton: AppCompatButton = bookNowButton
            val valueLabel: TextView = availableLabel
            val descriptionLabel: TextView = descriptionLabel

            memberIcon.updateMemberIcon(baseActivity, data)

            titleLabel.text = data?.title
            descriptionLabel.setHtml(data?.description, HTMLBulletType.Arrow, baseActivity)
            // Rebuilds the label from its rendered plain text with the trailing newline removed.
            descriptionLabel.text = descriptionLabel.text.toString().removeLastNewLine()
            updateMemberDescription(binding, data)

            // The flag is true whenever an expiry timestamp exists, so the valid-until label is
            // visible only for coupons that have an expiry.
            val isExpired = data?.expiryTime != null
            val konfettiDateStringCreate = data?.expiryTime?.let { baseActivity?.getDateFromTimestamp(it.toLong()) }
            valueLabel.text = getString(R.string.valid_until, konfettiDateStringCreate)
            valueLabel.visibility = if (isExpired) View.VISIBLE else View.GONE

            // The terms title is hidden for null or empty terms, while termsLabel is still given
            // the value.
            termsTitle.visibility = if (data?.termsAndConditions.isNullOrEmpty()) View.GONE else View.VISIBLE
            termsLabel.setHtml(data?.termsAndConditions, baseActivity = baseActivity)

            bookNowButton.apply {
                text = getString(R.string.use_now)
                setOnClickListener { clickUseNow() }
            }
        }
    }

    // Shows the general and/or airport staff description depending on the coupon's member tier and the user's status.
    private fun updateMemberDescription(binding: FragmentEventDetailsBinding, data: NewCouponItem?) {
        val isVerifiedStaff = dataManager.contact?.isVerifiedAirportStaff
        val isLogin = accessTokenManager.isLogin()
        val generalDescription: TextView = binding.generalDescription
        val airportDescription: TextView = binding.airportDescription

        // Both descriptions are hidden first, so each redraw starts from the same state whatever
        // the previous coupon showed.
        generalDescription.visibility = View.GONE
        airportDescription.visibility = View.GONE
        generalDescription.text = data?.generalDescription
        airportDescription.text = data?.airportDescription

        // For tier All, a logged-in verified staff member sees only the airport text, other
        // logged-in users see only the general text, and guests see both. A null or unmatched tier
        // leaves both hidden.
        if (data?.memberTies == AWECouponMemberTiers.All.code) {
            if (isLogin) {
                if (isVerifiedStaff == true) {
                    airportDescription.visibility = View.VISIBLE
                } else {
                    generalDescription.visibility = View.VISIBLE
                }
            } else {
                generalDescription.visibility = View.VISIBLE
                airportDescription.visibility = View.VISIBLE
            }
        } else if (data?.memberTies == AWECouponMemberTiers.GENERAL.code) {
            generalDescription.visibility = View.VISIBLE
        } else if (data?.memberTies == AWECouponMemberTiers.VERIFIED_AIRPORT_STAFF.code) {
            airportDescription.visibility = View.VISIBLE
        }

        // An empty text hides its view whatever the tier chose, so no blank block is shown.
        if (generalDescription.text.isEmpty()) generalDescription.visibility = View.GONE
        if (airportDescription.text.isEmpty()) airportDescription.visibility = View.GONE
    }

    private fun clickUseNow() {
        if (accessTokenManager.isLogin()) {
            // The showMemberQRCode flag is set before goToLoginOrMyProfile(false) is called.
            dataManager.showMemberQRCode = true
            baseActivity?.goToLoginOrMyProfile(false)
        } else {
            baseActivity?.showMessageDialog(
                getString(R.string.msg_login_enjoy_privilege),
                positiveBtn = getString(R.string.ok),
                closeBtn = getString(R.string.cancel),
                listener = object : DialogListener {
                    // OK calls goToLoginOrMyProfile with its default argument, and closing the
                    // dialog does nothing.
                    override fun onClickPositiveBtn() {
                        baseActivity?.goToLoginOrMyProfile()
                    }

                    override fun onClickCloseBtn() {
                    }
                }
            )
        }
    }

    private fun setupAppBar() {
        appBar?.apply {
            setBackground(R.drawable.bg_my_privileges)
            setTitle(getString(R.string.my_privileges))
            hiddenRightBtn()
            setIconClickListener(object : AppBarOnClickListener {
                override fun onLeftBtnClick() {
                    // The left app bar button acts as back navigation.
                    baseActivity?.onBackPressed()
                }
            })
        }
    }

    companion object {
        const val EXTRA_ID = "id"
        const val EXTRA_DATA = "data"
        /**
         * Only non-null values are stored, so onViewCreated keeps its defaults for absent keys.
         * extraData must be JSON that Gson can parse into NewCouponItem.
         */
        fun newInstance(id: String?, extraData: String?) = AWEPrivilegesDetailsFragment().apply {
            arguments = Bundle().apply {
                if (id != null) putString(EXTRA_ID,id)
                if (extraData != null) putString(EXTRA_DATA,extraData)
            }
        }
    }
}
