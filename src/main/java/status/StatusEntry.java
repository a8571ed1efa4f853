package status;

import java.util.List;

import app.fenlatro.follow.adModels.AdStatusResponse;
import app.fenlatro.follow.customsManager.UserPrefs;

import network.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The state of one reported action: kind names the action (7 an event entry sent to checkout, 10 a
 * viewer-started report), status is "pending" until the server answers.
 */
public final class StatusEntry implements Callback<List<AdStatusResponse>> {
    public final int kind;
    public String status = "pending";

    public StatusEntry(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResponse(Call<List<AdStatusResponse>> call, Response<List<AdStatusResponse>> response) {
        List<AdStatusResponse> body = response.body();
        status = body != null && !body.isEmpty() ? body.get(0).getResponseStatus() : "fail";
        // Like every signed reply, the answer's wrapper signs the next request.
        if (body != null && !body.isEmpty() && body.get(0).getWrapper() != null) {
            ApiClient.signature = UserPrefs.getUserIDPref() + UserPrefs.getGoogleID() + body.get(0).getWrapper();
        }
    }

    @Override
    public void onFailure(Call<List<AdStatusResponse>> call, Throwable t) {
        status = "fail";
    }
}
