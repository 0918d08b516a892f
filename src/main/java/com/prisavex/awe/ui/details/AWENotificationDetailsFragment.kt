/*
 * Displays a single notification: newInstance packs an ID and an optional JSON-encoded Message
 * into the arguments, onCreateView builds the binding by hand, and onViewCreated decodes the
 * cached message, renders it at once and then requests fresh details. Each successful response
 * replaces data and re-runs updateUI, which fills date, title and body, chooses between styled
 * text and a web view for the body, and wires the learn-more button and app bar actions. The
 * binding getter throws if read before onCreateView has assigned _binding.
 */
package com.prisavex.awe.ui.details

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import app.binding.NotificationDetailsBinding
import com.asiaworld.expo.R
import com.prisavex.awe.data.model.notification.Message
import com.prisavex.awe.listener.AppBarOnClickListener
import com.prisavex.awe.manager.SharedPreferencesManager
import com.prisavex.awe.net.APIStatus
import com.prisavex.awe.ui.base.AWEBaseFragment
import com.prisavex.awe.utils.AWEAppBarActionType
import com.prisavex.awe.utils.AWENavType
import com.prisavex.awe.utils.LollipopFixedWebView
import com.prisavex.awe.utils.toHTMLString
import html.HtmlSpanConfig
import html.formatHtml
import com.prisavex.awe.utils.toLog
import app.core.UrlSpanClickListener
import androidx.viewbinding.ViewBindings

class AWENotificationDetailsFragment : AWEBaseFragment() {

    /**
     * Taken from the arguments and passed to the details request; stays null when no ID was
     * supplied.
     */
    private var itemID: String? = null
    /**
     * Message currently shown; seeded from EXTRA_DATA, then replaced by each successful API
     * result.
     */
    private var data: Message? = null

    private var _binding: NotificationDetailsBinding? = null
    private val binding get() = _binding!!

    companion object {
        const val EXTRA_ID = "id"
        const val EXTRA_DATA = "data"

        // MARK: - Constructor
        fun newInstance(
            id: String?,
            extraData: String?,
        ) = AWENotificationDetailsFragment().apply {
            // Keys are written only for non-null values, so a missing ID or data is simply absent
            // from the bundle.
            arguments = Bundle().apply {
                id?.let {
                    putString(EXTRA_ID, it)
                }
                extraData?.let {
                    putString(EXTRA_DATA, it)
                }
            }
        }
    }

    // MARK: - Private methods
    private fun setupAppBar() {
        appBar?.apply {
            setTitle(getString(R.string.notification))
            hiddenRightBtn()
        }
    }

    /**
     * Bodies with a table or image opening tag are sent to the web view instead of span-based
     * text; for example "<img src=x>" gives true, and null gives false.
     */
    private fun htmlTagChecking(pushMessage: String?): Boolean {
        return pushMessage?.contains("<table") == true || pushMessage?.contains("<img") == true
    }

    private fun showInWebView(binding: NotificationDetailsBinding, pushMessage: String?) {
        binding.apply {
            descriptionTV.text = pushMessage
            // Wraps the body in a minimal HTML document whose inline style sets the font, text
            // colour and link colour.
            val htmlStart = "<html><head><style type='text/css'>body { font-family: 'Open Sans'; color: #606060; }a { color: #911083; }</style></head><body>"
            val htmlEnd = "</body></html>"

            // Base64 lets loadData take the markup with the "base64" encoding, so characters such
            // as # and % are not read as URL syntax.
            val encodedHtml = Base64.encodeToString((htmlStart + pushMessage + htmlEnd).toByteArray(), Base64.NO_PADDING)
            descriptionWV.apply {
                settings.javaScriptEnabled = false
                loadData(encodedHtml, "text/html", "base64")
                visibility = View.VISIBLE
            }
            // INVISIBLE keeps the text view's space in the layout instead of collapsing it.
            descriptionTV.visibility = View.INVISIBLE
        }
    }

    private fun updateUI(binding: NotificationDetailsBinding) {
        // With no data, date, title and body are left as they are, but the button and app bar
        // below are still configured.
        data?.let { data ->
            binding.apply {
                val dateString = data.broadcastDateTime?.let { baseActivity?.getDateFromIOS8601NoT(it) }
                dateTV.apply {
                    text = dateString
                    // The date row is hidden when broadcastDateTime is null or the formatted
                    // result is blank.
                    visibility = if (text.isNullOrBlank()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
                // An empty detailsPageTitle counts as missing, so the push title is used instead.
                titleTV.text = data.detailsPageTitle.takeIf { !data.detailsPageTitle.isNullOrEmpty() } ?: data.pushTitle

                // Same fallback for the body; despite its name, title holds the body text.
                val title = data.detailsPageBody.takeIf { !data.detailsPageBody.isNullOrEmpty() } ?: data.pushMessage
                title.toHTMLString()
                // The span rendering below still runs afterwards and sets descriptionTV's text,
                // but the text view stays invisible.
                if (htmlTagChecking(title)) {
                    showInWebView(binding, title)
                }
                try {
                    descriptionTV.apply {
                        text = formatHtml(HtmlSpanConfig(16, false).apply {
                            html = title.toHTMLString()
                            // Link taps open through baseActivity's browser; returning true marks
                            // the click as handled.
                            urlClickListener = UrlSpanClickListener { _, _, url ->
                                baseActivity?.openBrowser(url)
                                true
                            }
                        })
                        movementMethod = LinkMovementMethod.getInstance()
                    }
                } catch (exception: Exception) {
                    // If span rendering throws, the body falls back to the web view and the trace
                    // is printed.
                    showInWebView(binding, title)
                    exception.printStackTrace()
                }
            }
        }

        // Falls back to the learn_more string when detailsButtonLabel is null or empty.
        val learnMoreLabel = data?.detailsButtonLabel.takeIf { !data?.detailsButtonLabel.isNullOrEmpty() } ?: getString(R.string.learn_more)
        val url = data?.uRL

        binding.learnMoreBtn.apply {
            // updateUI runs once for cached data and again per API success, so the else branch
            // installs a no-op listener to drop one set by an earlier run that had a URL.
            if (!url.isNullOrEmpty()) {
                visibility = View.VISIBLE
                text = learnMoreLabel
                setOnClickListener {
                    // Stores the current message in dataManager before leaving for the browser.
                    dataManager.notificationDetailsData = data
                    // The URL first goes through appendDeepLink with the notification-details
                    // screen name, then that result through the one-argument appendDeepLink,
                    // before the browser opens.
                    baseActivity?.let { activity ->
                        activity.openBrowser(
                            activity.appendDeepLink(
                                activity.appendDeepLink(url, AWENavType.NOTIFICATION_DETAILS.screenName)
                            )
                        )
                    }
                }
            } else {
                visibility = View.GONE
                setOnClickListener { }
            }
        }

        // Re-registered on every updateUI, so sharing uses the url of the latest data; url may be
        // null when the message has no link.
        appBar?.setIconClickListener(object : AppBarOnClickListener {
            override fun onLeftBtnClick() {
                baseActivity?.onBackPressed()
            }

            override fun onShareBtnClick() {
                logManager.logFunctionButtonHeaderClick(AWEAppBarActionType.SHARE.title)
                baseActivity?.sharing(url)
            }
        })
    }

    // MARK: - API
    fun callMessageDetailsAPI() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so this must
        // be called only after onCreateView.
        viewModel.getMessageDetails(itemID).observe(viewLifecycleOwner) {
            TAG.toLog(it, it?.status, it.data)
            // The progress indicator follows the request only when nothing cached is shown; with
            // EXTRA_DATA the refresh is silent.
            if (data == null) {
                baseActivity?.showProgress(it.status)
            }
            if (it.status == APIStatus.SUCCESS) {
                // A response without messages sets data to null, and updateUI then hides the
                // button.
                data = it.data?.data?.messages
                updateUI(binding)
            }
        }
    }

    // MARK: - LifeCycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching; the container only supplies layout parameters.
        val view = inflater.inflate(R.layout.fragment_notification_details, container, false)
        // Id of the first required child that could not be found
        var missingId = R.id.dateTV
        // For example, if dateTV and descriptionTV are found but descriptionWV is not, missingId
        // is descriptionWV and the exception names it.
        val dateTV = ViewBindings.findChildViewById(view, R.id.dateTV) as TextView?
        if (dateTV != null) {
            missingId = R.id.descriptionTV
            val descriptionTV = ViewBindings.findChildViewById(view, R.id.descriptionTV) as TextView?
            if (descriptionTV != null) {
                missingId = R.id.descriptionWV
                val descriptionWV = ViewBindings.findChildViewById(view, R.id.descriptionWV) as LollipopFixedWebView?
                if (descriptionWV != null) {
                    missingId = R.id.detailsCL
                    // detailsCL and detailsSV are only checked for presence and are not stored in
                    // the binding.
                    if (ViewBindings.findChildViewById(view, R.id.detailsCL) as ConstraintLayout? != null) {
                        missingId = R.id.detailsSV
                        if (ViewBindings.findChildViewById(view, R.id.detailsSV) as NestedScrollView? != null) {
                            missingId = R.id.learnMoreBtn
                            val learnMoreBtn = ViewBindings.findChildViewById(view, R.id.learnMoreBtn) as AppCompatButton?
                            if (learnMoreBtn != null) {
                                missingId = R.id.titleTV
                                val titleTV = ViewBindings.findChildViewById(view, R.id.titleTV) as TextView?
                                if (titleTV != null) {
                                    // The root view is cast to ConstraintLayout, so the layout's
                                    // root must be that type.
                                    _binding = NotificationDetailsBinding(
                                        view as ConstraintLayout,
                                        dateTV,
                                        descriptionTV,
                                        descriptionWV,
                                        learnMoreBtn,
                                        titleTV
                                    )
                                    return binding.root
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAppBar()
        arguments?.also { bundle ->
            bundle.getString(EXTRA_DATA)?.let {
                // Gson decodes the cached Message so updateUI can show it before the network
                // replies.
                data = SharedPreferencesManager.GSON.fromJson(it, Message::class.java)
            }
            bundle.getString(EXTRA_ID)?.let {
                itemID = it
            }
        }
        // Rendering the cached data first gives immediate content; the API call then replaces it.
        updateUI(binding)
        callMessageDetailsAPI()
    }
}
