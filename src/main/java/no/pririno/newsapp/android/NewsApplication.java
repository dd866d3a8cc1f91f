package no.pririno.newsapp.android;

import com.google.firebase.FirebaseApp;

import app.injection.AppComponent;
import app.injection2.InjectingComponent;
import dagger.android.AndroidInjector;

/**
 * The app: Firebase set up from the resource settings, then the object graph that injects the
 * activity, its fragments and the services.
 */
public final class NewsApplication extends InjectingComponent {
    public AppComponent component;

    @Override
    public void onCreate() {
        FirebaseApp.initializeApp(this);
        super.onCreate();
    }

    @Override
    protected AndroidInjector<? extends NewsApplication> applicationInjector() {
        if (component == null) {
            component = new AppComponent(this);
        }
        return component;
    }
}
