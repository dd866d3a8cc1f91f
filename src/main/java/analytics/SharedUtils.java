package analytics;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;

import kotlin.jvm.functions.Function1;
import androidx.fragment.app.FragmentTransaction;

/**
 * The bottom navigation's tabs: one NavHostFragment per graph, kept by tag in the container.
 */
public final class SharedUtils {
    /**
     * The graph's NavHostFragment, made with the graph's start arguments the first time, shown in
     * place of current and made the primary navigation fragment so that it handles back.
     */
    public static NavHostFragment obtainNavHostFragment(FragmentManager fragmentManager, NavHostFragment current,
                                                        int containerId, int graphId, Function1 startDestinationArgs) {
        String tag = "bottomNavigation#" + graphId;
        NavHostFragment host = (NavHostFragment) fragmentManager.findFragmentByTag(tag);
        FragmentTransaction transaction = fragmentManager.beginTransaction().setReorderingAllowed(true);
        if (host == null) {
            host = NavHostFragment.create(graphId, (Bundle) startDestinationArgs.invoke(graphId));
            transaction.add(containerId, host, tag);
        } else {
            transaction.attach(host);
        }
        if (current != null && current != host) {
            transaction.detach(current);
        }
        transaction.setPrimaryNavigationFragment(host).commitNow();
        return host;
    }
}
