// Stand-in for the ad-measurement (OMSDK) view state: a view's screen rectangle as JSON.
package measurement;

import org.json.JSONException;
import org.json.JSONObject;

public final class ViewStateJson {
    public static JSONObject create(int x, int y, int width, int height) {
        JSONObject state = new JSONObject();
        try {
            state.put("x", x);
            state.put("y", y);
            state.put("width", width);
            state.put("height", height);
        } catch (JSONException ignored) {
        }
        return state;
    }
}
