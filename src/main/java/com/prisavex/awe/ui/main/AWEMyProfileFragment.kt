/*
 * Shows the signed-in member's account screen. It has a membership card that flips between the
 * card face and an enlarged QR code of the member code, a two-column grid of valid coupons, and
 * buttons that open other screens. On view creation it wires the click handlers, loads the flip
 * animators and fills the card from the cached contact. On every resume, unless the back stack is
 * being cleared, it requests the profile; a successful response stores the contact, refreshes the
 * card and chains the coupon requests. mIsBackVisible records which side the card last flipped to
 * and decides which views the four animator sets target. A repeating value animator redraws the
 * card and QR backgrounds; pause cancels it and resume starts it again.
 */
package com.prisavex.awe.ui.main

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.FragmentMyProfileBinding
import com.asiaworld.expo.R
import com.prisavex.awe.AppConfig
import com.prisavex.awe.activity.AWENavActivity
import com.prisavex.awe.activity.AWEWelcomeActivity
import com.prisavex.awe.activity.AWEWifiActivity
import com.prisavex.awe.adapter.profile.AWEProfileNewCouponAdapter
import com.prisavex.awe.data.model.authentication.UserResponse
import com.prisavex.awe.data.model.newcoupon.NewCouponItem
import com.prisavex.awe.listener.DialogListener
import com.prisavex.awe.net.APIStatus
import com.prisavex.awe.ui.base.AWEBaseFragment
import com.prisavex.awe.utils.AWEMenuType
import com.prisavex.awe.utils.AWENavType
import com.prisavex.awe.utils.AWEResponseCode
import formatting.MemberIdFormatter
import com.prisavex.awe.utils.debug

class AWEMyProfileFragment : AWEBaseFragment() {

    /**
     * Click handlers are static functions that take the fragment as an explicit argument; the
     * listeners set on the views forward to them, passing the fragment itself.
     */
    companion object {
        @JvmStatic
        private fun hideBackViews(binding: FragmentMyProfileBinding) = with(binding) {
            qrCodeBG.visibility = View.INVISIBLE
            bigQRCode.visibility = View.INVISIBLE
        }

        @JvmStatic
        fun onWelcomeClick(fragment: AWEMyProfileFragment, v: View) {
            AWEWelcomeActivity.goToWelcome(fragment.baseActivity)
        }

        @JvmStatic
        fun onWifiClick(fragment: AWEMyProfileFragment, v: View) {
            fragment.logManager.logMyAccountButtonClick(AWEMenuType.WIFI.title)
            AWEWifiActivity.goToWifi(fragment.baseActivity)
        }

        @JvmStatic
        fun onRegisterFormClick(fragment: AWEMyProfileFragment, v: View) {
            AWENavActivity.startNavActivity(
                fragment.baseActivity,
                AWENavType.REGISTER_FORM
            )
        }

        @JvmStatic
        fun onFlipToBackClick(
            binding: FragmentMyProfileBinding,
            fragment: AWEMyProfileFragment,
            v: View
        ) {
            // Attached to bigQRCode. It flips only while cardCL is not visible, meaning the QR
            // side is showing, so taps that land while the card face is up do nothing.
            if (binding.cardCL.visibility != View.VISIBLE) {
                fragment.flipCard(binding)
            }
        }

        @JvmStatic
        fun onFlipToFrontClick(
            binding: FragmentMyProfileBinding,
            fragment: AWEMyProfileFragment,
            v: View
        ) {
            // Attached to the small qrCode. It flips only while bigQRCode is hidden, so the QR
            // side is not turned in twice.
            if (binding.bigQRCode.visibility != View.VISIBLE) {
                fragment.flipCard(binding)
            }
        }

        @JvmStatic
        private fun hideFrontViews(binding: FragmentMyProfileBinding) = with(binding) {
            cardBG.visibility = View.INVISIBLE
            cardCL.visibility = View.INVISIBLE
        }

        @JvmStatic
        fun onVerifyAirportStaffClick(fragment: AWEMyProfileFragment, v: View) {
            fragment.logManager.logMyAccountButtonClick(AWEMenuType.VERIFY_AIRPORT_STAFF.title)
            AWENavActivity.startNavActivity(
                fragment.baseActivity,
                AWENavType.VERIFY_AIRPORT_STAFF
            )
        }

        @JvmStatic
        fun onMyCouponsClick(fragment: AWEMyProfileFragment, v: View) {
            fragment.logManager.logMyAccountButtonClick(AWEMenuType.MY_COUPONS.title)
            AWENavActivity.startNavActivity(
                fragment.baseActivity,
                AWENavType.MY_COUPONS
            )
        }

        @JvmStatic
        fun onMyPrivilegesClick(fragment: AWEMyProfileFragment, v: View) {
            fragment.logManager.logMyAccountButtonClick(AWEMenuType.MY_PRIVILEGES.title)
            AWENavActivity.startNavActivity(
                fragment.baseActivity,
                AWENavType.MY_PRIVILEGES
            )
        }

        @JvmStatic
        fun onMyBookingClick(fragment: AWEMyProfileFragment, v: View) {
            fragment.logManager.logMyAccountButtonClick(AWEMenuType.MY_BOOKING.title)
            AWENavActivity.startNavActivity(
                fragment.baseActivity,
                AWENavType.MY_BOOKING
            )
        }

        @JvmStatic
        fun onMyFavEventsClick(fragment: AWEMyProfileFragment, v: View) {
            fragment.logManager.logMyAccountButtonClick(AWEMenuType.MY_FAV_EVENTS.title)
            AWENavActivity.startNavActivity(
                fragment.baseActivity,
                AWENavType.MY_FAV_EVENTS
            )
        }

        @JvmStatic
        fun onEditProfileClick(
            fragment: AWEMyProfileFragment,
            contact: UserResponse.Data.Contact,
            v: View
        ) {
            with(fragment) {
                // The contact is copied into dataManager before the edit screen opens. The area
                // code gets a "+" prefix, so an areaCode of 852 is stored as "+852".
                dataManager.mobileCode = "+${contact.areaCode}"
                dataManager.mobilePhone = contact.contactNo
                dataManager.email = contact.email
                logManager.logMyAccountButtonClick(AWEMenuType.EDIT_PROFILE.title)
                AWENavActivity.startNavActivity(
                    baseActivity,
                    AWENavType.EDIT_PROFILE
                )
            }
        }
    }

    /**
     * Set in onCreateView. The binding getter throws if it is read before then.
     */
    private var _binding: FragmentMyProfileBinding? = null
    private val binding
        get() = _binding!!

    /**
     * The two "out" sets rotate away one side's background and content, and the two "in" sets
     * rotate in the other side's. loadAnimations creates them, and flipCard retargets them on each
     * flip.
     */
    private var mSetRightOut: AnimatorSet? = null
    private var mSetLeftIn: AnimatorSet? = null
    private var mSetRightOut2: AnimatorSet? = null
    private var mSetLeftIn2: AnimatorSet? = null

    /**
     * True once flipCard has turned the QR side into view, and false while the card face is
     * showing.
     */
    private var mIsBackVisible = false
    private var qrCodeBGAnim: ValueAnimator? = null

    /**
     * The camera distance scales with screen density, so the rotation's perspective stays alike
     * across screens. For example, a density of 2.0 gives 16000 for all four views.
     */
    private fun changeCameraDistance(binding: FragmentMyProfileBinding) = with(binding) {
        val distance = 8000
        val scale = resources.displayMetrics.density * distance
        cardBG.cameraDistance = scale
        cardCL.cameraDistance = scale
        qrCodeBG.cameraDistance = scale
        bigQRCode.cameraDistance = scale
    }

    private fun initCoupons(binding: FragmentMyProfileBinding) {
        val layoutManager = GridLayoutManager(context, 2)
        binding.couponsRV.layoutManager = layoutManager
        // The first item takes the whole row
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int =
                if (position == 0) {
                    2
                } else {
                    1
                }
        }
        with(binding.couponsRV) {
            // The adapter starts empty. updateCoupons is called with its default empty list, so
            // the placeholder text shows until the coupon request returns.
            adapter = AWEProfileNewCouponAdapter(baseActivity, isWhite = false, isPager = false, isGrid = true)
        }
        updateCoupons(binding)
    }

    private fun initMembershipCard(binding: FragmentMyProfileBinding) {
        with(binding) {
            // The two logo shortcuts to the welcome and register-form screens are wired only in
            // debug builds.
            if (AppConfig.isDebug) {
                logoClubIV.setOnClickListener { onWelcomeClick(this@AWEMyProfileFragment, it) }

                logoBarWhiteIV.setOnClickListener { onRegisterFormClick(this@AWEMyProfileFragment, it) }
            }
            qrCode.setOnClickListener { onFlipToFrontClick(binding, this@AWEMyProfileFragment, it) }
            bigQRCode.setOnClickListener { onFlipToBackClick(binding, this@AWEMyProfileFragment, it) }
            verifyAirportStaffBtn.setOnClickListener { onVerifyAirportStaffClick(this@AWEMyProfileFragment, it) }
            // Hidden until a contact is known; updateCardUI shows it again and attaches the click
            // handler that carries that contact.
            editProfileBtn.visibility = View.GONE
            // Must run before any flip. flipCard reaches the animator sets through safe calls, so if
            // they were never loaded a flip would only change visibility, with no animation.
            loadAnimations()
            changeCameraDistance(binding)
            // The cached contact may be null, for example before the first profile response. In
            // that case the card stays unfilled until callProfileAPI succeeds.
            with(dataManager.contact) {
                if (this != null) {
                    updateCardUI(this)
                }
            }
        }
    }

    private fun loadAnimations() {
        mSetRightOut =
            AnimatorInflater.loadAnimator(context, R.animator.out_animation) as AnimatorSet
        mSetRightOut2 =
            AnimatorInflater.loadAnimator(context, R.animator.out_animation) as AnimatorSet
        mSetLeftIn = AnimatorInflater.loadAnimator(context, R.animator.in_animation) as AnimatorSet
        mSetLeftIn2 = AnimatorInflater.loadAnimator(context, R.animator.in_animation) as AnimatorSet
    }

    /**
     * All four views are made visible before rotating so both sides are drawn during the turn. The
     * delayed hide in flipCard then removes the side that turned away.
     */
    private fun resetCardLayout(binding: FragmentMyProfileBinding) = with(binding) {
        cardBG.visibility = View.VISIBLE
        cardCL.visibility = View.VISIBLE
        qrCodeBG.visibility = View.VISIBLE
        bigQRCode.visibility = View.VISIBLE
    }

    private fun setupAppBar() {
        appBar?.apply {
            setBackground(R.drawable.bg_my_profile)
            val title = getString(R.string.menu_my_account)
            setTitle(title)
        }
    }

    /**
     * Only one background animator runs at a time, because any previous one is cancelled before
     * the replacement is built. This function is called from onViewCreated and from every
     * updateCardUI.
     */
    private fun setupCardBGColor(binding: FragmentMyProfileBinding) {
        val colors = getBGColors()
        qrCodeBGAnim?.cancel()
        qrCodeBGAnim = ValueAnimator.ofFloat(0F, 1F).apply {
            duration = 400L
            interpolator = LinearInterpolator()
            // Each frame reads qrCodeBG's current drawable as a bitmap and passes it with the
            // colors into setGradientBackground. The result is written back to both images, so
            // each frame's output becomes the next frame's input. If getBGColors returned null, bg
            // stays null and both images get a drawable with no bitmap.
            addUpdateListener {
                var bg: Bitmap? = null
                with(binding) {
                    if (colors != null) {
                        qrCodeBG?.drawable?.toBitmap()
                            ?.let { bitmap ->
                                val value = it.animatedFraction * 4
                                bg = bitmap.setGradientBackground(colors, value, 0.19F)
                            }
                    }
                    qrCodeBG?.setImageDrawable(BitmapDrawable(resources, bg))
                    cardBG?.setImageDrawable(BitmapDrawable(resources, bg))
                }
            }
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }

    /**
     * All four sets start together, so the outgoing and incoming sides rotate at the same time.
     */
    private fun startCardAnimation() {
        mSetRightOut?.start()
        mSetRightOut2?.start()
        mSetLeftIn?.start()
        mSetLeftIn2?.start()
    }

    private fun updateCardUI(contact: UserResponse.Data.Contact) {
        with(binding) {
            userNameTV.text = contact.userName
            // The user name is also pushed into the view model's live data, so other observers
            // receive it.
            viewModel.userNameMLD.value = contact.userName
            // The formatted ID, built with the "AWC" prefix, is only displayed. The QR codes below
            // are generated from the raw memberCode.
            val memberID = MemberIdFormatter.format("AWC", contact.memberCode)
            memberIDTV.text = getString(R.string.member_id_n, memberID)
            with(contact.memberCode) {
                val bitmap = generateQRCode(this)
                qrCode.setImageBitmap(bitmap)
                bigQRCode.setImageBitmap(bitmap)
            }
            editProfileBtn.visibility = View.VISIBLE
            editProfileBtn.setOnClickListener { onEditProfileClick(this@AWEMyProfileFragment, contact, it) }

            verifyAirportStaffBtn.visibility =
                if ((contact.isVerifiedAirportStaff != true) && contact.airportStaff ==  true) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

            // Restarts the background animator, because the card images have just been refilled.
            setupCardBGColor(this)
        }

        // showMemberQRCode is a one-shot request. Forcing mIsBackVisible to false makes flipCard
        // turn to the QR side, and clearing the flag keeps later refreshes from flipping the card
        // again.
        if (dataManager.showMemberQRCode) {
            mIsBackVisible = false
            flipCard(binding)
        }
        dataManager.showMemberQRCode = false
    }

    /**
     * A null or empty list shows the placeholder text instead of the grid. The list reaches the
     * adapter only when the adapter is an AWEProfileNewCouponAdapter.
     */
    private fun updateCoupons(
        binding: FragmentMyProfileBinding,
        coupons: List<NewCouponItem>? = listOf()
    ) {
        if (coupons != null && coupons.size > 0) {
            with(binding.couponsRV.adapter) {
                if (this is AWEProfileNewCouponAdapter) {
                    updateAdapter(coupons)
                }
            }
            binding.couponsRV.visibility = View.VISIBLE
            binding.noCouponTV.visibility = View.GONE
        } else {
            binding.couponsRV.visibility = View.GONE
            binding.noCouponTV.visibility = View.VISIBLE
        }
    }

    fun callAuthenticationAPI() {
        // Only a SUCCESS status that carries a contact has any effect; it caches the contact and
        // refreshes the card. Other statuses are only logged, and no progress indicator is shown.
        viewModel.getAuthentication().observe(viewLifecycleOwner, {

            TAG.debug("callAuthenticationAPI status:${it?.status} data:${it.data} errorResponse:${it.errorResponse}")

            when (it.status) {
                APIStatus.SUCCESS ->
                    it.data
                        ?.data
                        ?.contact
                        ?.let { contact ->
                            dataManager.contact = contact
                            updateCardUI(contact)
                        }
                else -> {}
            }
        })
    }

    fun callNewCouponListAPI() {
        viewModel.getNewCouponList().observe(viewLifecycleOwner, {

            TAG.debug("callNewCouponListAPI status:${it?.status} data:${it.data}")

            // The progress indicator follows every status change, including loading.
            baseActivity?.showProgress(it.status)
            when (it.status) {
                APIStatus.SUCCESS -> {
                    // Missing response data leaves coupons null, which updateCoupons turns into
                    // the placeholder.
                    var coupons: List<NewCouponItem>? = null
                    it.data?.data?.coupon?.let { couponListParam ->
                        coupons = couponListParam.vaild?.filterNotNull()
                    }
                    updateCoupons(binding, coupons)
                }
                else -> {}
            }
        })
    }

    fun callProfileAPI() {
        viewModel.getProfile().observe(viewLifecycleOwner, {

            TAG.debug("callProfileAPI status:${it?.status} data:${it.data}")

            baseActivity?.showProgress(it.status)
            when (it.status) {
                APIStatus.SUCCESS -> {
                    // On success the contact is cached and the card refreshed. The login-coupon
                    // call runs next, and its callback fetches the coupon list, so that list is
                    // requested only after the login-coupon call completes.
                    when (it.data?.responseCode) {
                        AWEResponseCode.SUCCESS_CODE.code ->
                            it.data?.data?.contact?.let { contact ->
                                dataManager.contact = contact
                                updateCardUI(contact)
                                baseActivity?.handleNotificationHub()
                                callLoginCouponAPI {
                                    callNewCouponListAPI()
                                }
                                logManager.logMemberID()
                            }

                        // Closing this dialog calls callLogoutAPI, so a profile reported as
                        // nonexistent always leads to logout.
                        AWEResponseCode.USER_NOT_EXISTED.code ->
                            baseActivity?.showMessageDialog(
                                null,
                                it.data?.responseMessage,
                                null,
                                getString(R.string.logout),
                                object : DialogListener {
                                    override fun onClickCloseBtn() =
                                        callLogoutAPI()
                                }
                            )
                            else -> {
                            baseActivity?.showMessageDialog(
                                null,
                                it.data?.responseMessage,
                                null,
                                getString(R.string.cancel)
                            )
                        }

                    }
                }
                else -> {}
            }
            // Deep-link actions wait until the profile request has left the loading state, whether
            // it succeeded or failed.
            if (it.status != APIStatus.LOADING) {
                baseActivity?.handleDeepLinkAction()
            }
        })
    }

    /**
     * In this function, the "front" views are the QR side (bigQRCode and qrCodeBG) and the "back"
     * views are the card face (cardCL and cardBG). If the QR side is not showing, the card face
     * rotates out and is hidden; otherwise the QR side rotates out. The state is toggled before
     * the animators start.
     */
    fun flipCard(binding: FragmentMyProfileBinding) = with(binding) {
        val frontImageView = bigQRCode
        val frontLayoutView = qrCodeBG
        val backImageView = cardCL
        val backLayoutView = cardBG

        resetCardLayout(binding)

        if (!mIsBackVisible) {
            mSetRightOut?.setTarget(backLayoutView)
            mSetRightOut2?.setTarget(backImageView)
            mSetLeftIn?.setTarget(frontLayoutView)
            mSetLeftIn2?.setTarget(frontImageView)

            // The delay equals the anim_length integer resource, so the hide happens when the
            // rotation should have ended.
            Handler(Looper.getMainLooper()).postDelayed(
                { hideFrontViews(binding) },
                resources.getInteger(R.integer.anim_length).toLong()
            )

            mIsBackVisible = true
        } else {
            mSetRightOut?.setTarget(frontLayoutView)
            mSetRightOut2?.setTarget(frontImageView)
            mSetLeftIn?.setTarget(backLayoutView)
            mSetLeftIn2?.setTarget(backImageView)

            Handler(Looper.getMainLooper()).postDelayed(
                { hideBackViews(binding) },
                resources.getInteger(R.integer.anim_length).toLong()
            )

            mIsBackVisible = false
        }

        startCardAnimation()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_my_profile, container, false)
        _binding = FragmentMyProfileBinding.bind(view)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        qrCodeBGAnim?.cancel()
        qrCodeBGAnim = null
        _binding = null
    }

    /**
     * Cancelling stops the infinite background animation while the fragment is not visible.
     * onResume restarts the same animator instance.
     */
    override fun onPause() {
        super.onPause()
        qrCodeBGAnim?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // While the back stack is being cleared, the fragment skips the reload, the app-bar setup
        // and the animator restart.
        if (!dataManager.isClearingBackStack) {
            TAG.debug("dataManager.isClearingBackStack:${dataManager.isClearingBackStack}")
            callProfileAPI()
            setupAppBar()
            qrCodeBGAnim?.start()
        }
    }

    /**
     * The card is set up before the coupons. The background animator starts even with no cached
     * contact, so the card background animates from the first frame.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAppBar()
        initMembershipCard(binding)
        binding.myCouponsBtn.setOnClickListener { onMyCouponsClick(this, it) }
        binding.wifiBtn.setOnClickListener { onWifiClick(this, it) }
        binding.myPrivilegesBtn.setOnClickListener { onMyPrivilegesClick(this, it) }
        binding.myBookingBtn.setOnClickListener { onMyBookingClick(this, it) }
        binding.myEventsBtn.setOnClickListener { onMyFavEventsClick(this, it) }
        initCoupons(binding)
        setupCardBGColor(binding)
    }
}
