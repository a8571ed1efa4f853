/*
 * Holds one event record: numeric id, title, category, start and end stamps kept as strings,
 * status, two product hash strings, and a countdown split into seconds, minutes, hours and days.
 * Every field is public and also has a getter, so callers may read or assign directly. Nothing
 * here computes the countdown parts or checks them against the start and end strings; they are
 * stored exactly as passed.
 */
package app.fenlatro.follow.adModels;

public class MonetizationEventInfo {
    public int eventId;
    public String eventCategory;
    public String eventTitle;
    public String eventStartAt;
    public String eventEndAt;
    public String eventStatus;
    public String productHash1Entry;
    public String productHash100Entry;
    public int minutesRemaining;
    public int hoursRemaining;
    public int daysRemaining;
    public int secondsRemaining;
    /**
     * Parameter order differs from field order: title comes before category, and seconds comes
     * before minutes, hours and days. Swapping the two title/category Strings or any of the four
     * ints still compiles, so callers must follow this signature rather than the field list.
     */
    public MonetizationEventInfo(int event_id, String event_title, String event_category, String event_start_at, String event_end_at, String event_status, String product_hash_1_entry, String product_hash_100_entry, int seconds_remaining, int minutes_remaining, int hours_remaining, int days_remaining) {
        this.eventId = event_id;
        this.eventTitle = event_title;
        this.eventCategory = event_category;
        this.eventStartAt = event_start_at;
        this.eventEndAt = event_end_at;
        this.eventStatus = event_status;
        this.productHash1Entry = product_hash_1_entry;
        this.productHash100Entry = product_hash_100_entry;
        this.minutesRemaining = minutes_remaining;
        this.hoursRemaining = hours_remaining;
        this.daysRemaining = days_remaining;
        this.secondsRemaining = seconds_remaining;
    }

    /**
     * Leaves every int at 0 and every String null until the public fields are assigned.
     */
    public MonetizationEventInfo() {

    }

    public int getDaysRemaining() {
        return daysRemaining;
    }

    public String getEventCategory() {
        return eventCategory;
    }

    public String getEventEndAt() {
        return eventEndAt;
    }

    public int getEventId() {
        return eventId;
    }

    public String getEventStartAt() {
        return eventStartAt;
    }

    public String getEventStatus() {
        return eventStatus;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public int getHoursRemaining() {
        return hoursRemaining;
    }

    public int getMinutesRemaining() {
        return minutesRemaining;
    }

    public String getProductHash100Entry() {
        return productHash100Entry;
    }

    public String getProductHash1Entry() {
        return productHash1Entry;
    }

    public int getSecondsRemaining() {
        return secondsRemaining;
    }
}
