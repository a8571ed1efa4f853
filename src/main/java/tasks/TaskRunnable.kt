/*
 * Runs one of many unrelated small jobs chosen by taskType, so a single Runnable class can be
 * posted to handlers and executors for all of them. Each run executes exactly one branch of the
 * when: values 0 through 20 pick a case, and any other value falls to the last branch. Every
 * branch first casts target and argument to the types that case expects. A caller that pairs the
 * wrong objects with a taskType gets ClassCastException, or NullPointerException where a branch
 * uses !!. The object keeps no state besides its three constructor fields.
 */
package tasks

import app.seo.ui.PackageListAdapter
import android.app.AlertDialog
import android.app.job.JobParameters
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.TextView
import androidx.activity.OnBackPressedDispatcher
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import network.ApiClient
import network.ApiService
import app.fenlatro.follow.adModels.UpdateInfo
import app.fenlatro.follow.adModels.VersionOfApp
import app.fenlatro.follow.aeStart.LoadingScreen
import app.fenlatro.follow.aeStart.LoginActivity
import app.fenlatro.follow.afFragments.MainActivity
import app.fenlatro.follow.customsManager.AppConstants
import app.fenlatro.follow.customsManager.AppHelperUtils
import app.fenlatro.follow.customsManager.DialogButtonDismissListener
import app.fenlatro.follow.customsManager.LoadingDialog
import app.fenlatro.follow.customsManager.UpdateChecker
import app.fenlatro.follow.customsManager.UpdateDownloadClickListener
import app.fenlatro.follow.customsManager.UserPrefs
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.common.cache.RemovalListener
import com.google.common.cache.RemovalListeners
import com.google.common.cache.RemovalNotification
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.UnityAds
import com.unity3d.services.ads.UnityAdsImplementation
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.gmascar.models.BiddingSignals
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.store.core.api.Store
import activity.BackInvokerActivity
import interceptor.ApiInterceptorFactory
import appcompat.delegate.AppCompatSerialExecutor
import app.fenlatro.listeners.MainNavListener
import signin.LoginCallback
import retrofit2.Call
import runnables.VersionCheckTask
import workmanager.ConstraintListener
import workmanager.ConstraintTracker
import workmanager.Processor
import workmanager.StartStopToken
import workmanager.StopWorkTask
import workmanager.WorkGenerationalId

/**
 * taskType picks the branch, and target and argument mean something different in each branch; in
 * case 18 and the else branch their roles are swapped.
 */
class TaskRunnable(
    @JvmField val taskType: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : Runnable {

    override fun run() {
        when (taskType) {
            0 -> {
                val callback = target as ResourcesCompat.FontCallback
                val typeface = argument as Typeface
                callback.onFontRetrieved(typeface)
            }
            // Both casts are nullable, so a null target or argument reaches Store.a without being
            // checked here.
            1 -> Store.a(target as Int?, argument as String?)

            2 -> {
                val processor = target as Processor
                val workId = argument as WorkGenerationalId
                // Every entry in executionListeners is called with false while the lock is held, so
                // those callbacks also run under that lock.
                synchronized(processor.lock) {
                    for (executionListener in processor.executionListeners) {
                        executionListener.onExecuted(workId, false)
                    }
                }
            }

            3 -> {
                val stopWorkTask = target as StopWorkTask
                // argument must be the StartStopToken of the work to stop, and the launcher comes
                // from the StopWorkTask held in target.
                stopWorkTask.launcher.stopWork(argument as StartStopToken, 3)
            }

            4 -> {
                // The cast to List<*> only checks that target is a List; each element is cast
                // inside the loop, so an empty list never casts argument at all.
                val listeners = target as List<*>
                for (listener in listeners) {
                    (listener as ConstraintListener).onConstraintChanged((argument as ConstraintTracker).currentState)
                }
            }

            5 -> {

                val checker = target as UpdateChecker
                val info = argument as UpdateInfo

                // Example: latestVersionName "2.1" with changelog "Fixes" gives "New version:
                // 2.1\n\nWhat's new:\nFixes"; a null name leaves "New version: ", and a null or
                // empty changelog adds nothing after the blank line.
                val message = "New version: ${info.latestVersionName ?: ""}\n\n" +
                        if (!TextUtils.isEmpty(info.changelog)) "What's new:\n${info.changelog}" else ""

                val builder = AlertDialog.Builder(checker.activity)
                    .setTitle("Update Available")
                    .setMessage(message)
                    .setCancelable(!info.force)
                    .setPositiveButton("Update", UpdateDownloadClickListener(checker, info))

                // When info.force is true the dialog cannot be cancelled and gets no Later button,
                // so Update is the only choice.
                if (!info.force) {
                    builder.setNegativeButton("Later", DialogButtonDismissListener(0))
                }

                builder.show()
            }

            6 -> {
                val jobScheduler = target as JobInfoSchedulerService?
                val params = argument as JobParameters?

                JobInfoSchedulerService.a(jobScheduler, params)
            }

            7 -> {
                // Both casts allow null, but the !! on the call below throws NullPointerException
                // if either value is null.
                val listener = target as RemovalListener<Any?, Any?>?
                val notification = argument as RemovalNotification<Any?, Any?>?

                listener!!.onRemoval(notification!!)
            }

            8 -> {
                val metadata = target as UserMetadata?
                val features = argument as List<*>?

                UserMetadata.b(metadata, features)
            }

            9 -> {
                val callback = target as IUnityAdsLoadListener?
                val placementId = argument as String?
                UnityAdsImplementation.a(callback, placementId)
            }

            // Cases 10 and 11 both take a BiddingBaseManager target; 10 passes BiddingSignals and
            // 11 passes an error String.
            10 -> {
                val manager = target as BiddingBaseManager?
                val signals = argument as BiddingSignals?

                BiddingBaseManager.a(manager, signals)
            }

            11 -> {
                val manager = target as BiddingBaseManager?
                val error = argument as String?

                BiddingBaseManager.b(manager, error)
            }

            // Cases 12 and 13 share a ShowOperationState target and differ only in argument: a
            // message String here, a show completion state in 13.
            12 -> {
                val showOperationState = target as ShowOperationState?
                val message = argument as String?

                ShowOperationState.b(showOperationState, message)
            }

            13 -> {
                val state = target as ShowOperationState?
                val completionState = argument as UnityAds.UnityAdsShowCompletionState?
                ShowOperationState.d(state, completionState)
            }

            14 -> {
                val activity = target as BackInvokerActivity?
                val dispatcher = argument as OnBackPressedDispatcher?

                BackInvokerActivity.addObserverForBackInvoker(activity, dispatcher)
            }

            15 -> {
                val adapter = target as PackageListAdapter
                val context = adapter.context
                // argument is a holder array whose slot 0 is overwritten with a new LoadingDialog;
                // because the array is shared by reference, whoever passed it sees that dialog
                // afterwards.
                val dialogArray = argument as Array<LoadingDialog?>

                dialogArray[0] = LoadingDialog(context)

                // The check reads the dialog created just above, and showSafely is called only
                // when isShowing is false.
                if (!dialogArray[0]!!.isShowing) {
                    dialogArray[0]!!.showSafely()
                }
            }

            16 -> {
                val screen = target as LoadingScreen
                // Builds a Retrofit client for the screen with an ApiInterceptorFactory
                // interceptor, then creates the ApiService from it.
                val retrofit = ApiClient.getClient(screen, ApiInterceptorFactory(screen))

                val apiService = retrofit.create(ApiService::class.java)
                val endpoint = AppConstants.APP_VERSION_KEY
                val randomString = ApiClient.randomString
                // The random string and its MD5 hash are both sent as request parameters.
                val hashedRandom = AppHelperUtils.md5(randomString)

                val call: Call<List<VersionOfApp>> = apiService.getAppVersions(endpoint, hashedRandom, randomString)
                val mainHandler = Handler(Looper.getMainLooper())
                // This branch only creates the Call and does not execute it; it is posted to the
                // main looper inside a VersionCheckTask with code 13, together with argument cast
                // to a nullable String.
                mainHandler.post(VersionCheckTask(screen, 13, call, argument as String?))

            }

            // enqueue runs the Retrofit call asynchronously and reports to a LoginCallback for the
            // LoginActivity in target, with code 0.
            17 -> {
                (argument as Call<Any?>).enqueue(LoginCallback(target as LoginActivity, 0))
            }

            // Here target is the executor and argument the command, the reverse of the else
            // branch.
            18 -> {
                val command = argument as Runnable
                val serialExecutor = target as AppCompatSerialExecutor
                // The finally block calls scheduleNext() even when command throws, and the exception still
                // propagates afterwards.
                try {
                    command.run()
                } finally {
                    serialExecutor.scheduleNext()
                }
            }

            19 -> {
                val mainActivity = target as MainActivity
                // cardView may be null and is handed to MainNavListener unchanged; the activity is
                // passed twice, and firstAttempt is sent in its string form.
                val cardView = argument as CardView?
                AppHelperUtils.submitRatedRequest(
                    mainActivity.activity,
                    mainActivity.activity,
                    UserPrefs.getUserIDPref(),
                    mainActivity.firstAttempt.toString(), MainNavListener(cardView)
                )
            }

            20 -> {
                val textView = target as TextView
                val text = argument as String

                textView.text = text
                // The start pose is applied after the new text is set, so the new text is what
                // shows during the 140 ms animation back to rotation 0, scale 1 and alpha 1.
                textView.rotationX = -90f
                textView.scaleX = 0.9f
                textView.scaleY = 0.9f
                textView.alpha = 0.7f

                // flip the text in from a tilted, shrunk and faded state
                textView.animate()
                    .rotationX(0f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .alpha(1.0f)
                    .setDuration(140)
                    .start()

            }

            else -> {
                // Any taskType outside 0 to 20 lands here, with target as the command and argument
                // as the executor; as in case 18, scheduleNext still runs after a command that
                // throws.
                val command = target as Runnable
                val serialExecutor = argument as AppCompatSerialExecutor
                try {
                    command.run()
                } finally {
                    serialExecutor.scheduleNext()
                }
            }
        }
    }
}
