package overlay;

import android.view.KeyEvent;
import android.view.View;

import app.fenlatro.follow.agServices.VideoPlayService;
import app.fenlatro.follow.customsManager.AppHelperUtils;
import player.PlayerHolder;

/**
 * Keeps the back key inside the watch overlay: it pauses the timer and offers stop or resume.
 */
public final class BackButtonInterceptor implements View.OnKeyListener {
    public final VideoPlayService service;

    public BackButtonInterceptor(VideoPlayService service) {
        this.service = service;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // Only the release opens the controls, so one press opens them once.
        if (event.getAction() == KeyEvent.ACTION_UP && !service.isPaused) {
            AppHelperUtils.showOverlayControls(service, new PlayerHolder(service, 0));
        }
        return true;
    }
}
