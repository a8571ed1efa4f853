// Stand-in for a Lottie parse result: the composition, null when parsing failed.
package compose;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieResult;

public final class ParseResult {
    public final LottieComposition value;

    public ParseResult(LottieResult<LottieComposition> result) {
        this.value = result.getValue();
    }
}
