// Stand-in for Lottie's synchronous composition parsing from a JSON or zip stream: LottieCompositionFactory.
package compose;

import android.content.Context;

import java.io.InputStream;
import java.util.zip.ZipInputStream;

import com.airbnb.lottie.LottieCompositionFactory;

public final class CompositionParser {
    public static ParseResult fromJson(InputStream stream, String cacheKey) {
        return new ParseResult(LottieCompositionFactory.fromJsonInputStreamSync(stream, cacheKey));
    }

    public static ParseResult fromZip(Context context, ZipInputStream stream, String cacheKey) {
        return new ParseResult(LottieCompositionFactory.fromZipStreamSync(context, stream, cacheKey));
    }
}
