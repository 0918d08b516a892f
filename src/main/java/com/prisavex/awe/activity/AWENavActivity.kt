/*
 * Hosts one screen picked by an AWENavType passed in the launching intent. The companion's
 * extension functions pack the nav type, an optional info string, Gson-serialized data and the
 * caller's nav type into extras, then start this activity for a result. onCreate reads them back
 * and derives url, then sets up the app bar and bottom bar. On a fresh start it swaps in the
 * matching fragment. The url drives the title, sharing and favourite logic, and event pages are
 * recognised by an "ebmsid" query parameter.
 */
package com.prisavex.awe.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.asiaworld.expo.R
import com.prisavex.awe.activity.base.AWEBaseActivity
import com.prisavex.awe.listener.AppBarOnClickListener
import com.prisavex.awe.listener.DialogListener
import com.prisavex.awe.manager.SharedPreferencesManager
import com.prisavex.awe.net.APIStatus
import com.prisavex.awe.ui.base.AWEWebViewFragment
import com.prisavex.awe.ui.details.AWECouponDetailsFragment
import com.prisavex.awe.ui.details.AWEImportantNoticeDetailsFragment
import com.prisavex.awe.ui.details.AWENotificationDetailsFragment
import com.prisavex.awe.ui.details.AWEPrivilegesDetailsFragment
import com.prisavex.awe.ui.details.AWEPromotionsDetailsFragment
import com.prisavex.awe.ui.login.AWEVerificationFragment
import com.prisavex.awe.ui.login.AWEWelcomeBackFragment
import com.prisavex.awe.ui.menu.AWEBramerelFragment
import com.prisavex.awe.ui.register.AWESetPasswordFragment
import com.prisavex.awe.utils.AWEAppBarActionType
import com.prisavex.awe.utils.AWEMenuType
import com.prisavex.awe.utils.AWENavType
import com.prisavex.awe.utils.LollipopFixedWebView
import app.binding.MainScreenBinding
import androidx.appcompat.app.AppCompatActivity
import java.util.Objects

class AWENavActivity : AWEBaseActivity() {
  private lateinit var binding: MainScreenBinding

  /**
   * Stays null when the extra is missing or of another type, and then onCreate places no fragment
   * at all.
   */
  private var navType: AWENavType? = null
  private var extraInfo: String? = null
  /**
   * Holds the JSON text written by startNavActivity and goes unchanged to the detail fragments,
   * which must parse it.
   */
  private var extraData: String? = null
  private var previousNavType: AWENavType? = null

  /**
   * Set for BRAMEREL_MAP during the first 500 ms. While it is true, a back press that the web view
   * cannot handle does nothing.
   */
  private var isBackButtonBlocked = false

  /**
   * A non-null url on the nav type always wins over the EXTRA_WEB_VIEW_URL extra.
   */
  var url: String? = null

  companion object {
    const val EXTRA_NAV_TYPE = "nav_type"
    const val EXTRA_INFORMATION = "nav_information"
    const val EXTRA_DATA = "nav_data"
    const val EXTRA_PREVIOUS_NAV_TYPE = "previous_nav_type"
    const val EXTRA_WEB_VIEW_URL = "webview_url"
    const val EXTRA_SECTION_TYPE = "section_type"
    const val EXTRA_IS_WRAP_CONTENT = "is_wrap_content"

    /**
     * navType defaults to WEB_VIEW, so onCreate opens AWEWebViewFragment.openWebView. If the
     * passed type has its own url, that url replaces the url argument.
     */
    fun AppCompatActivity?.goToWebView(url: String? = null, navType: AWENavType? = null) {
      val intent = Intent(this, AWENavActivity::class.java)
      intent.putExtra(EXTRA_NAV_TYPE, navType ?: AWENavType.WEB_VIEW)
      intent.putExtra(EXTRA_WEB_VIEW_URL, url)
      with(AWEBaseActivity) { this@goToWebView.startActivityForResult(intent, 1008) }
    }

    /**
     * Same as goToWebView, but the type is fixed to DOCUMENT_VIEW, so onCreate uses openDocument
     * instead.
     */
    fun AppCompatActivity?.goToWebViewWithDocURL(url: String) {
      val intent = Intent(this, AWENavActivity::class.java)
      intent.putExtra(EXTRA_NAV_TYPE, AWENavType.DOCUMENT_VIEW)
      intent.putExtra(EXTRA_WEB_VIEW_URL, url)
      with(AWEBaseActivity) { this@goToWebViewWithDocURL.startActivityForResult(intent, 1008) }
    }

    /**
     * Null arguments are left out of the intent, and onCreate reads them back as null. extraData
     * of any type is turned into a JSON string with the shared Gson, so it fits in a String extra.
     */
    fun AppCompatActivity?.startNavActivity(
        navType: AWENavType,
        extraInfo: String? = null,
        extraData: Any? = null,
        previousNavType: AWENavType? = null,
        isFinish: Boolean = false,
        data: Any? = null,
        fromNavType: AWENavType? = null
    ) {
      startNavActivity(this, navType, extraInfo, extraData ?: data, previousNavType ?: fromNavType, isFinish)
    }

    /**
     * The same, called as AWENavActivity.startNavActivity(activity, ...). Callers name the extras
     * in several ways: dataId is extraInfo; item, extra, parcelable and the caller's data are
     * extraData; fromNavType, lastNavType, from and navData are previousNavType; nextNavType is the
     * screen to open when navType is not given. needClearStack starts a new task without the
     * screens below; shouldClearTop closes the topmost open AWENavActivity (the caller's screen)
     * and those above it, so the new screen takes its place.
     */
    fun startNavActivity(
        activity: AppCompatActivity?,
        navType: AWENavType? = null,
        extraInfo: String? = null,
        extraData: Any? = null,
        previousNavType: AWENavType? = null,
        isFinish: Boolean = false,
        dataId: String? = null,
        item: Any? = null,
        extra: Any? = null,
        parcelable: Any? = null,
        fromNavType: AWENavType? = null,
        lastNavType: AWENavType? = null,
        from: AWENavType? = null,
        navData: AWENavType? = null,
        nextNavType: AWENavType? = null,
        isWrapContent: Boolean = false,
        needClearStack: Boolean = false,
        shouldClearTop: Boolean = false
    ) {
      val intent = Intent(activity, AWENavActivity::class.java)
      intent.putExtra(EXTRA_NAV_TYPE, navType ?: nextNavType)
      (extraInfo ?: dataId)?.let { intent.putExtra(EXTRA_INFORMATION, it) }
      (extraData ?: item ?: extra ?: parcelable)?.let {
        intent.putExtra(EXTRA_DATA, SharedPreferencesManager.GSON.toJson(it))
      }
      (previousNavType ?: fromNavType ?: lastNavType ?: from ?: navData)?.let {
        intent.putExtra(EXTRA_PREVIOUS_NAV_TYPE, it)
      }
      if (isWrapContent) intent.putExtra(EXTRA_IS_WRAP_CONTENT, true)
      if (needClearStack) intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
      if (shouldClearTop) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
      with(AWEBaseActivity) { activity.startActivityForResult(intent, 1007) }
      // finish is called only after the start request, and a null receiver skips it.
      if (isFinish) {
        activity?.finish()
      }
    }

    /**
     * goToWebView called as AWENavActivity.goToWebView(activity, ...); type is navType and
     * customURL is url.
     */
    fun goToWebView(
        activity: AppCompatActivity?,
        url: String? = null,
        navType: AWENavType? = null,
        type: AWENavType? = null,
        customURL: String? = null
    ) {
      with(AWENavActivity) { activity.goToWebView(url ?: customURL, navType ?: type) }
    }

    @JvmName("goToWebViewWithDocURLFor")
    fun goToWebViewWithDocURL(activity: AppCompatActivity?, url: String) {
      with(AWENavActivity) { activity.goToWebViewWithDocURL(url) }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = MainScreenBinding.inflate(layoutInflater)
    setContentView(binding.root)
    // The safe cast gives null instead of throwing when the extra is absent or not an AWENavType.
    navType = intent.getSerializableExtra(EXTRA_NAV_TYPE) as? AWENavType
    extraInfo = intent.getStringExtra(EXTRA_INFORMATION)
    extraData = intent.getStringExtra(EXTRA_DATA)
    previousNavType = intent.getSerializableExtra(EXTRA_PREVIOUS_NAV_TYPE) as? AWENavType
    url = navType?.url ?: intent.getStringExtra(EXTRA_WEB_VIEW_URL)

    // Must run after navType and url are set, because the title, share and favourite choices read
    // them.
    setupAppBar()
    setupNavController()

    // After recreation the fragment manager restores the shown fragment, and replacing it here
    // would throw away that restored state.
    if (savedInstanceState == null) {
      when (navType) {
        AWENavType.WEB_VIEW -> replaceFragment(AWEWebViewFragment.openWebView(url))
        AWENavType.DOCUMENT_VIEW -> replaceFragment(AWEWebViewFragment.openDocument(url))
        AWENavType.VERIFICATION ->
            replaceFragment(AWEVerificationFragment.newInstance(previousNavType))
        AWENavType.SET_PASSWORD ->
            replaceFragment(AWESetPasswordFragment.newInstance(previousNavType))
        AWENavType.WELCOME_BACK ->
            replaceFragment(AWEWelcomeBackFragment.newInstance(previousNavType))
        AWENavType.PROMOTIONS_DETAILS ->
            replaceFragment(AWEPromotionsDetailsFragment.newInstance(extraInfo, extraData))
        AWENavType.MY_PRIVILEGES_DETAILS ->
            replaceFragment(AWEPrivilegesDetailsFragment.newInstance(extraInfo, extraData))
        AWENavType.MY_COUPONS_DETAILS ->
            replaceFragment(AWECouponDetailsFragment.newInstance(extraInfo, extraData))
        AWENavType.NOTIFICATION_DETAILS ->
            replaceFragment(AWENotificationDetailsFragment.newInstance(extraInfo, extraData))
        AWENavType.IMPORTANT_NOTICE_DETAILS ->
            replaceFragment(AWEImportantNoticeDetailsFragment.newInstance(extraInfo))
        AWENavType.BRAMEREL_MAP -> {
          isBackButtonBlocked = true
          Handler(Looper.getMainLooper()).postDelayed({ isBackButtonBlocked = false }, 500)
          replaceFragment(AWEBramerelFragment())
        }
        else -> {
          // Types not listed above that carry a non-empty url open as a plain web view. Here url
          // equals that type url. The rest go to initPage.
          if (navType?.url != null && navType?.url?.length!! > 0) {
            replaceFragment(AWEWebViewFragment.openWebView(url))
          } else {
            navType?.let { initPage(it) }
          }
        }
      }
    }
    // Runs on every creation, recreation included, after the page is set up.
    handleDeepLinkAction()
  }

  override fun onBackPressed() {
    // Found only while a web view with this id is attached. Each press moves back one history page
    // before the activity may close.
    val webView = findViewById<LollipopFixedWebView>(R.id.webView)
    if (webView?.canGoBack() == true) {
      webView.goBack()
    } else {
      if (!isBackButtonBlocked) {
        super.onBackPressed()
        finish()
      }
    }
  }

  /**
   * Title priority rises in order. First come the booking or food-and-beverage titles when url
   * matches the food path. Next comes the title of any of the three listed types whose url appears
   * in url. Last, navType's own titleId overrides both. Example: a WEB_VIEW url that contains the
   * dining type's url gets the dining title, unless WEB_VIEW has a titleId.
   */
  private fun setupAppBar() {
    binding.appBar.apply {
      setupBackBtn()
      if (isFoodBeverage()) {
        setTitle(getString(if (isMyBooking()) R.string.my_booking else R.string.menu_food_beverage))
      } else {
        val types =
            listOf(
                AWENavType.TRANSPORTATION_OF_THE_DAY,
                AWENavType.DINING_OF_THE_DAY,
                AWENavType.GUEST_SERVICES)
        for (type in types) {
          if (url?.contains(type.url.toString()) == true) {
            type.titleId?.let { setTitle(getString(it)) }
          }
        }
      }

      navType?.titleId?.let { setTitle(getString(it)) }

      if (isNeedShowSharing()) {
        setupShareBtn()
      } else {
        hiddenRightBtn()
      }

      // The favourite button appears only on event pages. Its state is fetched only for logged-in
      // users, and guests see the default state.
      if (isEvent()) {
        setupFavBtn()
        if (accessTokenManager.isLogin()) {
          callFavouriteStatusAPI(getEventIDFromURL())
        }
      }

      setIconClickListener(
          object : AppBarOnClickListener {
            override fun onLeftBtnClick() {
              onBackPressed()
            }

            override fun onShareBtnClick() {
              logManager.logFunctionButtonHeaderClick(AWEAppBarActionType.SHARE.title)
              sharing(url)
            }

            override fun onFavBtnClick() {
              logManager.logFunctionButtonHeaderClick(AWEAppBarActionType.FAVORITE.title)
              onClickFav()
            }
          })
    }
  }

  /**
   * Sharing shows for the five listed types and for any type without its own url. The
   * food-and-beverage reservation page is the one exception.
   */
  private fun isNeedShowSharing(): Boolean {
    return navType == AWENavType.TRANSPORTATION_OF_THE_DAY ||
        navType == AWENavType.DINING_OF_THE_DAY ||
        navType == AWENavType.GETTING_HERE ||
        navType == AWENavType.GUEST_SERVICES ||
        navType == AWENavType.VENUE_MAP ||
        (navType?.url == null && !(isFoodBeverage() && isMyBooking()))
  }

  private fun isFoodBeverage(): Boolean {
    return url?.contains(AWENavType.FOOD_BEVERAGE.url.toString()) == true
  }

  /**
   * Only has an effect when combined with isFoodBeverage.
   */
  private fun isMyBooking(): Boolean {
    return url?.contains("reservation") == true
  }

  /**
   * Logged-in users toggle the favourite for the current event id. Guests get a join dialog
   * instead.
   */
  private fun onClickFav() {
    val checkLogin = accessTokenManager.isLogin()
    if (checkLogin) {
      if (isEvent()) {
        callUpdateFavouriteAPI(getEventIDFromURL())
      }
    } else {
      showMessageDialog(
          getString(R.string.join_asiaworld_club),
          getString(R.string.msg_favourite_our_event),
          getString(R.string.join_now),
          getString(R.string.later),
          object : DialogListener {
            override fun onClickPositiveBtn() {
              // Stores the current page so it can be reopened after login finishes.
              dataManager.deepLinkAfterLogin = url?.let { Uri.parse(it) }
              goToLoginOrMyProfile()
            }

            override fun onClickCloseBtn() {}
          })
    }
  }

  /**
   * Observes the LiveData with this activity as lifecycle owner. Only SUCCESS changes the button.
   * isFav is compared with the string "true", so a missing or other value shows it as not
   * favourited. Failures leave the button unchanged.
   */
  private fun callFavouriteStatusAPI(eventId: String?) {
    val result = viewModel.getFavouriteStatus(eventId)
    result.observe(this) { response ->
      TAG.let {
        Objects.toString(response?.status)
        Objects.toString(response.data)
        Objects.toString(response.errorResponse)
      }

      when (response.status) {
        APIStatus.SUCCESS -> {
          binding.appBar.toggleFavBtn(response.data?.data?.isFav == "true")
        }
        else -> {}
      }
    }
  }

  /**
   * The bottom bar is visible only for MY_COUPONS, MY_PRIVILEGES and MY_FAV_EVENTS.
   */
  private fun setupNavController() {
    val navView = binding.bottomNav
    val realEx = navView.realView
    setupBottomNavigationViewEx(navView)
    realEx.visibility =
        when (navType) {
          AWENavType.MY_COUPONS,
          AWENavType.MY_PRIVILEGES,
          AWENavType.MY_FAV_EVENTS -> View.VISIBLE
          else -> View.GONE
        }
    // Set before the listener is attached, so restoring the stored item starts no redirect.
    realEx.selectedItemId = dataManager.navItemId
    TAG.let { realEx.selectedItemId }
    // A selection saves the item id, logs it, sets RESULT_OK for the caller and then redirects.
    // Returning true marks the item as selected.
    realEx.setOnItemSelectedListener { item ->
      dataManager.navItemId = item.itemId
      logManager.logMenuBarClick(AWEMenuType.getNavMenuTitle(dataManager.navItemId))
      setResult(Activity.RESULT_OK)

      goToRedirectPage(false, navType)
      return@setOnItemSelectedListener true
    }
  }

  fun clearAppBar() {
    val param = binding.container.layoutParams as ConstraintLayout.LayoutParams
    // Detach the container from the app bar
    param.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
    // Assigning layoutParams again is what makes the view apply the changed constraint and lay
    // itself out anew.
    binding.container.layoutParams = param
  }

  /**
   * Returns true exactly when getEventIDFromURL gives a non-empty value.
   */
  fun isEvent(): Boolean {
    val rs =
        if (url?.contains(AWENavType.EVENTS_CALENDAR.url.toString()) == false) {
          !getEventIDFromURL().isNullOrEmpty()
        } else !getEventIDFromURL().isNullOrEmpty()
    return rs
  }

  fun getEventIDFromURL(): String? {
    val uri = url?.let { Uri.parse(it) }
    return if (uri != null) {
      uri.getQueryParameter("ebmsid")
    } else {
      null
    }
  }
}
