/*
 * Handles bottom navigation taps. For item ids listed in supportedNavGraph it swaps the
 * NavHostFragment shown in the main container and publishes the result through
 * selectedNavHostFragment. It also toggles a shared back callback so back is intercepted on any
 * tab except the start tab. Other ids go to an optional delegate. Nothing is done while the
 * fragment manager's state is saved.
 */
package app.navigation;

import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Ref.ObjectRef;

import java.util.Collection;
import java.util.List;

import no.bondebladet.emagasin.R;

import analytics.SharedUtils;

import androidx.navigation.fragment.NavHostFragment;
import androidx.lifecycle.MutableLiveData;

public final class NavItemSelectedListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final Collection supportedNavGraph;
    public final FragmentManager fragmentManager;
    /**
     * A Kotlin ref so the callback can be assigned after this listener is built; read on each
     * selection and may hold null.
     */
    public final ObjectRef onBackPressedCallback;
    public final MutableLiveData selectedNavHostFragment;
    public final Function1 startDestinationArgsFactory;
    public final BottomNavigationView.OnNavigationItemSelectedListener delegateListener;
    public final int startId;
    public final int containerId;
    public final BottomNavigationView navView;

    public NavItemSelectedListener(
            FragmentManager fragmentManager,
            List supportedNavGraph,
            BottomNavigationView navView,
            ObjectRef onBackPressedCallback,
            int startId,
            MutableLiveData selectedNavHostFragment,
            Function1 startDestinationArgsFactory,
            BottomNavigationView.OnNavigationItemSelectedListener delegateListener
    ) {
        this.fragmentManager = fragmentManager;
        this.supportedNavGraph = supportedNavGraph;
        this.navView = navView;
        this.onBackPressedCallback = onBackPressedCallback;
        this.startId = startId;
        this.selectedNavHostFragment = selectedNavHostFragment;
        // Always the main container id, not taken from the caller.
        this.containerId = R.id.mainContainer;
        this.startDestinationArgsFactory = startDestinationArgsFactory;
        this.delegateListener = delegateListener;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        boolean handled = false;
        // Fragment transactions cannot be committed after state is saved; returning false tells
        // the view not to show the item as selected.
        if (fragmentManager.isStateSaved()) {
            return false;
        }
        Collection graphs = supportedNavGraph;
        // The item id is boxed to Integer for the lookup, so the collection must hold Integer ids.
        if (graphs.contains(item.getItemId())) {
            Context context = navView.getContext();
            if (context instanceof Activity) {
                ((Activity) context).getIntent()
                        .removeExtra("android-support-nav:controller:deepLinkIds");
            }
            OnBackPressedCallback backCall = (OnBackPressedCallback) onBackPressedCallback.element;
            if (backCall != null) {
                // Example: with startId as the home tab, selecting home disables the callback so
                // back falls through; selecting any other tab enables it.
                backCall.setEnabled(item.getItemId() != startId);
            }
            NavHostFragment currentHost = (NavHostFragment) selectedNavHostFragment.getValue();
            // The current host, container, item id and args factory go to the helper; whatever it
            // returns becomes the value observers receive.
            selectedNavHostFragment.setValue(SharedUtils.obtainNavHostFragment(fragmentManager, currentHost, containerId,
                    item.getItemId(), startDestinationArgsFactory));
            handled = true;
        }
        if (!handled) {
            // Reached only for ids outside supportedNavGraph; with no delegate the tap is reported
            // as unhandled.
            final BottomNavigationView.OnNavigationItemSelectedListener l = delegateListener;
            if (l != null) {
                handled = l.onNavigationItemSelected(item);
            } else {
                handled = false;
            }
        }
        return handled;
    }
}
