package app.navigation;

import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;

import androidx.activity.h_2;
import androidx.fragment.app.a0_2;
import androidx.fragment.app.b0_2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import functions.Function1;

import refs.ObjectRef;

import java.util.Collection;
import java.util.List;

import no.bondebladet.emagasin.R;

import analytics.SharedUtils;

import navhost.NavHostFragment;

/**
 * Handles bottom navigation selections. Ids in supportedNavGraph are handled here, and any other
 * id goes to delegateListener.
 */
public final class NavItemSelectedListener implements BottomNavigationView.b_2 {
    public final Collection supportedNavGraph;
    public final a0_2 fragmentManager;
    public final ObjectRef onBackPressedCallback;
    public final androidx.lifecycle.t_2 selectedNavHostFragment;
    public final Function1 startDestinationArgsFactory;
    public final BottomNavigationView.b_2 delegateListener;
    public final int startId;
    public final int containerId;
    public final BottomNavigationView navView;

    public NavItemSelectedListener(
            b0_2 fragmentManager,
            List supportedNavGraph,
            BottomNavigationView navView,
            ObjectRef onBackPressedCallback,
            int startId,
            androidx.lifecycle.t_2 selectedNavHostFragment,
            Function1 startDestinationArgsFactory,
            BottomNavigationView.b_2 delegateListener
    ) {
        this.fragmentManager = fragmentManager;
        this.supportedNavGraph = supportedNavGraph;
        this.navView = navView;
        this.onBackPressedCallback = onBackPressedCallback;
        this.startId = startId;
        this.selectedNavHostFragment = selectedNavHostFragment;
        // Always R.id.mainContainer. The constructor takes no container argument.
        this.containerId = R.id.mainContainer;
        this.startDestinationArgsFactory = startDestinationArgsFactory;
        this.delegateListener = delegateListener;
    }

    @Override
    public final boolean a(MenuItem item) {
        boolean handled = false;
        final a0_2 navController = fragmentManager;
        // When N() is true the selection returns false at once, and delegateListener is not called
        // either.
        if (navController.N()) {
            return false;
        }
        Collection graphs = supportedNavGraph;
        // The item id is autoboxed to Integer for contains, so supportedNavGraph must hold Integer
        // ids.
        if (graphs.contains(item.getItemId())) {
            Context context = navView.getContext();
            // Only an Activity context has an intent. Other contexts skip removing the stored deep
            // link ids.
            if (context instanceof Activity) {
                ((Activity) context).getIntent()
                        .removeExtra("android-support-nav:controller:deepLinkIds");
            }
            h_2 backCall = (h_2) onBackPressedCallback.element;
            if (backCall != null) {
                // The argument is true for every item except startId.
                backCall.c(item.getItemId() != startId);
            }
            NavHostFragment currentHost = (NavHostFragment) selectedNavHostFragment.d();
            selectedNavHostFragment.k(SharedUtils.obtainNavHostFragment(navController, currentHost, containerId,
                    item.getItemId(), startDestinationArgsFactory));
            handled = true;
        }
        // An unsupported id with no delegate set returns false.
        if (!handled) {
            final BottomNavigationView.b_2 l = delegateListener;
            if (l != null) {
                handled = l.a(item);
            } else {
                handled = false;
            }
        }
        return handled;
    }
}
