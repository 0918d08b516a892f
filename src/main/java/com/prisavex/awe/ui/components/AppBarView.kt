/*
 * Builds the app's top navigation bar: it inflates the bar's layout, checks that every expected
 * child exists, wraps the children in a binding and forwards each icon tap to an optional
 * listener. Public setters switch the centre area between logo, title and notice, and show or hide
 * the right-hand buttons. Some setters read the current visibility of other buttons, so call order
 * matters; for example, setupFavBtn only reveals the favourite icon after setupShareBtn.
 * setBackground records whether a custom background is in use, and that flag, together with the
 * remembered left-button type, picks white or dark icon variants, including for later setupBackBtn
 * or setupCloseBtn calls.
 */
package com.prisavex.awe.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.asiaworld.expo.R
import com.prisavex.awe.listener.AppBarOnClickListener
import com.prisavex.awe.utils.padding
import androidx.core.content.ContextCompat
import app.binding.AppBarBinding
import androidx.viewbinding.ViewBindings

class AppBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {
    /**
     * Assigned once at the end of init; every method reaches the views through binding, which
     * throws if this is still null.
     */
    private var _binding: AppBarBinding? = null
    private val binding get() = _binding!!
    /**
     * Favourite state flipped by toggleFavBtn and reported by isOnFav; it only drives the icon.
     */
    private var isFav = false
    /**
     * True while a caller-supplied background resource is applied; it selects the white icon
     * variants everywhere.
     */
    private var isSetBG = false

    private var iconClickListener: AppBarOnClickListener? = null

    fun setIconClickListener(listener: AppBarOnClickListener?) {
        iconClickListener = listener
    }

    /**
     * Remembered so that setBackground can redraw the left icon in the matching colour; it starts
     * as Menu.
     */
    private var leftBtnType: AWELeftBtnType = AWELeftBtnType.Menu

    init {
        // The layout is inflated unattached and then added explicitly, so its root becomes this
        // view's only child.
        val view = LayoutInflater.from(context).inflate(R.layout.view_nav_top_bar, this, false)
        this.addView(view)

        // Looks up a child of the inflated layout, failing on the first one that is missing
        fun findRequired(id: Int): View =
            ViewBindings.findChildViewById(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        // Views that are fetched but not kept are still looked up, so a layout that lacks one
        // fails here, at construction.
        findRequired(R.id.appLogo2IV)
        val appLogoIV = findRequired(R.id.appLogoIV) as ImageView
        val favBtn = findRequired(R.id.favBtn) as ImageView
        findRequired(R.id.freeTV)
        val importantNoticeCL = findRequired(R.id.importantNoticeCL) as ConstraintLayout
        findRequired(R.id.importantNoticeIV)
        findRequired(R.id.importantNoticeTV)
        val leftBtn = findRequired(R.id.leftBtn) as ImageView
        val navView = view as ConstraintLayout
        val notificationBtn = findRequired(R.id.notificationBtn) as ConstraintLayout
        val notificationIcon = findRequired(R.id.notificationIcon) as ImageView
        val scanQRCodeBtn = findRequired(R.id.scanQRCodeBtn) as ImageView
        val shareBtn = findRequired(R.id.shareBtn) as ImageView
        val titleTV = findRequired(R.id.titleTV) as TextView
        val unreadIndicator = findRequired(R.id.unreadIndicator) as TextView
        val unreadNo = findRequired(R.id.unreadNo) as TextView
        val wifiBtn = findRequired(R.id.wifiBtn) as ConstraintLayout
        findRequired(R.id.wifiNoTextIcon)

        _binding = AppBarBinding(
            navView, appLogoIV, favBtn, importantNoticeCL, leftBtn, navView, notificationBtn,
            notificationIcon, scanQRCodeBtn, shareBtn, titleTV, unreadIndicator, unreadNo, wifiBtn
        )
        initClickListener(binding)
    }

    /**
     * Listeners are attached once, and each tap reads iconClickListener when it happens, so a
     * listener assigned later still receives the calls.
     */
    private fun initClickListener(binding: AppBarBinding) {
        binding.leftBtn.setOnClickListener {
            iconClickListener?.onLeftBtnClick()
        }
        binding.wifiBtn.setOnClickListener {
            iconClickListener?.onWifiBtnClick()
        }
        binding.shareBtn.setOnClickListener {
            iconClickListener?.onShareBtnClick()
        }

        binding.notificationBtn.setOnClickListener {
            iconClickListener?.onNotiClick()
        }

        binding.scanQRCodeBtn.setOnClickListener {
            iconClickListener?.onScanQRCodeBtnClick()
        }

        binding.favBtn.setOnClickListener {
            iconClickListener?.onFavBtnClick()
        }
    }

    fun setUnread(hasUnread: Boolean) {
    }

    fun isOnFav(): Boolean {
        return isFav
    }

    /**
     * INVISIBLE rather than GONE, so the left slot keeps its space in the layout.
     */
    fun hiddenLeftBtn() {
        binding.leftBtn.visibility = View.INVISIBLE
    }

    /**
     * shareBtn becomes INVISIBLE while the other buttons become GONE, so one right-hand slot keeps
     * its size.
     */
    fun hiddenRightBtn() {
        binding.wifiBtn.visibility = View.GONE
        binding.scanQRCodeBtn.visibility = View.GONE
        binding.notificationBtn.visibility = View.GONE
        binding.shareBtn.visibility = View.INVISIBLE
        binding.favBtn.visibility = View.GONE
    }

    fun hiddenWiFiBtn() {
        binding.wifiBtn.visibility = View.GONE
    }

    /**
     * A null argument restores the white default background and the dark icons. A non-null id
     * switches the icons, title and badges to their white variants and hides the wifi and scan
     * buttons; for example, with leftBtnType Back the left icon becomes ic_nav_back_white.
     */
    fun setBackground(resid: Int? = null) {
        isSetBG = resid != null
        binding.navView.setBackgroundResource(
            resid ?: com.bramerel.dropin.R.color.white
        )
        binding.leftBtn.setImageResource(
            when (leftBtnType) {
                AWELeftBtnType.Menu ->
                    if (isSetBG) R.drawable.ic_nav_menu_white else R.drawable.ic_nav_menu
                AWELeftBtnType.Back ->
                    if (isSetBG) R.drawable.ic_nav_back_white else R.drawable.ic_nav_back
                AWELeftBtnType.Close ->
                    if (isSetBG) R.drawable.ic_nav_close_white else R.drawable.ic_nav_close
            }
        )
        binding.titleTV.setTextColor(
            if (isSetBG) ContextCompat.getColor(context, com.bramerel.dropin.R.color.white) else ContextCompat.getColor(
                context, R.color.violet_dark_start_awe
            )
        )
        binding.wifiBtn.visibility = if (isSetBG) View.GONE else binding.notificationBtn.visibility
        binding.scanQRCodeBtn.visibility = if (isSetBG) View.GONE else binding.scanQRCodeBtn.visibility
        binding.shareBtn.setImageResource(
            if (isSetBG) R.drawable.ic_nav_share_white else R.drawable.ic_nav_share
        )

        binding.notificationIcon.setImageResource(
            if (isSetBG) R.drawable.ic_nav_notification_white else R.drawable.ic_nav_notification
        )
        binding.unreadIndicator.setBackgroundResource(
            if (isSetBG) R.drawable.ic_dot_notices_white else R.drawable.ic_dot_notices
        )
        binding.unreadNo.setBackgroundResource(
            if (isSetBG) R.drawable.ic_dot_notices_counter_white else R.drawable.ic_dot_notices_counter
        )
        // The counter text takes the opposite colour to the icons: violet on a custom background
        // and white otherwise.
        binding.unreadNo.setTextColor(
            ContextCompat.getColor(
                context,
                if (isSetBG) R.color.violet_dark_start_awe else com.bramerel.dropin.R.color.white
            )
        )
        // This also makes the bar visible, so a hidden bar reappears whenever its background is
        // set.
        this.visibility = View.VISIBLE
    }

    /**
     * After each of these three calls exactly one of logo, title and notice is VISIBLE; the other
     * two are INVISIBLE and keep their space.
     */
    fun setImportantNotice() {
        binding.appLogoIV.visibility = View.INVISIBLE
        binding.titleTV.visibility = View.INVISIBLE
        binding.importantNoticeCL.visibility = View.VISIBLE
    }

    fun setLogo() {
        binding.appLogoIV.visibility = View.VISIBLE
        binding.titleTV.visibility = View.INVISIBLE
        binding.importantNoticeCL.visibility = View.INVISIBLE
    }

    fun setTitle(title: String = "") {
        binding.appLogoIV.visibility = View.INVISIBLE
        binding.titleTV.visibility = View.VISIBLE
        binding.titleTV.text = title
        binding.importantNoticeCL.visibility = View.INVISIBLE
    }

    fun setTopPadding(statusBarHeight: Int) {
        binding.navView.padding(top = statusBarHeight)
    }

    /**
     * The count arrives as text: "0" hides the badge, "150" shows "99+" and "7" shows "7". A
     * non-numeric string throws NumberFormatException, which is printed and leaves the badge
     * unchanged; the dot indicator is hidden only when the number parses.
     */
    fun setUnreadNo(count: String) {
        try {
            val intCount = count.toInt()
            binding.unreadNo.visibility = if (intCount > 0) View.VISIBLE else View.INVISIBLE
            binding.unreadNo.text = if (intCount > 99) "99+" else count
            binding.unreadIndicator.visibility = View.INVISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The type is recorded so that a later setBackground keeps the back icon instead of reverting
     * to the menu icon.
     */
    fun setupBackBtn() {
        leftBtnType = AWELeftBtnType.Back
        binding.leftBtn.setImageResource(
            if (isSetBG) R.drawable.ic_nav_back_white else R.drawable.ic_nav_back
        )
    }

    /**
     * The type is recorded in the same way, so the close icon survives a later background change.
     */
    fun setupCloseBtn() {
        leftBtnType = AWELeftBtnType.Close
        binding.leftBtn.setImageResource(
            if (isSetBG) R.drawable.ic_nav_close_white else R.drawable.ic_nav_close
        )
    }

    /**
     * The favourite icon appears only when share is VISIBLE and wifi is GONE, as after
     * setupShareBtn with no later setupNotificationBtn; otherwise nothing changes.
     */
    fun setupFavBtn() {
        if (binding.shareBtn.visibility == View.VISIBLE && binding.wifiBtn.visibility == View.GONE) {
            binding.favBtn.visibility = View.VISIBLE
        }
    }

    /**
     * Share is hidden but keeps its space. Scan is only ever made visible here, so passing false
     * leaves its current state.
     */
    fun setupNotificationBtn(isShowScanQRCode: Boolean = false) {
        binding.notificationBtn.visibility = View.VISIBLE
        binding.shareBtn.visibility = View.INVISIBLE
        if (isShowScanQRCode) {
            binding.scanQRCodeBtn.visibility = View.VISIBLE
        }
    }

    fun setupShareBtn() {
        binding.wifiBtn.visibility = View.GONE
        binding.scanQRCodeBtn.visibility = View.GONE
        binding.notificationBtn.visibility = View.GONE
        binding.shareBtn.visibility = View.VISIBLE
    }

    /**
     * With no argument the stored state flips; a passed value sets it directly. Only the icon
     * changes, and the listener is not called.
     */
    fun toggleFavBtn(isFav: Boolean = !this.isFav) {
        this.isFav = isFav
        binding.favBtn.setImageResource(
            if (isFav) R.drawable.ic_nav_fav_on else R.drawable.ic_nav_fav_off
        )
    }

    enum class AWELeftBtnType {
        Back, Close, Menu
    }
}
