package app.fenlatro.follow.customsManager;

/**
 * SessionCache under the name most files use, with the names they add: the endpoints of sign-in
 * and the update-screen report, and the stores that sign the requests.
 */
public abstract class AppConstants extends SessionCache {

    public static final String ENDPOINT_LOGIN = USER_ON_LOGIN_KEY;
    public static final String ENDPOINT_UPDATE_SCREEN = "update_screen";
    /** The endpoint of the user's own campaigns (BoostFragment.sendOrder). */
    public static final String ENDPOINT_CURRENT_CAMPAIGNS = CURRENT_CAMPAIGNS_KEY;

    /**
     * The store AuthInterceptor signs with: the device secret saved at sign-in (deviceSecretKey)
     * and the hash of the last signed request (tokenKey), both hashed into each request's token.
     */
    public static final String prefsName = DEVICE_SECURITY_KEY;
    public static final String deviceSecretKey = DEVICE_SECRET_API_KEY;
    public static final String tokenKey = DEVICE_HASH_KEY;

    /** The Google account that signs in, sent with the login request. */
    public static String loginAccountName;
    public static String loginAccountEmail;
    public static String loginAccountId;

    public static boolean isVIP;
}
