/*
 * Injects every subclass from the application's injector during creation and serves the public
 * injector field as this activity's own injector. onCreate throws with both class names when the
 * application lacks HasAndroidInjector, rejects a null application injector, injects this activity
 * and only then calls the superclass.
 */
package app.injection2;

import android.app.Application;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;
import dagger.internal.Preconditions;

/**
 * Requires a HasAndroidInjector Application. The field injector androidInjector() returns is what
 * InjectingFragment receives when it picks this activity.
 */
public abstract class InjectingActivity extends AppCompatActivity implements HasAndroidInjector {

  public AndroidInjector<Object> injector;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    Application applicationCandidate = getApplication();
    if (!(applicationCandidate instanceof HasAndroidInjector)) {
      throw new RuntimeException(String.format("%s does not implement %s", applicationCandidate.getClass().getCanonicalName(), HasAndroidInjector.class.getCanonicalName()));
    }
    HasAndroidInjector hasInjector = (HasAndroidInjector) applicationCandidate;
    AndroidInjector appInjector = hasInjector.androidInjector();
    Preconditions.checkNotNull(
        appInjector,
        "%s.androidInjector() returned null",
        hasInjector.getClass());
    // Injection comes before super.onCreate, which can restore fragments whose onAttach asks this
    // activity for its injector.
    appInjector.inject(this);
    super.onCreate(savedInstanceState);
  }

  @Override
  public final AndroidInjector<Object> androidInjector() {
    return injector;
  }
}
