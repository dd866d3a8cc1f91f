/*
 * Back callback that starts disabled. On each press it goes back when the controller can,
 * otherwise pops to start only when the controller is both at root and at start, then always calls
 * onBackHandled, even when neither branch ran.
 */
package app.navigation;

import androidx.activity.OnBackPressedCallback;

import no.pririno.newsapp.core.navigation.TopLevelOnBackPressedHandler;

public final class TopLevelBackCallback extends OnBackPressedCallback {

  public final TopLevelOnBackPressedHandler topLevelHandler;

  public TopLevelBackCallback(TopLevelOnBackPressedHandler topLevelHandler) {
    super(false);
    this.topLevelHandler = topLevelHandler;
  }

  @Override
  public final void handleOnBackPressed() {
    TopLevelOnBackPressedHandler handler = this.topLevelHandler;
    if (handler.backStackController.canGoBack()) {
      handler.backStackController.onBackPressed();
    } else if (handler.backStackController.isAtRoot() && handler.backStackController.isAtStart()) {
      handler.backStackController.popToStart();
    }
    topLevelHandler.onBackHandled();
  }
}
