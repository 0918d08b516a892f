/*
 * Runs a CameraX screen that scans an Octopus card in two stages, checks what it reads against
 * stored user data, then uploads pictures of both sides for verification. Each camera frame goes
 * from an ImageAnalysis analyzer on the main thread into one frame processor at a time, chosen by
 * selectedModel. The processors report back through onModelChanged and isTextCheckSuccess, which
 * switch the model, flip the card placeholder and raise capture flags. captureImage keeps the next
 * frame after a flag is raised, and once the front is taken both images are combined and posted to
 * the verify API, whose response code picks the next screen. Frame colour and messages come from
 * setCardFrame with delayed main-thread callbacks, which are locked by isForceSetCardFrame during
 * the success hand-off, and a one-second Timer watches repeated mismatches.
 */
package com.prisavex.awe.activity

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.Spinner
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.annotation.PreferenceUtils
import camera.overlay.CameraViewModel
import camera.overlay.FrameProcessor
import com.asiaworld.expo.R
import com.asiaworld.expo.databinding.ActivityOctopusScannerBinding
import com.google.android.gms.common.annotation.KeepName
import com.google.mlkit.common.MlKitException
import com.google.mlkit.common.model.LocalModel
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.prisavex.awe.AppConfig
import com.prisavex.awe.activity.base.AWEBaseActivity
import com.prisavex.awe.listener.AppBarOnClickListener
import com.prisavex.awe.net.APIStatus
import com.prisavex.awe.utils.AWENavType
import com.prisavex.awe.utils.AWEResponseCode
import com.prisavex.awe.utils.combineBitmaps
import com.prisavex.awe.utils.mlkit.BitmapUtils
import com.prisavex.awe.utils.mlkit.OnModelChangedListener
import com.prisavex.awe.utils.mlkit.common.GraphicOverlay
import com.prisavex.awe.utils.mlkit.common.preference.MLKitSettingsActivity
import com.prisavex.awe.utils.mlkit.facedetector.FaceDetectorProcessor
import com.prisavex.awe.utils.mlkit.objectdetector.ObjectDetectorProcessor
import com.prisavex.awe.utils.mlkit.textdetector.TextRecognitionProcessor
import java.io.ByteArrayOutputStream
import java.util.Timer
import java.util.TimerTask
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import settings.LaunchSource

/**
 * Implements the spinner, switch and model-change callbacks so the screen itself receives model
 * switches from the frame processors and lens toggles.
 */
@KeepName
@RequiresApi(VERSION_CODES.LOLLIPOP)
class AWEOctopusScannerActivity : AWEBaseActivity(),
    OnItemSelectedListener, CompoundButton.OnCheckedChangeListener, OnModelChangedListener {
    private var cameraProvider: ProcessCameraProvider? = null
    private var previewUseCase: Preview? = null
    private var analysisUseCase: ImageAnalysis? = null
    private var imageProcessor: FrameProcessor? = null
    /**
     * Set whenever a new analysis use case is bound, so the first frame it delivers pushes its
     * size and flip state to the overlay; cleared after that frame.
     */
    private var needUpdateGraphicOverlayImageSourceInfo = false
    /**
     * Holds one of the companion model-name constants; bindAnalysisUseCase throws for any other
     * value, which ends in an error toast and no analyzer.
     */
    private var selectedModel = OBJECT_DETECTION_CUSTOM
    private var lensFacing = CameraSelector.LENS_FACING_BACK
    private var cameraSelector: CameraSelector? = null
    private var graphicOverlay: GraphicOverlay? = null
    private var previewView: PreviewView? = null

    /**
     * Capture flags: when one is set, the next analysed frame is kept by captureImage and the flag
     * is cleared, so each flag takes exactly one frame.
     */
    private var isCapBackside = false
    private var isCapFront = false
    private var frontImageProxy: ImageProxy? = null
    private var backsideImageProxy: ImageProxy? = null
    /**
     * Guards the backside success path in onModelChanged so the flip, capture and green frame run
     * once even if the processor reports success again.
     */
    private var isMatchFullName = false
    /**
     * False while the backside is being scanned and true for the front; it selects which branch of
     * isTextCheckSuccess and onModelChanged runs.
     */
    private var isFront = false
    private var frontBitmap: Bitmap? = null
    private var backsideBitmap: Bitmap? = null
    private var mSetRightOut: AnimatorSet? = null
    private var mSetLeftIn: AnimatorSet? = null
    /**
     * Set by any OCR line made only of eight or more digits and never cleared here, so once seen
     * it stays true for the rest of the screen.
     */
    private var contains8digits: Boolean = false
    /**
     * Counts frames whose format matched but whose text did not; the first increment starts the
     * timer, and onNotMatch acts only once it passes 40.
     */
    private var notMatchCounter: Int = 0
    private var timer: Timer? = null
    /**
     * Seconds left before onNotMatch starts being checked; startTimer resets it to 10 and each
     * timer tick lowers it by one.
     */
    private var countdown: Long = 10

    /**
     * Once true, updateUIForError stops counting mismatches, so the navigation in onNotMatch is
     * not repeated.
     */
    private var isNotMatch: Boolean = false
    /**
     * Set when the scan-message loop has started, so only one displayScanMsg loop runs; cleared
     * when the front moves on to text recognition.
     */
    private var isCardFrameSet: Boolean = false
    /**
     * While true, setCardFrame and hideCardLayout return at once, so the five-second green success
     * frame cannot be overwritten by scan messages.
     */
    private var isForceSetCardFrame = false

    /**
     * Raw text of the last backside OCR result; containsAirportStaff searches it case-sensitively.
     */
    private var ocrTxt = ""

    private lateinit var binding: ActivityOctopusScannerBinding

    /**
     * Alternates two-second phases, first white with the keep-still message and then red with the
     * not-match message, for as long as loopCondition stays true. Each phase's delayed callback
     * checks the condition again before the next phase, and the loop also stops while
     * isForceSetCardFrame makes setCardFrame return without posting its callback.
     */
    fun displayScanMsg(loopCondition: () -> Boolean) {
        hideCardLayout()
        val scanMsg = getString(R.string.msg_scan_keep_camera_still)
        setCardFrame(com.bramerel.dropin.R.color.white, scanMsg) {
            if (loopCondition()) {
                val errorMsg = getString(R.string.error_msg_scan_not_match)
                setCardFrame(R.color.red, errorMsg) {
                    if (loopCondition()) displayScanMsg(loopCondition)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TAG
        // Restores the chosen model after recreation; a fresh start keeps the custom object
        // detector.
        if (savedInstanceState != null) {
            selectedModel =
                savedInstanceState.getString(STATE_SELECTED_MODEL, OBJECT_DETECTION_CUSTOM)
        }
        // Built before any binding because both bind methods dereference cameraSelector with !!.
        cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()

        binding = ActivityOctopusScannerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // get objects
        initGraphicView()
        setupAppBar()

        setupCameraPermissions()
        // Clears the frame to white with no message; the default two-second delay still posts a
        // callback that only hides the message.
        setCardFrame(com.bramerel.dropin.R.color.white)

        // card placeholder
        setupCardPlaceHolder()
        // The camera provider arrives asynchronously through LiveData; until then cameraProvider
        // is null and both bind methods do nothing.
        setupViewModel()
        setupSettingBtn()
    }

    private fun initGraphicView() {
        previewView = findViewById(R.id.preview_view)
        if (previewView == null) {
            TAG
        }

        graphicOverlay = findViewById(R.id.graphic_overlay)
        if (graphicOverlay == null) {
            TAG
        }
    }

    private fun setupAppBar() {
        binding.appBarView.apply {
            setupBackBtn()
            setTitle()
            hiddenRightBtn()
            setIconClickListener(object : AppBarOnClickListener {
                override fun onLeftBtnClick() {
                    this@AWEOctopusScannerActivity.onBackPressed()
                }
            })
        }
    }

    private fun setupSettingBtn() {
        binding.openSettingsBtn.setOnClickListener { onOpenPermissionsClick(it) }
        val settingBtn = findViewById<ImageView>(R.id.settings_button)
        if (AppConfig.isDebug) {
            settingBtn.visibility = View.VISIBLE
            settingBtn.setOnClickListener {
                val intent = Intent(applicationContext, MLKitSettingsActivity::class.java)
                intent.putExtra("extra_launch_source", LaunchSource.CAMERAX_LIVE_PREVIEW)
                startActivity(intent)
            }
        } else {
            settingBtn.visibility = View.GONE
        }
    }

    /**
     * Called from onCreate with a request and from onResume with isNeedRequest false, so resuming
     * only checks the permission. It also writes three detector preferences on every call, so
     * those settings are forced on each time the screen starts or resumes.
     */
    private fun setupCameraPermissions(isNeedRequest: Boolean = true) {

        shared.putData(getString(R.string.pref_key_info_hide), true)
        shared.putData(getString(R.string.pref_key_live_preview_object_detector_enable_multiple_objects), true)
        shared.putData(getString(R.string.pref_key_live_preview_object_detector_enable_classification), true)

        val hasCameraPermission = checkAndRequestCameraPermissions(isNeedRequest)
        TAG
        val appBar = binding.appBarView
        // The permission prompt layout is shown only while the camera permission is missing, and
        // the app bar turns transparent so it sits over that layout.
        binding.askForPermissionCL.visibility = when (hasCameraPermission) {
            true -> View.GONE
            false -> View.VISIBLE
        }

        when (hasCameraPermission) {
            true -> {
                appBar.setBackground()
            }

            false -> {
                appBar.setBackground(R.color.transparent)
            }
        }

    }

    /**
     * Keeps the title, reminder text and isFront in step; everything that reads isFront assumes
     * the labels already match it.
     */
    private fun setFront(value: Boolean) {
        binding.scanOctopusTitle.text =
            if (value) getString(R.string.title_scan_front_octopus) else getString(R.string.title_scan_backside_octopus)
        binding.scanReminderTV.text =
            if (value) getString(R.string.msg_scan_front_octopus) else getString(R.string.msg_scan_backside_octopus)
        isFront = value
    }

    /**
     * Tints the card frame with SRC_IN so the frame keeps its shape and takes only the given
     * colour. When delayInSeconds is above zero, it posts to the main looper, hides the message
     * after delayInSeconds × 1000 ms (2 → 2000 ms) and then runs callback. With a zero delay the
     * callback never runs, and nothing is done at all while isForceSetCardFrame is set.
     */
    private fun setCardFrame(
        @ColorRes colorID: Int,
        msg: String = "",
        delayInSeconds: Int = 2,
        callback: () -> Unit = {}
    ) {
        if (isForceSetCardFrame) return
        TAG

        binding.apply {
            // setup card frame color
            val messageLabel = scanMsgTV
            cardFrame.setColorFilter(
                ContextCompat.getColor(
                    this@AWEOctopusScannerActivity,
                    colorID
                ), PorterDuff.Mode.SRC_IN
            )
            messageLabel.text = msg
            // An empty message hides the label, so a colour-only call also clears any earlier
            // text.
            messageLabel.visibility = if (msg.isNotEmpty()) View.VISIBLE else View.GONE

            if (delayInSeconds > 0) Handler(Looper.getMainLooper()).postDelayed(
                {
                    dismissCardMessageAndRun(
                        this
                    ) {
                        callback()
                    }
                }, (delayInSeconds * 1000).toLong()
            )
        }
    }

    /**
     * Read from the data manager on every access, so later data changes are seen. The two names
     * are lowercased and trimmed so that they compare with the lowercased OCR line.
     */
    private val octopusCard get(): String = dataManager.octopusCard.toString()
    private val firstName get(): String = dataManager.firstName.toString().lowercase().trim()
    private val lastName get(): String = dataManager.lastName.toString().lowercase().trim()
    private fun containsAirportStaff(): Boolean = ocrTxt.contains("Airport Staff")

    private fun setupViewModel() {
        val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(application)
        ViewModelProvider(this, factory).get(CameraViewModel::class.java)
            .processCameraProvider
            .observe(this) { provider ->
                cameraProvider = provider
                bindAllCameraUseCases()
            }
    }

    override fun isHideDebugInfo(): Boolean = shared.getBoolean(getString(R.string.pref_key_info_hide), true)

    /**
     * On the backside, a name matches when a whole lowercased line equals "last first" or
     * "firstlast". For example, first "tai man" and last "chan" give "chan tai man" or "tai
     * manchan". The result also needs the raw text to contain "Airport Staff". On the front, any
     * line containing the card number counts as a match. Both branches pass their result to
     * updateUIForError before returning.
     */
    override fun isTextCheckSuccess(text: Text): Boolean {
        val blocks: List<Text.TextBlock> = text.textBlocks

        if (!isFront) {
            ocrTxt = text.text
            var correctName = false
            for (i in blocks.indices) { // loop paragraph
                val block = blocks[i]
                val lines: List<Text.Line> = block.lines

                for (j in lines.indices) { // loop the line
                    val line = lines[j]
                    val _line = line.text.lowercase()

                    val fullName1 = "$lastName $firstName"
                    val fullName2 = "$firstName$lastName"


                    if (_line == fullName1 || _line == fullName2) {
                        correctName = true
                    }
                }
            }

            // Uses the "Airport Staff" check as the format test, so the scan-message loop runs
            // until that phrase is read.
            updateUIForError(correctName, "containsAirportStaff") {
                containsAirportStaff()
            }
            return (containsAirportStaff() && correctName)

        } else {
            var containsOCT = false
            // matches() needs the whole line to be digits: "12345678" sets the flag, but "no.
            // 12345678" does not.
            val pattern = Regex("\\d{8,}")
            for (i in blocks.indices) { // loop paragraph
                val block = blocks[i]
                val lines: List<Text.Line> = block.lines

                for (j in lines.indices) { // loop the line
                    val line = lines[j]
                    val _line = line.text.lowercase()

                    if (_line.contains(octopusCard)) {
                        containsOCT = true
                    }

                    if (pattern.matches(_line)) {
                        contains8digits = true
                    }
                }
            }

            updateUIForError(containsOCT, "contains8digits") { contains8digits }
            return containsOCT
        }

    }

    /**
     * Handles two cases. If the format check fails and no loop is running, it resets the mismatch
     * count and starts the scan-message loop, which stops once the format passes. If the format
     * passes but the expected text is missing, it counts the mismatch, starts the timer on the
     * first one, and clears any message to a plain white frame.
     */
    private fun updateUIForError(containsMatchTxt: Boolean, log: String, matchFormat: () -> Boolean) {
        if (!matchFormat() && !isCardFrameSet) {
            notMatchCounter = 0
            displayScanMsg {
                TAG
                !matchFormat()
            }
            isCardFrameSet = true
        }

        if (matchFormat() && !containsMatchTxt && !isNotMatch) {
            notMatchCounter++
            if (notMatchCounter == 1) {
                startTimer()
            }
            if (binding.scanMsgTV.text.isNotEmpty()) {
                setCardFrame(com.bramerel.dropin.R.color.white)
            }
        }
    }

    /**
     * Cancelling first keeps only one Timer alive. The first tick fires at once and takes
     * countdown to 9, so it reaches 0 on the tenth tick, about nine seconds later. From then on
     * onNotMatch is called every second until it cancels the timer.
     */
    private fun startTimer() {
        timer?.cancel()  // Cancel the existing timer (if any)
        countdown = 10 // reset the countdown

        timer = Timer()
        timer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    countdown--
                    TAG
                    if (countdown <= 0) {
                        onNotMatch()
                    }
                }
            }
        }, 0, 1000)  // Initial delay of 0ms and period of 1000ms (1 second)
    }

    /**
     * Navigates only after more than 40 counted mismatches. Below that it returns, and the timer
     * keeps ticking and calling it again.
     */
    private fun onNotMatch() {
        if (notMatchCounter > 40) {
            timer?.cancel()
            isNotMatch = true
            // Opens the not-match screen and finishes this one; isNotMatch stops further counting
            // in the meantime.
            with(AWENavActivity) {
                this@AWEOctopusScannerActivity.startNavActivity(
                    AWENavType.VERIFY_AIRPORT_STAFF_NOT_MATCH,
                    isFinish = true
                )
            }
        }
    }

    /**
     * Uses the binding passed in and always runs the callback after hiding the message, which is
     * how setCardFrame chains its delayed steps.
     */
    private fun dismissCardMessageAndRun(binding: ActivityOctopusScannerBinding, callback: () -> Unit) {
        binding.scanMsgTV.visibility = View.GONE
        callback()
    }

    private fun setupCardPlaceHolder() {
        setFront(false)

        loadAnimations()
        changeCameraDistance()

        binding.cardPlaceholderBack.visibility = View.VISIBLE
    }

    private fun showCaptchaImage() {}


    /**
     * Both sides are made visible first because the scan-message loop may have hidden them. Then
     * the back turns out while the front turns in.
     */
    fun flipCard() {
        resetCardLayout()

        mSetRightOut?.setTarget(binding.cardPlaceholderBack)
        mSetLeftIn?.setTarget(binding.cardPlaceholderFront)

        startCardAnimation()
    }

    private fun startCardAnimation() {
        mSetRightOut?.start()
        mSetLeftIn?.start()
    }

    private fun resetCardLayout() {
        binding.cardPlaceholderBack.visibility = View.VISIBLE
        binding.cardPlaceholderFront.visibility = View.VISIBLE
    }

    /**
     * The casts assume both animator resources are sets; the targets are set later in flipCard.
     */
    private fun loadAnimations() {
        mSetRightOut =
            AnimatorInflater.loadAnimator(this, R.animator.out_oct_animation) as AnimatorSet
        mSetLeftIn =
            AnimatorInflater.loadAnimator(this, R.animator.in_oct_animation) as AnimatorSet
    }

    /**
     * Skipped during the forced success frame so the flipping card stays visible.
     */
    private fun hideCardLayout() {
        if (isForceSetCardFrame) return
        binding.cardPlaceholderBack.visibility = View.INVISIBLE
        binding.cardPlaceholderFront.visibility = View.INVISIBLE
    }

    private fun changeCameraDistance() {
        // Scales the view's camera distance by screen density, so a density of 3 gives 24000. A
        // larger distance keeps the 3D flip from looking stretched.
        val distance = 8000 * resources.displayMetrics.density
        binding.cardPlaceholderBack.cameraDistance = distance
        binding.cardPlaceholderFront.cameraDistance = distance
    }

    /**
     * Encodes at JPEG quality 100 into memory. A null bitmap skips compress, so the body is empty.
     */
    private fun getOctStreamRequestBody(bitmap: Bitmap?): RequestBody { // compress image

        val MEDIA_TYPE_OCTET_STREAM = "application/octet-stream".toMediaType()
        val stream = ByteArrayOutputStream()
        bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        val jpegBytes = stream.toByteArray()

        return jpegBytes.toRequestBody(MEDIA_TYPE_OCTET_STREAM)
    }

    private fun onOpenPermissionsClick(view: View) {
        openPermissionsSettings()
    }

    /**
     * Fills the spinner with the three model names, which are also the values bindAnalysisUseCase
     * accepts; this screen is its item-selected listener.
     */
    private fun setupSpinner() {
        val spinner = findViewById<Spinner>(R.id.spinner)
        val options: MutableList<String> = ArrayList()
        options.add(OBJECT_DETECTION_CUSTOM)
        options.add(FACE_DETECTION)
        options.add(TEXT_RECOGNITION_CHINESE)
        // Creating adapter for spinner
        val dataAdapter =
            ArrayAdapter(this, R.layout.btn_spinner_style, options)
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        // attaching data adapter to spinner
        spinner.adapter = dataAdapter
        spinner.onItemSelectedListener = this
    }

    /**
     * Synchronized against other calls on this activity; it stores the picked model name and
     * rebinds only the analysis use case.
     */
    @Synchronized
    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        pos: Int,
        id: Long
    ) {
        selectedModel = parent?.getItemAtPosition(pos).toString()
        TAG
        bindAnalysisUseCase()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    /**
     * Processors call this with either a success message or a model name. Backside "Detection
     * Success" runs once: it flips the card, captures the next frame and shows a green frame for
     * five seconds. Afterwards it switches to front labels, unlocks the frame, shows plain white
     * and goes back to object detection. On the front, the same message flags a front capture and
     * rebinds face detection. "Object Detect Success" moves the backside to face detection and the
     * front to text recognition. Any other string becomes the new model.
     */
    override fun onModelChanged(detection: String) {
        if (detection == "Detection Success") {
            if (!isFront) {
                if (!isMatchFullName) {
                    isMatchFullName = true
                    flipCard()
                    isCapBackside = true
                    setCardFrame(R.color.green, delayInSeconds = 5) {
                        setFront(true)
                        isForceSetCardFrame = false
                        setCardFrame(com.bramerel.dropin.R.color.white)
                        onModelChanged(OBJECT_DETECTION_CUSTOM)
                    }
                    // Set after the green setCardFrame call because that call must get through;
                    // the lock is cleared inside the callback before the white frame, which would
                    // otherwise be skipped.
                    isForceSetCardFrame = true
                }
                return
            }
            isCapFront = true
            onModelChanged(FACE_DETECTION)
            return
        }
        if (detection == "Object Detect Success") {
            if (!isFront) {
                onModelChanged(FACE_DETECTION)
                return
            }
            onModelChanged(TEXT_RECOGNITION_CHINESE)
            // Lets the scan-message loop start again for the front's text checks.
            isCardFrameSet = false
            return
        }
        selectedModel = detection
        TAG
        bindAnalysisUseCase()
    }

    /**
     * Toggles between front and back lenses and rebinds both use cases. If the device lacks the
     * other lens, the current one is kept and a toast shows the lens-facing constant.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (cameraProvider == null) {
            return
        }

        val newLensFacing: Int =
            if (lensFacing == CameraSelector.LENS_FACING_FRONT) CameraSelector.LENS_FACING_BACK else CameraSelector.LENS_FACING_FRONT
        val newCameraSelector: CameraSelector =
            CameraSelector.Builder().requireLensFacing(newLensFacing).build()
        cameraProvider?.let {
            if (it.hasCamera(newCameraSelector)) {
                TAG

                lensFacing = newLensFacing
                cameraSelector = newCameraSelector
                bindAllCameraUseCases()
                return
            }
        }
        Toast.makeText(
            applicationContext,
            "This device does not have lens with facing: $newLensFacing",
            Toast.LENGTH_SHORT
        )
            .show()
    }

    public override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        // Saves only the model name; capture flags and scan progress are not kept across
        // recreation.
        bundle.putString(STATE_SELECTED_MODEL, selectedModel)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is checked, and only the permission layout changes; binding
        // is left to onResume and the provider observer.
        if (requestCode == 1001) {
            val permissionLayout = binding.askForPermissionCL
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionLayout.visibility = View.GONE
            } else {
                permissionLayout.visibility = View.VISIBLE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        setupCameraPermissions(false)
        // Rebinds each time the screen is resumed; this does nothing until the provider has
        // arrived.
        bindAllCameraUseCases()
    }

    override fun onPause() {
        super.onPause()
        // Stops the processor on pause while its reference is kept; the analysis rebind in
        // onResume stops it again before creating a new one.
        imageProcessor?.run { stop() }
    }

    override fun onDestroy() {
        super.onDestroy()
        imageProcessor?.run { stop() }
        timer?.cancel()
    }

    /**
     * unbindAll clears every earlier use case before preview and analysis are bound again with the
     * current lens selector.
     */
    private fun bindAllCameraUseCases() {
        cameraProvider?.let {
            it.unbindAll()
            bindPreviewUseCase()
            bindAnalysisUseCase()
        }
    }

    private fun bindPreviewUseCase() {
        // Preview is skipped when the live-viewport preference is off (default on); analysis is
        // bound separately either way.
        if (!PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean(getString(R.string.pref_key_camera_live_viewport), true)
        ) {
            return
        }
        if (cameraProvider == null) {
            return
        }
        // Drops the old preview before a new one is bound to the lifecycle.
        previewUseCase?.let {
            cameraProvider!!.unbind(it)
        }

        val builder = Preview.Builder()
        val targetResolution =
            PreferenceUtils.getTargetResolution(this, lensFacing)
        // Without a preferred resolution, CameraX picks its own.
        if (targetResolution != null) {
            builder.setTargetResolution(targetResolution)
        }
        val build: Preview = builder.build()
        previewUseCase = build

        build.setSurfaceProvider(previewView!!.surfaceProvider)
        cameraProvider?.bindToLifecycle(this, cameraSelector!!, build)
    }

    private fun bindAnalysisUseCase() {
        if (cameraProvider == null) {
            return
        }
        // The old use case is unbound and the old processor stopped before the new one is created.
        // If creation then fails, no analyzer is bound until the next rebind.
        analysisUseCase?.let {
            cameraProvider!!.unbind(it)
        }
        if (imageProcessor != null) {
            imageProcessor!!.stop()
        }
        imageProcessor =
            try {
                when (selectedModel) {
                    OBJECT_DETECTION_CUSTOM -> {
                        TAG
                        val localModel = LocalModel.Builder()
                            .setAssetFilePath(LOCAL_MODEL_ASSET)
                            .build()
                        val customObjectDetectorOptions =
                            PreferenceUtils.getCustomObjectDetectorOptions(this, localModel)
                        ObjectDetectorProcessor(this, customObjectDetectorOptions, this)
                    }

                    FACE_DETECTION -> {
                        TAG
                        val landmarkMode = PreferenceUtils.getModeTypePreferenceValue(
                            this, R.string.pref_key_live_preview_face_detection_landmark_mode, 1
                        )
                        val contourMode = PreferenceUtils.getModeTypePreferenceValue(
                            this, R.string.pref_key_live_preview_face_detection_contour_mode, 2
                        )
                        val classificationMode = PreferenceUtils.getModeTypePreferenceValue(
                            this, R.string.pref_key_live_preview_face_detection_classification_mode, 1
                        )
                        val performanceMode = PreferenceUtils.getModeTypePreferenceValue(
                            this, R.string.pref_key_live_preview_face_detection_performance_mode, 1
                        )
                        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
                        val isTrackingEnabled = sharedPreferences.getBoolean(
                            getString(R.string.pref_key_live_preview_face_detection_face_tracking), false
                        )
                        // The stored string is parsed as a float; text that is not a number
                        // throws, and the catch below turns that into a toast.
                        val minFaceSize = sharedPreferences.getString(
                            getString(R.string.pref_key_live_preview_face_detection_min_face_size), "0.1"
                        )!!.toFloat()
                        val faceDetectorOptions = FaceDetectorOptions(
                            landmarkMode,
                            contourMode,
                            classificationMode,
                            performanceMode,
                            isTrackingEnabled,
                            minFaceSize
                        )
                        FaceDetectorProcessor(this, faceDetectorOptions, this)
                    }

                    TEXT_RECOGNITION_CHINESE -> {
                        TAG
                        TextRecognitionProcessor(this, TextRecognizerOptions.DEFAULT_OPTIONS, this)
                    }

                    else -> throw IllegalStateException("Invalid model name")
                }
            } catch (e: Exception) {
                TAG
                Toast.makeText(
                    applicationContext,
                    "Can not create image processor: " + e.localizedMessage,
                    Toast.LENGTH_LONG
                )
                    .show()
                return
            }

        val imageAnalysisBuilder = ImageAnalysis.Builder()
        val targetResolution =
            PreferenceUtils.getTargetResolution(this, lensFacing)
        if (targetResolution != null) {
            imageAnalysisBuilder.setTargetResolution(targetResolution)
        }
        val build: ImageAnalysis = imageAnalysisBuilder.build()
        analysisUseCase = build
        // Makes the first frame from this new use case update the overlay's source info.
        needUpdateGraphicOverlayImageSourceInfo = true

        // Analysis runs on the main executor, so processing, model callbacks and captures all run
        // on the UI thread.
        val cameraExecutor = ContextCompat.getMainExecutor(this)
        build.setAnalyzer(cameraExecutor) { imageProxy ->
            processAnalysisImage(imageProxy)
        }

        cameraProvider?.bindToLifecycle(this, cameraSelector!!, build)
    }

    /**
     * For 90° or 270° rotation, width and height are swapped so the overlay matches the upright
     * image: 640×480 at 90° becomes 480×640. Front-lens frames are marked as flipped.
     */
    private fun processAnalysisImage(imageProxy: ImageProxy) {
        if (needUpdateGraphicOverlayImageSourceInfo) {
            val isImageFlipped = lensFacing == CameraSelector.LENS_FACING_FRONT
            val rotationDegrees = imageProxy.imageInfo.rotationDegrees
            if (rotationDegrees != 0 && rotationDegrees != 180) {
                graphicOverlay?.setImageSourceInfo(imageProxy.height, imageProxy.width, isImageFlipped)
            } else {
                graphicOverlay?.setImageSourceInfo(imageProxy.width, imageProxy.height, isImageFlipped)
            }
            needUpdateGraphicOverlayImageSourceInfo = false
        }
        try {
            imageProcessor?.processImageProxy(imageProxy, graphicOverlay)

            // Runs after the processor so a flag raised by this frame's result is seen at once,
            // and this same frame is captured.
            captureImage(imageProxy)

        } catch (e: MlKitException) {
            TAG
            // Only MlKitException is turned into a toast; other exceptions pass to the caller.
            Toast.makeText(applicationContext, e.localizedMessage, Toast.LENGTH_SHORT).show()
        }
    }

    @SuppressLint("UnsafeOptInUsageError")
    private fun captureImage(imageProxy: ImageProxy) {
        when {
            isCapBackside -> {
                backsideImageProxy = imageProxy
                isCapBackside = false
                // Keeps the result of getBitmap for the later combined upload; the proxy reference is
                // kept too.
                backsideBitmap = BitmapUtils.getBitmap(imageProxy)
            }

            isCapFront -> {
                frontImageProxy = imageProxy
                isCapFront = false
                frontBitmap = BitmapUtils.getBitmap(imageProxy)
                callVerifyAirportStaffAPI(combineBitmaps(frontBitmap, backsideBitmap))
            }
        }
    }

    /**
     * Each call adds a new observer. Only SUCCESS navigates, and it finishes this screen: a
     * success code leads to the success screen, an already-registered card to the no-record
     * screen, and any other code to the not-match screen. Other statuses only update the progress
     * display.
     */
    fun callVerifyAirportStaffAPI(bitmap: Bitmap?) {
        viewModel.verifyAirportStaff(getOctStreamRequestBody(bitmap)).observe(this) { wrapper ->
            TAG
            showProgress(wrapper.status)
            when (wrapper.status) {
                APIStatus.SUCCESS -> {
                    val navType = when (wrapper.data?.responseCode) {
                        AWEResponseCode.SUCCESS_CODE.code -> AWENavType.VERIFY_AIRPORT_STAFF_SUCCESS
                        AWEResponseCode.FAIL_OCTOPUS_CARD_NUMBER_REGISTERED.code -> AWENavType.VERIFY_AIRPORT_STAFF_NO_RECORD
                        else -> AWENavType.VERIFY_AIRPORT_STAFF_NOT_MATCH
                    }
                    with(AWENavActivity) {
                        this@AWEOctopusScannerActivity.startNavActivity(navType, isFinish = true)
                    }
                }

                else -> {}
            }
        }
    }

    companion object {

        /**
         * Starts the scanner for a result through the base activity's startActivityForResult
         * helper.
         */
        fun AppCompatActivity.goToOctopusScanner() {
            val intent = Intent(this, AWEOctopusScannerActivity::class.java)
            AWEBaseActivity.run { this@goToOctopusScanner.startActivityForResult(intent) }
        }

        /**
         * The model names serve at once as spinner labels, selectedModel values, onModelChanged
         * arguments and saved state, so changing one changes all of these.
         */
        private const val OBJECT_DETECTION_CUSTOM = "Custom Object Detection"

        /**
         * Asset path of the custom object-labeler model loaded for object detection.
         */
        private const val LOCAL_MODEL_ASSET = "custom_models/object_labeler.tflite"

        private const val TEXT_RECOGNITION_CHINESE = "Text Recognition Chinese (Beta)"
        private const val FACE_DETECTION = "Face Detection"
        private const val STATE_SELECTED_MODEL = "selected_model"
    }
}
