// Stand-in for emoji2's font-request metadata loader (private in FontRequestEmojiCompatConfig): context a_3, lock d, callback i, font lookup c(), clean-up b().
package androidx.emoji2.text;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

public final class FontRequestMetadataLoader {
    public final Context a_3;
    public final Object d = new Object();
    public EmojiCompat.MetadataRepoLoaderCallback i;
    private final FontRequest request;

    public FontRequestMetadataLoader(Context context, FontRequest request, EmojiCompat.MetadataRepoLoaderCallback callback) {
        this.a_3 = context;
        this.request = request;
        this.i = callback;
    }

    // The first font the provider finds for the request.
    public FontsContractCompat.FontInfo c() throws PackageManager.NameNotFoundException {
        FontsContractCompat.FontFamilyResult result = FontsContractCompat.fetchFonts(a_3, null, request);
        if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK) {
            throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
        }
        FontsContractCompat.FontInfo[] fonts = result.getFonts();
        if (fonts == null || fonts.length == 0) {
            throw new RuntimeException("fetchFonts failed (empty result)");
        }
        return fonts[0];
    }

    // Drops the callback, so the load reports to no one after it ends.
    public void b() {
        synchronized (d) {
            i = null;
        }
    }
}
