/*
 * Builds this package's type-to-handler table: registerEncoders walks a fixed list of 200 classes
 * and passes each, with a shared singleton handler, to the supplied EncoderRegistry. The same
 * class also acts as a transform.Converter whose apply casts its input to byte[], with mode chosen
 * at construction. ONE_MODE holds a mode-1 instance, and initInstance lazily creates a separate
 * mode-0 one in instance. Reading a handler's INSTANCE field runs that handler class's static
 * initializer on first touch, so the first registerEncoders call also runs the static blocks of
 * every EncoderRegistrar class it names.
 */
package app.encoding2;

public final class EncoderSetup implements transform.Converter {
    /**
     * Created once in the static block with mode 1 and never reassigned. It is a different object
     * from instance, so code holding ONE_MODE and code holding instance see two objects with
     * different modes.
     */
    public static final EncoderSetup ONE_MODE;
    /**
     * Set once in the constructor and read only by apply, where every value, including 0, 1 and 2,
     * reaches the same byte[] cast.
     */
    public final int mode;
    /**
     * Stays null until initInstance runs. Because initInstance checks only for null, a value
     * stored here by other code is kept and not replaced by a mode-0 instance.
     */
    public static EncoderSetup instance;
    static {
        // Runs once during class initialization, which the JVM completes before another class's
        // read of ONE_MODE returns, so outside readers see it set.
        ONE_MODE = new EncoderSetup(1);
    }

    /**
     * Public, so callers can create instances beyond ONE_MODE and instance; mode gets no range
     * check.
     */
    public EncoderSetup(int mode) {
        this.mode = mode;
    }

    /**
     * Synchronizing on the EncoderSetup class makes the null check and the assignment a single
     * step, so concurrent callers going through this method create only one mode-0 instance. Every
     * call after the first does nothing.
     */
    public static synchronized void initInstance() {
        if (instance == null) {
            instance = new EncoderSetup(0);
        }
    }

    /**
     * Returns the argument itself, not a copy, cast to byte[]. A non-byte[] argument throws
     * ClassCastException, and null comes back as null. For example, apply(new byte[]{1, 2})
     * returns that same two-byte array whatever mode holds.
     */
    @Override
    public Object apply(Object input) {
        switch (this.mode) {
            case 2:
                return (byte[]) input;
            default:
                return (byte[]) input;
        }
    }

    /**
     * Makes 200 register calls in a fixed order and keeps no state of its own, so calling it again
     * repeats every call on the registry given; what a repeated key does is up to EncoderRegistry.
     * If a handler class's static initializer throws, the line that reads its INSTANCE throws
     * ExceptionInInitializerError. The later lines are then never reached, so the registry holds
     * only the earlier entries.
     */
    public void registerEncoders(registry.EncoderRegistry encoderRegistry) {
        // Most entries pair MessageN with its own MessageNEncoder.INSTANCE; the entries that
        // differ are noted where they appear.
        encoderRegistry.register(Message1.class, Message1Encoder.INSTANCE);
        encoderRegistry.register(Message2.class, Message2Encoder.INSTANCE);
        encoderRegistry.register(Message3.class, Message3Encoder.INSTANCE);
        encoderRegistry.register(Message4.class, Message4Encoder.INSTANCE);
        encoderRegistry.register(Message5.class, Message5Encoder.INSTANCE);
        encoderRegistry.register(Message6.class, Message6Encoder.INSTANCE);
        encoderRegistry.register(Message7.class, Message7Encoder.INSTANCE);
        encoderRegistry.register(Message8.class, Message8Encoder.INSTANCE);
        encoderRegistry.register(Message9.class, Message9Encoder.INSTANCE);
        encoderRegistry.register(Message10.class, Message10Encoder.INSTANCE);
        encoderRegistry.register(Message11.class, Message11Encoder.INSTANCE);
        encoderRegistry.register(Message12.class, Message12Encoder.INSTANCE);
        encoderRegistry.register(Message13.class, Message13Encoder.INSTANCE);
        encoderRegistry.register(Message14.class, Message14Encoder.INSTANCE);
        encoderRegistry.register(Message15.class, Message15Encoder.INSTANCE);
        encoderRegistry.register(Message16.class, Message16Encoder.INSTANCE);
        encoderRegistry.register(Message17.class, Message17Encoder.INSTANCE);
        encoderRegistry.register(Message18.class, Message18Encoder.INSTANCE);
        encoderRegistry.register(Message19.class, Message19Encoder.INSTANCE);
        encoderRegistry.register(Message20.class, Message20Encoder.INSTANCE);
        encoderRegistry.register(Message21.class, Message21Encoder.INSTANCE);
        encoderRegistry.register(Message22.class, Message22Encoder.INSTANCE);
        encoderRegistry.register(Message23.class, Message23Encoder.INSTANCE);
        encoderRegistry.register(Message24.class, Message24Encoder.INSTANCE);
        // Message25 takes EncoderRegistrar7.INSTANCE, an annotations.AnnotationListener, in place
        // of a Message25Encoder. The first read of that field initializes EncoderRegistrar7 and
        // runs its three a_2.C calls before register is invoked.
        encoderRegistry.register(Message25.class, EncoderRegistrar7.INSTANCE);
        encoderRegistry.register(Message26.class, Message26Encoder.INSTANCE);
        encoderRegistry.register(Message27.class, Message27Encoder.INSTANCE);
        encoderRegistry.register(Message28.class, Message28Encoder.INSTANCE);
        encoderRegistry.register(Message29.class, Message29Encoder.INSTANCE);
        encoderRegistry.register(Message30.class, Message30Encoder.INSTANCE);
        encoderRegistry.register(Message31.class, Message31Encoder.INSTANCE);
        encoderRegistry.register(Message32.class, Message32Encoder.INSTANCE);
        encoderRegistry.register(Message33.class, Message33Encoder.INSTANCE);
        encoderRegistry.register(Message34.class, Message34Encoder.INSTANCE);
        encoderRegistry.register(Message35.class, Message35Encoder.INSTANCE);
        encoderRegistry.register(Message36.class, Message36Encoder.INSTANCE);
        encoderRegistry.register(Message37.class, Message37Encoder.INSTANCE);
        encoderRegistry.register(Message38.class, Message38Encoder.INSTANCE);
        encoderRegistry.register(Message39.class, Message39Encoder.INSTANCE);
        encoderRegistry.register(Message40.class, Message40Encoder.INSTANCE);
        encoderRegistry.register(Message41.class, Message41Encoder.INSTANCE);
        encoderRegistry.register(Message42.class, Message42Encoder.INSTANCE);
        encoderRegistry.register(Message43.class, Message43Encoder.INSTANCE);
        encoderRegistry.register(Message44.class, Message44Encoder.INSTANCE);
        encoderRegistry.register(Message45.class, Message45Encoder.INSTANCE);
        encoderRegistry.register(Message46.class, Message46Encoder.INSTANCE);
        encoderRegistry.register(Message47.class, Message47Encoder.INSTANCE);
        encoderRegistry.register(Message48.class, Message48Encoder.INSTANCE);
        encoderRegistry.register(Message49.class, Message49Encoder.INSTANCE);
        encoderRegistry.register(Message50.class, Message50Encoder.INSTANCE);
        encoderRegistry.register(Message51.class, Message51Encoder.INSTANCE);
        encoderRegistry.register(Message52.class, Message52Encoder.INSTANCE);
        encoderRegistry.register(Message53.class, Message53Encoder.INSTANCE);
        encoderRegistry.register(Message54.class, Message54Encoder.INSTANCE);
        encoderRegistry.register(Message55.class, Message55Encoder.INSTANCE);
        encoderRegistry.register(Message56.class, Message56Encoder.INSTANCE);
        encoderRegistry.register(Message57.class, Message57Encoder.INSTANCE);
        encoderRegistry.register(Message58.class, Message58Encoder.INSTANCE);
        encoderRegistry.register(Message59.class, Message59Encoder.INSTANCE);
        encoderRegistry.register(Message60.class, Message60Encoder.INSTANCE);
        encoderRegistry.register(Message61.class, Message61Encoder.INSTANCE);
        encoderRegistry.register(Message62.class, Message62Encoder.INSTANCE);
        encoderRegistry.register(Message63.class, Message63Encoder.INSTANCE);
        encoderRegistry.register(Message64.class, Message64Encoder.INSTANCE);
        encoderRegistry.register(Message65.class, Message65Encoder.INSTANCE);
        encoderRegistry.register(Message66.class, Message66Encoder.INSTANCE);
        encoderRegistry.register(Message67.class, Message67Encoder.INSTANCE);
        encoderRegistry.register(Message68.class, Message68Encoder.INSTANCE);
        encoderRegistry.register(Message69.class, Message69Encoder.INSTANCE);
        encoderRegistry.register(Message70.class, Message70Encoder.INSTANCE);
        encoderRegistry.register(Message71.class, Message71Encoder.INSTANCE);
        encoderRegistry.register(Message72.class, Message72Encoder.INSTANCE);
        encoderRegistry.register(Message73.class, Message73Encoder.INSTANCE);
        encoderRegistry.register(Message74.class, Message74Encoder.INSTANCE);
        encoderRegistry.register(Message75.class, Message75Encoder.INSTANCE);
        // ConfigKey holds the 76th position, between Message75 and Message77, with
        // ConfigKeyEncoder as its handler.
        encoderRegistry.register(ConfigKey.class, ConfigKeyEncoder.INSTANCE);
        encoderRegistry.register(Message77.class, Message77Encoder.INSTANCE);
        encoderRegistry.register(Message78.class, Message78Encoder.INSTANCE);
        encoderRegistry.register(Message79.class, Message79Encoder.INSTANCE);
        encoderRegistry.register(Message80.class, Message80Encoder.INSTANCE);
        encoderRegistry.register(Message81.class, Message81Encoder.INSTANCE);
        encoderRegistry.register(Message82.class, Message82Encoder.INSTANCE);
        encoderRegistry.register(Message83.class, Message83Encoder.INSTANCE);
        encoderRegistry.register(Message84.class, Message84Encoder.INSTANCE);
        encoderRegistry.register(Message85.class, Message85Encoder.INSTANCE);
        encoderRegistry.register(Message86.class, Message86Encoder.INSTANCE);
        encoderRegistry.register(Message87.class, Message87Encoder.INSTANCE);
        encoderRegistry.register(Message88.class, Message88Encoder.INSTANCE);
        encoderRegistry.register(Message89.class, Message89Encoder.INSTANCE);
        encoderRegistry.register(Message90.class, Message90Encoder.INSTANCE);
        encoderRegistry.register(Message91.class, Message91Encoder.INSTANCE);
        encoderRegistry.register(Message92.class, Message92Encoder.INSTANCE);
        encoderRegistry.register(Message93.class, Message93Encoder.INSTANCE);
        encoderRegistry.register(Message94.class, Message94Encoder.INSTANCE);
        encoderRegistry.register(Message95.class, Message95Encoder.INSTANCE);
        // Message96 takes EncoderRegistrar3.INSTANCE. The first read initializes
        // EncoderRegistrar3, whose static block makes six a_2.C calls for tags 1 to 6.
        encoderRegistry.register(Message96.class, EncoderRegistrar3.INSTANCE);
        encoderRegistry.register(Message97.class, Message97Encoder.INSTANCE);
        encoderRegistry.register(Message98.class, Message98Encoder.INSTANCE);
        encoderRegistry.register(Message99.class, Message99Encoder.INSTANCE);
        encoderRegistry.register(Message100.class, Message100Encoder.INSTANCE);
        encoderRegistry.register(Message101.class, Message101Encoder.INSTANCE);
        encoderRegistry.register(Message102.class, Message102Encoder.INSTANCE);
        encoderRegistry.register(Message103.class, Message103Encoder.INSTANCE);
        encoderRegistry.register(Message104.class, Message104Encoder.INSTANCE);
        encoderRegistry.register(Message105.class, Message105Encoder.INSTANCE);
        encoderRegistry.register(Message106.class, Message106Encoder.INSTANCE);
        encoderRegistry.register(Message107.class, Message107Encoder.INSTANCE);
        // Message108 takes EncoderRegistrar9.INSTANCE. Its initialization makes three a_2.C calls
        // for tags 1 to 3.
        encoderRegistry.register(Message108.class, EncoderRegistrar9.INSTANCE);
        encoderRegistry.register(Message109.class, Message109Encoder.INSTANCE);
        encoderRegistry.register(Message110.class, Message110Encoder.INSTANCE);
        encoderRegistry.register(Message111.class, Message111Encoder.INSTANCE);
        encoderRegistry.register(Message112.class, Message112Encoder.INSTANCE);
        encoderRegistry.register(Message113.class, Message113Encoder.INSTANCE);
        encoderRegistry.register(Message114.class, Message114Encoder.INSTANCE);
        encoderRegistry.register(Message115.class, Message115Encoder.INSTANCE);
        encoderRegistry.register(Message116.class, Message116Encoder.INSTANCE);
        encoderRegistry.register(Message117.class, Message117Encoder.INSTANCE);
        encoderRegistry.register(Message118.class, Message118Encoder.INSTANCE);
        encoderRegistry.register(Message119.class, Message119Encoder.INSTANCE);
        encoderRegistry.register(Message120.class, Message120Encoder.INSTANCE);
        encoderRegistry.register(Message121.class, Message121Encoder.INSTANCE);
        encoderRegistry.register(Message122.class, Message122Encoder.INSTANCE);
        encoderRegistry.register(Message123.class, Message123Encoder.INSTANCE);
        encoderRegistry.register(Message124.class, Message124Encoder.INSTANCE);
        encoderRegistry.register(Message125.class, Message125Encoder.INSTANCE);
        encoderRegistry.register(Message126.class, Message126Encoder.INSTANCE);
        encoderRegistry.register(Message127.class, Message127Encoder.INSTANCE);
        encoderRegistry.register(Message128.class, Message128Encoder.INSTANCE);
        encoderRegistry.register(Message129.class, Message129Encoder.INSTANCE);
        encoderRegistry.register(Message130.class, Message130Encoder.INSTANCE);
        encoderRegistry.register(Message131.class, Message131Encoder.INSTANCE);
        encoderRegistry.register(Message132.class, Message132Encoder.INSTANCE);
        encoderRegistry.register(Message133.class, Message133Encoder.INSTANCE);
        encoderRegistry.register(Message134.class, Message134Encoder.INSTANCE);
        encoderRegistry.register(Message135.class, Message135Encoder.INSTANCE);
        encoderRegistry.register(Message136.class, Message136Encoder.INSTANCE);
        encoderRegistry.register(Message137.class, Message137Encoder.INSTANCE);
        encoderRegistry.register(Message138.class, Message138Encoder.INSTANCE);
        encoderRegistry.register(Message139.class, Message139Encoder.INSTANCE);
        encoderRegistry.register(Message140.class, Message140Encoder.INSTANCE);
        // Message141 takes EncoderRegistrar2.INSTANCE, which on first read makes three tagged
        // a_2.C calls.
        encoderRegistry.register(Message141.class, EncoderRegistrar2.INSTANCE);
        encoderRegistry.register(Message142.class, Message142Encoder.INSTANCE);
        // Message143 takes EncoderRegistrar6.INSTANCE, the smallest of these static blocks, with
        // tags 1 and 2 only.
        encoderRegistry.register(Message143.class, EncoderRegistrar6.INSTANCE);
        encoderRegistry.register(Message144.class, Message144Encoder.INSTANCE);
        encoderRegistry.register(Message145.class, Message145Encoder.INSTANCE);
        encoderRegistry.register(Message146.class, Message146Encoder.INSTANCE);
        encoderRegistry.register(Message147.class, Message147Encoder.INSTANCE);
        encoderRegistry.register(Message148.class, Message148Encoder.INSTANCE);
        encoderRegistry.register(Message149.class, Message149Encoder.INSTANCE);
        encoderRegistry.register(Message150.class, Message150Encoder.INSTANCE);
        encoderRegistry.register(Message151.class, Message151Encoder.INSTANCE);
        encoderRegistry.register(Message152.class, Message152Encoder.INSTANCE);
        encoderRegistry.register(Message153.class, Message153Encoder.INSTANCE);
        encoderRegistry.register(Message154.class, Message154Encoder.INSTANCE);
        encoderRegistry.register(Message155.class, Message155Encoder.INSTANCE);
        encoderRegistry.register(Message156.class, Message156Encoder.INSTANCE);
        encoderRegistry.register(Message157.class, Message157Encoder.INSTANCE);
        // ModelBase, an abstract class with no members, holds the 158th position and is paired
        // with ModelBaseEncoder.
        encoderRegistry.register(ModelBase.class, ModelBaseEncoder.INSTANCE);
        encoderRegistry.register(Message159.class, Message159Encoder.INSTANCE);
        encoderRegistry.register(Message160.class, Message160Encoder.INSTANCE);
        encoderRegistry.register(Message161.class, Message161Encoder.INSTANCE);
        // EncoderBase, also abstract and memberless, holds the 162nd position and is paired with
        // EncoderBaseEncoder.
        encoderRegistry.register(EncoderBase.class, EncoderBaseEncoder.INSTANCE);
        encoderRegistry.register(Message163.class, Message163Encoder.INSTANCE);
        encoderRegistry.register(Message164.class, Message164Encoder.INSTANCE);
        encoderRegistry.register(Message165.class, Message165Encoder.INSTANCE);
        encoderRegistry.register(Message166.class, Message166Encoder.INSTANCE);
        encoderRegistry.register(Message167.class, Message167Encoder.INSTANCE);
        encoderRegistry.register(Message168.class, Message168Encoder.INSTANCE);
        encoderRegistry.register(Message169.class, Message169Encoder.INSTANCE);
        encoderRegistry.register(Message170.class, Message170Encoder.INSTANCE);
        encoderRegistry.register(Message171.class, Message171Encoder.INSTANCE);
        encoderRegistry.register(Message172.class, Message172Encoder.INSTANCE);
        encoderRegistry.register(Message173.class, Message173Encoder.INSTANCE);
        encoderRegistry.register(Message174.class, Message174Encoder.INSTANCE);
        encoderRegistry.register(Message175.class, Message175Encoder.INSTANCE);
        encoderRegistry.register(Message176.class, Message176Encoder.INSTANCE);
        encoderRegistry.register(Message177.class, Message177Encoder.INSTANCE);
        encoderRegistry.register(Message178.class, Message178Encoder.INSTANCE);
        encoderRegistry.register(Message179.class, Message179Encoder.INSTANCE);
        encoderRegistry.register(Message180.class, Message180Encoder.INSTANCE);
        encoderRegistry.register(Message181.class, Message181Encoder.INSTANCE);
        encoderRegistry.register(Message182.class, Message182Encoder.INSTANCE);
        encoderRegistry.register(Message183.class, Message183Encoder.INSTANCE);
        encoderRegistry.register(Message184.class, Message184Encoder.INSTANCE);
        encoderRegistry.register(Message185.class, Message185Encoder.INSTANCE);
        encoderRegistry.register(Message186.class, Message186Encoder.INSTANCE);
        encoderRegistry.register(Message187.class, Message187Encoder.INSTANCE);
        encoderRegistry.register(Message188.class, Message188Encoder.INSTANCE);
        encoderRegistry.register(Message189.class, Message189Encoder.INSTANCE);
        encoderRegistry.register(Message190.class, Message190Encoder.INSTANCE);
        encoderRegistry.register(Message191.class, Message191Encoder.INSTANCE);
        encoderRegistry.register(Message192.class, Message192Encoder.INSTANCE);
        encoderRegistry.register(Message193.class, Message193Encoder.INSTANCE);
        // Message194 takes EncoderRegistrar8.INSTANCE, which on first read makes three tagged
        // a_2.C calls.
        encoderRegistry.register(Message194.class, EncoderRegistrar8.INSTANCE);
        encoderRegistry.register(Message195.class, Message195Encoder.INSTANCE);
        encoderRegistry.register(Message196.class, Message196Encoder.INSTANCE);
        encoderRegistry.register(Message197.class, Message197Encoder.INSTANCE);
        encoderRegistry.register(Message198.class, Message198Encoder.INSTANCE);
        encoderRegistry.register(Message199.class, Message199Encoder.INSTANCE);
        // The last entry takes EncoderRegistrar4.INSTANCE, which makes eleven tagged calls on
        // first read. When this method returns normally, all seven EncoderRegistrar classes named
        // in the list have been initialized.
        encoderRegistry.register(Message200.class, EncoderRegistrar4.INSTANCE);
    }
}
