/*
 * Looks up the main layout's views once, right after inflation, and keeps them as fields, so
 * callers reach the permission prompt, the container and the bottom navigation without repeated
 * lookups.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.compose.ui.platform.ComposeView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import no.bondebladet.emagasin.R;

/**
 * The views of layout activity_main.
 */
public final class ActivityMainBinding {
    public final LinearLayout root;
    public final ComposeView notificationPermissionPrompt;
    public final FrameLayout mainContainer;
    public final BottomNavigationView bottomNavigationView;

    private ActivityMainBinding(LinearLayout root) {
        this.root = root;
        // Each lookup searches only the inflated tree; an id absent from the layout leaves its
        // field null.
        this.notificationPermissionPrompt = root.findViewById(R.id.notificationPermissionPrompt);
        this.mainContainer = root.findViewById(R.id.mainContainer);
        this.bottomNavigationView = root.findViewById(R.id.bottomNavigationView);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root is attached nowhere yet; the cast requires the
        // layout's root to be a LinearLayout and throws otherwise.
        return new ActivityMainBinding((LinearLayout) inflater.inflate(R.layout.activity_main, null, false));
    }

    public View getRoot() {
        return root;
    }
}
