/*
 * Binds 200 model classes to encoder singletons in one pass. registerMappings takes an
 * EncoderConfig and calls registerEncoder once per class, each time with a class literal and a
 * shared INSTANCE. apply is the transport.Transformer side and only casts its input to byte[].
 * defaultInstance exists as soon as the class loads, while instance exists only after initInstance
 * has run. Instances differ only in kind, which registerMappings never reads.
 */
package app.annotation;

import encoderconfig.EncoderConfig;

/**
 * Any instance registers the same pairs whatever its kind, because registerMappings uses only its
 * argument and the encoders' static INSTANCE fields.
 */
public final class TypeRegistry
        implements transport.Transformer {

    /**
     * Created with kind 1 during class initialization, so it is available without calling
     * initInstance.
     */
    public static final TypeRegistry defaultInstance = new TypeRegistry(1);
    /**
     * Stays null until initInstance runs. It is public and non-final, so code outside this class
     * can also replace it.
     */
    public static TypeRegistry instance;
    /**
     * Set once in the constructor. apply switches on it, but every kind yields the same cast.
     */
    public final int kind;

    public TypeRegistry(int kind) {
        this.kind = kind;
    }

    /**
     * Lazily creates the kind-0 instance. Because the method is static synchronized, it locks
     * TypeRegistry.class, so two threads calling it at once still create only one object. Later
     * calls find the field non-null and do nothing.
     */
    public static synchronized void initInstance() {
        if (instance == null) {
            instance = new TypeRegistry(0);
        }
    }

    @Override
    public Object apply(Object p1) {
        // The case for kind 2 and the default branch both return the argument cast to byte[], so
        // the result is the same object for every kind. A null argument comes back as null, and
        // any argument that is not a byte[] throws ClassCastException.
        switch (kind) {
            case 2:
                return (byte[]) p1;
            default:
                return (byte[]) p1;
        }
    }


    /**
     * Requires a non-null registry, since the first line dereferences it. Each line binds one
     * class to one encoder, and the class literal is the key. Which encoder a type gets is
     * therefore decided by the line naming that class.
     */
    public void registerMappings(final EncoderConfig registry) {
        // Most pairs follow the pattern of type X to XEncoder. The lines commented below are the
        // exceptions, where the encoder's name does not reveal the type it serves, so a search for
        // the pattern name will not find them.
        registry.registerEncoder(ComponentBundle.class, ComponentBundleEncoder.INSTANCE);
        registry.registerEncoder(VisionLogEvent.class, VisionLogEventEncoder.INSTANCE);
        registry.registerEncoder(ClientInfo.class, ClientInfoEncoder.INSTANCE);
        registry.registerEncoder(SdkInfo.class, SdkInfoEncoder.INSTANCE);
        registry.registerEncoder(AppInfo.class, AppInfoEncoder.INSTANCE);
        registry.registerEncoder(DeviceInfo.class, DeviceInfoEncoder.INSTANCE);
        registry.registerEncoder(ImageInfo.class, ImageInfoEncoder.INSTANCE);
        registry.registerEncoder(ImageSize.class, ImageSizeEncoder.INSTANCE);
        registry.registerEncoder(FrameInfo.class, FrameInfoEncoder.INSTANCE);
        registry.registerEncoder(InferenceTiming.class, InferenceTimingEncoder.INSTANCE);
        registry.registerEncoder(ModelInfo.class, ModelInfoEncoder.INSTANCE);
        registry.registerEncoder(ModelOptions.class, ModelOptionsEncoder.INSTANCE);
        registry.registerEncoder(DetectorOptions.class, DetectorOptionsEncoder.INSTANCE);
        registry.registerEncoder(DetectorSession.class, DetectorSessionEncoder.INSTANCE);
        registry.registerEncoder(PipelineInfo.class, PipelineInfoEncoder.INSTANCE);
        // PipelineStage uses AnnotationRegistrarE. Reading its INSTANCE, if that class is not yet
        // initialized, runs its static block, which makes six a_2 calls for markers 1 to 6.
        registry.registerEncoder(PipelineStage.class, AnnotationRegistrarE.INSTANCE);
        registry.registerEncoder(AcceleratorInfo.class, AcceleratorInfoEncoder.INSTANCE);
        registry.registerEncoder(GpuInfo.class, GpuInfoEncoder.INSTANCE);
        registry.registerEncoder(NnapiInfo.class, NnapiInfoEncoder.INSTANCE);
        registry.registerEncoder(CpuInfo.class, CpuInfoEncoder.INSTANCE);
        registry.registerEncoder(ErrorInfo.class, ErrorInfoEncoder.INSTANCE);
        registry.registerEncoder(LatencyStats.class, LatencyStatsEncoder.INSTANCE);
        registry.registerEncoder(ErrorDetail.class, ErrorDetailEncoder.INSTANCE);
        registry.registerEncoder(FaceDetectorSettings.class, FaceDetectorSettingsEncoder.INSTANCE);
        registry.registerEncoder(LandmarkOptions.class, LandmarkOptionsEncoder.INSTANCE);
        registry.registerEncoder(ContourOptions.class, ContourOptionsEncoder.INSTANCE);
        registry.registerEncoder(ClassificationOptions.class, ClassificationOptionsEncoder.INSTANCE);
        registry.registerEncoder(BarcodeOptions.class, BarcodeOptionsEncoder.INSTANCE);
        registry.registerEncoder(BarcodeResult.class, BarcodeResultEncoder.INSTANCE);
        registry.registerEncoder(TextOptions.class, TextOptionsEncoder.INSTANCE);
        registry.registerEncoder(TextResult.class, TextResultEncoder.INSTANCE);
        registry.registerEncoder(DownloadInfo.class, DownloadInfoEncoder.INSTANCE);
        registry.registerEncoder(LabelOptions.class, LabelOptionsEncoder.INSTANCE);
        registry.registerEncoder(LabelResult.class, LabelResultEncoder.INSTANCE);
        registry.registerEncoder(ObjectOptions.class, ObjectOptionsEncoder.INSTANCE);
        registry.registerEncoder(ObjectResult.class, ObjectResultEncoder.INSTANCE);
        registry.registerEncoder(PoseOptions.class, PoseOptionsEncoder.INSTANCE);
        registry.registerEncoder(PoseResult.class, PoseResultEncoder.INSTANCE);
        registry.registerEncoder(SegmentationOptions.class, SegmentationOptionsEncoder.INSTANCE);
        registry.registerEncoder(SegmentationResult.class, SegmentationResultEncoder.INSTANCE);
        registry.registerEncoder(TranslationOptions.class, TranslationOptionsEncoder.INSTANCE);
        registry.registerEncoder(TranslationResult.class, TranslationResultEncoder.INSTANCE);
        registry.registerEncoder(LanguageIdOptions.class, LanguageIdOptionsEncoder.INSTANCE);
        registry.registerEncoder(LanguageIdResult.class, LanguageIdResultEncoder.INSTANCE);
        registry.registerEncoder(SmartReplyOptions.class, SmartReplyOptionsEncoder.INSTANCE);
        registry.registerEncoder(SmartReplyResult.class, SmartReplyResultEncoder.INSTANCE);
        registry.registerEncoder(EntityOptions.class, EntityOptionsEncoder.INSTANCE);
        registry.registerEncoder(EntityResult.class, EntityResultEncoder.INSTANCE);
        registry.registerEncoder(DigitalInkOptions.class, DigitalInkOptionsEncoder.INSTANCE);
        // DigitalInkResult uses AnnotationRegistrarD. The first access to its INSTANCE runs three
        // a_2 calls for markers 1 to 3.
        registry.registerEncoder(DigitalInkResult.class, AnnotationRegistrarD.INSTANCE);
        registry.registerEncoder(SelfieOptions.class, SelfieOptionsEncoder.INSTANCE);
        registry.registerEncoder(SelfieResult.class, SelfieResultEncoder.INSTANCE);
        registry.registerEncoder(LogWriter.class, LogWriterEncoder.INSTANCE);
        registry.registerEncoder(CustomModelOptions.class, CustomModelOptionsEncoder.INSTANCE);
        registry.registerEncoder(CustomModelResult.class, CustomModelResultEncoder.INSTANCE);
        registry.registerEncoder(RemoteModelInfo.class, RemoteModelInfoEncoder.INSTANCE);
        registry.registerEncoder(LocalModelInfo.class, LocalModelInfoEncoder.INSTANCE);
        registry.registerEncoder(ModelDownloadEvent.class, ModelDownloadEventEncoder.INSTANCE);
        registry.registerEncoder(ModelLoadEvent.class, ModelLoadEventEncoder.INSTANCE);
        registry.registerEncoder(ModelUpdateEvent.class, ModelUpdateEventEncoder.INSTANCE);
        registry.registerEncoder(CameraSourceInfo.class, CameraSourceInfoEncoder.INSTANCE);
        registry.registerEncoder(FloorSelectorCallback.class, FloorSelectorCallbackEncoder.INSTANCE);
        registry.registerEncoder(MapCamera.class, MapCameraEncoder.INSTANCE);
        registry.registerEncoder(ResourceStats.class, ResourceStatsEncoder.INSTANCE);
        registry.registerEncoder(MemoryStats.class, MemoryStatsEncoder.INSTANCE);
        registry.registerEncoder(PreferenceBinder.class, PreferenceBinderEncoder.INSTANCE);
        registry.registerEncoder(BatteryStats.class, BatteryStatsEncoder.INSTANCE);
        registry.registerEncoder(ThermalStats.class, ThermalStatsEncoder.INSTANCE);
        registry.registerEncoder(StorageStats.class, StorageStatsEncoder.INSTANCE);
        registry.registerEncoder(NetworkStats.class, NetworkStatsEncoder.INSTANCE);
        registry.registerEncoder(InitEvent.class, InitEventEncoder.INSTANCE);
        registry.registerEncoder(ShutdownEvent.class, ShutdownEventEncoder.INSTANCE);
        // StartEvent uses AnnotationRegistrarC, whose class initialization likewise makes three
        // a_2 calls, for markers 1 to 3.
        registry.registerEncoder(StartEvent.class, AnnotationRegistrarC.INSTANCE);
        registry.registerEncoder(HttpResponses.class, HttpResponsesEncoder.INSTANCE);
        registry.registerEncoder(LayoutSuppressor.class, LayoutSuppressorEncoder.INSTANCE);
        // The key is events.QueueEvent, written with its package. A class named QueueEvent in
        // another package would be a different key and would not match this entry.
        registry.registerEncoder(events.QueueEvent.class, QueueEventEncoder.INSTANCE);
        registry.registerEncoder(ThrottleEvent.class, ThrottleEventEncoder.INSTANCE);
        registry.registerEncoder(RetryEvent.class, RetryEventEncoder.INSTANCE);
        registry.registerEncoder(CacheEvent.class, CacheEventEncoder.INSTANCE);
        registry.registerEncoder(FallbackEvent.class, FallbackEventEncoder.INSTANCE);
        registry.registerEncoder(ValidationResult.class, ValidationResultEncoder.INSTANCE);
        registry.registerEncoder(FeatureFlags.class, FeatureFlagsEncoder.INSTANCE);
        registry.registerEncoder(ExperimentInfo.class, ExperimentInfoEncoder.INSTANCE);
        registry.registerEncoder(ConfigInfo.class, ConfigInfoEncoder.INSTANCE);
        registry.registerEncoder(OptionalModule.class, OptionalModuleEncoder.INSTANCE);
        registry.registerEncoder(ModuleInstallEvent.class, ModuleInstallEventEncoder.INSTANCE);
        // ModuleStatus uses AnnotationRegistrarA, whose static block makes three a_2 calls, for
        // markers 1 to 3, at first access.
        registry.registerEncoder(ModuleStatus.class, AnnotationRegistrarA.INSTANCE);
        registry.registerEncoder(DependencyInfo.class, DependencyInfoEncoder.INSTANCE);
        registry.registerEncoder(DynamiteInfo.class, DynamiteInfoEncoder.INSTANCE);
        registry.registerEncoder(PlayServicesInfo.class, PlayServicesInfoEncoder.INSTANCE);
        registry.registerEncoder(LibraryVersion.class, LibraryVersionEncoder.INSTANCE);
        registry.registerEncoder(BuildInfo.class, BuildInfoEncoder.INSTANCE);
        registry.registerEncoder(OsInfo.class, OsInfoEncoder.INSTANCE);
        registry.registerEncoder(LocaleInfo.class, LocaleInfoEncoder.INSTANCE);
        registry.registerEncoder(ScreenInfo.class, ScreenInfoEncoder.INSTANCE);
        registry.registerEncoder(OrientationInfo.class, OrientationInfoEncoder.INSTANCE);
        registry.registerEncoder(RotationInfo.class, RotationInfoEncoder.INSTANCE);
        registry.registerEncoder(CropInfo.class, CropInfoEncoder.INSTANCE);
        registry.registerEncoder(ScaleInfo.class, ScaleInfoEncoder.INSTANCE);
        registry.registerEncoder(BitmapInfo.class, BitmapInfoEncoder.INSTANCE);
        registry.registerEncoder(ByteBufferInfo.class, ByteBufferInfoEncoder.INSTANCE);
        registry.registerEncoder(MediaImageInfo.class, MediaImageInfoEncoder.INSTANCE);
        registry.registerEncoder(YuvInfo.class, YuvInfoEncoder.INSTANCE);
        // FormatInfo uses AnnotationRegistrarF, whose static block has only two calls, for markers
        // 1 and 2.
        registry.registerEncoder(FormatInfo.class, AnnotationRegistrarF.INSTANCE);
        registry.registerEncoder(BoundingBox.class, BoundingBoxEncoder.INSTANCE);
        // FaceLandmark uses AnnotationRegistrarB, which has the largest of these static blocks
        // with seven calls, for markers 1 to 7. A class initializes only once per class loader, so
        // a second registerMappings call does not repeat any of these a_2 calls.
        registry.registerEncoder(FaceLandmark.class, AnnotationRegistrarB.INSTANCE);
        registry.registerEncoder(FaceContour.class, FaceContourEncoder.INSTANCE);
        registry.registerEncoder(FaceClassification.class, FaceClassificationEncoder.INSTANCE);
        registry.registerEncoder(FaceAngles.class, FaceAnglesEncoder.INSTANCE);
        registry.registerEncoder(TrackingInfo.class, TrackingInfoEncoder.INSTANCE);
        registry.registerEncoder(TrackingStats.class, TrackingStatsEncoder.INSTANCE);
        registry.registerEncoder(DetectionStats.class, DetectionStatsEncoder.INSTANCE);
        registry.registerEncoder(CurveInterpolator.class, CurveInterpolatorEncoder.INSTANCE);
        registry.registerEncoder(ThresholdInfo.class, ThresholdInfoEncoder.INSTANCE);
        registry.registerEncoder(ScoreInfo.class, ScoreInfoEncoder.INSTANCE);
        registry.registerEncoder(ConfidenceInfo.class, ConfidenceInfoEncoder.INSTANCE);
        registry.registerEncoder(CountStats.class, CountStatsEncoder.INSTANCE);
        registry.registerEncoder(SizeStats.class, SizeStatsEncoder.INSTANCE);
        registry.registerEncoder(TaskInfo.class, TaskInfoEncoder.INSTANCE);
        registry.registerEncoder(TaskResult.class, TaskResultEncoder.INSTANCE);
        registry.registerEncoder(TaskOptions.class, TaskOptionsEncoder.INSTANCE);
        registry.registerEncoder(TaskError.class, TaskErrorEncoder.INSTANCE);
        registry.registerEncoder(QueueStats.class, QueueStatsEncoder.INSTANCE);
        registry.registerEncoder(ThreadInfo.class, ThreadInfoEncoder.INSTANCE);
        registry.registerEncoder(ExecutorInfo.class, ExecutorInfoEncoder.INSTANCE);
        registry.registerEncoder(SchedulerInfo.class, SchedulerInfoEncoder.INSTANCE);
        registry.registerEncoder(DelegateInfo.class, DelegateInfoEncoder.INSTANCE);
        registry.registerEncoder(DelegateOptions.class, DelegateOptionsEncoder.INSTANCE);
        registry.registerEncoder(BenchmarkInfo.class, BenchmarkInfoEncoder.INSTANCE);
        registry.registerEncoder(BenchmarkResult.class, BenchmarkResultEncoder.INSTANCE);
        // AccuracyInfo is served by AnnotationBinder3 rather than by an encoder named after it.
        registry.registerEncoder(AccuracyInfo.class, AnnotationBinder3.INSTANCE);
        registry.registerEncoder(AccuracyResult.class, AccuracyResultEncoder.INSTANCE);
        registry.registerEncoder(CalibrationInfo.class, CalibrationInfoEncoder.INSTANCE);
        registry.registerEncoder(CalibrationResult.class, CalibrationResultEncoder.INSTANCE);
        registry.registerEncoder(WarmupInfo.class, WarmupInfoEncoder.INSTANCE);
        registry.registerEncoder(WarmupResult.class, WarmupResultEncoder.INSTANCE);
        // RunConfig is bound to TextRegistrar, another pairing whose encoder name does not follow
        // the pattern.
        registry.registerEncoder(RunConfig.class, TextRegistrar.INSTANCE);
        registry.registerEncoder(RunStats.class, RunStatsEncoder.INSTANCE);
        registry.registerEncoder(RunSummary.class, RunSummaryEncoder.INSTANCE);
        registry.registerEncoder(SessionSummary.class, SessionSummaryEncoder.INSTANCE);
        registry.registerEncoder(SessionInfo.class, SessionInfoEncoder.INSTANCE);
        registry.registerEncoder(SessionOptions.class, SessionOptionsEncoder.INSTANCE);
        registry.registerEncoder(StreamInfo.class, StreamInfoEncoder.INSTANCE);
        registry.registerEncoder(StreamOptions.class, StreamOptionsEncoder.INSTANCE);
        registry.registerEncoder(StreamStats.class, StreamStatsEncoder.INSTANCE);
        // ToolbarViewBinding is bound to RegistrarTriple.
        registry.registerEncoder(ToolbarViewBinding.class, RegistrarTriple.INSTANCE);
        // MemberIconBinding is bound to RegistrarOctet.
        registry.registerEncoder(MemberIconBinding.class, RegistrarOctet.INSTANCE);
        registry.registerEncoder(BatchInfo.class, BatchInfoEncoder.INSTANCE);
        registry.registerEncoder(BatchOptions.class, BatchOptionsEncoder.INSTANCE);
        registry.registerEncoder(BatchStats.class, BatchStatsEncoder.INSTANCE);
        registry.registerEncoder(InputInfo.class, InputInfoEncoder.INSTANCE);
        registry.registerEncoder(InputOptions.class, InputOptionsEncoder.INSTANCE);
        registry.registerEncoder(OutputInfo.class, OutputInfoEncoder.INSTANCE);
        registry.registerEncoder(OutputOptions.class, OutputOptionsEncoder.INSTANCE);
        registry.registerEncoder(TensorInfo.class, TensorInfoEncoder.INSTANCE);
        // TensorShape uses AnnotationRegistrarG, whose static block makes three a_2 calls, for
        // markers 1 to 3, at first access.
        registry.registerEncoder(TensorShape.class, AnnotationRegistrarG.INSTANCE);
        registry.registerEncoder(FloorChangeListener.class, FloorChangeListenerEncoder.INSTANCE);
        registry.registerEncoder(QuantizationInfo.class, QuantizationInfoEncoder.INSTANCE);
        registry.registerEncoder(PreprocessInfo.class, PreprocessInfoEncoder.INSTANCE);
        registry.registerEncoder(PostprocessInfo.class, PostprocessInfoEncoder.INSTANCE);
        registry.registerEncoder(AnchorInfo.class, AnchorInfoEncoder.INSTANCE);
        registry.registerEncoder(NmsOptions.class, NmsOptionsEncoder.INSTANCE);
        registry.registerEncoder(NmsStats.class, NmsStatsEncoder.INSTANCE);
        registry.registerEncoder(FilterOptions.class, FilterOptionsEncoder.INSTANCE);
        registry.registerEncoder(SmoothingOptions.class, SmoothingOptionsEncoder.INSTANCE);
        registry.registerEncoder(SmoothingStats.class, SmoothingStatsEncoder.INSTANCE);
        registry.registerEncoder(UsageInfo.class, UsageInfoEncoder.INSTANCE);
        registry.registerEncoder(UsageStats.class, UsageStatsEncoder.INSTANCE);
        registry.registerEncoder(QuotaInfo.class, QuotaInfoEncoder.INSTANCE);
        registry.registerEncoder(ApiCallInfo.class, ApiCallInfoEncoder.INSTANCE);
        registry.registerEncoder(ApiCallResult.class, ApiCallResultEncoder.INSTANCE);
        registry.registerEncoder(CallbackInfo.class, CallbackInfoEncoder.INSTANCE);
        registry.registerEncoder(ListenerInfo.class, ListenerInfoEncoder.INSTANCE);
        registry.registerEncoder(BaseRecord.class, BaseRecordEncoder.INSTANCE);
        registry.registerEncoder(ImageLabel.class, ImageLabelEncoder.INSTANCE);
        registry.registerEncoder(LabelSet.class, LabelSetEncoder.INSTANCE);
        registry.registerEncoder(CategoryInfo.class, CategoryInfoEncoder.INSTANCE);
        registry.registerEncoder(CategoryScore.class, CategoryScoreEncoder.INSTANCE);
        registry.registerEncoder(ClassifierOptions.class, ClassifierOptionsEncoder.INSTANCE);
        registry.registerEncoder(ClassifierResult.class, ClassifierResultEncoder.INSTANCE);
        // EmbeddingInfo is bound to RegistrarDoubleD.
        registry.registerEncoder(EmbeddingInfo.class, RegistrarDoubleD.INSTANCE);
        registry.registerEncoder(EmbeddingOptions.class, EmbeddingOptionsEncoder.INSTANCE);
        registry.registerEncoder(EmbeddingResult.class, EmbeddingResultEncoder.INSTANCE);
        registry.registerEncoder(SimilarityInfo.class, SimilarityInfoEncoder.INSTANCE);
        registry.registerEncoder(VersionInfo.class, VersionInfoEncoder.INSTANCE);
        // FlagInfo is served by AnnotationBinder14.
        registry.registerEncoder(FlagInfo.class, AnnotationBinder14.INSTANCE);
        registry.registerEncoder(FlagOverride.class, FlagOverrideEncoder.INSTANCE);
        // ClusterInfo is bound to ClusterRegistrar.
        registry.registerEncoder(ClusterInfo.class, ClusterRegistrar.INSTANCE);
        registry.registerEncoder(HardwareInfo.class, HardwareInfoEncoder.INSTANCE);
        // HardwareOptions uses AnnotationRegistrarB2, which is a separate class from
        // AnnotationRegistrarB used for FaceLandmark.
        registry.registerEncoder(HardwareOptions.class, AnnotationRegistrarB2.INSTANCE);
        registry.registerEncoder(PowerInfo.class, PowerInfoEncoder.INSTANCE);
        registry.registerEncoder(PowerOptions.class, PowerOptionsEncoder.INSTANCE);
        registry.registerEncoder(TraceInfo.class, TraceInfoEncoder.INSTANCE);
        registry.registerEncoder(TraceSpan.class, TraceSpanEncoder.INSTANCE);
        registry.registerEncoder(TraceEvent.class, TraceEventEncoder.INSTANCE);
        registry.registerEncoder(MetricInfo.class, MetricInfoEncoder.INSTANCE);
        // MetricValue is bound to RegistrarTripleD.
        registry.registerEncoder(MetricValue.class, RegistrarTripleD.INSTANCE);
        registry.registerEncoder(MetricSet.class, MetricSetEncoder.INSTANCE);
        // CounterInfo is bound to DoubleRegistrar.
        registry.registerEncoder(CounterInfo.class, DoubleRegistrar.INSTANCE);
        // This is the last binding. registerMappings catches nothing, so an exception from any
        // registerEncoder call stops every line after it from running.
        registry.registerEncoder(HistogramInfo.class, HistogramInfoEncoder.INSTANCE);
    }
}
