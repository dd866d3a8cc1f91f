package app.reflect;

import java.lang.reflect.AccessibleObject;

/**
 * From Java 9 on, Gson's accessor for the running Java version (its Unsafe-based one, which is
 * package-private) makes the member accessible.
 */
final class Java9ReflectionAccessor extends ReflectionAccessor {

  @Override
  public void makeAccessible(AccessibleObject ao) {
    com.google.gson.internal.reflect.ReflectionAccessor.getInstance().makeAccessible(ao);
  }
}
