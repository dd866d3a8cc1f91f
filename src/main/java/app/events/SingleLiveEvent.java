/*
 * LiveData that delivers each value set at most once to each registered observer. Every observer
 * is wrapped in a PendingObserver kept in pendingObservers; setValue marks every wrapper pending
 * before handing the value to LiveData, and a wrapper forwards only while pending, clearing the
 * flag as it does so. A new observer's wrapper starts out not pending, so it does not receive a
 * value set before it subscribed.
 */
package app.events;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;
import androidx.collection.ArraySet;

import java.util.Iterator;



public final class SingleLiveEvent<T> extends MutableLiveData<T> {
    public final ArraySet<PendingObserver<? super T>> pendingObservers = new ArraySet<>();

    public static final class PendingObserver<T> implements Observer<T> {

        public final Observer<T> observer;
        /**
         * Set by setValue and cleared on the first delivery after it.
         */
        public boolean pending;

        public PendingObserver(Observer<T> observer) {
            Intrinsics.checkNotNullParameter(observer, "observer");
            this.observer = observer;
        }

        @Override
        public final void onChanged(T value) {
            if (this.pending) {
                this.pending = false;
                this.observer.onChanged(value);
            }

        }
    }

    @Override
    public final void removeObserver(Observer<? super T> observer) {
        Intrinsics.checkNotNullParameter(observer, "observer");
        ArraySet pendingObservers = this.pendingObservers;
        PendingObserver pendingObserver;
        if (pendingObservers == null) {
            throw new NullPointerException();
        } else {
            // Succeeds when the argument is a wrapper itself; an original observer falls through
            // to the search below.
            if (pendingObservers.remove(observer)) {
                super.removeObserver(observer);
            } else {
                Iterator iterator = pendingObservers.iterator();
                Iterator arrayIterator;

                // The observer may have been registered through its wrapper
                do {
                    arrayIterator = iterator;
                    if (!arrayIterator.hasNext()) {
                        return;
                    }

                    pendingObserver = (PendingObserver) arrayIterator.next();
                } while (!Intrinsics.areEqual(pendingObserver.observer, observer));

                // Only the first matching wrapper is removed; an observer registered twice keeps
                // its other wrapper.
                arrayIterator.remove();
                super.removeObserver(pendingObserver);
            }
        }
    }

    @Override
    public final void setValue(T value) {
        // The flags are set before super.setValue, so active wrappers already pass the value on
        // during this call; inactive ones keep the flag and get the value once they become active.
        Iterator iterator = this.pendingObservers.iterator();

        while (iterator.hasNext()) {
            ((PendingObserver) iterator.next()).pending = true;
        }

        super.setValue(value);
    }

    @Override
    public final void observe(LifecycleOwner owner, Observer<? super T> observer) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        // Each call makes a new wrapper, so observing the same observer twice registers two
        // wrappers.
        PendingObserver pendingObserver = new PendingObserver(observer);
        this.pendingObservers.add(pendingObserver);
        super.observe(owner, pendingObserver);
    }

    @Override
    public final void observeForever(Observer<? super T> observer) {
        Intrinsics.checkNotNullParameter(observer, "observer");
        PendingObserver pendingObserver = new PendingObserver(observer);
        this.pendingObservers.add(pendingObserver);
        super.observeForever(pendingObserver);
    }

}
