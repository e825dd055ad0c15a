/*
 * SafeWebViewClient is the shown caller, and it calls each method from inside the web view's
 * callbacks.
 */
package adutil;

import aderror.SdkAdError;

/**
 * Told how an ad page load in a web view ended: onResult("Succes") when the page finished,
 * onError with the web view's error description when it failed.
 */
public interface WebLoadListener {
    void onResult(String status);

    void onError(SdkAdError error);
}
