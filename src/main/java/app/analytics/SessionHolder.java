package app.analytics;

/**
 * Holds a {@link SessionTimer} instance.
 */
public final class SessionHolder {

  /**
   * Each holder owns one timer, fixed at construction.
   */
  public final SessionTimer timer = new SessionTimer();
}
