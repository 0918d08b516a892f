/*
 * Writes SdkInfo data to an AnnotationEvent under three named FieldInfo descriptors, built during
 * class initialization with Binding tags 3, 4 and 5. encode reads only languageOption from the
 * SdkInfo; the isUsingLegacyApi and sdkVersion descriptors are always added with null.
 */
package app.encoding2;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import encoders.AnnotationEvent;
import encoders.FieldInfo;
import java.io.IOException;

public final class SdkInfoEncoder implements encoders.AnnotationListener {
  public static final FieldInfo languageOptionDescriptor;
  public static final FieldInfo legacyApiDescriptor;
  public static final FieldInfo sdkVersionDescriptor;

  public static final SdkInfoEncoder INSTANCE = new SdkInfoEncoder();

  static {
    languageOptionDescriptor = new FieldInfo("languageOption",
        kotlin.collections.unsigned.a_2.r(a_2.r(Annotated.class,
            new Binding(3, FieldMode.DEFAULT))));
    legacyApiDescriptor = new FieldInfo("isUsingLegacyApi",
        kotlin.collections.unsigned.a_2.r(a_2.r(Annotated.class,
            new Binding(4, FieldMode.DEFAULT))));
    sdkVersionDescriptor = new FieldInfo("sdkVersion",
        kotlin.collections.unsigned.a_2.r(a_2.r(Annotated.class,
            new Binding(5, FieldMode.DEFAULT))));
  }

  /**
   * @param value an instance of {@link SdkInfo}.
   * @param dataEncoding the context the fields are written to.
   */
  @Override
  public void encode(Object value, Object dataEncoding) throws IOException {
    // A value of another type fails with ClassCastException; a null value fails with
    // NullPointerException when languageOption is read.
    final SdkInfo sdkInfo = (SdkInfo) value;

    final AnnotationEvent encoder = (AnnotationEvent) dataEncoding;
    // Fields go out in tag order, 3 then 4 then 5; an IOException stops the rest.
    encoder.add(
        languageOptionDescriptor,
        sdkInfo.languageOption);
    encoder.add(
        legacyApiDescriptor,null);
    encoder.add(
        sdkVersionDescriptor,null);
  }
}
