/*
 * Holds one order record: user, order and purchase ids, product and package details, amounts,
 * several status strings, per-kind targets and numeric progress values. All values arrive through
 * a single 23-argument constructor and are read back through getters; there are no setters.
 * Amounts, quantities and the targets are kept as strings, while start point, remaining target and
 * target count are ints, so callers parse the strings themselves.
 */
package app.fenlatro.follow.adModels;

public class HandleOrderInfo {

    /**
     * Not a constructor argument and never assigned here, so getPlatformName returns null unless
     * same-package code sets the field.
     */
    String platformName;

    int userId;
    int subscriberOrderId;
    int purchaseId;
    String gpaOrderId;
    String productHash;
    String productCategory;
    String packageTitle;
    String purchaseAmount;
    String purchaseQuantity;
    String userChannelLink;
    String orderCreatedAt;
    /**
     * Three separate status strings sit side by side, and nothing here links or checks them
     * against each other.
     */
    String status;
    String purchaseStatus;
    String orderCancelReason;
    String orderStatus;
    String targetSubscribers;
    String targetViews;
    String targetLikes;
    String targetWatchHour;
    String targetCustom;

    /**
     * Plain ints copied from the constructor; nothing here computes one from the others.
     */
    int orderStartPoint;
    int orderRemainsTarget;

    int targetCount;

    /**
     * Argument order must match exactly. Most arguments are strings, so passing orderStatus where
     * status belongs still compiles and silently swaps the two fields.
     */
    public HandleOrderInfo(int userId, int subscriberOrderId, int purchaseId, String gpaOrderId, String productHash, String productCategory, String packageTitle, String purchaseAmount, String purchaseQuantity, String userChannelLink, String orderCreatedAt, String status, String purchaseStatus, String orderCancelReason, String orderStatus, String targetSubscribers, String targetViews, String targetLikes, String targetWatchHour, String targetCustom, int orderStartPoint, int orderRemainsTarget, int targetCount) {
        this.userId = userId;
        this.subscriberOrderId = subscriberOrderId;
        this.purchaseId = purchaseId;
        this.gpaOrderId = gpaOrderId;
        this.productHash = productHash;
        this.productCategory = productCategory;
        this.packageTitle = packageTitle;
        this.purchaseAmount = purchaseAmount;
        this.purchaseQuantity = purchaseQuantity;
        this.userChannelLink = userChannelLink;
        this.orderCreatedAt = orderCreatedAt;
        this.status = status;
        this.purchaseStatus = purchaseStatus;
        this.orderCancelReason = orderCancelReason;
        this.orderStatus = orderStatus;
        this.targetSubscribers = targetSubscribers;
        this.targetViews = targetViews;
        this.targetLikes = targetLikes;
        this.targetWatchHour = targetWatchHour;
        this.targetCustom = targetCustom;
        this.orderStartPoint = orderStartPoint;
        this.orderRemainsTarget = orderRemainsTarget;
        this.targetCount = targetCount;
    }



    public String getGpaOrderId() {
        return gpaOrderId;
    }

    public String getOrderCancelReason() {
        return orderCancelReason;
    }

    public String getOrderCreatedAt() {
        return orderCreatedAt;
    }

    public int getOrderRemainsTarget() {
        return orderRemainsTarget;
    }

    public int getOrderStartPoint() {
        return orderStartPoint;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getPackageTitle() {
        return packageTitle;
    }

    public String getPlatformName() {
        return platformName;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public String getProductHash() {
        return productHash;
    }

    /**
     * Returned as the raw string; the caller must turn it into a number.
     */
    public String getPurchaseAmount() {
        return purchaseAmount;
    }

    public int getPurchaseId() {
        return purchaseId;
    }

    public String getPurchaseQuantity() {
        return purchaseQuantity;
    }

    public String getPurchaseStatus() {
        return purchaseStatus;
    }

    public String getStatus() {
        return status;
    }

    public int getSubscriberOrderId() {
        return subscriberOrderId;
    }

    public int getTargetCount() {
        return targetCount;
    }

    /**
     * One of five target strings; each is stored on its own and may be null.
     */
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

    public String getUserChannelLink() {
        return userChannelLink;
    }

    public int getUserId() {
        return userId;
    }
}
