package app.injection2;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.analytics.x0_2;

/**
 * The field injector returned by a() is what child fragments receive when they find this fragment
 * as their nearest u9.d_2 ancestor.
 */
public abstract class InjectingFragment extends Fragment implements u9.d_2 {
    public InjectingFragment() {
    }

    public InjectingFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    public u9.c<Object> injector;

    @Override
    public void onAttach(Context context) {
        // Seek an injector in the parent fragments, then the activity, then the application.
        Object hasSupportFragmentInjector = null;
        Fragment parentFragment = this;
        // Checks ancestors only, never this fragment itself. The nearest matching ancestor wins,
        // so a fragment's own injector serves only its children.
        while ((parentFragment = parentFragment.getParentFragment()) != null) {
            if (parentFragment instanceof u9.d_2) {
                hasSupportFragmentInjector = parentFragment;
                break;
            }
        }
        if (hasSupportFragmentInjector == null) {
            FragmentActivity activity = getActivity();
            if (activity instanceof u9.d_2) {
                hasSupportFragmentInjector = activity;
            } else if (activity.getApplication() instanceof u9.d_2) {
                hasSupportFragmentInjector = activity.getApplication();
            } else {
                // Neither the activity nor the application implements u9.d_2, so attaching fails
                // with the fragment's class name.
                throw new IllegalArgumentException(
                        String.format("No injector was found for %s", getClass().getCanonicalName()));
            }
        }
        u9.d_2 injectorOwner = (u9.d_2) hasSupportFragmentInjector;
        // Logs the owner only when the "dagger.android.support" tag is loggable at DEBUG.
        if (Log.isLoggable("dagger.android.support", Log.DEBUG))
            Log.d("dagger.android.support", String.format("An injector for %s was found in %s", this.getClass().getCanonicalName(), injectorOwner.getClass().getCanonicalName()));
        u9.c parentInjector = injectorOwner.a();
        x0_2.L(
                parentInjector,
                injectorOwner.getClass(),
                "%s.androidInjector() returned null");
        // Injection comes before super.onAttach, the same order InjectingActivity uses before
        // super.onCreate.
        parentInjector.a(this);
        super.onAttach(context);
    }

    @Override
    public final u9.c<Object> a() {
        return injector;
    }
}
