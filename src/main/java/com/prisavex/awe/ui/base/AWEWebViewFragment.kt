/*
 * Base of every screen that shows a page of the venue's site. initWebView sets up the web view
 * (JavaScript, DOM storage, the page's own links, a loading indicator) and loads the page with the
 * app's custom headers. Links of the site stay inside the app: on the tabs they open a new web view
 * screen, on a web view screen they load in place; other links, documents, mail, phone and awe:
 * deep links go through the activity's openBrowser. The page talks to the app through the
 * JavaScript bridge "Android" (openExternal, openInternal, addToCalendar), whose calls arrive on a
 * background thread and are handed to the main thread as WebViewTasks.
 */
package com.prisavex.awe.ui.base

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.CalendarContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.binding.FragmentWebViewBinding
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.prisavex.awe.activity.AWEMainActivity
import com.prisavex.awe.utils.LollipopFixedWebView
import java.text.SimpleDateFormat
import java.util.Locale

open class AWEWebViewFragment : AWEBaseFragment() {

    private var _binding: FragmentWebViewBinding? = null

    /**
     * Set from onCreateView to onDestroyView.
     */
    val binding: FragmentWebViewBinding get() = _binding!!

    val webView: LollipopFixedWebView?
        get() = _binding?.webView

    /**
     * True when the page is a document (PDF) shown through the document viewer.
     */
    private var isDocument = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWebViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only openWebView / openDocument put the page into the arguments; the tab screens call
        // initWebView themselves.
        arguments?.let { bundle ->
            isDocument = bundle.getBoolean(EXTRA_IS_DOCUMENT, false)
            if (bundle.containsKey(EXTRA_WEB_VIEW_URL)) {
                initWebView(bundle.getString(EXTRA_WEB_VIEW_URL))
            }
        }
    }

    override fun onDestroyView() {
        _binding?.webView?.apply {
            stopLoading()
            removeJavascriptInterface(JS_BRIDGE_NAME)
        }
        _binding = null
        super.onDestroyView()
    }

    fun initWebView(url: String?) {
        this.url = url
        val webView = webView ?: return
        // A guest must not see a member's session left in the site's cookies.
        if (accessTokenManager.token().isNullOrEmpty()) {
            @Suppress("UNCHECKED_CAST")
            CookieManager.getInstance().removeAllCookies(WebViewBooleanCallback() as ValueCallback<Boolean>)
        }
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            builtInZoomControls = isDocument
            displayZoomControls = false
        }
        webView.addJavascriptInterface(JavaScriptBridge(this), JS_BRIDGE_NAME)
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                return overrideUrlLoading(request.url.toString())
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                _binding?.progressBar?.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                _binding?.progressBar?.visibility = View.GONE
            }
        }
        if (url.isNullOrEmpty()) return
        val pageUrl = baseActivity?.getLink(url) ?: url
        baseActivity?.logWebview(pageUrl)
        if (isDocument) {
            webView.loadUrl(DOCUMENT_VIEWER + Uri.encode(pageUrl))
        } else {
            webView.loadUrl(pageUrl, baseActivity?.getCustomHeaders() ?: emptyMap())
        }
    }

    /**
     * True when the app handles the link itself instead of the web view.
     */
    private fun overrideUrlLoading(link: String): Boolean {
        val activity = baseActivity ?: return false
        activity.logOverrideUrl(link)
        val isSitePage = (link.startsWith("https://") || link.startsWith("http://")) &&
                Uri.parse(link).host?.let { it == SITE_HOST || it.endsWith(".$SITE_HOST") } == true && !link.contains(".pdf")
        // On the tabs a page of the site opens its own web view screen; there it loads in place.
        if (isSitePage && activity !is AWEMainActivity) return false
        activity.openBrowser(link)
        return true
    }

    /**
     * Called from the page's JavaScript on a background thread; each call runs on the main thread.
     */
    class JavaScriptBridge(private val fragment: AWEWebViewFragment) {
        private val handler = Handler(Looper.getMainLooper())

        @JavascriptInterface
        fun openExternal(message: String?) {
            handler.post(WebViewTask(fragment, message, TYPE_EXTERNAL))
        }

        @JavascriptInterface
        fun openInternal(message: String?) {
            handler.post(WebViewTask(fragment, message, TYPE_INTERNAL))
        }

        @JavascriptInterface
        fun addToCalendar(message: String?) {
            handler.post(WebViewTask(fragment, message, TYPE_ADD_TO_CALENDAR))
        }
    }

    companion object {
        const val EXTRA_WEB_VIEW_URL = "webview_url"
        const val EXTRA_IS_DOCUMENT = "is_document"
        const val JS_BRIDGE_NAME = "Android"
        const val TYPE_EXTERNAL = 0
        const val TYPE_INTERNAL = 1
        const val TYPE_ADD_TO_CALENDAR = 2
        private const val SITE_HOST = "venue.example"
        private const val DOCUMENT_VIEWER = "https://docs.google.com/viewer?embedded=true&url="

        fun openWebView(url: String?) = AWEWebViewFragment().apply {
            arguments = Bundle().apply { putString(EXTRA_WEB_VIEW_URL, url) }
        }

        fun openDocument(url: String?) = AWEWebViewFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_WEB_VIEW_URL, url)
                putBoolean(EXTRA_IS_DOCUMENT, true)
            }
        }

        /**
         * The page asks for a link to be opened outside the app.
         */
        @JvmStatic
        fun dispatchExternalMessage(fragment: AWEWebViewFragment, message: String?) {
            if (message.isNullOrBlank()) return
            fragment.baseActivity?.openBrowser(message, isExternalOnly = true)
        }

        /**
         * The page asks for a link (a page of the site or an awe: deep link) to be opened in the app.
         */
        @JvmStatic
        fun dispatchInternalMessage(fragment: AWEWebViewFragment, message: String?) {
            if (message.isNullOrBlank()) return
            fragment.baseActivity?.openBrowser(message)
        }

        /**
         * The page sends an event as JSON (title, description, location, startDate, endDate as
         * "yyyy-MM-dd HH:mm" or "yyyy-MM-dd") or a calendar file's URL; the event opens in the
         * calendar app, ready to be saved.
         */
        @JvmStatic
        fun dispatchAddToCalendarMessage(fragment: AWEWebViewFragment, message: String?) {
            if (message.isNullOrBlank()) return
            val activity = fragment.baseActivity ?: return
            val event: JsonObject = try {
                JsonParser.parseString(message).asJsonObject
            } catch (e: Exception) {
                activity.openBrowser(message, isExternalOnly = true)
                return
            }
            fun text(key: String) = event.get(key)?.takeIf { it.isJsonPrimitive }?.asString
            val intent = Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI).apply {
                text("title")?.let { putExtra(CalendarContract.Events.TITLE, it) }
                text("description")?.let { putExtra(CalendarContract.Events.DESCRIPTION, it) }
                text("location")?.let { putExtra(CalendarContract.Events.EVENT_LOCATION, it) }
                parseTime(text("startDate"))?.let { putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, it) }
                parseTime(text("endDate"))?.let { putExtra(CalendarContract.EXTRA_EVENT_END_TIME, it) }
            }
            try {
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                activity.toastNotify(text("title"))
            }
        }

        /**
         * Result of clearing the cookies; the cleared store is written out at once.
         */
        @JvmStatic
        fun dispatchRemoveAllCookie(removed: Boolean?) {
            if (removed == true) CookieManager.getInstance().flush()
        }

        private fun parseTime(value: String?): Long? {
            if (value.isNullOrBlank()) return null
            for (pattern in listOf("yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd")) {
                try {
                    return SimpleDateFormat(pattern, Locale.US).parse(value)?.time
                } catch (e: Exception) {
                    // next pattern
                }
            }
            return null
        }
    }
}
