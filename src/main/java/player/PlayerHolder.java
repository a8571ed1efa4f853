package player;

import app.fenlatro.follow.agServices.VideoPlayService;

/**
 * Hands the watch service to the overlay controls. type tells where the controls were opened from:
 * 0 the back key, 1 the close button.
 */
public final class PlayerHolder {
    public final VideoPlayService service;
    public final int type;

    public PlayerHolder(VideoPlayService service, int type) {
        this.service = service;
        this.type = type;
    }
}
