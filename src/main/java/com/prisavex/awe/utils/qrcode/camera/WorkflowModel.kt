/*
 * Holds the QR scanner's state for AWEQRCodeScannerActivity: the workflow state that drives the
 * preview (started while DETECTING/CONFIRMING, stopped once DETECTED/SEARCHED), the barcode that
 * BarcodeProcessor found, and whether the camera is live. BarcodeProcessor ignores frames while the
 * camera is frozen.
 */
package com.prisavex.awe.utils.qrcode.camera

import androidx.annotation.MainThread
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.mlkit.vision.barcode.common.Barcode

class WorkflowModel : ViewModel() {

    enum class WorkflowState {
        NOT_STARTED,
        DETECTING,
        DETECTED,
        CONFIRMING,
        SEARCHING,
        SEARCHED
    }

    val workflowState = MutableLiveData<WorkflowState>()
    val detectedBarcode = MutableLiveData<Barcode>()

    var isCameraLive = false
        private set

    @MainThread
    fun setWorkflowState(workflowState: WorkflowState) {
        this.workflowState.value = workflowState
    }

    fun markCameraLive() {
        isCameraLive = true
    }

    fun markCameraFrozen() {
        isCameraLive = false
    }
}
