/*
 * Acts as a Transformer that casts its input to a byte array and returns it. It is also the one
 * place where each value class is paired with its encoder inside an EncoderRegistry. KIND_ONE,
 * KIND_TWO and KIND_THREE are built eagerly, and instance is built with kind 0 only when
 * getInstance first finds it null. The kind field picks a branch in transform, but every branch
 * returns the same cast, so all instances transform alike. registerEncoders reads no instance
 * state, so calling it on any instance registers the same fixed set.
 */
package app.encoding;

import app.config.EncoderRegistry;
import app.transform.Transformer;

public final class ByteArrayConverter implements Transformer {
    /**
     * Stays null until getInstance runs. It is public and non-final, so other code may assign or
     * clear it, and getInstance creates a fresh object only when it finds null.
     */
    public static ByteArrayConverter instance;
    /**
     * The three constants are built during class initialization with kinds 1, 2 and 3, before any
     * getInstance call, and each is a separate object from the lazily built instance.
     */
    public static final ByteArrayConverter KIND_ONE = new ByteArrayConverter(1);
    public static final ByteArrayConverter KIND_TWO = new ByteArrayConverter(2);
    public static final ByteArrayConverter KIND_THREE = new ByteArrayConverter(3);
    /**
     * Selects the case in transform. Values 1 to 3 come from the constants and 0 comes from
     * getInstance, but the public constructor accepts any int, and such values reach the default
     * branch.
     */
    public final int kind;

    public ByteArrayConverter(int kind) {
        this.kind = kind;
    }

    // Lazily creates the shared instance; returns nothing.
    public static synchronized void getInstance() {
        // The null check and the assignment both run under the class lock, so concurrent first
        // calls create one object. Because nothing is returned, callers read
        // ByteArrayConverter.instance after the call.
        if (ByteArrayConverter.instance == null) instance = new ByteArrayConverter(0);
    }

    /**
     * Makes one register call per value class, pairing its class literal with its encoder's shared
     * INSTANCE, so every registry passed here receives the same encoder objects. The calls run top
     * to bottom in a single pass; if register throws partway, the classes below that point stay
     * unregistered in that registry. To add a class, append a register line naming its encoder's
     * INSTANCE.
     */
    public void registerEncoders(EncoderRegistry registerEncoders) {
        registerEncoders.register(LogHeader.class, LogHeaderEncoder.INSTANCE);
        registerEncoders.register(DeviceProfile.class, DeviceProfileEncoder.INSTANCE);
        registerEncoders.register(AppProfile.class, AppProfileEncoder.INSTANCE);
        registerEncoders.register(SdkProfile.class, SdkProfileEncoder.INSTANCE);
        registerEncoders.register(HostProfile.class, HostProfileEncoder.INSTANCE);
        registerEncoders.register(RuntimeProfile.class, RuntimeProfileEncoder.INSTANCE);
        registerEncoders.register(InferenceTiming.class, InferenceTimingEncoder.INSTANCE);
        registerEncoders.register(PreprocessTiming.class, PreprocessTimingEncoder.INSTANCE);
        registerEncoders.register(ImageDescriptor.class, ImageDescriptorEncoder.INSTANCE);
        registerEncoders.register(ImageDimensions.class, ImageDimensionsEncoder.INSTANCE);
        registerEncoders.register(FrameDescriptor.class, FrameDescriptorEncoder.INSTANCE);
        registerEncoders.register(FrameOrientation.class, FrameOrientationEncoder.INSTANCE);
        registerEncoders.register(StageSummary.class, StageSummaryEncoder.INSTANCE);
        registerEncoders.register(RunSummary.class, RunSummaryEncoder.INSTANCE);
        registerEncoders.register(FailureDetails.class, FailureDetailsEncoder.INSTANCE);
        registerEncoders.register(ClassifierSettings.class, ClassifierSettingsEncoder.INSTANCE);
        registerEncoders.register(LandmarkSettings.class, LandmarkSettingsEncoder.INSTANCE);
        registerEncoders.register(ContourSettings.class, ContourSettingsEncoder.INSTANCE);
        registerEncoders.register(TrackingSettings.class, TrackingSettingsEncoder.INSTANCE);
        registerEncoders.register(SpeedSettings.class, SpeedSettingsEncoder.INSTANCE);
        registerEncoders.register(ModelLoadRecord.class, ModelLoadRecordEncoder.INSTANCE);
        registerEncoders.register(ModelCacheRecord.class, ModelCacheRecordEncoder.INSTANCE);
        registerEncoders.register(ModelFetchRecord.class, ModelFetchRecordEncoder.INSTANCE);
        registerEncoders.register(ModelUpdateRecord.class, ModelUpdateRecordEncoder.INSTANCE);
        // ThreeFieldListEncoder, like the three-, seven- and twelve-field encoders registered
        // further down, throws from accept for every input, so a ThreeFieldList that reaches it
        // through the registry ends in an exception.
        registerEncoders.register(ThreeFieldList.class, ThreeFieldListEncoder.INSTANCE);
        registerEncoders.register(ModelDeleteRecord.class, ModelDeleteRecordEncoder.INSTANCE);
        registerEncoders.register(ModelValidationRecord.class, ModelValidationRecordEncoder.INSTANCE);
        registerEncoders.register(DownloadStatus.class, DownloadStatusEncoder.INSTANCE);
        registerEncoders.register(SixEntryAnnotation.class, SixEntryAnnotationRegistrar.INSTANCE);
        registerEncoders.register(DownloadFailure.class, DownloadFailureEncoder.INSTANCE);
        registerEncoders.register(DownloadProgress.class, DownloadProgressEncoder.INSTANCE);
        registerEncoders.register(DownloadRequest.class, DownloadRequestEncoder.INSTANCE);
        registerEncoders.register(StorageUsage.class, StorageUsageEncoder.INSTANCE);
        registerEncoders.register(StorageLimit.class, StorageLimitEncoder.INSTANCE);
        registerEncoders.register(CacheStatus.class, CacheStatusEncoder.INSTANCE);
        registerEncoders.register(CacheEviction.class, CacheEvictionEncoder.INSTANCE);
        registerEncoders.register(ThreadUsage.class, ThreadUsageEncoder.INSTANCE);
        registerEncoders.register(MemoryUsage.class, MemoryUsageEncoder.INSTANCE);
        registerEncoders.register(BatteryState.class, BatteryStateEncoder.INSTANCE);
        registerEncoders.register(PowerMode.class, PowerModeEncoder.INSTANCE);
        registerEncoders.register(NetworkState.class, NetworkStateEncoder.INSTANCE);
        registerEncoders.register(NetworkType.class, NetworkTypeEncoder.INSTANCE);
        registerEncoders.register(ConnectivityChange.class, ConnectivityChangeEncoder.INSTANCE);
        registerEncoders.register(AcceleratorInfo.class, AcceleratorInfoEncoder.INSTANCE);
        registerEncoders.register(DelegateInfo.class, DelegateInfoEncoder.INSTANCE);
        // ThreeFieldSchema is paired with ThreeFieldSchemaEncoder, which builds tags 1 to 3 at
        // class load and throws from accept on every value.
        registerEncoders.register(ThreeFieldSchema.class, ThreeFieldSchemaEncoder.INSTANCE);
        registerEncoders.register(ScoreSummary.class, ScoreSummaryEncoder.INSTANCE);
        registerEncoders.register(ScoreThreshold.class, ScoreThresholdEncoder.INSTANCE);
        registerEncoders.register(BoundingBox.class, BoundingBoxEncoder.INSTANCE);
        registerEncoders.register(FaceCount.class, FaceCountEncoder.INSTANCE);
        // ThreeFieldMapEncoder behaves the same way: it builds three tags at class load and has an
        // accept that always throws.
        registerEncoders.register(ThreeFieldMap.class, ThreeFieldMapEncoder.INSTANCE);
        registerEncoders.register(PoseAngles.class, PoseAnglesEncoder.INSTANCE);
        registerEncoders.register(EyeState.class, EyeStateEncoder.INSTANCE);
        registerEncoders.register(SmileState.class, SmileStateEncoder.INSTANCE);
        registerEncoders.register(TrackingIdRecord.class, TrackingIdRecordEncoder.INSTANCE);
        registerEncoders.register(LandmarkPoint.class, LandmarkPointEncoder.INSTANCE);
        registerEncoders.register(ContourPoint.class, ContourPointEncoder.INSTANCE);
        registerEncoders.register(ContourShape.class, ContourShapeEncoder.INSTANCE);
        registerEncoders.register(ContourCount.class, ContourCountEncoder.INSTANCE);
        // ThreeFieldOptionEncoder is another three-tag encoder whose accept throws whatever
        // ThreeFieldOption value it is given.
        registerEncoders.register(ThreeFieldOption.class, ThreeFieldOptionEncoder.INSTANCE);
        registerEncoders.register(DetectionResult.class, DetectionResultEncoder.INSTANCE);
        registerEncoders.register(AnnotationPriority.class, AnnotationPriorityEncoder.INSTANCE);
        registerEncoders.register(InputSource.class, InputSourceEncoder.INSTANCE);
        registerEncoders.register(OutputFormat.class, OutputFormatEncoder.INSTANCE);
        registerEncoders.register(CameraFacing.class, CameraFacingEncoder.INSTANCE);
        registerEncoders.register(AnnotationKind.class, AnnotationKindEncoder.INSTANCE);
        registerEncoders.register(LensInfo.class, LensInfoEncoder.INSTANCE);
        // DetectorOptions is the value class that copies a mode, a tracking flag, a classifier and
        // two Integer limits out of a DataHolder.
        registerEncoders.register(DetectorOptions.class, DetectorOptionsEncoder.INSTANCE);
        registerEncoders.register(ExposureInfo.class, ExposureInfoEncoder.INSTANCE);
        registerEncoders.register(FocusInfo.class, FocusInfoEncoder.INSTANCE);
        registerEncoders.register(LightingInfo.class, LightingInfoEncoder.INSTANCE);
        registerEncoders.register(BlurInfo.class, BlurInfoEncoder.INSTANCE);
        registerEncoders.register(NoiseInfo.class, NoiseInfoEncoder.INSTANCE);
        registerEncoders.register(ContrastInfo.class, ContrastInfoEncoder.INSTANCE);
        registerEncoders.register(CropRegion.class, CropRegionEncoder.INSTANCE);
        registerEncoders.register(ScaleFactor.class, ScaleFactorEncoder.INSTANCE);
        registerEncoders.register(MemberIconBinding.class, MemberIconBindingEncoder.INSTANCE);
        registerEncoders.register(ColorSpace.class, ColorSpaceEncoder.INSTANCE);
        registerEncoders.register(PixelLayout.class, PixelLayoutEncoder.INSTANCE);
        registerEncoders.register(ToolbarViewBinding.class, ToolbarViewBindingEncoder.INSTANCE);
        // TwelveFieldRecord maps to TwelveFieldEncoder, which builds tags 1 through 12 in order at
        // class load and throws from accept.
        registerEncoders.register(TwelveFieldRecord.class, TwelveFieldEncoder.INSTANCE);
        registerEncoders.register(TaskSummary.class, TaskSummaryEncoder.INSTANCE);
        registerEncoders.register(TaskConfig.class, TaskConfigEncoder.INSTANCE);
        registerEncoders.register(TaskTiming.class, TaskTimingEncoder.INSTANCE);
        registerEncoders.register(TaskFailure.class, TaskFailureEncoder.INSTANCE);
        registerEncoders.register(BatchInfo.class, BatchInfoEncoder.INSTANCE);
        registerEncoders.register(BatchTiming.class, BatchTimingEncoder.INSTANCE);
        registerEncoders.register(QueueState.class, QueueStateEncoder.INSTANCE);
        registerEncoders.register(QueueDelay.class, QueueDelayEncoder.INSTANCE);
        registerEncoders.register(SchedulerInfo.class, SchedulerInfoEncoder.INSTANCE);
        registerEncoders.register(WorkerInfo.class, WorkerInfoEncoder.INSTANCE);
        registerEncoders.register(WorkerTiming.class, WorkerTimingEncoder.INSTANCE);
        registerEncoders.register(ApiCallRecord.class, ApiCallRecordEncoder.INSTANCE);
        // SevenFieldRecord maps to SevenFieldEncoder, which builds tags 1 through 7 and has the
        // same throwing accept.
        registerEncoders.register(SevenFieldRecord.class, SevenFieldEncoder.INSTANCE);
        registerEncoders.register(ApiUsage.class, ApiUsageEncoder.INSTANCE);
        registerEncoders.register(FeatureFlags.class, FeatureFlagsEncoder.INSTANCE);
        registerEncoders.register(ExperimentInfo.class, ExperimentInfoEncoder.INSTANCE);
        registerEncoders.register(LocaleInfo.class, LocaleInfoEncoder.INSTANCE);
        registerEncoders.register(OsInfo.class, OsInfoEncoder.INSTANCE);
        registerEncoders.register(HardwareInfo.class, HardwareInfoEncoder.INSTANCE);
        registerEncoders.register(GpuInfo.class, GpuInfoEncoder.INSTANCE);
        registerEncoders.register(AnnotationSpec.class, AnnotationSpecEncoder.INSTANCE);
        registerEncoders.register(CpuInfo.class, CpuInfoEncoder.INSTANCE);
        registerEncoders.register(ChipsetInfo.class, ChipsetInfoEncoder.INSTANCE);
        registerEncoders.register(ThermalState.class, ThermalStateEncoder.INSTANCE);
        registerEncoders.register(UploadPolicy.class, UploadPolicyEncoder.INSTANCE);
        registerEncoders.register(SamplingPolicy.class, SamplingPolicyEncoder.INSTANCE);
        registerEncoders.register(RetentionPolicy.class, RetentionPolicyEncoder.INSTANCE);
        registerEncoders.register(PrivacySettings.class, PrivacySettingsEncoder.INSTANCE);
        registerEncoders.register(ConsentState.class, ConsentStateEncoder.INSTANCE);
        registerEncoders.register(UsageQuota.class, UsageQuotaEncoder.INSTANCE);
        registerEncoders.register(RateLimit.class, RateLimitEncoder.INSTANCE);
        // MapCamera is served by ThreeFieldEncoder, whose name does not follow the record-name
        // pattern used elsewhere in this list. It has the same three tags and throwing accept.
        registerEncoders.register(MapCamera.class, ThreeFieldEncoder.INSTANCE);
        // ThreeFieldSetEncoder completes the three-tag group, and like the others it throws for
        // any ThreeFieldSet passed in.
        registerEncoders.register(ThreeFieldSet.class, ThreeFieldSetEncoder.INSTANCE);
        registerEncoders.register(LogCounter.class, LogCounterEncoder.INSTANCE);
        registerEncoders.register(LogSampler.class, LogSamplerEncoder.INSTANCE);
        registerEncoders.register(LogBuffer.class, LogBufferEncoder.INSTANCE);
        registerEncoders.register(LogFlush.class, LogFlushEncoder.INSTANCE);
        registerEncoders.register(VersionInfo.class, VersionInfoEncoder.INSTANCE);
        registerEncoders.register(FloorChangeListener.class, FloorChangeListenerEncoder.INSTANCE);
        registerEncoders.register(StartupTiming.class, StartupTimingEncoder.INSTANCE);
        registerEncoders.register(ShutdownTiming.class, ShutdownTimingEncoder.INSTANCE);
    }

    @Override
    public Object transform(Object object) {
        switch (kind) {
            case 1:
            case 2:
            case 3:
            default:
                return ((byte[]) object);
        }
    }
}
