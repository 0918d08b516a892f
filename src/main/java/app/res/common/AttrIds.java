/*
 * Integer attribute resource ids, looked up by constant instead of by name. Fields with an
 * initializer are compile-time constants and are inlined into callers.
 */
package app.res.common;

public abstract class AttrIds {
    public static final int alpha;
    public static final int font = 2130969138;
    public static final int fontProviderAuthority = 2130969140;
    public static final int fontProviderCerts = 2130969141;
    public static final int fontProviderFetchStrategy = 2130969142;
    public static final int fontProviderFetchTimeout = 2130969143;
    public static final int fontProviderPackage = 2130969144;
    public static final int fontProviderQuery = 2130969145;
    public static final int fontProviderSystemFontFamily = 2130969146;
    public static final int fontStyle = 2130969147;
    public static final int fontVariationSettings = 2130969148;
    public static final int fontWeight = 2130969149;
    public static final int lStar;
    public static final int nestedScrollViewStyle;
    public static final int queryPatterns = 2130969700;
    public static final int shortcutMatchRequired = 2130969765;
    public static final int ttcIndex = 2130970050;

    static {
        alpha = 2130968630;
        lStar = 2130969253;
        nestedScrollViewStyle = 2130969613;
    }
}
