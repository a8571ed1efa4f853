package app.support

import app.seo.ui.AnnouncementAdapter
import app.seo.ui.CampaignAdapter
import app.seo.ui.OrderAdapter
import app.seo.ui.ParticipatorAdapter
import app.seo.ui.VideoFetchTask
import app.seo.ui.ViewerListAdapter

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.collection.ArrayMap
import androidx.core.provider.FontsContractCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.FullSpanItem
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import animated.AnimatedResource

import app.fenlatro.follow.adModels.CpcWrapper
import app.fenlatro.follow.adModels.GetAnnouncementsInfo
import app.fenlatro.follow.adModels.HandleOrderInfo
import app.fenlatro.follow.adModels.MonetizationEventInfo
import app.fenlatro.follow.adModels.MonetizationParticipatorList
import app.fenlatro.follow.adModels.UserOnLogin
import app.fenlatro.follow.adModels.ViewerInfo
import app.fenlatro.follow.afFragments.MainActivity
import app.fenlatro.follow.customsManager.ActionClickListener2
import app.fenlatro.follow.customsManager.ActionRunnable
import app.fenlatro.follow.customsManager.ActivityResponseCallback
import app.fenlatro.follow.customsManager.AppHelperUtils
import app.fenlatro.follow.customsManager.CountdownListener
import app.fenlatro.follow.customsManager.CpcLoginCallback
import app.fenlatro.follow.customsManager.MultiModeCallback
import app.fenlatro.follow.customsManager.RecyclerCpcCallback
import app.fenlatro.follow.customsManager.ResultListener
import app.fenlatro.follow.customsManager.RevealEndListener
import app.fenlatro.follow.customsManager.RewardViewHolder
import app.fenlatro.follow.customsManager.SessionCache
import app.fenlatro.follow.customsManager.SpinStarter
import app.fenlatro.follow.customsManager.UserPrefs
import app.fenlatro.follow.customsManager.WrapperResponseCallback
import app.fenlatro.follow.customsManager.WrapperSaveCallback

import bitmappool.LinkedGroup
import bitmappool.PooledKey

import bitmaps.BitmapFileEncoder
import bitmaps.MarkableStream

import cacheutil.BoundedCache
import cacheutil.CoreUtil

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieResult
import com.airbnb.lottie.network.FileExtension

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.manager.RequestManagerRetriever
import com.bumptech.glide.util.ExceptionPassthroughInputStream
import com.bumptech.glide.util.Preconditions
import com.bumptech.glide.util.Util

import com.google.android.material.bottomnavigation.BottomNavigationView

import decoding.HeaderListener

import diskcache.DigestHolder
import diskcache.HeldLock
import diskcache.LockPool

import engine.SourceLoader

import dialog.ActionClickListener
import dialog.CountdownDialogTimer
import dialog.PromoDialogFragment

import executors.HandlerExecutor

import factories.PoolFactory

import fonts.FailureTask
import fonts.FontResult

import ids.WorkId

import json.JsonEscapes

import loading.CacheKey
import loading.FileEncoder

import logging.Logger

import manager.ChildTreeNode
import manager.LifecycleWatcher
import manager.RemovalListener

import modelload.LoadRequest
import modelload.LoaderCache
import modelload.LoaderFactory

import payments.CheckoutTask
import payments.ShowProgress

import pools.Pools

import tasks.ReadyTask

import tokens.WorkToken

import workstore.TokenStore

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Arrays
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import java.util.zip.ZipInputStream

import okio.Buffer
import okio.ByteString

import retrofit2.Response

/**
 * Holds one of several small roles, chosen by [kind]; [data] and [extra] carry that role's state.
 */
@Suppress("UNCHECKED_CAST")
class TaskHolder : DataFetcher.DataCallback<Any>, FileEncoder, Downsampler.DecodeCallbacks, ResultListener, CountdownListener {

    @JvmField
    val kind: Int

    @JvmField
    var data: Any? = null

    @JvmField
    var extra: Any? = null

    constructor(kind: Int, data: Any?, extra: Any?) {
        this.kind = kind
        this.data = data
        this.extra = extra
    }

    /**
     * Sets the same fields as the first constructor, with the arguments in a different order.
     */
    constructor(extra: Any?, kind: Int, data: Any?, flag: Boolean) {
        this.kind = kind
        this.extra = extra
        this.data = data
    }

    constructor(kind: Int) {
        this.kind = kind
        // kind 7 is a lock map with its lock pool. Kind 8 is a bounded digest-key cache of 1000
        // with a pool of 10. Kind 17 leaves both fields null. Any other kind, including 5, is a
        // grouped list with a head node and a key map.
        when (kind) {
            7 -> {
                this.data = HashMap<Any?, Any?>()
                this.extra = LockPool(0)
            }

            8 -> {
                this.data = BoundedCache(1000L)
                this.extra = Pools.synchronizedPool(10, PoolFactory(16))
            }

            16 -> {
                this.data = AtomicReference<Any?>()
                this.extra = ArrayMap<Any?, Any?>(0)
            }

            17 -> {}
            else -> {
                this.data = LinkedGroup(null)
                this.extra = HashMap<Any?, Any?>()
            }
        }
    }

    constructor(factory: RequestManagerRetriever.RequestManagerFactory) {
        this.kind = 15
        this.data = HashMap<Any?, Any?>()
        this.extra = factory
    }

    constructor(pool: androidx.core.util.Pools.Pool<Any>) {
        this.kind = 9
        val loaderFactory = LoaderFactory(pool)
        this.extra = LoaderCache(0)
        this.data = loaderFactory
    }

    constructor(activity: Activity) {
        this.kind = 28
        Handler(Looper.getMainLooper())
        this.data = activity
    }

    constructor(store: TokenStore) {
        this.kind = 10
        this.data = store
        this.extra = Any()
    }

    /**
     * alphaValues needs at least as many entries as fractions, or the copy fails.
     */
    constructor(fractions: ArrayList<Int>, alphaValues: ArrayList<Float>) {
        this.kind = 2
        val size = fractions.size
        this.data = IntArray(size)
        this.extra = FloatArray(size)
        for (i in 0 until size) {
            (this.data as IntArray)[i] = fractions[i]
            (this.extra as FloatArray)[i] = alphaValues[i]
        }
    }

    /**
     * Two stops, at 0 and 1.
     */
    constructor(start: Int, end: Int) {
        this.kind = 2
        this.data = intArrayOf(start, end)
        this.extra = floatArrayOf(0f, 1f)
    }

    /**
     * Three stops, at 0, 0.5 and 1.
     */
    constructor(start: Int, mid: Int, end: Int) {
        this.kind = 2
        this.data = intArrayOf(start, mid, end)
        this.extra = floatArrayOf(0f, 0.5f, 1f)
    }

    fun shiftForInsert(start: Int, length: Int) {
        val cacheMediaParams = this.data as IntArray?
        if (cacheMediaParams == null || start >= cacheMediaParams.size) return
        // Opens a gap of length slots at start, filled with -1. Rows at or after start move up by
        // length. Example: size 10, start 2, length 3 copies slots 2..6 to 5..9, drops the old
        // 7..9 and resets 2..4.
        val tail = start + length
        ensureCapacity(tail)
        val array = this.data as IntArray
        System.arraycopy(array, start, array, tail, array.size - start - length)
        Arrays.fill(this.data as IntArray, start, tail, -1)
        val elements = this.extra as ArrayList<FullSpanItem>?
        if (elements != null) {
            for (index in elements.indices.reversed()) {
                val operationRow = (this.extra as ArrayList<FullSpanItem>)[index]
                val position = operationRow.position
                if (position >= start) {
                    operationRow.position = position + length
                }
            }
        }
    }

    fun shiftForRemove(start: Int, length: Int) {
        val cacheMediaParams = this.data as IntArray? ?: return
        if (start >= cacheMediaParams.size) return
        ensureCapacity(start + length)
        val array = this.data as IntArray
        // Pulls the tail forward over the removed slots and resets the last length slots to -1.
        // Rows inside the removed range are deleted and later rows move down by length.
        System.arraycopy(array, start + length, array, start, array.size - start - length)
        val tail = start + length
        Arrays.fill(this.data as IntArray, (this.data as IntArray).size - length, (this.data as IntArray).size, -1)

        val elements = this.extra as ArrayList<FullSpanItem>?
        if (elements != null) {
            // Iterates backwards so removeAt does not shift rows that are still to be visited.
            for (index in elements.indices.reversed()) {
                val row = (this.extra as ArrayList<FullSpanItem>)[index]
                if (row.position >= start) {
                    if (row.position < tail) {
                        (this.extra as ArrayList<FullSpanItem>).removeAt(index)
                    } else {
                        row.position = row.position - length
                    }
                }
            }
        }
    }

    fun dispatchRequest(qh: FontResult) {
        val idCode = qh.status
        val caller = this.extra as HandlerExecutor
        val target = this.data as FontsContractCompat.FontRequestCallback

        if (idCode == 0) {
            // Status 0 delivers the typeface, and any other status is passed on as a failure code.
            // Both run on the holder's executor.
            caller.execute(ReadyTask(3, target, qh.typeface))
            return
        }
        caller.execute(FailureTask(target, idCode))
    }

    override fun onStart() {
        when (this.kind) {
            18 -> {
                val winPane = this.extra as CpcLoginCallback
                val actionCtx = winPane.context
                AppHelperUtils.showCancelableRetryDialog(winPane.activity, actionCtx)
            }

            19 -> {
                val barLayout = this.extra as RecyclerCpcCallback
                val deepElement = barLayout.context
                AppHelperUtils.showCancelableRetryDialog(barLayout.activity, deepElement)
            }

            20, 21, 22, 23, 24 -> {}
            25 -> {
                val component = this.extra as WrapperResponseCallback
                val sheet = component.dialog
                val showing = sheet.isShowing
                val meter = component.activity
                // A dialog is dismissed only while its activity is alive, since dismissing into a
                // window that is going away can throw.
                if (showing && !meter.isFinishing && !meter.isDestroyed) {
                    sheet.dismiss()
                }
                val powerView = component.items
                meter.runOnUiThread(ActionRunnable(powerView, 4))
            }

            26 -> {
                val config = this.extra as WrapperResponseCallback
                val shell = config.activity
                AppHelperUtils.showCancelableRetryDialog(config.context as MainActivity, shell)
            }

            else -> {
                val activator = this.extra as MultiModeCallback
                val agent = activator.secondary as CampaignAdapter
                val holder = agent.context
                AppHelperUtils.showCancelableRetryDialog(agent.activity, holder)
            }
        }
    }

    fun addToGroup(b1: PooledKey?, o1: Any?) {
        val entries = this.extra as HashMap<PooledKey?, LinkedGroup>
        var item = entries[b1]
        if (item == null) {
            item = LinkedGroup(b1)
            // New groups go just before the head, the least recently used end. pollNextEntry
            // reaches them first.
            item.prev = item
            val head = this.data as LinkedGroup
            item.prev = head.prev
            item.next = head
            head.prev = item
            item.prev.next = item
            entries[b1] = item
        } else {
            // An equal key is already stored in the map, so the caller's key is handed back. Don't
            // use b1 after this call.
            b1!!.release()
        }
        if (item.values == null) {
            item.values = ArrayList<Any?>()
        }
        item.values.add(o1)
    }

    override fun onFinished() {
        val cache = this.data as Context
        val formatted = cache.getString(2131820699)
        val chart = this.extra as TextView
        chart.text = formatted
    }

    fun releaseLock(safeKey: String?) {
        val held = synchronized(this) {
            val found = (this.data as HashMap<String?, HeldLock?>)[safeKey]
            Preconditions.checkNotNull(found, "Argument must not be null")
            // A key with no entry fails at this cast, since a null cannot become a HeldLock.
            val lockEntry = found as HeldLock
            val holders = lockEntry.holders
            // Releasing more often than acquiring is treated as a state error rather than ignored.
            if (holders < 1) {
                throw IllegalStateException(
                    "Cannot release a lock that is not held, safeKey: " + safeKey +
                        ", interestedThreads: " + lockEntry.holders
                )
            }
            lockEntry.holders = holders - 1
            if (lockEntry.holders == 0) {
                // The entry leaves the map only when its last holder releases it. Until then,
                // later acquirers reuse the same lock.
                val removed = (this.data as HashMap<String?, HeldLock?>).remove(safeKey) as HeldLock
                if (removed != lockEntry) {
                    throw IllegalStateException(
                        "Removed the wrong lock, expected to remove: " + lockEntry +
                            ", but actually removed: " + removed + ", safeKey: " + safeKey
                    )
                }
                val pool = this.extra as LockPool
                synchronized(pool.queue) {
                    // At most 10 idle locks are kept for reuse. Any more are left to be collected.
                    if (pool.queue.size < 10) {
                        pool.queue.offer(removed)
                    }
                }
            }
            lockEntry
        }
        // The lock itself is released after the monitor is left, so the monitor covers only the
        // count and map bookkeeping.
        held.lock.unlock()
    }

    override fun onLoadFailed(e2: Exception) {
        val cacheW = this.extra as SourceLoader
        val cacheC = this.data as LoadRequest
        val active = cacheW.activeLoad
        // Identity check: callbacks from a fetch that is no longer the active load are ignored.
        if (active != null && active === cacheC) {
            val targetLoader = this.extra as SourceLoader
            val parent = this.data as LoadRequest
            val frame = targetLoader.callback
            val holder = targetLoader.sourceKey
            val step = parent.fetcher
            frame.onFetchFailed(holder, e2, step, step.dataSource)
        }
    }

    fun removeToken(k1: WorkId?): WorkToken? {
        // Every TokenStore access locks on extra, the plain object created with the store. All
        // callers must share that lock.
        synchronized(this.extra!!) {
            return (this.data as TokenStore).tokens.remove(k1) as WorkToken?
        }
    }

    override fun onError() {
        when (this.kind) {
            21 -> {
                val spin = this.extra as MultiModeCallback
                val winBlock = spin.primary as RewardViewHolder
                val catalogList = this.data as List<*>
                // data must be a non-empty list whose first element carries the reward.
                winBlock.playRewardAnimation((catalogList[0] as CpcWrapper).spinReward)
            }

            22 -> {
                val outcome = this.extra as MultiModeCallback
                val prizeObj = outcome.primary as SpinStarter
                val winRewardsStack = this.data as List<*>
                prizeObj.startSpin((winRewardsStack[0] as CpcWrapper).spinReward)
            }

            25 -> {
                val appContext = this.extra as WrapperResponseCallback
                val toolbarForm = appContext.items
                val frameLayout = appContext.activity
                frameLayout.runOnUiThread(ActionRunnable(toolbarForm, 5))
            }

            else -> {}
        }
    }

    fun removeTokens(workSpecId: String): List<*> {
        synchronized(this.extra!!) {
            return (this.data as TokenStore).removeAll(workSpecId)
        }
    }

    override fun onDecodeComplete(resource: BitmapPool, bitmap: Bitmap?) {
        val encode = this.extra as ExceptionPassthroughInputStream
        val throwable = encode.exception
        // The bitmap goes back to the store before the recorded error is rethrown, so a failed
        // encode does not keep it out of the pool.
        if (throwable != null) {
            if (bitmap != null) {
                resource.put(bitmap)
            }
            throw throwable
        }
    }

    /** Takes a value from the least recently used group, dropping groups that turn out empty. */
    fun pollNextEntry(): Any? {
        val head = this.data as LinkedGroup
        // Walks from the least recently used group toward the head. Returns null only when every
        // group is empty.
        var cursor = head.prev
        while (true) {
            if (cursor == head) {
                return null
            }
            val values = cursor.values
            var dx = values?.size ?: 0
            var popResult: Any? = null
            if (dx > 0) {
                dx--
                popResult = cursor.values.removeAt(dx)
            }
            if (popResult != null) {
                return popResult
            }
            // An empty group is unlinked, dropped from the map and its key released. The walk then
            // continues from its former neighbour.
            val previous = cursor.prev
            previous.next = cursor.next
            cursor.next.prev = previous
            val map = this.extra as HashMap<PooledKey?, LinkedGroup?>
            val key = cursor.key
            map.remove(key)
            key.release()
            cursor = cursor.prev
        }
    }

    override fun onFinish() {
        when (this.kind) {
            else -> {}
        }
    }

    fun getFromCache(k1: WorkId?): WorkToken? {
        synchronized(this.extra!!) {
            return (this.data as TokenStore).take(k1)
        }
    }

    override fun onObtainBounds() {
        val linePad = this.data as MarkableStream
        // Allows the stream to rewind over everything buffered so far.
        synchronized(linePad) {
            linePad.markLimit = linePad.buffer.size
        }
    }

    override fun onDataReady(data: Any?) {
        val loader = this.extra as SourceLoader
        val parameters = this.data as LoadRequest
        val active = loader.activeLoad
        // Same identity check as onLoadFailed, so data from a superseded fetch is dropped.
        if (active != null && active === parameters) {
            val current = this.extra as SourceLoader
            val started = this.data as LoadRequest
            val strategy = current.helper.diskCacheStrategy
            // When the disk strategy allows caching data from this source, the data is kept as
            // pending and the job is rescheduled with run reason 2. Otherwise the data is passed
            // straight to onFetchReady.
            if (data != null && strategy.isDataCacheable(started.fetcher.dataSource)) {
                current.pendingData = data
                val activeAction = current.callback
                activeAction.runReason = 2
                activeAction.scheduler.reschedule(activeAction)
                return
            }
            val host = current.callback
            val sourceVal = started.key
            val limit = started.fetcher
            host.onFetchReady(sourceVal, data, limit, limit.dataSource, current.sourceKey)
        }
    }

    override fun showRemaining(package_: String?) {
        val appState = this.data as Context
        val packageStr = appState.getString(2131821026) + " " + package_
        val identityWrapper = this.extra as TextView
        identityWrapper.text = packageStr
    }

    override fun encodeBitmap(data: Any?, file: File?, options: Options?): Boolean {
        val resolvedData = data as Resource<*>
        // data must be a Resource wrapping a BitmapDrawable. Any other type fails at these
        // casts.
        val accessLayer = resolvedData.get() as BitmapDrawable
        val bitmap = accessLayer.bitmap
        val receiver = this.data as BitmapPool
        val encoder = BitmapResource(bitmap, receiver)
        val bstring = this.extra as BitmapFileEncoder
        return bstring.encodeBitmap(encoder, file, options)
    }

    fun insertItem(row: FullSpanItem) {
        if (this.extra == null) {
            this.extra = ArrayList<FullSpanItem>()
        }
        val sequence = this.extra as ArrayList<FullSpanItem>
        val elementsSize = sequence.size
        for (pos in 0 until elementsSize) {
            val activeIndex = sequence[pos]
            // Rows stay sorted by position in ascending order. A row with the same position is replaced, and any
            // other row is inserted before the first row with a larger position. Example: positions
            // [2,5,9] plus a new row with position 6 gives [2,5,6,9].
            if (activeIndex.position == row.position) {
                // Returning right after this removal keeps the loop's index valid, because the
                // next check is true for the equal row.
                sequence.removeAt(pos)
            }
            if (activeIndex.position >= row.position) {
                sequence.add(pos, row)
                return
            }
        }
        sequence.add(row)
    }

    // Retries the request while the attempt count allows it, otherwise reports the failure.
    override fun onLoading() {
        when (this.kind) {
            18 -> {
                val early = this.extra as CpcLoginCallback
                val threshold = SessionCache.DEFAULT_RETRY_COUNT
                var attempts = early.position
                // Resends while attempts is at most SessionCache.DEFAULT_RETRY_COUNT, passing the next count as
                // a string. With maxRetries 3, attempts 3 sends "4" and attempts 4 gives up.
                if (attempts <= threshold) {
                    attempts++
                    val event = attempts.toString()
                    val eventTarget = early.primaryListener
                    val timerTarget = early.thirdListener
                    val userTarget = early.firstListener
                    val winnerTarget = early.secondListener
                    AppHelperUtils.submitCampaignClaim(early.context, early.activity, early.count, event, eventTarget, timerTarget, userTarget, winnerTarget)
                } else {
                    val blockable = early.context
                    AppHelperUtils.showCancelableRetryDialog(early.activity, blockable)
                }
            }

            19 -> {
                val listPane = this.extra as RecyclerCpcCallback
                val cap = SessionCache.DEFAULT_RETRY_COUNT
                var attempts = listPane.position
                if (attempts <= cap) {
                    attempts++
                    val textVal = attempts.toString()
                    val binding = listPane.adapter
                    AppHelperUtils.submitRatingRequest(listPane.context, listPane.activity, listPane.rowCount, listPane.flags, listPane.list, textVal, binding)
                } else {
                    val pane = listPane.context
                    AppHelperUtils.showCancelableRetryDialog(listPane.activity, pane)
                }
            }

            20 -> {
                val scannerContext = this.extra as WrapperSaveCallback
                val barrier = SessionCache.DEFAULT_RETRY_COUNT
                var attempts = scannerContext.code
                if (attempts <= barrier) {
                    attempts++
                    val viewHolder = scannerContext.label
                    val key = attempts.toString()
                    AppHelperUtils.submitSeoScoreUpdate(scannerContext.context, scannerContext.index, scannerContext.count, scannerContext.enabled, viewHolder, key)
                }
            }

            21 -> {
                val priceContext = this.extra as MultiModeCallback
                val deepset = SessionCache.DEFAULT_RETRY_COUNT
                var attempts = priceContext.index
                if (attempts <= deepset) {
                    attempts++
                    val stringLvl = attempts.toString()
                    val wheelPane = priceContext.primary as RewardViewHolder
                    AppHelperUtils.submitSubscribeRequest(priceContext.secondary as Context, priceContext.count, stringLvl, wheelPane)
                }
            }

            22 -> {
                val sellContext = this.extra as MultiModeCallback
                val tracker = SessionCache.DEFAULT_RETRY_COUNT
                var attempts = sellContext.index
                if (attempts <= tracker) {
                    attempts++
                    val filterVal = attempts.toString()
                    val controller = sellContext.primary as SpinStarter
                    AppHelperUtils.submitLikeRequest(sellContext.secondary as Context, sellContext.count, filterVal, controller)
                }
            }

            23 -> {
                val thresholdMgr = this.extra as MultiModeCallback
                var attempts = thresholdMgr.index
                if (attempts <= SessionCache.DEFAULT_RETRY_COUNT) {
                    attempts++
                    val main = thresholdMgr.primary as Activity
                    val external = thresholdMgr.secondary as Context
                    val seqVal = thresholdMgr.count
                    AppHelperUtils.submitReportRequest(main, external, attempts.toString(), seqVal)
                }
            }

            24 -> {
                val logicStep = this.extra as ActivityResponseCallback
                val valLimit = SessionCache.DEFAULT_RETRY_COUNT
                var attempts = logicStep.index
                if (attempts <= valLimit) {
                    attempts++
                    val selector = attempts.toString()
                    val inventory = logicStep.adapter
                    AppHelperUtils.submitFeedbackRequest(logicStep.activity, logicStep.targetActivity, logicStep.count, selector, inventory)
                }
            }

            25 -> {
                val engine = this.extra as WrapperResponseCallback
                val factor = SessionCache.DEFAULT_RETRY_COUNT
                var attempts = engine.count
                if (attempts <= factor) {
                    attempts++
                    val sheet = engine.dialog
                    val routeCtx = engine.position
                    val mapView = attempts.toString()
                    AppHelperUtils.submitCommentAction(engine.context, engine.activity, sheet, engine.recyclerView, routeCtx, mapView)
                }
                // ActionRunnable 2 runs whether or not a retry was sent.
                val compMain = engine.items
                val uiThread = engine.activity
                uiThread.runOnUiThread(ActionRunnable(compMain, 2))
            }

            26 -> {
                val digitalData = this.extra as WrapperResponseCallback
                val boundary = SessionCache.DEFAULT_RETRY_COUNT
                var attempts = digitalData.count
                if (attempts <= boundary) {
                    attempts++
                    val sheet = digitalData.dialog
                    val engineContext = digitalData.position
                    val dlgTarget = attempts.toString()
                    AppHelperUtils.submitVoteRequest(digitalData.activity, digitalData.context as MainActivity, sheet, digitalData.recyclerView, engineContext, dlgTarget)
                } else {
                    val carriage = digitalData.activity
                    AppHelperUtils.showCancelableRetryDialog(digitalData.context as MainActivity, carriage)
                }
            }

            else -> {
                val inflManager = this.extra as MultiModeCallback
                val enumTarget = inflManager.secondary as CampaignAdapter
                var attempts = enumTarget.attempts
                val limit = SessionCache.DEFAULT_RETRY_COUNT
                val coverArea = enumTarget.context
                if (attempts <= limit) {
                    attempts++
                    enumTarget.attempts = attempts
                    val holder = inflManager.primary as String
                    val ref = attempts.toString()
                    val position = inflManager.index
                    val value = inflManager.count
                    AppHelperUtils.checkNetworkThen(coverArea, VideoFetchTask(enumTarget, position, value, holder, ref))
                } else {
                    AppHelperUtils.showCancelableRetryDialog(enumTarget.activity, coverArea)
                }
            }
        }
    }

    override fun encodeStrategy(options: Options?): Int {
        return 2
    }

    fun clear() {
        val elements = this.data as IntArray?
        if (elements != null) {
            // Resets every position to -1 and drops all rows, keeping the array's size.
            Arrays.fill(elements, -1)
        }
        this.extra = null
    }

    fun containsInCache(k1: WorkId?): Boolean {
        synchronized(this.extra!!) {
            return (this.data as TokenStore).tokens.containsKey(k1)
        }
    }

    override fun onSuccess() {
        when (this.kind) {
            18 -> {
                val infoFeed = this.data as List<*>
                val eventBuffer = (infoFeed[0] as CpcWrapper).eventData
                val userCrit = (infoFeed[0] as CpcWrapper).userData
                val winCard = (infoFeed[0] as CpcWrapper).winnerData
                val keyString = eventBuffer.getEventId()
                val statePane = (infoFeed[0] as CpcWrapper).isUserRegistered
                val frameBorder = (infoFeed[0] as CpcWrapper).isWinnerStatus

                val chartModel = MonetizationEventInfo()
                chartModel.eventId = eventBuffer.getEventId()
                chartModel.eventTitle = eventBuffer.getEventTitle()
                chartModel.eventCategory = eventBuffer.getEventCategory()
                chartModel.eventStartAt = eventBuffer.getEventStartAt()
                chartModel.eventEndAt = eventBuffer.getEventEndAt()
                chartModel.daysRemaining = eventBuffer.getDaysRemaining()
                chartModel.hoursRemaining = eventBuffer.getHoursRemaining()
                chartModel.minutesRemaining = eventBuffer.getMinutesRemaining()
                chartModel.secondsRemaining = eventBuffer.getSecondsRemaining()
                chartModel.productHash1Entry = eventBuffer.getProductHash1Entry()
                chartModel.productHash100Entry = eventBuffer.getProductHash100Entry()

                val request = this.extra as CpcLoginCallback
                val sheetA = request.primaryListener.fragment
                val hostActivity = sheetA.activity
                // Each successful load gives the screen a fresh checkout holder bound to its
                // activity.
                sheetA.helper = TaskHolder(hostActivity)

                // Unregistered users get join mode 0, and registered users get mode 1.
                if (!statePane) {
                    sheetA.statusText.text = sheetA.context.getString(2131821149)
                    sheetA.actionButton.setOnClickListener(ActionClickListener(sheetA, keyString, 0))
                } else {
                    sheetA.statusText.text = sheetA.context.getString(2131820690)
                    sheetA.actionButton.setOnClickListener(ActionClickListener(sheetA, keyString, 1))
                }

                if (statePane) {
                    userCrit.eventRegistrationId
                    val filterList = PromoDialogFragment.cache
                    val catProgramCon = request.firstListener
                    val userPasses = userCrit.userPasses
                    val userRank = userCrit.userRank
                    val internalRef = catProgramCon.fragment
                    internalRef.countText.text = userPasses.toString()
                    internalRef.pointsText.text = userRank.toString()
                }

                if (frameBorder) {
                    val eventExtra = request.secondListener
                    val imageHeight = winCard.channelTitle
                    val feedIter = winCard.userPasses
                    val fontWeight = winCard.videoLink
                    val coreLayer = eventExtra.fragment
                    // Glide refuses to start a load for a destroyed activity, so the thumbnail is
                    // skipped once the activity is finishing or destroyed.
                    if (!coreLayer.activity.isFinishing && !coreLayer.activity.isDestroyed) {
                        (Glide.with(coreLayer.context)
                            .load(SessionCache.YOUTUBE_THUMBNAIL_URL + AppHelperUtils.extractYoutubeId(fontWeight) + "/0.jpg")
                            .placeholder(2131230893) as RequestBuilder<*>).into(coreLayer.winnerThumb)
                    }
                    coreLayer.winnerName.text = imageHeight
                    val itScore = feedIter + " " + coreLayer.context.getString(2131820569)
                    coreLayer.winnerPasses.text = itScore
                    coreLayer.winnerVideo.setOnClickListener(ActionClickListener2(fontWeight, 3))
                }

                val loadContext = request.thirdListener.fragment
                loadContext.eventInfo = chartModel
                loadContext.titleView.text = chartModel.getEventTitle()

                val remainingContainer = loadContext.timerView
                val engineModel = loadContext.eventInfo.getDaysRemaining()
                val eventRelations = loadContext.eventInfo.getHoursRemaining()
                val meterRatio = loadContext.eventInfo.getMinutesRemaining()
                val downExtracted = loadContext.eventInfo.getSecondsRemaining()

                // Converts the remaining time to milliseconds. 1 day 2 h 3 min 4 s gives
                // 86,400,000 + 7,200,000 + 184,000 = 93,784,000.
                val targetPass = TimeUnit.DAYS.toMillis(engineModel.toLong())
                val levelMax = TimeUnit.HOURS.toMillis(eventRelations.toLong())
                val rawTotal = TimeUnit.MINUTES.toSeconds(meterRatio.toLong()) + downExtracted
                val calculatedBoundary = TimeUnit.SECONDS.toMillis(rawTotal) + levelMax + targetPass

                CountdownDialogTimer(loadContext, calculatedBoundary, remainingContainer).start()
            }

            19 -> {
                val participantFeed = this.data as List<*>
                (participantFeed[0] as CpcWrapper).currentUserEventData.eventRegistrationId
                val filterList = PromoDialogFragment.cache
                val friendPool: List<MonetizationParticipatorList> = (participantFeed[0] as CpcWrapper).participantsList
                val request = this.extra as RecyclerCpcCallback
                val bridgeRef = request.context
                val uiBridge = ParticipatorAdapter(bridgeRef, friendPool)
                val miniLayoutMgr = LinearLayoutManager(bridgeRef, 1, false)
                val repository = request.list
                repository.layoutManager = miniLayoutMgr
                repository.itemAnimator = DefaultItemAnimator()
                repository.adapter = uiBridge
                (request.adapter.target as LinearLayout).visibility = 0
            }

            20 -> {
                val codeList = this.data as List<*>
                (SessionCache.loggedInUsers[0] as UserOnLogin).setSeoLimit((codeList[0] as CpcWrapper).seoLimit)
            }

            21 -> {
                val focusHub = (this.extra as MultiModeCallback).primary as RewardViewHolder
                val itemFeed = this.data as List<*>
                focusHub.playRewardAnimation((itemFeed[0] as CpcWrapper).spinReward)
                val freshCount = (itemFeed[0] as CpcWrapper).updatedCoinsBalance
                // The balance is read before updateCoins, so the animation listener gets the value
                // as it was before this call as well as the new one.
                val staleCount = (SessionCache.loggedInUsers[0] as UserOnLogin).coinsBalance
                (focusHub.activity as MainActivity).updateCoins(freshCount)
                // Counts one more wheel spin in preferences on every successful spin.
                UserPrefs.prefs.edit().putInt("coinSpinWheel", UserPrefs.getCoinWheelSpinAttempt() + 1).apply()
                val animateSlot = RevealEndListener(staleCount, focusHub, freshCount, 0)
                focusHub.animationView.addAnimatorListener(animateSlot)
            }

            22 -> {
                val labelTab = (this.extra as MultiModeCallback).primary as SpinStarter
                val dataGroup = this.data as List<*>
                labelTab.startSpin((dataGroup[0] as CpcWrapper).spinReward)
                val targetDeep = (dataGroup[0] as CpcWrapper).updatedCoinsBalance
                val subCount = (SessionCache.loggedInUsers[0] as UserOnLogin).coinsBalance
                (labelTab.activity as MainActivity).updateCoins(targetDeep)
                UserPrefs.prefs.edit().putInt("coinSpinWheel", UserPrefs.getCoinWheelSpinAttempt() + 1).apply()
                val transitionV = RevealEndListener(subCount, labelTab, targetDeep, 1)
                labelTab.animationView.addAnimatorListener(transitionV)
            }

            23 -> {
                // For kinds 23 and 24, data is the whole Response. The balance comes from the
                // first element of its body list.
                val beginNum = intArrayOf((((this.data as Response<*>).body() as List<*>)[0] as CpcWrapper).updatedCoinsBalance)
                ((this.extra as MultiModeCallback).primary as MainActivity).updateCoins(beginNum[0])
            }

            24 -> {
                val pointRef = intArrayOf((((this.data as Response<*>).body() as List<*>)[0] as CpcWrapper).updatedCoinsBalance)
                val activeSht = this.extra as ActivityResponseCallback
                activeSht.activity.updateCoins(pointRef[0])
                val componentB = activeSht.adapter
                val win64Sys: BottomNavigationView? = MainActivity.bottomNav
                (SessionCache.loggedInUsers[0] as UserOnLogin).setIsRated("yes")
                (componentB.target as CardView).visibility = 8
            }

            25 -> {
                val invoiceFeed: List<HandleOrderInfo> = ((this.data as List<*>)[0] as CpcWrapper).orderList
                val empty = invoiceFeed.isEmpty()
                val pagerOrigin = this.extra as WrapperResponseCallback
                val pointer = pagerOrigin.context
                val locusP = pagerOrigin.activity

                // With no orders, a toast is shown and the sheet dismissed while the activity is
                // alive. UiTask 3 runs in either case.
                if (!empty) {
                    val dataPane = OrderAdapter(invoiceFeed, pointer, locusP)
                    val layoutP = LinearLayoutManager(pointer, 1, false)
                    val gridSys = pagerOrigin.recyclerView
                    gridSys.layoutManager = layoutP
                    gridSys.itemAnimator = DefaultItemAnimator()
                    gridSys.adapter = dataPane
                } else {
                    AppHelperUtils.showToast(pointer, pointer.getString(2131821336))
                    val sheet = pagerOrigin.dialog
                    if (sheet.isShowing && !locusP.isFinishing && !locusP.isDestroyed) {
                        sheet.dismiss()
                    }
                }
                val loaders = pagerOrigin.items
                locusP.runOnUiThread(ActionRunnable(loaders, 3))
            }

            26 -> {
                val archiveFeed: List<GetAnnouncementsInfo> = ((this.data as List<*>)[0] as CpcWrapper).announcementList
                val empty = archiveFeed.isEmpty()
                val legMap = this.extra as WrapperResponseCallback
                val libFrame = legMap.activity

                if (!empty) {
                    val uiPane = AnnouncementAdapter(archiveFeed, libFrame)
                    val panePos = LinearLayoutManager(libFrame, 1, false)
                    val gridStage = legMap.recyclerView
                    gridStage.layoutManager = panePos
                    gridStage.itemAnimator = DefaultItemAnimator()
                    gridStage.adapter = uiPane
                } else {
                    AppHelperUtils.showToast(libFrame, libFrame.getString(2131821028))
                    legMap.dialog.dismiss()
                }
            }

            else -> {
                val latStruct = this.extra as MultiModeCallback
                val mapList: List<ViewerInfo> = (this.data as CpcWrapper).campaignViewerList
                val parent = latStruct.secondary as CampaignAdapter
                parent.pendingItems = mapList
                val viewers = parent.pendingItems
                // The adapter and grid are set up only when the response carries a viewer list.
                if (viewers != null) {
                    val campaignId = latStruct.primary as String
                    val context = parent.context
                    parent.viewerAdapter = ViewerListAdapter(context, viewers, campaignId)
                    val list = parent.recyclerView
                    val layoutContext = parent.context
                    list.layoutManager = GridLayoutManager(layoutContext, 1)
                    parent.recyclerView.itemAnimator = DefaultItemAnimator()
                    parent.recyclerView.adapter = parent.viewerAdapter
                }
            }
        }
    }

    fun ensureCapacity(newSize: Int) {
        val current = this.data as IntArray?
        if (current == null) {
            // The first allocation holds at least 11 slots. newSize 4 gives 11 and newSize 30
            // gives 31, all set to -1.
            val scaled = Math.max(newSize, 10) + 1
            this.data = IntArray(scaled)
            Arrays.fill(this.data as IntArray, -1)
            return
        }
        // Doubles until the size exceeds newSize. Size 11 with newSize 30 grows to 22, then 44,
        // and the new slots are set to -1.
        if (newSize >= current.size) {
            var factor = current.size
            while (factor <= newSize) {
                factor *= 2
            }
            val newbuf = IntArray(factor)
            System.arraycopy(current, 0, newbuf, 0, current.size)
            this.data = newbuf
            Arrays.fill(this.data as IntArray, current.size, (this.data as IntArray).size, -1)
        }
    }

    fun invalidateAfter(position: Int) {
        val elements = this.extra as ArrayList<FullSpanItem>?
        if (elements != null) {
            for (index in elements.indices.reversed()) {
                // Drops rows at or beyond position, then resets the positions from there.
                if ((this.extra as ArrayList<FullSpanItem>)[index].position >= position) {
                    (this.extra as ArrayList<FullSpanItem>).removeAt(index)
                }
            }
        }
        invalidateFrom(position)
    }

    @Throws(IOException::class)
    fun parseDownload(context: Context?, url: String, stream: InputStream?, contentType: String?, cacheKey: String?): LottieResult<LottieComposition> {
        val type = contentType ?: "application/json"
        val isZip = type.contains("application/zip")
        val cache = this.data as DownloadCache?
        val extension: FileExtension
        val result: LottieResult<LottieComposition>
        // The stream is treated as a zip when the content type says so or the URL path, with the
        // query stripped, ends in .lottie. Anything else, including a missing content type, is
        // parsed as JSON.
        if (!isZip && !type.contains("application/x-zip") && !type.contains("application/x-zip-compressed")
            && !url.split("?")[0].endsWith(".lottie")
        ) {
            Logger.debug()
            extension = FileExtension.JSON
            if (cacheKey != null && cache != null) {
                // The stream is written to a temp file first and parsed from that file, because
                // writing consumes the stream.
                val file = cache.writeTemp(url, stream, extension)
                result = LottieCompositionFactory.fromJsonInputStreamSync(FileInputStream(file.absolutePath), url)
            } else {
                result = LottieCompositionFactory.fromJsonInputStreamSync(stream, null)
            }
        } else {
            Logger.debug()
            extension = FileExtension.ZIP
            if (cacheKey != null && cache != null) {
                val file = cache.writeTemp(url, stream, extension)
                result = LottieCompositionFactory.fromZipStreamSync(context, ZipInputStream(FileInputStream(file)), url)
            } else {
                result = LottieCompositionFactory.fromZipStreamSync(context, ZipInputStream(stream), null)
            }
        }
        // The temp file is promoted only after a successful parse. A failed rename is logged, and
        // the parsed result is still returned.
        if (cacheKey != null && result.value != null && cache != null) {
            // The name recomputed here has to match the temp name writeTemp produced.
            val fileName = DownloadCache.fileName(url, extension, true)
            val file = File(cache.directory(), fileName)
            val finalPath = file.absolutePath.replace(".temp", "")
            val finalFile = File(finalPath)
            val renamed = file.renameTo(finalFile)
            finalFile.toString()
            Logger.debug()
            if (!renamed) {
                Logger.warn("Unable to rename cache file " + file.absolutePath + " to " + finalFile.absolutePath + ".")
            }
        }
        return result
    }

    /** Takes a value for [b1], moving its group to the front of the list. */
    fun takeFromGroup(b1: PooledKey?): Any? {
        val entriesMap = this.extra as HashMap<PooledKey?, LinkedGroup>
        var node = entriesMap[b1]
        if (node == null) {
            node = LinkedGroup(b1)
            entriesMap[b1] = node
        } else {
            b1!!.release()
        }
        // Unlinking needs non-null prev and next. A fresh node must point at itself, or this line
        // fails.
        val previous = node.prev
        previous.next = node.next
        node.next.prev = previous
        val head = this.data as LinkedGroup
        // Reinserts the group right after the head, the most recently used end. pollNextEntry
        // drains from the other end.
        node.prev = head
        node.next = head.next
        node.next.prev = node
        node.prev.next = node
        val values = node.values
        var size = values?.size ?: 0
        if (size > 0) {
            size--
            return node.values.removeAt(size)
        }
        return null
    }

    override fun toString(): String {
        when (this.kind) {
            5 -> {
                // Output looks like "GroupedLinkedMap( {k1:2}, {k2:0} )". The final ", " is
                // trimmed off.
                val builder = StringBuilder("GroupedLinkedMap( ")
                val head = this.data as LinkedGroup
                var current = head.next
                var hasEntries = false
                while (current != head) {
                    builder.append('{')
                    builder.append(current.key)
                    builder.append(':')
                    val values = current.values
                    builder.append(values?.size ?: 0)
                    builder.append("}, ")
                    current = current.next
                    hasEntries = true
                }
                // Only trims when at least one group was appended, so an empty map prints
                // "GroupedLinkedMap(  )".
                if (hasEntries) {
                    builder.delete(builder.length - 2, builder.length)
                }
                return builder.append(" )").toString()
            }

            else -> return super.toString()
        }
    }

    fun firstItemInRange(start: Int, effectiveEnd: Int, lastRealAnchor: Int): FullSpanItem? {
        val sequence = this.extra as ArrayList<FullSpanItem>? ?: return null
        for (x in sequence.indices) {
            val nodeValue = (this.extra as ArrayList<FullSpanItem>)[x]
            // Relies on the list being sorted by position, so the first row at or past effectiveEnd ends
            // the search.
            if (nodeValue.position >= effectiveEnd) {
                return null
            }
            if (nodeValue.position < start) continue
            // lastRealAnchor 0 accepts any row in range. Otherwise a row qualifies only when its gapDir
            // matches or its hasUnwantedGapAfter is set.
            if (lastRealAnchor == 0 || nodeValue.gapDir == lastRealAnchor || nodeValue.hasUnwantedGapAfter) {
                return nodeValue
            }
        }
        return null
    }

    fun itemAt(pos: Int): FullSpanItem? {
        val rollSeq = this.extra as ArrayList<FullSpanItem>? ?: return null
        // Scans from the end and returns the row whose position equals pos, or null.
        for (idx in rollSeq.indices.reversed()) {
            val trackRow = (this.extra as ArrayList<FullSpanItem>)[idx]
            if (trackRow.position == pos) {
                return trackRow
            }
        }
        return null
    }

    fun managerFor(context: Context, glide: Glide, lifecycle: Lifecycle, childFM: FragmentManager?, double: Boolean): RequestManager {
        // RequestManagers are created and cached on the main thread only.
        Util.assertMainThread()
        Util.assertMainThread()
        val lifeCycleThread = this.data as HashMap<Lifecycle, RequestManager>
        // One RequestManager per Lifecycle. Later calls return the cached one.
        val target = lifeCycleThread[lifecycle]
        if (target == null) {
            val accountsPane = LifecycleWatcher(lifecycle)
            val accountsPane2 = ChildTreeNode(this, childFM)
            val created = RequestManager(glide, accountsPane, accountsPane2, context)
            lifeCycleThread[lifecycle] = created
            accountsPane.addListener(RemovalListener(this, lifecycle))
            // When double is true, the new manager is started at once instead of waiting for a
            // lifecycle callback.
            if (double) {
                created.onStart()
            }
            return created
        }
        return target
    }

    /** Returns the hex digest key for [g], computing and caching it when missing. */
    fun keyFor(g: CacheKey?): String? {
        // The lookup and the later put take the cache lock separately, so two threads can both
        // compute the key for the same g. The second put stores the same string again.
        var key: String? = synchronized(this.data as BoundedCache) {
            (this.data as BoundedCache).get(g) as String?
        }
        if (key == null) {
            // The digest holder is always returned to the pool, even when writing the digest
            // throws.
            val set = (this.extra as androidx.core.util.Pools.Pool<Any>).acquire() as DigestHolder
            try {
                g!!.writeDigest(set.digest)
                val bh = set.digest.digest()
                val chars = CoreUtil.hexChars
                synchronized(chars) {
                    for (i in bh.indices) {
                        val value = bh[i]
                        val index = i * 2
                        val digits = CoreUtil.hexDigits
                        // Each byte becomes two hex digits, high nibble first. 0x3F maps to
                        // digits[3] then digits[15].
                        chars[index] = digits[(value.toInt() and 0xff) ushr 4]
                        chars[index + 1] = digits[value.toInt() and 0xf]
                    }
                    // The whole shared array becomes the key, so its length has to be exactly
                    // twice the digest length. A longer array would leave stale characters at the
                    // end.
                    key = String(chars)
                }
            } finally {
                (this.extra as androidx.core.util.Pools.Pool<Any>).release(set)
            }
        }
        synchronized(this.data as BoundedCache) {
            (this.data as BoundedCache).put(g, key)
            return key
        }
    }

    fun invalidateFrom(start: Int): Int {
        // Returns -1 without touching anything when there is no array or start is past its end.
        val elements = this.data as IntArray? ?: return -1
        if (start >= elements.size) return -1
        var validIndex = -1
        if (this.extra != null) {
            // The row sitting exactly at start is dropped first, so the search below finds the
            // next row after it.
            val placedRow = itemAt(start)
            if (placedRow != null) {
                (this.extra as ArrayList<FullSpanItem>).remove(placedRow)
            }
            val matrix = this.extra as ArrayList<FullSpanItem>
            val limits = matrix.size
            var seekIndex = -1
            for (x in 0 until limits) {
                if (matrix[x].position >= start) {
                    seekIndex = x
                    break
                }
            }
            if (seekIndex != -1) {
                val caughtItem = matrix[seekIndex]
                matrix.removeAt(seekIndex)
                validIndex = caughtItem.position
            }
        }
        // With no row at or after start, every position from start to the end is reset. Otherwise
        // only start through that row's position is reset. Example: size 20, start 4, next row at
        // 9 fills 4..9 and returns 10.
        if (validIndex == -1) {
            Arrays.fill(this.data as IntArray, start, (this.data as IntArray).size, -1)
            return (this.data as IntArray).size
        } else {
            val terminalPointer = validIndex + 1
            val executionLimit = Math.min(terminalPointer, (this.data as IntArray).size)
            Arrays.fill(this.data as IntArray, start, executionLimit, -1)
            return executionLimit
        }
    }

    fun startCheckout(balance: Int, additionalPrice: Int, link: String?) {
        val runtime = this.data as Activity
        // A non-positive balance stops before any request. A non-positive additionalPrice is sent
        // as 1, and a null link as an empty string.
        if (balance <= 0) {
            Toast.makeText(runtime, 2131820879, Toast.LENGTH_LONG).show()
            return
        }
        val safeMultiplier = if (additionalPrice <= 0) 1 else additionalPrice
        val realityCop = link ?: ""
        val userEmailToken = UserPrefs.getUserEmail()
        // The email must contain something other than spaces and control characters.
        if (userEmailToken.trim { it <= ' ' }.isEmpty()) {
            Toast.makeText(runtime, 2131821111, Toast.LENGTH_SHORT).show()
            return
        }
        // Progress is shown on the UI thread, and the network call runs on its own thread, since
        // Android forbids network access on the main thread.
        runtime.runOnUiThread(ShowProgress(this, 0))
        Thread(CheckoutTask(this, userEmailToken, balance, safeMultiplier, realityCop)).start()
    }

    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun decodeAnimated(source: ImageDecoder.Source, width: Int, height: Int, options: Options?): AnimatedResource {
            // The decode is rejected unless it produced an animated drawable. A still image fails
            // with IOException.
            val decoded: Drawable = ImageDecoder.decodeDrawable(source, HeaderListener(width, height, options))
            if (decoded !is AnimatedImageDrawable) {
                throw IOException("Received unexpected drawable type for animated image, failing: $decoded")
            }
            return AnimatedResource(decoded)
        }

        /** Encodes each string as a quoted JSON string and keeps the encoded bytes next to the originals. */
        @JvmStatic
        fun jsonStringArray(vararg strings: String): TaskHolder {
            try {
                val results = arrayOfNulls<ByteString>(strings.size)
                val buffer = Buffer()
                for (i in strings.indices) {
                    val occ = strings[i]
                    val strAdapter = JsonEscapes.replacements
                    // 34 is the ASCII double quote that wraps each JSON string.
                    buffer.writeByte(34)
                    val len = occ.length
                    var last = 0
                    for (j in 0 until len) {
                        val check = occ[j]
                        val removeSider: String
                        // ASCII characters are escaped only when the table has a replacement, and
                        // U+2028 and U+2029 are always escaped. These two are line terminators in
                        // JavaScript. Everything else is copied in unbroken runs.
                        if (check < '\u0080') {
                            removeSider = strAdapter[check.code] ?: continue
                        } else if (check == '\u2028') {
                            removeSider = "\\u2028"
                        } else {
                            if (check != '\u2029') {
                                continue
                            }
                            removeSider = "\\u2029"
                        }
                        if (last < j) {
                            buffer.writeUtf8(occ, last, j)
                        }
                        buffer.writeUtf8(removeSider)
                        last = j + 1
                    }
                    if (last < len) {
                        buffer.writeUtf8(occ, last, len)
                    }
                    buffer.writeByte(34)
                    // Drops the first byte written, the opening quote, so each stored sequence
                    // starts at the string's first character and keeps the closing quote. For the
                    // input ab the stored bytes are ab".
                    buffer.readByte()
                    results[i] = buffer.readByteString(buffer.size)
                }
                return TaskHolder(1, strings.clone(), builders.CollectionBuilders.optionsOf(results))
            } catch (e: IOException) {
                // The buffer is in memory, so an IOException here is not expected and is turned
                // into an AssertionError.
                throw AssertionError(e)
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun checkout(jsonPayload: String?): String {
            var connex: HttpURLConnection? = null
            var writeStream: OutputStream? = null
            var readStream: InputStream? = null
            try {
                val endpoint = URL("https://shop.example/api/checkout/airwallex")
                connex = endpoint.openConnection() as HttpURLConnection
                connex.requestMethod = "POST"
                connex.connectTimeout = 20000
                connex.readTimeout = 20000
                connex.doOutput = true
                connex.setRequestProperty("Content-Type", "application/json; charset=UTF-8")
                connex.setRequestProperty("Accept", "application/json")

                writeStream = connex.outputStream
                // A null payload fails here with a NullPointerException before anything is sent.
                val postBytes = jsonPayload!!.toByteArray(java.nio.charset.Charset.forName("UTF-8"))
                writeStream.write(postBytes)
                writeStream.flush()

                val code = connex.responseCode
                // Non-2xx responses still return their error body, so a returned string does not
                // by itself mean success.
                readStream = if (code in 200..299) {
                    connex.inputStream
                } else {
                    connex.errorStream
                }

                if (readStream != null) {
                    val reader = BufferedReader(InputStreamReader(readStream))
                    val sb = StringBuilder()
                    var line: String?
                    while (reader.readLine().also { line = it } != null) {
                        sb.append(line)
                    }
                    reader.close()
                    return sb.toString()
                }
                return ""
            } finally {
                try { writeStream?.close() } catch (ignored: Exception) {}
                try { readStream?.close() } catch (ignored: Exception) {}
                connex?.disconnect()
            }
        }
    }
}
