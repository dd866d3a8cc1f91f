package app.reflect;

import java.lang.reflect.AccessibleObject;

/**
 * Before Java 9 there are no modules to cross, so setAccessible is enough (Gson's own class is
 * package-private).
 */
final class PreJava9ReflectionAccessor extends ReflectionAccessor {

  @Override
  public void makeAccessible(AccessibleObject ao) {
    ao.setAccessible(true);
  }
}
