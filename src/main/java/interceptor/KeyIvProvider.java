package interceptor;

/** The AES key (32 characters) and IV (16 characters) that AuthInterceptor encrypts requests with. */
public final class KeyIvProvider {

    public static final String key = "9f3c2a7e5b1d4c8a6e0f2b7d3a9c5e1f";
    public static final String iv = "4d7a1c9e3b6f2a8d";

    private KeyIvProvider() {
    }
}
