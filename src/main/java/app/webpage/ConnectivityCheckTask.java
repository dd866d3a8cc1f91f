package app.webpage;

import android.os.Handler;

import androidx.lifecycle.MutableLiveData;

/**
 * Runnable task that clears any pending handler callbacks
 * and sets the view model's live data to true.
 */
public final class ConnectivityCheckTask implements Runnable {

    public final ConnectivityViewModel viewModel;

    public ConnectivityCheckTask(ConnectivityViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }

    @Override
    public final void run() {
        // Pending callbacks are dropped before the flag is set. setValue requires the main thread,
        // so this task must run on a main-thread Handler.
        ConnectivityViewModel viewModel = this.viewModel;
        ((Handler) viewModel.handler.getValue()).removeCallbacksAndMessages(null);
        ((MutableLiveData) viewModel.connectedLiveData.getValue()).setValue(true);
    }
}
