// Stand-in for the image decoder's header listener that sizes the decode: Glide's DefaultOnHeaderDecodedListener.
package decoding;

import android.graphics.ImageDecoder;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.DefaultOnHeaderDecodedListener;

/**
 * Null options become empty Options here, where Glide's own listener would throw on them.
 */
public final class HeaderListener implements ImageDecoder.OnHeaderDecodedListener {
    private final DefaultOnHeaderDecodedListener delegate;

    public HeaderListener(int width, int height, Options options) {
        delegate = new DefaultOnHeaderDecodedListener(width, height, options == null ? new Options() : options);
    }

    @Override
    public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        delegate.onHeaderDecoded(decoder, info, source);
    }
}
