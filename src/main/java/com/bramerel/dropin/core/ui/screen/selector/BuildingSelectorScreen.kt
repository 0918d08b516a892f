/*
 * Shows a bottom sheet that lists the buildings of the venue the map is currently in and lets the
 * user pick one. BuildingSelectorScreen collects the view model's state and the map controller's
 * current building as lifecycle-aware state. FetchData asks the view model to load that building's
 * venue whenever the current building changes. The loaded list is matched against the current
 * building's id to find the selected entry. BuildingList then draws one BuildingItem per building,
 * highlighting the selected one and reporting taps through onBuildingClick.
 */
package com.bramerel.dropin.core.ui.screen.selector

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.bramerel.dropin.R
import com.bramerel.dropin.api.interfaces.IMapController
import com.bramerel.dropin.core.data.remote.model.Venue
import com.bramerel.dropin.core.ui.component.BottomSheetWrapper
import com.bramerel.dropin.core.ui.component.CommonList
import com.bramerel.dropin.core.ui.component.LeftArrowButton
import com.bramerel.dropin.core.ui.component.MyDivider
import com.bramerel.dropin.core.ui.mainHorizontalPadding
import com.bramerel.dropin.core.ui.theme.DropInTextStyles
import com.bramerel.dropin.core.ui.theme.DropInTheme
import com.bramerel.dropin.core.viewmodel.BuildingSelectorViewModel
import com.bramerel.dropin.core.utils.getString
import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding
import org.koin.androidx.compose.koinViewModel

@Composable
fun BuildingSelectorScreen(
    mapController: IMapController,
    onBuildingClick: (Venue.Building) -> Unit,
    onClose: () -> Unit
) {
    // koinViewModel ties the instance to the nearest ViewModelStoreOwner, so recompositions reuse
    // the same view model and its loaded state.
    val buildingSelectorViewModel: BuildingSelectorViewModel = koinViewModel()
    val state by buildingSelectorViewModel.state.collectAsStateWithLifecycle()
    // This value is nullable; while it is null, no fetch runs and nothing can be selected.
    val currentBuilding by mapController.currentBuilding.collectAsStateWithLifecycle()

    FetchData(currentBuilding, buildingSelectorViewModel)

    // Matching is by id because the map's IndoorBuilding and Venue.Building are different types.
    // The result is null if the loaded list is empty or lacks that id, for example while a new
    // venue's list is still loading.
    val selectedBuilding = state.buildings.firstOrNull { it.id == currentBuilding?.buildingId }

    BuildingSelectorMainContent(state.buildings, selectedBuilding, onBuildingClick, onClose)
}

@Composable
private fun BuildingSelectorMainContent(
    buildings: List<Venue.Building>,
    selectedBuilding: Venue.Building?,
    onBuildingClick: (Venue.Building) -> Unit,
    onClose: () -> Unit
) {
    BottomSheetWrapper(modifier = Modifier.statusBarsPadding(), backInterceptor = onClose) {
        Title(onClose)

        Spacer(Modifier.height(20.dp))

        Tips()

        Spacer(Modifier.height(10.dp))

        MyDivider()

        // The list only appears once the current building is found in the loaded list; otherwise
        // the sheet shows just the header, tips and divider.
        if (selectedBuilding != null) {
            BuildingList(buildings, selectedBuilding, onBuildingClick)
        }
    }
}

@Composable
private fun Title(onClose: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = mainHorizontalPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        LeftArrowButton(onClick = onClose)
        Spacer(Modifier.width(10.dp))
        // weight(1f) gives the title the width left after the arrow and spacer, and maxLines = 1
        // keeps long titles to a single line.
        Text(
            text = stringResource(R.string.buildings_under_this_venue),
            modifier = Modifier.weight(1f),
            color = DropInTheme.colors.titleTextColor,
            maxLines = 1,
            style = DropInTheme.textStyles.title3(DropInTextStyles.Weight.Bold)
        )
    }
}

@Composable
private fun Tips() {
    Text(
        text = stringResource(R.string.building_selector_tips),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = mainHorizontalPadding),
        color = DropInTheme.colors.titleTextColor,
        maxLines = 1,
        style = DropInTheme.textStyles.footnote(DropInTextStyles.Weight.Regular)
    )
}

@Composable
private fun FetchData(
    currentBuilding: IndoorBuilding?,
    viewModel: BuildingSelectorViewModel
) {
    // Keyed on currentBuilding, so each change cancels the previous effect block and starts a new
    // one. Moving between buildings of the same venue therefore requests the same venue id again.
    LaunchedEffect(currentBuilding) {
        currentBuilding?.let {
            viewModel.getBuildings(it.venueId)
        }
    }
}

@Composable
private fun BuildingList(
    buildings: List<Venue.Building>,
    selectedBuilding: Venue.Building?,
    onBuildingClick: (Venue.Building) -> Unit
) {
    CommonList(Modifier.fillMaxSize().padding(
        horizontal = mainHorizontalPadding,
        vertical = 0.dp
    )) {
        // Keys must be unique within a lazy list; keying by building id keeps each row's identity
        // stable when the list is replaced.
        itemsIndexed(buildings, key = { _, building -> building.id }) { index, building ->
            BuildingItem(
                isSelected = building == selectedBuilding,
                buildingName = building.name.getString()
            ) {
                onBuildingClick(building)
            }
        }
    }
}

@Composable
private fun BuildingItem(
    isSelected: Boolean,
    buildingName: String,
    onBuildingClick: () -> Unit
) {
    // clickable on the row makes the whole 51dp-high line the tap target, not just the text.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(51.dp)
            .clickable(onClick = onBuildingClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = buildingName,
            modifier = Modifier.weight(1f),
            style = DropInTheme.textStyles.subHeadline(DropInTextStyles.Weight.Bold),
            color = if (isSelected) DropInTheme.colors.primaryColor else DropInTheme.colors.titleTextColor
        )

        // Only the selected row gets a trailing check badge; other rows end with the name text.
        if (isSelected) {
            Box(
                Modifier
                    .size(18.dp)
                    .background(DropInTheme.colors.primaryColor, shape = RoundedCornerShape(50))
                    .padding(2.dp)
            ) {
                Icon(
                    imageVector = Icons.Default.Check,
                    contentDescription = "",
                    tint = Color.White
                )
            }
        }
    }
}
