/*
 * Runs a QR-code coupon scanner screen with a typed-code fallback. The view model's workflow state
 * drives the camera: DETECTING and CONFIRMING start the preview, and SEARCHING, DETECTED and
 * SEARCHED stop it. A detected barcode fills the input field and triggers a redemption request,
 * whose result dialog either restarts the preview or leaves through a deep link. Each onResume
 * rebuilds the camera source and frame processor, then pushes DETECTING. onPause resets the
 * remembered state so the next resume is not filtered out as a repeat.
 */
package com.prisavex.awe.activity

import android.animation.AnimatorSet
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.activity.viewModels
import app.binding.CameraScreenBinding
import com.asiaworld.expo.R
import com.prisavex.awe.activity.base.AWEBaseActivity
import com.prisavex.awe.listener.AppBarOnClickListener
import com.prisavex.awe.listener.DialogListener
import com.prisavex.awe.net.APIStatus
import com.prisavex.awe.utils.AWENavType
import com.prisavex.awe.utils.AWEResponseCode
import com.prisavex.awe.utils.getText
import com.prisavex.awe.utils.qrcode.barcodedetection.BarcodeProcessor
import com.prisavex.awe.utils.qrcode.camera.CameraSource
import com.prisavex.awe.utils.qrcode.camera.WorkflowModel
import androidx.appcompat.app.AppCompatActivity
import com.prisavex.awe.utils.toLog

class AWEQRCodeScannerActivity : AWEBaseActivity() {
    private lateinit var binding : CameraScreenBinding
    /**
     * Null until onResume creates it. It is also nulled after a failed preview start or in
     * onDestroy, and startCameraPreview does nothing while it is null.
     */
    private var cameraSource: CameraSource? = null
    private var promptChipAnimator: AnimatorSet? = null
    /**
     * Holds the last state this screen handled. A repeated value is skipped by the observer.
     * onResume and onPause set it to NOT_STARTED so the next DETECTING still gets through.
     */
    private var currentWorkflowState: WorkflowModel.WorkflowState? = null
    private val workflowModel: WorkflowModel by viewModels()

    companion object{
        fun goToQRCodeScanner(activity: AppCompatActivity?) = activity?.run {
            val intent = Intent(this, AWEQRCodeScannerActivity::class.java)
            with(AWEBaseActivity) { activity.startActivityForResult(intent) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.binding = CameraScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        callProfileAPI()
        setupAppBar()
        setupCameraPermissions(binding)
        setUpWorkflowModel(binding)
        setupUI(binding)
    }

    private fun setUpWorkflowModel(binding: CameraScreenBinding) {
        // Null states and repeats of the last handled state are dropped, so the preview is started
        // or stopped once per real state change.
        workflowModel.workflowState.observe(this) { workflowState ->
            if ((workflowState == null) || (currentWorkflowState == workflowState)) {
                return@observe
            }

            currentWorkflowState = workflowState
            TAG.toLog(currentWorkflowState?.name)
            // Visibility is read before the state is applied. The entering animation runs only
            // when the chip goes from GONE to VISIBLE during this change.
            val wasPromptChipGone = binding.contentBinding.bottomPromptChip.visibility == View.GONE
            when (workflowState) {
                WorkflowModel.WorkflowState.DETECTING -> {
                    binding.contentBinding.bottomPromptChip.visibility = View.VISIBLE
                    binding.contentBinding.bottomPromptChip.text = "DETECTING"
                    startCameraPreview()
                }
                WorkflowModel.WorkflowState.CONFIRMING -> {
                    binding.contentBinding.bottomPromptChip.visibility = View.VISIBLE
                    binding.contentBinding.bottomPromptChip.text = "CONFIRMING"
                    startCameraPreview()
                }
                WorkflowModel.WorkflowState.SEARCHING -> {
                    binding.contentBinding.bottomPromptChip.visibility = View.VISIBLE
                    binding.contentBinding.bottomPromptChip.text = "SEARCHING"
                    stopCameraPreview()
                }
                WorkflowModel.WorkflowState.DETECTED, WorkflowModel.WorkflowState.SEARCHED -> {
                    binding.contentBinding.bottomPromptChip.visibility = View.GONE
                    stopCameraPreview()
                }
                else -> binding.contentBinding.bottomPromptChip.visibility = View.GONE
            }
            val shouldPlayPromptChipEnteringAnimation =
                wasPromptChipGone && binding.contentBinding.bottomPromptChip.visibility == View.VISIBLE
            promptChipAnimator?.let {
                if (shouldPlayPromptChipEnteringAnimation && !it.isRunning) it.start()
            }
        }

        // Any non-null barcode is copied into the text field and redeemed at once. Redemption
        // takes the code from the field through the default argument, not from the barcode object.
        workflowModel.detectedBarcode.observe(this) { barcode ->
            if (barcode != null) {
                binding.inputLayout.editText?.setText(barcode.rawValue)
                callRedeemCouponAPI()
            }
        }
    }

    private fun setupAppBar(){
        //setup default
        binding.appBar.setBackground(R.color.transparent)
        binding.appBar.setupBackBtn()
        binding.appBar.setTitle()
        binding.appBar.hiddenRightBtn()
        binding.appBar.setIconClickListener(object : AppBarOnClickListener{
            override fun onLeftBtnClick() {
                onBackPressed()
            }
        })
    }

    /**
     * The launch from onCreate may ask the user for permission. onResume passes false so it only
     * checks, and shows the permission panel if access is still missing.
     */
    private fun setupCameraPermissions(binding: CameraScreenBinding, needToRequest: Boolean = true){
        val hasPermissions = checkAndRequestCameraPermissions(needToRequest)
        TAG.toLog(hasPermissions)
        binding.contentBinding.askForPermissionCL.visibility = if(hasPermissions) View.GONE else View.VISIBLE
    }

    private fun setupQRCodeScanner(binding: CameraScreenBinding){
        cameraSource?.release()
        cameraSource = CameraSource(binding.contentBinding.cameraPreviewGraphicOverlay)
    }

    private fun setupUI(binding: CameraScreenBinding){
        binding.contentBinding.openSettingsBtn.setOnClickListener {
            openPermissionsSettings()
        }

        // Only the key-up of Enter redeems, so one press fires one request rather than two.
        // Returning false lets the field still handle the key.
        binding.inputLayout.editText?.setOnKeyListener { _, _, event ->
            // If the event is a key-up event on the "enter" button
            if ((event.action == KeyEvent.ACTION_UP) &&
                (event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                callRedeemCouponAPI()
            }
            false
        }
    }

    private fun startCameraPreview() {
        // Marks the camera live before starting, so a second call during start is ignored. If
        // start throws, the source is released and nulled, and later calls return early until
        // onResume builds a new one.
        val cameraSource = this.cameraSource ?: return
        if (!workflowModel.isCameraLive) {
            try {
                workflowModel.markCameraLive()
                binding.cameraPreview.start(cameraSource)
            } catch (e: Exception) {
                TAG.toLog("Failed to start camera preview!")
                cameraSource.release()
                this.cameraSource = null
            }
        }
    }

    private fun stopCameraPreview() {
        if (workflowModel.isCameraLive) {
            workflowModel.markCameraFrozen()
            binding.cameraPreview.stop()
        }
    }

    fun callProfileAPI(){
        TAG.toLog(dataManager.contact?.memberCode)
        // Loads the profile only for a logged-in user with no cached contact. The contact is
        // stored only when the call succeeds, the response code matches the success code, and both
        // nested data objects are present.
        if (accessTokenManager.isLogin() && dataManager.contact == null) {
            viewModel.getProfile().observe(this) {
                TAG.toLog(it?.status, it.data, it.errorResponse)
                if (it.status == APIStatus.SUCCESS) {
                    it.data?.let {
                        if (it.responseCode == AWEResponseCode.SUCCESS_CODE.code) {
                            it.data?.let { it.contact?.let { dataManager.contact = it } }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each call observes a fresh request for the code in the input field at call time. The
     * progress display follows every status update.
     */
    fun callRedeemCouponAPI(couponCode: String = getText(binding.inputLayout)) = viewModel.redeemNewCoupon(couponCode).observe(this) {
        TAG.toLog(it, it?.status, it.data)
        showProgress(it.status)
        if(it.status == APIStatus.SUCCESS) {
            val errData = it.data?.errData
            // A success response can still carry errData. That case shows an error built from the
            // response code, and closing the dialog restarts the preview, which was stopped when
            // the barcode was detected.
            if(errData != null){
                val responseCode = it.data?.responseCode
                showMessageDialog(null, getCouponErrorMsg(responseCode, errData), null, getString(R.string.ok), object: DialogListener {
                    override fun onClickCloseBtn() {
                        startCameraPreview()
                    }
                },null, null)
            }else{
                showMessageDialog(null, getString(R.string.msg_coupon_redemption_success), null, getString(R.string.ok), object: DialogListener {
                    override fun onClickCloseBtn() {
                        val deepLink = Uri.parse("awe://${AWENavType.MY_COUPONS.screenName}/${couponCode}?from=awe://${AWENavType.MY_COUPONS.screenName}")
                        goToLoginWithDeepLink(deepLink, false)
                    }
                },null, null)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        setupCameraPermissions(binding, false)
        setupQRCodeScanner(binding)
        // Forcing the frozen flag and NOT_STARTED means the DETECTING set below passes the repeat
        // filter. startCameraPreview then sees the camera as not live and starts it.
        workflowModel.markCameraFrozen()
        currentWorkflowState = WorkflowModel.WorkflowState.NOT_STARTED
        cameraSource?.setFrameProcessor(
            BarcodeProcessor(
                binding.contentBinding.cameraPreviewGraphicOverlay,
                workflowModel
            )
        )

        workflowModel.setWorkflowState(WorkflowModel.WorkflowState.DETECTING)
    }

    override fun onPause() {
        super.onPause()
        // Clearing the remembered state lets the DETECTING pushed by the next onResume be handled
        // again.
        currentWorkflowState = WorkflowModel.WorkflowState.NOT_STARTED
        stopCameraPreview()
    }

    override fun onDestroy() {
        super.onDestroy()
        cameraSource?.release()
        cameraSource = null
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if(requestCode == 1001){
            // An empty result array, as when the request is cancelled, leaves the permission panel
            // visible. Only a granted first result hides it.
            binding.contentBinding.askForPermissionCL.visibility = if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                View.GONE
            else
                View.VISIBLE
        }
    }
}
