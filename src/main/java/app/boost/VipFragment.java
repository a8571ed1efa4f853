/*
 * Shows a package store screen with three tabs, filled from a package list that
 * AppHelperUtils.loadSavedList reads when a shared-preferences key exists. onCreateView binds the
 * views, wires click listeners, and selects the tab named by the static selectedTab; that path
 * runs through selectTab and switchTab to loadPackages. For the vip tab, loadPackages calls
 * showVipPackages, which fills the header, a feature menu and, through setVIPValues, three price
 * cards. The other package tab binds a two-column grid filtered by category. The context and
 * activity fields set in onAttach are read by most methods, so onAttach and onCreateView must run
 * before the public helpers.
 */
package app.boost;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.seo.ui.MenuAdapter;
import app.seo.ui.PackageListAdapter;
import app.fenlatro.follow.R;
import app.fenlatro.follow.adModels.PackageInfos;
import app.fenlatro.follow.customsManager.AppHelperUtils;
import app.fenlatro.follow.customsManager.UserPrefs;
import app.fenlatro.listeners.PackageFilter;
import app.support.TaskHolder;

import boost.PackageCategoryFilter;
import boost.TabClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Holds references to views found in onCreateView; the public helpers read those fields directly,
 * so calling them before onCreateView hits null fields.
 */
public class VipFragment extends Fragment {


    /**
     * Static, so the chosen tab name is shared by all instances and outlives one fragment;
     * onCreateView compares it with "vip", "monetization" and "coins", and any other value selects
     * no tab.
     */
    public static String selectedTab = "vip";

    /**
     * Section shown only on the vip tab; switchTab sets it GONE on the other two.
     */
    public LinearLayout extraLayout;
    /**
     * Gets its click listener only in the monetization branch of switchTab, and only when the
     * diamond store preference is "true".
     */
    public Button diamondButton;

    /**
     * Holds the three price cards filled by setVIPValues; switchTab first makes it INVISIBLE, and
     * only the vip branch shows it again.
     */
    public CardView vipCard;
    public CardView infoCard;
    /**
     * Visible only on the monetization tab when UserPrefs.getDiamondStore() returns "true".
     */
    public CardView monetizationCard;
    /**
     * Slot 1 views show position 1 of the filtered list, slot 2 shows position 2 and slot 3 shows
     * position 0; see setVIPValues.
     */
    public TextView oldPrice1Text;
    public TextView discount1Text;
    public TextView title1Text;
    public TextView oldPrice2Text;
    public TextView title2Text;
    public TextView discount2Text;
    public TextView salePrice2Text;
    public TextView oldPrice3Text;
    public TextView title3Text;
    public TextView discount3Text;
    public TextView salePrice3Text;

    public TextView headerTitle;
    public TextView headerSubtitle;
    public TextView likesText;
    public TextView titleText;

    /**
     * onCreateView attaches click listeners to navCard1 through navCard3.
     */
    public CardView navCard1;
    public CardView navCard2;
    public CardView navCard3;
    public CardView navCard4;
    public CardView navCard5;
    public CardView navCard6;

    /**
     * The tab card currently highlighted; it is null until the first selectTab call, which then
     * has no previous tab to reset.
     */
    public CardView selectedCard = null;
    /**
     * Rotates only while the center package is described in showVipPackages; hideLoadingAnimation
     * stops and hides it.
     */
    public ImageView spinnerImage;
    public CardView vipTabCard;
    public CardView monetizationTabCard;
    public CardView coinsTabCard;

    public TextView vipTabLabel;
    public TextView monetizationTabLabel;
    public TextView coinsTabLabel;

    /**
     * Vertical list of feature lines for the selected vip package, bound in showVipPackages.
     */
    public RecyclerView itemList;
    /**
     * Grid of packages for the monetization tab; showPackageAt also binds an adapter here.
     */
    public RecyclerView packageList;
    public Context context;
    public Activity activity;
    /**
     * Set by switchTab and true only after the vip branch; onCreateView reads it to decide whether
     * to attach the scroll listener.
     */
    public boolean isVipMode = false;
    /**
     * Static and shared by all instances: setVIPValues appends one product hash per price card in
     * center, right, left order, so after a first call index 0 is the center card, 1 the right and
     * 2 the left.
     */
    public static final ArrayList productHashes = new ArrayList();

    /**
     * Appended in step with productHashes, so equal indices belong to the same package.
     */
    public static final ArrayList packageCoins = new ArrayList();

    /**
     * Picks which of the three vip packages showVipPackages describes: 0 left, 1 center (the
     * default), 2 right, matching positions in the PackageFilter(3) subset.
     */
    public int selectedIndex = 1;

    /**
     * Replaced by the saved list in loadPackages; showPackageAt filters it again, so it stays
     * empty if no saved list was found.
     */
    public List packages = new ArrayList();
    public CardView menuCard2;
    public CardView menuCard3;
    public CardView menuCard1;


    public TextView salePrice1Text;
    /**
     * Fills the three price cards from the PackageFilter(1) subset, which must hold at least three
     * entries, since get(2) throws IndexOutOfBoundsException otherwise. Each card gets a discount
     * label, a title, a sale price and a struck-through old price, and the package's hash and
     * coins are appended to the static lists.
     */
    private void setVIPValues(List<PackageInfos> vipPackageInfos) {
        List accountPackages = (List) vipPackageInfos.stream().filter(new PackageFilter(1))
                .collect(Collectors.toList());

        PackageInfos infosCenter = (PackageInfos) accountPackages.get(1);

        // The discount label is the localized prefix, a space, then the percentage and "%": a
        // discount of 20 gives "<prefix> 20%".
        String discount = this.getString(R.string.youbooster_discount_txt) + " " + infosCenter.getDiscountPercentage() + "%";
        discount1Text.setText(discount);

        String name = infosCenter.getPackageTitle();
        // Titles longer than 11 characters break after the 11th: "Premium Account" (15 chars)
        // becomes "Premium Acc" with "ount" on a second line. Titles of 11 characters or fewer are
        // left as they are.
        if ((name.length() > 11)) {
            name = name.substring(0, 11) + "\n" + name.substring(11);
        }

        title1Text.setText(name);

        String salePrice = "$" + infosCenter.getSalePrice();
        salePrice1Text.setText(salePrice);

        // ORing in the strike-through flag keeps the view's other paint flags.
        oldPrice1Text.setPaintFlags(oldPrice1Text.getPaintFlags() | android.graphics.Paint.STRIKE_THRU_TEXT_FLAG);

        // The string passed already begins with "$", so calculateEarnings receives it with that
        // prefix along with the discount percentage.
        String oldPrice = "$" + AppHelperUtils.calculateEarnings(salePrice, infosCenter.getDiscountPercentage());
        oldPrice1Text.setText(oldPrice);

        // The center card is appended first, so it owns the first index this call adds.
        productHashes.add(infosCenter.getPackageProductHash());
        packageCoins.add(infosCenter.getPackageCoins());

        // From right
        PackageInfos infosRight = (PackageInfos) accountPackages.get(2);

        // Slot 2 repeats the same steps for position 2 of the subset, the package the existing
        // comment calls right.
        String discount2 = this.getString(R.string.youbooster_discount_txt) + " " + infosRight.getDiscountPercentage() + "%";
        discount2Text.setText(discount2);

        String name2 = infosRight.getPackageTitle();
        if ((name2.length() > 11)) {
            name2 = name2.substring(0, 11) + "\n" + name2.substring(11);
        }

        title2Text.setText(name2);

        String salePrice2 = "$" + infosRight.getSalePrice();
        salePrice2Text.setText(salePrice2);

        oldPrice2Text.setPaintFlags(oldPrice2Text.getPaintFlags() | android.graphics.Paint.STRIKE_THRU_TEXT_FLAG);

        String oldPrice2 = "$" + AppHelperUtils.calculateEarnings(salePrice2, infosRight.getDiscountPercentage());
        oldPrice2Text.setText(oldPrice2);

        productHashes.add(infosRight.getPackageProductHash());
        packageCoins.add(infosRight.getPackageCoins());

        // From left
        PackageInfos infosLeft = (PackageInfos) accountPackages.get(0);

        // Slot 3 takes position 0, so on screen the slots follow the subset order 1, 2, 0.
        String discount3 = this.getString(R.string.youbooster_discount_txt) + " " + infosLeft.getDiscountPercentage() + "%";
        discount3Text.setText(discount3);

        String name3 = infosLeft.getPackageTitle();
        if ((name3.length() > 11)) {
            name3 = name3.substring(0, 11) + "\n" + name3.substring(11);
        }

        title3Text.setText(name3);

        String salePrice3 = "$" + infosLeft.getSalePrice();
        salePrice3Text.setText(salePrice3);

        oldPrice3Text.setPaintFlags(oldPrice3Text.getPaintFlags() | android.graphics.Paint.STRIKE_THRU_TEXT_FLAG);

        String oldPrice3 = "$" + AppHelperUtils.calculateEarnings(salePrice3, infosLeft.getDiscountPercentage());
        oldPrice3Text.setText(oldPrice3);

        // This is the last append, so the left package is third in both static lists.
        productHashes.add(infosLeft.getPackageProductHash());
        packageCoins.add(infosLeft.getPackageCoins());

    }


    /**
     * Gives one card the clickable color and the other two the transparent variant, so exactly one
     * of the three passed cards stands out.
     */
    public final void highlightCard(CardView highlightedCard, CardView transparentCard1, CardView transparentCard2) {
        highlightedCard.setCardBackgroundColor(context.getColor(R.color.clickable_card_view));

        transparentCard1.setCardBackgroundColor(context.getColor(R.color.clickable_card_view_transparent));
        transparentCard2.setCardBackgroundColor(context.getColor(R.color.clickable_card_view_transparent));
    }

    /**
     * Resets three cards to plain backgrounds, the first light and the other two dark, without
     * touching any text.
     */
    public final void unhighlightCards(CardView lightCard, CardView darkCard1, CardView darkCard2) {
        lightCard.setCardBackgroundColor(context.getColor(R.color.background_light));
        darkCard1.setCardBackgroundColor(context.getColor(R.color.background_dark));
        darkCard2.setCardBackgroundColor(context.getColor(R.color.background_dark));

    }

    /**
     * Binds an adapter over the full packages list, then opens a detail sheet for the entry at
     * index within the PackageFilter(2) subset. The adapter is set even when packages is empty,
     * and then no sheet opens. A non-empty list must have more than index entries in that subset,
     * or get throws.
     */
    public final void showPackageAt(int index) {
        PackageListAdapter adapter = new PackageListAdapter(this.context,
                this.activity, packages, new TaskHolder(activity));

        packageList.setAdapter(adapter);
        if (!packages.isEmpty()) {

            List accountPackages = (List) packages.stream().filter(new PackageFilter(2)).collect(Collectors.toList());
            PackageInfos packageInfos = (PackageInfos) accountPackages.get(index);
            adapter.showCustomSheet(packageInfos, packageInfos.getPackageProductCategory());
        }
    }

    public final void hideLoadingAnimation() {
        // clearAnimation runs before hiding so the rotation stops instead of running on a hidden
        // view.
        spinnerImage.clearAnimation();
        spinnerImage.setVisibility(View.GONE);

    }

    /**
     * Finds the previous tab by comparing its id with the three tab ids and resets it to a white
     * card with black text. It then paints the new card theme blue with bold white text and
     * records it. The reset goes through the tab fields rather than through this.selectedCard
     * itself, so it relies on those fields pointing at the same views.
     */
    public final void selectTab(CardView selectedCard, TextView selectedLabel) {
        if (this.selectedCard != null) {
            if (this.selectedCard.getId() == R.id.vip_tab_card) {
                vipTabCard.setCardBackgroundColor(Color.WHITE);
                vipTabLabel.setTextColor(Color.BLACK);
            } else if (this.selectedCard.getId() == R.id.monetization_tab_card) {
                monetizationTabCard.setCardBackgroundColor(Color.WHITE);
                monetizationTabLabel.setTextColor(Color.BLACK);
            } else if (this.selectedCard.getId() == R.id.coins_tab_card) {
                coinsTabCard.setCardBackgroundColor(Color.WHITE);
                coinsTabLabel.setTextColor(Color.BLACK);
            }
        }

        selectedCard.setCardBackgroundColor(context.getColor(R.color.theme_blue));
        selectedLabel.setTextColor(Color.WHITE);
        selectedLabel.setTypeface(null,
                Typeface.BOLD);
        this.selectedCard = selectedCard;
    }

    /**
     * Colors the first label with the blue shade and makes the other two bold; it changes no
     * colors on the last two.
     */
    public final void highlightLabels(TextView textView1, TextView textView2, TextView textView3) {
        textView1.setTextColor(context.getColor(R.color.theme_blue_shade));

        textView2.setTypeface(null,
                Typeface.BOLD);
        textView3.setTypeface(null,
                Typeface.BOLD);

    }

    /**
     * Gives the first label the main theme blue and the other two the lighter shade, leaving
     * typefaces unchanged.
     */
    public final void setLabelColors(TextView textView1, TextView textView2, TextView textView3) {
        textView1.setTextColor(context.getColor(R.color.theme_blue));
        textView2.setTextColor(context.getColor(R.color.theme_blue_shade));
        textView3.setTextColor(context.getColor(R.color.theme_blue_shade));

    }

    /**
     * Puts the first label in the clickable card color and returns the other two to a normal
     * typeface.
     */
    public final void unboldLabels(TextView textView1, TextView textView2, TextView textView3) {
        textView1.setTextColor(context.getColor(R.color.clickable_card_view));

        textView2.setTypeface(null,
                Typeface.NORMAL);
        textView3.setTypeface(null,
                Typeface.NORMAL);
    }

    /**
     * Clears both adapters and hides the grid and the vip card first, so nothing from the previous
     * tab stays visible while a branch sets its own state. A tab id other than the three cases
     * leaves only that cleared state.
     */
    public final void switchTab(String targetTabId) {
        packageList.setAdapter(null);
        itemList.setAdapter(null);
        packageList.setVisibility(View.INVISIBLE);
        vipCard.setVisibility(View.INVISIBLE);

        switch (targetTabId) {
            case "vip":
                monetizationCard.setVisibility(View.GONE);
                vipCard.setVisibility(View.VISIBLE);
                packageList.setVisibility(View.INVISIBLE);
                extraLayout.setVisibility(View.VISIBLE);
                // isVipMode is set before loadPackages, so it is already true when onCreateView
                // checks it after this call.
                isVipMode = true;
                extraLayout.setVisibility(View.VISIBLE);
                infoCard.setVisibility(View.VISIBLE);
                // The "account" category sends loadPackages to showVipPackages instead of the
                // grid.
                loadPackages(this.context, "account");
                break;

            case "monetization":
                // The string comparison needs the stored value to be exactly "true"; any other
                // value hides the diamond store card.
                if (UserPrefs.getDiamondStore().equals("true")) {
                    monetizationCard.setVisibility(View.VISIBLE);
                    diamondButton.setOnClickListener(new TabClickListener(this, 0));
                } else {
                    monetizationCard.setVisibility(View.GONE);
                }
                vipCard.setVisibility(View.INVISIBLE);
                packageList.setVisibility(View.VISIBLE);
                isVipMode = false;
                // Stops the spinner that a vip view may have started.
                hideLoadingAnimation();
                extraLayout.setVisibility(View.GONE);
                infoCard.setVisibility(View.GONE);
                // The grid shows only packages that PackageCategoryFilter accepts for "custom".
                loadPackages(this.context, "custom");

                break;
            case "coins":
                monetizationCard.setVisibility(View.GONE);
                vipCard.setVisibility(View.INVISIBLE);
                packageList.setVisibility(View.VISIBLE);
                isVipMode = false;
                hideLoadingAnimation();
                extraLayout.setVisibility(View.GONE);
                infoCard.setVisibility(View.GONE);
                // The coins tab loads no packages; both adapters stay null from the clearing above
                // and only a toast appears.
                Toast.makeText(context, "You can buy VIP for Coins - Here coins will available soon..",
                        Toast.LENGTH_LONG).show();
                break;

        }
    }

    /**
     * Reads the saved list only when the preferences file "youboosterpref" holds the key
     * "youboosterprefList". If the key is absent or the list is null or empty, nothing is bound
     * and packages keeps its previous value.
     */
    public final void loadPackages(Context context, String category) {

        if (context.getSharedPreferences("youboosterpref", Context.MODE_PRIVATE)
                .contains("youboosterprefList")) {

            List savedPackages = AppHelperUtils.loadSavedList(context);

            if (savedPackages != null && !savedPackages.isEmpty()) {
                // Stored in the field so that showPackageAt later works on the same list.
                packages = savedPackages;

                if (category.equals("account")) {
                    showVipPackages(packages);
                } else {
                    // Other categories are filtered and shown in a two-column grid with the
                    // default item animator.
                    List filteredList = (List) packages.stream().
                            filter(new PackageCategoryFilter(category)).
                            collect(Collectors.toList());
                    PackageListAdapter adapter = new PackageListAdapter(this.context,
                            this.activity
                            , filteredList, new TaskHolder(activity));
                    GridLayoutManager layoutManager = new GridLayoutManager(this.context, 2);

                    packageList.setLayoutManager(layoutManager);
                    packageList.setItemAnimator(new DefaultItemAnimator());
                    packageList.setAdapter(adapter);
                }
            }
        }
    }

    /**
     * Fewer than three entries in the PackageFilter(3) subset shows the retry dialog instead, since
     * that subset is read at positions 0, 1 and 2. setVIPValues runs last, after the menu list is
     * bound, and filters the original list with PackageFilter(1).
     */
    public final void showVipPackages(List vipPackageInfos) {
        // Counts the subset first, then filters again to get it as a list; both passes must see
        // the same list content.
        if (vipPackageInfos.stream().filter(new PackageFilter(3)).count() >= 3) {
            ArrayList augmentedList = new ArrayList();
            List vipPackageList = (List) vipPackageInfos.stream().filter(new PackageFilter(3))
                    .collect(Collectors.toList());
            // Positions 1, 2 and 0 are named center, right and left, matching the slot order used
            // by setVIPValues.
            PackageInfos centerInfo = (PackageInfos) vipPackageList.get(1);
            PackageInfos rightInfo = (PackageInfos) vipPackageList.get(2);
            PackageInfos leftInfo = (PackageInfos) vipPackageList.get(0);

            headerTitle.setText(R.string.youbooster_list_vip_txt);
            headerSubtitle.setText(getString(R.string.youbooster_list_premium_txt));
            // likeText puts the premium text into the format string and is reused as a menu line
            // in all three branches.
            String likeText = getString(R.string.youbooster_get_one_premium_txt,
                    getString(R.string.youbooster_list_premium_txt));


            // On medium screens the header, likes line, titles and prices shrink; titles become 12
            // here even where onCreateView set 14.
            if (AppHelperUtils.isMediumScreen(context)) {
                likesText.setTextSize(10);

                title1Text.setTextSize(12);
                title2Text.setTextSize(12);
                title3Text.setTextSize(12);

                salePrice1Text.setTextSize(12);
                salePrice2Text.setTextSize(12);
                salePrice3Text.setTextSize(12);

                oldPrice1Text.setTextSize(10);
                oldPrice2Text.setTextSize(10);
                oldPrice3Text.setTextSize(10);

                titleText.setTextSize(12);
                headerTitle.setTextSize(12);
                headerSubtitle.setTextSize(12);
            }

            // Each branch sets the title, the menu lines and the likes line for one package. A
            // selectedIndex other than 0, 1 or 2 leaves the title and likes line untouched and
            // binds an empty menu.
            if (selectedIndex == 1) {
                String centerTitle = centerInfo.getPackageTitle();
                titleText.setText(centerTitle);

                augmentedList.add(new MenuItem(R.drawable.ic_youbooster_discord, getString(R.string.youbooster_fortnite_txt)));
                augmentedList.add(new MenuItem(R.drawable.ic_youbooster_helper_bell, getString(R.string.youbooster_bell_txt)));
                augmentedList.add(new MenuItem(R.drawable.ic_youbooster_instant_message, getString(R.string.youbooster_vip_title_txt)));
                augmentedList.add(new MenuItem(R.drawable.ic_youbooster_mshare, getString(R.string.youbooster_share_txt)));
                augmentedList.add(new MenuItem(R.drawable.ic_youbooster_comments, getString(R.string.youbooster_auto_like_txt)));
                augmentedList.add(new MenuItem(R.drawable.ic_youbooster_instant_message, getString(R.string.youbooster_auto_following_txt)));
                augmentedList.add(new MenuItem(R.drawable.ic_youbooster_star_line, getString(R.string.youbooster_followers_txt2)));
                augmentedList.add(new MenuItem(R.drawable.ic_youbooster_adjust, getString(R.string.youbooster_likes_per_day_txt)));
                augmentedList.add(new MenuItem(R.drawable.ic_youbooster_reset, getString(R.string.youbooster_reset_txt)));
                augmentedList.add(new MenuItem(R.drawable.ic_youbooster_gps, getString(R.string.youbooster_monetization_txt)));
                augmentedList.add(new MenuItem(R.drawable.ic_youbooster_checked_radio, getString(R.string.youbooster_live_streaming_txt)));
                augmentedList.add(new MenuItem(R.drawable.ic_youbooster_ios, getString(R.string.youbooster_fortnite_ios_txt)));
                augmentedList.add(new MenuItem(R.drawable.ic_youbooster_users_gr, getString(R.string.youbooster_coupon_txt)));
                augmentedList.add(new MenuItem(R.drawable.ic_youbooster_pp, getString(R.string.youbooster_followers_txt3)));
                augmentedList.add(new MenuItem(R.drawable.ic_youbooster_user_minus, likeText));
                augmentedList.add(new MenuItem(R.drawable.ic_youbooster_reviews, getString(R.string.youbooster_list_friends_txt)));
                augmentedList.add(new MenuItem(R.drawable.ic_youbooster_reviews, getString(R.string.youbooster_basic_support_txt)));

                // Show the rotating spinner
                spinnerImage.setVisibility(View.VISIBLE);
                // Only the center branch starts the spinner; the other two branches hide it.
                Animation rotateAnimation = AnimationUtils.loadAnimation(this.context, R.anim.rotate_clockwise);
                spinnerImage.startAnimation(rotateAnimation);

                // The likes line is the get text, the target likes, the reactions text and the
                // unlimited text, joined by single spaces.
                String likesMessage = getString(R.string.youbooster_get_txt) + " " + centerInfo.getTargetLikes() + " " +
                        this.getString(R.string.youbooster_reactions_txt) + " " +
                        getString(R.string.youbooster_list_unlimited_txt);
                likesText.setText(likesMessage);
                centerInfo.getPackageProductHash();

            } else if (selectedIndex == 2) {
                // The right package gets 12 menu lines, and its likes line uses the friendly text
                // in place of the reactions text.
                String rightTitle = rightInfo.getPackageTitle();
                titleText.setText(rightTitle);

                hideLoadingAnimation();

                augmentedList.add(new MenuItem(R.drawable.ic_youbooster_discord, getString(R.string.youbooster_member_txt)));
                augmentedList.add(new MenuItem(R.drawable.ic_youbooster_pp, getString(R.string.youbooster_live_txt)));
                augmentedList.add(new MenuItem(R.drawable.ic_youbooster_helper_bell, getString(R.string.youbooster_bell_txt2)));
                augmentedList.add(new MenuItem(R.drawable.ic_youbooster_mshare, getString(R.string.youbooster_mshare_txt)));
                augmentedList.add(new MenuItem(R.drawable.ic_youbooster_instant_message, getString(R.string.youbooster_auto_following_txt)));
                augmentedList.add(new MenuItem(R.drawable.ic_youbooster_users_gr, getString(R.string.youbooster_coupon_txt2)));
                augmentedList.add(new MenuItem(R.drawable.ic_youbooster_comments, getString(R.string.youbooster_auto_like_txt2)));
                augmentedList.add(new MenuItem(R.drawable.ic_youbooster_ios, getString(R.string.youbooster_fortnite_ios_txt)));
                augmentedList.add(new MenuItem(R.drawable.ic_youbooster_adjust, getString(R.string.youbooster_likes_per_day_txt)));
                augmentedList.add(new MenuItem(R.drawable.ic_youbooster_user_minus, likeText));
                augmentedList.add(new MenuItem(R.drawable.ic_youbooster_checked_radio, getString(R.string.youbooster_workshop_txt)));
                augmentedList.add(new MenuItem(R.drawable.ic_youbooster_reviews, getString(R.string.youbooster_list_friends_txt)));

                String likesMessage = getString(R.string.youbooster_get_txt) + " " +
                        rightInfo.getTargetLikes() + " " +
                        this.getString(R.string.youbooster_facebook_friendly_txt) + " " +
                        getString(R.string.youbooster_list_unlimited_txt);
                likesText.setText(likesMessage);
                rightInfo.getPackageProductHash();

            } else if (selectedIndex == 0) {
                // The left package also gets 12 lines and uses the same likes wording as the
                // center branch.
                String leftTitle = leftInfo.getPackageTitle();
                titleText.setText(leftTitle);

                hideLoadingAnimation();

                augmentedList.add(new MenuItem(R.drawable.ic_youbooster_discord, getString(R.string.youbooster_list_native_txt)));
                augmentedList.add(new MenuItem(R.drawable.ic_youbooster_pp, getString(R.string.youbooster_live_txt)));
                augmentedList.add(new MenuItem(R.drawable.ic_youbooster_helper_bell, getString(R.string.youbooster_bell_txt3)));

                augmentedList.add(new MenuItem(R.drawable.ic_youbooster_instant_message, getString(R.string.youbooster_instant_message_txt)));
                augmentedList.add(new MenuItem(R.drawable.ic_youbooster_instant_message, getString(R.string.youbooster_auto_following_txt)));

                augmentedList.add(new MenuItem(R.drawable.ic_youbooster_users_gr, getString(R.string.youbooster_login_txt)));

                augmentedList.add(new MenuItem(R.drawable.ic_youbooster_comments, getString(R.string.youbooster_auto_like_txt2)));
                augmentedList.add(new MenuItem(R.drawable.ic_youbooster_ios, getString(R.string.youbooster_fortnite_ios_txt)));
                augmentedList.add(new MenuItem(R.drawable.ic_youbooster_adjust, getString(R.string.youbooster_likes_per_day_txt)));
                augmentedList.add(new MenuItem(R.drawable.ic_youbooster_user_minus, likeText));
                augmentedList.add(new MenuItem(R.drawable.ic_youbooster_checked_radio, getString(R.string.youbooster_workshop_txt2)));
                augmentedList.add(new MenuItem(R.drawable.ic_youbooster_reviews, getString(R.string.youbooster_list_friends_txt)));

                String likesMessage = getString(R.string.youbooster_get_txt) + " " +
                        leftInfo.getTargetLikes() + " " +
                        this.getString(R.string.youbooster_reactions_txt) + " " +
                        getString(R.string.youbooster_list_unlimited_txt);

                likesText.setText(likesMessage);
                leftInfo.getPackageProductHash();

            }

            // The menu adapter is bound before setVIPValues, so the menu appears even if filling
            // the price cards later throws.
            MenuAdapter listAdapter = new MenuAdapter(augmentedList, this.context, "vip");
            LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
            itemList.setLayoutManager(layoutManager);
            itemList.setAdapter(listAdapter);
            // Receives the unfiltered list; setVIPValues applies its own filter.
            setVIPValues(vipPackageInfos);
        } else {
            // Fewer than three entries shows the retry dialog and leaves the views unchanged.
            AppHelperUtils.showRetryDialog(this.activity, this.context);
        }
    }


    @Override
    public final void onAttach(Context context) {
        // The superclass call comes first; after it the context is kept for resource lookups and
        // adapters.
        super.onAttach(context);
        this.context = context;
        // activity stays null when the context is not an Activity, and adapters and TaskHolder
        // built later receive the field as it is.
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false, since the fragment returns the view and the framework
        // adds it to the container.
        View v = inflater.inflate(R.layout.fragment_boost_packages, container, false);
        packageList = v.findViewById(R.id.boost_package_list);
        itemList = v.findViewById(R.id.boost_vip_list);
        vipTabLabel = v.findViewById(R.id.vip_tab_label);
        monetizationTabLabel = v.findViewById(R.id.monetization_tab_label);
        coinsTabLabel = v.findViewById(R.id.coins_tab_label);
        infoCard = v.findViewById(R.id.boost_vip_info_card);
        spinnerImage = v.findViewById(R.id.spinner_image);
        titleText = v.findViewById(R.id.boost_package_title);

        oldPrice1Text = v.findViewById(R.id.package1_old_price);
        discount1Text = v.findViewById(R.id.package1_discount_price);
        title1Text = v.findViewById(R.id.package1_title);
        salePrice1Text = v.findViewById(R.id.package1_sale_price);
        oldPrice1Text = v.findViewById(R.id.package1_old_price);

        discount2Text = v.findViewById(R.id.package2_discount_price);
        title2Text = v.findViewById(R.id.package2_title);
        salePrice2Text = v.findViewById(R.id.package2_sale_price);
        oldPrice2Text = v.findViewById(R.id.package2_old_price);

        discount3Text = v.findViewById(R.id.package3_discount_price);
        title3Text = v.findViewById(R.id.package3_title);
        salePrice3Text = v.findViewById(R.id.package3_sale_price);
        oldPrice3Text = v.findViewById(R.id.package3_old_price);

        headerTitle = v.findViewById(R.id.package_header_text);
        headerSubtitle = v.findViewById(R.id.package_header_sub_text);
        likesText = v.findViewById(R.id.vip_likes_text);

        menuCard1 = v.findViewById(R.id.vip_membership_menu_card1);
        menuCard2 = v.findViewById(R.id.vip_membership_menu_card2);
        menuCard3 = v.findViewById(R.id.vip_membership_menu_card3);

        monetizationCard = v.findViewById(R.id.diamond_store_card);
        diamondButton = v.findViewById(R.id.diamond_store_btn);

        navCard1 = v.findViewById(R.id.menu_package1);
        navCard2 = v.findViewById(R.id.menu_card2);
        navCard3 = v.findViewById(R.id.menu_package3);
        navCard4 = v.findViewById(R.id.menu_package4);
        navCard5 = v.findViewById(R.id.menu_package5);
        navCard6 = v.findViewById(R.id.menu_package6);

        vipCard = v.findViewById(R.id.boost_vip_card);
        extraLayout = v.findViewById(R.id.linearLayout_free_section);

        // On medium screens the price card texts shrink; showVipPackages later lowers titles and
        // prices again on the vip tab.
        if (AppHelperUtils.isMediumScreen(context)) {
            discount1Text.setTextSize(12);
            title1Text.setTextSize(14);
            salePrice1Text.setTextSize(12);
            oldPrice1Text.setTextSize(10);

            discount2Text.setTextSize(12);
            title2Text.setTextSize(14);
            salePrice2Text.setTextSize(12);
            oldPrice2Text.setTextSize(10);

            discount3Text.setTextSize(12);
            title3Text.setTextSize(12);
            salePrice3Text.setTextSize(12);
            oldPrice3Text.setTextSize(10);
        }

        // Each listener gets this fragment and an integer code; what a code does is decided inside
        // TabClickListener.
        navCard1.setOnClickListener(new TabClickListener(this, 4));
        navCard2.setOnClickListener(new TabClickListener(this, 5));
        navCard3.setOnClickListener(new TabClickListener(this, 6));

        menuCard1.setOnClickListener(new TabClickListener(this, 7));
        menuCard2.setOnClickListener(new TabClickListener(this, 8));
        menuCard3.setOnClickListener(new TabClickListener(this, 9));

        // The tab cards are looked up here, and selectTab below needs them set.
        vipTabCard = v.findViewById(R.id.vip_tab_card);
        vipTabCard.setOnClickListener(new TabClickListener(this, 1));

        monetizationTabCard = v.findViewById(R.id.monetization_tab_card);
        monetizationTabCard.setOnClickListener(new TabClickListener(this, 2));

        coinsTabCard = v.findViewById(R.id.coins_tab_card);
        coinsTabCard.setOnClickListener(new TabClickListener(this, 3));

        // On a new instance selectedCard is null, so the matching tab is selected and switched. If
        // the view is recreated for the same instance, selectedCard still points at a card from
        // the old view, a different object, so the tab is selected again.
        if (selectedTab.equals("vip")) {
            if (selectedCard != vipTabCard) {
                selectTab(vipTabCard, vipTabLabel);
                switchTab(selectedTab);
            }
        }

        if (selectedTab.equals("monetization")) {
            if (selectedCard != monetizationTabCard) {
                selectTab(monetizationTabCard, monetizationTabLabel);
                switchTab(selectedTab);
            }
        }

        if (selectedTab.equals("coins")) {
            if (selectedCard != coinsTabCard) {
                selectTab(coinsTabCard, coinsTabLabel);
                switchTab(selectedTab);
            }
        }

        // isVipMode was just set by switchTab, so the scroll listener is attached only when the
        // vip tab was shown.
        if (isVipMode) {
            itemList.setOnScrollListener(new VipListScrollListener(this, 1));
        }

        return v;
    }

}
