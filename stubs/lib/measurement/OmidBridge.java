// Stand-in for the ad-measurement (OMSDK) bridge that calls a method of the measurement script in an ad's web view.
package measurement;

import android.webkit.WebView;

import org.json.JSONObject;

public final class OmidBridge {
    public static final OmidBridge instance = new OmidBridge();

    // Runs omidBridge.<method>(args) in the web view; strings are quoted, other values written as they print.
    public final void callMethod(WebView webView, String method, Object[] args) {
        if (webView == null) {
            return;
        }
        StringBuilder call = new StringBuilder("javascript: if(window.omidBridge!==undefined){omidBridge.").append(method).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                call.append(',');
            }
            call.append(args[i] instanceof String ? JSONObject.quote((String) args[i]) : String.valueOf(args[i]));
        }
        webView.loadUrl(call.append(")}").toString());
    }
}
