/*
 * Abstract base joining a main-thread coroutine dispatcher with Delay support.
 */
package app.coroutines;

import kotlinx.coroutines.Delay;
import kotlinx.coroutines.MainCoroutineDispatcher;

public abstract class DispatcherJob extends MainCoroutineDispatcher implements Delay {

}
