/*
 * Shows a popup dialog whose one image is either a Wi-Fi banner or an advertisement, both read
 * from the data manager's advertisement response. onCreateView inflates the layout and builds the
 * binding by hand, failing at once if either image view is absent. onViewCreated then wires the
 * close button and chooses which banner to show. The first run always shows Wi-Fi and clears the
 * first-time flag; later runs show the advertisement to logged-in users and pick either at even
 * odds for guests. Tapping the banner dismisses the dialog, logs the click by name, then
 * navigates.
 */
package com.prisavex.awe.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.DialogPromotionBinding
import com.asiaworld.expo.R
import com.prisavex.awe.data.model.advertisement.AdvertisementResponse
import com.prisavex.awe.manager.AWEDataManager
import com.prisavex.awe.ui.base.AWEBaseDialogFragment
import kotlin.random.Random
import androidx.viewbinding.ViewBindings

class AWEPromotionDialog : AWEBaseDialogFragment() {

    private var _binding: DialogPromotionBinding? = null
    /**
     * Non-null view of _binding; reading it throws if onCreateView has not set it.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_Dialog_NoActionBar_MinWidth)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.window?.setBackgroundDrawableResource(R.color.transparent)
        val view = inflater.inflate(R.layout.dialog_promotion, container, false)
        // Tracks which required view is missing, for the error message below
        var missingId = R.id.closeBtn
        val closeBtn = ViewBindings.findChildViewById(view, R.id.closeBtn) as ImageView?
        if (closeBtn != null) {
            missingId = R.id.promotionIV
            val promotionIV = ViewBindings.findChildViewById(view, R.id.promotionIV) as ImageView?
            if (promotionIV != null) {
                _binding = DialogPromotionBinding(view as ConstraintLayout, closeBtn, promotionIV)
                return binding.root
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            closeBtn.setOnClickListener {
                dismiss()
            }
            // Default drawable, which stays in place when the advertisement data is null because
            // the show methods then return early.
            promotionIV.setImageResource(R.drawable.promotion_wifi)
        }
        if (dataManager.isFirstTime) {
            showWiFi(dataManager)
            dataManager.isFirstTime = false
        } else {
            if (!accessTokenManager.isLogin()) {
                // The upper bound is exclusive, so this yields only 0 or 1, each about half the
                // time.
                when (Random.nextInt(0, 2)) {
                    0 -> {
                        showWiFi(dataManager)
                    }
                    1 -> {
                        showPromotion(dataManager)
                    }
                }
            } else {
                showPromotion(dataManager)
            }
        }
    }

    private fun showPromotion(dataManager: AWEDataManager) {
        // Returns before any click listener is set when any step of this chain is null, so the
        // image then does nothing when tapped.
        val random = dataManager.advertisementResponse?.data?.random ?: return
        binding.apply {
            baseActivity?.loadImage(random.image, promotionIV)
            promotionIV.setOnClickListener {
                dismiss()
                baseActivity?.logManager?.logPopUpBannerClick(random.name.toString())
                baseActivity?.openBrowser(random.uRL, false, true)
            }
        }
    }

    private fun showWiFi(dataManager: AWEDataManager) {
        val wifi = dataManager.advertisementResponse?.data?.wifi ?: return
        binding.apply {
            baseActivity?.loadImage(wifi.image, promotionIV)
            promotionIV.setOnClickListener {
                dismiss()
                baseActivity?.logManager?.logPopUpBannerClick(wifi.name.toString())
                baseActivity?.goToLoginOrMyProfile()
            }
        }
    }

}
