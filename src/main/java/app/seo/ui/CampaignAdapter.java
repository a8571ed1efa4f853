/*
 * Turns each CampaignInfo in the list into a campaign card. The card shows the thumbnail built
 * from the video id, a type icon and label, the achieved and target counts with a progress bar, a
 * status or priority subtitle with a looping colour animation, and the SEO score cached for that
 * video. Clicks on the card and on the badge go to listener objects that receive this adapter and
 * the bound item. Static helpers build three dialogs. Two are bottom sheets that first submit the
 * score through AppHelperUtils.submitSeoScoreUpdate and then fill a layout from VideoSeoStats. The
 * third is a tips checklist built entirely in code. Only campaigns, context and activity are set
 * by the constructor; the other public fields are not read anywhere in this class.
 */
package app.seo.ui;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.video.VideoSeoStats;
import app.fenlatro.follow.R;
import app.fenlatro.follow.adModels.CampaignInfo;
import app.fenlatro.follow.customsManager.AppHelperUtils;
import app.fenlatro.follow.customsManager.DialogDismissClickListener;
import app.fenlatro.follow.customsManager.DialogButtonDismissListener;
import app.fenlatro.follow.customsManager.AppConstants;
import app.fenlatro.follow.customsManager.SupportClickListener;
import app.fenlatro.follow.customsManager.TextAnimationListener;
import app.fenlatro.follow.customsManager.UserPrefs;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import util.StringUtils;

public final class CampaignAdapter extends RecyclerView.Adapter {

    public ViewerListAdapter viewerAdapter;
    public RecyclerView recyclerView;

    public BottomSheetDialog dialog;
    /**
     * Raw list of CampaignInfo. onBindViewHolder casts each element by position and getItemCount
     * reads its size, so any other element type fails when bound.
     */
    public final ArrayList campaigns;
    public final Context context;
    public final Activity activity;
    /** The request attempt sent with the viewer and SEO calls; a retry counts it up. */
    public int attempts = 0;
    public List pendingItems = new ArrayList<>();

    /**
     * Keeps the caller's list as passed, with no copy, so changes made to it elsewhere show here
     * only after the matching notify call.
     */
    public CampaignAdapter(
            ArrayList campaigns,
            Context context,
            Activity activity) {
        this.campaigns = campaigns;
        this.context = context;
        this.activity = activity;
    }

    /**
     * Each call starts a new 3-second animator that repeats forever; the listener is what applies
     * each animated colour to the view. The view keeps its animator in its tag, so a new call
     * cancels the one before and a rebound row runs one animator.
     */
    public static void animateColorLoop(TextView textView, int color1, int color2) {
        if (textView.getTag() instanceof ValueAnimator) ((ValueAnimator) textView.getTag()).cancel();
        // ofArgb interpolates each ARGB channel between the two colours, so passing the same
        // colour twice, as applyScoreStyle does for priority 1, gives a steady colour while the
        // animator still runs.
        ValueAnimator colorAnimation = ValueAnimator.ofArgb(color1, color2);
        colorAnimation.setDuration(3000); // 3 segundos por ciclo
        colorAnimation.setRepeatCount(ValueAnimator.INFINITE); // loop infinito
        colorAnimation.addUpdateListener(new TextAnimationListener(textView, 3));
        textView.setTag(colorAnimation);
        colorAnimation.start();
    }

    /**
     * Scales by the display density and rounds to the nearest pixel. At density 2.75, 20 dp gives
     * 55 px, 28 dp gives 77 px and 12 dp gives 33 px.
     */
    public static int dpToPx(Activity activity, int dp) {
        float density = activity.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    /**
     * Builds a new mutable list of seven resource strings in a fixed order on each call. The
     * elements are plain Strings, which is what showSeoChecklistDialog casts each tip to.
     */
    public static ArrayList getDefaultTips(Context context) {
        ArrayList seoTips = new ArrayList();
        seoTips.add(context.getString(2131821274));
        seoTips.add(context.getString(2131821275));
        seoTips.add(context.getString(2131820600));
        seoTips.add(context.getString(2131820873));
        seoTips.add(context.getString(2131820874));
        seoTips.add(context.getString(2131821157));
        seoTips.add(context.getString(2131821325));

        return seoTips;
    }

    /**
     * The container must hold the shared row text and row image children. A true flag sets the
     * first icon with a green tint and a false flag sets the other icon with a red tint, so the
     * row always ends in one of the two states, even when it is reused.
     */
    public static void setCheckRow(View container, String text, boolean isChecked) {
        TextView rowText = container.findViewById(2131296476);
        ImageView rowImage = container.findViewById(2131296475);
        rowText.setText(text);

        if (isChecked) {
            rowImage.setImageResource(2131230937);
            rowImage.setColorFilter(Color.parseColor("#4CAF50"));
        } else {
            rowImage.setImageResource(2131230930);
            rowImage.setColorFilter(Color.parseColor("#F44336"));
        }
    }

    /**
     * Submits the score before any view exists, so the submission happens even if building the
     * sheet later throws. The check rows only receive fixed resource labels, and their icons stay
     * as the layout defines them. Only the title, channel, score, grade, tag count and description
     * word count come from stats.
     */
    public static void showFakeSeoDialog(
            Activity activity,
            Context context,
            String videoUrl,
            VideoSeoStats stats,
            String videoLink,
            int attempt
    ) {
        // The id sent with the score is parsed from videoUrl, while the thumbnail id below is
        // parsed separately from videoLink.
        String videoId = AppHelperUtils.extractYoutubeId(videoUrl);

        AppHelperUtils.submitSeoScoreUpdate(
                context,
                UserPrefs.getUserIDPref(),
                stats.getSeoScore(),
                false,
                videoId,
                String.valueOf(attempt)
        );

        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity, 2131886367);
        // requireNonNull throws NullPointerException if the dialog has no window. The decor root
        // only supplies layout params for inflation; attachToRoot is false, so the view is not
        // added there.
        ViewGroup root = (ViewGroup) Objects.requireNonNull(bottomSheetDialog.getWindow()).getDecorView().getRootView();
        @SuppressLint("InflateParams") View sheetView = LayoutInflater
                .from(activity)
                .inflate(2131492937,
                        root,
                        false
                );
        bottomSheetDialog.setContentView(sheetView);

        // After setContentView the sheet view sits inside the bottom sheet container, and
        // BottomSheetBehavior.from throws IllegalArgumentException if that parent carries no
        // BottomSheetBehavior. Because of this, the lookup must come after setContentView.
        View parent = (View) sheetView.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        behavior.setSkipCollapsed(true);

        // The peek height is the full screen height from the system display metrics. Together with
        // skipCollapsed, this opens the sheet at its full height instead of a partial peek.
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        behavior.setPeekHeight(displayMetrics.heightPixels);

        // Back presses and outside touches no longer close the sheet, which leaves the dismiss
        // icon as the close control shown here.
        bottomSheetDialog.setCancelable(false);

        //HeaderCustom
        ImageView imgDismiss = sheetView.findViewById(2131296488);
        imgDismiss.setOnClickListener(
                new DialogDismissClickListener(bottomSheetDialog, 7)
        );

        //Header
        ImageView videoThumbnail = sheetView.findViewById(2131297149);
        TextView txtVideoTitle = sheetView.findViewById(2131297296);
        TextView txtChannelTitle = sheetView.findViewById(2131296473);

        //SEOScoreCard
        CircularProgressIndicator indTotalScore = sheetView.findViewById(2131297049);
        TextView txtTotalScore = sheetView.findViewById(2131297051);
        String videoImage = AppConstants.YOUTUBE_THUMBNAIL_URL + AppHelperUtils.extractYoutubeId(videoLink) + "/0.jpg";

        // The thumbnail is only loaded while the hosting activity is still alive
        Context thumbnailContext = videoThumbnail.getContext();
        // Glide rejects a destroyed activity. If the view's context is not an Activity at all,
        // nothing is loaded and the image keeps whatever the layout gives it, with no placeholder
        // either.
        if (thumbnailContext instanceof Activity) {
            Activity thumbnailActivity = (Activity) thumbnailContext;
            if (!thumbnailActivity.isFinishing() && !thumbnailActivity.isDestroyed()) {
                Glide.with(thumbnailContext)
                        .load(videoImage)
                        .placeholder(2131230893)
                        .into(videoThumbnail);
            }
        }

        txtVideoTitle.setText(stats.getVideoTitle());
        // String concatenation prints "null" when the channel title is null.
        txtChannelTitle.setText(activity.getString(2131820682) + stats.getChannelTitle());
        indTotalScore.setProgress(stats.getSeoScore());
        txtTotalScore.setText(stats.getSeoScore() + "%");

        //FormatedCheckImage
        View cardSeoMinCantidadPalabras = sheetView.findViewById(2131296672);
        TextView txtCheckSeoMinCantidadPalabras = cardSeoMinCantidadPalabras.findViewById(2131296476);
        txtCheckSeoMinCantidadPalabras.setText(2131820858);

        View cardSeoMaxCantidadPalabras = sheetView.findViewById(2131296673);
        TextView txtCheckSeoMaxCantidadPalabras = cardSeoMaxCantidadPalabras.findViewById(2131296476);
        txtCheckSeoMaxCantidadPalabras.setText(2131820859);

        View cardSeoMinCantidadTags = sheetView.findViewById(2131297124);
        TextView txtSeoMinCantidadTags = cardSeoMinCantidadTags.findViewById(2131297318);
        txtSeoMinCantidadTags.setText(2131821241);

        View cardSeoMaxCantidadTags = sheetView.findViewById(2131297107);
        TextView txtSeoMaxCantidadTags = cardSeoMaxCantidadTags.findViewById(2131297318);
        txtSeoMaxCantidadTags.setText(2131821238);

        View cardSeoMaxCantidadCaracteres = sheetView.findViewById(2131297106);
        TextView txtSeoMaxCantidadCaracteres = cardSeoMaxCantidadCaracteres.findViewById(2131297318);
        txtSeoMaxCantidadCaracteres.setText(2131821237);

        View cardSeoTitleDescription = sheetView.findViewById(2131297157);
        TextView txtSeoTitleDescription = cardSeoTitleDescription.findViewById(2131297318);
        txtSeoTitleDescription.setText(2131821249);

        TextView txtSeoGrade = sheetView.findViewById(2131297048);
        txtSeoGrade.setText(activity.getString(2131821178) + stats.getSeoGrade());

        TextView textSeoTags = sheetView.findViewById(2131296657);
        // A null tag list counts as zero. With five tags the text is the prefix string, then "5)",
        // then the suffix string.
        int fakeTagCount = stats.getFakeTags() != null ? stats.getFakeTags().size() : 0;
        textSeoTags.setText(activity.getString(2131821239) + fakeTagCount + ")" + activity.getString(2131821270));

        TextView txtViewDescription = sheetView.findViewById(2131296575);
        // The word count is taken as given by stats. showSeoDetailDialog instead counts the words
        // of the description itself.
        int wordCount = stats.getFakeDescriptionWordCount();
        txtViewDescription.setText(activity.getString(2131820761) + wordCount + activity.getString(2131821324));

        View cardSeoPromedioPalabras = sheetView.findViewById(2131297050);
        TextView txtCheckSeoPromedioPalabras = cardSeoPromedioPalabras.findViewById(2131297318);
        txtCheckSeoPromedioPalabras.setText(2131821145);

        //Footer
        MaterialButton btnSendCampaign = sheetView.findViewById(2131296404);
        // Arguments go in (context, activity) order here, while the checklist dialog passes
        // (activity, context).
        btnSendCampaign.setOnClickListener(
                new SeoClickListener(
                        context,
                        activity,
                        videoLink,
                        attempt
                ));

        bottomSheetDialog.show();
    }

    /**
     * Builds the whole dialog in code: a white vertical layout with 20 dp padding holds a header
     * row (icon plus bold title), a spacer, a weighted scroll list of tips, a spacer and the
     * action button. Everything goes into a MaterialAlertDialog with one negative button. Unlike
     * the two bottom sheets, it submits no score.
     */
    public static void showSeoChecklistDialog(
            Context context,
            Activity activity,
            ArrayList tips,
            String videoLink,
            int attempt
    ) {
        MaterialColors.getColor(activity, com.google.android.material.R.attr.colorPrimary, 0xFF008577);
        int colorAccent = ContextCompat.getColor(activity, 2131100456);
        String iconTintLight = "#000000"; // ícono negro

        LinearLayout main = new LinearLayout(activity);
        main.setOrientation(LinearLayout.VERTICAL);
        int dpPadding = dpToPx(activity, 20);
        main.setPadding(dpPadding, dpPadding, dpPadding, dpPadding);
        main.setBackgroundColor(Color.WHITE); // fondo blanco

        //HeaderLayout
        LinearLayout headerContainer = new LinearLayout(activity);
        headerContainer.setOrientation(LinearLayout.HORIZONTAL);
        headerContainer.setGravity(Gravity.CENTER_VERTICAL);

        //Icon
        ImageView titleIcon = new ImageView(activity);
        Drawable iconDrawable = titleIcon.getDrawable();
        if (iconDrawable != null) iconDrawable.setTint(Color.parseColor(iconTintLight));
        // Both the header icon and the tip icons are sized in dp through dpToPx, so they keep
        // their physical size across screen densities.
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dpToPx(activity, 28), dpToPx(activity, 28));
        headerContainer.addView(titleIcon, iconParams);

        //TextContainer
        LinearLayout titleTextContainer = new LinearLayout(activity);
        titleTextContainer.setOrientation(LinearLayout.VERTICAL);

        TextView titleText = new TextView(activity);
        titleText.setText(activity.getString(2131821180));
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        titleText.setTextSize(18);
        titleText.setTextColor(Color.parseColor(iconTintLight));
        titleText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        titleTextContainer.addView(titleText);

        //Adding
        headerContainer.addView(titleTextContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        main.addView(headerContainer);

        //Space
        Space spaceAfterHeader = new Space(activity);
        main.addView(spaceAfterHeader, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dpToPx(activity, 12)
        ));

        //ScrollView (TIPS)
        ScrollView scrollView = new ScrollView(activity);
        LinearLayout tipsContainer = new LinearLayout(activity);
        tipsContainer.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(tipsContainer);

        // Null or empty tips are skipped, because TextUtils.isEmpty accepts null. A divider
        // follows each kept tip unless its index is the last one. For ["a", "", "b"] the list is
        // a, divider, b. For ["a", "b", ""] it is a, divider, b, divider, because b is not at the
        // last index.
        for (int i = 0; i < tips.size(); i++) {
            // Each element is cast to String, so any other element type throws ClassCastException.
            String tip = (String) tips.get(i);

            if (!TextUtils.isEmpty(tip)) {

                //Tip
                LinearLayout tipLayout = new LinearLayout(activity);
                tipLayout.setOrientation(LinearLayout.HORIZONTAL);
                tipLayout.setGravity(Gravity.TOP);
                tipLayout.setPadding(0, dpToPx(activity, 6), 0, dpToPx(activity, 6));

                //Icon
                ImageView icon = new ImageView(activity);
                // The resource is set on the line above the tint, so getDrawable returns that
                // drawable and the accent tint is applied to it.
                icon.setImageResource(2131230921);
                icon.getDrawable().setTint(colorAccent);
                LinearLayout.LayoutParams iconP = new LinearLayout.LayoutParams(dpToPx(activity, 20), dpToPx(activity, 20));
                iconP.topMargin = dpToPx(activity, 2);
                iconP.rightMargin = dpToPx(activity, 10);
                tipLayout.addView(icon, iconP);

                //Text
                TextView tipText = new TextView(activity);
                tipText.setText(tip);
                tipText.setTextColor(Color.BLACK);
                tipText.setTextSize(15);
                tipText.setLineSpacing(0, 1.1f);
                // Web URLs inside a tip become clickable links, and setLinksClickable lets a tap
                // open them.
                tipText.setAutoLinkMask(Linkify.WEB_URLS);
                tipText.setLinksClickable(true);
                tipText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

                // Width 0 with weight 1 gives the text whatever width the 20 dp icon and its
                // margin leave. Long tips then wrap instead of pushing out of the row.
                tipLayout.addView(tipText, new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

                tipsContainer.addView(tipLayout);

                //Separador
                if (i < tips.size() - 1) {
                    View divider = new View(activity);
                    divider.setBackgroundColor(MaterialColors.getColor(activity,
                            com.google.android.material.R.attr.colorOutlineVariant, 0xFFDDDDDD));
                    LinearLayout.LayoutParams dividerP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(activity, 1));
                    tipsContainer.addView(divider, dividerP);
                }
            }
        }

        // Height 0 with weight 1 lets the scroll view fill only the space between the header and
        // the button. A long tip list scrolls, and the button stays on screen.
        LinearLayout.LayoutParams scrollP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
        main.addView(scrollView, scrollP);

        //Space
        Space spaceBeforeButton = new Space(activity);
        main.addView(spaceBeforeButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dpToPx(activity, 12)
        ));

        //Button
        MaterialButton registerButton = new MaterialButton(activity);
        registerButton.setText(2131820622);
        registerButton.setIconResource(2131230987);
        registerButton.setTextColor(Color.WHITE);
        registerButton.setIconPadding(dpToPx(activity, 8));
        registerButton.setGravity(Gravity.CENTER);
        // Activity is passed first here, the reverse of the bottom sheet's footer.
        registerButton.setOnClickListener(new SeoClickListener(activity,
                context,
                videoLink,
                attempt
        ));

        LinearLayout.LayoutParams buttonP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        main.addView(registerButton, buttonP);

        new MaterialAlertDialogBuilder(activity)
                .setView(main)
                .setNegativeButton(2131820677, new DialogButtonDismissListener(1))
                .create()
                .show();
    }

    /**
     * Works like showFakeSeoDialog: it submits first and then builds a non-cancelable bottom sheet
     * at full height. The check rows, however, are driven by the boolean fields of stats through
     * setCheckRow. The tag list is written out, the description words are counted here, a
     * promotion line is added, and the footer uses SupportClickListener.
     */
    public static void showSeoDetailDialog(
            Activity activity,
            Context context,
            String videoUrl,
            VideoSeoStats stats,
            String videoLink,
            int attempt
    ) {
        String videoId = AppHelperUtils.extractYoutubeId(videoUrl);

        AppHelperUtils.submitSeoScoreUpdate(
                context,
                UserPrefs.getUserIDPref(),
                stats.getSeoScore(),
                false,
                videoId,
                String.valueOf(attempt)
        );

        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity, 2131886367);
        ViewGroup root = (ViewGroup) Objects.requireNonNull(bottomSheetDialog.getWindow()).getDecorView().getRootView();
        @SuppressLint("InflateParams") View sheetView = LayoutInflater
                .from(activity)
                .inflate(2131492938,
                        root,
                        false
                );
        bottomSheetDialog.setContentView(sheetView);

        View parent = (View) sheetView.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior
                .from(parent);
        behavior.setSkipCollapsed(true);

        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        int initialHeight = displayMetrics.heightPixels;
        behavior.setPeekHeight(initialHeight);

        bottomSheetDialog.setCancelable(false);

        //HeaderCustom
        ImageView imgDismiss = sheetView
                .findViewById(2131296488);
        imgDismiss.setOnClickListener(
                new DialogDismissClickListener(
                        bottomSheetDialog,
                        6
                )
        );

        //Header
        ImageView videoThumbnail = sheetView.findViewById(2131297149);
        TextView txtPromotion = sheetView.findViewById(2131297221);
        TextView txtVideoTitle = sheetView.findViewById(2131297296);
        TextView txtChannelTitle = sheetView.findViewById(2131296473);
        TextView txtPublishedDate = sheetView.findViewById(2131296976);

        //SEOScoreCard
        CircularProgressIndicator indTotalScore = sheetView.findViewById(2131297049);
        TextView txtTotalScore = sheetView.findViewById(2131297051);

        String videoImage = AppConstants.YOUTUBE_THUMBNAIL_URL + AppHelperUtils.extractYoutubeId(videoLink) + "/0.jpg";
        // The thumbnail load is bound to the passed context directly, without the activity
        // liveness check used in showFakeSeoDialog.
        Glide.with(context)
                .load(videoImage)
                .placeholder(2131230893)
                .into(videoThumbnail);

        txtVideoTitle.setText(stats.getVideoTitle());
        // Reads the SEO limit of the first entry in AppConstants.loggedInUsers, so that holder
        // must already contain a user when this dialog opens.
        txtPromotion.setText(activity.getString(2131821152)
                + AppConstants.loggedInUsers.get(0).getSeoLimit());
        txtChannelTitle.setText(activity.getString(2131820682) + stats.getChannelTitle());
        txtPublishedDate.setText(activity.getString(2131821135) + stats.getPublishedDate());
        indTotalScore.setProgress(stats.getSeoScore());
        txtTotalScore.setText(stats.getSeoScore() + "%");

        //FormatedCheckImage
        View cardSeoHdThumbnail = sheetView.findViewById(2131296672);
        // Each row label is literal text. setCheckRow then picks the tick or cross icon and its
        // tint from the matching stats flag.
        setCheckRow(
                cardSeoHdThumbnail,
                "HD Thumbnail Available",
                stats.hdThumbnailAvailable);

        View cardSeoHdVideo = sheetView.findViewById(2131296673);
        setCheckRow(
                cardSeoHdVideo,
                "HD Video Quality",
                stats.hdVideoAvailable
        );

        View cardSeoTagsPresent = sheetView.findViewById(2131297124);
        setCheckRow(
                cardSeoTagsPresent,
                "Tags are Present",
                stats.tagsPresent
        );

        View cardSeoTagsTitle = sheetView.findViewById(2131297107);
        setCheckRow(
                cardSeoTagsTitle,
                "Tag Keyword in Title",
                stats.tagKeywordInTitle
        );

        View cardSeoTagsDescription = sheetView.findViewById(2131297106);
        setCheckRow(
                cardSeoTagsDescription,
                "Tag Keyword in Description",
                stats.tagKeywordInDescription
        );

        View cardSeoTitleDescription = sheetView.findViewById(2131297157);
        setCheckRow(
                cardSeoTitleDescription,
                "Title Words in Description",
                stats.titleWordsInDescription
        );

        TextView txtSeoGrade = sheetView.findViewById(2131297048);
        txtSeoGrade.setText(activity.getString(2131821178) + stats.getSeoGrade());

        TextView textSeoTags = sheetView.findViewById(2131296657);
        TextView txtTagList = sheetView.findViewById(2131297123);
        List<String> tags = stats.getTags();

        // With a null tag list, both the count and the list keep their layout text. For ["seo",
        // "video"] the list reads "#seo  #video", because trim drops the two trailing spaces, and
        // the count reads the prefix followed by "2)".
        if (tags != null) {
            textSeoTags.setText(activity.getString(2131821239) + tags.size() + ")");
            StringBuilder sb = new StringBuilder();
            for (String tag : tags) {
                sb.append("#").append(tag).append("  ");
            }
            txtTagList.setText(sb.toString().trim());
        }

        TextView txtViewDescription = sheetView.findViewById(2131296575);
        String videoDescription = stats.getDescription();

        int wordCount = 0;
        if (videoDescription != null) {
            // Splits on runs of whitespace. "Hello   world" counts 2. A leading space yields an
            // empty first element that is also counted, so " Hello" counts 2.
            String[] dividedArray = videoDescription.split("\\s+");
            wordCount = dividedArray.length;
        }
        txtViewDescription.setText(activity.getString(2131820761) + wordCount + " words");

        //Footer
        MaterialButton btnSendCampaign = sheetView.findViewById(2131296404);
        // Only a score of exactly 100 hides the button. INVISIBLE keeps the button's space in the
        // layout, and a view that is not visible receives no taps, even though a listener is still
        // attached.
        if (stats.getSeoScore() == 100) {
            btnSendCampaign.setVisibility(View.INVISIBLE);
        }
        btnSendCampaign.setOnClickListener(
                new SupportClickListener(
                        context,
                        stats,
                        activity,
                        videoLink,
                        attempt
                ));
        bottomSheetDialog.show();
    }

    @Override
    public final void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever returns CampaignViewHolder, so this cast holds for every
        // bind.
        CampaignViewHolder campaignViewHolder = (CampaignViewHolder) holder;

        // URL base fija para miniaturas de YouTube
        CampaignInfo campaignMap = (CampaignInfo) campaigns.get(position);
        String videoLink = campaignMap.getCampaignVideoLink();
        String videoImage = AppConstants.YOUTUBE_THUMBNAIL_URL + AppHelperUtils.extractYoutubeId(videoLink) + "/0.jpg";

        // Carga la miniatura en el campo usando Glide
        Glide.with(context)
                .load(videoImage) // URL de la miniatura
                .placeholder(2131230893) // Imagen de carga
                .into(campaignViewHolder.thumbnail); // Campo donde se mostrará la imagen

        // Obtiene el tipo de campaña y prepara las variables para asignar etiquetas
        String campaignType = campaignMap.getCampaignType();
        TextView txtAchievedTarget = campaignViewHolder.achievedView;
        TextView txtCampaignLabel = campaignViewHolder.typeLabelView;
        ImageView imgCampaignType = campaignViewHolder.typeIcon;
        TextView txtTargetCount = campaignViewHolder.targetView;
        ProgressBar progressBar = campaignViewHolder.progressBar;

        // Asigna el icono y configura las etiquetas y la barra de progreso
        switch (campaignType) {
            case "views":
                imgCampaignType.setImageResource(2131230977); // Icono específico para vistas
                txtCampaignLabel.setText(2131821287); // Etiqueta para vistas
                txtAchievedTarget.setText(String.valueOf(campaignMap.getAchievedTarget())); // Texto con el total alcanzado
                txtTargetCount.setText(String.valueOf(campaignMap.getCampaignTarget())); // Número de objetivos
                // Max is set before progress because ProgressBar clamps progress to the current
                // max. With an old max of 100, a new target of 500 and 300 achieved, setting
                // progress first would store only 100.
                progressBar.setMax(campaignMap.getCampaignTarget()); // Máximo de la barra
                progressBar.setProgress(campaignMap.getAchievedTarget()); // Progreso actual
                break;

            case "likes":
                imgCampaignType.setImageResource(2131230946); // Icono específico para likes
                txtCampaignLabel.setText(2131820889); // Etiqueta para likes
                txtAchievedTarget.setText(String.valueOf(campaignMap.getAchievedTarget()));
                txtTargetCount.setText(String.valueOf(campaignMap.getCampaignTarget()));
                progressBar.setMax(campaignMap.getCampaignTarget());
                progressBar.setProgress(campaignMap.getAchievedTarget());
                break;

            case "subscribers":
                imgCampaignType.setImageResource(2131230972); // Icono específico para suscriptores
                txtCampaignLabel.setText(2131821225); // Etiqueta para suscriptores
                txtAchievedTarget.setText(String.valueOf(campaignMap.getAchievedTarget()));
                txtTargetCount.setText(String.valueOf(campaignMap.getCampaignTarget()));
                progressBar.setMax(campaignMap.getCampaignTarget());
                progressBar.setProgress(campaignMap.getAchievedTarget());
                break;
        }

        ModeClickListener modeClickListener = new ModeClickListener(0);
        campaignViewHolder.detailsContainer.setOnClickListener(modeClickListener);

        int orderPriority = campaignMap.getCampaignOrderPriority();

        // The equals call is made on the literal, so a null status falls into the active branch.
        // Completed rows hide the active marker, turn the bar red and show a fixed label. All
        // other rows show the marker, use the theme's activated colour and get the priority-styled
        // label.
        if ("completed".equals(campaignMap.getCampaignStatus())) {
            campaignViewHolder.activeStateView.setVisibility(View.INVISIBLE);
            progressBar.setProgressTintList(ColorStateList.valueOf(Color.RED));
            campaignViewHolder.progressLabelView.setText(2131820737);
        } else {
            campaignViewHolder.activeStateView.setVisibility(View.VISIBLE);
            progressBar.setProgressTintList(ColorStateList.valueOf(
                    MaterialColors.getColor(progressBar, android.R.attr.colorControlActivated)));
            applyScoreStyle(campaignViewHolder.progressLabelView, orderPriority);
        }

        // videoId matches the ID used for the thumbnail.
        String videoId = AppHelperUtils.extractYoutubeId(videoLink);

        VideoSeoStats stats = UserPrefs.getStoredSeoStats(videoId);

        // With no cached stats the score label is left empty, in the layout's colour.
        campaignViewHolder.scoreView.setText("");
        campaignViewHolder.scoreView.setTextColor(ContextCompat.getColor(context, R.color.text_secondary));
        if (stats != null) {
            int seoScore = stats.getSeoScore();

            String scoreText = StringUtils.concat(seoScore, " ", "%");
            TextView txtScore = campaignViewHolder.scoreView;
            txtScore.setText(scoreText);  // Mostrar en pantalla

            // Scores from 61 to 89 keep the layout's colour set above.
            if (seoScore <= 60) {
                //Baja
                txtScore.setTextColor(ContextCompat.getColor(context, 2131100439));
            }

            if (seoScore >= 90) {
                //Alta
                txtScore.setTextColor(ContextCompat.getColor(context, 2131099767));
            }
        }

        // New listeners are made on every bind, so each one captures this row's item, type and
        // priority rather than a position that may change.
        CampaignClickListener campaignClickListener = new CampaignClickListener(
                this, campaignMap, campaignType, orderPriority);
        campaignViewHolder.cardView
                .setOnClickListener(campaignClickListener);

        // The video link is handed to this listener twice, alongside the parsed id and the holder.
        AnnouncementOrSeoClickListener seoClickListener = new AnnouncementOrSeoClickListener(
                this, videoId, videoLink, campaignViewHolder, videoLink);
        campaignViewHolder.hdBadge
                .setOnClickListener(seoClickListener);

    }

    // Sets size, animated colours and percentage label of the subtitle by order priority
    public final void applyScoreStyle(TextView textView, int orderPriority) {
        boolean isSmallScreen = AppHelperUtils.isSmallScreen(context);
        float textSize = isSmallScreen ? 14f : 18f;
        textView.setTextSize(textSize);

        // The branches are checked in order. Priorities 2 to 7 get blue and red with 80. Priority
        // 1 gets steady red with 100. Priority 0 gets red and cyan with 101. Anything else,
        // whether negative or 8 and above, gets grey with (999 - priority) / 15 in integer
        // division.
        if (orderPriority <= 7 && orderPriority >= 2) {
            animateColorLoop(textView, Color.BLUE, Color.RED);
            String txtStart = formatScoreLabel(80, context.getString(2131820792));
            textView.setText(txtStart);
            return;
        }

        if (orderPriority == 1) {
            animateColorLoop(textView, Color.RED, Color.RED);
            String txtStart = formatScoreLabel(100, context.getString(2131820792));
            textView.setText(txtStart);
            return;
        }

        if (orderPriority == 0) {
            animateColorLoop(textView, Color.RED, Color.CYAN);
            String txtStart = formatScoreLabel(101, context.getString(2131820806));
            textView.setText(txtStart);
            return;
        }

        animateColorLoop(textView, Color.LTGRAY, Color.DKGRAY);
        // Java integer division truncates toward zero. Priority 30 gives 969 / 15 = 64, priority
        // 999 gives 0, priority 1000 gives -1 / 15 = 0, and priority -6 gives 1005 / 15 = 67.
        String txtStart = formatScoreLabel((999 - orderPriority) / 15, context.getString(2131821032));
        textView.setText(txtStart);
    }

    /**
     * On small screens the label goes on its own line, for example 80 and "X" give "80%\nX".
     * Otherwise they are joined with a space, giving "80% X".
     */
    public final String formatScoreLabel(int value, String label) {
        boolean isSmallScreen = AppHelperUtils.isSmallScreen(context);
        return isSmallScreen
                ? value + "%\n" + label
                : value + "% " + label;
    }

    @Override
    public int getItemCount() {
        return campaigns.size();
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent for its layout params without attaching, as RecyclerView
        // requires. viewType is ignored because there is only one row layout.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(2131493032,
                        parent, false);
        return new CampaignViewHolder(view);
    }
}
