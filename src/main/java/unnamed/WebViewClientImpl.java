package unnamed;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page's error view when its main document fails to load, and hides it on the next load.
 */
public class WebViewClientImpl extends WebViewClient {

    private final JsContext context;

    public WebViewClientImpl(JsContext context) {
        this.context = context;
    }

    @Override
    public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
        context.showError(false);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request == null || request.isForMainFrame()) {
            context.showError(true);
        }
    }
}
