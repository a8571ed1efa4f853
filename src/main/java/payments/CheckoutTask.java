package payments;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import app.fenlatro.follow.customsManager.UserPrefs;
import app.support.TaskHolder;

/**
 * Sends one order to the web checkout off the main thread and hands the shop's answer to
 * ShowProgress. The order names the product, the quantity, the reference (a video link or package
 * key) and the buyer.
 */
public final class CheckoutTask implements Runnable {
    public final TaskHolder holder;
    public final String email;
    public final int productId;
    public final int quantity;
    public final String reference;

    public CheckoutTask(TaskHolder holder, String email, int productId, int quantity, String reference) {
        this.holder = holder;
        this.email = email;
        this.productId = productId;
        this.quantity = quantity;
        this.reference = reference;
    }

    @Override
    public void run() {
        Activity activity = (Activity) holder.data;
        String answer;
        try {
            JSONObject order = new JSONObject();
            order.put("productId", productId);
            order.put("quantity", quantity);
            order.put("reference", reference);
            order.put("email", email);
            order.put("userId", UserPrefs.getUserIDPref());
            order.put("packageName", activity.getPackageName());
            answer = TaskHolder.checkout(order.toString());
        } catch (IOException | JSONException e) {
            answer = null;
        }
        activity.runOnUiThread(new ShowProgress(holder, 1, answer));
    }
}
