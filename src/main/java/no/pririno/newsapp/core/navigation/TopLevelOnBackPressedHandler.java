package no.pririno.newsapp.core.navigation;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.Lifecycle;

import app.navigation.BackStackController;
import app.navigation.TopLevelBackCallback;

/**
 * Owns the top-level back callback of a screen and keeps it enabled only while the screen has
 * back work of its own: web history to go back in, or the home root away from its start. Otherwise
 * back is left to the next callback (the activity finishes or the nav host pops).
 */
public final class TopLevelOnBackPressedHandler {
    public final Lifecycle lifecycle;
    public final BackStackController backStackController;
    public final OnBackPressedCallback backCallback;

    public TopLevelOnBackPressedHandler(Lifecycle lifecycle, BackStackController backStackController) {
        this.lifecycle = lifecycle;
        this.backStackController = backStackController;
        this.backCallback = new TopLevelBackCallback(this);
    }

    /** Called when the page scrolls: the start state may have changed. */
    public void handleBack() {
        update();
    }

    /** Called when the page navigated to another URL: the web history may have grown. */
    public void onNavigated() {
        update();
    }

    /** Called after the callback handled a back press. */
    public void onBackHandled() {
        update();
    }

    private void update() {
        backCallback.setEnabled(backStackController.canGoBack()
                || (backStackController.isAtRoot() && backStackController.isAtStart()));
    }
}
