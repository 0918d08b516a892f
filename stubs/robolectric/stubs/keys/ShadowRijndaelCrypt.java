/*
 * Stand-in for the native "keys" library (JNI) that RijndaelCrypt loads: a Robolectric shadow that the
 * start command and the tests install. The key and IV are this project's own, for the stand-in servers;
 * AppConfig's encrypted credentials are made under them.
 */
package stubs.keys;

import com.prisavex.awe.utils.RijndaelCrypt;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(RijndaelCrypt.class)
public class ShadowRijndaelCrypt {
    /** 16 bytes, Base64 (AES-128). */
    public static final String KEY = "c3R1Yi1rZXlzLWtleS0xNg==";
    public static final String IV = "c3R1Yi1rZXlzLWl2LTAxNg==";

    /** Replaces the constructor, whose init loads the native library. */
    @Implementation
    protected void __constructor__() {}

    @Implementation
    protected String getEncryptKey() {
        return KEY;
    }

    @Implementation
    protected String getEncryptIV() {
        return IV;
    }
}
