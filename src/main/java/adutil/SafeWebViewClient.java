/*
 * The web view calls onReceivedError and onPageFinished, and the failed flag links them, so a page
 * whose main frame failed reports its error and no success.
 */
package adutil;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import aderror.SdkAdError;

/**
 * Keeps an ad page inside its web view and reports the end of the load once to a
 * WebLoadListener: a failed main page reports its error, a finished one "Succes".
 */
public class SafeWebViewClient extends WebViewClient {
    public final WebLoadListener listener;
    /**
     * Never reset to false, so after one main-frame error no later finished page reports success.
     */
    public boolean failed = false;

    public SafeWebViewClient(WebLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the web view load every navigated URL itself, so links stay inside
        // the ad view.
        return false;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // A null request counts as a main-frame error; errors of sub-resources such as images are
        // ignored.
        if (request == null || request.isForMainFrame()) {
            failed = true;
            try {
                listener.onError(new SdkAdError(String.valueOf(error.getDescription())));
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (!failed) {
            try {
                // "Succes" is the exact string WebLoadListener receives; exceptions from the
                // listener are swallowed so they do not reach the web view.
                listener.onResult("Succes");
            } catch (Exception ignored) {
            }
        }
    }
}
