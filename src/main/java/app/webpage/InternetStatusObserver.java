/*
 * Observes a Boolean online flag for a WebPageFragment and reacts only when the value differs from
 * the last one seen, starting from fragment.isOnline() at construction. On a change it shows a
 * snackbar and enables swipe-to-refresh only while online. When the device comes back online after
 * the ConnectivityViewModel flag has been set, it also calls popToStart.
 */
package app.webpage;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.FragmentWebPageBinding;

import com.google.android.material.snackbar.Snackbar;

import kotlin.jvm.internal.Intrinsics;

import no.pririno.newsapp.webpage.WebPageFragment;
import no.bondebladet.emagasin.R;

/**
 * Shows a snackbar and toggles swipe-to-refresh when the online state changes.
 */
public final class InternetStatusObserver implements Observer {
    public boolean connected;
    public final WebPageFragment fragment;

    public InternetStatusObserver(WebPageFragment fragment) {
        this.fragment = fragment;
        int i = WebPageFragment.FIRST_INDEX;
        this.connected = fragment.isOnline();
    }

    @Override
    public final void onChanged(Object obj) {
        CharSequence text;
        int duration;
        boolean connected = ((Boolean) obj).booleanValue();
        // Repeated equal values, e.g. true followed by true, do nothing, so the same snackbar is
        // not shown twice.
        if (this.connected != connected) {
            int i = WebPageFragment.FIRST_INDEX;
            WebPageFragment webPageFragment = this.fragment;
            if (connected) {
                // ConnectivityCheckTask sets this flag to true. popToStart runs only when the
                // value is exactly TRUE, so a null or false value skips it.
                if (Intrinsics.areEqual(((MutableLiveData) new ViewModelProvider(webPageFragment).get(ConnectivityViewModel.class).connectedLiveData.getValue()).getValue(), Boolean.TRUE)) {
                    webPageFragment.popToStart();
                }

                FragmentWebPageBinding binding = webPageFragment.binding;
                // Throws if the fragment's view binding is null when the change arrives.
                Intrinsics.checkNotNull(binding);
                text = binding.root.getResources().getText(R.string.internet_connected);
                // -1 is Snackbar.LENGTH_SHORT. The -2 used for the offline case is
                // LENGTH_INDEFINITE, so the offline message stays until it is dismissed or
                // replaced.
                duration = -1;

                Snackbar.make(binding.root, text, duration).show();
            } else {
                FragmentWebPageBinding binding = webPageFragment.binding;
                Intrinsics.checkNotNull(binding);
                text = binding.root.getResources().getText(R.string.internet_disconnected);
                duration = -2;

                Snackbar.make(binding.root, text, duration).show();
            }
            FragmentWebPageBinding binding2 = webPageFragment.binding;
            Intrinsics.checkNotNull(binding2);
            binding2.swipeRefreshLayout.setEnabled(connected);

            // Updated last, so that the next comparison is made against this state.
            this.connected = connected;
        }
    }
}
