// Stand-in for the network fetcher's logger, handing on to Lottie's Logger.
package logging;

public final class Logger {
    public static void debug() {
        com.airbnb.lottie.utils.Logger.debug("Lottie network fetch step");
    }

    public static void warn(String message) {
        com.airbnb.lottie.utils.Logger.warning(message);
    }
}
