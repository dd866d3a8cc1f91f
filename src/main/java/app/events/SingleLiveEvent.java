package app.events;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.s_2;

import ja.j_2;
import ja.w_2;

import java.util.Iterator;

import p.d_2;
import p.g_2;

import z9.k_2;

/**
 * Delivers each value set through k at most once to each observer registered through e or f.
 */
public final class SingleLiveEvent<T> extends s_2<T> {
    public final d_2<PendingObserver<? super T>> pendingObservers = new d_2<>();

    /**
     * Forwards a value only while pending is set, then clears it, so a repeated dispatch of one
     * value reaches the wrapped observer once.
     */
    public static final class PendingObserver<T> implements Observer<T> {

        public final Observer<T> observer;
        public boolean pending;

        public PendingObserver(Observer<T> observer) {
            j_2.g(observer, "observer");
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

    /**
     * Accepts either a stored wrapper or the observer it wraps; an observer with no matching
     * wrapper is ignored and never reaches super.j.
     */
    @Override
    public final void j(Observer<? super T> observer) {
        j_2.g(observer, "observer");
        d_2 pendingObservers = this.pendingObservers;
        PendingObserver pendingObserver;
        if (pendingObservers == null) {
            throw new k_2();
        } else {
            w_2.a(pendingObservers);
            if (pendingObservers.remove(observer)) {
                super.j(observer);
            } else {
                Iterator iterator = pendingObservers.iterator();
                g_2.a_2 arrayIterator;

                // The observer may have been registered through its wrapper
                do {
                    arrayIterator = (g_2.a_2) iterator;
                    if (!arrayIterator.hasNext()) {
                        return;
                    }

                    pendingObserver = (PendingObserver) arrayIterator.next();
                } while (!j_2.a(pendingObserver.observer, observer));

                arrayIterator.remove();
                super.j(pendingObserver);
            }
        }
    }

    @Override
    public final void k(T value) {
        // Every wrapper is armed before super.k, so the dispatch it triggers finds pending already
        // set.
        Iterator iterator = this.pendingObservers.iterator();

        while (iterator.hasNext()) {
            ((PendingObserver) iterator.next()).pending = true;
        }

        super.k(value);
    }

    @Override
    public final void e(LifecycleOwner owner, Observer<? super T> observer) {
        j_2.g(owner, "owner");
        // Each call adds a new wrapper, so registering one observer twice leaves two entries.
        PendingObserver pendingObserver = new PendingObserver(observer);
        this.pendingObservers.add(pendingObserver);
        super.e(owner, (Observer) pendingObserver);
    }

    @Override
    public final void f(Observer<? super T> observer) {
        j_2.g(observer, "observer");
        PendingObserver pendingObserver = new PendingObserver(observer);
        this.pendingObservers.add(pendingObserver);
        super.f((Observer) pendingObserver);
    }

}
