// A small stand-in for the AndroidX data-binding runtime, which no registry serves.
package androidx.databinding;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Base of the generated bindings. Changes mark the binding dirty and post one rebind on the root
 * view; executePendingBindings runs executeBindings while hasPendingBindings() is true. LiveData
 * fields are observed with the lifecycle owner, and rebinds wait until that owner is started.
 */
public abstract class ViewDataBinding extends BaseObservable {
    private static final int SDK_INT = Build.VERSION.SDK_INT;

    /**
     * Root view -> its binding. The map holds both weakly; the binding is kept alive by the view
     * itself through a BindingHolder attach listener, so neither leaks.
     */
    private static final Map<View, WeakReference<ViewDataBinding>> sBindings = new WeakHashMap<>();

    protected final DataBindingComponent mBindingComponent;
    private final View mRoot;
    private final LiveDataListener[] mLocalFieldObservers;
    /**
     * Unlike AndroidX, whose rebind runnable first checks that the root is attached and otherwise
     * waits for it to be reattached, this one runs the bindings even on a detached root.
     */
    private final Runnable mRebindRunnable = () -> {
        synchronized (this) {
            mPendingRebind = false;
        }
        executePendingBindings();
    };
    private boolean mPendingRebind;
    private boolean mIsExecutingPendingBindings;
    private boolean mInLiveDataRegisterObserver;
    private ViewDataBinding mContainingBinding;
    private LifecycleOwner mLifecycleOwner;
    private OnStartListener mOnStartListener;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mBindingComponent = (DataBindingComponent) bindingComponent;
        mRoot = root;
        mLocalFieldObservers = new LiveDataListener[localFieldCount];
    }

    protected static int getBuildSdkInt() {
        return SDK_INT;
    }

    public View getRoot() {
        return mRoot;
    }

    // ---- abstract members implemented by the generated code ----

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    // ---- rebinding ----

    /** Schedules executePendingBindings on the root view (the outermost binding's, if included). */
    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
            return;
        }
        LifecycleOwner owner = mLifecycleOwner;
        if (owner != null && !owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return; // the OnStartListener runs the pending bindings at ON_START
        }
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        // AndroidX schedules the rebind through a Choreographer frame callback, or a Handler on
        // old APIs; this stub posts it with View.post on the root instead.
        mRoot.post(mRebindRunnable);
    }

    /** Runs the pending bindings now (of the outermost binding when this one is included). */
    public void executePendingBindings() {
        if (mContainingBinding != null) {
            mContainingBinding.executePendingBindings();
        } else {
            executeBindingsInternal();
        }
    }

    /**
     * AndroidX also runs the registered OnRebindCallbacks here, which may cancel a rebind or be
     * told of it; this stub has no such callbacks, so executeBindings always runs while bindings
     * are pending.
     */
    private void executeBindingsInternal() {
        if (mIsExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mIsExecutingPendingBindings = true;
        try {
            executeBindings();
        } finally {
            mIsExecutingPendingBindings = false;
        }
    }

    /** Called by executeBindings for each included binding. */
    protected static void executeBindingsOn(ViewDataBinding other) {
        if (other != null) {
            other.executeBindingsInternal();
        }
    }

    /** An included binding forwards its rebind requests and pending bindings to this one. */
    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.mContainingBinding = this;
        }
    }

    // ---- lifecycle and LiveData ----

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    /** LiveData fields are observed with this owner (null: not observed). */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (mLifecycleOwner == lifecycleOwner) {
            return;
        }
        if (mLifecycleOwner != null && mOnStartListener != null) {
            mLifecycleOwner.getLifecycle().removeObserver(mOnStartListener);
        }
        mLifecycleOwner = lifecycleOwner;
        if (lifecycleOwner != null) {
            if (mOnStartListener == null) {
                mOnStartListener = new OnStartListener(this);
            }
            lifecycleOwner.getLifecycle().addObserver(mOnStartListener);
        }
        for (LiveDataListener listener : mLocalFieldObservers) {
            if (listener != null) {
                listener.setLifecycleOwner(lifecycleOwner);
            }
        }
    }

    /**
     * Makes localFieldId track liveData (null: track nothing). Returns true if the registration
     * changed.
     */
    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> liveData) {
        // Only LiveData can be tracked here; AndroidX also registers Observable, ObservableList
        // and ObservableMap fields through the same listener machinery.
        LiveDataListener listener = mLocalFieldObservers[localFieldId];
        if (liveData == null) {
            if (listener == null) {
                return false;
            }
            listener.setTarget(null);
            mLocalFieldObservers[localFieldId] = null;
            return true;
        }
        if (listener == null) {
            listener = new LiveDataListener(localFieldId);
            mLocalFieldObservers[localFieldId] = listener;
        } else if (listener.mTarget == liveData) {
            return false;
        }
        listener.setLifecycleOwner(mLifecycleOwner);
        mInLiveDataRegisterObserver = true;
        try {
            // observe() may deliver the current value at once; executeBindings reads it anyway.
            listener.setTarget(liveData);
        } finally {
            mInLiveDataRegisterObserver = false;
        }
        return true;
    }

    private void handleFieldChange(int localFieldId, Object object, int fieldId) {
        if (mInLiveDataRegisterObserver) {
            return;
        }
        if (onFieldChange(localFieldId, object, fieldId)) {
            requestRebind();
        }
    }

    /** Stops observing every tracked field. */
    public void unbind() {
        for (int i = 0; i < mLocalFieldObservers.length; i++) {
            if (mLocalFieldObservers[i] != null) {
                mLocalFieldObservers[i].setTarget(null);
                mLocalFieldObservers[i] = null;
            }
        }
    }

    /**
     * An inner class, so it holds the binding strongly and a LiveData it observes keeps the
     * binding reachable; AndroidX's field listeners reach the binding through a weak reference.
     */
    private class LiveDataListener implements Observer<Object> {
        final int mLocalFieldId;
        LiveData<?> mTarget;
        LifecycleOwner mOwner;

        LiveDataListener(int localFieldId) {
            mLocalFieldId = localFieldId;
        }

        void setTarget(LiveData<?> target) {
            if (mTarget != null) {
                mTarget.removeObserver(this);
            }
            mTarget = target;
            if (target != null && mOwner != null) {
                target.observe(mOwner, this);
            }
        }

        void setLifecycleOwner(LifecycleOwner owner) {
            if (owner == mOwner) {
                return;
            }
            mOwner = owner;
            if (mTarget != null) {
                mTarget.removeObserver(this);
                if (owner != null) {
                    mTarget.observe(owner, this);
                }
            }
        }

        @Override
        public void onChanged(Object value) {
            if (mTarget != null) {
                handleFieldChange(mLocalFieldId, mTarget, 0);
            }
        }
    }

    /** Runs the bindings that were held back while the owner was not started. */
    private static class OnStartListener implements LifecycleEventObserver {
        private final WeakReference<ViewDataBinding> mBinding;

        OnStartListener(ViewDataBinding binding) {
            mBinding = new WeakReference<>(binding);
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            ViewDataBinding binding = mBinding.get();
            if (event == Lifecycle.Event.ON_START && binding != null) {
                binding.executePendingBindings();
            }
        }
    }

    // ---- root tags ----

    protected void setRootTag(View view) {
        // AndroidX stores the binding as the view's R.id.dataBinding tag; here it goes only into
        // sBindings, so code that reads that tag finds no binding.
        synchronized (sBindings) {
            sBindings.put(view, new WeakReference<>(this));
        }
        view.addOnAttachStateChangeListener(new BindingHolder(this));
    }

    protected void setRootTag(View[] views) {
        for (View view : views) {
            setRootTag(view);
        }
    }

    static ViewDataBinding getBinding(View view) {
        if (view == null) {
            return null;
        }
        synchronized (sBindings) {
            WeakReference<ViewDataBinding> ref = sBindings.get(view);
            return ref == null ? null : ref.get();
        }
    }

    /** Only there so the root view strongly references its binding. */
    private static final class BindingHolder implements View.OnAttachStateChangeListener {
        /**
         * Both callbacks are empty here; AndroidX's root attach listener reruns a rebind that was
         * held back while the root was detached.
         */
        @SuppressWarnings("unused")
        private final ViewDataBinding mBinding;

        BindingHolder(ViewDataBinding binding) {
            mBinding = binding;
        }

        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
        }
    }

    // ---- inflating and binding ----

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                (DataBindingComponent) bindingComponent);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    /** Describes, per binding index of a ViewGroup, the layouts included directly in it. */
    public static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }

    /**
     * Collects the views of a layout: the root (tag "layout/NAME_N") at N, views tagged
     * "binding_N" at N, views whose id is in viewsWithIds at the mapped index, and the bindings
     * of included layouts at their indexes.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View[] roots,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        for (View root : roots) {
            mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        }
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) {
            return; // an already bound layout belongs to another binding
        }
        Object tagObject = view.getTag();
        String tag = tagObject instanceof String ? (String) tagObject : null;
        int index = -1;
        if (tag != null && isRoot && tag.startsWith("layout")) {
            index = parseIndex(tag, tag.lastIndexOf('_') + 1);
        } else if (tag != null && tag.startsWith("binding_")) {
            index = parseIndex(tag, "binding_".length());
        }
        if (index >= 0 && index < bindings.length) {
            if (bindings[index] == null) {
                bindings[index] = view;
            }
        } else {
            index = -1;
            int id = view.getId();
            if (viewsWithIds != null && id != View.NO_ID) {
                int idIndex = viewsWithIds.get(id, -1);
                if (idIndex >= 0 && bindings[idIndex] == null) {
                    bindings[idIndex] = view;
                }
            }
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        String[] layouts = includes != null && index >= 0 ? includes.layouts[index] : null;
        int count = group.getChildCount();
        int minInclude = 0; // the same layout may be included more than once: take them in order
        for (int i = 0; i < count; i++) {
            View child = group.getChildAt(i);
            int include = layouts == null ? -1 : findInclude(layouts, child.getTag(), minInclude);
            if (include < 0) {
                mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
                continue;
            }
            // An included layout: one root, or several consecutive ones for a <merge> layout.
            String prefix = "layout/" + layouts[include] + "_";
            int end = i + 1;
            while (end < count && group.getChildAt(end).getTag() instanceof String
                    && ((String) group.getChildAt(end).getTag()).startsWith(prefix)
                    && !(prefix + "0").equals(group.getChildAt(end).getTag())) {
                end++;
            }
            minInclude = include + 1;
            int bindingIndex = includes.indexes[index][include];
            int layoutId = includes.layoutIds[index][include];
            if (end == i + 1) {
                bindings[bindingIndex] = DataBindingUtil.bind(bindingComponent, child, layoutId);
            } else {
                View[] roots = new View[end - i];
                for (int j = i; j < end; j++) {
                    roots[j - i] = group.getChildAt(j);
                }
                bindings[bindingIndex] = DataBindingUtil.bind(bindingComponent, roots, layoutId);
                i = end - 1;
            }
        }
    }

    /** Index (from min on) of the layout whose first root tag ("layout/NAME_0") is tag, or -1. */
    private static int findInclude(String[] layouts, Object tag, int min) {
        if (tag instanceof String) {
            for (int i = min; i < layouts.length; i++) {
                if (tag.equals("layout/" + layouts[i] + "_0")) {
                    return i;
                }
            }
        }
        return -1;
    }

    private static int parseIndex(String tag, int start) {
        if (start <= 0 || start >= tag.length()) {
            return -1;
        }
        try {
            return Integer.parseInt(tag.substring(start));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    // ---- helpers used by executeBindings ----

    protected static int getColorFromResource(View view, int resourceId) {
        // Context.getColor exists only from API 23; AndroidX falls back to Resources.getColor
        // below that, while this stub always calls the Context method.
        return view.getContext().getColor(resourceId);
    }

    public static boolean safeUnbox(Boolean boxed) {
        return boxed == null ? false : boxed;
    }

    public static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    public static long safeUnbox(Long boxed) {
        return boxed == null ? 0L : boxed;
    }

    public static float safeUnbox(Float boxed) {
        return boxed == null ? 0f : boxed;
    }

    public static double safeUnbox(Double boxed) {
        return boxed == null ? 0d : boxed;
    }

    public static char safeUnbox(Character boxed) {
        return boxed == null ? (char) 0 : boxed;
    }

    public static byte safeUnbox(Byte boxed) {
        return boxed == null ? 0 : boxed;
    }

    public static short safeUnbox(Short boxed) {
        return boxed == null ? 0 : boxed;
    }
}
