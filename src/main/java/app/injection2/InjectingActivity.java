package app.injection2;

import android.app.Application;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.analytics.x0_2;

/**
 * Requires the Application to implement u9.d_2. The field injector returned by a() is what
 * InjectingFragment receives when it picks this activity.
 */
public abstract class InjectingActivity extends AppCompatActivity implements u9.d_2 {

  public u9.c<Object> injector;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    Application applicationCandidate = getApplication();
    if (!(applicationCandidate instanceof u9.d_2)) {
      throw new RuntimeException(String.format("%s does not implement %s", applicationCandidate.getClass().getCanonicalName(), u9.d_2.class.getCanonicalName()));
    }
    u9.d_2 hasInjector = (u9.d_2) applicationCandidate;
    u9.c appInjector = hasInjector.a();
    x0_2.L(
        appInjector,
        hasInjector.getClass(),
        "%s.androidInjector() returned null");
    // Injection runs before super.onCreate, so members it sets on this activity are already in
    // place during the base onCreate.
    appInjector.a(this);
    super.onCreate(savedInstanceState);
  }

  @Override
  public final u9.c<Object> a() {
    return injector;
  }
}
