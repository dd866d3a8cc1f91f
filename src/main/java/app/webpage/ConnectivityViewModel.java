package app.webpage;

import android.os.Handler;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.utils.CoroutineUtils;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * ViewModel holding a lazily created Handler and a lazily created live data flag.
 */
public final class ConnectivityViewModel extends ViewModel {

    public static final Companion Companion = new Companion();

    /**
     * Live data that ConnectivityCheckTask sets to true.
     */
    public final Lazy connectedLiveData =
            CoroutineUtils.lazy(LiveDataFactory.instance);

    /**
     * Handler whose pending callbacks are removed when this ViewModel is cleared.
     */
    public final Lazy handler =
            CoroutineUtils.lazy(HandlerFactory.instance);

    /**
     * Timeout duration in milliseconds.
     */
    public final long timeoutMillis = 120_000L;

    /**
     * Called when this ViewModel is destroyed. Cleans up any pending callbacks.
     */
    @Override
    public final void onCleared() {
        ((Handler) handler.getValue()).removeCallbacksAndMessages(null);
    }

    public static final class Companion {
    }

    /**
     * Stateless factory passed to CoroutineUtils.lazy, so a single shared instance is enough.
     */
    public static final class HandlerFactory extends Lambda implements Function0 {

        public static final HandlerFactory instance = new HandlerFactory();

        public HandlerFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            // The no-argument Handler binds to the Looper of the thread that first reads handler.
            // It throws if that thread has no Looper. onCleared creates it if it was never used.
            return new Handler();
        }
    }

    /**
     * Stateless factory for connectedLiveData, shared through instance.
     */
    public static final class LiveDataFactory extends Lambda implements Function0 {

        public static final LiveDataFactory instance = new LiveDataFactory();

        public LiveDataFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            // Starts with no value, so getValue() returns null until ConnectivityCheckTask sets
            // true. Observers comparing against TRUE treat null as not set.
            return new MutableLiveData();
        }
    }
}
