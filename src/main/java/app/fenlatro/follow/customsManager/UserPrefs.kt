/*
 * Typed getters and setters over one SharedPreferences held in prefs, which must be assigned
 * before any accessor runs, or lateinit throws. Missing keys give empty strings, 0 or false.
 * diamondStore falls back to "false" instead, and getStoredSeoStats returns null. Setters write
 * with apply(), which stores the change asynchronously. The balance helpers show either the loaded
 * user's coins or the stored userCoins in a TextView.
 */
package app.fenlatro.follow.customsManager

import android.content.SharedPreferences
import android.widget.TextView
import app.fenlatro.follow.adModels.UserOnLogin
import app.video.VideoSeoStats
import com.google.gson.Gson

/**
 * The app's preference store ("youboosterpref", opened by MyApplication) and the values the
 * screens read from it: the signed-in user, the support settings of the version check, and the
 * SEO stats saved per video.
 */
object UserPrefs {

    lateinit var prefs: SharedPreferences

    /**
     * A missing key and a stored null both come back as the empty string.
     */
    private fun string(key: String): String = prefs.getString(key, "") ?: ""

    @JvmStatic
    fun getUserIDPref(): Int = prefs.getInt("userId", 0)

    val userIDPref: Int
        /**
         * The plain getter would compile to getUserIDPref() and clash with the function above, so
         * the JVM name is set to userIDPref.
         */
        @JvmName("userIDPref") get() = getUserIDPref()

    @JvmStatic
    val userNamePref: String get() = string("userName")

    @JvmStatic
    fun getUserEmail(): String = string("userEmail")

    @JvmStatic
    fun setUserEmail(email: String?) = prefs.edit().putString("userEmail", email).apply()

    @JvmStatic
    fun getGoogleID(): String = string("userGoogleId")

    @JvmStatic
    fun getCountryCode(): String = string("countryCode")

    @JvmStatic
    val channelNameFromPref: String get() = string("userChannelName")

    @JvmStatic
    fun getChannelSEOFromPref(): Int = prefs.getInt("channelSEO", 0)

    @JvmStatic
    fun getOldChannelSEOFromPref(): Int = prefs.getInt("oldChannelSEO", 0)

    /**
     * Any casing of "yes" counts. A missing key reads as "" and so as false.
     */
    @JvmStatic
    fun isVipUser(): Boolean = "yes".equals(string("userVipAccount"), ignoreCase = true)

    @JvmStatic
    fun getVIPPlainName(): String = string("userVipAccountName")

    @JvmStatic
    fun getCampaignWatchInterval(): Int = prefs.getInt("campaignWatchInterval", 0)

    @JvmStatic
    fun getAdsCount(): Int = prefs.getInt("userAdsCount", 0)

    @JvmStatic
    fun getWatchedAds(): Int = prefs.getInt("userWatchedAds", 0)

    @JvmStatic
    fun getCoinWheelSpinAttempt(): Int = prefs.getInt("coinSpinWheel", 0)

    @JvmStatic
    fun getClaimTime(): Long = prefs.getLong("claimTime", 0L)

    @JvmStatic
    fun getEventChannelName(): String = string("eventChannelName")

    @JvmStatic
    fun getEventVideoLink(): String = string("eventVideoLink")

    @JvmStatic
    fun getYouApi(): String = string("youApi")

    @JvmStatic
    fun getSupportNo(): String = string("supportNo")

    @JvmStatic
    fun getOnlineSupport(): String = string("supportOnline")

    @JvmStatic
    fun getSupportEmail(): String = string("supportEmail")

    @JvmStatic
    fun getSupportSEOEmail(): String = string("orderEmail")

    /**
     * Unlike the other string values, a missing or null entry reads as the text "false", not as a
     * Boolean.
     */
    @JvmStatic
    val diamondStore: String get() = prefs.getString("diamondStore", "false") ?: "false"

    @JvmStatic
    val diamondStoreLink: String get() = string("diamondStoreLink")

    @JvmStatic
    var isRatingOn: Boolean
        get() = prefs.getBoolean("isRatingOn", false)
        /**
         * Kotlin would name this setter setRatingOn for an "is" property, so the JVM name gives
         * Java callers setIsRatingOn.
         */
        @JvmName("setIsRatingOn") set(value) = prefs.edit().putBoolean("isRatingOn", value).apply()

    /**
     * The value is stored as an Int and only widened to Double, so it has no fractional part. For
     * example, a stored 57 reads as 57.0.
     */
    @JvmStatic
    fun getSavedPackageVersion(): Double = prefs.getInt("currentPackageVersion", 0).toDouble()

    @JvmStatic
    fun getSavedPackageUpdate(): Boolean = prefs.getBoolean("packageVersionUpdate", false)

    @JvmStatic
    fun setPackageVersionUpdate(updated: Boolean) = prefs.edit().putBoolean("packageVersionUpdate", updated).apply()

    /** The SEO stats saved as JSON under the video's key, or null. */
    @JvmStatic
    fun getStoredSeoStats(key: String?): VideoSeoStats? =
        prefs.getString(key, null)?.let { Gson().fromJson(it, VideoSeoStats::class.java) }

    @JvmStatic
    fun setCoinsOfUserOnTextView(textView: TextView) {
        // Shows 0 when no coins were saved.
        textView.text = prefs.getInt("userCoins", 0).toString()
    }

    /** Shows the signed-in user's coins, or the saved ones while no user is loaded. */
    @JvmStatic
    fun refreshBalance(users: List<UserOnLogin>?, textView: TextView) {
        // Only the first user of a non-empty list is shown. A null list and an empty list both
        // fall back to the stored coins.
        if (users.isNullOrEmpty()) setCoinsOfUserOnTextView(textView) else textView.text = users[0].coinsBalance.toString()
    }

    /**
     * Same behaviour as refreshBalance under a second name.
     */
    @JvmStatic
    fun loadUserOnLogin(users: List<UserOnLogin>?, textView: TextView) = refreshBalance(users, textView)
}
