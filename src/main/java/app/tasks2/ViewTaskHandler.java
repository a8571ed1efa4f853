package app.tasks2;

import device.DeviceState;

import android.app.UiModeManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.profileinstaller.ProfileInstallReceiver;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;

import util.CryptoUtil;

import session.TrackedSession;

import kotlinx.coroutines.CancellableContinuation;

import org.json.JSONException;
import org.json.JSONObject;

import measurement.OutputModeSwitch;
import measurement.ViewStateJson;

import registry.SessionRegistry;

import measurement.OutputModes;

import profile.ResultCallback;

import walker.ViewVisitor;

/**
 * One handler type serves several callers. kind picks the branch, and the type that target must
 * have depends on which callback or branch runs.
 */
public final class ViewTaskHandler implements OnCompleteListener, ResultCallback {
    // Selects which of the merged behaviours this instance performs
    public final int kind;
    public final Object target;

    public ViewTaskHandler(final Object o, final int n) {
        this.kind = n;
        this.target = o;
    }

    /**
     * Kind 1 with a two-slot buffer that buildInfo reuses for every getLocationOnScreen call, so
     * calls on one instance share and overwrite it.
     */
    public ViewTaskHandler() {
        this.kind = 1;
        this.target = new int[2];
    }

    /**
     * Here target must be a ProfileInstallReceiver. Every result code, including 6 to 8, is
     * forwarded to it unchanged.
     */
    @Override
    public void onResultReceived(final int resultCode, final Serializable data) {
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            final Throwable error = (Throwable)data;
        }
        ((ProfileInstallReceiver)this.target).setResultCode(resultCode);
    }

    public JSONObject buildInfo(final View view) {
        switch (this.kind) {
            case 0: {
                final JSONObject state = ViewStateJson.create(0, 0, 0, 0);
                final UiModeManager uiModeManager = DeviceState.uiModeManager;
                int currentModeType;
                int n;
                // Only mode type 4 (television) reads CryptoUtil.televisionMode. A missing manager
                // or any other type uses 2.
                if (uiModeManager != null && (currentModeType = uiModeManager.getCurrentModeType()) != 1 && currentModeType == 4) {
                    n = CryptoUtil.televisionMode;
                }
                else {
                    n = 2;
                }
                boolean noOutputDevice = false;
                // noOutputDevice is true only when the mapping entry for the ordinal of n is 1.
                switch (OutputModeSwitch.mapping[OutputModes.ordinal(n)]) {
                    case 1:
                        noOutputDevice = true;
                        break;
                    default:
                        break;
                }
                // If the put fails, the state is returned without the flag.
                try {
                    state.put("noOutputDevice", noOutputDevice);
                }
                catch (JSONException ex) {}
                return state;
            }
            default: {
                // Any kind other than 0 reports the view's screen position and size. A null view
                // gives all zeros.
                if (view == null) {
                    return ViewStateJson.create(0, 0, 0, 0);
                }
                final int width = view.getWidth();
                final int height = view.getHeight();
                final int[] array = (int[])this.target;
                view.getLocationOnScreen(array);
                return ViewStateJson.create(array[0], array[1], width, height);
            }
        }
    }

    /**
     * Kind 0 visits each distinct visible root view and passes target, which must then be a
     * ViewTaskHandler. Other kinds visit the direct children of a ViewGroup with this handler, and
     * a view that is not a group visits nothing.
     */
    public void collectViews(final View view, final JSONObject jsonObject, final ViewVisitor visitor, final boolean orderByZ) {
        switch (this.kind) {
            case 0: {
                final ArrayList<View> list = new ArrayList<View>();
                final SessionRegistry registry = SessionRegistry.instance;
                if (registry != null) {
                    final Collection unmodifiableCollection = Collections.unmodifiableCollection(registry.sessions);
                    final IdentityHashMap identityHashMap = new IdentityHashMap(unmodifiableCollection.size() * 2 + 3);
                nextSession:
                    for (final TrackedSession session : (Collection<TrackedSession>)unmodifiableCollection) {
                        // Sessions whose view is cleared, detached or not shown are skipped.
                        final View view2 = (View)session.viewReference.get();
                        if (view2 != null && view2.isAttachedToWindow() && view2.isShown()) {
                            // Skip views where the view itself or any ancestor is fully transparent
                            for (View view3 = view2; view3 != null; ) {
                                if (view3.getAlpha() == 0.0f) {
                                    continue nextSession;
                                }
                                final ViewParent parent = view3.getParent();
                                // The walk stops at the first parent that is not a View.
                                view3 = (View)((parent instanceof View) ? parent : null);
                            }
                            final View rootView = view2.getRootView();
                            // Roots are compared by identity, so a window shared by several
                            // sessions is visited once.
                            if (rootView == null || identityHashMap.containsKey(rootView)) {
                                continue;
                            }
                            identityHashMap.put(rootView, rootView);
                            final float z = rootView.getZ();
                            // Insert keeping the root views ordered by elevation
                            int size = list.size();
                            // Equal Z values stay in session order. With Zs [0, 2], a new 2 goes
                            // last and a new 1 goes between them.
                            while (size > 0 && ((View)list.get(size - 1)).getZ() > z) {
                                --size;
                            }
                            list.add(size, rootView);
                        }
                    }
                }
                for (final View view4 : list) {
                    visitor.visit(view4, (ViewTaskHandler)this.target, jsonObject);
                }
                break;
            }
            default: {
                if (view instanceof ViewGroup) {
                    final ViewGroup viewGroup = (ViewGroup)view;
                    // Children are grouped by Z and visited from the lowest Z up. Children sharing
                    // a Z keep their index order.
                    if (orderByZ) {
                        final HashMap<Float, ArrayList<View>> hashMap = new HashMap<Float, ArrayList<View>>();
                        for (int i = 0; i < viewGroup.getChildCount(); ++i) {
                            final View child = viewGroup.getChildAt(i);
                            ArrayList<View> list2;
                            if ((list2 = hashMap.get(child.getZ())) == null) {
                                list2 = new ArrayList<View>();
                                hashMap.put(child.getZ(), list2);
                            }
                            list2.add(child);
                        }
                        final ArrayList<Float> zValues = new ArrayList<Float>(hashMap.keySet());
                        Collections.sort(zValues);
                        for (final Float z : zValues) {
                            final ArrayList<View> list3 = hashMap.get(z);
                            final int size2 = list3.size();
                            for (int j = 0; j < size2; ++j) {
                                visitor.visit(list3.get(j), this, jsonObject);
                            }
                        }
                    }
                    else {
                        // Without Z ordering, children are visited in index order.
                        for (int i = 0; i < viewGroup.getChildCount(); ++i) {
                            visitor.visit(viewGroup.getChildAt(i), this, jsonObject);
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onComplete(final Task task) {
        // Here target must be a CancellableContinuation. The exception is checked before cancellation, and
        // on success the raw result is passed on.
        final Exception exception = task.getException();
        final CancellableContinuation continuation = (CancellableContinuation)this.target;
        if (exception != null) {
            continuation.resumeWith(kotlin.ResultKt.createFailure(exception));
        }
        else if (task.isCanceled()) {
            continuation.cancel(null);
        }
        else {
            continuation.resumeWith(task.getResult());
        }
    }
}
