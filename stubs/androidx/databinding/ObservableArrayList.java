// A small stand-in for the AndroidX data-binding runtime, which no registry serves.
package androidx.databinding;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** An ArrayList that reports insertions, removals and replacements to its list callbacks. */
@SuppressWarnings({"rawtypes", "unchecked"})
public class ObservableArrayList<T> extends java.util.ArrayList<T> implements ObservableList<T> {
    // Callbacks sit in a CopyOnWriteArrayList rather than AndroidX's ListChangeRegistry, so a
    // callback removed while a change is being reported still gets that report; the registry skips
    // it.
    private transient volatile List<OnListChangedCallback> mListeners;

    @Override
    public synchronized void addOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> listener) {
        if (mListeners == null) {
            mListeners = new CopyOnWriteArrayList<>();
        }
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    @Override
    public synchronized void removeOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> listener) {
        if (mListeners != null) {
            mListeners.remove(listener);
        }
    }

    @Override
    public boolean add(T object) {
        super.add(object);
        notifyAdd(size() - 1, 1);
        return true;
    }

    @Override
    public void add(int index, T object) {
        super.add(index, object);
        notifyAdd(index, 1);
    }

    @Override
    public boolean addAll(Collection<? extends T> collection) {
        int oldSize = size();
        boolean added = super.addAll(collection);
        if (added) {
            notifyAdd(oldSize, size() - oldSize);
        }
        return added;
    }

    @Override
    public boolean addAll(int index, Collection<? extends T> collection) {
        boolean added = super.addAll(index, collection);
        if (added) {
            notifyAdd(index, collection.size());
        }
        return added;
    }

    @Override
    public void clear() {
        int oldSize = size();
        super.clear();
        if (oldSize != 0) {
            notifyRemove(0, oldSize);
        }
    }

    @Override
    public T remove(int index) {
        T removed = super.remove(index);
        notifyRemove(index, 1);
        return removed;
    }

    @Override
    public boolean remove(Object object) {
        int index = indexOf(object);
        if (index < 0) {
            return false;
        }
        remove(index);
        return true;
    }

    @Override
    public T set(int index, T object) {
        T old = super.set(index, object);
        List<OnListChangedCallback> listeners = mListeners;
        if (listeners != null) {
            for (OnListChangedCallback listener : listeners) {
                listener.onItemRangeChanged(this, index, 1);
            }
        }
        return old;
    }

    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        super.removeRange(fromIndex, toIndex);
        if (toIndex > fromIndex) {
            notifyRemove(fromIndex, toIndex - fromIndex);
        }
    }

    private void notifyAdd(int start, int count) {
        List<OnListChangedCallback> listeners = mListeners;
        if (listeners != null) {
            for (OnListChangedCallback listener : listeners) {
                listener.onItemRangeInserted(this, start, count);
            }
        }
    }

    private void notifyRemove(int start, int count) {
        List<OnListChangedCallback> listeners = mListeners;
        if (listeners != null) {
            for (OnListChangedCallback listener : listeners) {
                listener.onItemRangeRemoved(this, start, count);
            }
        }
    }
}
