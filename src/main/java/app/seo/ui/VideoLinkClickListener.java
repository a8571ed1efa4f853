/*
 * Click handler for a listed video link. When the owning adapter has a listener, it copies the
 * link into the field of the listener's target owner, clicks that owner's submit button and then
 * runs its host. Mode 0 and every other mode run the same steps.
 */
package app.seo.ui;

import android.view.View;

import app.fenlatro.follow.adModels.AddedVideoUrlInfo;
import app.fenlatro.follow.customsManager.AddedVideosCallback;

import links.LinkHandler;
import app.support.AdHost;

public final class VideoLinkClickListener implements View.OnClickListener {
    public final int mode;
    public final VideoListAdapter owner;
    public final AddedVideoUrlInfo info;

    public VideoLinkClickListener(VideoListAdapter owner, AddedVideoUrlInfo info, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.info = info;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                AdHost listener = this.owner.listener;
                // A null listener makes the click do nothing.
                if (listener != null) {
                    String addedVideoLink = this.info.getAddedVideoLink();
                    // The target must be a LinkHandler whose owner is an AddedVideosCallback.
                    // Otherwise the casts throw. The text is set before performClick so the submit
                    // reads the new link.
                    LinkHandler handler = (LinkHandler) listener.target;
                    ((AddedVideosCallback) handler.owner).linkField.setText(addedVideoLink);
                    ((AddedVideosCallback) handler.owner).submitButton.performClick();
                    ((AddedVideosCallback) handler.owner).host.run();
                }
                break;
            }
            default: {
                // Any mode other than 0 lands here and follows the same casts and order as mode 0.
                AdHost listener = this.owner.listener;
                if (listener != null) {
                    String addedVideoLink = this.info.getAddedVideoLink();
                    LinkHandler handler = (LinkHandler) listener.target;
                    ((AddedVideosCallback) handler.owner).linkField.setText(addedVideoLink);
                    ((AddedVideosCallback) handler.owner).submitButton.performClick();
                    ((AddedVideosCallback) handler.owner).host.run();
                }
                break;
            }
        }
    }
}
