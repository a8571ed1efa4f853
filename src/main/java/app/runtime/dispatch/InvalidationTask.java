/*
 * Carries one target object and an integer kind, and on run() casts the target by kind to perform
 * one deferred action. Kinds 0 to 5 start ad loads, and 6 to 14 cover thread work, reference
 * cleanup, list auto-scroll frames, drag aborts, LiveData updates, lifecycle registration, pending
 * updates, WebView teardown and queued callbacks. Any other kind refreshes Room invalidation
 * state. That default branch calls queryInvalidatedTables inside a transaction and then notifies
 * observers. Callers must pair each kind with a target of the matching type, or the cast in run()
 * throws ClassCastException.
 */
package app.runtime.dispatch;

import scar.v1.InterstitialAdLoader;
import scar.v1.RewardedAdLoader;

import androidx.sqlite.db.SupportSQLiteStatement;

import autoscroll.ClampedScroller;
import autoscroll.ListAutoScroller;

import builders.HashSetBuilder;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;

import androidx.arch.core.internal.SafeIterableMap;
import androidx.customview.widget.ViewDragHelper;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveDataAccess;
import androidx.room.InvalidationTracker;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.RequestManagerAccess;

import appcompat.delegate.PendingUpdate;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;

import web.WebViewHolder;

// The kind selects which deferred action run() performs on the target.
public final class InvalidationTask implements Runnable {
    /**
     * Values 0 to 14 select a case in run(); every other value falls to the default Room refresh
     * branch.
     */
    public final int kind;
    /**
     * Cast at run time according to kind, so its runtime type must match the case that kind
     * selects.
     */
    public final Object target;

    public InvalidationTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 13 destroys this WebView; the holder's field is read once here, so later reassignment
     * of the holder's webView is not seen.
     */
    public InvalidationTask(WebViewHolder webViewHolder) {
        this.kind = 13;
        this.target = webViewHolder.webView;
    }

    /**
     * Reads the first column of every log row marked invalidated = 1 into a set of table ids. If
     * that set is non-empty, it runs the tracker's cleanup statement to reset those rows. The
     * target must be an InvalidationTracker. run() calls this inside a write transaction, so the
     * read and the reset commit together.
     */
    public HashSetBuilder queryInvalidatedTables() {
        HashSetBuilder tableIds = new HashSetBuilder();
        Cursor cursor = ((InvalidationTracker) this.target).getDatabase$room_runtime_release().query(new db.config.RawQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;"));
        try {
            while (cursor.moveToNext()) {
                tableIds.add(Integer.valueOf(cursor.getInt(0)));
            }
        } catch (Throwable e) {
            // closes the cursor while keeping the original failure
            io.Closeables.closeFinally(cursor, e);
            // The failure is rethrown after the cursor has been closed, so callers still see the
            // original exception.
            throw e;
        }
        // Only the success path reaches this close; the catch block has already closed the cursor
        // on failure.
        cursor.close();
        HashSetBuilder invalidatedIds = builders.CollectionBuilders.build(tableIds);
        // An empty result skips the cleanup write, and no cleanup statement is needed.
        if (!invalidatedIds.backing.isEmpty()) {
            if (((InvalidationTracker) this.target).getCleanupStatement$room_runtime_release() == null) {
                throw new IllegalStateException("Required value was null.");
            }
            SupportSQLiteStatement cleanupStatement = ((InvalidationTracker) this.target).getCleanupStatement$room_runtime_release();
            if (cleanupStatement == null) {
                throw new IllegalArgumentException("Required value was null.");
            }
            cleanupStatement.executeUpdateDelete();
        }
        return invalidatedIds;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Kinds 0 to 2 use the v1 loaders and 3 to 5 use the v2 loaders. Interstitial and
            // rewarded loaders get a LoadListener tagged with the same kind, while banner loaders
            // get null.
            case 0:
                ((InterstitialAdLoader) this.target).load(new LoadListener(0));
                break;
            case 1:
                ((RewardedAdLoader) this.target).load(new LoadListener(1));
                break;
            case 2:
                ((scar.v1.BannerAdLoader) this.target).load(null);
                break;
            case 3:
                ((scar.v2.InterstitialAdLoader) this.target).load(new LoadListener(3));
                break;
            case 4:
                ((scar.v2.RewardedAdLoader) this.target).load(new LoadListener(4));
                break;
            case 5:
                ((scar.v2.BannerAdLoader) this.target).load(null);
                break;
            case 6:
                // setThreadPriority applies to the calling thread, so the background priority
                // stays on that thread after the target returns.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                ((Runnable) this.target).run();
                break;
            case 7:
                engine.ActiveResourceTracker resourceTracker = (engine.ActiveResourceTracker) this.target;
                // The thread stays dedicated to draining the reference queue until it is
                // interrupted; the interrupt is re-flagged and the loop ends.
                while (true) {
                    try {
                        // remove() blocks until a reference is enqueued, and each dequeued
                        // reference is handed to cleanupReference.
                        resourceTracker.cleanupReference((engine.ResourceReference) resourceTracker.referenceQueue.remove());
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            case 8:
                // Each run performs one auto-scroll frame and reposts itself while scrolling
                // continues, so a single task instance drives the whole animation.
                ListAutoScroller autoScroller = (ListAutoScroller) this.target;
                if (autoScroller.animating) {
                    boolean needsReset = autoScroller.needsReset;
                    ClampedScroller scroller = autoScroller.scroller;
                    // A reset restarts timing at the current animation time. A stopTime of -1
                    // marks the scroller as not stopping, and the deltas are cleared.
                    if (needsReset) {
                        autoScroller.needsReset = false;
                        long startTime = AnimationUtils.currentAnimationTimeMillis();
                        scroller.startTime = startTime;
                        scroller.stopTime = -1L;
                        scroller.deltaTime = startTime;
                        scroller.stopValue = 0.5f;
                        scroller.deltaX = 0;
                        scroller.deltaY = 0;
                    }
                    // Scrolling ends once a stop time has been set and its ramp-down period has
                    // passed, or when shouldAnimate() is false. Either way, animating is cleared
                    // and the task is not reposted.
                    if (!(scroller.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > scroller.stopTime + scroller.effectiveRampDown) && autoScroller.shouldAnimate()) {
                        boolean needsCancel = autoScroller.needsCancel;
                        View view = autoScroller.targetView;
                        if (needsCancel) {
                            autoScroller.needsCancel = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            // Sends one ACTION_CANCEL so the view drops the gesture it was
                            // tracking before scrolling begins.
                            MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                            view.onTouchEvent(cancelEvent);
                            cancelEvent.recycle();
                        }
                        // A deltaTime of zero means the timing was never initialized by the reset
                        // above.
                        if (scroller.deltaTime == 0) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long currentTime = AnimationUtils.currentAnimationTimeMillis();
                        float value = scroller.getValueAt(currentTime);
                        long elapsed = currentTime - scroller.deltaTime;
                        scroller.deltaTime = currentTime;
                        // interpolated as 4v - 4v^2
                        float scaledValue = value * 4.0f;
                        // With value 0.5, this gives 2 - 1 = 1, so an elapsed time of 16 ms yields
                        // f = 16. A targetVelocityX of 2.0 then gives deltaX 32. At value 0 or 1
                        // the factor is 0, and the int casts truncate toward zero.
                        float f = elapsed * (scaledValue + (-4.0f) * value * value);
                        scroller.deltaX = (int) (scroller.targetVelocityX * f);
                        scroller.deltaY = (int) (f * scroller.targetVelocityY);
                        scroller.getDeltaX();
                        int deltaY = scroller.getDeltaY();
                        // Only the vertical delta is applied to the list.
                        autoScroller.listView.scrollListBy(deltaY);
                        // Reposting this same instance schedules the next frame.
                        view.postOnAnimation(this);
                    } else {
                        autoScroller.animating = false;
                    }
                }
                break;
            case 9:
                ((ViewDragHelper) this.target).abort();
                break;
            case 10:
                Object pendingData;
                // Takes the LiveData's pending value through the access helper and installs it as
                // the current value.
                pendingData = LiveDataAccess.takePending((LiveData) this.target);
                LiveDataAccess.setValue((LiveData) this.target, pendingData);
                break;
            case 11:
                RequestManager requestManager = (RequestManager) this.target;
                // Registers the request manager as a listener on its own lifecycle.
                RequestManagerAccess.lifecycle(requestManager).addListener(requestManager);
                break;
            case 12:
                ((PendingUpdate) this.target).apply();
                break;
            case 13:
                ((WebView) this.target).destroy();
                break;
            case 14:
                work.TaskSource taskSource = (work.TaskSource) this.target;
                signin.CallbackHandler callbackHandler = taskSource.callbackHandler;
                // Wraps the handler in a new task bound to the handler's secondary queue.
                tasks.QueuedTask task = new tasks.CallbackTask(callbackHandler);
                tasks.SerialTaskQueue taskQueue = (tasks.SerialTaskQueue) callbackHandler.secondary;
                task.queue = taskQueue;
                taskQueue.pending.add(task);
                // The queue starts the next task only when none is active; otherwise the new task
                // just waits in pending.
                if (taskQueue.active == null) {
                    taskQueue.scheduleNext();
                }
                break;
            default:
                // The database close lock is held for the whole refresh, so the database cannot be
                // closed mid-query.
                Lock closeLock = ((InvalidationTracker) this.target).getDatabase$room_runtime_release().getCloseLock$room_runtime_release();
                closeLock.lock();
                Set invalidatedTableIds;
                refresh:
                {
                    try {
                        // All three must hold: initialization succeeds, pendingRefresh atomically
                        // flips from true to false, and no transaction is open. The flip means
                        // only one of several concurrent runs does the refresh.
                        if (((InvalidationTracker) this.target).ensureInitialization$room_runtime_release()
                                && ((InvalidationTracker) this.target).getPendingRefresh().compareAndSet(true, false)
                                && !((InvalidationTracker) this.target).getDatabase$room_runtime_release().getOpenHelper().getWritableDatabase().inTransaction()) {
                            androidx.sqlite.db.SupportSQLiteDatabase writableDatabase = ((InvalidationTracker) this.target).getDatabase$room_runtime_release().getOpenHelper().getWritableDatabase();
                            // The transaction groups the query and its cleanup, and endTransaction
                            // in finally runs even if the query throws.
                            writableDatabase.beginTransaction();
                            try {
                                invalidatedTableIds = queryInvalidatedTables();
                                writableDatabase.setTransactionSuccessful();
                            } finally {
                                writableDatabase.endTransaction();
                            }
                            break refresh;
                        }
                    } catch (IllegalStateException e) {
                        // Both caught exception types are treated as no invalidated tables, so no
                        // observer is notified.
                        invalidatedTableIds = Collections.EMPTY_SET;
                        break refresh;
                    } catch (SQLiteException e) {
                        invalidatedTableIds = Collections.EMPTY_SET;
                        break refresh;
                    } finally {
                        // The lock is released before observers are notified, so the callbacks run
                        // without holding it.
                        closeLock.unlock();
                    }
                    // Reached only when one of the three conditions failed; nothing is refreshed
                    // or notified.
                    return;
                }
                if (!invalidatedTableIds.isEmpty()) {
                    SafeIterableMap observerMap = ((InvalidationTracker) this.target).getObserverMap$room_runtime_release();
                    InvalidationTracker invalidationTracker = (InvalidationTracker) this.target;
                    // Iterates while holding the observer map's monitor, and passes the same id
                    // set to each observer wrapper.
                    synchronized (observerMap) {
                        Iterator it = invalidationTracker.getObserverMap$room_runtime_release().iterator();
                        while (it.hasNext()) {
                            ((InvalidationTracker.ObserverWrapper) ((Map.Entry) it.next()).getValue()).notifyByTableInvalidStatus$room_runtime_release(invalidatedTableIds);
                        }
                    }
                }
                return;
        }
    }
}
