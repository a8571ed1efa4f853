/*
 * Lists purchasable packages in a RecyclerView, choosing one of four holder layouts from each
 * package's product category and filling prices through asynchronous currency conversion
 * callbacks. getItemViewType maps a category to a number, onCreateViewHolder inflates a layout for
 * that number, and onBindViewHolder picks its branch by the holder's class rather than by the
 * number. Tapping a card hands the package to a click listener built with this adapter.
 * showCustomSheet opens a bottom sheet and stores its views in this adapter's fields, which later
 * listeners and PurchaseRunnable read together with searchQuery, couponCode and mode. The sheet
 * view fields stay null until showCustomSheet has run.
 */
package app.seo.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.fenlatro.follow.R;
import app.fenlatro.follow.adModels.PackageInfos;
import app.fenlatro.follow.customsManager.AppHelperUtils;
import app.fenlatro.follow.customsManager.ClickActionListener;
import app.fenlatro.follow.customsManager.CurrencyRates;

import callbacks.IndexedCallback;
import androidx.core.content.ContextCompat;
import app.support.TaskHolder;
import app.tasks.ChannelCallback;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class PackageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public RecyclerView recyclerView;
    public EditText searchField;
    public MaterialButton confirmButton;
    public TextView titleView;
    public ImageView closeButton;
    /**
     * Link text that PurchaseRunnable compares with already-added links and sends with the
     * purchase request; nothing in this class assigns it.
     */
    public String searchQuery;
    /**
     * Main bottom sheet, replaced on each showCustomSheet call. ActionClickListener dismisses it
     * for any mode other than 0 or 1, and PurchaseRunnable passes it to the link request.
     */
    public BottomSheetDialog sheet;
    /**
     * Dismissed by ActionClickListener mode 1; this class never assigns it.
     */
    public BottomSheetDialog secondarySheet;
    /**
     * Final and set to 1 by the only constructor, so PurchaseRunnable always sends the string "1"
     * for it.
     */
    public final int mode;
    /**
     * Starts as an empty string and is forwarded by PurchaseRunnable with the purchase request.
     */
    public String couponCode;
    public final Context context;
    public final Activity activity;
    /**
     * Entries are cast to PackageInfos on every access. The list reference is held as given, so
     * changes to it reach the view only after a notify call.
     */
    public final List items;
    public final TaskHolder callback;

    public PackageListAdapter(Context context, Activity activity, List packageInfos, TaskHolder callback) {
        this.mode = 1;
        this.couponCode = "";
        this.context = context;
        this.activity = activity;
        this.items = packageInfos;
        this.callback = callback;
    }

    // keeps only digits and dots; anything unparsable counts as 0
    public static double parsePrice(Object value) {
        try {
            // Example: " $4.99 " filters to "4.99" and parses to 4.99, while "1.2.3" passes the
            // filter but throws in parseDouble and falls through to 0. A null value becomes "null"
            // and filters to empty.
            String clean = String.valueOf(value).trim().replaceAll("[^0-9.]", "");
            // An empty filtered string, such as from "free", skips parsing and returns 0.
            if (!clean.isEmpty()) return Double.parseDouble(clean);
        } catch (Exception ignored) {}
        return 0d;
    }

    /**
     * Builds and shows a fresh bottom sheet for one package and stores its views in this adapter's
     * fields so the listeners created here can reach them. The sheet is shown before its views are
     * looked up.
     */
    public final void showCustomSheet(PackageInfos pkg, String pkgType) {
        this.sheet = new BottomSheetDialog(this.context);

        // The window's decor root is used only as the parent for layout params, since attach is
        // false. requireNonNull throws if the dialog has no window.
        View bottomSheet = LayoutInflater.from(this.context).inflate(R.layout.custom_package_sheet, ((ViewGroup) Objects.requireNonNull(this.sheet.getWindow()).getDecorView().getRootView()), false);
        this.sheet.setContentView(bottomSheet);
        this.sheet.show();

        // The same list object goes to both the ChannelCallback started below and the confirm
        // listener, so they work on one shared list.
        final ArrayList videoLinksList = new ArrayList();

        this.closeButton = bottomSheet.findViewById(R.id.closeButton);
        this.searchField = bottomSheet.findViewById(R.id.searchField);
        this.confirmButton = bottomSheet.findViewById(R.id.confirmButton);
        this.titleView = bottomSheet.findViewById(R.id.packageTitle);
        this.recyclerView = bottomSheet.findViewById(2131296981);
        // targetView is written only in the switch below; a type matching no case leaves the
        // layout's own text, and a missing id would make setText throw.
        TextView targetView = bottomSheet.findViewById(2131297221);

        // The title is visible only for "views" and "likes". Every other type hides it.
        if (pkgType.equals("views") || pkgType.equals("likes")) {
            this.titleView.setVisibility(View.VISIBLE);
        } else {
            this.titleView.setVisibility(View.GONE);
        }

        // The network check starts before the confirm and close listeners are attached.
        AppHelperUtils.checkNetworkThen(this.context, new ChannelCallback(3, this, videoLinksList));

        switch (pkgType) {
            case "custom":
                targetView.setText(pkg.getPackageTitle());
                break;
            case "likes":
                // For likes, a non-empty custom target only switches the suffix string; the number
                // shown is the like count in both cases.
                targetView.setText(!pkg.getTargetCustom().isEmpty()
                        ? pkg.getTargetLikes() + " " + this.context.getString(2131820717)
                        : pkg.getTargetLikes() + " " + this.context.getString(2131820891));
                break;
            case "views":
                targetView.setText(pkg.getTargetViews() + " " + this.context.getString(2131821289));
                break;
            case "subscribers":
                targetView.setText(pkg.getTargetSubscribers() + " " + this.context.getString(2131821228));
                break;
            default:
                break;
        }

        // The confirm listener gets this adapter, the shared list, the type and the package, so it
        // can read the sheet fields stored above.
        this.confirmButton.setOnClickListener(new ClickActionListener(this, videoLinksList, pkgType, pkg));

        // Mode 2 falls into ActionClickListener's default branch, which dismisses this sheet.
        this.closeButton.setOnClickListener(new ActionClickListener(this, 2));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int i) {
        // Category to type: coins 0, account 1, subscribers 2, views 3, likes 4, custom 5, diamond
        // 6, anything else -1. A null category throws in the string switch.
        PackageInfos info = (PackageInfos) this.items.get(i);
        String category = info.getPackageProductCategory();
        switch (category) {
            case "account":
                return 1;
            case "diamond":
                return 6;
            case "likes":
                return 4;
            case "custom":
                return 5;
            case "subscribers":
                return 2;
            case "views":
                return 3;
            case "coins":
                return 0;
            default:
                return -1;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder v, int pos) {
        // The branch is chosen by holder class. Inside the custom and diamond branches the
        // category is checked again, and a mismatch leaves the holder as it was.
        PackageInfos pkg = (PackageInfos) this.items.get(pos);
        String category = pkg.getPackageProductCategory();
        Context ctx = this.context;

        if (v instanceof SpinHolder) {
            SpinHolder h = (SpinHolder) v;

            h.icon.setImageResource(R.drawable.ic_coins);
            // A product hash containing "spin" shows the title with the animation; any other hash
            // shows the coin count with the icon. Both branches set all four visibilities, so a
            // recycled holder keeps nothing from the previous item.
            boolean isSpin = pkg.getPackageProductHash().contains("spin");
            ImageView iconView = h.icon;
            TextView textView = h.titleView;
            LottieAnimationView animation = h.spinAnimation;
            if (isSpin) {
                h.coinsView.setVisibility(View.GONE);
                iconView.setVisibility(View.GONE);
                animation.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);

                textView.setText(pkg.getPackageTitle());

                // Only frames 0 to 102 play, and playAnimation restarts that range on every bind.
                animation.setMinAndMaxFrame(0, 102);
                animation.playAnimation();
            } else {
                TextView coinsView = h.coinsView;
                coinsView.setVisibility(View.VISIBLE);
                iconView.setVisibility(View.VISIBLE);

                animation.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
                coinsView.setText(pkg.getPackageCoins() + " " + ctx.getString(R.string.freecoins));
            }
            // An unparsable sale price gives 0, and 0 is still sent for conversion.
            double price = parsePrice(pkg.getSalePrice());

            h.priceView.setText(ctx.getString(R.string.custom_amount));

            // The converted amount is delivered asynchronously to an IndexedCallback holding this
            // holder, after custom_amount has already been shown.
            CurrencyRates.convertAmountAsync(ctx, price, new IndexedCallback(h, 26));

            h.card.setOnClickListener(new TutorialClickListener(this, pkg, 1));
        } else if (v instanceof CustomHolder) {
            CustomHolder h = (CustomHolder) v;

            if (category.equals("custom")) {
                h.titleView.setText(pkg.getPackageTitle());
                String description = pkg.getPackageDescription();
                CardView cardView = h.card;
                // Descriptions over 42 characters keep the first 42 plus "..", so a 50-character
                // text shows as 44 characters; 42 or fewer show unchanged.
                if (description.length() > 42) {
                    h.descriptionView.setText(description.substring(0, 42) + "..");
                } else {
                    h.descriptionView.setText(description);
                }
                // Custom cards use the four-argument listener with mode 1, while bundle cards
                // below use the three-argument form.
                cardView.setOnClickListener(new PackageClickListener(this, pkg, category, 1));
            }
        } else if (!(v instanceof BundleHolder)) {
            if (!(v instanceof DiamondHolder)) {
                return;
            }

            DiamondHolder h = (DiamondHolder) v;
            // A DiamondHolder given a non-diamond item is left untouched.
            if (category.equals("diamond")) {
                h.icon.setImageResource(R.drawable.item_diamond);
                TextView textView = h.titleView;
                textView.setVisibility(View.VISIBLE);
                h.icon.setVisibility(View.VISIBLE);
                h.spinAnimation.setVisibility(View.GONE);
                h.subtitleView.setVisibility(View.GONE);

                textView.setText(pkg.getPackageTitle() + " " + ctx.getString(R.string.freediamond));

                double price = parsePrice(pkg.getSalePrice());

                h.priceView.setText(ctx.getString(R.string.custom_amount));

                CurrencyRates.convertAmountAsync(ctx, price, new IndexedCallback(h, 27));

                h.card.setOnClickListener(new TutorialClickListener(this, pkg, 0));
            }
            return;
        } else {
            BundleHolder h = (BundleHolder) v;
            // Only bundle_pack_1 hides the bundle badge; every other hash shows it, and it is set
            // on each bind so recycled holders follow the item.
            if (pkg.getPackageProductHash().equals("bundle_pack_1")) {
                h.bundleBadge.setVisibility(View.GONE);
            } else {
                h.bundleBadge.setVisibility(View.VISIBLE);
            }

            TextView newPriceView = h.priceView;
            TextView oldPriceView = h.oldPriceView;

            // On medium screens the new price moves up 5dp and the old price gets a 3dp end
            // margin. At density 2.0 that is -10px and 6px; the int cast truncates toward zero, so
            // -7.5px at density 1.5 becomes -7.
            if (AppHelperUtils.isMediumScreen(ctx)) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) newPriceView.getLayoutParams();

                int marginInDp = -5;

                int marginInPx = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        marginInDp,
                        ctx.getResources().getDisplayMetrics()
                );
                params.topMargin = marginInPx;
                newPriceView.setLayoutParams(params);

                ViewGroup.MarginLayoutParams oldPriceParams = (ViewGroup.MarginLayoutParams) oldPriceView.getLayoutParams();

                int oldPriceMarginInDp = 3;

                int oldPriceMarginInPx = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        oldPriceMarginInDp,
                        ctx.getResources().getDisplayMetrics()
                );
                oldPriceParams.setMarginEnd(oldPriceMarginInPx);
                oldPriceView.setLayoutParams(oldPriceParams);
            }

            ImageView iconView = h.icon;
            TextView titleView = h.titleView;
            CardView cardView = h.card;

            // Sets icon and title per category; custom and any unknown category leave both as the
            // recycled holder had them.
            switch (category) {
                case "account":
                    iconView.setImageResource(R.drawable.ic_youtube);
                    iconView.setColorFilter(Color.parseColor("#0077FF"));
                    titleView.setText(pkg.getPackageTitle());
                    // INVISIBLE keeps the old-price view's space, while GONE removes the new
                    // price.
                    oldPriceView.setVisibility(View.INVISIBLE);
                    newPriceView.setVisibility(View.GONE);
                    h.badge2.setVisibility(View.GONE);
                    h.badge1.setVisibility(View.GONE);
                    cardView.setCardBackgroundColor(ContextCompat.getColor(ctx, R.color.cardBg));

                    // The title is read back from the view so truncation applies to the text just
                    // set: over 23 characters on medium screens, otherwise over 42, keeps that
                    // many plus "..". A 30-character title becomes 25 characters on a medium
                    // screen and stays whole elsewhere.
                    String text = titleView.getText().toString();

                    if (AppHelperUtils.isMediumScreen(ctx)) {
                        if (text.length() > 23) {
                            String truncTitle = text.substring(0, 23) + "..";
                            titleView.setText(truncTitle);
                        }
                    } else if (text.length() > 42) {
                        String truncTitle = text.substring(0, 42) + "..";
                        titleView.setText(truncTitle);
                    }
                    break;
                case "views":
                    iconView.setImageResource(R.drawable.ic_views);
                    titleView.setText("x " + pkg.getTargetViews());
                    break;
                case "likes":
                    iconView.setImageResource(R.drawable.ic_likes);
                    titleView.setText("x " + pkg.getTargetLikes());
                    // A non-empty custom target replaces both the icon and the count set just
                    // above, so such likes packages show the chat icon and the custom value.
                    if (!pkg.getTargetCustom().isEmpty()) {
                        iconView.setImageResource(R.drawable.ic_chat);
                        titleView.setText("x " + pkg.getTargetCustom());
                    }
                    break;
                case "subscribers":
                    iconView.setImageResource(R.drawable.ic_follow);
                    titleView.setText("x " + pkg.getTargetSubscribers());
                    break;
                default:
                    break;
            }
            // Runs for every category except custom and account, unknown ones included.
            if (!category.equals("custom") && !category.equals("account")) {
                // An account card hides the prices and badges and sets its own background, so a
                // reused holder gets them back here.
                oldPriceView.setVisibility(View.VISIBLE);
                newPriceView.setVisibility(View.VISIBLE);
                h.badge1.setVisibility(View.VISIBLE);
                h.badge2.setVisibility(View.VISIBLE);
                cardView.setCardBackgroundColor(ContextCompat.getColor(ctx, R.color.card_background));
                // strike through the old price
                oldPriceView.setPaintFlags(oldPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                // An unparsable sale price gives 0 here, which is still converted and shown.
                double newPrice = parsePrice(pkg.getSalePrice());

                newPriceView.setText(ctx.getString(R.string.custom_amount));

                // TextSetter mode 0 writes priceView and mode 1 writes oldPriceView, each
                // replacing the custom_amount text set just before it.
                CurrencyRates.convertAmountAsync(ctx, newPrice, new TextSetter(h, 0));
                // The old price comes from calculateEarnings on the "$"-prefixed sale price and
                // the discount percentage, not from parsePrice.
                double oldPrice = AppHelperUtils.calculateEarnings("$" + pkg.getSalePrice(), pkg.getDiscountPercentage());

                oldPriceView.setText(ctx.getString(R.string.custom_amount));

                CurrencyRates.convertAmountAsync(ctx, oldPrice, new TextSetter(h, 1));

                // A discount of 20 reads "20% " followed by the bundleoff string.
                String percentage = pkg.getDiscountPercentage() + "% " + ctx.getString(R.string.bundleoff);
                h.discountView.setText(percentage);
            }
            cardView.setOnClickListener(new PackageClickListener(this, category, pkg));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only 0, 5 and 6 get their own layouts; types 1 to 4 and -1 all use the bundle card,
        // which is why onBindViewHolder tells holders apart by class.
        if (viewType == 0) {
            View v = LayoutInflater.from(context).inflate(R.layout.spin_card, parent, false);
            SpinHolder holder = new SpinHolder(v);
            // In the spin card the valueView id feeds coinsView, while the diamond card maps the
            // same id to titleView and the titleView id to subtitleView.
            holder.coinsView = v.findViewById(R.id.valueView);
            holder.priceView = v.findViewById(R.id.priceView);
            holder.card = v.findViewById(R.id.spinCard);
            holder.icon = v.findViewById(R.id.icon);
            holder.spinAnimation = v.findViewById(R.id.spinAnimation);
            holder.titleView = v.findViewById(R.id.titleView);
            return holder;
        } else if (viewType == 5) {
            View v = LayoutInflater.from(context).inflate(R.layout.custom_card, parent, false);
            CustomHolder holder = new CustomHolder(v);
            holder.titleView = v.findViewById(R.id.customTitle);
            holder.descriptionView = v.findViewById(R.id.customDescription);
            holder.card = v.findViewById(R.id.customCard);
            v.findViewById(R.id.customBadge);
            return holder;
        } else if (viewType == 6) {
            View v = LayoutInflater.from(context).inflate(R.layout.diamond_card, parent, false);
            DiamondHolder holder = new DiamondHolder(v);
            holder.titleView = v.findViewById(R.id.valueView);
            holder.priceView = v.findViewById(R.id.priceView);
            // The diamond layout uses the spinCard id for its card.
            holder.card = v.findViewById(R.id.spinCard);
            holder.icon = v.findViewById(R.id.icon);
            holder.spinAnimation = v.findViewById(R.id.spinAnimation);
            holder.subtitleView = v.findViewById(R.id.titleView);
            return holder;
        } else {
            View v = LayoutInflater.from(context).inflate(R.layout.bundle_pack_card, parent, false);

            BundleHolder holder = new BundleHolder(v);
            holder.titleView = v.findViewById(R.id.title);
            holder.priceView = v.findViewById(R.id.bundlePrice);
            holder.oldPriceView = v.findViewById(R.id.bundleOldPrice);
            holder.discountView = v.findViewById(R.id.discountText);
            holder.icon = v.findViewById(R.id.icon);
            holder.card = v.findViewById(R.id.bundleCard);
            holder.bundleBadge = v.findViewById(R.id.bundleBadge);
            holder.badge1 = v.findViewById(R.id.badge1);
            holder.badge2 = v.findViewById(R.id.badge2);

            return holder;
        }
    }
}
