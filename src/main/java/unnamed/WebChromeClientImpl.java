package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Puts the page's own title in the toolbar when the page may reset it.
 */
public class WebChromeClientImpl extends WebChromeClient {

    private final JsContext context;

    public WebChromeClientImpl(JsContext context) {
        this.context = context;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        context.onPageTitle(title);
    }
}
