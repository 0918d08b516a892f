/*
 * Stand-in for the native "keys" library's captcha-code key and IV (AppConstant): a Robolectric shadow,
 * installed with ShadowRijndaelCrypt.
 */
package stubs.keys;

import com.prisavex.awe.utils.AppConstant;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AppConstant.class)
public class ShadowAppConstant {
    @Implementation
    protected void __constructor__() {}

    @Implementation
    protected String getCaptchaCodeKey() {
        return "stub-captcha-k16";
    }

    @Implementation
    protected String getCaptchaCodeIV() {
        return "stub-captcha-i16";
    }
}
