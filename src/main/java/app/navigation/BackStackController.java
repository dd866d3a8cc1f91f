package app.navigation;

/**
 * Back stack operations used when handling back presses.
 */
public interface BackStackController {
  /**
   * TopLevelBackCallback calls popToStart only when both of these are true.
   */
  boolean isAtStart();
  boolean isAtRoot();

  void dismissSheet();
  void popToStart();
  void navigateUpAll();
  boolean canGoBack();

  void onBackPressed();
}
