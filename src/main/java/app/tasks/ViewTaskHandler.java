/*
 * Bridges several callbacks in one class, selected by kind and by which interface method is
 * called. As an OnCompleteListener it resumes a coroutine continuation from a Play services Task.
 * As a ResultCallback it passes a profile-install result code to a receiver. buildInfo and
 * collectViews describe views as JSON and walk view trees through a ViewVisitor, which receives a
 * ViewTaskHandler for further calls.
 */
package app.tasks;

import device.DeviceState;

import android.app.UiModeManager;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.profileinstaller.ProfileInstaller;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;

import util.YouTubeDataApi;

import session.TrackedSession;

import kotlinx.coroutines.CancellableContinuation;

import org.json.JSONException;
import org.json.JSONObject;

import measurement.OutputModeSwitch;
import measurement.OutputModes;
import measurement.ViewStateJson;

import registry.SessionRegistry;

import profile.ResultCallback;

import walker.ViewVisitor;

public final class ViewTaskHandler implements OnCompleteListener, ResultCallback {
    // Selects which of the merged behaviours this instance performs
    public final int kind;
    /**
     * Its type depends on the role in use: an int[2] location buffer, a ProfileInstallReceiver, a
     * CancellableContinuation, or another ViewTaskHandler handed to the visitor.
     */
    public final Object target;

    public ViewTaskHandler(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    public ViewTaskHandler() {
        this.kind = 1;
        // Kind 1 falls into the default branches of buildInfo and collectViews, where target is
        // used as the location buffer.
        this.target = new int[2];
    }

    @Override
    public void onResultReceived(final int resultCode, final Serializable data) {
        // For these three failure codes, data is cast to a Throwable. Every code, failure or not,
        // is then forwarded to the receiver.
        if (resultCode == ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND || resultCode == ProfileInstaller.RESULT_IO_EXCEPTION
                || resultCode == ProfileInstaller.RESULT_PARSE_EXCEPTION) {
            final Throwable error = (Throwable)data;
        }
        ((ProfileInstallReceiver)this.target).setResultCode(resultCode);
    }

    /**
     * For kind 0, returns a zeroed view state that carries only a noOutputDevice flag derived from
     * the UI mode. For any other kind, returns the view's on-screen position and size, or zeros
     * for a null view.
     */
    public JSONObject buildInfo(final View view) {
        switch (this.kind) {
            case 0: {
                final JSONObject state = ViewStateJson.create(0, 0, 0, 0);
                final UiModeManager uiModeManager = DeviceState.uiModeManager;
                int currentModeType;
                int outputMode;
                // Only mode type 4 (television) reads YouTubeDataApi.televisionMode. A missing manager
                // or any other type uses 2.
                if (uiModeManager != null && (currentModeType = uiModeManager.getCurrentModeType()) != Configuration.UI_MODE_TYPE_NORMAL
                        && currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
                    outputMode = YouTubeDataApi.televisionMode;
                }
                else {
                    outputMode = 2;
                }
                boolean noOutputDevice = false;
                // noOutputDevice is true only when the mapping entry for the ordinal of outputMode is 1.
                switch (OutputModeSwitch.mapping[OutputModes.ordinal(outputMode)]) {
                    case 1:
                        noOutputDevice = true;
                        break;
                    default:
                        break;
                }
                try {
                    // A JSONException here is ignored, so on failure the state is returned without
                    // the flag.
                    state.put("noOutputDevice", noOutputDevice);
                }
                catch (JSONException ex) {}
                return state;
            }
            default: {
                if (view == null) {
                    return ViewStateJson.create(0, 0, 0, 0);
                }
                final int width = view.getWidth();
                final int height = view.getHeight();
                // Reuses the int[2] from the no-argument constructor; getLocationOnScreen writes x
                // into index 0 and y into index 1.
                final int[] location = (int[])this.target;
                view.getLocationOnScreen(location);
                return ViewStateJson.create(location[0], location[1], width, height);
            }
        }
    }

    /**
     * For kind 0, gathers the distinct visible root views of all tracked sessions, ordered by
     * elevation, and visits each with target as the handler. Otherwise it visits the direct
     * children of a ViewGroup, grouped by ascending Z when orderByZ is set, with this as the
     * handler. A view that is not a ViewGroup yields no visits.
     */
    public void collectViews(final View view, final JSONObject jsonObject, final ViewVisitor visitor, final boolean orderByZ) {
        switch (this.kind) {
            case 0: {
                final ArrayList<View> roots = new ArrayList<View>();
                final SessionRegistry registry = SessionRegistry.instance;
                if (registry != null) {
                    final Collection sessions = Collections.unmodifiableCollection(registry.sessions);
                    // Identity keys deduplicate roots by instance rather than by equals; the
                    // capacity is sized from the session count.
                    final IdentityHashMap visitedRoots = new IdentityHashMap(sessions.size() * 2 + 3);
                nextSession:
                    for (final TrackedSession session : (Collection<TrackedSession>)sessions) {
                        // A cleared reference, a detached view or a view that is not shown is
                        // skipped.
                        final View sessionView = (View)session.viewReference.get();
                        if (sessionView != null && sessionView.isAttachedToWindow() && sessionView.isShown()) {
                            // Skip views where the view itself or any ancestor is fully transparent
                            for (View ancestor = sessionView; ancestor != null; ) {
                                if (ancestor.getAlpha() == 0.0f) {
                                    continue nextSession;
                                }
                                final ViewParent parent = ancestor.getParent();
                                // Climbing stops when the parent is not a View, which happens at
                                // the top of the view hierarchy.
                                ancestor = (View)((parent instanceof View) ? parent : null);
                            }
                            final View rootView = sessionView.getRootView();
                            // Several sessions can share one window, and this check makes sure
                            // each root is visited only once.
                            if (rootView == null || visitedRoots.containsKey(rootView)) {
                                continue;
                            }
                            visitedRoots.put(rootView, rootView);
                            final float z = rootView.getZ();
                            // Insert keeping the root views ordered by elevation
                            int size = roots.size();
                            // Steps back only past roots with a strictly higher Z, so the new root
                            // lands after any root with equal Z. For example, existing Z values 0
                            // and 4 with a new Z of 2 give 0, 2, 4, and a new 4 goes after the
                            // existing 4.
                            while (size > 0 && ((View)roots.get(size - 1)).getZ() > z) {
                                --size;
                            }
                            roots.add(size, rootView);
                        }
                    }
                }
                for (final View root : roots) {
                    visitor.visit(root, (ViewTaskHandler)this.target, jsonObject);
                }
                break;
            }
            default: {
                if (view instanceof ViewGroup) {
                    final ViewGroup viewGroup = (ViewGroup)view;
                    if (orderByZ) {
                        // Children with identical Z share one list, which keeps their order from
                        // the ViewGroup.
                        final HashMap<Float, ArrayList<View>> childrenByZ = new HashMap<Float, ArrayList<View>>();
                        for (int i = 0; i < viewGroup.getChildCount(); ++i) {
                            final View child = viewGroup.getChildAt(i);
                            ArrayList<View> children;
                            if ((children = childrenByZ.get(child.getZ())) == null) {
                                children = new ArrayList<View>();
                                childrenByZ.put(child.getZ(), children);
                            }
                            children.add(child);
                        }
                        final ArrayList<Float> zValues = new ArrayList<Float>(childrenByZ.keySet());
                        // Ascending order means lower-elevation children are visited first. For
                        // example, children with Z 2, 0, 2 are visited as the Z-0 child, then both
                        // Z-2 children in their original order.
                        Collections.sort(zValues);
                        for (final Float z : zValues) {
                            final ArrayList<View> children = childrenByZ.get(z);
                            final int count = children.size();
                            for (int j = 0; j < count; ++j) {
                                visitor.visit(children.get(j), this, jsonObject);
                            }
                        }
                    }
                    else {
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
            // Passing null cancels the continuation without a cause.
            continuation.cancel(null);
        }
        else {
            continuation.resumeWith(task.getResult());
        }
    }
}
