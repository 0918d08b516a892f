/*
 * Builds the home screen from one inflated layout: a looping carousel of highlighted events with
 * quick-link buttons, an important-notice overlay pager, promotions and privileges pagers, and a
 * hero banner image. Each init method first gives its pager or list an adapter and then observes a
 * LiveData from viewModel, because every observer's SUCCESS branch casts the current adapter and
 * pushes data into it. The carousel treats positions trueSize until 2*trueSize-1 as its middle
 * copy, and its page callback keeps the pager inside that range. A Timer advances the carousel
 * automatically; it is cancelled in onPause and rebuilt in onResume and on every page selection
 * made while resumed.
 * Every observer passes each status it receives to baseActivity.showProgress.
 */
package com.prisavex.awe.ui.main

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.graphics.Rect
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import androidx.recyclerview.widget.RecyclerView.State
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import androidx.viewpager2.widget.ViewPager2.PageTransformer
import com.asiaworld.expo.R
import com.prisavex.awe.AppConfig
import com.prisavex.awe.activity.AWENavActivity
import com.prisavex.awe.adapter.home.AWEHighlightedPromotionAdapter
import com.prisavex.awe.adapter.home.AWEHomeBannerAdapter
import com.prisavex.awe.adapter.home.AWEHomeNewPrivilegeAdapter
import com.prisavex.awe.adapter.home.AWEHomeQuickLinkAdapter
import com.prisavex.awe.adapter.home.AWEImportantNoticeAdapter
import com.prisavex.awe.data.model.event.EventResponse
import com.prisavex.awe.data.model.event.HighlightedButton
import com.prisavex.awe.listener.ViewPager2PageChangeCallback
import com.prisavex.awe.manager.EventNameTag
import com.prisavex.awe.net.APIStatus
import com.prisavex.awe.ui.base.AWEBaseFragment
import com.prisavex.awe.utils.AWEHomeButtonType
import com.prisavex.awe.utils.AWENavType
import app.binding.FragmentHomeBinding
import androidx.viewbinding.ViewBindings
import java.util.ArrayList
import java.util.Locale
import java.util.Objects
import java.util.Timer
import java.util.TimerTask
import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.roundToInt

class AWEHomeFragment : AWEBaseFragment() {

    private var _binding: app.binding.FragmentHomeBinding? = null
    /**
     * Throws NullPointerException whenever _binding is null, which is the case until onCreateView
     * assigns it.
     */
    internal val binding get() = _binding!!
    var viewPager2PageChangeCallback: ViewPager2PageChangeCallback? = null

    val homeViewModel: HomeViewModel by viewModels()

    /**
     * Replaced with a fresh copy on each successful highlighted-events response. The carousel
     * callback indexes it with position % trueSize.
     */
    var highlightedEvents: MutableList<EventResponse.Data.HighlightedEvents.Event>? = ArrayList()

    // The carousel page callback currently registered on homeBannerVP, if any.
    private var homeBannerPageCallback: OnPageChangeCallback? = null

    /**
     * A java.util.Timer cannot be scheduled again once cancelled, so a new one is created each
     * time. The task first fires after delay ms and then every delay ms. Because onPageSelected
     * calls this, any page change, manual or automatic, restarts the countdown: with the default
     * 5000, the next advance comes 5 s after the last selection.
     */
    private fun autoSwapToNextSlide(binding: app.binding.FragmentHomeBinding, delay: Long = 5000) {
        timer.cancel()
        // Auto-advance only runs while resumed; onResume starts it again.
        if (!isResumed) return
        timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                // The task runs on the timer thread, so the pager is moved on the UI thread. If
                // baseActivity is null, that tick is skipped.
                baseActivity?.runOnUiThread {
                    // This only steps forward with a smooth scroll. Wrapping past the last copy is
                    // left to the re-centring in onPageSelected.
                    binding.homeBannerVP.setCurrentItem(binding.homeBannerVP.currentItem + 1, true)
                }
            }
        }, delay, delay)
    }

    /**
     * The two buttons only show and hide the notice overlay. The pager gets its adapter before the
     * API call, because the observer fills the adapter through a cast.
     */
    private fun initImportantNotice(binding: app.binding.FragmentHomeBinding) {
        binding.importantNoticeBtn.setOnClickListener {
            binding.importantNoticeCL.visibility = View.VISIBLE
        }
        binding.closeNoticeBtn.setOnClickListener {
            binding.importantNoticeCL.visibility = View.GONE
        }

        binding.importantNoticeVP.apply {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            adapter = AWEImportantNoticeAdapter(baseActivity)
            offscreenPageLimit = 3
            setPageTransformer(CompositePageTransformer())
        }
        callImportantNoticeAPI()
    }

    /**
     * Login state is read once here, so the button label and its target are chosen again only when
     * the view is recreated. Logged-in users log the click and open MY_PRIVILEGES; other users are
     * sent to the profile tab.
     */
    private fun initPrivilege(binding: app.binding.FragmentHomeBinding) {
        if (accessTokenManager.isLogin()) {
            binding.privilegeSeeAllBtn.text = getString(R.string.view_all)
            binding.privilegeSeeAllBtn.setOnClickListener {
                logManager.logViewAllClick(EventNameTag.PRIVILEGE_BANNER.tag)
                with(AWENavActivity) {
                    baseActivity.startNavActivity(AWENavType.MY_PRIVILEGES)
                }
            }
        } else {
            binding.privilegeSeeAllBtn.text = getString(R.string.log_in_sign_up)
            binding.privilegeSeeAllBtn.setOnClickListener {
                baseActivity?.selectBottomNavBar(R.id.nav_my_profile)
            }
        }

        // Applies the peek transformer and margins before the adapter is attached.
        binding.privilegeVP.setupViewPager2()
        binding.privilegeVP.adapter = AWEHomeNewPrivilegeAdapter(baseActivity)
        callNewPrivilegesAPI()
    }

    private fun initPromotions(binding: app.binding.FragmentHomeBinding) {
        binding.promotionsSeeAllBtn.setOnClickListener {
            logManager.logViewAllClick(EventNameTag.PROMOTION_BANNER.tag)
            baseActivity?.selectBottomNavBar(R.id.nav_promotions)
        }
        binding.promotionsVP.setupViewPager2()
        binding.promotionsVP.adapter = AWEHighlightedPromotionAdapter(baseActivity)
        callHighlightedPromotionsAPI()
    }

    /**
     * Rebuilds the quick-link buttons from the event's additionalInfo, sorted by order. Entries
     * whose order is null sort first. The first sorted entry becomes a TOD button with its URL.
     * The second becomes a DOD button that navigates by type and has no URL. Every later entry
     * takes its button type from its own type string. For example, with orders 3, 1, 2, order 1
     * becomes TOD, order 2 becomes DOD, and order 3 is parsed. If additionalInfo is null, the
     * adapter gets an empty list.
     */
    fun updateButtonList(event: EventResponse.Data.HighlightedEvents.Event) {
        val buttonList = mutableListOf<com.prisavex.awe.data.model.event.HighlightedButton>()
        event.additionalInfo?.sortedBy { it?.order }?.forEachIndexed { index, additionalInfo ->
            when (index) {
                0 -> {
                    buttonList.add(
                        com.prisavex.awe.data.model.event.HighlightedButton(
                            buttonType = AWEHomeButtonType.TOD,
                            url = additionalInfo?.uRL,
                            name = additionalInfo?.name
                        )
                    )
                }
                1 -> {
                    buttonList.add(
                        com.prisavex.awe.data.model.event.HighlightedButton(
                            buttonType = AWEHomeButtonType.DOD,
                            navType = AWENavType.DINING_OF_THE_DAY,
                            name = additionalInfo?.name
                        )
                    )
                }
                else -> {
                    // valueOf throws IllegalArgumentException for a name outside the enum. That
                    // entry is then dropped and later entries are still added. A null type adds a
                    // button whose type is null.
                    try {
                        buttonList.add(
                            com.prisavex.awe.data.model.event.HighlightedButton(
                                buttonType = additionalInfo?.type?.uppercase(Locale.ROOT)
                                    ?.let { AWEHomeButtonType.valueOf(it) },
                                url = additionalInfo?.uRL,
                                name = additionalInfo?.name
                            )
                        )
                    } catch (e: Exception) {
                        TAG
                        additionalInfo?.type

                        e.printStackTrace()
                    }
                }
            }
        }
        (binding.quickLinkRV.adapter as? AWEHomeQuickLinkAdapter)?.updateAdapter(buttonList)
    }

    /**
     * Run after each successful events response, once the banner adapter already holds the new
     * list. trueSize is the adapter's originalCount, or 0 if the adapter is not a banner adapter.
     */
    private fun updateHomeEventItem(binding: app.binding.FragmentHomeBinding) {
        val trueSize = (binding.homeBannerVP.adapter as? AWEHomeBannerAdapter)?.originalCount ?: 0

        // On every selection it restarts auto-advance, moves back into the middle copy when
        // needed, and binds the selected event's texts, click target and quick links.
        val o = object : OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                autoSwapToNextSlide(binding)

                // Jump back into the middle copy of the looping banner list
                if (position < trueSize || position >= trueSize * 2) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        binding.homeBannerVP.setCurrentItem(position % trueSize + trueSize, false)
                    }, 350)
                }

                // position % trueSize maps any copy to the same event. For example, trueSize 3 and
                // position 5 give event 2.
                highlightedEvents?.get(position % trueSize)?.let { event ->
                    binding.eventTypeTV.text = event.eventType
                    // In debug builds the pager position is appended to the title.
                    binding.eventTitleTV.text = if (AppConfig.isDebug) event.eventName + " $position" else event.eventName
                    // The text comes from getDateRange on the start and end values; if
                    // baseActivity is null, the text is set to null.
                    binding.eventDescriptionTV.text = baseActivity?.getDateRange(
                        event.eventDateTimeFrom,
                        event.eventDateTimeTo
                    )

                    TAG
                    baseActivity?.getDateRange(
                        event.eventDateTimeFrom,
                        event.eventDateTimeTo
                    )

                    TAG
                    event.eventDateTimeFrom
                    event.eventDateTimeTo
                    TAG
                    event.simplifiedDateFrom
                    event.simplifiedDateTo
                    TAG
                    event.eventThumbnailImage
                    event.eventName
                    // The listener is replaced on each selection, so the button always opens the
                    // urlPath of the event now shown.
                    binding.eventBtn.setOnClickListener {
                        with(AWENavActivity) {
                            baseActivity.goToWebView(event.urlPath)
                        }
                    }
                    binding.eventLocationTV.text = event.eventLocation
                    // The quick links follow the selected event, so they change as the carousel
                    // moves.
                    updateButtonList(event)
                }
            }
        }

        homeBannerPageCallback?.let { binding.homeBannerVP.unregisterOnPageChangeCallback(it) }
        binding.homeBannerVP.registerOnPageChangeCallback(o)
        homeBannerPageCallback = o

        // Starts at the first page of the middle copy, without animation, so the user can also
        // swipe backwards. With trueSize 4 this is item 4. When this changes the current item, the
        // callback above fires and fills the texts.
        binding.homeBannerVP.setCurrentItem(trueSize, false)

        TAG
        baseActivity?.getDateRange(
            "3/19/2021 8:00:00 PM",
            "3/19/2021 9:00:00 PM"
        )

        TAG
        baseActivity?.getDateRange(
            "3/19/2021 8:00:00 PM",
            "3/29/2021 9:00:00 PM"
        )
        TAG
        baseActivity?.getDateRange(
            "3/1/2021 8:00:00 PM",
            "3/7/2021 9:00:00 PM"
        )
        TAG
        baseActivity?.getDateRange(
            "3/19/2021 8:00:00 PM",
            "4/19/2021 9:00:00 PM"
        )
        TAG
        baseActivity?.getDateRange(
            "3/19/2021 8:00:00 PM",
            "3/19/2022 9:00:00 PM"
        )


    }

    /**
     * Replaced by autoSwapToNextSlide each time it is used, since a cancelled Timer cannot be
     * reused.
     */
    private var timer = Timer()
    /**
     * Sets up the event carousel and the quick-link list before requesting the events and the top
     * banner. Both responses write into views configured here.
     */
    private fun initTodayEvents(binding: app.binding.FragmentHomeBinding) {
        binding.homeBannerVP.apply {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            adapter = AWEHomeBannerAdapter(baseActivity)
            offscreenPageLimit = 3
            val transformer = CompositePageTransformer()
            // Scales each page vertically by its distance from the centre. Position 0 gives 1.0
            // and ±1 gives 0.85; a page two positions away would reach 0.70. The same horizontal
            // padding is applied to every page on every frame.
            transformer.addTransformer(PageTransformer { page, position ->
                val minScale = 0.85f
                val a = 1 - abs(position)
                page.scaleY = minScale + a * 0.15f
                val pagerPadding = this@AWEHomeFragment.resources.getDimension(R.dimen.space_margin).toInt()
                page.setPadding(
                    pagerPadding, page.paddingTop, pagerPadding, page.paddingBottom
                )
            })
            setPageTransformer(transformer)
        }
        binding.quickLinkRV.apply {
            // The adapter receives 6 through updateShowItems before any buttons arrive from
            // updateButtonList.
            adapter = AWEHomeQuickLinkAdapter(baseActivity)
            (adapter as? AWEHomeQuickLinkAdapter)?.updateShowItems(6)
        }
        // These two buttons open the web view by navigation type rather than by a URL from the
        // data.
        binding.transportationBtn.setOnClickListener {
            with(AWENavActivity) {
                baseActivity.goToWebView(navType = AWENavType.TRANSPORTATION_OF_THE_DAY)
            }
        }
        binding.diningBtn.setOnClickListener {
            with(AWENavActivity) {
                baseActivity.goToWebView(navType = AWENavType.DINING_OF_THE_DAY)
            }
        }
        // The events response drives the carousel and the quick links. The top-banner response
        // only drives homeBannerIV, so the two do not depend on each other.
        callHighlightedEventsAPI()
        callHightlightedTopBannerAPI()
    }

    /**
     * A single fragment field shared by the transformers of every pager set up with
     * setupViewPager2 (promotions and privileges). It holds the last offset seen for the page
     * whose offset rounds to 0.
     */
    private var tempPosition = 0.0F

    /**
     * On a null receiver this does nothing. Otherwise it shows part of the neighbouring pages by
     * shifting each page sideways, and gives each item margins that depend on whether it is last
     * in the list.
     */
    private fun ViewPager2?.setupViewPager2() {
        this?.apply {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            offscreenPageLimit = 10
            val listPadding =
                resources.getDimension(R.dimen.list_margin) // item中的左右間距
            val largePadding =
                resources.getDimension(R.dimen._100sdp) // 旁邊可看到的距離

            setPageTransformer { page, position ->
                val itemCount: Int = this.adapter?.itemCount ?: 0
                val currentNo: Int = position.roundToInt()
                // True only for the centred page (offset rounds to 0) when the offset has grown
                // since the last frame by less than 0.5. For example, 0.1 followed by 0.3 is
                // forward.
                val isMovingForward =
                    currentNo == 0 && tempPosition < position && position > 0 && (tempPosition - position).absoluteValue < 0.5
                // 第一次讀的時候 + 最後一項
                val isLast =
                    this.currentItem == itemCount - 1 || ((this.currentItem == itemCount - 2) && currentNo > -1 && !isMovingForward)
                // On the last page, or on the second-to-last when not moving forward, the shift
                // grows. For example, with largePadding 100 px and listPadding 10 px, offsetX
                // becomes 190 instead of 100.
                val offsetX =
                    if (isLast) largePadding * 2 - listPadding
                    else largePadding

                // A page at offset 1 is moved left by offsetX and a page at -1 is moved right,
                // which pulls the neighbours into view.
                page.translationX = -offsetX * position
                if (currentNo == 0) {
                    tempPosition = position
                }
            }

            addItemDecoration(object : ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect, view: View, parent: RecyclerView, state: State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // pos is -1 when the view has no holder or no adapter position. Its offsets
                    // are then left as set by super.
                    val holder: ViewHolder? = parent.getChildViewHolder(view)
                    val pos: Int = holder?.absoluteAdapterPosition ?: -1
                    if (pos == -1) {
                        return
                    }
                    val itemCount = state.itemCount
                    // In a list of more than one item, the last item gets the wide gap on its
                    // left. Every other item, including a lone item, gets it on its right. With 3
                    // items, positions 0 and 1 get (list, large) and position 2 gets (large,
                    // list).
                    if (itemCount > 1 && pos == itemCount - 1) {
                        when (pos) {
                            itemCount - 1 -> {
                                outRect.left = largePadding.toInt()
                                outRect.right = listPadding.toInt()
                            }
                        }
                    } else {
                        outRect.left = listPadding.toInt()
                        outRect.right = largePadding.toInt()
                    }
                }
            })
        }
    }

    /**
     * Only a SUCCESS response carrying highlightedEvents changes the UI. The header reads today's
     * events only when isToday is exactly true; null or false shows upcoming. A null events list
     * becomes an empty one.
     */
    fun callHighlightedEventsAPI() {
        viewModel.getHighlightedEvents().observe(viewLifecycleOwner) { response ->
            TAG
            Objects.toString(response?.status)
            Objects.toString(response.data)
            Objects.toString(response.errorResponse)
            when (response.status) {
                APIStatus.SUCCESS -> {
                    response.data?.data?.highlightedEvents?.let {
                        binding.todayEventsTV.text = getString(
                            if (it.isToday == true) {
                                R.string.today_event
                            } else {
                                R.string.upcoming_event
                            }
                        )
                        // addAll copies the elements into a new list, so highlightedEvents is not
                        // the response's own list instance.
                        highlightedEvents = mutableListOf<EventResponse.Data.HighlightedEvents.Event>().apply {
                            addAll(it.events ?: mutableListOf())
                        }
                        (binding.homeBannerVP.adapter as? AWEHomeBannerAdapter)?.updateAdapter(
                            highlightedEvents
                        )
                        // Called after updateAdapter so that originalCount, and therefore
                        // trueSize, reflects the new events.
                        updateHomeEventItem(binding)
                    }
                }
                else -> {

                }
            }
            // Every emission, including non-success ones, is passed on. Across the five observers,
            // the status passed last comes from whichever emitted last.
            baseActivity?.showProgress(response.status)
        }
    }

    fun callHighlightedPromotionsAPI() {
        viewModel.getHighlightedPromotions().observe(viewLifecycleOwner) { response ->
            TAG
            Objects.toString(response?.status)
            Objects.toString(response.data)
            Objects.toString(response.errorResponse)
            when (response.status) {
                // The promotions list is passed as it is, including null.
                APIStatus.SUCCESS -> (binding.promotionsVP.adapter as? AWEHighlightedPromotionAdapter)?.updateAdapter(
                    response.data?.data?.promotions
                )
                else -> {

                }
            }
            baseActivity?.showProgress(response.status)
        }
    }

    fun callHightlightedTopBannerAPI() {
        viewModel.getHighlightedTopBanner().observe(viewLifecycleOwner) { response ->
            TAG
            Objects.toString(response?.status)
            Objects.toString(response.data)
            Objects.toString(response.errorResponse)
            when (response.status) {
                APIStatus.SUCCESS -> {
                    // Only the first promotion is used. The image is made visible only when a
                    // SUCCESS response has at least one promotion; otherwise it keeps its layout
                    // visibility.
                    response.data?.data?.promotions?.firstOrNull()?.let { promotion ->
                        binding.homeBannerIV.apply {
                            visibility = View.VISIBLE
                            baseActivity?.loadImage(promotion.image, this)
                            setOnClickListener {
                                // toString turns a null title into the text "null" in the log. The
                                // click then opens the promotion's nodeAliasPath.
                                logManager.logHomepageHeroBannerClick(promotion.title.toString())
                                with(AWENavActivity) {
                                    baseActivity.goToWebView(promotion.nodeAliasPath)
                                }
                            }
                        }
                    }
                }
                else -> {

                }
            }
            baseActivity?.showProgress(response.status)
        }
    }

    fun callImportantNoticeAPI() {
        viewModel.getImportantNotice().observe(viewLifecycleOwner) { response ->
            TAG
            Objects.toString(response?.status)
            Objects.toString(response.data)
            Objects.toString(response.errorResponse)
            when (response.status) {
                APIStatus.SUCCESS -> (binding.importantNoticeVP.adapter as? AWEImportantNoticeAdapter)?.updateAdapter(
                    response.data?.data?.importantNotices
                )
                else -> {
                }
            }
            baseActivity?.showProgress(response.status)
        }
    }

    fun callNewPrivilegesAPI() {
        viewModel.getNewPrivilegeList().observe(viewLifecycleOwner) { response ->
            TAG
            Objects.toString(response?.status)
            Objects.toString(response.data)
            Objects.toString(response.errorResponse)
            when (response.status) {
                // Only the vaild list of the coupon data is shown; null is passed through.
                APIStatus.SUCCESS -> (binding.privilegeVP.adapter as? AWEHomeNewPrivilegeAdapter)?.updateAdapter(
                    response.data?.data?.coupon?.vaild?.filterNotNull()
                )
                else -> {

                }
            }
            baseActivity?.showProgress(response.status)
        }
    }

    /**
     * Inflates the layout and looks up every view the layout must contain. A missing view throws
     * NullPointerException with its resource name. A view of another class throws
     * ClassCastException from the cast. The root must be a ConstraintLayout.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_home, container, false)

        // Every view of the layout is required; a missing one is reported by its resource name
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val closeNoticeBtn = ViewBindings.findChildViewById(view, R.id.closeNoticeBtn) as ConstraintLayout?
            ?: missingView(R.id.closeNoticeBtn)
        val diningBtn = ViewBindings.findChildViewById(view, R.id.diningBtn) as ConstraintLayout?
            ?: missingView(R.id.diningBtn)
        val eventBtn = ViewBindings.findChildViewById(view, R.id.eventBtn) as ConstraintLayout?
            ?: missingView(R.id.eventBtn)
        val eventDescriptionTV = ViewBindings.findChildViewById(view, R.id.eventDescriptionTV) as TextView?
            ?: missingView(R.id.eventDescriptionTV)
        val eventLocationTV = ViewBindings.findChildViewById(view, R.id.eventLocationTV) as TextView?
            ?: missingView(R.id.eventLocationTV)
        val eventTitleTV = ViewBindings.findChildViewById(view, R.id.eventTitleTV) as TextView?
            ?: missingView(R.id.eventTitleTV)
        val eventTypeTV = ViewBindings.findChildViewById(view, R.id.eventTypeTV) as TextView?
            ?: missingView(R.id.eventTypeTV)
        val homeBannerIV = ViewBindings.findChildViewById(view, R.id.homeBannerIV) as ImageView?
            ?: missingView(R.id.homeBannerIV)
        val homeBannerVP = ViewBindings.findChildViewById(view, R.id.homeBannerVP) as ViewPager2?
            ?: missingView(R.id.homeBannerVP)
        val importantNoticeBtn = ViewBindings.findChildViewById(view, R.id.importantNoticeBtn) as ConstraintLayout?
            ?: missingView(R.id.importantNoticeBtn)
        val importantNoticeCL = ViewBindings.findChildViewById(view, R.id.importantNoticeCL) as ConstraintLayout?
            ?: missingView(R.id.importantNoticeCL)
        // The result is discarded. The lookup only enforces that the view exists.
        ViewBindings.findChildViewById(view, R.id.importantNoticeTV) as TextView?
            ?: missingView(R.id.importantNoticeTV)
        val importantNoticeVP = ViewBindings.findChildViewById(view, R.id.importantNoticeVP) as ViewPager2?
            ?: missingView(R.id.importantNoticeVP)
        ViewBindings.findChildViewById(view, R.id.infoCL) as ConstraintLayout?
            ?: missingView(R.id.infoCL)
        val privilegeSeeAllBtn = ViewBindings.findChildViewById(view, R.id.privilegeSeeAllBtn) as TextView?
            ?: missingView(R.id.privilegeSeeAllBtn)
        ViewBindings.findChildViewById(view, R.id.privilegeTV) as TextView?
            ?: missingView(R.id.privilegeTV)
        val privilegeVP = ViewBindings.findChildViewById(view, R.id.privilegeVP) as ViewPager2?
            ?: missingView(R.id.privilegeVP)
        val promotionsSeeAllBtn = ViewBindings.findChildViewById(view, R.id.promotionsSeeAllBtn) as TextView?
            ?: missingView(R.id.promotionsSeeAllBtn)
        ViewBindings.findChildViewById(view, R.id.promotionsTV) as TextView?
            ?: missingView(R.id.promotionsTV)
        val promotionsVP = ViewBindings.findChildViewById(view, R.id.promotionsVP) as ViewPager2?
            ?: missingView(R.id.promotionsVP)
        val quickLinkRV = ViewBindings.findChildViewById(view, R.id.quickLinkRV) as RecyclerView?
            ?: missingView(R.id.quickLinkRV)
        ViewBindings.findChildViewById(view, R.id.text_home) as TextView?
            ?: missingView(R.id.text_home)
        ViewBindings.findChildViewById(view, R.id.todayEventsCL) as ConstraintLayout?
            ?: missingView(R.id.todayEventsCL)
        val todayEventsTV = ViewBindings.findChildViewById(view, R.id.todayEventsTV) as TextView?
            ?: missingView(R.id.todayEventsTV)
        val transportationBtn = ViewBindings.findChildViewById(view, R.id.transportationBtn) as ConstraintLayout?
            ?: missingView(R.id.transportationBtn)

        // The arguments are positional, so their order must match the binding's constructor.
        _binding = app.binding.FragmentHomeBinding(
            view as ConstraintLayout,
            closeNoticeBtn, diningBtn, eventBtn, eventDescriptionTV, eventLocationTV,
            eventTitleTV, eventTypeTV, homeBannerIV, homeBannerVP, importantNoticeBtn,
            importantNoticeCL, importantNoticeVP, privilegeSeeAllBtn, privilegeVP, promotionsSeeAllBtn,
            promotionsVP, quickLinkRV, todayEventsTV, transportationBtn
        )
        return binding.root
    }

    /**
     * Runs once binding is set, and each init registers its observer with viewLifecycleOwner,
     * which exists at this point. Each init gives its adapter before calling its API, so the
     * observers find adapters to fill.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appBar?.setLogo()
        initImportantNotice(binding)
        initTodayEvents(binding)
        initPromotions(binding)
        initPrivilege(binding)
    }

    override fun onPause() {
        super.onPause()
        // Stops auto-advance while the fragment is not resumed.
        timer.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Restarts auto-advance with a fresh 5 s delay. This runs after onViewCreated, so binding
        // is set.
        autoSwapToNextSlide(binding)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        timer.cancel()
        homeBannerPageCallback = null
        _binding = null
    }
}
