package app.analytics;

/**
 * The base of the package's network requests.
 */
public abstract class NetworkTask {
}
