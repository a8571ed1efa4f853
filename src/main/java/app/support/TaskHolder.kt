/*
 * Bundles several unrelated helpers into one class, where the integer kind picks the role and data
 * and extra hold that role's state. Each method casts those fields to the types it needs. One
 * group of methods keeps an IntArray of positions in data and a position-sorted FullSpanItem list
 * in extra, and shifts both on inserts and removals. Another keeps a ring of LinkedGroup nodes
 * with a key-to-group map for pooled values. Other roles guard per-key locks, digest keys, work
 * tokens and per-lifecycle RequestManagers, relay fetch and decode callbacks, and turn network
 * replies for kinds 18 to 26 into retries, dialogs and list bindings.
 */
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
import android.view.View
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
import app.fenlatro.follow.customsManager.TargetActionClickListener
import app.fenlatro.follow.customsManager.DialogDismissRunnable
import app.fenlatro.follow.customsManager.RatedUpdateCallback
import app.fenlatro.follow.customsManager.AppHelperUtils
import app.fenlatro.follow.customsManager.CountdownListener
import app.fenlatro.follow.customsManager.CurrentEventCallback
import app.fenlatro.follow.customsManager.MultiModeCallback
import app.fenlatro.follow.customsManager.ParticipantsCallback
import app.fenlatro.follow.customsManager.ResultListener
import app.fenlatro.follow.customsManager.RevealEndListener
import app.fenlatro.follow.customsManager.SeoWheelStarter
import app.fenlatro.follow.customsManager.SessionCache
import app.fenlatro.follow.customsManager.CoinWheelStarter
import app.fenlatro.follow.customsManager.UserPrefs
import app.fenlatro.follow.customsManager.WrapperResponseCallback
import app.fenlatro.follow.customsManager.SeoScoreCallback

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

import decoding.HeaderListener

import diskcache.DigestHolder
import diskcache.HeldLock
import diskcache.LockPool

import engine.SourceLoader

import dialog.ActionClickListener
import dialog.CountdownDialogTimer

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

    /**
     * Set once at construction. It selects the branch taken in onStart, onLoading, onSuccess,
     * onError and toString, and the initial state chosen by the kind-only constructor.
     */
    @JvmField
    val kind: Int

    /**
     * Primary role state, cast again on every access. Depending on the role it is an IntArray of
     * positions, a LinkedGroup head, a lock map, a digest cache, a TokenStore, an Activity, a
     * reply list or a retrofit Response. ensureCapacity may replace it with a larger array.
     */
    @JvmField
    var data: Any? = null

    /**
     * Secondary role state. For the position roles it is the FullSpanItem list: insertItem creates
     * it on first use and clear sets it back to null, so every reader handles null.
     */
    @JvmField
    var extra: Any? = null

    /**
     * Stores the three values exactly as given, with no checks; jsonStringArray builds its kind 1
     * result through this constructor.
     */
    constructor(kind: Int, data: Any?, extra: Any?) {
        this.kind = kind
        this.data = data
        this.extra = extra
    }

    /**
     * Same as the first constructor with extra passed first; the flag argument is not read.
     */
    constructor(extra: Any?, kind: Int, data: Any?, flag: Boolean) {
        this.kind = kind
        this.extra = extra
        this.data = data
    }

    /**
     * Seeds state by kind. 7 gets the lock map and LockPool that releaseLock uses, 8 the digest
     * cache and holder pool that keyFor uses, 16 an AtomicReference and ArrayMap, and 17 leaves
     * both null, which the position methods treat as empty. Any other kind gets an empty
     * LinkedGroup head and key map for addToGroup, pollNextEntry, takeFromGroup and the kind 5
     * toString.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            7 -> {
                this.data = HashMap<Any?, Any?>()
                this.extra = LockPool(0)
            }

            8 -> {
                // keyFor looks digest strings up in this BoundedCache and borrows DigestHolder
                // objects from the synchronized pool stored in extra.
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

    /**
     * Kind 15: managerFor fills the map in data, one RequestManager per Lifecycle. The factory is
     * only kept in extra.
     */
    constructor(factory: RequestManagerRetriever.RequestManagerFactory) {
        this.kind = 15
        this.data = HashMap<Any?, Any?>()
        this.extra = factory
    }

    /**
     * Kind 9: data holds a LoaderFactory built over the given pool and extra holds a LoaderCache.
     */
    constructor(pool: androidx.core.util.Pools.Pool<Any>) {
        this.kind = 9
        val loaderFactory = LoaderFactory(pool)
        this.extra = LoaderCache(0)
        this.data = loaderFactory
    }

    /**
     * Kind 28: keeps the activity for startCheckout, which toasts on it, posts ShowProgress to its
     * UI thread and passes this holder to CheckoutTask.
     */
    constructor(activity: Activity) {
        this.kind = 28
        Handler(Looper.getMainLooper())
        this.data = activity
    }

    /**
     * Kind 10: extra is a fresh private lock object. removeToken, removeTokens, getFromCache and
     * containsInCache all synchronize on it before touching the store.
     */
    constructor(store: TokenStore) {
        this.kind = 10
        this.data = store
        this.extra = Any()
    }

    /**
     * Kind 2: copies two paired lists into parallel arrays, fractions into data and alphaValues
     * into extra. The size comes from fractions, so alphaValues needs at least that many entries
     * or the index throws.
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
     * Two stops pinned at 0 and 1. For example, (10, 20) gives data [10, 20] and extra [0.0, 1.0].
     */
    constructor(start: Int, end: Int) {
        this.kind = 2
        this.data = intArrayOf(start, end)
        this.extra = floatArrayOf(0f, 1f)
    }

    /**
     * Three stops with the middle value placed at 0.5. For example, (0, 50, 100) gives extra [0.0,
     * 0.5, 1.0].
     */
    constructor(start: Int, mid: Int, end: Int) {
        this.kind = 2
        this.data = intArrayOf(start, mid, end)
        this.extra = floatArrayOf(0f, 0.5f, 1f)
    }

    /**
     * Opens a gap of length slots at start. Entries move up by length, the last length entries
     * drop off the end, the gap is filled with -1, and rows at or after start move by length.
     * Example with size 10 holding v0..v9, start 2 and length 3: the array becomes [v0, v1, -1,
     * -1, -1, v2, v3, v4, v5, v6], and a row at 4 moves to 7.
     */
    fun shiftForInsert(start: Int, length: Int) {
        val positions = this.data as IntArray?
        if (positions == null || start >= positions.size) return
        val tail = start + length
        // Makes sure start + length fits before the copy. ensureCapacity may install a new array,
        // which is why data is read again on the next line.
        ensureCapacity(tail)
        val array = this.data as IntArray
        System.arraycopy(array, start, array, tail, array.size - start - length)
        Arrays.fill(array, start, tail, -1)
        val rows = this.extra as ArrayList<FullSpanItem>?
        if (rows != null) {
            for (index in rows.indices.reversed()) {
                val row = rows[index]
                val position = row.position
                // The comparison includes a row exactly at start, so that row moves along with the
                // shifted entries.
                if (position >= start) {
                    row.position = position + length
                }
            }
        }
    }

    /**
     * Closes a gap of length slots at start. Later entries move down, the last length slots become
     * -1, rows inside [start, start + length) are dropped, and later rows move down. Example with
     * size 10, start 2 and length 3: v5..v9 land at 2..6, 7..9 become -1, a row at 3 is removed
     * and a row at 8 becomes 5.
     */
    fun shiftForRemove(start: Int, length: Int) {
        val positions = this.data as IntArray? ?: return
        if (start >= positions.size) return
        ensureCapacity(start + length)
        val array = this.data as IntArray
        System.arraycopy(array, start + length, array, start, array.size - start - length)
        val tail = start + length
        Arrays.fill(array, array.size - length, array.size, -1)

        val rows = this.extra as ArrayList<FullSpanItem>?
        if (rows != null) {
            // Walks the rows from the end, so removeAt never shifts a row that has not been
            // visited yet.
            for (index in rows.indices.reversed()) {
                val row = rows[index]
                if (row.position >= start) {
                    if (row.position < tail) {
                        rows.removeAt(index)
                    } else {
                        row.position = row.position - length
                    }
                }
            }
        }
    }

    /**
     * Posts the font outcome through the HandlerExecutor in extra, so the callback runs where that
     * executor runs. Status 0 sends the typeface through ReadyTask; any other status goes to
     * FailureTask unchanged.
     */
    fun dispatchRequest(result: FontResult) {
        val status = result.status
        val executor = this.extra as HandlerExecutor
        val callback = this.data as FontsContractCompat.FontRequestCallback

        if (status == 0) {
            executor.execute(ReadyTask(3, callback, result.typeface))
            return
        }
        executor.execute(FailureTask(callback, status))
    }

    /**
     * Start hook of the result listener. Kinds 18, 19 and 26, and the default branch, show the
     * cancelable retry dialog. Kinds 20 to 24 do nothing. Kind 25 closes its sheet and posts
     * DialogDismissRunnable mode 4.
     */
    override fun onStart() {
        when (this.kind) {
            18 -> {
                val callback = this.extra as CurrentEventCallback
                val context = callback.context
                AppHelperUtils.showCancelableRetryDialog(callback.activity, context)
            }

            19 -> {
                val callback = this.extra as ParticipantsCallback
                val context = callback.context
                AppHelperUtils.showCancelableRetryDialog(callback.activity, context)
            }

            20, 21, 22, 23, 24 -> {}
            25 -> {
                val callback = this.extra as WrapperResponseCallback
                val sheet = callback.dialog
                val showing = sheet.isShowing
                val activity = callback.activity
                // The sheet is dismissed only while it is showing and the activity is neither
                // finishing nor destroyed. The dismiss runnable is posted in every case.
                if (showing && !activity.isFinishing && !activity.isDestroyed) {
                    sheet.dismiss()
                }
                val loadingDialogs = callback.loadingDialogs
                activity.runOnUiThread(DialogDismissRunnable(loadingDialogs, 4))
            }

            26 -> {
                val callback = this.extra as WrapperResponseCallback
                val activity = callback.activity
                // In kind 26 the context field holds the MainActivity, so it goes first here and
                // the activity field second.
                AppHelperUtils.showCancelableRetryDialog(callback.context as MainActivity, activity)
            }

            else -> {
                // Reached by every kind not listed above. extra must be a MultiModeCallback whose
                // secondary is a CampaignAdapter, or the casts throw.
                val callback = this.extra as MultiModeCallback
                val adapter = callback.secondary as CampaignAdapter
                val context = adapter.context
                AppHelperUtils.showCancelableRetryDialog(adapter.activity, context)
            }
        }
    }

    /**
     * Appends value to the group for key. A new key gets a group linked in as head.prev, the end
     * where pollNextEntry starts its scan. takeFromGroup instead moves a group to head.next.
     */
    fun addToGroup(key: PooledKey?, value: Any?) {
        val entries = this.extra as HashMap<PooledKey?, LinkedGroup>
        var group = entries[key]
        if (group == null) {
            group = LinkedGroup(key)
            group.prev = group
            val head = this.data as LinkedGroup
            group.prev = head.prev
            group.next = head
            head.prev = group
            // At this point group.prev is the old tail, so this links the old tail forward to the
            // new group and closes the ring.
            group.prev.next = group
            entries[key] = group
        } else {
            // An equal key is already stored in the map, so the caller's key is handed back. Don't
            // use key after this call.
            key!!.release()
        }
        // The value list is created lazily on the first add, so a group may exist with null
        // values. The other methods treat that as size 0.
        if (group.values == null) {
            group.values = ArrayList<Any?>()
        }
        group.values.add(value)
    }

    /**
     * Countdown end hook: puts a fixed string resource, read from the Context in data, into the
     * TextView in extra.
     */
    override fun onFinished() {
        val context = this.data as Context
        val text = context.getString(2131820699)
        val textView = this.extra as TextView
        textView.text = text
    }

    /**
     * Counts down one holder for safeKey under this holder's monitor. At zero, the entry leaves
     * the map and goes back to the LockPool queue while fewer than 10 are queued; otherwise it is
     * not kept. The lock inside the entry is unlocked after the monitor is left.
     */
    fun releaseLock(safeKey: String?) {
        val held = synchronized(this) {
            val found = (this.data as HashMap<String?, HeldLock?>)[safeKey]
            // safeKey must have a map entry. A missing entry fails here with a
            // NullPointerException before any count changes.
            Preconditions.checkNotNull(found, "Argument must not be null")
            val lockEntry = found as HeldLock
            val holders = lockEntry.holders
            // A count below 1 means more releases than acquires for this key, so the call fails
            // instead of going negative.
            if (holders < 1) {
                throw IllegalStateException(
                    "Cannot release a lock that is not held, safeKey: " + safeKey +
                        ", interestedThreads: " + lockEntry.holders
                )
            }
            lockEntry.holders = holders - 1
            if (lockEntry.holders == 0) {
                val removed = (this.data as HashMap<String?, HeldLock?>).remove(safeKey) as HeldLock
                // Checks that the map still held the very HeldLock instance that was counted down,
                // not a different entry under the same key.
                if (removed != lockEntry) {
                    throw IllegalStateException(
                        "Removed the wrong lock, expected to remove: " + lockEntry +
                            ", but actually removed: " + removed + ", safeKey: " + safeKey
                    )
                }
                val pool = this.extra as LockPool
                // The pool queue has its own monitor, separate from this holder's, so returning
                // entries is serialized on the queue itself.
                synchronized(pool.queue) {
                    if (pool.queue.size < 10) {
                        pool.queue.offer(removed)
                    }
                }
            }
            lockEntry
        }
        held.lock.unlock()
    }

    /**
     * Reports the failure only when request is still the loader's active load. A late callback
     * from a replaced request is dropped without notice.
     */
    override fun onLoadFailed(e: Exception) {
        val loader = this.extra as SourceLoader
        val request = this.data as LoadRequest
        val active = loader.activeLoad
        if (active != null && active === request) {
            val callback = loader.callback
            val sourceKey = loader.sourceKey
            val fetcher = request.fetcher
            callback.onFetchFailed(sourceKey, e, fetcher, fetcher.dataSource)
        }
    }

    /**
     * Removes and returns the token for id, or null when there is none, under the lock object in
     * extra.
     */
    fun removeToken(id: WorkId?): WorkToken? {
        synchronized(this.extra!!) {
            return (this.data as TokenStore).tokens.remove(id) as WorkToken?
        }
    }

    override fun onError() {
        when (this.kind) {
            21 -> {
                val callback = this.extra as MultiModeCallback
                val wheelStarter = callback.primary as SeoWheelStarter
                val replies = this.data as List<*>
                wheelStarter.playRewardAnimation((replies[0] as CpcWrapper).spinReward)
            }

            22 -> {
                val callback = this.extra as MultiModeCallback
                val spinStarter = callback.primary as CoinWheelStarter
                val replies = this.data as List<*>
                spinStarter.startSpin((replies[0] as CpcWrapper).spinReward)
            }

            25 -> {
                val callback = this.extra as WrapperResponseCallback
                val loadingDialogs = callback.loadingDialogs
                val activity = callback.activity
                activity.runOnUiThread(DialogDismissRunnable(loadingDialogs, 5))
            }

            else -> {}
        }
    }

    /**
     * Delegates to TokenStore.removeAll for every token of workSpecId, under the same lock that
     * the other token methods use.
     */
    fun removeTokens(workSpecId: String): List<*> {
        synchronized(this.extra!!) {
            return (this.data as TokenStore).removeAll(workSpecId)
        }
    }

    /**
     * When the wrapped stream recorded no exception, this returns normally and the bitmap stays
     * with the caller.
     */
    override fun onDecodeComplete(bitmapPool: BitmapPool, bitmap: Bitmap?) {
        val stream = this.extra as ExceptionPassthroughInputStream
        val throwable = stream.exception
        // The bitmap goes back to the pool before the recorded error is rethrown, so a failed
        // encode does not keep it out of the pool.
        if (throwable != null) {
            if (bitmap != null) {
                bitmapPool.put(bitmap)
            }
            throw throwable
        }
    }

    /** Takes a value from the least recently used group, dropping groups that turn out empty. */
    fun pollNextEntry(): Any? {
        val head = this.data as LinkedGroup
        // Scans backwards from head.prev toward head. Arriving back at head means every remaining
        // group was empty, and null is returned.
        var cursor = head.prev
        while (true) {
            if (cursor == head) {
                return null
            }
            val values = cursor.values
            var size = values?.size ?: 0
            var value: Any? = null
            // Takes the value off the end of the group's list, so the value added last comes out
            // first.
            if (size > 0) {
                size--
                value = cursor.values.removeAt(size)
            }
            if (value != null) {
                return value
            }
            // An empty group is unlinked, removed from the map and its key released. The scan then
            // moves to the group before it, which is still reachable through cursor.prev.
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

    /**
     * End hook: does nothing for any kind.
     */
    override fun onFinish() {
        when (this.kind) {
            else -> {}
        }
    }

    /**
     * Returns whatever TokenStore.take gives for id, under the lock object shared with removeToken
     * and containsInCache.
     */
    fun getFromCache(id: WorkId?): WorkToken? {
        synchronized(this.extra!!) {
            return (this.data as TokenStore).take(id)
        }
    }

    /**
     * Bounds callback of the downsampler. It raises markLimit to the current buffer length under
     * the stream's own monitor, so the buffer and the limit are read and set together.
     */
    override fun onObtainBounds() {
        val stream = this.data as MarkableStream
        synchronized(stream) {
            stream.markLimit = stream.buffer.size
        }
    }

    /**
     * Ignores stale callbacks the same way onLoadFailed does.
     */
    override fun onDataReady(data: Any?) {
        val loader = this.extra as SourceLoader
        val request = this.data as LoadRequest
        val active = loader.activeLoad
        if (active != null && active === request) {
            val strategy = loader.helper.diskCacheStrategy
            // When data is non-null and the disk cache strategy caches this data source, the data
            // is parked as pendingData and the job is rescheduled with runReason 2 instead of
            // being handed on. Otherwise onFetchReady receives the data, even when it is null.
            if (data != null && strategy.isDataCacheable(request.fetcher.dataSource)) {
                loader.pendingData = data
                val job = loader.callback
                job.runReason = 2
                job.scheduler.reschedule(job)
                return
            }
            val callback = loader.callback
            val key = request.key
            val fetcher = request.fetcher
            callback.onFetchReady(key, data, fetcher, fetcher.dataSource, loader.sourceKey)
        }
    }

    /**
     * Shows a string resource, a space and package_. A null package_ is appended as the text
     * "null", because Kotlin string concatenation does that.
     */
    override fun showRemaining(package_: String?) {
        val context = this.data as Context
        val text = context.getString(2131821026) + " " + package_
        val textView = this.extra as TextView
        textView.text = text
    }

    /**
     * Wraps the drawable's bitmap in a BitmapResource backed by the pool in data, then returns
     * whatever the BitmapFileEncoder in extra reports.
     */
    override fun encodeBitmap(data: Any?, file: File?, options: Options?): Boolean {
        val resource = data as Resource<*>
        // data must be a Resource wrapping a BitmapDrawable. Any other type fails at these
        // casts.
        val drawable = resource.get() as BitmapDrawable
        val bitmap = drawable.bitmap
        val bitmapPool = this.data as BitmapPool
        val bitmapResource = BitmapResource(bitmap, bitmapPool)
        val encoder = this.extra as BitmapFileEncoder
        return encoder.encodeBitmap(bitmapResource, file, options)
    }

    fun insertItem(row: FullSpanItem) {
        // Creates the row list on the first insert; clear resets it to null.
        if (this.extra == null) {
            this.extra = ArrayList<FullSpanItem>()
        }
        val rows = this.extra as ArrayList<FullSpanItem>
        val size = rows.size
        for (pos in 0 until size) {
            val current = rows[pos]
            // Rows stay sorted by position in ascending order. A row with the same position is replaced, and any
            // other row is inserted before the first row with a larger position. Example: positions
            // [2,5,9] plus a new row with position 6 gives [2,5,6,9].
            if (current.position == row.position) {
                rows.removeAt(pos)
            }
            // After a removal, current still refers to the removed row, whose position equals
            // row.position. So the new row takes the same index and replaces it in place.
            if (current.position >= row.position) {
                rows.add(pos, row)
                return
            }
        }
        // Reached when the list is empty or every existing position is smaller, so the row goes at
        // the end.
        rows.add(row)
    }

    // Retries the request while the attempt count allows it, otherwise reports the failure.
    override fun onLoading() {
        when (this.kind) {
            18 -> {
                val callback = this.extra as CurrentEventCallback
                val maxRetries = SessionCache.DEFAULT_RETRY_COUNT
                var attempts = callback.attempt
                // Resends while attempts is at most SessionCache.DEFAULT_RETRY_COUNT, passing the next count as
                // a string. With maxRetries 3, attempts 3 sends "4" and attempts 4 gives up.
                if (attempts <= maxRetries) {
                    attempts++
                    val attempt = attempts.toString()
                    // The same four fragment holders are passed on, so a successful retry fills
                    // the same join, timer, user and winner views through onSuccess.
                    val joinTarget = callback.joinHolder
                    val timerTarget = callback.eventHolder
                    val userTarget = callback.userHolder
                    val winnerTarget = callback.winnerHolder
                    AppHelperUtils.submitCurrentEventRequest(callback.context, callback.activity, callback.userId, attempt, joinTarget, timerTarget, userTarget, winnerTarget)
                } else {
                    val context = callback.context
                    AppHelperUtils.showCancelableRetryDialog(callback.activity, context)
                }
            }

            // Kind 19 resends the participants request with the same list and adapter. Past the
            // limit it shows the retry dialog, like kind 18.
            19 -> {
                val callback = this.extra as ParticipantsCallback
                val maxRetries = SessionCache.DEFAULT_RETRY_COUNT
                var attempts = callback.attempt
                if (attempts <= maxRetries) {
                    attempts++
                    val attempt = attempts.toString()
                    val adapter = callback.adapter
                    AppHelperUtils.submitParticipantsRequest(callback.context, callback.activity, callback.userId, callback.eventId, callback.list, attempt, adapter)
                } else {
                    val context = callback.context
                    AppHelperUtils.showCancelableRetryDialog(callback.activity, context)
                }
            }

            // Kinds 20 to 24 only resend while under the limit. Once the count passes
            // SessionCache.DEFAULT_RETRY_COUNT they stop with no dialog or message.
            20 -> {
                val callback = this.extra as SeoScoreCallback
                val maxRetries = SessionCache.DEFAULT_RETRY_COUNT
                var attempts = callback.attempt
                if (attempts <= maxRetries) {
                    attempts++
                    val videoId = callback.videoId
                    val attempt = attempts.toString()
                    AppHelperUtils.submitSeoScoreUpdate(callback.context, callback.userId, callback.seoScore, callback.successStatus, videoId, attempt)
                }
            }

            21 -> {
                val callback = this.extra as MultiModeCallback
                val maxRetries = SessionCache.DEFAULT_RETRY_COUNT
                // The wheel and ad kinds keep the attempt count in index rather than attempt. The
                // incremented count exists only locally and goes out as a string.
                var attempts = callback.index
                if (attempts <= maxRetries) {
                    attempts++
                    val attempt = attempts.toString()
                    val wheelStarter = callback.primary as SeoWheelStarter
                    // For the wheel kinds, secondary holds the Context and primary the starter
                    // that onSuccess and onError animate later.
                    AppHelperUtils.submitSeoWheelSpin(callback.secondary as Context, callback.count, attempt, wheelStarter)
                }
            }

            22 -> {
                val callback = this.extra as MultiModeCallback
                val maxRetries = SessionCache.DEFAULT_RETRY_COUNT
                var attempts = callback.index
                if (attempts <= maxRetries) {
                    attempts++
                    val attempt = attempts.toString()
                    val spinStarter = callback.primary as CoinWheelStarter
                    AppHelperUtils.submitCoinsWheelSpin(callback.secondary as Context, callback.count, attempt, spinStarter)
                }
            }

            23 -> {
                val callback = this.extra as MultiModeCallback
                var attempts = callback.index
                if (attempts <= SessionCache.DEFAULT_RETRY_COUNT) {
                    attempts++
                    val activity = callback.primary as Activity
                    val context = callback.secondary as Context
                    val count = callback.count
                    AppHelperUtils.submitWatchedAdRequest(activity, context, attempts.toString(), count)
                }
            }

            24 -> {
                val callback = this.extra as RatedUpdateCallback
                val maxRetries = SessionCache.DEFAULT_RETRY_COUNT
                var attempts = callback.attempt
                if (attempts <= maxRetries) {
                    attempts++
                    val attempt = attempts.toString()
                    val adapter = callback.adapter
                    AppHelperUtils.submitRatedRequest(callback.activity, callback.targetActivity, callback.userId, attempt, adapter)
                }
            }

            25 -> {
                val callback = this.extra as WrapperResponseCallback
                val maxRetries = SessionCache.DEFAULT_RETRY_COUNT
                var attempts = callback.attempt
                if (attempts <= maxRetries) {
                    attempts++
                    val sheet = callback.dialog
                    val userId = callback.userId
                    val attempt = attempts.toString()
                    AppHelperUtils.submitOrdersRequest(callback.context, callback.activity, sheet, callback.recyclerView, userId, attempt)
                }
                // DialogDismissRunnable 2 runs whether or not a retry was sent.
                val loadingDialogs = callback.loadingDialogs
                val activity = callback.activity
                activity.runOnUiThread(DialogDismissRunnable(loadingDialogs, 2))
            }

            26 -> {
                val callback = this.extra as WrapperResponseCallback
                val maxRetries = SessionCache.DEFAULT_RETRY_COUNT
                var attempts = callback.attempt
                if (attempts <= maxRetries) {
                    attempts++
                    val sheet = callback.dialog
                    val userId = callback.userId
                    val attempt = attempts.toString()
                    // Kind 26 resends with the MainActivity from context. Past the limit it shows
                    // the cancelable retry dialog instead.
                    AppHelperUtils.submitAnnouncementsRequest(callback.activity, callback.context as MainActivity, sheet, callback.recyclerView, userId, attempt)
                } else {
                    val activity = callback.activity
                    AppHelperUtils.showCancelableRetryDialog(callback.context as MainActivity, activity)
                }
            }

            else -> {
                // This is the only branch that writes the incremented count back, into
                // adapter.attempts, so later calls see it. With a limit of 3, attempts 3 becomes 4
                // and a fetch is sent; the next call sees 4 and shows the dialog.
                val callback = this.extra as MultiModeCallback
                val adapter = callback.secondary as CampaignAdapter
                var attempts = adapter.attempts
                val maxRetries = SessionCache.DEFAULT_RETRY_COUNT
                val context = adapter.context
                if (attempts <= maxRetries) {
                    attempts++
                    adapter.attempts = attempts
                    val videoLink = callback.primary as String
                    val attempt = attempts.toString()
                    val campaignId = callback.index
                    val userId = callback.count
                    // The fetch is queued through checkNetworkThen. campaignId comes from index,
                    // userId from count and the video link from primary.
                    AppHelperUtils.checkNetworkThen(context, VideoFetchTask(adapter, campaignId, userId, videoLink, attempt))
                } else {
                    AppHelperUtils.showCancelableRetryDialog(adapter.activity, context)
                }
            }
        }
    }

    /**
     * Returns the same strategy value whatever options are passed.
     */
    override fun encodeStrategy(options: Options?): Int {
        return 2
    }

    /**
     * Sets every slot to -1 but keeps the array and its size, and drops the full-span rows.
     * insertItem recreates the list when it is next needed.
     */
    fun clear() {
        val positions = this.data as IntArray?
        if (positions != null) {
            Arrays.fill(positions, -1)
        }
        this.extra = null
    }

    /**
     * Reports whether the store maps id, under the lock shared with the other token methods.
     */
    fun containsInCache(id: WorkId?): Boolean {
        synchronized(this.extra!!) {
            return (this.data as TokenStore).tokens.containsKey(id)
        }
    }

    override fun onSuccess() {
        when (this.kind) {
            18 -> {
                // Only the first CpcWrapper of the reply list is read, so an empty list throws on
                // index 0.
                val replies = this.data as List<*>
                val eventData = (replies[0] as CpcWrapper).eventData
                val userData = (replies[0] as CpcWrapper).userData
                val winnerData = (replies[0] as CpcWrapper).winnerData
                val eventId = eventData.getEventId()
                val isRegistered = (replies[0] as CpcWrapper).isUserRegistered
                val hasWinner = (replies[0] as CpcWrapper).isWinnerStatus

                // Copies the event fields into a fresh MonetizationEventInfo, which is handed to
                // the timer fragment further down.
                val eventInfo = MonetizationEventInfo()
                eventInfo.eventId = eventData.getEventId()
                eventInfo.eventTitle = eventData.getEventTitle()
                eventInfo.eventCategory = eventData.getEventCategory()
                eventInfo.eventStartAt = eventData.getEventStartAt()
                eventInfo.eventEndAt = eventData.getEventEndAt()
                eventInfo.daysRemaining = eventData.getDaysRemaining()
                eventInfo.hoursRemaining = eventData.getHoursRemaining()
                eventInfo.minutesRemaining = eventData.getMinutesRemaining()
                eventInfo.secondsRemaining = eventData.getSecondsRemaining()
                eventInfo.productHash1Entry = eventData.getProductHash1Entry()
                eventInfo.productHash100Entry = eventData.getProductHash100Entry()

                val callback = this.extra as CurrentEventCallback
                val joinFragment = callback.joinHolder.fragment
                val hostActivity = joinFragment.activity
                // Gives the join fragment a kind 28 holder around its activity, the role that
                // startCheckout needs.
                joinFragment.helper = TaskHolder(hostActivity)

                // The button listener gets eventId with mode 0 for a user who is not registered
                // and mode 1 for a registered one, and the status text changes with it.
                if (!isRegistered) {
                    joinFragment.statusText.text = joinFragment.context.getString(2131821149)
                    joinFragment.actionButton.setOnClickListener(ActionClickListener(joinFragment, eventId, 0))
                } else {
                    joinFragment.statusText.text = joinFragment.context.getString(2131820690)
                    joinFragment.actionButton.setOnClickListener(ActionClickListener(joinFragment, eventId, 1))
                }

                // User passes and rank are shown only for a registered user; otherwise those views
                // keep their old text.
                if (isRegistered) {
                    val userTarget = callback.userHolder
                    val userPasses = userData.userPasses
                    val userRank = userData.userRank
                    val userFragment = userTarget.fragment
                    userFragment.countText.text = userPasses.toString()
                    userFragment.pointsText.text = userRank.toString()
                }

                if (hasWinner) {
                    val winnerTarget = callback.winnerHolder
                    val channelTitle = winnerData.channelTitle
                    val winnerPasses = winnerData.userPasses
                    val videoLink = winnerData.videoLink
                    val winnerFragment = winnerTarget.fragment
                    // The thumbnail is loaded from the session's thumbnail URL prefix, the
                    // extracted video id and "/0.jpg", and only while the activity is alive. The
                    // name, passes text and click listener are set either way.
                    if (!winnerFragment.activity.isFinishing && !winnerFragment.activity.isDestroyed) {
                        (Glide.with(winnerFragment.context)
                            .load(SessionCache.YOUTUBE_THUMBNAIL_URL + AppHelperUtils.extractYoutubeId(videoLink) + "/0.jpg")
                            .placeholder(2131230893) as RequestBuilder<*>).into(winnerFragment.winnerThumb)
                    }
                    winnerFragment.winnerName.text = channelTitle
                    val passesText = winnerPasses + " " + winnerFragment.context.getString(2131820569)
                    winnerFragment.winnerPasses.text = passesText
                    winnerFragment.winnerVideo.setOnClickListener(TargetActionClickListener(videoLink, 3))
                }

                val timerFragment = callback.eventHolder.fragment
                timerFragment.eventInfo = eventInfo
                timerFragment.titleView.text = eventInfo.getEventTitle()

                val timerView = timerFragment.timerView
                val days = timerFragment.eventInfo.getDaysRemaining()
                val hours = timerFragment.eventInfo.getHoursRemaining()
                val minutes = timerFragment.eventInfo.getMinutesRemaining()
                val seconds = timerFragment.eventInfo.getSecondsRemaining()

                // Folds the remaining time into one millisecond total. For example, 1 day, 2
                // hours, 3 minutes and 4 seconds gives 86,400,000 + 7,200,000 + 184,000 =
                // 93,784,000 ms for the countdown.
                val daysMillis = TimeUnit.DAYS.toMillis(days.toLong())
                val hoursMillis = TimeUnit.HOURS.toMillis(hours.toLong())
                val totalSeconds = TimeUnit.MINUTES.toSeconds(minutes.toLong()) + seconds
                val remainingMillis = TimeUnit.SECONDS.toMillis(totalSeconds) + hoursMillis + daysMillis

                CountdownDialogTimer(timerFragment, remainingMillis, timerView).start()
            }

            19 -> {
                val replies = this.data as List<*>
                (replies[0] as CpcWrapper).currentUserEventData.eventRegistrationId
                val participants: List<MonetizationParticipatorList> = (replies[0] as CpcWrapper).participantsList
                val callback = this.extra as ParticipantsCallback
                val context = callback.context
                // Kind 19 binds the participants to a vertical list, then makes visible the
                // LinearLayout that the callback adapter's target refers to.
                val adapter = ParticipatorAdapter(context, participants)
                val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                val list = callback.list
                list.layoutManager = layoutManager
                list.itemAnimator = DefaultItemAnimator()
                list.adapter = adapter
                (callback.adapter.target as LinearLayout).visibility = View.VISIBLE
            }

            20 -> {
                val replies = this.data as List<*>
                (SessionCache.loggedInUsers[0] as UserOnLogin).setSeoLimit((replies[0] as CpcWrapper).seoLimit)
            }

            21 -> {
                val wheelStarter = (this.extra as MultiModeCallback).primary as SeoWheelStarter
                val replies = this.data as List<*>
                wheelStarter.playRewardAnimation((replies[0] as CpcWrapper).spinReward)
                val newBalance = (replies[0] as CpcWrapper).updatedCoinsBalance
                // oldBalance is read before updateCoins runs. RevealEndListener receives the old
                // and new balances and mode 0 here; kind 22 passes mode 1.
                val oldBalance = (SessionCache.loggedInUsers[0] as UserOnLogin).coinsBalance
                (wheelStarter.activity as MainActivity).updateCoins(newBalance)
                // Both wheel kinds add one to the same coinSpinWheel preference counter, and apply
                // writes it asynchronously.
                UserPrefs.prefs.edit().putInt("coinSpinWheel", UserPrefs.getCoinWheelSpinAttempt() + 1).apply()
                val revealListener = RevealEndListener(oldBalance, wheelStarter, newBalance, 0)
                wheelStarter.animationView.addAnimatorListener(revealListener)
            }

            22 -> {
                val spinStarter = (this.extra as MultiModeCallback).primary as CoinWheelStarter
                val replies = this.data as List<*>
                spinStarter.startSpin((replies[0] as CpcWrapper).spinReward)
                val newBalance = (replies[0] as CpcWrapper).updatedCoinsBalance
                val oldBalance = (SessionCache.loggedInUsers[0] as UserOnLogin).coinsBalance
                (spinStarter.activity as MainActivity).updateCoins(newBalance)
                UserPrefs.prefs.edit().putInt("coinSpinWheel", UserPrefs.getCoinWheelSpinAttempt() + 1).apply()
                val revealListener = RevealEndListener(oldBalance, spinStarter, newBalance, 1)
                spinStarter.animationView.addAnimatorListener(revealListener)
            }

            23 -> {
                // In kinds 23 and 24, data is a retrofit Response whose body is a list. Only the
                // first entry's updated balance is read.
                val balance = intArrayOf((((this.data as Response<*>).body() as List<*>)[0] as CpcWrapper).updatedCoinsBalance)
                ((this.extra as MultiModeCallback).primary as MainActivity).updateCoins(balance[0])
            }

            24 -> {
                val balance = intArrayOf((((this.data as Response<*>).body() as List<*>)[0] as CpcWrapper).updatedCoinsBalance)
                val callback = this.extra as RatedUpdateCallback
                callback.activity.updateCoins(balance[0])
                val adapter = callback.adapter
                (SessionCache.loggedInUsers[0] as UserOnLogin).setIsRated("yes")
                (adapter.target as CardView).visibility = View.GONE
            }

            25 -> {
                val orders: List<HandleOrderInfo> = ((this.data as List<*>)[0] as CpcWrapper).orderList
                val empty = orders.isEmpty()
                val callback = this.extra as WrapperResponseCallback
                val context = callback.context
                val activity = callback.activity

                // With no orders, a toast is shown and the sheet dismissed while the activity is
                // alive. DialogDismissRunnable 3 runs in either case.
                if (!empty) {
                    val adapter = OrderAdapter(orders, context, activity)
                    val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                    val list = callback.recyclerView
                    list.layoutManager = layoutManager
                    list.itemAnimator = DefaultItemAnimator()
                    list.adapter = adapter
                } else {
                    AppHelperUtils.showToast(context, context.getString(2131821336))
                    val sheet = callback.dialog
                    if (sheet.isShowing && !activity.isFinishing && !activity.isDestroyed) {
                        sheet.dismiss()
                    }
                }
                val loadingDialogs = callback.loadingDialogs
                activity.runOnUiThread(DialogDismissRunnable(loadingDialogs, 3))
            }

            26 -> {
                // For kind 26, an empty announcement list shows a toast and dismisses the dialog.
                // Otherwise the list goes into a vertical RecyclerView.
                val announcements: List<GetAnnouncementsInfo> = ((this.data as List<*>)[0] as CpcWrapper).announcementList
                val empty = announcements.isEmpty()
                val callback = this.extra as WrapperResponseCallback
                val activity = callback.activity

                if (!empty) {
                    val adapter = AnnouncementAdapter(announcements, activity)
                    val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                    val list = callback.recyclerView
                    list.layoutManager = layoutManager
                    list.itemAnimator = DefaultItemAnimator()
                    list.adapter = adapter
                } else {
                    AppHelperUtils.showToast(activity, activity.getString(2131821028))
                    callback.dialog.dismiss()
                }
            }

            else -> {
                val callback = this.extra as MultiModeCallback
                // In the default branch, data is a single CpcWrapper, not a list. The viewer list
                // is stored on the adapter and, when non-null, bound to a one-column grid with the
                // video id taken from primary.
                val viewerList: List<ViewerInfo> = (this.data as CpcWrapper).campaignViewerList
                val adapter = callback.secondary as CampaignAdapter
                adapter.pendingItems = viewerList
                val viewers = adapter.pendingItems
                if (viewers != null) {
                    val videoId = callback.primary as String
                    val context = adapter.context
                    adapter.viewerAdapter = ViewerListAdapter(context, viewers, videoId)
                    val list = adapter.recyclerView
                    list.layoutManager = GridLayoutManager(context, 1)
                    adapter.recyclerView.itemAnimator = DefaultItemAnimator()
                    adapter.recyclerView.adapter = adapter.viewerAdapter
                }
            }
        }
    }

    /**
     * With no array yet, this allocates max(newSize, 10) + 1 slots filled with -1; newSize 4 gives
     * 11. When newSize does not fit, the length doubles until it exceeds newSize, old entries are
     * copied and new slots set to -1. For example, size 11 with newSize 30 grows 11, 22, 44.
     */
    fun ensureCapacity(newSize: Int) {
        val current = this.data as IntArray?
        if (current == null) {
            val size = Math.max(newSize, 10) + 1
            this.data = IntArray(size)
            Arrays.fill(this.data as IntArray, -1)
            return
        }
        if (newSize >= current.size) {
            var newLength = current.size
            while (newLength <= newSize) {
                newLength *= 2
            }
            val grown = IntArray(newLength)
            System.arraycopy(current, 0, grown, 0, current.size)
            this.data = grown
            Arrays.fill(grown, current.size, grown.size, -1)
        }
    }

    /**
     * Drops every row at or after position. Because no such row remains, invalidateFrom then
     * clears the slots from position to the end of the array.
     */
    fun invalidateAfter(position: Int) {
        val rows = this.extra as ArrayList<FullSpanItem>?
        if (rows != null) {
            for (index in rows.indices.reversed()) {
                if (rows[index].position >= position) {
                    rows.removeAt(index)
                }
            }
        }
        invalidateFrom(position)
    }

    /**
     * Chooses the parser from the content type and URL path. Zip content types, or a path ending
     * in .lottie, go to the zip parser; anything else, including a missing content type, goes to
     * the JSON parser. With both a cache and a cacheKey, the stream is first written to a temp
     * file and parsed from that file.
     */
    @Throws(IOException::class)
    fun parseDownload(context: Context?, url: String, stream: InputStream?, contentType: String?, cacheKey: String?): LottieResult<LottieComposition> {
        val type = contentType ?: "application/json"
        val isZip = type.contains("application/zip")
        val cache = this.data as DownloadCache?
        val extension: FileExtension
        val result: LottieResult<LottieComposition>
        // Only the part before the first '?' is checked. For example, text/plain with
        // a/b.lottie?x=1 still takes the zip branch.
        if (!isZip && !type.contains("application/x-zip") && !type.contains("application/x-zip-compressed")
            && !url.split("?")[0].endsWith(".lottie")
        ) {
            Logger.debug()
            extension = FileExtension.JSON
            if (cacheKey != null && cache != null) {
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
        // Only a successful parse with a cacheKey is moved off its temp name. A failed rename is
        // only logged, and the parsed result is returned regardless.
        if (cacheKey != null && result.value != null && cache != null) {
            val fileName = DownloadCache.fileName(url, extension, true)
            val file = File(cache.directory(), fileName)
            val finalPath = file.absolutePath.replace(".temp", "")
            val finalFile = File(finalPath)
            val renamed = file.renameTo(finalFile)
            Logger.debug()
            if (!renamed) {
                Logger.warn("Unable to rename cache file " + file.absolutePath + " to " + finalFile.absolutePath + ".")
            }
        }
        return result
    }

    /** Takes a value for [key], moving its group to the front of the list. */
    fun takeFromGroup(key: PooledKey?): Any? {
        val entriesMap = this.extra as HashMap<PooledKey?, LinkedGroup>
        var group = entriesMap[key]
        if (group == null) {
            group = LinkedGroup(key)
            entriesMap[key] = group
        } else {
            // An equal key already maps to a group, so the caller's key is released, as in
            // addToGroup.
            key!!.release()
        }
        // Unlinking needs non-null prev and next. A fresh group must point at itself, or this line
        // fails.
        val previous = group.prev
        previous.next = group.next
        group.next.prev = previous
        // Relinks the group just after head. pollNextEntry scans from head.prev, so it reaches
        // this group last.
        val head = this.data as LinkedGroup
        group.prev = head
        group.next = head.next
        group.next.prev = group
        group.prev.next = group
        // Returns the value added last for the key, or null when the group is empty. The group
        // stays in the ring either way.
        val values = group.values
        var size = values?.size ?: 0
        if (size > 0) {
            size--
            return group.values.removeAt(size)
        }
        return null
    }

    override fun toString(): String {
        when (this.kind) {
            // Kind 5 lists the groups from head.next onward as {key:count}. Two groups give
            // "GroupedLinkedMap( {a:2}, {b:0} )".
            5 -> {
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
                if (hasEntries) {
                    // Cuts the ", " left after the last group.
                    builder.delete(builder.length - 2, builder.length)
                }
                return builder.append(" )").toString()
            }

            else -> return super.toString()
        }
    }

    /**
     * Finds the first row with start <= position < end. It returns null when no row list exists
     * yet.
     */
    fun firstItemInRange(start: Int, end: Int, gapDir: Int): FullSpanItem? {
        val rows = this.extra as ArrayList<FullSpanItem>? ?: return null
        for (i in rows.indices) {
            val row = rows[i]
            // Relies on the list being sorted by position, so the first row at or past end ends
            // the search.
            if (row.position >= end) {
                return null
            }
            if (row.position < start) continue
            // gapDir 0 accepts any row in range. Otherwise a row qualifies only when its gapDir
            // matches or its hasUnwantedGapAfter is set.
            if (gapDir == 0 || row.gapDir == gapDir || row.hasUnwantedGapAfter) {
                return row
            }
        }
        return null
    }

    fun itemAt(pos: Int): FullSpanItem? {
        val rows = this.extra as ArrayList<FullSpanItem>? ?: return null
        // Scans from the end and returns the row whose position equals pos, or null.
        for (idx in rows.indices.reversed()) {
            val row = rows[idx]
            if (row.position == pos) {
                return row
            }
        }
        return null
    }

    /**
     * Runs on the main thread only. data keeps one RequestManager per Lifecycle. A new manager is
     * built with a LifecycleWatcher and a ChildTreeNode over this holder and childFM, and a
     * RemovalListener for this holder and lifecycle is added to the watcher.
     */
    fun managerFor(context: Context, glide: Glide, lifecycle: Lifecycle, childFM: FragmentManager?, isParentVisible: Boolean): RequestManager {
        Util.assertMainThread()
        Util.assertMainThread()
        val managers = this.data as HashMap<Lifecycle, RequestManager>
        val manager = managers[lifecycle]
        if (manager == null) {
            val lifecycleWatcher = LifecycleWatcher(lifecycle)
            val treeNode = ChildTreeNode(this, childFM)
            val created = RequestManager(glide, lifecycleWatcher, treeNode, context)
            managers[lifecycle] = created
            lifecycleWatcher.addListener(RemovalListener(this, lifecycle))
            // When isParentVisible is true, the new manager is started at once instead of waiting
            // for a lifecycle callback.
            if (isParentVisible) {
                created.onStart()
            }
            return created
        }
        return manager
    }

    /** Returns the hex digest key for [cacheKey], computing and caching it when missing. */
    fun keyFor(cacheKey: CacheKey?): String? {
        // The lookup and the later put take the cache lock separately, so two threads can both
        // compute the key for the same cacheKey. The second put stores the same string again.
        var key: String? = synchronized(this.data as BoundedCache) {
            (this.data as BoundedCache).get(cacheKey) as String?
        }
        if (key == null) {
            val holder = (this.extra as androidx.core.util.Pools.Pool<Any>).acquire() as DigestHolder
            try {
                // The key writes itself into the pooled digest, and the result is hex encoded two
                // characters per byte, high nibble first. Byte 0x3A yields hexDigits[3] then
                // hexDigits[10].
                cacheKey!!.writeDigest(holder.digest)
                val digest = holder.digest.digest()
                val chars = CoreUtil.hexChars
                // hexChars is one shared buffer, so it stays locked while it is filled and copied
                // into the new String.
                synchronized(chars) {
                    for (i in digest.indices) {
                        val value = digest[i]
                        val index = i * 2
                        val digits = CoreUtil.hexDigits
                        chars[index] = digits[(value.toInt() and 0xff) ushr 4]
                        chars[index + 1] = digits[value.toInt() and 0xf]
                    }
                    key = String(chars)
                }
            } finally {
                (this.extra as androidx.core.util.Pools.Pool<Any>).release(holder)
            }
        }
        synchronized(this.data as BoundedCache) {
            (this.data as BoundedCache).put(cacheKey, key)
            return key
        }
    }

    /**
     * Clears slots from start up to and including the first full-span row at or after start, or to
     * the array end when there is none. It returns the exclusive end of the cleared range, or -1
     * when there is no array or start is past it. With size 20, rows at 5 and 12 and start 5: both
     * rows are removed, slots 5..12 become -1, and the result is 13.
     */
    fun invalidateFrom(start: Int): Int {
        val positions = this.data as IntArray? ?: return -1
        if (start >= positions.size) return -1
        var rowPosition = -1
        if (this.extra != null) {
            // A row exactly at start is removed first, so the row that bounds the cleared range
            // always lies past start.
            val placedRow = itemAt(start)
            if (placedRow != null) {
                (this.extra as ArrayList<FullSpanItem>).remove(placedRow)
            }
            val rows = this.extra as ArrayList<FullSpanItem>
            val size = rows.size
            var seekIndex = -1
            for (i in 0 until size) {
                if (rows[i].position >= start) {
                    seekIndex = i
                    break
                }
            }
            if (seekIndex != -1) {
                val row = rows[seekIndex]
                rows.removeAt(seekIndex)
                rowPosition = row.position
            }
        }
        if (rowPosition == -1) {
            Arrays.fill(positions, start, positions.size, -1)
            return positions.size
        } else {
            val end = rowPosition + 1
            val fillEnd = Math.min(end, positions.size)
            Arrays.fill(positions, start, fillEnd, -1)
            return fillEnd
        }
    }

    /**
     * Checks run on the calling thread; then the progress display goes to the UI thread and
     * CheckoutTask runs on a new thread with this holder. A balance at or below 0 stops with a
     * long toast, an additionalPrice at or below 0 becomes 1, and a null link becomes an empty
     * string.
     */
    fun startCheckout(balance: Int, additionalPrice: Int, link: String?) {
        val runtime = this.data as Activity
        if (balance <= 0) {
            Toast.makeText(runtime, 2131820879, Toast.LENGTH_LONG).show()
            return
        }
        val safeMultiplier = if (additionalPrice <= 0) 1 else additionalPrice
        val realityCop = link ?: ""
        val userEmailToken = UserPrefs.getUserEmail()
        // trim here drops every char up to and including space, so an email made only of
        // whitespace or control characters counts as blank and stops with a short toast.
        if (userEmailToken.trim { it <= ' ' }.isEmpty()) {
            Toast.makeText(runtime, 2131821111, Toast.LENGTH_SHORT).show()
            return
        }
        runtime.runOnUiThread(ShowProgress(this, 0))
        Thread(CheckoutTask(this, userEmailToken, balance, safeMultiplier, realityCop)).start()
    }

    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun decodeAnimated(source: ImageDecoder.Source, width: Int, height: Int, options: Options?): AnimatedResource {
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
                    val string = strings[i]
                    val replacements = JsonEscapes.replacements
                    buffer.writeByte(34)
                    val len = string.length
                    var last = 0
                    for (j in 0 until len) {
                        val ch = string[j]
                        val replacement: String
                        if (ch < '\u0080') {
                            // A char below 0x80 with no table entry is kept and copied later as
                            // part of its run.
                            replacement = replacements[ch.code] ?: continue
                        } else if (ch == '\u2028') {
                            replacement = "\\u2028"
                        } else {
                            if (ch != '\u2029') {
                                continue
                            }
                            replacement = "\\u2029"
                        }
                        if (last < j) {
                            buffer.writeUtf8(string, last, j)
                        }
                        buffer.writeUtf8(replacement)
                        last = j + 1
                    }
                    if (last < len) {
                        buffer.writeUtf8(string, last, len)
                    }
                    buffer.writeByte(34)
                    // readByte discards the opening quote, so each stored ByteString keeps the
                    // closing quote but not the opening one. Reading buffer.size bytes empties the
                    // buffer for the next string.
                    buffer.readByte()
                    results[i] = buffer.readByteString(buffer.size)
                }
                // Stores a copy of the input strings in data and the options built from the
                // encoded bytes in extra, under kind 1.
                return TaskHolder(1, strings.clone(), builders.CollectionBuilders.optionsOf(results))
            } catch (e: IOException) {
                // An IOException from the in-memory buffer is rethrown as an AssertionError, so
                // callers need no IOException handling.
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
                val postBytes = jsonPayload!!.toByteArray(java.nio.charset.Charset.forName("UTF-8"))
                writeStream.write(postBytes)
                writeStream.flush()

                val code = connex.responseCode
                // A 2xx body is read from inputStream and any other status from errorStream. When
                // no stream is available, the result is an empty string.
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
                // Both streams are closed and the connection is disconnected on every path, with
                // close errors ignored.
                try { writeStream?.close() } catch (ignored: Exception) {}
                try { readStream?.close() } catch (ignored: Exception) {}
                connex?.disconnect()
            }
        }
    }
}
