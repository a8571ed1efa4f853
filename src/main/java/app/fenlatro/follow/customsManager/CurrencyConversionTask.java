/*
 * Background job for CurrencyRates.convertAmountAsync. It converts a USD amount with the cached or
 * fetched rate, formats it for the country, and posts the text to the main-thread handler.
 */
package app.fenlatro.follow.customsManager;

import android.content.Context;
import android.os.Handler;

public final class CurrencyConversionTask implements Runnable {
    public final Context context;
    public final String currency;
    public final double amount;
    public final String countryCode;
    public final ConversionCallback callback;

    public CurrencyConversionTask(Context context, String currency,
                                  double amount, String countryCode, ConversionCallback callback) {
        super();
        this.context = context;
        this.currency = currency;
        this.amount = amount;
        this.countryCode = countryCode;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Any exception from fetching or formatting switches to the fallback, and both outcomes
        // reach the callback on the main thread. For example, 10 USD at a rate of 0.9 gives 9.00
        // in the target currency, while a failure shows the unconverted 10 as USD.
        Handler handler = CurrencyRates.mainHandler;
        try {
            String formatted = CurrencyRates.formatCurrency(
                    CurrencyRates.getRateWithCache(context, currency) * amount, currency, countryCode);

            // post result to main thread
            handler.post(new ResultPoster(callback, formatted, 0));
        } catch (Exception e) {
            // fallback to USD formatted output
            String fallback = CurrencyRates.formatCurrency(amount, "USD", countryCode);
            handler.post(new ResultPoster(callback, fallback, 1));
        }
    }
}
