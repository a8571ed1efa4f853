// Stand-in for an ad-measurement (OMSDK) session state publisher: the ad's web view and the session id.
package measurement;

import android.webkit.WebView;

public final class AdSessionStatePublisher {
    public final String adSessionId;
    private final WebView webView;

    public AdSessionStatePublisher(String sessionId, WebView webView) {
        this.adSessionId = sessionId;
        this.webView = webView;
    }

    public WebView getWebView() {
        return webView;
    }
}
