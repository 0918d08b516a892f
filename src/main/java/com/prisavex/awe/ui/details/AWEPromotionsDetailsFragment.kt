/*
 * Shows one promotion's details, first from a copy passed in the arguments and then from a fresh
 * copy fetched by id. onViewCreated parses the arguments into the shared fields data and id, draws
 * the screen with updateUI, and then calls callPromotionByIDAPI. That order matters: the request
 * needs id, and the progress indicator is shown only when no copy was passed in. Each successful
 * reply replaces data and draws the screen again through the same updateUI.
 */
package com.prisavex.awe.ui.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.FragmentEventDetailsBinding
import com.asiaworld.expo.R
import com.prisavex.awe.data.model.promotion.Promotion
import com.prisavex.awe.manager.SharedPreferencesManager
import com.prisavex.awe.net.APIStatus
import com.prisavex.awe.ui.base.AWEBaseFragment
import com.prisavex.awe.utils.HTMLBulletType
import com.prisavex.awe.utils.margin
import com.prisavex.awe.utils.setHtml
import com.prisavex.awe.utils.toLog

class AWEPromotionsDetailsFragment : AWEBaseFragment() {
    private var _binding: FragmentEventDetailsBinding? = null

    /**
     * Throws if read while _binding is null, so use it only after onCreateView has assigned it.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentEventDetailsBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAppBar()

        binding.apply {
            // top background and content margin
            topBackground.visibility = View.GONE
            banner.margin(
                leftMargin = 0,
                rightMargin = 0
            )
        }

        arguments?.let {
            it.getString(EXTRA_DATA)?.let {
                // Turns the JSON string from newInstance back into a Promotion so content appears
                // before the network replies; if the key is absent, data stays null.
                data = SharedPreferencesManager.GSON.fromJson(it,Promotion::class.java)
            }
        }

        arguments?.let {
            it.getString(EXTRA_ID)?.let {
                id = it
            }
        }

        // When data is still null, text fields are set to null, and the date line and terms title
        // are hidden.
        updateUI(binding)

        callPromotionByIDAPI()

    }

    private var id: String? = null
    private var data: Promotion? = null

    private fun setupAppBar() {
        appBar?.apply {
            setTitle(getString(R.string.menu_promotions))
            //show share btn
            setupShareBtn()
        }
    }

    private fun updateUI(binding: FragmentEventDetailsBinding) {
        binding.apply {
            baseActivity?.loadImage(data?.image, banner)
            titleLabel.text = data?.title
            descriptionLabel.setHtml(data?.description, HTMLBulletType.Arrow, baseActivity)
            val startDateTime = data?.promotionDateTimeFrom
            val endDateTime = data?.promotionDateTimeTo
            // The date range is shown only when both ends are non-empty; a start of "1 May" with
            // an empty end hides the label, even though its text is still formatted.
            val showAvailableLabel = !startDateTime.isNullOrEmpty() && !endDateTime.isNullOrEmpty()
            availableLabel.text = getString(R.string.available_from_to, data?.promotionDateTimeFrom, data?.promotionDateTimeTo)
            availableLabel.visibility = if (showAvailableLabel) View.VISIBLE else View.GONE
            termsTitle.visibility = if (data?.termsAndConditions.isNullOrEmpty()) View.GONE else View.VISIBLE
            termsLabel.setHtml(data?.termsAndConditions, baseActivity = baseActivity)

            // cta button
            bookNowButton.apply {
                text = data?.cTAButtonText
                setOnClickListener {
                    baseActivity?.openBrowser(data?.promotionURL)
                }
            }
        }
    }

    fun callPromotionByIDAPI() {
        // Observing with viewLifecycleOwner stops callbacks once the view is gone, which keeps the
        // binding access inside updateUI valid.
        viewModel.getPromotionByID(id).observe(viewLifecycleOwner) {
            dw -> TAG.toLog(dw, dw?.status, dw.data)
            // The progress indicator is driven only when there is no cached copy, so a screen
            // filled from the arguments refreshes silently.
            if (data == null)
                baseActivity?.showProgress(dw.status)
            when (dw.status) {
                APIStatus.SUCCESS -> {
                    // A successful reply overwrites data even when promotions is null, and the
                    // redraw then clears the fields.
                    data = dw.data?.data?.promotions
                    updateUI(binding)
                }
                else -> {}
            }

        }
    }

    companion object {
        const val EXTRA_DATA = "data"
        const val EXTRA_ID = "id"
        /**
         * Both values are optional; a null value leaves its key out, so onViewCreated reads null
         * and the matching field stays null.
         */
        fun newInstance(id: String?, extraData: String?): AWEPromotionsDetailsFragment {
            val fragment = AWEPromotionsDetailsFragment()
            val bundle = Bundle()

            id?.let {
                bundle.putString(EXTRA_ID, it)
            }

            extraData?.let {
                bundle.putString(EXTRA_DATA, it)
            }

            fragment.arguments = bundle
            return fragment
        }
    }
}
