package app.fcm

import android.app.Application
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector

/** Stands in for the app's Application (not built yet): hands services the injector a test sets. */
class InjectingTestApplication : Application(), HasAndroidInjector {
    var injector: AndroidInjector<Any> = AndroidInjector { }

    override fun androidInjector(): AndroidInjector<Any> = injector
}
