/*
 * Back handler that reselects one fixed bottom navigation item. The view is held weakly so the
 * callback does not keep it alive. Once the view is gone, the first back press unregisters this
 * callback instead.
 */
package app.navigation;

import androidx.activity.OnBackPressedCallback;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.ref.WeakReference;

public final class BottomNavBackCallback extends OnBackPressedCallback {

    public final int selectedItemId;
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
    public final void handleOnBackPressed() {
        BottomNavigationView navView = navViewRef.get();
        if (navView != null) {
            navView.setSelectedItemId(selectedItemId);
        } else {
            // After removal, later back presses go to other registered callbacks.
            remove();
        }
    }
}
