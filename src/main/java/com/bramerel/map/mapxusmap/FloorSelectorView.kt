/*
 * Builds an Android floor selector that combines a Compose floor list with a ListView of buildings
 * and a button that toggles that list. Setters write into Compose state holders, and each write
 * recomposes the Compose content. When a user taps a floor, the chosen name is mapped to an id
 * through the selected building's floorNameIdMap, and the listener hears about it only when that
 * id changes. When a user taps a building, the listener's onBuildingChanged runs and the list
 * closes. Buildings should be supplied with setIndoorBuildings and setBuilding before floors are
 * set, so that floor names can resolve to ids.
 */
package com.bramerel.map.mapxusmap

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ListView
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import androidx.annotation.IntRange
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding

class FloorSelectorView(context: Context) : RelativeLayout(context) {

    private val composeView by lazy { findViewById<ComposeView>(R.id.compose_view) }
    /**
     * This lazy view must first be touched after construction, because buildingBtnClickListener is
     * declared further down and Kotlin runs initialisers in declaration order, so it is still null
     * while init runs.
     */
    private val buildingBtn by lazy { findViewById<ImageButton>(R.id.building_btn).apply { setOnClickListener(buildingBtnClickListener) } }
    private val buildingAdapter by lazy { BuildingAdapter(context) }
    private val buildingListView by lazy {
        findViewById<ListView>(R.id.building_lv).apply {
            adapter = buildingAdapter
            divider = null
        }
    }
    private var bramerelFloorSelectorListener:IndoorBuildingListener? = null
    private var buildingSelectorEnabled = true

    /**
     * Writing to these state holders recomposes the Compose content in init; the plain fields
     * below do not trigger recomposition.
     */
    private var floorNames = mutableStateOf(emptyArray<String>())
    private var selectedFloor = mutableStateOf("")
    /**
     * This is the id of the floor last reported or set, and it is compared against new choices so
     * the same floor never fires onLevelChanged twice in a row.
     */
    private var selectedFloorId: String? = null
    private var selectBoxColor = mutableStateOf(0xFF49B1D3.toInt())
    private var fontColor = mutableStateOf(0xFFBBBBBD.toInt())
    private var selectFontColor = mutableStateOf(0xFFBBBBBD.toInt())
    private var collapsed = mutableStateOf(false)
    /**
     * This is a plain Int rather than state, so changing it alone does not recompose;
     * setSelectorVisibleItem forces a recomposition for that reason.
     */
    private var visibleItemCount = 5

    init {
        inflate(context, R.layout.selector_layout,this)

        composeView.setContent {
            val collapsedState = rememberBooleanState(collapsed.value)
            val expand = collapsedState.getState().value
            // The two effects keep the external collapsed flag and the inner collapsedState in
            // step in both directions; each effect reruns only when its key changes, so they
            // settle instead of looping.
            LaunchedEffect(collapsed.value) {
                if (collapsed.value) {
                    collapsedState.enable()
                } else {
                    collapsedState.disable()
                }
            }
            LaunchedEffect(expand) { collapsed.value = expand }
            FloorSelector(
                floorNames.value,
                selectedFloor.value,
                collapsedState,
                selectBoxColor.value,
                fontColor.value,
                selectFontColor.value,
                visibleItemCount = visibleItemCount
            ) {
                // With floorNames ["L1","L2"] and a map of "L2" to "f2", a tap on "L2" while "f1"
                // is stored sets "f2" and reports index 1, and a second tap on "L2" reports
                // nothing. When no building is selected, floorId is null.
                val floorId = buildingAdapter.selectedBuilding?.floorNameIdMap?.get(it)
                if (selectedFloorId != floorId) {
                    selectedFloorId = floorId
                    bramerelFloorSelectorListener?.onLevelChanged(floorNames.value.indexOf(it))
                }
            }
        }
    }

    /**
     * The button is shown only when the caller asks for it and setBuildingSelectorEnable has not
     * turned it off; hiding it also closes an open building list.
     */
    private fun setBuildingSelectorViewEnable(enable: Boolean){
        if(enable && buildingSelectorEnabled) {
            buildingBtn.visibility = View.VISIBLE
        } else {
            if(buildingBtn.visibility == View.VISIBLE)buildingBtn.visibility = View.GONE
            if(buildingListView.visibility == View.VISIBLE)buildingListView.visibility = View.GONE
        }
    }

    fun getFloorSelectorVisibility(): Int{
        return this.visibility
    }

    fun setBuildingSelectorEnable(enable: Boolean){
        buildingSelectorEnabled = enable
        setBuildingSelectorViewEnable(enable)
    }

    fun setCurrentItem(arg:Int){
        // The index must lie within floorNames, or the array access throws.
        selectedFloor.value = floorNames.value[arg]
        // This stores the id without calling the listener, so a floor change made from code is not
        // echoed back as a user change.
        val floorId = buildingAdapter.selectedBuilding?.floorNameIdMap?.get(selectedFloor.value)
        if(selectedFloorId != floorId) {
            selectedFloorId = floorId
        }
    }

    fun setFloorSelectorVisibility(arg:Int){
        this.visibility = arg
    }

    fun setFontColor(@ColorInt arg:Int) {
        fontColor.value = arg
    }

    // 101/102: center, 103/104: bottom, 105/106: top; odd codes on the start side, even on the end side
    fun setPosition(arg:Int){
        // Each branch gives this view WRAP_CONTENT FrameLayout params with margins of 20, 20, 20
        // and 60 pixels, mirrors the inner layout with alignLeft or alignRight, and sets the
        // gravity. Any other code leaves the layout unchanged.
        when (arg) {
            105 -> {
                val lp = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                lp.setMargins(20, 20, 20, 60)
                alignLeft()
                lp.gravity = Gravity.START or Gravity.TOP
                this.layoutParams = lp
            }

            106 -> {
                val lp = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                lp.setMargins(20, 20, 20, 60)
                alignRight()
                lp.gravity = Gravity.END or Gravity.TOP
                this.layoutParams = lp
            }

            103 -> {
                val lp = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                lp.setMargins(20, 20, 20, 60)
                alignLeft()
                lp.gravity = Gravity.START or Gravity.BOTTOM
                this.layoutParams = lp
            }

            104 -> {
                val lp = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                lp.setMargins(20, 20, 20, 60)
                alignRight()
                lp.gravity = Gravity.END or Gravity.BOTTOM
                this.layoutParams = lp
            }

            101 -> {
                val lp = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                lp.setMargins(20, 20, 20, 60)
                alignLeft()
                lp.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                this.layoutParams = lp
            }

            102 -> {
                val lp = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                lp.setMargins(20, 20, 20, 60)
                alignRight()
                lp.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                this.layoutParams = lp
            }
        }
    }

    fun setSelectBoxColor(@ColorInt arg:Int){
        selectBoxColor.value = arg
    }

    fun setSelectFontColor(@ColorInt arg:Int){
        selectFontColor.value = arg
    }

    fun setSelectorCollapse(arg: Boolean) {
        collapsed.value = arg
    }

    fun setSelectorVisibleItem(@IntRange(from = 0, to = 2147483647) arg: Int) {
        visibleItemCount = arg
        // Reassign the floor names so the selector recomposes with the new item count
        val tmp = floorNames.value
        // The default state policy compares arrays by reference, so assigning the same array again
        // would be ignored; setting an empty array in between makes two real changes.
        floorNames.value = emptyArray()
        floorNames.value = tmp
    }

    /**
     * The opposite rule is removed first because RelativeLayout keeps every rule that was added.
     * Assigning the params back makes the view lay out again with the building list to the end of
     * the button, and with the button and Compose content at the parent's start.
     */
    fun alignLeft() {
        buildingAdapter.gravity = Gravity.START
        buildingAdapter.notifyDataSetChanged()
        val lp = buildingListView.layoutParams as LayoutParams
        lp.removeRule(START_OF)
        lp.addRule(END_OF, R.id.building_btn)
        buildingListView.layoutParams = lp
        val lp1 = buildingBtn.layoutParams as LayoutParams
        lp1.removeRule(ALIGN_PARENT_END)
        lp1.addRule(ALIGN_PARENT_START,RelativeLayout.TRUE)
        buildingBtn.layoutParams = lp1
        val lp2 = composeView.layoutParams as LayoutParams
        lp2.removeRule(ALIGN_PARENT_END)
        lp2.addRule(ALIGN_PARENT_START,RelativeLayout.TRUE)
        composeView.layoutParams = lp2
    }

    /**
     * This mirrors alignLeft: the list sits to the start of the button, and the button and Compose
     * content align to the parent's end.
     */
    fun alignRight() {
        buildingAdapter.gravity = Gravity.END
        buildingAdapter.notifyDataSetChanged()
        val lp = buildingListView.layoutParams as LayoutParams
        lp.removeRule(END_OF)
        lp.addRule(START_OF, R.id.building_btn)
        buildingListView.layoutParams = lp
        val lp1 = buildingBtn.layoutParams as LayoutParams
        lp1.removeRule(ALIGN_PARENT_START)
        lp1.addRule(ALIGN_PARENT_END,RelativeLayout.TRUE)
        buildingBtn.layoutParams = lp1
        val lp2 = composeView.layoutParams as LayoutParams
        lp2.removeRule(ALIGN_PARENT_START)
        lp2.addRule(ALIGN_PARENT_END,RelativeLayout.TRUE)
        composeView.layoutParams = lp2
    }

    /**
     * Each click toggles the building list between visible and gone.
     */
    private val buildingBtnClickListener = View.OnClickListener {
        if (buildingListView.visibility != View.VISIBLE) {
            showBuildingList()
        } else {
            hideBuildingList()
        }
    }


    fun showBuildingList() {
        // The list opens only when this selector is not INVISIBLE and the button is not GONE.
        if(visibility != View.INVISIBLE && buildingBtn.visibility != View.GONE)buildingListView.visibility =
            View.VISIBLE
    }

    fun hideBuildingList() {
        buildingListView.visibility = View.GONE
    }

    fun setIndoorBuildings(indoorBuildingInfos: List<IndoorBuilding>){
        // The building button shows only for more than one building, so a list of one building or
        // an empty list hides it and closes the building list.
        setBuildingSelectorViewEnable(indoorBuildingInfos.size > 1)
        buildingAdapter.replaceBuildings(indoorBuildingInfos)
        buildingAdapter.notifyDataSetChanged()
    }

    fun setFloorNames(floorNames: Array<String>){
        this.floorNames.value = floorNames
    }

    fun setBuilding(indoorBuildingInfo: IndoorBuilding?){
        if(indoorBuildingInfo != null) {
            buildingAdapter.selectedBuilding = indoorBuildingInfo
            buildingAdapter.notifyDataSetChanged()
        } else {
            // Clearing the id means the next floor that resolves to a non-null id is reported even
            // if it matches the id stored before.
            selectedFloorId = null
        }
    }

    fun setBramerelFloorSelectorListener(bramerelFloorSelectorListener: IndoorBuildingListener){
        this.bramerelFloorSelectorListener = bramerelFloorSelectorListener
        // Building taps are handled only once a listener has been registered here. Each tap passes
        // the tapped building to onBuildingChanged and then closes the list.
        buildingListView.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                val selectedBuilding =
                    buildingAdapter.getItem(position) as IndoorBuilding
                bramerelFloorSelectorListener.onBuildingChanged(selectedBuilding)
                buildingListView.visibility = View.GONE
            }
    }

    fun setPosition(layoutParams: FrameLayout.LayoutParams) {
        // Unlike the coded overload, this applies the caller's params as given and leaves the
        // inner alignment as it is.
        this.layoutParams = layoutParams
    }
}
