package app.coroutines;

import ra.e0_2;
import ra.j1_2;

/**
 * Declares no members of its own; it only joins j1_2 with e0_2.
 */
public abstract class DispatcherJob extends j1_2 implements e0_2 {

}
