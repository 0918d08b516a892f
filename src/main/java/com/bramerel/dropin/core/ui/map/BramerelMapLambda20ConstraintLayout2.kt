/*
 * Lays out the map's overlay controls in a ConstraintLayout scope as a composable body run with a
 * Composer and a change mask. Each pass saves the scope's helper hash and resets the scope. It
 * then builds three references and a mid-height guideline, and emits an optional shadow spacer, an
 * optional pin and a centered column. Constraint lambdas are cached in slots and rebuilt only when
 * their inputs change, and a changed helper hash triggers onHelpersChanged.
 */
package com.bramerel.dropin.core.ui.map

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.getCurrentCompositeKeyHash
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.bramerel.dropin.core.beans.LocationInfo
import com.bramerel.dropin.core.viewmodel.core.BramerelDropInViewModel
import com.bramerel.dropin.core.viewmodel.core.NavigationThings

internal class BramerelMapLambda20ConstraintLayout2(private val `$scope`: ConstraintLayoutScope, private val `$changed`: Int, private val `$onHelpersChanged`: Function0<Unit>, private val `$placeSearchBarShadow`: Boolean, private val `$showPin`: Boolean, private val `$searchType`: NavigationThings.SearchType, private val `$dirtySearchType`: Int, private val `$hasAccessLocationPermission`: Boolean, private val `$followUserMode`: State<Int?>?, private val `$currentLocation`: State<LocationInfo?>?, private val `$mapCurrentBuilding`: State<*>?, private val `$mapCurrentFloorInfo`: State<*>?, private val `$onFloorSelectorClick`: Function0<Unit>, private val `$dirtyMapCurrentBuilding`: Int, private val `$viewModel`: BramerelDropInViewModel, private val `$showLocationFailureDialog`: MutableState<*>, private val `$mapController`: MutableState<*>) : Function2<Composer, Int, Unit> {
	@Composable
	override fun invoke(composer: Composer, changed: Int) {
		// The body is skipped only when bits 1 and 3 of the mask read 0b10 (inputs unchanged) and
		// the composer allows skipping; for example changed = 2 gives 2 and 11 = 2, which skips,
		// while changed = 3 gives 3, which recomposes.
		if ((changed and 0b1011) != 0b0010 || !composer.skipping) {
			// The hash is read before reset so it can be compared with the hash after the children
			// add their helpers.
			val constraintSetForInlineDsl: Int = `$scope`.helpersHashCode
			// Clearing the previous pass lets createRefs hand out the same references in the same
			// order each time.
			`$scope`.reset()
			val (nativeMapContainerRef: ConstrainedLayoutReference, placeSearchBarInputRef: ConstrainedLayoutReference, mapPinRef: ConstrainedLayoutReference) = `$scope`.createRefs()
			// A guideline at 0.5 from the bottom sits at the vertical middle, and the pin is
			// anchored to it.
			val mapPinGTop: ConstraintLayoutBaseScope.HorizontalAnchor = `$scope`.createGuidelineFromBottom(0.5f)
			// Each conditional block gets its own group, so toggling the flag adds or removes only
			// this group without shifting later slots.
			composer.startReplaceableGroup(-507903035)
			if (`$placeSearchBarShadow`) {
				Spacer(with(`$scope`) { Modifier.constrainAs(nativeMapContainerRef, BramerelMapSearchBarStart) }, composer, 0)
			}
			composer.endReplaceableGroup()
			composer.startReplaceableGroup(-507902563)
			if (`$showPin`) {
				val start: Modifier = Modifier
				composer.startReplaceableGroup(1157296644)
				// The pin constraint is rebuilt only on first composition, when the slot holds
				// Composer.Empty, or when the guideline anchor differs from the stored one.
				val invalid: Boolean = composer.changed(mapPinGTop)
				var it: Any? = composer.rememberedValue()
				if (invalid || it === Composer.Empty) {
					it = BramerelMapPinConstraint(mapPinGTop)
					composer.updateRememberedValue(it)
				}
				composer.endReplaceableGroup()
				// The shift and the 0x70 mask move the caller's searchType change bits into
				// PinView's second-parameter slot, so PinView can skip when the type is unchanged.
				PinView(with(`$scope`) { start.constrainAs(mapPinRef, it as (ConstrainScope) -> Unit) }, `$searchType`, composer, (`$dirtySearchType` shr 15) and 0x70, 0)
			}
			composer.endReplaceableGroup()
			val start: Modifier = Modifier
			composer.startReplaceableGroup(511388516)
			// The non-short-circuit or makes both changed checks always run; each one consumes a
			// slot, and skipping one would misalign later slot reads.
			val searchConstraintInvalid: Boolean = composer.changed(`$placeSearchBarShadow` as Any) or composer.changed(nativeMapContainerRef)
			var placeSearchConstraint: Any? = composer.rememberedValue()
			if (searchConstraintInvalid || placeSearchConstraint === Composer.Empty) {
				placeSearchConstraint = BramerelMapPlaceSearchConstraint(`$placeSearchBarShadow`, nativeMapContainerRef)
				composer.updateRememberedValue(placeSearchConstraint)
			}
			composer.endReplaceableGroup()
			val modifier: Modifier = with(`$scope`) { start.constrainAs(placeSearchBarInputRef, placeSearchConstraint as (ConstrainScope) -> Unit) }
			composer.startReplaceableGroup(-483455358)
			val top: Arrangement.Vertical = Arrangement.Top
			val columnMeasurePolicy: MeasurePolicy = columnMeasurePolicy(top, Alignment.CenterHorizontally, composer, 0)
			composer.startReplaceableGroup(-1323940314)
			val currentCompositeKeyHash: Int = getCurrentCompositeKeyHash(composer, 0)
			val currentCompositionLocalScope: CompositionLocalMap = composer.currentCompositionLocalMap
			val composeUiNode: ComposeUiNode.Companion = ComposeUiNode.Companion
			val factory: () -> ComposeUiNode = composeUiNode.Constructor
			val materializer = modifierMaterializerOf(modifier)
			// Emitting a layout node needs an applier, and without one invalidApplier fails.
			if (composer.applier == null) {
				invalidApplier()
			}
			composer.startReusableNode()
			// A new node is created on first insertion; on recomposition the node already at this
			// position is reused.
			if (composer.inserting) {
				composer.createNode(factory)
			} else {
				composer.useNode()
			}
			Updater<ComposeUiNode>(composer).set(columnMeasurePolicy, composeUiNode.SetMeasurePolicy)
			Updater<ComposeUiNode>(composer).set(currentCompositionLocalScope, composeUiNode.SetResolvedCompositionLocals)
			val setCompositeKeyHash = composeUiNode.SetCompositeKeyHash
			// The key hash is pushed to the node only when inserting or when it differs from the
			// remembered copy.
			if (composer.inserting || composer.rememberedValue() != currentCompositeKeyHash) {
				composer.updateRememberedValue(currentCompositeKeyHash)
				composer.apply(currentCompositeKeyHash, setCompositeKeyHash)
			}
			materializer.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
			composer.startReplaceableGroup(2058660585)
			// The panel built from building, floor, location and the floor-selector callback is
			// shown only while no shadow spacer is placed, and it animates as the flag flips.
			ColumnScopeInstance.AnimatedVisibility(!`$placeSearchBarShadow`, null, null, null, null, composableLambda(composer, -2108817843, true, BramerelMapLambda1ConstraintLayout2(`$mapCurrentBuilding`, `$mapCurrentFloorInfo`, `$currentLocation`, `$onFloorSelectorClick`, `$dirtyMapCurrentBuilding`)), composer, 1572870, 30)
			Spacer(start.size(6.dp), composer, 0b0110)
			// Follow mode is passed only when location permission is granted, otherwise null; a
			// null state holder also yields null.
			MyLocationButton(if (`$hasAccessLocationPermission`) `$followUserMode`?.value else null, `$currentLocation`?.value, BramerelMapLocationButtonClick(`$viewModel`, `$followUserMode`, `$showLocationFailureDialog`, `$mapController`), composer, 64, 0)
			// Closes the column content group, the layout node and the layout/column groups.
			composer.endReplaceableGroup()
			composer.endNode()
			composer.endReplaceableGroup()
			composer.endReplaceableGroup()
			// A different hash means the children changed the helpers, and the callback lets the
			// layout rebuild its constraints.
			if (`$scope`.helpersHashCode != constraintSetForInlineDsl) {
				`$onHelpersChanged`.invoke()
			}
		} else composer.skipToGroupEnd()
	}
}
