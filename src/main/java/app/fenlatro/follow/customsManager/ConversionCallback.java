/*
 * Receives the formatted amount string produced by a CurrencyRates conversion.
 */
package app.fenlatro.follow.customsManager;

public interface ConversionCallback {
    void onResult(String text);
}
