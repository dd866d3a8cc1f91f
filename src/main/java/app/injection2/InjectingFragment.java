package app.injection2;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;
import dagger.internal.Preconditions;

/**
 * The field injector returned by a() is what child fragments receive when they find this fragment
 * as their nearest HasAndroidInjector ancestor.
 */
public abstract class InjectingFragment extends Fragment implements HasAndroidInjector {
    public InjectingFragment() {
    }

    public InjectingFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    public AndroidInjector<Object> injector;

    @Override
    public void onAttach(Context context) {
        // Seek an injector in the parent fragments, then the activity, then the application.
        Object hasSupportFragmentInjector = null;
        Fragment parentFragment = this;
        // Checks ancestors only, never this fragment itself. The nearest matching ancestor wins,
        // so a fragment's own injector serves only its children.
        while ((parentFragment = parentFragment.getParentFragment()) != null) {
            if (parentFragment instanceof HasAndroidInjector) {
                hasSupportFragmentInjector = parentFragment;
                break;
            }
        }
        if (hasSupportFragmentInjector == null) {
            FragmentActivity activity = getActivity();
            if (activity instanceof HasAndroidInjector) {
                hasSupportFragmentInjector = activity;
            } else if (activity.getApplication() instanceof HasAndroidInjector) {
                hasSupportFragmentInjector = activity.getApplication();
            } else {
                // Neither activity nor application is a HasAndroidInjector, so attaching fails
                // with the fragment's class name.
                throw new IllegalArgumentException(
                        String.format("No injector was found for %s", getClass().getCanonicalName()));
            }
        }
        HasAndroidInjector injectorOwner = (HasAndroidInjector) hasSupportFragmentInjector;
        // Logs the owner only when the "dagger.android.support" tag is loggable at DEBUG.
        if (Log.isLoggable("dagger.android.support", Log.DEBUG))
            Log.d("dagger.android.support", String.format("An injector for %s was found in %s", this.getClass().getCanonicalName(), injectorOwner.getClass().getCanonicalName()));
        AndroidInjector parentInjector = injectorOwner.androidInjector();
        Preconditions.checkNotNull(
                parentInjector,
                "%s.androidInjector() returned null",
                injectorOwner.getClass());
        // Injection comes before super.onAttach, the same order InjectingActivity uses before
        // super.onCreate.
        parentInjector.inject(this);
        super.onAttach(context);
    }

    @Override
    public final AndroidInjector<Object> androidInjector() {
        return injector;
    }
}
