/*
 * Composes the map's overlay controls inside a ConstraintLayout scope each time it is invoked with
 * a Composer and a change mask. A pass saves the scope's helper hash, resets the scope, and
 * recreates three references plus a guideline at mid-height. It then emits an optional shadow
 * spacer, an optional pin, and a centered column holding an animated panel, a gap and the location
 * button. Constraint lambdas live in composer slots and are rebuilt only on input change, and a
 * new helper hash calls onHelpersChanged.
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

internal class BramerelMapLambda21ConstraintLayout2(private val `$scope`: ConstraintLayoutScope, private val `$changed`: Int, private val `$onHelpersChanged`: Function0<Unit>, private val `$placeSearchBarShadow`: Boolean, private val `$showPin`: Boolean, private val `$searchType`: NavigationThings.SearchType, private val `$dirtySearchType`: Int, private val `$hasAccessLocationPermission`: Boolean, private val `$followUserMode`: State<Int?>?, private val `$currentLocation`: State<LocationInfo?>?, private val `$mapCurrentBuilding`: State<*>?, private val `$mapCurrentFloorInfo`: State<*>?, private val `$onFloorSelectorClick`: Function0<Unit>, private val `$dirtyMapCurrentBuilding`: Int, private val `$viewModel`: BramerelDropInViewModel, private val `$showLocationFailureDialog`: MutableState<*>, private val `$mapController`: MutableState<*>) : Function2<Composer, Int, Unit> {
	@Composable
	override fun invoke(composer: Composer, changed: Int) {
		// The body is skipped only if bits 1 and 3 of the mask equal 0b10 and the composer is
		// skipping; for example changed = 2 skips because 2 and 11 = 2, but changed = 3 runs.
		if ((changed and 0b1011) != 0b0010 || !composer.skipping) {
			// The hash is captured before reset, so the later comparison shows whether this pass
			// altered the helpers.
			val constraintSetForInlineDsl: Int = `$scope`.helpersHashCode
			// Reset drops the old references and helpers, so createRefs returns the same
			// references in the same order on every pass.
			`$scope`.reset()
			val (nativeMapContainerRef: ConstrainedLayoutReference, placeSearchBarInputRef: ConstrainedLayoutReference, mapPinRef: ConstrainedLayoutReference) = `$scope`.createRefs()
			// The guideline at 0.5 from the bottom marks the vertical center that anchors the pin.
			val mapPinGTop: ConstraintLayoutBaseScope.HorizontalAnchor = `$scope`.createGuidelineFromBottom(0.5f)
			// Wrapping the conditional spacer in a group keeps later slots aligned whether or not
			// the flag is set.
			composer.startReplaceableGroup(-507903122)
			if (`$placeSearchBarShadow`) {
				Spacer(with(`$scope`) { Modifier.constrainAs(nativeMapContainerRef, BramerelMapSearchBarStart) }, composer, 0)
			}
			composer.endReplaceableGroup()
			composer.startReplaceableGroup(-507902650)
			if (`$showPin`) {
				val start: Modifier = Modifier
				composer.startReplaceableGroup(1157296644)
				// The pin constraint is recreated only when the slot is still Composer.Empty or
				// the guideline anchor has changed.
				val invalid: Boolean = composer.changed(mapPinGTop)
				var it: Any? = composer.rememberedValue()
				if (invalid || it === Composer.Empty) {
					it = BramerelMapPinConstraint(mapPinGTop)
					composer.updateRememberedValue(it)
				}
				composer.endReplaceableGroup()
				// The shifted and masked bits carry the caller's searchType change state into
				// PinView's second parameter position, letting PinView skip when the type is
				// unchanged.
				PinView(with(`$scope`) { start.constrainAs(mapPinRef, it as (ConstrainScope) -> Unit) }, `$searchType`, composer, (`$dirtySearchType` shr 15) and 0x70, 0)
			}
			composer.endReplaceableGroup()
			val start: Modifier = Modifier
			composer.startReplaceableGroup(511388516)
			// Using or rather than || makes both changed calls run every time; each reads a slot,
			// so a skipped call would shift all later slot reads.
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
			// Nodes can only be emitted through an applier, and invalidApplier fails when none is
			// present.
			if (composer.applier == null) {
				invalidApplier()
			}
			composer.startReusableNode()
			// A new node is built from the factory when inserting; otherwise the existing node is
			// reused.
			if (composer.inserting) {
				composer.createNode(factory)
			} else {
				composer.useNode()
			}
			Updater<ComposeUiNode>(composer).set(columnMeasurePolicy, composeUiNode.SetMeasurePolicy)
			Updater<ComposeUiNode>(composer).set(currentCompositionLocalScope, composeUiNode.SetResolvedCompositionLocals)
			val setCompositeKeyHash = composeUiNode.SetCompositeKeyHash
			// The composite key hash reaches the node only on insertion or when it no longer
			// matches the remembered value.
			if (composer.inserting || composer.rememberedValue() != currentCompositeKeyHash) {
				composer.updateRememberedValue(currentCompositeKeyHash)
				composer.apply(currentCompositeKeyHash, setCompositeKeyHash)
			}
			materializer.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
			composer.startReplaceableGroup(2058660585)
			// The panel fed with building, floor, location and the floor-selector callback is
			// visible only while the shadow spacer is absent, and it animates when that flag
			// changes.
			ColumnScopeInstance.AnimatedVisibility(!`$placeSearchBarShadow`, null, null, null, null, composableLambda(composer, -2108817843, true, BramerelMapLambda1ConstraintLayout2(`$mapCurrentBuilding`, `$mapCurrentFloorInfo`, `$currentLocation`, `$onFloorSelectorClick`, `$dirtyMapCurrentBuilding`)), composer, 1572870, 30)
			Spacer(start.size(6.dp), composer, 0b0110)
			// Follow mode is forwarded only with location permission and otherwise as null; null
			// state holders also produce null arguments.
			MyLocationButton(if (`$hasAccessLocationPermission`) `$followUserMode`?.value else null, `$currentLocation`?.value, BramerelMapLocationButtonClick(`$viewModel`, `$followUserMode`, `$showLocationFailureDialog`, `$mapController`), composer, 64, 0)
			// Closes the column content group, the layout node and the layout/column groups.
			composer.endReplaceableGroup()
			composer.endNode()
			composer.endReplaceableGroup()
			composer.endReplaceableGroup()
			// A changed hash shows that the children modified the helpers, and the callback makes
			// the layout rebuild its constraints.
			if (`$scope`.helpersHashCode != constraintSetForInlineDsl) {
				`$onHelpersChanged`.invoke()
			}
		} else composer.skipToGroupEnd()
	}
}
