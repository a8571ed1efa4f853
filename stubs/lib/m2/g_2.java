// Stand-in for the ad-measurement (OMSDK) bridge that calls a method of the measurement script in an ad's web view.
package m2;

import android.webkit.WebView;

import org.json.JSONObject;

public final class g_2 {
    public static final g_2 a = new g_2();

    // Runs omidBridge.<method>(args) in the web view; strings are quoted, other values written as they print.
    public final void a(WebView webView, String method, Object[] args) {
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
