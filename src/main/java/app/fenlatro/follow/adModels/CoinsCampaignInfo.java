/*
 * Holds four int values for one coins campaign option: an icon resource id, a quantity, a coin
 * cost and a number picker value. Callers can overwrite each one through its setter.
 */
package app.fenlatro.follow.adModels;

public class CoinsCampaignInfo {


    int iconResId;
    int countQuantity;
    int coinsCost;
    int numberPickerValue;




    /**
     * Values are stored without validation, so zero or negative numbers pass through unchanged.
     */
    public CoinsCampaignInfo(int iconResId, int countQuantity, int coinsCost, int numberPickerValue) {
        this.iconResId = iconResId;
        this.countQuantity = countQuantity;
        this.coinsCost = coinsCost;
        this.numberPickerValue = numberPickerValue;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setCountQuantity(int countQuantity) {
        this.countQuantity = countQuantity;
    }

    public void setCoinsCost(int coinsCost) {
        this.coinsCost = coinsCost;
    }


    /**
     * Readers always see the latest value set, since nothing here caches or derives from these
     * fields.
     */
    public void setNumberPickerValue(int numberPickerValue) {
        this.numberPickerValue = numberPickerValue;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getCountQuantity() {
        return countQuantity;
    }

    public int getCoinsCost() {
        return coinsCost;
    }

    public int getNumberPickerValue() {
        return numberPickerValue;
    }
}
