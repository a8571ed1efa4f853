/*
 * Handles clicks on package cards and on the buttons in a package detail sheet. The action depends
 * on the mode given at construction, and state is shared through the PackageListAdapter
 * controller. Mode 0 either starts checkout through controller.callback, passing the tutorial link
 * parsed as an int together with controller.searchQuery, or asks the controller for its purchase
 * sheet. Mode 1 builds a full-height bottom sheet describing the package, stores it in
 * controller.secondarySheet and wires its buy button back to a mode 0 listener. Any other mode
 * opens the purchase sheet for the views, likes and subscribers types.
 */
package app.seo.ui;

import android.content.res.Resources;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.fenlatro.follow.R;
import app.fenlatro.follow.adModels.PackageInfos;
import app.fenlatro.follow.customsManager.AppHelperUtils;
import app.fenlatro.follow.customsManager.CurrencyRates;

import callbacks.TextCallback;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Objects;

// Click handler for package cards and the package detail sheet
public final class PackageClickListener implements View.OnClickListener {

    public final PackageListAdapter controller;
    public final int mode;
    public final String packageType;
    public final PackageInfos packageInfo;

    /**
     * Both constructors take the same values but in a different order: this one takes packageInfo
     * before packageType, plus an explicit mode.
     */
    public PackageClickListener(PackageListAdapter controller, PackageInfos packageInfo, String packageType, int mode)
    {
        this.mode=mode;
        this.controller = controller;
        this.packageInfo = packageInfo;
        this.packageType = packageType;
    }
    /**
     * Fixes mode at 2, which reaches the default branch of onClick.
     */
    public PackageClickListener(PackageListAdapter controller,  String packageType, PackageInfos packageInfo) {
        this.mode=2;
        this.controller = controller;
        this.packageType = packageType;
        this.packageInfo = packageInfo;

    }

    @Override
    public final void onClick(View view) {

        switch (mode)
        {
            case 0->{
                // A null product hash throws NullPointerException at contains. A hash containing
                // seo or premium_gifts goes straight to checkout, and any other hash opens the
                // controller's purchase sheet.
                String platform = packageInfo.getPackageProductHash();

                if (platform.contains("seo") || platform.contains("premium_gifts"))
                {
                    if (platform.contains("premium_gifts")) {
                        // Integer.parseInt throws NumberFormatException when the tutorial link is
                        // not a plain integer. searchQuery reflects a search only after
                        // FieldSubmitListener has stored one.
                        int videoId = Integer.parseInt(packageInfo.getWatchTutorialLink());
                        String videoUrl = controller.searchQuery;
                        controller.callback.startCheckout(videoId, 1, videoUrl);
                    }
                    else {
                        int videoId = Integer.parseInt(packageInfo.getWatchTutorialLink());
                        String videoUrl = controller.searchQuery;
                        controller.callback
                                .startCheckout(videoId, 1, videoUrl);
                    }
                }
                else{
                    controller.showCustomSheet(packageInfo, packageType);
                }
            }
            case 1->{
                // Each click builds a new dialog and overwrites controller.secondarySheet, so that
                // field refers only to the most recent sheet.
                controller.secondarySheet = new BottomSheetDialog(controller.context);

                Window window = Objects.requireNonNull(controller.secondarySheet
                        .getWindow());
                // The decor view's root only gives the inflated layout its layout params;
                // attachToRoot is false, so setContentView below does the attaching.
                ViewGroup containerRoot = (ViewGroup) window.getDecorView().getRootView();

                LayoutInflater inflater = LayoutInflater.from(controller.context);
                View sheetView = inflater.inflate(
                        2131492926,
                        containerRoot,
                        false
                );

                controller.secondarySheet.setContentView(sheetView);

                // The parent exists only after setContentView. It is the sheet container that
                // BottomSheetBehavior.from needs, because the behavior is read from that view's
                // layout params.
                View bottomSheetView = (View) sheetView.getParent();
                BottomSheetBehavior<View> behavior = BottomSheetBehavior
                        .from(bottomSheetView);
                // Skipping the collapsed state and using the full screen height as the peek height
                // makes the sheet open fully expanded instead of stopping at a partial height.
                behavior.setSkipCollapsed(true);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.setPeekHeight(
                        Resources.getSystem().getDisplayMetrics().heightPixels
                );

                controller.secondarySheet.show();


                // The button is stored on the controller rather than locally, and it gets its
                // listener at the end of this branch.
                controller.closeButton = sheetView.findViewById(R.id.closeButton);

                TextView boTitle = sheetView.findViewById(R.id.titleText);
                TextView boDesc = sheetView.findViewById(R.id.descText);
                TextView boDiscount = sheetView.findViewById(R.id.discountText);

                TextView boWatchHour = sheetView.findViewById(R.id.watchHoursValue);
                TextView boSubscriber = sheetView.findViewById(R.id.subscriberValue);
                TextView boViews = sheetView.findViewById(R.id.viewsValue);
                TextView boCustom = sheetView.findViewById(R.id.customValue);
                TextView boCoins = sheetView.findViewById(R.id.coinsValue);
                TextView boDuration = sheetView.findViewById(R.id.durationValue);
                View boWatchHourC = sheetView.findViewById(R.id.watchHoursContainer);
                View boViewsC = sheetView.findViewById(R.id.viewsContainer);
                View boSubscriberC = sheetView.findViewById(R.id.subscriberContainer);
                View boCoinsC = sheetView.findViewById(R.id.coinsContainer);
                View boCustomC = sheetView.findViewById(R.id.customContainer);
                View boDurationC = sheetView.findViewById(R.id.durationContainer);
                TextView salePrice = sheetView.findViewById(R.id.salePrice);
                TextView strikePrices = sheetView.findViewById(R.id.strikePrice);
                TextView offerDis = sheetView.findViewById(R.id.offerDis);

                CardView boCancelC = sheetView.findViewById(R.id.cancelContainer);
                CardView boBuynowC = sheetView.findViewById(R.id.buynowContainer);

                LinearLayout boWatchHourS = sheetView.findViewById(R.id.llhours);
                LinearLayout boViewsS = sheetView.findViewById(R.id.llviews);
                LinearLayout boSubscriberS = sheetView.findViewById(R.id.llsubscribers);
                LinearLayout boCoinsS = sheetView.findViewById(R.id.llcoins);
                LinearLayout boCustomS = sheetView.findViewById(R.id.llcustoms);
                LinearLayout boDurationS = sheetView.findViewById(R.id.lldurations);

                String pTitle = packageInfo.getPackageTitle();
                String pDesc = packageInfo.getPackageDescription();

                int pDiscount = packageInfo.getDiscountPercentage();
                int pCoins = packageInfo.getPackageCoins();
                String pWatchHour = packageInfo.getTargetWatchHour();
                String pSubscriber = packageInfo.getTargetSubscribers();
                String pViews = packageInfo.getTargetViews();
                String pCustom = packageInfo.getTargetCustom();
                String pDuration = packageInfo.getCompleteDuration();

                // Each detail row has a value container and a separate layout, and an empty string
                // or zero coins hides both. These getters must not return null, because isEmpty
                // would then throw.
                if(pWatchHour.isEmpty()){boWatchHourC.setVisibility(View.GONE);boWatchHourS.setVisibility(View.GONE);}
                if(pSubscriber.isEmpty()){boSubscriberC.setVisibility(View.GONE);boSubscriberS.setVisibility(View.GONE);}
                if(pViews.isEmpty()){boViewsC.setVisibility(View.GONE);boViewsS.setVisibility(View.GONE);}
                if(pCustom.isEmpty()){boCustomC.setVisibility(View.GONE);boCustomS.setVisibility(View.GONE);}
                if(pCoins==0){boCoinsC.setVisibility(View.GONE);boCoinsS.setVisibility(View.GONE);}
                if(pDuration.isEmpty()){boDurationC.setVisibility(View.GONE);boDurationS.setVisibility(View.GONE);}

                boTitle.setText(pTitle);
                boDesc.setText(pDesc);

                // The text is a string resource, a space, the percentage and a percent sign, so a
                // discount of 20 ends in " 20%".
                boDiscount.setText(controller.context.getString(2131821165) + " " + pDiscount + "%");
                boWatchHour.setText(pWatchHour);
                boSubscriber.setText(pSubscriber);
                boViews.setText(pViews);
                boCustom.setText(pCustom);
                String coins = String.valueOf(pCoins);
                boCoins.setText(coins);
                boDuration.setText(pDuration);
                // A dollar sign is prefixed to the sale price string exactly as given.
                String price = "$" + packageInfo.getSalePrice();

                offerDis.setText(pDiscount+ "% " + controller.context.getString(2131821056));
                // OR-ing keeps the view's existing paint flags and adds strike-through.
                strikePrices.setPaintFlags(strikePrices.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                String discountPrice = String.valueOf(AppHelperUtils.calculateEarnings(price, pDiscount));

                // The regex strips every digit, comma, dot and whitespace, leaving only the
                // symbol. For example, a sale price of 12.50 gives price "$12.50" and
                // cleanedCurrency "$". That then becomes "$ " followed by discountPrice before
                // parsePrice reads it.
                String cleanedCurrency = price
                        .replaceAll("[\\d,.\\s]+", "")
                        .trim();

                cleanedCurrency = cleanedCurrency + " " +discountPrice;
                double localPrice = PackageListAdapter.parsePrice(cleanedCurrency);

                // Each price view first shows a string resource. The view is then handed, through
                // a TextCallback, to CurrencyRates.convertAmountAsync along with the amount to
                // convert.
                strikePrices.setText(controller.context.getString(2131820894));
                CurrencyRates.convertAmountAsync(controller.context,
                        localPrice,
                        new TextCallback(strikePrices,25));

                // The sale price is parsed from the raw value, without the dollar prefix added
                // above.
                localPrice = PackageListAdapter.parsePrice(packageInfo.getSalePrice());

                salePrice.setText(controller.context.getString(2131820894));
                CurrencyRates.convertAmountAsync(controller.context,
                        localPrice,
                        new TextCallback(salePrice, 25));

                // Attached to the buynowContainer view. It reuses this listener in mode 0, which
                // shows the tutorial or the purchase sheet.
                boBuynowC.setOnClickListener(new PackageClickListener(
                        controller, packageInfo, packageType,0));
                // Cancel and close both use ActionClickListener with the controller and differ
                // only in the int passed.
                boCancelC.setOnClickListener(new ActionClickListener(controller,0));
                controller.closeButton.setOnClickListener(new ActionClickListener(controller,1));
            }

            default -> {
                // Only these three types open the purchase sheet; any other type does nothing.
                // packageType must not be null.
                if (packageType.equals("views") || packageType.equals("likes") || packageType.equals("subscribers")) {
                    controller.showCustomSheet(packageInfo, packageType);
                }

            }
        }
    }
}
