// Stand-in for androidx.lifecycle.MediatorLiveData under its obfuscated name (R8-merged with a
// single-event LiveData): kind 0 is a MediatorLiveData (l = addSource), kind 1 a single-event
// LiveData whose value reaches only one observer change per set (m = the pending flag).
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class B_2<T> extends C_2<T> {
    public final int kind;
    /** Kind 1: set on each new value, cleared by the first observer that receives it. */
    public final Object m = new AtomicBoolean(false);
    private final List<Source<?>> sources = new ArrayList<>();

    public B_2(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        if (kind == 1) {
            super.observe(owner, new SingleObserver<T>((AtomicBoolean) m, observer));
        } else {
            super.observe(owner, observer);
        }
    }

    @Override
    public void setValue(T value) {
        if (kind == 1) {
            ((AtomicBoolean) m).set(true);
        }
        super.setValue(value);
    }

    /** addSource: while this LiveData is active, every change of source goes to onChanged. */
    public final <S> void l(LiveData<S> source, Observer<? super S> onChanged) {
        if (source == null) {
            throw new NullPointerException("source cannot be null");
        }
        for (Source<?> s : sources) {
            if (s.liveData == source) {
                if (s.observer != onChanged) {
                    throw new IllegalArgumentException("This source was already added with the different observer");
                }
                return;
            }
        }
        Source<S> s = new Source<>(source, onChanged);
        sources.add(s);
        if (hasActiveObservers()) {
            s.plug();
        }
    }

    public final <S> void removeSource(LiveData<S> source) {
        for (int i = 0; i < sources.size(); i++) {
            if (sources.get(i).liveData == source) {
                sources.remove(i).unplug();
                return;
            }
        }
    }

    @Override
    protected void onActive() {
        for (Source<?> s : sources) {
            s.plug();
        }
    }

    @Override
    protected void onInactive() {
        for (Source<?> s : sources) {
            s.unplug();
        }
    }

    private static final class SingleObserver<T> implements Observer<T> {
        final AtomicBoolean pending;
        final Observer<? super T> observer;

        SingleObserver(AtomicBoolean pending, Observer<? super T> observer) {
            this.pending = pending;
            this.observer = observer;
        }

        @Override
        public void onChanged(T value) {
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value);
            }
        }
    }

    private static final class Source<S> implements Observer<S> {
        final LiveData<S> liveData;
        final Observer<? super S> observer;
        boolean plugged;
        boolean seenFirst;
        Object lastSeen;

        Source(LiveData<S> liveData, Observer<? super S> observer) {
            this.liveData = liveData;
            this.observer = observer;
        }

        void plug() {
            if (!plugged) {
                plugged = true;
                liveData.observeForever(this);
            }
        }

        void unplug() {
            if (plugged) {
                plugged = false;
                liveData.removeObserver(this);
            }
        }

        @Override
        public void onChanged(S value) {
            // The real MediatorLiveData skips a re-delivery of the same version; here the same
            // value object seen again right after re-plugging is skipped.
            if (seenFirst && lastSeen == value && value != null) {
                return;
            }
            seenFirst = true;
            lastSeen = value;
            observer.onChanged(value);
        }
    }
}
