/*
 * Converts USD amounts into the currency of the user's saved country and formats them.
 * convertAmountAsync picks the currency and either returns USD text directly or queues a
 * CurrencyConversionTask on the single background executor. That task calls getRateWithCache,
 * which reads a 12-hour SharedPreferences cache, then tries the primary rate endpoint and, on any
 * failure, a second one. Results come back through mainHandler, and formatCurrency and
 * getUserCurrencyCodeFromSavedCountry fall back to defaults instead of throwing.
 */
package app.fenlatro.follow.customsManager;

import android.content.Context;
import android.content.SharedPreferences;
import android.icu.text.NumberFormat;
import android.icu.util.Currency;
import android.os.Handler;
import android.os.Looper;

import util.StringUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public abstract class CurrencyRates {

    // single background thread for all network fetches
    public static final ExecutorService networkExecutor = Executors.newSingleThreadExecutor();

    // main-thread handler for UI callbacks
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Returns how many units of targetCurrency one USD buys. A non-200 status, an unreadable body
     * or a missing currency key throws, which getRateWithCache treats as the cue to try the
     * fallback.
     */
    public static double fetchRateFromApi(String targetCurrency) throws Exception {
        // The code is URL-encoded for the query but looked up raw in the rates object.
        String encodedCurrency = URLEncoder.encode(targetCurrency, "UTF-8");
        String urlString = "https://api.frankfurter.dev/latest?from=USD&to=" + encodedCurrency;
        URL url = new URL(urlString);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("GET");
        connection.setConnectTimeout(10_000);
        connection.setReadTimeout(10_000);

        int code = connection.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            connection.disconnect();
            throw new Exception(StringUtils.prefixWithCode(code, "HTTP "));
        }

        try (InputStream in = connection.getInputStream(); BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            StringBuilder sb = new StringBuilder();
            String line;
            // Lines are joined without separators, which is enough to parse the JSON body.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            JSONObject json = new JSONObject(sb.toString());
            JSONObject rates = json.getJSONObject("rates");
            return rates.getDouble(targetCurrency);
        } finally {
            connection.disconnect();
        }
    }

    // Convert amount -> formatted string in user's currency (calls callback on main thread)
    public static void convertAmountAsync(final Context context, final double amountUsd, final ConversionCallback callback) {
        final String countryCode = UserPrefs.getCountryCode();
        final String userCurrency = getUserCurrencyCodeFromSavedCountry();

        // If the user's currency is USD, avoid network and return USD formatted string
        if ("USD".equalsIgnoreCase(userCurrency)) {
            String usdFormatted = formatCurrency(amountUsd, "USD", countryCode);
            callback.onResult(usdFormatted);
            return;
        }

        networkExecutor.execute(
                new CurrencyConversionTask(
                        context, userCurrency, amountUsd,
                        countryCode, callback
                )
        );
    }

    /**
     * A cache hit needs a positive cached rate stored under rate_USD_<code> and a time_USD_<code>
     * no older than 12 hours (43,200,000 ms). For example, a rate cached 5 hours ago returns at
     * once, while one cached 13 hours ago is fetched again.
     */
    public static double getRateWithCache(Context ctx, String currency) throws Exception {
        // Only USD -> currency
        String CACHE_PREF_NAME = "fx_cache_pref";
        SharedPreferences prefs = ctx.getSharedPreferences(CACHE_PREF_NAME, Context.MODE_PRIVATE);
        String cacheKeyRate = StringUtils.concat(
                "rate_USD_", currency
        );
        String CACHE_KEY_TIME_PREFIX = "time_USD_";
        String cacheKeyTime = StringUtils.concat(
                CACHE_KEY_TIME_PREFIX, currency
        );

        long lastTime = prefs.getLong(cacheKeyTime, 0L);
        // Stored as a float, so a cached rate comes back with float precision rather than the
        // fetched double's.
        float cachedRateF = prefs.getFloat(cacheKeyRate, 0f);
        long now = System.currentTimeMillis();
        long CACHE_DURATION_MS = 12 * 60 * 60 * 1000L;
        // A missing timestamp reads as 0, so the age is huge and the cache misses.
        if (cachedRateF > 0f && (now - lastTime) < CACHE_DURATION_MS) {
            return cachedRateF;
        }

        double rate;
        try {
            // Any failure of the primary fetch moves to the fallback. If that also fails, its
            // exception propagates and the cache is left unchanged.
            rate = fetchRateFromApi(currency);
        } catch (Exception fetchEx) {
            // try fallback provider
            HttpURLConnection connection = (HttpURLConnection) new URL("https://open.er-api.com/v6/latest/USD")
                    .openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(10_000);

            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                throw new Exception(StringUtils.prefixWithCode(code, "HTTP "));
            }

            try (InputStream in = connection.getInputStream(); BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                rate = new JSONObject(sb.toString()).getJSONObject("rates").getDouble(currency);
            } finally {
                connection.disconnect();
            }
        }

        // store updated rate and timestamp
        prefs.edit()
                .putFloat(cacheKeyRate, (float) rate)
                .putLong(cacheKeyTime, now)
                .apply();
        return rate;
    }

    /**
     * Maps the saved country to its currency, e.g. " de" becomes DE and then EUR. Null, blank,
     * unknown countries and countries with no currency all reach USD, the last through the
     * exception caught below.
     */
    public static String getUserCurrencyCodeFromSavedCountry() {
        String DEFAULT_CURRENCY = "USD";
        try {
            String saved = UserPrefs.getCountryCode();
            if (saved == null) return DEFAULT_CURRENCY;
            saved = saved.trim().toUpperCase();
            if (saved.isEmpty()) return DEFAULT_CURRENCY;

            Locale locale = new Locale("", saved);
            java.util.Currency currency = java.util.Currency.getInstance(locale);
            return currency.getCurrencyCode();
        } catch (Exception ignored) {
            return DEFAULT_CURRENCY;
        }
    }

    /**
     * Formats with exactly two decimals, using a locale built from the country or the device
     * default when the country is blank. If formatting throws, it returns the code, a space and
     * the amount with a dot decimal, e.g. 3.456 gives "<code> 3.46".
     */
    public static String formatCurrency(double amount, String currencyCode, String countryCode) {
        try {
            Locale formatterLocale;
            if (countryCode != null && !countryCode.trim().isEmpty()) {
                formatterLocale = new Locale("", countryCode.trim().toUpperCase());
            } else {
                formatterLocale = Locale.getDefault();
            }

            NumberFormat nf = NumberFormat.getCurrencyInstance(formatterLocale);
            nf.setCurrency(Currency.getInstance(currencyCode));
            nf.setMinimumFractionDigits(2);
            nf.setMaximumFractionDigits(2);

            return nf.format(amount);
        } catch (Exception e) {
            return currencyCode + " " + String.format(Locale.US, "%.2f", amount);
        }
    }
}
