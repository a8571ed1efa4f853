package callbacks;

import android.widget.Toast;

import java.util.List;

import app.fenlatro.follow.R;
import app.fenlatro.follow.adModels.AdStatusResponse;
import app.fenlatro.follow.adModels.UserOnLogin;
import app.fenlatro.follow.agServices.VideoPlayService;
import app.fenlatro.follow.customsManager.AppHelperUtils;
import app.fenlatro.follow.customsManager.SessionCache;
import app.fenlatro.follow.customsManager.UserPrefs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply to a finished watch. On "success" the server has credited the campaign's coins: the new
 * balance is kept for the header and the user is taken back to the app. Otherwise the overlay
 * stops with the server's message.
 */
public final class WatchReportCallback implements Callback<List<AdStatusResponse>> {
    public final VideoPlayService service;
    public final int coins;

    public WatchReportCallback(VideoPlayService service, int coins) {
        this.service = service;
        this.coins = coins;
    }

    @Override
    public void onResponse(Call<List<AdStatusResponse>> call, Response<List<AdStatusResponse>> response) {
        List<AdStatusResponse> body = response.body();
        // Like every signed reply, the answer's wrapper signs the next request.
        if (body != null && !body.isEmpty() && body.get(0).getWrapper() != null) {
            AppHelperUtils.buildSignature(UserPrefs.getUserIDPref(), body.get(0).getWrapper(), UserPrefs.getGoogleID());
        }
        if (body != null && !body.isEmpty() && "success".equals(body.get(0).getResponseStatus())) {
            int balance = body.get(0).getUpdatedCoinsBalance();
            UserPrefs.prefs.edit().putInt("userCoins", balance).apply();
            if (!SessionCache.loggedInUsers.isEmpty()) {
                ((UserOnLogin) SessionCache.loggedInUsers.get(0)).setCoinsBalance(balance);
            }
            Toast.makeText(service, "+" + coins + " " + service.getString(R.string.coin), Toast.LENGTH_SHORT).show();
            service.returnToMain();
            return;
        }
        if (body != null && !body.isEmpty() && body.get(0).getResponseMessage() != null) {
            Toast.makeText(service, body.get(0).getResponseMessage(), Toast.LENGTH_SHORT).show();
        }
        service.stopOverlay();
    }

    @Override
    public void onFailure(Call<List<AdStatusResponse>> call, Throwable t) {
        Toast.makeText(service, R.string.network_error_message, Toast.LENGTH_SHORT).show();
        service.stopOverlay();
    }
}
