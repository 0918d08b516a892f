/*
 * Passes a web view callback's Boolean result to AWEWebViewFragment.dispatchRemoveAllCookie.
 */
package com.prisavex.awe.ui.base;

import android.webkit.ValueCallback;

public final class WebViewBooleanCallback implements ValueCallback {
    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        // A value that is not a Boolean fails this cast.
        AWEWebViewFragment.dispatchRemoveAllCookie((Boolean) obj);
    }
}
