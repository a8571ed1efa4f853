/*
 * Bottom-sheet purchase dialog that back-press and outside taps cannot cancel. onAttach stores the
 * context and activity, onViewCreated looks up every view, starts a 72-hour countdown persisted in
 * preferences, schedules a scroll after 10 s and the close image after 5 s, wires the click
 * handlers and binds any saved package list. bindPackages fills the feature list and, through
 * setVIPValues, the price texts; onDestroyView cancels the countdown. Views and selection state
 * are public fields read and written by ClickHandler, DelayedTask and CountdownTimer.
 */
package vipdialog;

import tasks.TaskRunnable;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.boost.MenuItem;

import app.seo.ui.MenuAdapter;

import app.fenlatro.follow.adModels.PackageInfos;
import app.fenlatro.follow.customsManager.AppHelperUtils;

import app.fenlatro.listeners.PackageFilter;
import app.fenlatro.listeners.SheetShowListener;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

public class VipDialogFragment extends BottomSheetDialogFragment {
    /**
     * Static, so shared by every instance; setVIPValues appends to both lists on each call, so
     * they grow across rebinds and across dialogs.
     */
    public static final ArrayList productHashes = new ArrayList();
    public static final ArrayList packageCoins = new ArrayList();
    public CardView cardView;
    public Context context;
    public Button continueButton;
    public CountDownTimer countdownTimer;
    public TextView discountView;
    public TextView headerView;
    public ImageView hintImage;
    public TextView labelView;
    /**
     * Starts empty and is replaced only by a non-empty saved list in onViewCreated; ClickHandler
     * reads it for rebinding and for the sheet.
     */
    public List<PackageInfos> packages = new ArrayList();
    public RecyclerView packageList;
    public TextView priceView;
    public RecyclerView featuresList;
    public FragmentActivity activity;
    public TextView daysBox;
    public TextView hoursBox;
    public TextView minutesBox;
    public TextView secondsBox;
    public NestedScrollView scrollView;
    /**
     * Starts at 2 and becomes 1 after a kind-0 click; ClickHandler uses it as the index into the
     * PackageFilter(6) matches.
     */
    public int selectedIndex = 2;
    public TextView titleView;
    public TextView registerView;
    public TextView monthlyView;
    /**
     * bindPackages adds feature rows only when this is 1; ClickHandler kind 0 also sets it to 1.
     */
    public int mode = 1;

    // Flips a countdown box to its new text, skipping unchanged values
    public static void updateDigit(
            VipDialogFragment vipDialogFragment,
            TextView textView,
            String str,
            CountdownViews countdownViews,
            int i) {
        String str2;
        // The discarded getClass call makes a null fragment fail here with NullPointerException.
        vipDialogFragment.getClass();
        // Any index other than 0, 1 or 2 uses the seconds cache.
        if (i == 0) {
            str2 = countdownViews.lastDays;
        } else if (i == 1) {
            str2 = countdownViews.lastHours;
        } else if (i != 2) {
            str2 = countdownViews.lastSeconds;
        } else {
            str2 = countdownViews.lastMinutes;
        }
        // Equal text means the box already shows this value, so a value such as 05M repeated on
        // consecutive ticks animates only once.
        if (str.equals(str2)) {
            return;
        }
        // Any flip still running on this box is cancelled so the new one starts from the box's
        // current state.
        textView.animate().cancel();
        // A pivot at the bottom edge makes the X rotation hinge on the box's bottom.
        textView.setPivotY((float) textView.getHeight());
        // First half of the flip: 120 ms to 90 degrees, shrunk to 0.9 and faded to 0.7;
        // TaskRunnable, built with 20, the view and the new text, runs when it ends.
        textView.animate().rotationX(90.0f).scaleX(0.9f).scaleY(0.9f).alpha(0.7f).setDuration(120)
                .withEndAction(new TaskRunnable(20, textView, str)).start();
        // The cache is updated as soon as the animation is scheduled, so the next tick compares
        // against the new text even before it is shown.
        if (i == 0) {
            countdownViews.lastDays = str;
            return;
        }
        if (i == 1) {
            countdownViews.lastHours = str;
        } else if (i != 2) {
            countdownViews.lastSeconds = str;
        } else {
            countdownViews.lastMinutes = str;
        }
    }

    private void setVIPValues(List<PackageInfos> list) {
        // This takes index 3 of the PackageFilter(5) list. bindPackages calls it only with four
        // or more matches.
        PackageInfos packageInfos =
                ((List<PackageInfos>) list.stream().filter(new PackageFilter(5)).collect(Collectors.toList())).get(3);
        titleView.setText(packageInfos.getPackageTitle());
        StringBuilder sb = new StringBuilder("$");
        sb.append(packageInfos.getSalePrice());
        String salePrice = sb.toString();
        priceView.setText(salePrice + "   ");
        // Strips everything but digits and dots before parsing, so $59.99 becomes 59.99 and 59.99
        // / 12 prints as 5.00; text with no digits makes parseDouble throw NumberFormatException.
        double monthlyPrice =
                Double.parseDouble(salePrice.replaceAll("[^0-9.]", "")) / 12.0d;
        // The currency prefix is what remains after removing digits, dots and commas, here $, so
        // the text reads $5.00 / followed by a string resource.
        monthlyView.setText(
                salePrice.replaceAll("[0-9.,]", "").trim()
                        + String.format(Locale.US, "%.2f", monthlyPrice)
                        + " / "
                        + getString(2131820950));
        // The OR keeps the existing flags.
        discountView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | discountView.getPaintFlags());
        // The struck-through figure is AppHelperUtils.calculateEarnings of the sale price text and
        // the discount percentage, shown as ($value).
        discountView.setText(
                "($"
                        + AppHelperUtils.calculateEarnings(
                                salePrice, packageInfos.getDiscountPercentage())
                        + ")");
        productHashes.add(packageInfos.getPackageProductHash());
        packageCoins.add(packageInfos.getPackageCoins());
    }

    public final void bindPackages(List<PackageInfos> list) {
        // Fewer than four PackageFilter(4) matches shows the retry dialog instead, since get(3)
        // below and in setVIPValues reads the fourth.
        if (list.stream().filter(new PackageFilter(4)).count() >= 4) {
            ArrayList menuItems = new ArrayList();
            PackageInfos packageInfos =
                    ((List<PackageInfos>) list.stream().filter(new PackageFilter(4)).collect(Collectors.toList())).get(3);
            headerView.setText(getString(2131821321));
            getString(2131820597,
                    getString(2131821290));
            // On medium screens the header and price texts shrink to 12 sp, and the discount to 10
            // sp, before values are set.
            if (AppHelperUtils.isMediumScreen(context)) {
                titleView.setTextSize(12.0f);
                priceView.setTextSize(12.0f);
                monthlyView.setTextSize(12.0f);
                discountView.setTextSize(10.0f);
                headerView.setTextSize(12.0f);
            }
            if (mode == 1) {
                // Feature rows: icon and label
                menuItems.add(new MenuItem(2131230979, getString(2131820774)));
                menuItems.add(
                        new MenuItem(2131230927, getString(2131820775)));
                menuItems.add(
                        new MenuItem(2131230977, getString(2131820789)));
                menuItems.add(new MenuItem(
                        2131231081, getString(2131820790)));
                menuItems.add(
                        new MenuItem(2131230913, getString(2131820780)));
                menuItems.add(new MenuItem(
                        2131230946, getString(2131820776)));
                menuItems.add(
                        new MenuItem(2131230936, getString(2131820784)));
                menuItems.add(
                        new MenuItem(2131230981, getString(2131820783)));
                menuItems.add(
                        new MenuItem(2131231081, getString(2131820788)));
                menuItems.add(new MenuItem(
                        2131231083, getString(2131820785)));
                menuItems.add(
                        new MenuItem(2131231087, getString(2131820781)));
                menuItems.add(
                        new MenuItem(2131231089, getString(2131820777)));
                menuItems.add(
                        new MenuItem(2131231086, getString(2131820778)));
                menuItems.add(new MenuItem(
                        2131231085, getString(2131820791)));
                menuItems.add(
                        new MenuItem(2131230987, getString(2131820807)));
                menuItems.add(new MenuItem(2131231082, getString(2131820606)));
                menuItems.add(new MenuItem(2131231082, getString(2131820633)));
                menuItems.add(new MenuItem(2131231082, getString(2131820634)));
                packageInfos.getPackageProductHash();
            }
            // The rows go on packageList with a vertical LinearLayoutManager; when mode is not 1
            // the adapter gets an empty list.
            MenuAdapter menuAdapter =
                    new MenuAdapter(menuItems, context, "boarding");
            packageList.setLayoutManager(new LinearLayoutManager(context));
            packageList.setAdapter(menuAdapter);
            setVIPValues(list);
            return;
        }
        // The retry dialog uses the activity and context captured in onAttach.
        AppHelperUtils.showRetryDialog(activity, context);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Set here because onAttach runs before onCreateView and onViewCreated, which rely on both
        // fields.
        this.context = context;
        this.activity = requireActivity();
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        BottomSheetDialog bottomSheetDialog =
                (BottomSheetDialog) super.onCreateDialog(bundle);
        // With both calls, back-press and outside taps cannot close the sheet; dismissal comes
        // from ClickHandler kind 1 on the close image.
        setCancelable(false);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.setOnShowListener(new SheetShowListener(1));
        return bottomSheetDialog;
    }

    @Override
    public final View onCreateView(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            Bundle bundle) {
        return layoutInflater.inflate(2131492941, viewGroup, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops ticks that would keep updating the destroyed view's boxes; clearing the
        // field lets the next onViewCreated start from nothing.
        CountDownTimer countDownTimer = this.countdownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            this.countdownTimer = null;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        CountDownTimer countDownTimer;
        featuresList = view.findViewById(2131297018);
        packageList = view.findViewById(2131297019);
        discountView = view.findViewById(2131297215);
        registerView = view.findViewById(2131297191);
        labelView = view.findViewById(2131297190);
        titleView = view.findViewById(2131297210);
        priceView = view.findViewById(2131297213);
        monthlyView = view.findViewById(2131297214);
        daysBox = view.findViewById(2131296457);
        hoursBox = view.findViewById(2131296458);
        minutesBox = view.findViewById(2131296459);
        secondsBox = view.findViewById(2131296460);
        // Set once here; CountdownTimer sets the same string again on every tick.
        labelView.setText(getString(2131821057));
        headerView = view.findViewById(2131297234);
        hintImage = view.findViewById(2131296715);
        continueButton = view.findViewById(2131296400);
        cardView = view.findViewById(2131296544);
        scrollView = view.findViewById(2131296878);
        // Posted on the scroll view, so DelayedTask kind 0 scrolls to the bottom 10 s later.
        scrollView.postDelayed(new DelayedTask(this, 0), 10000);
        if (AppHelperUtils.isMediumScreen(context)) {
            registerView.setTextSize(12.0f);
            titleView.setTextSize(14.0f);
            priceView.setTextSize(12.0f);
            discountView.setTextSize(10.0f);
        }
        final CountdownViews countdownViews = new CountdownViews(
                daysBox, hoursBox, minutesBox, secondsBox, labelView);
        SharedPreferences sharedPreferences =
                context.getSharedPreferences("youboosterpref", 0);
        final long currentTimeMillis = System.currentTimeMillis();
        // A stored 0, or no stored value, means no countdown yet, so the current time becomes the
        // start and is saved.
        long j = sharedPreferences.getLong("countdown_start", 0L);
        if (j == 0) {
            j = currentTimeMillis;
            sharedPreferences.edit().putLong("countdown_start", j).apply();
        }
        // Remaining time of the 72-hour countdown; restart it once expired
        long j2 = (j + 259200000) - currentTimeMillis;
        // Example: a start saved 80 hours ago leaves -8 hours, so a full 72 hours restart from
        // now; a start saved 10 hours ago leaves 62 hours.
        if (j2 <= 0) {
            j2 = 259200000;
            sharedPreferences.edit().putLong("countdown_start", currentTimeMillis).apply();
        }
        final long j3 = j2;
        // Any timer left from an earlier view is cancelled, so only one timer writes to the boxes.
        countDownTimer = countdownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        final SharedPreferences sharedPreferences2 = sharedPreferences;
        countdownTimer =
                new CountdownTimer(this, j3, countdownViews, sharedPreferences2).start();
        cardView.setOnClickListener(new ClickHandler(this, 0));
        // The close image is hidden just below, long before this 5 s post fades it in through
        // DelayedTask kind 1.
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedTask(this, 1), 5000);
        hintImage.setVisibility(View.GONE);
        hintImage.setOnClickListener(new ClickHandler(this, 1));
        // The card uses kind 0, the close image kind 1 and the continue button kind 2.
        continueButton.setOnClickListener(new ClickHandler(this, 2));
        // Packages are bound only when the saved-list key exists and the list loads non-empty;
        // otherwise packages stays empty and the continue button opens no sheet.
        if (context.getSharedPreferences("youboosterpref", Context.MODE_PRIVATE)
                .contains("youboosterprefList")) {
            List<PackageInfos> savedPackages = AppHelperUtils.loadSavedList(context);
            if (savedPackages != null && !savedPackages.isEmpty()) {
                // packages is replaced before binding, so ClickHandler's rebind and sheet use the
                // same list.
                packages = savedPackages;
                bindPackages(savedPackages);
            }
        }
    }
}
