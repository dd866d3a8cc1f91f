/*
 * Abstract hook for making reflective members accessible. IMPL is picked once, when the class
 * loads, from the running Java major version.
 */
package app.reflect;

import java.lang.reflect.AccessibleObject;

import com.google.gson.internal.JavaVersion;

public abstract class ReflectionAccessor {

  // Accessor chosen by the running Java version.
  public static final ReflectionAccessor IMPL =
      JavaVersion.getMajorJavaVersion() < 9 ? new PreJava9ReflectionAccessor() : new Java9ReflectionAccessor();

  public abstract void makeAccessible(AccessibleObject ao);

}
