/*
 * Caches objects in five untyped slots whose meaning depends on how the holder was set up: a
 * comma-separated operation queue loaded from preferences, a caption tree with precomputed event
 * times, a type-resolution context, output and stream configuration builders, a camera map, a
 * capture pipeline step, or an annotation argument visitor. Each method casts the slots to the
 * types its role expects, so a holder set up for one role cannot serve another. For captures,
 * submitCaptureStage stores the pending request in source and processCapture consumes it and
 * clears it. The caption constructor sorts event times up front so getSize, getValueAt and
 * findFrameIndex are plain array lookups, while buildTextLayouts walks the tree for a given time.
 */
package app.core

import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Base64
import android.util.Pair
import android.util.Range
import android.util.Size
import androidx.camera.core.d0_2
import androidx.camera.core.g_2
import androidx.camera.core.h1_2
import androidx.camera.core.l1_2
import androidx.camera.core.n1
import androidx.camera.core.u_2
import androidx.camera.core.x1_2
import androidx.core.util.b_2
import annotation.registry.ArgumentCollector
import annotation.registry.Event2
import app.capture.CameraFactory
import app.capture.DispatchRunnable
import app.capture.ReleaseRunnable
import app.media.codec.ProgressIndicator
import app.media.codec.SurfaceOutputFunction
import app.media.codec.TypeResolver
import callbacks.IndexedCallback
import captions.CaptionNode
import captions.CaptionRegion
import captions.RemovedTextSpan
import com.google.android.gms.internal.mlkit_vision_face_bundled.j1_2
import com.google.android.gms.internal.mlkit_vision_face_bundled.z0_2
import constants.AnnotationValue
import constants.ClassLiteral
import cues.Cue
import cues.CueBuilder
import descriptors.AnnotationDescriptor
import futures.CallbackListener
import futures.Futures
import imagecapture.CaptureInput
import imagecapture.CaptureOutput
import imagecapture.PictureRequestImpl
import imagecapture.ProcessingInput
import imagecapture.ProcessingRequest
import metadata.ArrayEntryScope
import metadata.EntryScope
import naming.ClassReference
import naming.Identifier
import pipeline.CaptureProcessor
import resolver.ResolverComponents
import resolver.TypeParameterResolver
import subtitle.CacheSource
import transform.OutputPair
import util.Util
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.ScheduledThreadPoolExecutor

/** 此类仅作为对象缓存 **/
class DataHolder : CacheSource, EntryScope {

    /**
     * Typed Any? because each setup path stores different objects here; for example the caption
     * constructor stores regions in lookup, while fromPreferences stores the operation queue in
     * it.
     */
    @JvmField
    var lookup: Any? = null

    @JvmField
    var mapping: Any? = null

    @JvmField
    var values: Any? = null

    @JvmField
    var entries: Any? = null

    @JvmField
    var source: Any? = null

    companion object {
        @JvmField
        var sharedValue: Int = 0

        /** 从偏好设置中读取以逗号分隔的待处理操作队列 */
        @JvmStatic
        fun fromPreferences(prefs: SharedPreferences, executor: ScheduledThreadPoolExecutor): DataHolder {
            // The key, the separator and the executor are stored on the holder so that later code
            // uses the same values that loading used.
            return DataHolder().apply {
                lookup = ArrayDeque<String>()
                source = prefs
                entries = "topic_operation_queue"
                values = ","
                mapping = executor
                // Loading runs while locked on the queue so that other code locking the same deque
                // never sees it half-filled.
                synchronized(lookup as ArrayDeque<*>) {
                    (lookup as ArrayDeque<*>).clear()
                    val operationsString = (source as SharedPreferences).getString(entries as String, "")
                    // A stored string that contains no comma leaves the queue empty, because the
                    // split runs only when the separator is present.
                    if (!TextUtils.isEmpty(operationsString) && operationsString!!.contains(values as String)) {
                        // Kotlin's regex split keeps trailing empty pieces, so "a,b," gives ["a",
                        // "b", ""]; the empty check below drops the last one, leaving the queue
                        // [a, b].
                        val split = operationsString.split((values as String).toRegex()).toTypedArray()
                        for (operation in split) {
                            if (!TextUtils.isEmpty(operation)) {
                                (lookup as ArrayDeque<String?>).add(operation)
                            }
                        }
                    }
                }
            }
        }
    }

    constructor()

    /** 保存字幕根节点及其样式、区域和图像表，并预先收集所有事件时间 */
    constructor(
        subtitleRoot: CaptionNode,
        styles: HashMap<String, *>,
        regions: HashMap<String, CaptionRegion>,
        images: HashMap<String, String>
    ) {
        // The styles map is wrapped as unmodifiable, so callers reading values cannot change it;
        // regions and images are stored as given.
        source = subtitleRoot
        lookup = regions
        mapping = images
        values = Collections.unmodifiableMap(styles)
        // A TreeSet sorts and removes duplicate times, so {0, 500, 500, 1000} becomes the array
        // [0, 500, 1000] that findFrameIndex searches.
        val times = TreeSet<Long>()
        var index = 0
        subtitleRoot.collectEventTimes(times, false)
        val eventTimes = LongArray(times.size)
        val iterator = times.iterator()
        while (iterator.hasNext()) {
            eventTimes[index] = iterator.next()
            index++
        }
        entries = eventTimes
    }

    constructor(
        components: ResolverComponents,
        typeParameterResolver: TypeParameterResolver,
        delegateForDefaultTypeQualifiers: Lazy<*>
    ) {
        // values and lookup hold the same lazy delegate; the TypeResolver receives this holder
        // only after every other slot has been set.
        source = components
        entries = typeParameterResolver
        values = delegateForDefaultTypeQualifiers
        lookup = delegateForDefaultTypeQualifiers
        mapping = TypeResolver(this, typeParameterResolver)
    }

    /**
     * Delegates to the collector held in source; the other visitor overrides below forward there
     * too, except visitEnd.
     */
    override fun addEntry(key: Identifier, value: ClassLiteral) {
        (source as ArgumentCollector).addEntry(key, value)
    }

    /**
     * 创建一个[OutputConfig]对象
     *
     * @return 创建的配置
     */
    fun buildConfig(): OutputConfig {
        // Collects the name of every missing slot before throwing, so one message lists all of
        // them, e.g. "Missing required properties: surface dynamicRange".
        var missing = ""
        if (source as DeferrableSurface? == null) {
            missing += " surface"
        }
        if (entries as List<*>? == null) {
            missing += " sharedSurfaces"
        }
        if (values as Int? == null) {
            missing = ComposeUtils.concatStrings(missing, " mirrorMode")
        }
        if (lookup as Int? == null) {
            missing = ComposeUtils.concatStrings(missing, " surfaceGroupId")
        }
        if (mapping as d0_2? == null) {
            missing = ComposeUtils.concatStrings(missing, " dynamicRange")
        }
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        return OutputConfig(
            source as DeferrableSurface,
            entries as List<DeferrableSurface>,
            values as Int,
            lookup as Int,
            mapping as d0_2
        )
    }

    /**
     * 创建一个[StreamSpec]对象
     *
     * @return 创建的配置
     */
    fun buildResolution(): StreamSpec {
        // Unlike buildConfig, values is not checked here and may be null, since StreamSpec takes
        // it as a nullable Config.
        var missing = ""
        if (source as Size? == null) {
            missing += " resolution"
        }
        if (mapping as d0_2? == null) {
            missing += " dynamicRange"
        }
        if (entries as Range<*>? == null) {
            missing = ComposeUtils.concatStrings(missing, " expectedFrameRateRange")
        }
        if (lookup as Boolean? == null) {
            missing = ComposeUtils.concatStrings(missing, " zslDisabled")
        }
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        return StreamSpec(
            source as Size,
            mapping as d0_2,
            entries as Range<Int>,
            values as Config?,
            lookup as Boolean
        )
    }

    /**
     * 关闭输入表面，并在表面终止后释放对应的资源。
     */
    fun finishPendingCapture() {
        z0_2.a()
        // values must hold another holder whose lookup carries the capture input and whose entries
        // carry the object passed to the release runnable.
        val imagePropagator = values as DataHolder
        z0_2.a()

        val processorNode = imagePropagator.lookup as CaptureInput
        val imageProxy = imagePropagator.entries as x1_2

        // The primary surface is closed first; its release runs only after the termination future
        // completes, on the executor returned by j1_2.d().
        processorNode.surface.close()
        Futures.nonCancellationPropagating(processorNode.surface.terminationFuture)
            .addListener(ReleaseRunnable(imageProxy, 1), j1_2.d())
        val output = processorNode.secondarySurface
        // The secondary surface is optional, and when present it gets the same
        // close-then-release-on-termination handling.
        if (output != null) {
            output.close()
            Futures.nonCancellationPropagating(processorNode.secondarySurface.terminationFuture)
                .addListener(ReleaseRunnable(null, 2), j1_2.d())
        }
        // 仅校验处理器存在
        lookup as CaptureProcessor
    }

    /**
     * Counts distinct event times, not caption nodes.
     */
    override fun getSize(): Int {
        return (entries as LongArray).size
    }

    fun copyValues(): LinkedHashSet<Any> {
        // Locks on source, the same lock registerCameras holds while it fills entries, so the copy
        // never sees a partly filled map; the LinkedHashSet keeps insertion order.
        synchronized(source!!) {
            return LinkedHashSet((entries as LinkedHashMap<Any, Any>).values)
        }
    }

    override fun getValueAt(index: Int): Long {
        return (entries as LongArray)[index]
    }

    override fun findFrameIndex(l1: Long): Int {
        val timeUs = entries as LongArray
        // An index at or past the array end means no event time qualifies, which this method
        // reports as -1.
        val index = Util.binarySearchCeil(timeUs, l1, false)
        return if (index < timeUs.size) index else -1
    }

    /**
     * 处理一张已获取的图像：与当前请求匹配时交给下游，否则关闭该图像。
     */
    fun processCapture(capture: h1_2) {
        z0_2.a()

        // With no pending request, an arriving image has nothing to belong to, so it is closed and
        // dropped.
        if (source as ProcessingRequest? == null) {
            capture.toString()
            n1.g("CaptureNode")
            capture.close()
            return
        }

        // The image's tag bundle must carry an entry under the request's key; otherwise the image
        // belongs to another request and is closed.
        val tagBundle = capture.c().d()
        val captureId = (source as ProcessingRequest).tagBundleKey

        // 标签不匹配时跳过
        tagBundle.tagMap[captureId] as Int? ?: run {
            n1.g("CaptureNode")
            capture.close()
            return
        }

        // notify listener.
        z0_2.a()
        (values as CaptureOutput).requestEdge.accept(ProcessingInput(source as ProcessingRequest, capture))
        // Clearing source here lets submitCaptureStage accept the next request once this image has
        // been handed downstream.
        val data = source as ProcessingRequest
        source = null
        val callback = data.callback
        val progress = data.progress
        // Progress of -1 or 100 is left as it is; any other value is raised to 100, and unless the
        // callback is aborted, a DispatchRunnable goes to the request's executor.
        if (progress != -1 && progress != 100) {
            data.progress = 100
            z0_2.a()
            if (!callback.aborted) {
                val pictureRequest = callback.request
                (pictureRequest as PictureRequestImpl).executor.execute(DispatchRunnable(pictureRequest, 18))
            }
        }
        z0_2.a()
        if (callback.aborted) {
            return
        }
        // onCaptureStarted is called at most once, even if the start signal never arrived before
        // the image did.
        if (!callback.captureStarted) {
            callback.onCaptureStarted()
        }
        // Completing with null marks this request as done; an aborted callback returns above and
        // is never completed here.
        callback.completer.set(null)
    }

    /**
     * 提交一个捕获请求
     *
     * @param captureStage 待处理的请求
     */
    fun submitCaptureStage(captureStage: ProcessingRequest) {
        z0_2.a()
        b_2.f("only one capture stage is supported.", captureStage.stageIds.size == 1)
        b_2.f(
            "Too many acquire images. Close image to be able to process next.",
            pendingCount > 0
        )
        // Stored so processCapture can match incoming images against this request's tag key.
        source = captureStage

        val input = captureStage.captureFuture
        // The listener gets this holder and the stage, so the outcome of the capture future is
        // reported back against the same request.
        input.addListener(CallbackListener(0, input, IndexedCallback(21, this, captureStage)), j1_2.a())
    }

    /**
     * Read by submitCaptureStage before it accepts a new request; entries must hold the reader
     * object when this is called.
     */
    val pendingCount: Int
        get() {
            z0_2.a()
            b_2.f("The ImageReader is not initialized.", entries as x1_2? != null)
            val imageReaderProxy = entries as x1_2
            synchronized(imageReaderProxy.a) {
                return imageReaderProxy.d.j() - imageReaderProxy.b
            }
        }

    @Throws(l1_2::class)
    fun registerCameras(cameras: CameraFactory) {
        // Holds the lock on source for the whole loop so copyValues can never observe a partial
        // set of cameras.
        synchronized(source!!) {
            try {
                // The ids are copied into a LinkedHashSet first, so the loop walks a fixed,
                // duplicate-free snapshot in the original order.
                for (s in LinkedHashSet(cameras.availableCameraIds)) {
                    n1.a("CameraRepository")
                    (entries as LinkedHashMap<Any, Any?>)[s] = cameras.getCamera(s)
                }
            } catch (e: u_2) {
                // The exception thrown while getting a camera is rethrown wrapped as the declared
                // l1_2, with the original kept as the cause.
                throw l1_2(e)
            }
        }
    }

    fun linkConsumer(
        priorityA: AnnotationPriority?,
        priorityB: AnnotationPriority?,
        progressA: ProgressIndicator,
        progressB: ProgressIndicator,
        entry: Map.Entry<*, ProgressIndicator>
    ) {
        val consumer = entry.value
        val sourceSizeA = progressA.streamSpec.resolution
        val cropRectA = (entry.key as OutputPair).primary.cropRect
        // A priority is passed only when the progress object reports a camera transform; otherwise
        // the node input gets null.
        val inputPriorityA = if (progressA.hasCameraTransform) priorityA else null
        val effectA = (entry.key as OutputPair).primary.rotationDegrees
        val dynamicRangeA = (entry.key as OutputPair).primary.mirroring
        val nodeInputA = g_2(sourceSizeA, cropRectA, inputPriorityA, effectA, dynamicRangeA)
        // Built like the primary input, from the secondary side of the pair and progressB's stream
        // resolution.
        val nodeInputB: g_2 = let {
            val sourceSizeB = progressB.streamSpec.resolution
            val cropRectB = (entry.key as OutputPair).secondary.cropRect
            val inputPriorityB = if (progressB.hasCameraTransform) priorityB else null
            val effectB = (entry.key as OutputPair).secondary.rotationDegrees
            val dynamicRangeB = (entry.key as OutputPair).secondary.mirroring
            g_2(sourceSizeB, cropRectB, inputPriorityB, effectB, dynamicRangeB)
        }
        val editRotationDegree = (entry.key as OutputPair).primary.format
        z0_2.a()
        consumer.ensureOpen()
        // The linked flag is set before the future chain starts, so a second link attempt is
        // rejected even while the first is still pending.
        b_2.f("Consumer can only be linked once.", !consumer.linked)
        consumer.linked = true
        val outputTransform = consumer.output
        // SurfaceOutputFunction runs once outputFuture completes, and the Event2 listener then
        // reports the result with this holder and the consumer.
        val future = Futures.transformAsync(
            outputTransform.outputFuture(), SurfaceOutputFunction(
                consumer, outputTransform, editRotationDegree, nodeInputA, nodeInputB
            ), j1_2.d()
        )
        val callback = Event2(4, this, consumer)
        val executor = j1_2.d()
        future.addListener(CallbackListener(0, future, callback), executor)
    }

    override fun visitEnd() {
        (entries as ArgumentCollector).visitEnd()
        // entries is finished first; then the single descriptor gathered in mapping is stored as
        // an AnnotationValue under lookup's name in the values collector.
        val collector = values as ArgumentCollector
        val name = lookup as Identifier
        // single() throws unless mapping holds exactly one element.
        val value = AnnotationValue((mapping as ArrayList<*>).single() as AnnotationDescriptor)
        (collector.arguments as HashMap<Identifier, Any>)[name] = value
    }

    override fun visitArray(name: Identifier): ArrayEntryScope? {
        return (source as ArgumentCollector).visitArray(name)
    }

    override fun visitAnnotation(classId: ClassReference, name: Identifier): EntryScope? {
        return (source as ArgumentCollector).visitAnnotation(classId, name)
    }

    override fun replaceEntry(key: Identifier, oldValue: ClassReference, newValue: Identifier) {
        (source as ArgumentCollector).replaceEntry(key, oldValue, newValue)
    }

    override fun visit(name: Identifier, value: Any?) {
        (source as ArgumentCollector).visit(name, value)
    }

    override fun buildTextLayouts(timeUs: Long): List<Cue> {
        val subtitle = source as CaptionNode
        val bitmaps = values as Map<String, *>
        val regions = lookup as HashMap<String, CaptionRegion>
        val bitmapStore = mapping as HashMap<String, String>
        val bitmapCues = ArrayList<Pair<String, String>>()
        // Image cues are gathered as (region id, image id) pairs, and text cues go into a TreeMap
        // keyed by region id, so text cues come out sorted by region.
        subtitle.collectImageCues(timeUs, subtitle.regionId, bitmapCues)
        val associations = TreeMap<String, CueBuilder>()
        subtitle.collectTextCues(timeUs, false, subtitle.regionId, associations)
        subtitle.applyStyles(timeUs, bitmaps, regions, subtitle.regionId, associations)
        val cues = ArrayList<Cue>()
        for (item in bitmapCues) {
            // Image ids with no Base64 entry are skipped; the region lookup below must succeed,
            // because casting a missing region throws.
            val base64 = bitmapStore[item.second] ?: continue
            val decodedBytes = Base64.decode(base64, Base64.DEFAULT)
            val bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
            val region = regions[item.first] as CaptionRegion

            cues.add(
                Cue(
                    null,
                    null,
                    null,
                    bitmap,
                    region.line,
                    0,
                    region.lineAnchor,
                    region.position,
                    0,
                    Int.MIN_VALUE,
                    -3.4028235E38f,
                    region.width,
                    region.height,
                    false,
                    -16777216,
                    region.verticalType,
                    0.0f
                )
            )
        }
        // Each text cue is cleaned in turn: removed spans are cut, runs of spaces collapse to one,
        // and spaces are trimmed at the edges and around line breaks before region layout is
        // copied in.
        for (entry in associations) {
            val region = regions[entry.key] as CaptionRegion
            val cueInfo = entry.value
            val builder = cueInfo.text as SpannableStringBuilder
            val existingSpans = builder.getSpans(
                0,
                builder.length,
                RemovedTextSpan::class.java
            )
            for (span in existingSpans) {
                builder.replace(builder.getSpanStart(span), builder.getSpanEnd(span), "")
            }
            // For "a   b", i stops at index 1, finds two more spaces and deletes (1, 3), leaving
            // "a b"; the first space of a run is kept.
            var i = 0
            while (i < builder.length) {
                if (builder[i] == ' ') {
                    var j = i + 1
                    var whitespaceCount = 0
                    while (j < builder.length && builder[j] == ' ') {
                        whitespaceCount++
                        j++
                    }
                    if (whitespaceCount > 0) {
                        builder.delete(i, i + whitespaceCount)
                    }
                }
                i++
            }
            if (builder.length > 0 && builder[0] == ' ') {
                builder.delete(0, 1)
            }
            // Runs after space collapsing, so at most one space can follow a line break, and one
            // deletion per break is enough.
            i = 0
            while (i < builder.length - 1) {
                if (builder[i] == '\n') {
                    val nextChar = builder[i + 1]
                    if (nextChar == ' ') {
                        builder.delete(i + 1, i + 2)
                    }
                }
                i++
            }
            if (builder.length > 0 && builder[builder.length - 1] == ' ') {
                builder.delete(builder.length - 1, builder.length)
            }
            // Removes a space just before a line break; "a \nb" becomes "a\nb".
            i = 0
            while (i < builder.length - 1) {
                if (builder[i] == ' ') {
                    val nextChar = builder[i + 1]
                    if (nextChar == '\n') {
                        builder.delete(i, i + 1)
                    }
                }
                i++
            }
            if (builder.length > 0 && builder[builder.length - 1] == '\n') {
                builder.delete(builder.length - 1, builder.length)
            }
            // Layout comes from the region only at this step, after the text is final; a missing
            // region makes the cast above throw.
            cueInfo.line = region.line
            cueInfo.lineType = region.lineType
            cueInfo.lineAnchor = region.lineAnchor
            cueInfo.position = region.position
            cueInfo.size = region.width
            cueInfo.textSize = region.textSize
            cueInfo.textSizeType = region.textSizeType
            cueInfo.verticalType = region.verticalType
            cues.add(cueInfo.build())
        }
        return cues
    }

}
