/*
 * Shows one coupon's details and lets the user turn a valid coupon into a QR pass that expires,
 * then watches that pass until the server reports it used. The arguments give either a serialized
 * coupon, which is drawn at once, or an ID or code, which is fetched and then drawn again through
 * updateUI. Tapping the use button logs in through callLoginCouponAPI and requests a QR code.
 * showQRCode then swaps the details for the card, starts the animated background and schedules a
 * fresh QR request after the configured refresh interval. While the fragment is resumed, a Timer
 * polls the coupon status using the passcode label as the key, and a "Used" answer switches to the
 * success view.
 */
package com.prisavex.awe.ui.details

import android.annotation.SuppressLint
import android.graphics.drawable.BitmapDrawable
import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.isVisible
import com.asiaworld.expo.R
import app.binding.FragmentEventDetailsBinding
import com.prisavex.awe.adapter.content.updateMemberIcon
import com.prisavex.awe.data.model.newcoupon.NewCouponItem
import com.prisavex.awe.listener.AppBarOnClickListener
import com.prisavex.awe.manager.SharedPreferencesManager
import com.prisavex.awe.net.APIStatus
import com.prisavex.awe.ui.base.AWEBaseFragment
import com.prisavex.awe.utils.AWEResponseCode
import com.prisavex.awe.utils.HTMLBulletType
import com.prisavex.awe.utils.setHtml
import java.util.Timer
import java.util.TimerTask

class AWECouponDetailsFragment : AWEBaseFragment() {

    companion object {
        const val EXTRA_ID = "id"
        const val EXTRA_DATA = "data"

        /**
         * A null id or extraData leaves that key out of the bundle, so onViewCreated skips the
         * matching step. If both are passed, the given data is drawn first and is replaced when
         * the fetch returns.
         */
        fun newInstance(id: String?, extraData: String?): AWECouponDetailsFragment {
            val args = Bundle()
            return AWECouponDetailsFragment().apply {
                id?.run { args.putString(EXTRA_ID, id) }
                extraData?.run { args.putString(EXTRA_DATA, extraData) }
                arguments = args
            }
        }
    }

    /**
     * Only setupCardBGColor creates this animator, so onPause and onResume cancel and restart it
     * only after a QR code has been shown.
     */
    private var qrCodeBGAnim: ValueAnimator? = null
    private var _binding: FragmentEventDetailsBinding? = null
    /**
     * Non-null access to _binding, valid only between onCreateView and the view's destruction;
     * reading it outside that window throws, and this includes reads from the timer and handler
     * callbacks.
     */
    private val binding get() = _binding!!
    /**
     * Holds the coupon on screen. It is set from the EXTRA_DATA JSON or from a fetch result, and
     * updateUI reads it, as does callGenCouponQRCodeAPI for its default code.
     */
    private var data: NewCouponItem? = null
    private var couponID: String? = null

    /**
     * A new Timer is made on every schedule because a cancelled java.util.Timer rejects new tasks.
     */
    private var timer = Timer()

    private val qrRefreshHandler = Handler(Looper.getMainLooper())
    private var qrRefreshPending = false
    private val qrRefreshRunnable = Runnable {
        qrRefreshPending = false
        baseActivity?.runOnUiThread {
            callLoginCouponAPI {
                callGenCouponQRCodeAPI()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEventDetailsBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Pausing stops both the animation and the polling, and onResume restarts them, so status
        // checks run only while the fragment is in the foreground.
        qrCodeBGAnim?.cancel()
        timer.cancel()
        qrRefreshHandler.removeCallbacks(qrRefreshRunnable)
    }

    override fun onResume() {
        super.onResume()
        qrCodeBGAnim?.start()
        runCheckStatusScheduler()
        if (qrRefreshPending) {
            qrRefreshHandler.removeCallbacks(qrRefreshRunnable)
            qrRefreshHandler.postDelayed(qrRefreshRunnable, dataManager.couponStatusRefreshTime.toLong() * 1000)
        }
    }

    /**
     * The default period is 5 * 1000L = 5000 ms. The first run also waits one period, so the first
     * check comes 5 s after resume.
     */
    private fun runCheckStatusScheduler(timerPeriod: Long = 5 * 1000L) {
        timer.cancel()
        timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                // TimerTask runs on the Timer's background thread, so the view read and the
                // LiveData observe are moved to the UI thread. If the passcode label is empty, the
                // tick does nothing.
                baseActivity?.runOnUiThread {
                    val qrCode = binding.passcodeLabel.text
                    if (qrCode.isNotEmpty()) {
                        callCouponStatusAPI(qrCode.toString())
                    }
                }
            }
        }, timerPeriod, timerPeriod)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupAppBar()
        binding.topBackground.setBackgroundResource(R.drawable.bg_login_header)

        // The coupon JSON is parsed with the shared Gson instance so the screen can be drawn
        // before any network call.
        arguments?.getString(EXTRA_DATA)?.run {
            data = SharedPreferencesManager.GSON.fromJson(this, NewCouponItem::class.java)
        }
        // An ID or code argument starts a fetch after login, and getCouponByID picks which
        // endpoint to use.
        arguments?.getString(EXTRA_ID)?.run {
            couponID = this
            callLoginCouponAPI {
                getCouponByID()
            }
        }

        // Runs at once with whatever data holds, even null. In that case the text fields get null
        // and the status label is hidden until a fetch result calls updateUI again.
        updateUI(binding)
    }

    private fun setupAppBar() {
        appBar?.run {
            setBackground(R.drawable.bg_login_header)
            setTitle(getString(R.string.my_coupons))
            hiddenRightBtn()
            setIconClickListener(object : AppBarOnClickListener {
                override fun onLeftBtnClick() {
                    // The left app bar button works like the system back button.
                    baseActivity?.onBackPressed()
                }
            })
        }
    }

    /**
     * Rebuilds every detail view from data, so it can run more than once. The use button's
     * listener is first reset to an empty one, and a status-specific listener is then set on top.
     */
    @SuppressLint("SetTextI18n")
    private fun updateUI(binding: FragmentEventDetailsBinding) {
        (baseActivity)?.run {
            loadImage(data?.couponImage, binding.banner)
        }
        binding.memberIcon.updateMemberIcon(baseActivity, data)
        binding.titleLabel.text = data?.title
        binding.descriptionLabel.setHtml(
            data?.description,
            HTMLBulletType.Arrow,
            baseActivity
        )

        // The status string picks the label. "Valid" uses valid_until with the expiry time, "Used"
        // uses redeemed_on with the redeem time and "Expiry" uses expired_on with the expiry time.
        // Any other status hides the label, and a null time passes null into the format string.
        if (data?.status == "Valid") {
            binding.availableLabel.visibility = View.VISIBLE
            val expiry = data?.expiryTime
            val dateValidUntil = expiry?.toLong()?.let { baseActivity?.getDateFromTimestamp(it) }
            binding.availableLabel.text = getString(R.string.valid_until, dateValidUntil)
        } else if (data?.status == "Used") {
            binding.availableLabel.visibility = View.VISIBLE

            val redeem = data?.redeemTime
            val dateRedeem = redeem?.toLong()?.let { baseActivity?.getDateFromTimestamp(it) }
            binding.availableLabel.text = getString(R.string.redeemed_on, dateRedeem)
        } else if (data?.status == "Expiry") {
            binding.availableLabel.visibility = View.VISIBLE

            val expiry = data?.expiryTime
            val dateExpire = expiry?.toLong()?.let { baseActivity?.getDateFromTimestamp(it) }
            binding.availableLabel.text = getString(R.string.expired_on, dateExpire)
        } else {
            binding.availableLabel.visibility = View.GONE
        }

        // The terms heading is hidden when the terms text is null or empty.
        binding.termsTitle.isVisible = !data?.termsAndConditions.isNullOrEmpty()

        binding.termsLabel.setHtml(data?.termsAndConditions, baseActivity = baseActivity)
        binding.bookNowButton.run {
            setOnClickListener { }
            setBackgroundColor(ContextCompat.getColor(context, R.color.black_awe))
            // A missing quota counts as 0, and quota is checked before status. With quotaLeft 0 or
            // null the button reads all redeemed and keeps the empty listener and black
            // background, even for a "Valid" coupon. Only quota > 0 together with "Valid" gets the
            // working listener and the details background.
            val quota = data?.quotaLeft ?: 0
            this.text = if (quota <= 0) {
                getString(R.string.msg_all_coupon_redeemed)
            } else {
                when (data?.status) {
                    "Valid" -> {
                        setOnClickListener {
                            // Login runs before every QR request, and callGenCouponQRCodeAPI reads
                            // data?.couponCode at the moment of the tap.
                            callLoginCouponAPI {
                                callGenCouponQRCodeAPI()
                            }
                        }
                        setBackgroundResource(R.drawable.bg_button_details)
                        getString(R.string.use)
                    }
                    "Used" -> getString(R.string.msg_coupon_used)
                    "Expiry" -> getString(R.string.msg_coupon_expired)
                    else -> getString(R.string.use)
                }
            }
        }

        binding.verifyButton.run {
            setOnClickListener { }
        }
    }

    /**
     * The animator loops from 0 to 1 over 400 ms without end. Each frame takes the card's current
     * drawable as a bitmap and passes it to setGradientBackground with the fraction times 4, so
     * that argument runs from 0 to 4 per cycle; at 100 ms it is 1.0. With no colours or no
     * drawable, newBG is null and a BitmapDrawable without a bitmap is set.
     */
    private fun setupCardBGColor() {
        val colorList = getBGColors()
        qrCodeBGAnim?.cancel()
        qrCodeBGAnim = ValueAnimator.ofFloat(0f, 1f).also {
            it.duration = 400
            it.interpolator = LinearInterpolator()
            it.addUpdateListener { animation ->
                val newBG =
                    colorList?.let { colors ->
                        binding.qrCodeBackground.drawable?.toBitmap()?.let { bg ->
                            bg.setGradientBackground(
                                colors,
                                animation.animatedFraction * 4
                            )
                        }
                    }
                binding.qrCodeBackground.setImageDrawable(
                    BitmapDrawable(
                        resources,
                        newBG
                    )
                )
            }
            it.repeatCount = ValueAnimator.INFINITE
            // It starts at once and is kept in qrCodeBGAnim so that onPause and onResume can
            // cancel and restart it.
            it.start()
        }
    }

    /**
     * This is the end state after the poll reports the pass as used: the card and actions are
     * hidden, and only the title and the success message remain.
     */
    private fun showSuccessPage() {
        timer.cancel()
        qrCodeBGAnim?.cancel()
        qrCodeBGAnim = null
        qrRefreshPending = false
        qrRefreshHandler.removeCallbacks(qrRefreshRunnable)
        binding.run {
            passcodeLabel.text = ""
            bookNowButton.visibility = View.GONE
            detailsLayout.visibility = View.GONE
            passCodeLayout.visibility = View.GONE
            cardLayout.visibility = View.GONE
            titleLabel.visibility = View.VISIBLE
            successLabel.visibility = View.VISIBLE
        }
    }

    /**
     * A null or empty passcode leaves the views unchanged, but the refresh below is scheduled in
     * every case.
     */
    private fun showQRCode(passcode: String?) {
        if (!passcode.isNullOrEmpty()) {
            binding.run {
                titleLabel.visibility = View.GONE
                bookNowButton.visibility = View.GONE
                detailsLayout.visibility = View.GONE
                passCodeLayout.visibility = View.GONE
                cardLayout.visibility = View.VISIBLE
                val qrCodeBitmap = generateQRCode(passcode)
                bigQrCode.setImageBitmap(qrCodeBitmap)
                // This text is the key for the status poll, so setting it here is what makes
                // runCheckStatusScheduler start calling the API.
                passcodeLabel.text = passcode
                setupCardBGColor()
            }
        }
        // regenerate the QR code once the refresh interval (in seconds) has passed
        // The delay is getCouponStatusRefreshTime seconds times 1000, so 30 becomes 30000 ms. The
        // callback logs in again and requests a new code, and that leads back to showQRCode, so
        // refreshes follow one another in a chain.
        qrRefreshPending = true
        qrRefreshHandler.postDelayed(qrRefreshRunnable, dataManager.couponStatusRefreshTime.toLong() * 1000)
    }

    /**
     * A couponID that parses as an Int, such as "123", goes to the ID endpoint. Anything else,
     * such as "AB12" or null, is treated as a coupon code.
     */
    fun getCouponByID() {
        if (couponID?.toIntOrNull() != null) {
            callCouponByIDAPI()
        } else {
            callCouponByCodeAPI()
        }
    }

    /**
     * Observes the view model's LiveData on the view lifecycle, and showProgress gets every status
     * so the loader follows the request. Only a success with the success response code replaces
     * data and redraws the screen; a success with any other code shows the error dialog.
     */
    fun callCouponByIDAPI(id: String? = couponID) {
        val data = viewModel.getNewCouponByID(id)
        data.observe(this.viewLifecycleOwner) {
            baseActivity?.showProgress(it?.status)
            if (it?.status == APIStatus.SUCCESS) {
                if (it.data?.responseCode == AWEResponseCode.SUCCESS_CODE.code) {
                    this.data = it.data?.data?.coupons

                    updateUI(binding)
                } else it.data?.run {
                    showErrorDialog(this)
                }
            }
        }
    }

    /**
     * Works the same way as callCouponByIDAPI, but looks the coupon up by code.
     */
    fun callCouponByCodeAPI(code: String? = couponID) {
        val data = viewModel.getNewCouponByCode(code)
        data.observe(this.viewLifecycleOwner) {
            baseActivity?.showProgress(it?.status)
            if (it?.status == APIStatus.SUCCESS) {
                if (it.data?.responseCode == AWEResponseCode.SUCCESS_CODE.code) {
                    this.data = it.data?.data?.coupons

                    updateUI(binding)
                } else it.data?.run {
                    showErrorDialog(this)
                }
            }
        }
    }

    /**
     * No progress indicator is shown because this runs from the background poll. Only "Used"
     * changes the screen, and every other status or failure is ignored.
     */
    fun callCouponStatusAPI(qrCode: String) {
        val data = viewModel.getCouponStatus(qrCode)
        data.observe(this.viewLifecycleOwner) {
            if (it?.status == APIStatus.SUCCESS) {
                if (it.data?.responseCode == AWEResponseCode.SUCCESS_CODE.code) {
                    when (it.data?.data?.couponStatus) {
                        "Valid" -> {
                            //still valid
                        }
                        "Used" -> {
                            showSuccessPage() //valid to used
                        }
                    }
                }
            }
        }
    }

    /**
     * A success with no errData shows the returned QR code. Otherwise getCouponErrorMsg turns the
     * response code and errData into a message, which appears in a dialog with an OK button; the
     * response code alone is never compared here.
     */
    fun callGenCouponQRCodeAPI(couponCode: String? = data?.couponCode) {
        val data = viewModel.genCouponQRCode(couponCode)
        data.observe(this.viewLifecycleOwner) {
            baseActivity?.showProgress(it?.status)
            if (it?.status == APIStatus.SUCCESS) {
                if (it.data?.errData == null) {
                    showQRCode(it.data?.data?.qrcode)
                } else {
                    baseActivity?.showMessageDialog(
                        message = baseActivity?.getCouponErrorMsg(
                            it.data?.responseCode,
                            it.data?.errData
                        ),
                        positiveBtn = getString(R.string.ok)
                    )
                }
            }
        }
    }

}
