package com.bramerel.map.mapxusmap

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.LayoutRes

/**
 * Manages the logo and copyright popup.
 */
class CopyrightLogoLayout(context: Context) : RelativeLayout(context) {

    /**
     * This init block is placed above the view properties so the layout is inflated before their
     * findViewById initializers run, because Kotlin runs initializers in declaration order; if it
     * were placed later, those non-null lookups would fail.
     */
    init {
        inflate(context, R.layout.logo_layout, this)
    }

    private val logoLayout: RelativeLayout = findViewById(R.id.logo_layout)

    private val bramerelLogoView: View = findViewById(R.id.iv_bramerel_logo)

    private val infoLogoView: ImageView = findViewById(R.id.iv_info_logo)

    private val openStreetMapLinkView: TextView = findViewById(R.id.tv_openstreetmap_link)

    /**
     * true if copyright collapse, otherwise false.
     */
    var collapseCopyright = false
        set(value) {
            // The initial value false does not run this setter, so until the first assignment,
            // visibility comes from the inflated layout.
            field = value
            if (value) {
                infoLogoView.visibility = VISIBLE
                bramerelLogoView.visibility = GONE
                openStreetMapLinkView.visibility = GONE
            } else {
                infoLogoView.visibility = GONE
                bramerelLogoView.visibility = VISIBLE
                openStreetMapLinkView.visibility = VISIBLE
            }
        }

    init {
        bramerelLogoView.setOnClickListener {
            // Clicking the logo itself does nothing
        }
        infoLogoView.setOnClickListener {
            showAtLocation2(it)
        }
        openStreetMapLinkView.setOnClickListener {
            openUrl(context.getString(R.string.osm_copyright_url))
        }

        // The 10 dp value is converted to pixels and applied by setLogoBottomMargin as the logo
        // view's bottom padding, not as a margin.
        val dpi10 = context.dpToPx(10F)
        setLogoBottomMargin(dpi10)
    }

    /**
     * Lazy, so the popup content is inflated on the first info-icon tap, and the same window is
     * reused afterwards.
     */
    private val bottomPopupWindow by lazy {
        createPopupWindow(R.layout.bramerel_bottom_popup_window)
    }

    private fun createPopupWindow(@LayoutRes layoutId: Int): PopupWindow {
        val contentView = LayoutInflater.from(context).inflate(layoutId, null, false)
        return PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            .apply {
                // Focusable so that the popup takes input while it covers the whole screen with
                // MATCH_PARENT in both directions.
                isFocusable = true
                animationStyle = R.style.Animation_Design_BottomSheetDialog

                contentView.findViewById<FrameLayout>(R.id.bramerel_link).setOnClickListener {
                    openUrl(context.getString(R.string.bramerel_website_url))
                    dismiss()
                }

                contentView.findViewById<TextView>(R.id.osm_link).setOnClickListener {
                    openUrl(context.getString(R.string.osm_copyright_url))
                    dismiss()
                }

                contentView.findViewById<TextView>(R.id.bramerel_cancel).setOnClickListener {
                    dismiss()
                }
            }
    }

    fun showAtLocation2(view: View) {
        // Skips the call while the popup is already open, so repeated taps do not show it twice.
        val shouldShowPopup = !(bottomPopupWindow.isShowing)
        if (shouldShowPopup) {
            bottomPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0)
        }
    }

    internal fun openUrl(url: String) {
        context.startActivity(Intent().apply {
            data = Uri.parse(url)
            action = Intent.ACTION_VIEW
        })
    }

    private fun setLogoBottomMargin(bottom: Int) {
        bramerelLogoView.setPadding(bramerelLogoView.paddingLeft, bramerelLogoView.paddingTop, bramerelLogoView.paddingRight, bottom)
    }

    fun setCopyrightBottomMargin(bottomMargin: Int) {
        // The cast expects logoLayout's params to be RelativeLayout.LayoutParams; assigning them
        // back requests a new layout so the margin takes effect.
        val layoutParams = logoLayout.layoutParams as LayoutParams
        layoutParams.bottomMargin = bottomMargin
        logoLayout.layoutParams = layoutParams
    }

    fun addToParent(parentView: ViewGroup) {
        parentView.addView(
            this,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                // The margins are 20 raw pixels, not dp, on the left, right and bottom, and
                // gravity pins the overlay to the bottom-start corner of a FrameLayout parent.
                setMargins(20, 0, 20, 20)
                gravity = Gravity.BOTTOM or Gravity.START
            }
        )
    }
}
