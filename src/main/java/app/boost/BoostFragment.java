/*
 * Shows a two-column grid of campaign cards and the bottom sheets used to search videos and to
 * price and place a boost order. onCreateView inflates the list and wires its listeners.
 * showBoostSheet builds the order sheet, enables only the option button that matches the type,
 * then calls bindByType, which picks a per-unit value from a 21-entry sequence and hands it to
 * updatePriceViews to compute the full and discounted prices and show or hide the buy prompt.
 * sendOrder posts the chosen amount, type and target asynchronously and gives OrderCallback this
 * fragment. sortType, selectedIndex, the item lists and the resume flag are static, so every
 * instance shares them and they survive view recreation.
 */
package app.boost;

import app.tasks.AddedVideosLoader;
import app.tasks.ActionRunnable;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import network.ApiClient;
import network.ApiService;
import app.callbacks.OrderCallback;
import interceptor.ApiInterceptorFactory;
import app.seo.ui.CampaignAdapter;
import app.seo.ui.ModeClickListener;
import app.fenlatro.follow.R;
import app.fenlatro.follow.adModels.UserOnLogin;
import app.fenlatro.follow.customsManager.ClickActionListener;
import app.fenlatro.follow.customsManager.MultiActionClickListener;
import app.fenlatro.follow.customsManager.LoadingDialog;
import app.fenlatro.follow.customsManager.AppHelperUtils;
import app.fenlatro.follow.customsManager.UserPrefs;
import app.fenlatro.follow.customsManager.DialogButtonDismissListener;
import app.fenlatro.follow.customsManager.AppConstants;
import app.fenlatro.follow.customsManager.TextAnimationListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import retrofit2.Call;

public class BoostFragment extends Fragment {

    /**
     * Set in onAttach and used for every dialog, inflater and API client this fragment builds.
     */
    public Context context;
    /**
     * Stays null unless the attached context is an Activity; it is passed to the adapter as is.
     */
    public Activity activity;
    public RelativeLayout boostsContainer;
    public Spinner sortSpinner;
    public RecyclerView recyclerView;
    public CampaignAdapter campaignAdapter;
    public LoadingDialog loadingDialog;
    public MaterialButton addButton;
    public String videoId;
    public BottomSheetDialog followersDialog;
    public BottomSheetDialog boostDialog;
    public int multiplier = 1;
    /**
     * Percent taken off the full price in updatePriceViews. It is read from the first logged-in
     * user when the order sheet opens, so it is 0 until then.
     */
    public int discountPercent = 0;
    /**
     * Index into the 21-entry price sequence, used while selectedIndex is -1. It must stay within
     * 0..20.
     */
    public int defaultIndex = 0;
    public TextView averagePriceText;
    public CardView buyCard;
    /**
     * Written by updatePriceViews each time prices are recomputed.
     */
    public boolean canAfford = false;
    public String searchQuery = "";
    /**
     * Static, so it backs the adapter across view recreation and is shared by every instance of
     * this fragment.
     */
    public static final ArrayList items = new ArrayList<>();
    public static List loadedItems = new ArrayList<>();

    public static final ArrayList cachedItems = new ArrayList<>();
    /**
     * -1 means no choice yet; bindByType and updatePriceViews then fall back to defaultIndex. Any
     * other value must be a valid index into the 21-entry sequence.
     */
    public static int selectedIndex = -1;
    /**
     * Read and cleared by onResume, so each set triggers one delayed refresh.
     */
    public static boolean resumeRefresh = false;
    public String vipStatus = "no";
    public String orderStatus = "inprogress";
    public String headerText = "";
    /**
     * Static and compared by value in showSearchSheet and bindByType. Only "views", "likes" and
     * "subscribers" change what those methods do.
     */
    public static String sortType = "subscribers";
    /**
     * Per-unit value that bindByType parses from the price sequence at the current index.
     */
    public int price;

    public final void setupRecycler() {
        // Created only once. A recreated view gets the same adapter, still backed by the static
        // items list.
        if (campaignAdapter == null) {
            campaignAdapter = new CampaignAdapter(items, context, activity);
        }
        // A new layout manager is needed on each call because a recreated view brings a new
        // RecyclerView.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(campaignAdapter);
    }

    public final void sendOrder(int amount, String orderType, String target) {
        // The loading dialog appears before the request is queued, so it is on screen for the
        // whole round trip.
        loadingDialog.showSafely();
        Context currentContext = this.context;
        // The client is built per call from the current context with a new interceptor factory.
        // The request carries the amount, target, type, a token hash and an MD5 of the client
        // signature.
        Call call = ApiClient.getClient(currentContext, new ApiInterceptorFactory(currentContext)).create(ApiService.class)
                .placeOrder(AppConstants.ENDPOINT_CURRENT_CAMPAIGNS, amount, target, AppHelperUtils.buildTokenHash(currentContext), orderType,
                        AppHelperUtils.md5(ApiClient.signature), ApiClient.requestKey);
        // The callback gets the fragment, target and amount before enqueue, because the response
        // can arrive any time after the call is queued.
        OrderCallback callback = new OrderCallback();
        callback.fragment = this;
        callback.target = target;
        callback.amount = amount;
        // enqueue runs the request asynchronously and delivers the outcome to OrderCallback; this
        // method returns at once.
        call.enqueue(callback);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_boost, container, false);
        boostsContainer = view.findViewById(R.id.containerBoosts);
        sortSpinner = view.findViewById(R.id.statusSpinner);
        recyclerView = view.findViewById(R.id.mvideoRecycler);
        // Each created view gets its own LoadingDialog, bound to the context saved in onAttach.
        loadingDialog = new LoadingDialog(context);
        addButton = view.findViewById(R.id.btnFloatAdd);
        // Runs after recyclerView is found, since setupRecycler sets its layout manager and
        // adapter.
        setupRecycler();
        addButton.setOnClickListener(new DialogActionClickListener(this, 5));
        boostsContainer.setOnClickListener(new DialogActionClickListener(this, 0));
        // Spinner entries come from promotion_status_array, and StatusSpinnerListener handles the
        // selection.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, R.array.promotion_status_array, R.layout.custom_spinner_item);
        adapter.setDropDownViewResource(R.layout.custom_spinner_dropdown);
        sortSpinner.setAdapter(adapter);
        sortSpinner.setOnItemSelectedListener(new StatusSpinnerListener(this));
        return view;
    }


    public final void showSearchSheet() {
        // The sheet is shown before its views are wired, so the loader and listeners attach to
        // views already on screen.
        followersDialog = new BottomSheetDialog(context);
        Window window = followersDialog.getWindow();
        ViewGroup viewGroup = (ViewGroup) Objects.requireNonNull(window).getDecorView().getRootView();
        View sheetView = LayoutInflater.from(context).inflate(R.layout.schedule_seo_search_screen, viewGroup, false);
        followersDialog.setContentView(sheetView);
        followersDialog.show();
        // The same list goes to the loader and to the search button listener, so both work on one
        // set of results.
        ArrayList modelList = new ArrayList<>();
        final EditText searchEdit = sheetView.findViewById(R.id.searchEdit);
        Button btnSearch = sheetView.findViewById(R.id.btnSearch);
        View titleSort = sheetView.findViewById(R.id.titleSort);
        RecyclerView searchRecycler = sheetView.findViewById(R.id.searchRecycler);
        TextView titleSearch = sheetView.findViewById(R.id.titleSearch);
        titleSearch.setText(context.getString(R.string.search_videos));
        // The sort title shows only for the views and likes types and stays hidden for the
        // default, subscribers.
        titleSort.setVisibility(sortType.equals("views") || sortType.equals("likes") ? View.VISIBLE : View.GONE);
        AppHelperUtils.checkNetworkThen(context, new AddedVideosLoader(this, searchEdit, btnSearch, searchRecycler, modelList, 2));
        btnSearch.setOnClickListener(new MultiActionClickListener(this, 6, searchEdit, modelList));
        sheetView.findViewById(R.id.iconBackSearch).setOnClickListener(new DialogActionClickListener(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (resumeRefresh) {
            // The flag is cleared before posting, so a second onResume does not queue a second
            // refresh. The refresh runs 200 ms later on the main looper.
            resumeRefresh = false;
            new Handler(Looper.getMainLooper()).postDelayed(new ActionRunnable(this, 20), 200);
        }
    }

    /**
     * Shows the order sheet for the given boost type.
     */
    public final void showBoostSheet(Context context, String type) {
        // The sheet is not cancelable, so back and outside taps leave it open; it closes through
        // the close button listener.
        boostDialog = new BottomSheetDialog(context, R.style.MyTransparentBottomSheetDialogTheme);
        Window window = boostDialog.getWindow();
        ViewGroup viewGroup = (ViewGroup) Objects.requireNonNull(window).getDecorView().getRootView();
        View sheetView = LayoutInflater.from(context).inflate(R.layout.place_order_screen, viewGroup, false);
        boostDialog.setContentView(sheetView);
        boostDialog.setCancelable(false);
        // The behavior comes from the sheet's parent container. It opens expanded, skips the
        // collapsed state and cannot be dragged, so it can't be swiped away. The later
        // PEEK_HEIGHT_AUTO call replaces the screen-height peek set just before it.
        BottomSheetBehavior<View> bottomSheetBehavior = BottomSheetBehavior.from((View) sheetView.getParent());
        bottomSheetBehavior.setSkipCollapsed(true);
        bottomSheetBehavior.setPeekHeight(Resources.getSystem().getDisplayMetrics().heightPixels);
        bottomSheetBehavior.setPeekHeight(BottomSheetBehavior.PEEK_HEIGHT_AUTO, true);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheetBehavior.setDraggable(false);
        if (boostDialog != null && !boostDialog.isShowing()) {
            boostDialog.show();
        }
        TextView boostTitle = sheetView.findViewById(R.id.titleSearch);
        boostTitle.setText(getString(R.string.proceed_to_purchase) + type);
        String[] planList = getResources().getStringArray(R.array.boost_plan_array);
        LinearLayout subscribersRadio = sheetView.findViewById(R.id.subscribersRadio);
        LinearLayout likesLayout = sheetView.findViewById(R.id.likesLayout);
        ImageView btnClose = sheetView.findViewById(R.id.backPress);
        ImageView channelPic = sheetView.findViewById(R.id.channelImage);
        Spinner statusSpinner = sheetView.findViewById(R.id.planSpinner);
        TextView btnCoins = sheetView.findViewById(R.id.coinBalance);
        RelativeLayout container = sheetView.findViewById(R.id.videoContainer);
        TextView channelName = sheetView.findViewById(R.id.channelName);
        TextView titleInput = sheetView.findViewById(R.id.titleInput);
        TextView planTitle = sheetView.findViewById(R.id.planTitle);
        TextView yourPlanTitle = sheetView.findViewById(R.id.yourPlanTitle);
        Button btnPoints50 = sheetView.findViewById(R.id.btnPoints50);
        Button btnPoints100 = sheetView.findViewById(R.id.btnPoints100);
        Button btnPoints200 = sheetView.findViewById(R.id.btnPoints200);
        Button btnPoints0 = sheetView.findViewById(R.id.btnPoints0);
        LinearLayout containerSpecs = sheetView.findViewById(R.id.containerSpecs);
        TextView fixedFormattedPrice = sheetView.findViewById(R.id.fixedFormattedPrice);
        TextView stockText = sheetView.findViewById(R.id.stockText);
        FrameLayout couponCodeLayout = sheetView.findViewById(R.id.couponCodeLayout);
        averagePriceText = sheetView.findViewById(R.id.averagePrice);
        buyCard = sheetView.findViewById(R.id.cardBuyOne);

        channelName.setText("-");
        btnClose.setOnClickListener(new DialogActionClickListener(this, 3));
        // All three option buttons are reset first, so only the one matching the type becomes
        // tappable with a check icon. A type outside the three cases leaves all three inert.
        Button[] btns = new Button[]{btnPoints50, btnPoints100, btnPoints200};
        for (Button button : btns) {
            button.setClickable(false);
            button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            button.setOnClickListener(null);
        }
        switch (type) {
            case "likes":
                subscribersRadio.setVisibility(View.GONE);
                likesLayout.setVisibility(View.VISIBLE);
                // likes enables btnPoints200, views enables btnPoints50 and subscribers enables
                // btnPoints100. Every case passes btnPoints0 as the value button.
                bindOption(this, context, btnPoints200, btnPoints0, titleInput, btnPoints50, btnPoints100, btnPoints200, fixedFormattedPrice);
                break;
            case "views":
                subscribersRadio.setVisibility(View.GONE);
                likesLayout.setVisibility(View.GONE);
                bindOption(this, context, btnPoints50, btnPoints0, titleInput, btnPoints50, btnPoints100, btnPoints200, fixedFormattedPrice);
                break;
            case "subscribers":
                likesLayout.setVisibility(View.GONE);
                subscribersRadio.setVisibility(View.VISIBLE);
                bindOption(this, context, btnPoints100, btnPoints0, titleInput, btnPoints50, btnPoints100, btnPoints200, fixedFormattedPrice);
                break;
        }
        couponCodeLayout.setOnClickListener(new ModeClickListener(2));
        titleInput.setClickable(false);
        btnPoints0.setOnClickListener(new ExpectedCountClickListener(this, context, btnPoints0, titleInput, btnPoints50, btnPoints100, btnPoints200, fixedFormattedPrice, 1));
        // With no user list, the balance is loaded through UserPrefs into btnCoins. Otherwise the
        // first user's coin balance is shown directly.
        List<UserOnLogin> userList = AppConstants.loggedInUsers;
        if (userList == null) {
            UserPrefs.refreshBalance(userList, btnCoins);
        } else {
            btnCoins.setText(String.valueOf(AppConstants.loggedInUsers.get(0).getCoinsBalance()));
        }
        // Stored as the strings "yes" or "no", not as a boolean.
        vipStatus = UserPrefs.isVipUser() ? "yes" : "no";
        ArrayAdapter<CharSequence> planAdapter = new ArrayAdapter<>(context, R.layout.custom_spinner_plan_item, planList);
        planAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        statusSpinner.setAdapter(planAdapter);
        statusSpinner.setOnItemSelectedListener(new OptionSpinnerListener(this, planList));
        yourPlanTitle.setText(headerText);
        // The thumbnail URL is the configured prefix, the ID extracted from videoId, then
        // "/0.jpg". Glide.with(this) ties the load to this fragment's lifecycle.
        String page = AppConstants.YOUTUBE_THUMBNAIL_URL + AppHelperUtils.extractYoutubeId(videoId) + "/0.jpg";
        RequestManager requestManager = Glide.with(this);
        requestManager.load(page).placeholder(R.drawable.mipmap_no_image).into(channelPic);
        container.setOnClickListener(new ClickActionListener(this, videoId, btnPoints0, titleInput, 2));
        // Must be set before bindByType, because updatePriceViews reads discountPercent to compute
        // the discounted price.
        discountPercent = AppConstants.loggedInUsers.get(0).getVipDiscountPercent();
        bindByType(btnPoints0, titleInput, btnPoints50, btnPoints100, btnPoints200, fixedFormattedPrice);
        stockText.setText(discountPercent + "% OFF");
        // With 1% or more the VIP details show and the coupon entry is hidden. With 0 the promo
        // text shows and the coupon entry is offered. Only a negative percent takes the plan-name
        // branch of the else.
        if (discountPercent >= 1) {
            containerSpecs.setVisibility(View.VISIBLE);
            planTitle.setText(AppConstants.loggedInUsers.get(0).getVipPlanName() + (getString(R.string.membership)));
            couponCodeLayout.setVisibility(View.GONE);
        } else {
            containerSpecs.setVisibility(View.GONE);
            String description = getString(R.string.get_special_discounts_with, getString(R.string.vip_plan));
            String noDis = discountPercent == 0 ?
                    description : AppConstants.loggedInUsers.get(0).getVipPlanName() + getString(R.string.membership);
            planTitle.setText(noDis);
            couponCodeLayout.setVisibility(View.VISIBLE);
            // Replaces the ModeClickListener set earlier, so with no discount a tap on the coupon
            // entry opens this dialog action instead.
            couponCodeLayout.setOnClickListener(new DialogActionClickListener(this, 4));
        }
    }

    /**
     * The price sequence always has 21 entries, so the chosen step index must stay within 0..20.
     * The value button's text must parse as an integer, or parseInt throws.
     */
    public final void bindByType(Button valueButton, TextView valueText, Button firstButton, Button secondButton, Button thirdButton, TextView infoText) {
        // Builds 21 strings from indices 0..20. The later parseInt calls need every entry to be
        // numeric.
        String[] priceSeq = (String[]) IntStream.range(0, 21).mapToObj(new ValueArrayFunction(0)).toArray(new ValueArrayFunction(1));
        // Despite its name, this is the quantity shown on the value button. updatePriceViews turns
        // it into a step count.
        int priceIndex = Integer.parseInt(valueButton.getText().toString());
        // Example: with selectedIndex -1 and defaultIndex 3, price becomes priceSeq[3] parsed.
        int index = selectedIndex != -1 ? selectedIndex : defaultIndex;
        price = Integer.parseInt(priceSeq[index]);
        // This switches on the static sortType, not on the type shown in the sheet. An unknown
        // type leaves every price view unchanged.
        switch (sortType) {
            case "views":
                // views writes the per-unit value only to firstButton. likes writes it to
                // thirdButton and firstButton, and subscribers to secondButton and firstButton.
                // Each type has its own base price of 450, 2000 or 2450.
                updatePriceViews(this, 450, priceSeq, priceIndex, firstButton, null, valueText, infoText);
                break;
            case "likes":
                updatePriceViews(this, 2000, priceSeq, priceIndex, thirdButton, firstButton, valueText, infoText);
                break;
            case "subscribers":
                updatePriceViews(this, 2450, priceSeq, priceIndex, secondButton, firstButton, valueText, infoText);
                break;
        }
    }

    /**
     * Turns one option button on: clickable, with a green check on its right. Its click listener
     * gets the value button, the text views and all three option buttons with argument 0.
     * btnPoints0 gets the same listener class with 1.
     */
    public static void bindOption(BoostFragment fragment, Context context, Button optionButton, Button valueButton, TextView valueText, Button firstButton, Button secondButton, Button thirdButton, TextView infoText) {
        optionButton.setClickable(true);
        optionButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_text_green_check, 0);
        optionButton.setOnClickListener(new ExpectedCountClickListener(fragment, context, valueButton, valueText, firstButton, secondButton, thirdButton, infoText, 0));
    }

    public static void showStepPicker(BoostFragment fragment, Context context, Button valueButton, TextView valueText, Button firstButton, Button secondButton, Button thirdButton,
                                      TextView infoText) {
        // Original steps
        String[] originalSteps = fragment.getArrayWithSteps();

        // Extra steps
        String[] extraSteps = {"900", "1200", "1800", "3600"};

        // Merge both
        String[] allSteps = (String[]) Stream.concat(Arrays.stream(originalSteps), Arrays.stream(extraSteps)).toArray(new ValueArrayFunction(2));
        // Track which indices are special
        HashSet<Integer> specialIndices = new HashSet<>();
        // The appended entries occupy indices 38..41, since the base array has 38 entries. The
        // picker listeners use this set to tell them apart.
        for (int i = originalSteps.length; i < allSteps.length; i++) {
            specialIndices.add(i);
        }

        // Inflate custom layout
        View dialogView = LayoutInflater.from(context).inflate(R.layout.custom_number_picker, null);
        TextView tvSelectedValue = dialogView.findViewById(R.id.tvSelectedValue);
        NumberPicker numberPicker = dialogView.findViewById(R.id.numberPicker);

        numberPicker.setMinValue(0);
        // The range 0..41 matches the 42 displayed values exactly, as NumberPicker needs displayed
        // values that cover min through max.
        numberPicker.setMaxValue(allSteps.length - 1);
        numberPicker.setDisplayedValues(allSteps);
        numberPicker.setWrapSelectorWheel(true);

        // React to picker value changes
        numberPicker.setOnValueChangedListener(new PickerValueChangeListener(fragment, tvSelectedValue, specialIndices));

        // Build dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.select_step);
        builder.setMessage(R.string.choose_from_the_options_below);
        builder.setView(dialogView);
        builder.setNegativeButton(R.string.cancel, new DialogButtonDismissListener(2));
        // OK gets no listener here. The dialog, picker and all target views go to
        // PickerShowListener, which runs once the dialog is shown and its buttons exist.
        builder.setPositiveButton(R.string.ok, null);

        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new PickerShowListener(context, valueButton, firstButton, secondButton, thirdButton, numberPicker, valueText, infoText, dialog, specialIndices, fragment, allSteps));
        dialog.show();
    }


    /**
     * Builds the base step values, starting at 45.
     */
    private String[] getArrayWithSteps() {
        // Gives exactly 38 entries, because limit(38) caps the otherwise endless iterate.
        // updatePriceViews decodes quantities assuming a base of 45 and a step of 15.
        int start = 45;
        int count = 38;

        return (String[]) IntStream.iterate(start, new PlusFifteenOperator()).limit(count).mapToObj(new ValueArrayFunction(3)).toArray(new ValueArrayFunction(4));
    }

    /**
     * Requires showBoostSheet to have run first, because it assigns averagePriceText and buyCard.
     * Example: views (cutPrice 450), quantity 75, per-unit 2. indexOfStep = (75-45)/15 = 2,
     * coinPerStepMax = 450*2/10 = 90, cutPrize = 2*150*2/10 + 90 = 150.
     */
    public static void updatePriceViews(BoostFragment fragment, int cutPrice, String[] priceSeq, int priceIndex, TextView expectedPrice, TextView originalPrice, TextView quantityField,
                                        TextView finalPriceText) {
        int step = 15;
        int baseValue = 45;
        // Integer division truncates toward zero, so 80 maps to step 2 like 75. Values from 31 to
        // 59 map to step 0.
        int indexOfStep = (priceIndex - baseValue) / step;
        // This local shadows the multiplier field. It repeats the selectedIndex/defaultIndex
        // fallback from bindByType.
        int multiplier = selectedIndex != -1 ? Integer.parseInt(priceSeq[selectedIndex]) : Integer.parseInt(priceSeq[fragment.defaultIndex]);
        int coinPerStepMax = cutPrice * multiplier / 10;
        int cutPrize = indexOfStep * (step * 10) * multiplier / 10 + coinPerStepMax;
        if (selectedIndex != -1) {
            expectedPrice.setText(String.valueOf(multiplier));
            if (originalPrice != null) originalPrice.setText(String.valueOf(multiplier));
        } else {
            expectedPrice.setText(priceSeq[fragment.defaultIndex]);
            if (originalPrice != null) originalPrice.setText(priceSeq[fragment.defaultIndex]);
        }
        // With a 10% discount: 150 - 10*150/100 = 135. Integer division drops any fraction of the
        // discount.
        int currentPrice = cutPrize - fragment.discountPercent * cutPrize / 100;
        quantityField.setText(String.valueOf(currentPrice));
        // The strike-through flag is OR-ed in and never cleared here, so the full price stays
        // struck.
        finalPriceText.setPaintFlags(finalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        finalPriceText.setText(String.valueOf(cutPrize));

        // Compares the undiscounted price, strictly. A balance of exactly 150 against a cutPrize
        // of 150 counts as not affordable, even though the discounted price is 135.
        fragment.canAfford = cutPrize < AppConstants.loggedInUsers.get(0).getCoinsBalance();

        if (fragment.canAfford) {
            // ✅ Green Affordable Animation
            ValueAnimator anim = ValueAnimator.ofObject(new ArgbEvaluator(),
                    Color.WHITE, Color.GREEN);
            // 600 ms with three reversing repeats gives four passes, about 2.4 seconds of color
            // pulsing on the discounted price.
            anim.setDuration(600);
            anim.setRepeatCount(3);
            anim.setRepeatMode(ValueAnimator.REVERSE);
            anim.addUpdateListener(new TextAnimationListener(quantityField, 2));
            anim.start();

            // When affordable, the average-price text and buy card are hidden.
            fragment.averagePriceText.setVisibility(View.GONE);
            fragment.buyCard.setVisibility(View.GONE);

        } else {
            // 🔴 Red Not Affordable Animation
            ValueAnimator anim = ValueAnimator.ofObject(new ArgbEvaluator(),
                    Color.RED, Color.WHITE);
            anim.setDuration(600);
            anim.setRepeatCount(3);
            anim.setRepeatMode(ValueAnimator.REVERSE);
            anim.addUpdateListener(new TextAnimationListener(quantityField, 1));
            anim.start();

            // When not affordable, the buy card is shown and its listener is set again on every
            // recompute.
            fragment.averagePriceText.setVisibility(View.VISIBLE);
            fragment.buyCard.setVisibility(View.VISIBLE);
            fragment.buyCard.setOnClickListener(new DialogActionClickListener(fragment, 2));
        }
    }
}
