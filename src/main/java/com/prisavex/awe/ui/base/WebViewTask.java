/*
 * Wraps one message dispatch on AWEWebViewFragment as a Runnable, holding the fragment and the
 * message until run is called.
 */
package com.prisavex.awe.ui.base;

/** Runs the web view fragment action chosen by {@link #type} with the given message. */
public final class WebViewTask implements Runnable {
    public final int type;
    public final AWEWebViewFragment fragment;
    public final String message;

    public WebViewTask(AWEWebViewFragment fragment, String message, int type) {
        this.type = type;
        this.fragment = fragment;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // 0 dispatches the message as external and 1 as internal. Any other value, such as 2,
        // treats it as an add-to-calendar request.
        switch (type) {
            case 0:
                AWEWebViewFragment.dispatchExternalMessage(fragment, message);
                return;
            case 1:
                AWEWebViewFragment.dispatchInternalMessage(fragment, message);
                return;
            default:
                AWEWebViewFragment.dispatchAddToCalendarMessage(fragment, message);
                return;
        }
    }
}
