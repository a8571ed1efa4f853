/*
 * Runs one of 22 actions on an untyped target, chosen by the integer kind: 0 to 21 each have their
 * own branch, and any other value goes to the StartupService branch. Each branch first casts
 * target to the type that kind expects, so a target that does not match its kind fails at that
 * cast. Some branches finish work on the calling thread and then post results through
 * runOnUiThread or listener callbacks. The secondary constructor fixes kind to 19, so run throws
 * the violation it was given.
 */
package app.tasks

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Trace
import android.provider.Settings
import android.text.TextUtils
import android.widget.EditText
import androidx.core.graphics.TypefaceCompat
import androidx.core.graphics.TypefaceCompatUtil
import androidx.core.provider.FontsContractCompat
import androidx.emoji2.text.FontRequestMetadataLoader
import androidx.emoji2.text.MetadataRepo
import androidx.fragment.app.strictmode.Violation
import androidx.lifecycle.ProcessLifecycleAccess
import androidx.lifecycle.ProcessLifecycleOwner
import app.boost.BoostFragment
import app.fonts.TraceNames
import app.util.DeferredRunnable
import app.util.ResourceReleaser
import app.fenlatro.follow.adModels.UpdateInfo
import app.fenlatro.follow.afFragments.MainActivity
import app.fenlatro.follow.customsManager.TabSelectRunnable
import app.fenlatro.follow.customsManager.UpdateChecker
import app.fenlatro.listeners.FollowFragment
import com.airbnb.lottie.LottieTask
import com.airbnb.lottie.LottieTaskAccess
import com.airbnb.lottie.utils.Logger
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.internal.ViewUtils
import com.google.android.material.motion.MaterialBackOrchestrator
import com.google.firebase.installations.FirebaseInstallations
import com.onesignal.common.threading.Waiter
import com.onesignal.core.internal.application.impl.ApplicationService
import com.onesignal.core.internal.purchases.impl.TrackGooglePurchase
import com.onesignal.core.internal.startup.StartupService
import com.unity3d.ads.IUnityAdsTokenListener
import com.unity3d.services.ads.UnityAdsImplementation
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.view.ScarBannerContainer
import kotlinx.coroutines.Job
import tasks.TaskRunnable

/**
 * One instance performs exactly one action; kind is read on each call to run, so the same instance
 * can be run again and will repeat that action.
 */
class ActionRunnable(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {

    /**
     * Always pairs the violation with kind 19, whose branch rethrows it.
     */
    constructor(format: String?, violation: Violation) : this(violation, 19)

    override fun run() {
        when (kind) {
            0 -> {
                // This is the only branch that accepts a null target; a null job is skipped by the
                // safe call.
                val job = target as Job?
                job?.cancel(null)
            }
            1 -> {
                val owner = target as ProcessLifecycleOwner
                // ON_PAUSE is dispatched only when no activity is resumed, and the owner records
                // that it was sent.
                ProcessLifecycleAccess.dispatchPauseIfNeeded(owner)
                // ON_STOP needs that pause sent, so a stop is never dispatched before a pause.
                ProcessLifecycleAccess.dispatchStopIfNeeded(owner)
            }
            2 -> {
                // Compares the installed version code with the latest one and reports back on the UI thread
                val checker = target as UpdateChecker
                val activity: MainActivity = checker.activity
                try {
                    // The fetch runs on whatever thread calls run, and each outcome below is
                    // handed to the activity through runOnUiThread.
                    val info: UpdateInfo? = checker.fetchUpdateInfo()
                    // A missing result, a latest code of zero or less, or an empty apkUrl is
                    // treated the same as having no update.
                    if (info != null && info.latestVersionCode > 0 && !TextUtils.isEmpty(info.apkUrl)) {
                        // This default stays if the package lookup throws, so in that case any
                        // latest code above 1 counts as newer. Example: latest 5 and a failed
                        // lookup gives 5 > 1, which takes the update path.
                        var currentVersion = 1
                        try {
                            val sdk = Build.VERSION.SDK_INT
                            // From Tiramisu onward the PackageInfoFlags overload is used; older
                            // releases take the int flags overload.
                            val packageInfo: PackageInfo = if (sdk >= Build.VERSION_CODES.TIRAMISU) {
                                activity.packageManager.getPackageInfo(activity.packageName, PackageManager.PackageInfoFlags.of(0))
                            } else {
                                activity.packageManager.getPackageInfo(activity.packageName, 0)
                            }
                            // From P onward the long version code is narrowed to Int; before P the
                            // int versionCode field is read.
                            currentVersion = if (sdk >= Build.VERSION_CODES.P) packageInfo.longVersionCode.toInt() else packageInfo.versionCode
                        } catch (e: Exception) {
                            // keeps the default version code
                        }
                        // Only a strictly greater code counts as an update. Example: latest 12 and
                        // installed 12 go to TabSelectRunnable, not the update runnable.
                        if (info.latestVersionCode > currentVersion) {
                            // The fetched info travels with the checker to the UI-thread runnable.
                            activity.runOnUiThread(TaskRunnable(5, checker, info))
                        } else {
                            activity.runOnUiThread(TabSelectRunnable(checker))
                        }
                    } else {
                        activity.runOnUiThread(TabSelectRunnable(checker))
                    }
                } catch (e: Exception) {
                    // Any exception from the fetch or the version check is passed along to the
                    // two-argument TabSelectRunnable.
                    activity.runOnUiThread(TabSelectRunnable(checker, e))
                }
            }
            // Kinds 3 and 7 to 14 all follow one pattern: cast target and hand it to a static
            // method of that type.
            3 -> {
                // WORK
                val initializer = target as WorkInitializer
                WorkInitializer.b(initializer)
            }
            4 -> {
                // CAROUSEL
                val carousel = target as CarouselLayoutManager
                // Reassigns the alignment the carousel already has.
                carousel.setCarouselAlignment(carousel.carouselAlignment)
            }
            5 -> {
                // EDIT_TEXT
                val editText = target as EditText
                ViewUtils.requestFocusAndShowKeyboard(editText)
            }
            6 -> {
                // PREDICTIVE_BACK
                val backOrchestrator = target as MaterialBackOrchestrator
                backOrchestrator.startListeningForBackCallbacksWithPriorityOverlay()
            }
            7 -> {
                // INSTALLATIONS
                val installations = target as FirebaseInstallations
                FirebaseInstallations.d(installations)
            }
            8 -> {
                // APPLICATION
                val waiter = target as Waiter
                ApplicationService.b(waiter)
            }
            9 -> {
                val purchaseTracker = target as TrackGooglePurchase
                TrackGooglePurchase.a(purchaseTracker)
            }
            10 -> {
                // UNITY
                val listener = target as IUnityAdsTokenListener
                UnityAdsImplementation.b(listener)
            }
            11 -> {
                // UNITY
                val manager = target as BiddingBaseManager
                BiddingBaseManager.c(manager)
            }
            12 -> {
                // UNITY
                val state = target as ShowOperationState
                ShowOperationState.a(state)
            }
            13 -> {
                val bannerView = target as BannerView
                BannerView.a(bannerView)
            }
            14 -> {
                val container = target as ScarBannerContainer
                ScarBannerContainer.a(container)
            }
            15 -> {
                // DEFERRABLE
                val deferrable = target as DeferredRunnable
                val runnable = deferrable.runnable
                // The runnable runs at most once: it is cleared after it returns, so a later run
                // of this branch does nothing. If it throws, the field is not cleared.
                if (runnable != null) {
                    runnable.run()
                    deferrable.runnable = null
                }
            }
            16 -> {
                // RELEASE
                val referenceReleaser = target as ResourceReleaser
                ResourceReleaser.release(referenceReleaser)
            }
            17 -> {
                // Loads the emoji font and hands its metadata, or the failure, to the loader's callback
                val loader = target as FontRequestMetadataLoader
                // Nothing is fetched when callback is null; the check is made under the same lock that
                // guards callback below.
                synchronized(loader.lock) {
                    if (loader.callback == null) return
                }
                try {
                    // The result's code decides whether a typeface is built or the failure path is
                    // taken.
                    val fetchResult = loader.retrieveFontInfo()
                    val resultCode = fetchResult.resultCode
                    if (resultCode == FontsContractCompat.Columns.RESULT_CODE_FONT_UNAVAILABLE) {
                        synchronized(loader.lock) {
                        }
                    }
                    // Any nonzero result code is thrown here so the catch below routes it to onFailed.
                    if (resultCode != FontsContractCompat.Columns.RESULT_CODE_OK) {
                        // The message carries the code. Example: a code of 1 fails with "(1)" and
                        // reaches onFailed through the catch.
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }
                    // repo is the value returned by MetadataRepo.create. The outer finally closes
                    // the buildTypeface trace section on both success and failure.
                    val repo = try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val context = loader.context
                        val fonts = arrayOf<FontsContractCompat.FontInfo>(fetchResult)
                        Trace.beginSection(TraceNames.sectionName("TypefaceCompat.createFromFontInfo"))
                        val typeface: Typeface? = try {
                            // Builds the typeface from the single fetched font, with no
                            // cancellation signal and style 0.
                            TypefaceCompat.createFromFontInfo(context, null, fonts, 0)
                        } finally {
                            // Trace sections must be ended in the reverse order they were begun,
                            // so each begin has its own finally.
                            Trace.endSection()
                        }
                        // The font file is memory-mapped from the result's URI. A null buffer or
                        // null typeface becomes an exception that is reported to onFailed.
                        val buffer = TypefaceCompatUtil.mmap(loader.context, null, fetchResult.uri)
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            MetadataRepo.create(typeface, buffer)
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // onLoaded is called under the lock, and only if callback is still set.
                    synchronized(loader.lock) {
                        loader.callback?.onLoaded(repo)
                    }
                    // cleanUp() runs on both the success and the failure paths.
                    loader.cleanUp()
                } catch (ex: Throwable) {
                    synchronized(loader.lock) {
                        // The failure callback is also read under the lock and skipped if it has
                        // been cleared.
                        loader.callback?.onFailed(ex)
                    }
                    loader.cleanUp()
                }
            }
            18 -> {
                val fragment = target as FollowFragment
                // The overlay settings screen is launched only when the app cannot yet draw
                // overlays. requireContext throws if the fragment is not attached.
                if (!Settings.canDrawOverlays(fragment.requireContext())
                ) {
                    val intent = Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:${fragment.requireContext().packageName}"),
                    )
                    fragment.activityLauncher.launch(intent)
                }
            }
            19 -> {
                val violation = target as Violation
                // The violation propagates out of run on the calling thread; nothing after this
                // line in the branch runs.
                throw violation
            }
            20 -> {
                val fragment = target as BoostFragment
                // Skips the sheet if the fragment is detached, has no activity, or its activity is
                // finishing.
                if (fragment.isAdded && fragment.activity != null && !fragment.activity!!.isFinishing) {
                   fragment.showSearchSheet()
                }
            }
            21 -> {
                // Passes the finished task's value or error to its listeners
                @Suppress("UNCHECKED_CAST")
                val task = target as LottieTask<Any?>
                // A task with no result yet returns without notifying anyone.
                val result = task.result ?: return
                val value = result.value
                // A non-null value notifies only the success listeners and returns.
                if (value != null) {
                    synchronized(task) {
                        // The listeners are called on a copy while the task's monitor is held, so
                        // a listener that adds or removes listeners does not disturb the loop.
                        val copy = ArrayList(LottieTaskAccess.successListeners(task))
                        for (listener in copy) {
                            listener.onResult(value)
                        }
                    }
                    return
                }

                val exception = result.exception

                synchronized(task) {
                    val copy = ArrayList(LottieTaskAccess.failureListeners(task))
                    if (!copy.isEmpty()) {
                        for (listener in copy) {
                            listener.onResult(exception)
                        }
                    } else {
                        // With no failure listeners the error is only logged and is not rethrown.
                        Logger.warning("Lottie encountered an error but no failure listener was added:", exception)
                    }
                }
            }
            else -> {
                // Every kind outside 0 to 21 lands here, so its target must be a StartupService.
                StartupService.a(target as StartupService)
            }
        }
    }

}
