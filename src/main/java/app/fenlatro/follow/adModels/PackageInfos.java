/*
 * Describes a purchasable package and lets Android pass it between components as a Parcelable.
 * writeToParcel flattens the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order. Parcel values carry no field names, so the two
 * sequences must stay matched; one mismatch shifts every later read. The only constructor takes a
 * Parcel.
 */
package app.fenlatro.follow.adModels;

import android.os.Parcel;
import android.os.Parcelable;

public class PackageInfos implements Parcelable{
    int packageCoins;
    double saleAmount;
    int discountPercentage;
    String packageTitle;
    String completeDuration;
    String targetSubscribers;
    String targetViews;
    String targetLikes;
    String targetWatchHour;
    String targetCustom;
    String watchTutorialLink;
    String packageDescription;
    String packageProductCategory;
    String packageProductHash;

    /**
     * Reads title, hash, discount int, category, description, five target strings, tutorial link,
     * duration, coins int, then sale amount double, exactly as writeToParcel writes them. A new
     * field must be inserted at the same position in both methods.
     */
    public PackageInfos(Parcel parcel) {
        packageTitle = parcel.readString();
        packageProductHash = parcel.readString();
        discountPercentage = parcel.readInt();
        packageProductCategory = parcel.readString();
        packageDescription = parcel.readString();
        targetSubscribers = parcel.readString();
        targetViews = parcel.readString();
        targetLikes = parcel.readString();
        targetWatchHour = parcel.readString();
        targetCustom = parcel.readString();
        watchTutorialLink = parcel.readString();
        completeDuration = parcel.readString();
        packageCoins = parcel.readInt();
        saleAmount = parcel.readDouble();
    }
    /**
     * The framework finds this static field by name to rebuild instances; createFromParcel
     * delegates to the Parcel constructor and newArray returns an array of nulls of the requested
     * size.
     */
    public static final Creator<PackageInfos> CREATOR = new Creator<PackageInfos>() {
        @Override
        public PackageInfos createFromParcel(Parcel parcel) {
            return new PackageInfos(parcel);
        }

        @Override
        public PackageInfos[] newArray(int size) {
            return new PackageInfos[size];
        }
    };

    public String getCompleteDuration() {
        return completeDuration;
    }

    public int getDiscountPercentage(){
        return discountPercentage;
    }
    public int getPackageCoins() {
        return packageCoins;
    }
    public String getPackageDescription(){
        return packageDescription;
    }

    public String getPackageProductCategory() {
        return packageProductCategory;
    }

    public String getPackageProductHash() {
        return packageProductHash;
    }
    public String getPackageTitle() {
        return packageTitle;
    }

    /**
     * Getter name differs from the field it returns, saleAmount.
     */
    public double getSalePrice() {
        return saleAmount;
    }

    public String getTargetCustom() {
        return targetCustom;
    }

    public String getTargetLikes() {
        return targetLikes;
    }
    public String getTargetSubscribers() {
        return targetSubscribers;
    }

    public String getTargetViews() {
        return targetViews;
    }

    public String getTargetWatchHour() {
        return targetWatchHour;
    }

    public String getWatchTutorialLink() {
        return watchTutorialLink;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This order is the contract with the Parcel constructor; for example, writing category
        // before the discount int would make the reader take a string slot as the int.
        parcel.writeString(packageTitle);
        parcel.writeString(packageProductHash);
        parcel.writeInt(discountPercentage);
        parcel.writeString(packageProductCategory);
        parcel.writeString(packageDescription);
        parcel.writeString(targetSubscribers);
        parcel.writeString(targetViews);
        parcel.writeString(targetLikes);
        parcel.writeString(targetWatchHour);
        parcel.writeString(targetCustom);
        parcel.writeString(watchTutorialLink);
        parcel.writeString(completeDuration);
        parcel.writeInt(packageCoins);
        parcel.writeDouble(saleAmount);
    }
}
