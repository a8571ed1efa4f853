// Stand-in for the ad-measurement (OMSDK) tree walker: visits one view with the handler that describes it.
package walker;

import android.view.View;

import app.tasks.ViewTaskHandler;

import org.json.JSONObject;

public interface ViewVisitor {
    void visit(View view, ViewTaskHandler handler, JSONObject parentState);
}
