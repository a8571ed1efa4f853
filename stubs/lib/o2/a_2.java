// Stand-in for an ad-measurement (OMSDK) session state publisher: the ad's web view and the session id (a).
package o2;

import android.webkit.WebView;

public final class a_2 {
    public final String a;
    private final WebView webView;

    public a_2(String sessionId, WebView webView) {
        this.a = sessionId;
        this.webView = webView;
    }

    public WebView getWebView() {
        return webView;
    }
}
