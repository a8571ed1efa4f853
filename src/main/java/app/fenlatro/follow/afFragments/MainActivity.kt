/*
 * Runs the app's main screen. onCreate builds the header, applies a capped paywall rule, loads or
 * restores the signed-in user from SessionCache and UserPrefs, and sets up the dashboard, store
 * and watch fragments in one container. The header and sheet methods read the session user list at
 * index 0 and the same UserPrefs values, so they expect a loaded user. The user section of
 * onCreate sets accountStatus, and showAccountSheet later uses it to choose the avatar. The
 * receiver, the back callback and the update checker are each attached and removed in paired
 * lifecycle callbacks.
 */
package app.fenlatro.follow.afFragments

import app.tasks.ActionRunnable

import receivers.PaymentReceiver

import android.content.Context
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.fenlatro.follow.R
import app.fenlatro.follow.customsManager.AppHelperUtils
import app.fenlatro.follow.customsManager.UserPrefs
import app.fenlatro.follow.customsManager.UpdateChecker
import app.fenlatro.follow.customsManager.SessionCache
import app.fenlatro.follow.customsManager.DialogDismissClickListener
import app.fenlatro.follow.customsManager.ActionClickListener

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.unity3d.ads.UnityAds

import androidx.activity.enableEdgeToEdge

import androidx.appcompat.app.AppCompatActivity

import app.fenlatro.listeners.MainClickListener
import app.fenlatro.listeners.SheetShowListener
import app.fenlatro.listeners.DashboardFragment
import app.fenlatro.listeners.PackageFilter
import app.fenlatro.listeners.MainNavListener
import app.fenlatro.listeners.ExitDialogCallback
import app.fenlatro.listeners.FollowFragment

import java.text.MessageFormat
import java.util.Calendar
import java.util.stream.Collectors

import app.boost.VipFragment

import vipdialog.VipDialogFragment

import app.seo.ui.PackageListAdapter

import app.support.TaskHolder

import androidx.core.content.ContextCompat

class MainActivity : AppCompatActivity() {

    var updateChecker: UpdateChecker? = null

    /**
     * Both are set to this in onCreate and are null until then. showDiamondSheet and onCreate
     * force-unwrap activity, so those paths must run after that assignment.
     */
    @JvmField var activity: MainActivity? = null
    @JvmField var mainActivity: MainActivity? = null

    var userNameView: TextView? = null
    var vipPlanView: TextView? = null
    var coinsView: TextView? = null
    var avatarView: ImageView? = null
    var homeButton: ImageView? = null
    var storeCard: CardView? = null
    var vipCard: CardView? = null
    @JvmField var accountDialog: BottomSheetDialog? = null

    /**
     * showOrdersSheet passes this as its text, "1".
     */
    @JvmField val firstAttempt = 1
    /**
     * Only compared with "Normal". Any other value, including a shortened plan name taken from the
     * header, counts as VIP in showAccountSheet.
     */
    var accountStatus = "Normal"

    @JvmField val fragmentManager: FragmentManager = supportFragmentManager
    @JvmField var homeFragment = DashboardFragment()
    @JvmField var storeFragment = VipFragment()
    /**
     * Holds the fragment now shown in mainContainer. onCreate sets it to home, to the watch
     * fragment, or to the restored visible fragment.
     */
    @JvmField var currentFragment: Fragment = homeFragment

    /**
     * showDiamondSheet replaces this with the full saved list, before filtering.
     */
    var packageItems: List<*> = ArrayList<Any>()
    val exitCallback = ExitDialogCallback(this)
    /**
     * Registered in onStart and unregistered in onStop, so it is only active while the activity is
     * started.
     */
    val paymentReceiver = PaymentReceiver(this, 3)

    fun showDiamondSheet() {
        val bottomSheetDialog = BottomSheetDialog(this)
        // Inflating against the dialog's root gives the sheet layout params from a parent without
        // attaching it; setContentView attaches it afterwards.
        val decorView = bottomSheetDialog.window!!.decorView
        val contentView = decorView.rootView as ViewGroup
        val bottomSheetView = LayoutInflater.from(this)
            .inflate(R.layout.bottom_sheet_layout_w_diamond_v1, contentView, false)
        bottomSheetDialog.setContentView(bottomSheetView)
        // Not cancelable, so back presses and outside taps leave the sheet open, and the close
        // button's listener is the in-sheet way out.
        bottomSheetDialog.setOnShowListener(SheetShowListener(0))
        bottomSheetDialog.setCancelable(false)
        bottomSheetDialog.show()
        val packageRecyclerView =
            bottomSheetView.findViewById<RecyclerView>(R.id.packageRecyclerView)
        val diamondBalanceTxt = bottomSheetView.findViewById<TextView>(R.id.diamondBalanceTxt)
        val btnPurchaseMore = bottomSheetView.findViewById<CardView>(R.id.btnPurchaseMore)
        // Reads index 0 of the session list, so a user must be loaded or this throws.
        diamondBalanceTxt.text = "" + SessionCache.loggedInUsers[0].diamondBalance
        val context = activity
        // The grid is only filled when the saved key exists and the loaded list is non-empty.
        // Otherwise the RecyclerView gets no adapter and shows nothing.
        if (context!!.getSharedPreferences("youboosterpref", MODE_PRIVATE)
                .contains("youboosterprefList")
        ) {
            val savedArrayList: List<Any?>? = AppHelperUtils.loadSavedList(context)
            if (!savedArrayList.isNullOrEmpty()) {
                packageItems = savedArrayList
                // The adapter receives only the items PackageFilter(0) keeps, while packageItems
                // keeps the whole list.
                val filteredPackages = savedArrayList
                    .stream()
                    .filter(PackageFilter(0))
                    .collect(Collectors.toList<Any?>())
                val packageTitles = filteredPackages
                    .stream()
                    .map(PackageTitleMapper(2))
                    .collect(Collectors.toList<Any?>())
                val adapter = PackageListAdapter(
                    this.activity,
                    this.mainActivity,
                    filteredPackages,
                    TaskHolder(this)
                )
                // Two columns, so five packages fill three rows with the last row half full.
                packageRecyclerView.layoutManager = GridLayoutManager(this, 2)
                packageRecyclerView.itemAnimator = DefaultItemAnimator()
                packageRecyclerView.adapter = adapter
            }
        }
        val storeLink = UserPrefs.diamondStoreLink
        btnPurchaseMore.setOnClickListener(ActionClickListener(7, this, storeLink))
        bottomSheetView.findViewById<ImageView>(R.id.closeSheetBtn)
            .setOnClickListener(DialogDismissClickListener(bottomSheetDialog, 10))
    }

    fun showOrdersSheet(context: Context?) {
        // The caller must pass a non-null context; the force-unwrap throws otherwise.
        val bottomSheetDialog = BottomSheetDialog(context!!)
        val decorView = bottomSheetDialog.window!!.decorView
        val contentView = decorView.rootView as ViewGroup
        val bottomSheetView = LayoutInflater.from(context)
            .inflate(R.layout.bottom_sheet_layout_wcomment_v1, contentView, false)
        bottomSheetDialog.setContentView(bottomSheetView)
        val recyclerView = bottomSheetView.findViewById<RecyclerView>(R.id.commentSheet)
        // The request receives the dialog and the RecyclerView, so filling the list is left to
        // AppHelperUtils. The sheet is shown right after the request is submitted, not after it
        // returns.
        AppHelperUtils.submitOrdersRequest(
            context,
            this.mainActivity,
            bottomSheetDialog,
            recyclerView,
            UserPrefs.userIDPref,
            firstAttempt.toString()
        )
        bottomSheetDialog.show()
        bottomSheetView.findViewById<ImageView>(R.id.close_comment_sheet_v1)
            .setOnClickListener(DialogDismissClickListener(bottomSheetDialog, 9))
    }

    fun showAccountSheet() {
        // Reuses the single dialog created in onCreate. Each call replaces its content view, so
        // this must not run before onCreate.
        val decorView = accountDialog!!.window!!.decorView
        val contentView = decorView.rootView as ViewGroup
        val sheetView =
            LayoutInflater.from(this).inflate(R.layout.bottom_sheet_layout_waccount, contentView, false)
        accountDialog!!.setContentView(sheetView)
        accountDialog!!.show()
        accountDialog!!.setCancelable(true)
        val userNameView = sheetView.findViewById<TextView>(R.id.userNameView_WA)
        val channelNameView = sheetView.findViewById<TextView>(R.id.channelNameView_WA)
        val versionCodeView = sheetView.findViewById<TextView>(R.id.versionCodeView_WA)
        val layoutWExchange = sheetView.findViewById<CardView>(R.id.layoutWExchange)
        val layoutWHistory = sheetView.findViewById<CardView>(R.id.layoutWHistory)
        val layoutWCustomerSupport =
            sheetView.findViewById<CardView>(R.id.layoutWCustomerSupport)
        val layoutWFeedback = sheetView.findViewById<CardView>(R.id.layoutWFeedback)
        val btnTellFriends = sheetView.findViewById<CardView>(R.id.btnTellFriends)
        val btnRateUs = sheetView.findViewById<CardView>(R.id.btnRateUs)
        val btnBuyDiamond = sheetView.findViewById<CardView>(R.id.btnBuyDiamond)
        val avatarView = sheetView.findViewById<ImageView>(R.id.avatarView_WA)
        layoutWFeedback.setOnClickListener(MainClickListener(this, 8))
        layoutWCustomerSupport.setOnClickListener(MainClickListener(this, 9))
        layoutWHistory.setOnClickListener(MainClickListener(this, 0))
        layoutWExchange.setOnClickListener(MainClickListener(this, 1))
        // MessageFormat with "{0}{1}" joins the two parts with no separator between them.
        versionCodeView.text = MessageFormat.format(
            "{0}{1}",
            this.getString(R.string.v_code),
            "2.8"
        )
        // Exact string match, so the button is shown only when the pref holds "true"; any other
        // text hides it.
        if (UserPrefs.diamondStore == "true") {
            btnBuyDiamond.visibility = View.VISIBLE
            btnBuyDiamond.setOnClickListener(MainClickListener(this, 2))
        } else {
            btnBuyDiamond.visibility = View.GONE
        }
        if (UserPrefs.channelNameFromPref.isNotEmpty()) {
            channelNameView.text =
                this.getString(R.string.channel) + ": " + UserPrefs.channelNameFromPref
        } else {
            channelNameView.setText(R.string.no_channel_linked)
        }
        userNameView.text = UserPrefs.userNamePref
        // The button ends up visible only when rating is on and the user's isRated is not "yes".
        // The first VISIBLE is always overwritten by the inner branch.
        if (UserPrefs.isRatingOn) {
            btnRateUs.visibility = View.VISIBLE
            if (SessionCache.loggedInUsers[0].isRated == "yes") {
                btnRateUs.visibility = View.GONE
            } else {
                btnRateUs.visibility = View.VISIBLE
                btnRateUs.setOnClickListener(ActionClickListener(6, this, btnRateUs))
            }
        } else {
            btnRateUs.visibility = View.GONE
        }
        val vipIdView = sheetView.findViewById<ImageView>(R.id.vipIdView_WA)
        val vipPlainName = sheetView.findViewById<TextView>(R.id.vipPlainName)
        val userId = SessionCache.loggedInUsers
        if (userId != null) {
            // A plan name of "none" is shown as the upgrade label instead.
            if (userId[0].vipPlanName == "none") {
                vipPlainName.text = this.getString(R.string.upgrade_now)
            } else {
                vipPlainName.text = userId[0].vipPlanName
            }
        }

        // vipIdView is only made visible in the VIP branch and is left at its layout default
        // otherwise. The avatar is a VIP badge or a letter avatar built from the stored user name.
        if (accountStatus != "Normal") {
            vipIdView.visibility = View.VISIBLE
            avatarView.setImageBitmap(AppHelperUtils.createVipBadge(Color.parseColor("#0F3C7F")))
        } else {
            val letterBasedAvatar =
                AppHelperUtils.createLetterAvatar(Color.parseColor("#0F3C7F"), UserPrefs.userNamePref)
            avatarView.setImageBitmap(letterBasedAvatar)
        }
        btnTellFriends.setOnClickListener(MainClickListener(this, 3))
        sheetView.findViewById<ImageView>(R.id.closeSheetBtn)
            .setOnClickListener(MainClickListener(this, 4))
    }

    /**
     * Despite the parameter name, the value becomes the new balance rather than being added. The
     * cache and the "userCoins" pref both get it, and the counter animates from the count shown
     * before.
     */
    fun updateCoins(coinsCountToAdd: Int) {
        val textView = findViewById<TextView>(R.id.coinsView)
        if (textView != null) {
            // The header must hold a plain integer here; toInt throws otherwise.
            val oldCoinsCount = textView.text.toString().toInt()
            SessionCache.loggedInUsers[0].coinsBalance = coinsCountToAdd
            val editor = UserPrefs.prefs.edit()
            editor.putInt("userCoins", coinsCountToAdd)
            editor.apply()
            UserPrefs.setCoinsOfUserOnTextView(textView)
            AppHelperUtils.animateCounter(textView, oldCoinsCount, coinsCountToAdd)
        }
    }

    /**
     * The callback is bound to this activity's lifecycle, so it is dropped when the activity is
     * destroyed. It is taken off before it is added again, so each resume leaves one.
     */
    override fun onResume() {
        super.onResume()
        exitCallback.remove()
        this.onBackPressedDispatcher.addCallback(this, exitCallback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_main_ui)
        this.activity = this
        this.mainActivity = this
        AppHelperUtils.adjustForSmallScreen(this)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // The compat controller picks the insets implementation for the running SDK.
            val insetsImpl = WindowInsetsControllerCompat(this.window, this.window.decorView)
            insetsImpl.hide(WindowInsetsCompat.Type.statusBars())
            // A transparent status bar and the default light or dark scrim behind the navigation
            // bar, each following the system's dark mode.
            this.enableEdgeToEdge()
        }
        // The checker is kept so onDestroy can unregister it. Its work starts on a separate
        // thread so onCreate is not blocked.
        val checker = UpdateChecker(this)
        updateChecker = checker
        Thread(ActionRunnable(checker, 2)).start()
        // Ads are initialised in test mode off, before any user data is loaded.
        UnityAds.initialize(this, "YOUR_UNITY_GAME_ID", false)
        // Plans whose name contains "Pro Extreme" skip the paywall logic entirely, including the
        // open counter.
        if (!UserPrefs.getVIPPlainName().contains("Pro Extreme")) {
            // The VIP sheet shows from the second app open on, at most three times a day
            // and at least 8 hours apart.
            val shouldShow: Boolean
            // Holding the shared lock keeps this read-modify-write of "paywall_rules" from
            // interleaving with any other block synchronized on the same object.
            synchronized(AppHelperUtils.lock) {
                val sp = this.applicationContext.getSharedPreferences(
                    "paywall_rules", MODE_PRIVATE
                )
                val now = System.currentTimeMillis()

                val calendar = Calendar.getInstance()
                // Calendar months start at zero, hence the +1. Year times 10000 plus month times
                // 100 plus day gives each calendar day a distinct integer, which is compared
                // below.
                val ymd = calendar[Calendar.YEAR] * 10000 +
                        (calendar[Calendar.MONTH] + 1) * 100 +
                        calendar[Calendar.DAY_OF_MONTH]

                var dayStored = sp.getInt("day", 0)
                var cnt = sp.getInt("cnt", 0)
                // A new day resets the daily show count but not the open counter, which grows
                // across days.
                if (dayStored != ymd) {
                    dayStored = ymd
                    cnt = 0
                }

                var opens = sp.getInt("open", 0) + 1
                val nextMs = sp.getLong("next_ms", 0L)

                var show = false
                // Trace: first open, opens is 1, no show. Second open, opens is 2, next_ms is 0 so
                // now passes, cnt 0 is below 3, so it shows and cnt becomes 1. Later opens wait
                // until next_ms has passed.
                if (opens >= 2 && now >= nextMs && cnt < 3) {
                    show = true
                    cnt += 1
                }

                val e = sp.edit()
                e.putInt("open", opens)
                e.putInt("day", dayStored)
                e.putInt("cnt", cnt)
                if (show) {
                    // 8 hours is 8 × 60 × 60 × 1000 = 28,800,000 ms added to now.
                    val pick: Int = 8
                    e.putLong(
                        "next_ms",
                        now + pick.toLong() * 60L * 60L * 1000L
                    )
                }
                // commit writes synchronously, so the new values are stored before the lock is
                // released.
                e.commit()
                shouldShow = show
            }
            // The tag check keeps a second sheet from being added while one is already attached,
            // for example one restored after recreation. The daily count has still been spent.
            if (shouldShow && supportFragmentManager.findFragmentByTag("VipSheet") == null) {
                VipDialogFragment().show(supportFragmentManager, "VipSheet")
            }
        }
        bottomNav = findViewById(R.id.mainBottomNav)
        val headerBar = findViewById<RelativeLayout>(R.id.headerBar)
        storeCard = headerBar.findViewById(R.id.storeCard)
        userNameView = headerBar.findViewById(R.id.userNameView)
        vipPlanView = headerBar.findViewById(R.id.vipPlanView)
        coinsView = headerBar.findViewById(R.id.coinsView)
        avatarView = headerBar.findViewById(R.id.avatarView)
        homeButton = headerBar.findViewById(R.id.appIcon_main)
        vipCard = headerBar.findViewById(R.id.vipCard)
        accountDialog = BottomSheetDialog(this.activity!!)
        val lastIntent = intent
        val firebaseAuth = FirebaseAuth.getInstance()
        // The labelled run lets the empty-session path leave early with return@userSection, which
        // also skips setting accountStatus. If no one is signed in, the whole block is skipped.
        run userSection@{
            if (firebaseAuth.currentUser != null) {
                // A stored userId of 0 means no saved user, so the session user is loaded through
                // loadUserOnLogin instead.
                if (UserPrefs.prefs.getInt("userId", 0) != 0) {
                    val loggedInUser = SessionCache.loggedInUsers
                    if (loggedInUser != null && loggedInUser.isNotEmpty()) {
                        val activity = mainActivity
                        val context = this.activity
                        val loggedInUsers = SessionCache.loggedInUsers
                        val userNameView = userNameView
                        val vipStatusView = vipPlanView
                        val coinsView = coinsView
                        if (loggedInUsers != null && loggedInUsers.isNotEmpty()) {
                            val userName = loggedInUsers[0].userName
                            val vipStatus = loggedInUsers[0].vipPlanName
                            if (loggedInUsers[0].isVipUser == "yes") {
                                // Texts longer than 6 characters are cut to the first 6 plus "..",
                                // so "abcdefghi" shows as "abcdef..".
                                if (vipStatus.length > 6) {
                                    vipStatusView!!.text = vipStatus.substring(0, 6) + ".."
                                } else {
                                    vipStatusView!!.text = vipStatus
                                }
                            } else {
                                vipStatusView!!.setText(R.string.upgrade_now)
                            }
                            if (userName.length > 6) {
                                userNameView!!.text = userName.substring(0, 6) + ".."
                            } else {
                                userNameView!!.text = userName
                            }
                            UserPrefs.setCoinsOfUserOnTextView(coinsView!!)
                        } else {
                            AppHelperUtils.showCancelableRetryDialog(activity, context)
                        }

                        // This reads index 0 again, after a possible retry dialog, so the list
                        // must be non-empty here.
                        val usersToSave = SessionCache.loggedInUsers
                        val prefsEditor = UserPrefs.prefs.edit()
                        // Copies the session user's fields into the shared prefs, where the other
                        // UserPrefs readers find them.
                        prefsEditor.putInt("userId", usersToSave[0].userId)
                        prefsEditor.putInt("userCoins", usersToSave[0].coinsBalance)
                        prefsEditor.putFloat("userDollar", usersToSave[0].dollarBalance)
                        prefsEditor.putString("userName", usersToSave[0].userName)
                        prefsEditor.putString("userGoogleId", usersToSave[0].googleUserId)
                        prefsEditor.putString("channelId", usersToSave[0].channelId)
                        prefsEditor.putString(
                            "userReportCount",
                            usersToSave[0].totalReports
                        )
                        prefsEditor.putString("countryCode", usersToSave[0].countryCode)
                        prefsEditor.putInt(
                            "campaignWatchInterval",
                            usersToSave[0].campaignWatchInterval
                        )
                        prefsEditor.putInt("campaignMaxActive", usersToSave[0].maxActiveCampaigns)
                        prefsEditor.putFloat(
                            "campaignCoinsDeductionPercent",
                            usersToSave[0].campaignCoinsDeductionPercent
                        )
                        prefsEditor.putString("wrapper", usersToSave[0].wrapper)
                        prefsEditor.putInt("seoLimit", usersToSave[0].seoLimit)
                        prefsEditor.putInt("spinLimit", usersToSave[0].spinLimit)
                        prefsEditor.putInt("userAdsCount", usersToSave[0].adsCount)
                        prefsEditor.putString("userIsRated", usersToSave[0].isRated)
                        prefsEditor.apply()
                    } else {
                        AppHelperUtils.showCancelableRetryDialog(mainActivity, activity)
                        return@userSection
                    }
                } else {
                    UserPrefs.loadUserOnLogin(SessionCache.loggedInUsers, coinsView!!)
                }

                // accountStatus is taken from the header text, so it matches whatever vipPlanView
                // shows at this point, the upgrade label standing for "Normal". showAccountSheet
                // depends on it.
                accountStatus = vipPlanView!!.text.toString()
                // The header may hold a shortened plan name such as "abcdef.."; it is still not
                // "Normal", so it counts as VIP.
                if (accountStatus == getString(R.string.upgrade_now)) accountStatus = "Normal"
                if (accountStatus != "Normal") {
                    avatarView!!.setImageBitmap(AppHelperUtils.createVipBadge(Color.parseColor("#0F3C7F")))
                }
            }
        }
        val targetFragment = lastIntent.getStringExtra("target_fragment")
        val targetScreen = lastIntent.getStringExtra("target_screen")
        // Store and home are both added hidden, so later switching only toggles their visibility.
        // Exactly one is then shown, or the watch screen is put on top. A recreated activity gets
        // its fragments back, the shown one included, and the bottom navigation its selection.
        val transaction = this.fragmentManager.beginTransaction()
        if (savedInstanceState == null) {
            transaction.add(R.id.mainContainer, storeFragment, "store")
            transaction.hide(storeFragment)
            transaction.add(R.id.mainContainer, homeFragment, "home")
            transaction.hide(homeFragment)
        }
        // On a restore this commits an empty transaction, because the fragment manager brings the
        // fragments back itself.
        transaction.commit()
        if (savedInstanceState != null) {
            storeFragment = fragmentManager.findFragmentByTag("store") as VipFragment
            homeFragment = fragmentManager.findFragmentByTag("home") as DashboardFragment
            // last throws if no fragment in the container is visible.
            currentFragment = fragmentManager.fragments.last { it.id == R.id.mainContainer && !it.isHidden }
        } else if ("watch_campaign" == targetFragment) {
            // With no target_screen extra, the watch fragment is told "views".
            val viewScreen = targetScreen ?: "views"
            val watchFragment: Fragment = FollowFragment()
            val bundle = Bundle()
            bundle.putString("viewScreen", viewScreen)
            watchFragment.arguments = bundle
            val watchTransaction = this.fragmentManager.beginTransaction()
            watchTransaction.add(R.id.mainContainer, watchFragment, "watch")
            // The watch fragment sits on top of the hidden home and store fragments, in a separate
            // transaction committed after the first.
            watchTransaction.commit()
            currentFragment = watchFragment
            // The selection is set before MainNavListener is attached, so this initial choice does
            // not go through that listener.
            bottomNav!!.setSelectedItemId(R.id.menu_follow)
        } else {
            val homeTransaction = this.fragmentManager.beginTransaction()
            homeTransaction.show(homeFragment)
            homeTransaction.commit()
            currentFragment = homeFragment
            bottomNav!!.selectedItemId = R.id.menu_dashboard
        }
        // From here on, taps in the bottom navigation go through MainNavListener, which gets this
        // activity.
        bottomNav!!.setOnItemSelectedListener(MainNavListener(this))
        homeButton!!.setOnClickListener(MainClickListener(this, 5))
        storeCard!!.setOnClickListener(MainClickListener(this, 6))
        vipCard!!.setOnClickListener(MainClickListener(this, 7))
        val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        val parentActivityName: String = "mainActivity"
        // Logs the event name "screen_mainActivity" with no parameters.
        firebaseAnalytics.logEvent("screen_" + parentActivityName, null)
    }

    /**
     * This pairs with the UpdateChecker created in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        // updateChecker stays null until onCreate assigns it; the safe call then skips
        // unregistering.
        updateChecker?.unregister()
    }

    companion object {
        /**
         * Static, so it holds the view of the activity created most recently, and code holding no
         * reference to this activity can still reach it.
         */
        @JvmField var bottomNav: BottomNavigationView? = null
    }

    override fun onStart() {
        super.onStart()
        // Register runtime receiver
        val filter = IntentFilter("app.fenlatro.follow.ACTION_PAYMENT_RETURN")
        // Registered on every start and removed on every stop, so at most one registration exists
        // while the activity is visible.
        ContextCompat.registerReceiver(this, paymentReceiver, filter, 4)
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(paymentReceiver)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Each time focus returns, the status bar is hidden again. Swiping then only shows it for
        // a moment before it hides once more.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM && hasFocus) {
            val controller = WindowInsetsControllerCompat(this.window, this.window.decorView)
            controller.hide(WindowInsetsCompat.Type.statusBars())
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }
}
