package app.navigation;

import androidx.activity.h_2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.ref.WeakReference;

public final class BottomNavBackCallback extends h_2 {

    public final int selectedItemId;
    /**
     * Held weakly so this callback does not keep the view alive.
     */
    public final WeakReference<BottomNavigationView> navViewRef;

    public BottomNavBackCallback(
            WeakReference<BottomNavigationView> navView,
            int selectedItemId,
            boolean enabled
    ) {
        super(enabled);
        this.navViewRef = navView;
        this.selectedItemId = selectedItemId;
    }

    @Override
    public final void a() {
        BottomNavigationView navView = navViewRef.get();
        // Once the view is gone, b() runs instead of selecting selectedItemId.
        if (navView != null) {
            navView.setSelectedItemId(selectedItemId);
        } else {
            b();
        }
    }
}
