/*
 * Starts a queued Transition on a scene root at the root's next pre-draw, or drops it if the root
 * is detached first. onPreDraw unregisters both listeners and goes on only if the root is still in
 * TransitionManager.PENDING_SCENES. It then records the transition in the shared per-root running
 * list, captures values and resumes transitions already on the root. Next it pairs start and end
 * TransitionValues pass by pass in matchOrder and cancels older animators in the same window whose
 * views this transition also covers. It then plays the transition and either starts it or seeks
 * it. Both callbacks dereference sceneRoot and transition, so both fields must be set before the
 * listener is registered.
 */
package util;

import android.animation.Animator;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowId;

import java.util.ArrayList;

import collection.ArrayMap;
import collection.LongSparseArray;
import collection.SimpleArrayMap;
import app.work2.Repository;

public final class FileHistoryAdapter implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener
{

    /**
     * Root whose pending entry this listener consumes; it is also the key into the shared
     * running-transitions map.
     */
    public ViewGroup sceneRoot;
    /**
     * Transition run by onPreDraw, or cancelled by onViewDetachedFromWindow.
     */
    public Transition transition;

    @Override
    public boolean onPreDraw()
    {
        final View root = sceneRoot;
        final ViewTreeObserver observer = root.getViewTreeObserver();
        // Removing both listeners first makes each registration fire at most once, whichever of
        // pre-draw or detach comes first.
        observer.removeOnPreDrawListener(this);
        root.removeOnAttachStateChangeListener(this);
        final ArrayList<ViewGroup> pendingTransitions = TransitionManager.PENDING_SCENES;
        // If the root is no longer pending, nothing is started here. Returning true still lets the
        // frame draw.
        if (!pendingTransitions.remove(sceneRoot))
        {
            return true;
        }
        final SimpleArrayMap<ViewGroup, ArrayList<Transition>> runningTransitions =
                TransitionManager.getRunningTransitions();
        ArrayList<Transition> currentTransitions = runningTransitions.getOrDefault(sceneRoot, null);
        ArrayList<Transition> previousRunningTransitions = null;
        if (currentTransitions == null)
        {
            currentTransitions = new ArrayList<>();
            // A root with no entry gets a new list stored in the shared map, so later transitions
            // on the same root see this one.
            runningTransitions.put(sceneRoot, currentTransitions);
        }
        else if (currentTransitions.size() > 0)
        {
            // This snapshot is taken before the new transition is added, so only transitions that
            // were already running get resumed below.
            previousRunningTransitions = new ArrayList<>(currentTransitions);
        }
        Transition transition = this.transition;
        currentTransitions.add(transition);
        transition.addListener(new TransitionHistoryAdapter(0, this, runningTransitions));
        // Values are captured before the older transitions on this root are resumed.
        transition.captureValues(sceneRoot, false);
        if (previousRunningTransitions != null)
        {
            for (Transition previousTransition : previousRunningTransitions)
            {
                previousTransition.resume(sceneRoot);
            }
        }
        // Both lists are rebuilt in step. Index k of matchedStartValues and matchedEndValues
        // always describes one pair, with null on one side for a view present only at the start or
        // only at the end.
        transition.matchedStartValues = new ArrayList<>();
        transition.matchedEndValues = new ArrayList<>();
        final Repository startValues = transition.startValues;
        final Repository endValues = transition.endValues;
        // Matched views are removed from these two maps as pairs are found, so whatever remains
        // after every pass counts as unmatched.
        final ArrayMap<View, TransitionValues> unmatchedStartValues =
                new ArrayMap<>((ArrayMap<View, TransitionValues>) startValues.primary);
        final ArrayMap<View, TransitionValues> unmatchedEndValues =
                new ArrayMap<>((ArrayMap<View, TransitionValues>) endValues.primary);
        // Passes run in matchOrder, and codes other than 1 to 4 are ignored. A view paired by an
        // earlier pass is gone from the unmatched maps. For example, with order {1, 3}, a view
        // present at both ends pairs by instance first, and the id pass then gets null for it and
        // skips it.
        for (int i = 0; i < transition.matchOrder.length; i++)
        {
            switch (transition.matchOrder[i])
            {
                case 1: // match by view instance
                {
                    // Walks backwards because removeAt(j) shifts later entries down; going from
                    // the end keeps the smaller indices still to visit valid.
                    for (int j = unmatchedStartValues.size - 1; j >= 0; j--)
                    {
                        final View startView = unmatchedStartValues.keyAt(j);
                        if (startView != null && transition.isValidTarget(startView))
                        {
                            // The end entry is removed before its target check. An end view that
                            // fails isValidTarget is therefore dropped from the unmatched ends
                            // while its start entry stays.
                            final TransitionValues endValue = unmatchedEndValues.remove(startView);
                            if (endValue != null && transition.isValidTarget(endValue.view))
                            {
                                TransitionValues startValue = unmatchedStartValues.removeAt(j);
                                transition.matchedStartValues.add(startValue);
                                transition.matchedEndValues.add(endValue);
                            }
                        }
                    }
                    break;
                }
                case 3: // match by view id
                {
                    // The id pass reads each Repository's second field as a SparseArray from int
                    // key to View, and pairs start and end views stored under the same key.
                    final SparseArray<View> startItemIds = (SparseArray<View>) startValues.second;
                    final SparseArray<View> endItemIds = (SparseArray<View>) endValues.second;
                    for (int j = 0, n = startItemIds.size(); j < n; j++)
                    {
                        View startView = startItemIds.valueAt(j);
                        if (startView != null && transition.isValidTarget(startView))
                        {
                            View endView = endItemIds.get(startItemIds.keyAt(j));
                            if (endView != null && transition.isValidTarget(endView))
                            {
                                TransitionValues startValue = unmatchedStartValues.getOrDefault(startView, null);
                                TransitionValues endValue = unmatchedEndValues.getOrDefault(endView, null);
                                // A pair is taken only if both views still have unmatched values;
                                // otherwise both stay available to later passes.
                                if (startValue != null && endValue != null)
                                {
                                    transition.matchedStartValues.add(startValue);
                                    transition.matchedEndValues.add(endValue);
                                    unmatchedStartValues.remove(startView);
                                    unmatchedEndValues.remove(endView);
                                }
                            }
                        }
                    }
                    break;
                }
                case 2: // match by name
                {
                    // The name pass reads the listener field as a String-to-View map and pairs
                    // views stored under equal names.
                    final SimpleArrayMap<String, View> startItemNames =
                            (ArrayMap<String, View>) startValues.listener;
                    final SimpleArrayMap<String, View> endItemNames =
                            (ArrayMap<String, View>) endValues.listener;
                    for (int j = 0, n = startItemNames.size; j < n; j++)
                    {
                        View startView = startItemNames.valueAt(j);
                        if (startView != null && transition.isValidTarget(startView))
                        {
                            View endView = endItemNames.getOrDefault(startItemNames.keyAt(j), null);
                            if (endView != null && transition.isValidTarget(endView))
                            {
                                TransitionValues startValue = unmatchedStartValues.getOrDefault(startView, null);
                                TransitionValues endValue = unmatchedEndValues.getOrDefault(endView, null);
                                if (startValue != null && endValue != null)
                                {
                                    transition.matchedStartValues.add(startValue);
                                    transition.matchedEndValues.add(endValue);
                                    unmatchedStartValues.remove(startView);
                                    unmatchedEndValues.remove(endView);
                                }
                            }
                        }
                    }
                    break;
                }
                case 4: // match by item id
                {
                    // The item-id pass reads the cache field as a LongSparseArray and pairs views
                    // stored under the same long key.
                    final LongSparseArray<View> startItemIds = (LongSparseArray<View>) startValues.cache;
                    final LongSparseArray<View> endItemIds = (LongSparseArray<View>) endValues.cache;
                    for (int j = 0, n = startItemIds.size(); j < n; j++)
                    {
                        View startView = startItemIds.valueAt(j);
                        if (startView != null && transition.isValidTarget(startView))
                        {
                            View endView = endItemIds.get(null, startItemIds.keyAt(j));
                            if (endView != null && transition.isValidTarget(endView))
                            {
                                TransitionValues startValue = unmatchedStartValues.getOrDefault(startView, null);
                                TransitionValues endValue = unmatchedEndValues.getOrDefault(endView, null);
                                if (startValue != null && endValue != null)
                                {
                                    transition.matchedStartValues.add(startValue);
                                    transition.matchedEndValues.add(endValue);
                                    unmatchedStartValues.remove(startView);
                                    unmatchedEndValues.remove(endView);
                                }
                            }
                        }
                    }
                    break;
                }
            }
        }
        // Leftover start values with valid targets are paired with a null end, as views that exist
        // only at the start. Leftovers that fail isValidTarget go into neither list.
        for (int i = 0; i < unmatchedStartValues.size; i++)
        {
            TransitionValues startValue = unmatchedStartValues.valueAt(i);
            if (transition.isValidTarget(startValue.view))
            {
                transition.matchedStartValues.add(startValue);
                transition.matchedEndValues.add(null);
            }
        }
        // Leftover end values with valid targets are paired with a null start, as views that exist
        // only at the end.
        for (int i = 0; i < unmatchedEndValues.size; i++)
        {
            TransitionValues endValue = unmatchedEndValues.valueAt(i);
            if (transition.isValidTarget(endValue.view))
            {
                transition.matchedEndValues.add(endValue);
                transition.matchedStartValues.add(null);
            }
        }
        final SimpleArrayMap<Animator, TransitionAnimationInfo> runningAnimators = Transition.getRunningAnimators();
        // The global animator map is walked from its end because entries may be removed during the
        // loop.
        int numOldAnims = runningAnimators.size;
        WindowId windowId = root.getWindowId();
        for (int i = numOldAnims - 1; i >= 0; i--)
        {
            Animator anim = runningAnimators.keyAt(i);
            if (anim != null)
            {
                TransitionAnimationInfo oldInfo = runningAnimators.getOrDefault(anim, null);
                // Only animators recorded with a view and with this root's window are considered.
                if (oldInfo != null && oldInfo.view != null && windowId.equals(oldInfo.windowId))
                {
                    TransitionValues oldValues = oldInfo.values;
                    View oldView = oldInfo.view;
                    TransitionValues startValues2 = transition.getStartValues(oldView, true);
                    TransitionValues endValues2 = transition.getEndValues(oldView, true);
                    // When neither lookup finds values for the old view, the end values stored in
                    // the primary map are used instead.
                    if (startValues2 == null && endValues2 == null)
                    {
                        endValues2 = (TransitionValues) ((ArrayMap) transition.endValues.primary).getOrDefault(oldView, null);
                    }
                    // An old animator is cancelled only if this transition has values for its view
                    // and the old transition says that going from its recorded values to these end
                    // values needs a transition.
                    boolean cancel = (startValues2 != null || endValues2 != null) &&
                            oldInfo.transition.isTransitionRequired(oldValues, endValues2);
                    if (cancel)
                    {
                        // When the old transition's parent is seekable, the animator is cancelled
                        // and unregistered here. Once the old transition has no animators left, it
                        // signals CANCELED, and ENDING at most once, guarded by ended.
                        if (oldInfo.transition.getParent().seekState != null)
                        {
                            anim.cancel();
                            Transition oldTransition = oldInfo.transition;
                            oldTransition.runningAnimators.remove(anim);
                            runningAnimators.remove(anim);
                            if (oldTransition.runningAnimators.size() == 0)
                            {
                                oldTransition.notifyListeners(oldTransition, TransitionState.CANCELED, false);
                                if (!oldTransition.ended)
                                {
                                    oldTransition.ended = true;
                                    oldTransition.notifyListeners(oldTransition, TransitionState.ENDING, false);
                                }
                            }
                        }
                        else if (anim.isRunning() || anim.isStarted())
                        {
                            // With a parent that has no seek state, a running or started animator
                            // is cancelled but not removed here. One that never started is only
                            // removed from the map.
                            anim.cancel();
                        }
                        else
                        {
                            runningAnimators.remove(anim);
                        }
                    }
                }
            }
        }
        // Receives both full captured sets and the paired lists built above.
        transition.playTransition(sceneRoot, transition.startValues, transition.endValues,
                transition.matchedStartValues, transition.matchedEndValues);
        // Without seek state the transition simply starts. With seek state on API 34 or later, it
        // is prepared for seeking and its seek transition is moved from the stored position to 1
        // if totalDuration is 0, otherwise to 0. That position is stored and seekRequested is set.
        // Below API 34 a seekable transition is neither started nor seeked here.
        if (transition.seekState == null)
        {
            transition.start();
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
        {
            transition.prepareSeek();
            TransitionSeekState seekState = transition.seekState;
            Transition seekTransition = seekState.transition;
            long position = seekTransition.totalDuration == 0 ? 1 : 0;
            seekTransition.seek(position, seekState.currentPosition);
            seekState.currentPosition = position;
            transition.seekState.seekRequested = true;
        }
        // Always true, so the current frame is never cancelled.
        return true;
    }

    /**
     * Attaching needs no action; only the pre-draw and detach callbacks do work.
     */
    @Override
    public void onViewAttachedToWindow(View view)
    {

    }

    @Override
    public void onViewDetachedFromWindow(View view)
    {
        // On detach before the first draw, this unhooks the same way, drops the pending root,
        // resumes what is still running on it and cancels this transition.
        final View root = sceneRoot;
        final ViewTreeObserver observer = root.getViewTreeObserver();
        observer.removeOnPreDrawListener(this);
        root.removeOnAttachStateChangeListener(this);
        TransitionManager.PENDING_SCENES.remove(sceneRoot);
        final SimpleArrayMap<ViewGroup, ArrayList<Transition>> runningTransitions =
                TransitionManager.getRunningTransitions();
        // onPreDraw unregisters this listener before adding its transition, so this list holds
        // only transitions that were already on the root.
        ArrayList<Transition> previousRunningTransitions = runningTransitions.getOrDefault(sceneRoot, null);
        if (previousRunningTransitions != null && previousRunningTransitions.size() > 0)
        {
            for (Transition previousTransition : previousRunningTransitions)
            {
                previousTransition.resume(sceneRoot);
            }
        }
        // The transition was never played, so cancelling it is all that remains to do.
        transition.cancel(true);
    }
}
