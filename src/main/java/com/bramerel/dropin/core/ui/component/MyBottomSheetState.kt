/*
 * Holds the swipe state of a bottom sheet with three positions (COLLAPSE, HALF, EXPAND) and adds a
 * lock flag that gates programmatic moves. collapse, expand and half each check lock and, when it
 * is false, animate to their target with the shared bottomSheetAnimationSpec. lock and unlock flip
 * the flag, which is Compose state, so reading it triggers recomposition. The Saver keeps only
 * currentValue, so a restored state always starts unlocked.
 */
package com.bramerel.dropin.core.ui.component

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.setValue

/**
 *  @Description: 底部浮窗状态，加了上层闭锁功能
 */
@ExperimentalMaterialApi
class MyBottomSheetState(
    initialValue: TriSectionBottomSheetState = TriSectionBottomSheetState.COLLAPSE,
) : SwipeableState<TriSectionBottomSheetState>(
    initialValue = initialValue,
    animationSpec = bottomSheetAnimationSpec
) {
    /**
     * Starts as PEEKING; none of the methods here change it.
     */
    val shadowState = SheetShadowState(initialValue = SheetShadowState.State.PEEKING)

    val isExpanded: Boolean
        get() = currentValue == TriSectionBottomSheetState.EXPAND

    //锁定底部浮窗状态，default:false
    var lock : Boolean by mutableStateOf(false)

    /**
     * 收起底部浮窗，处于锁定状态时不执行
     */
    suspend fun collapse(){
        // A locked call returns at once without animating, and the caller gets no sign that the
        // move was skipped.
        if(lock){
            return
        }
        animateTo(targetValue = TriSectionBottomSheetState.COLLAPSE, anim = bottomSheetAnimationSpec)
    }

    suspend fun expand(){
        if(lock){
            return
        }
        animateTo(targetValue = TriSectionBottomSheetState.EXPAND, anim = bottomSheetAnimationSpec)
    }

    suspend fun half(){
        if(lock){
            return
        }
        animateTo(targetValue = TriSectionBottomSheetState.HALF, anim = bottomSheetAnimationSpec)
    }

    companion object {
        /**
         * Restore builds a fresh instance from the saved position alone, so lock goes back to
         * false.
         */
        fun Saver() = Saver<MyBottomSheetState, TriSectionBottomSheetState>(
            save = { it.currentValue },
            restore = {
                MyBottomSheetState(it)
            }
        )
    }
    /**
     * Moves the sheet to HALF and holds it there, for a screen that keeps the sheet still.
     */
    suspend fun syncBottomSheetState(){
        half()
        lock()
    }

    fun releaseBottomSheetState(){
        unlock()
    }
    fun lock(){
        lock = true
    }
    fun unlock(){
        lock = false
    }
}
