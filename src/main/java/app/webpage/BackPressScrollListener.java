/*
 * Forwards every scroll change of the watched view to the fragment's top-level back handler and
 * ignores the scroll offsets.
 */
package app.webpage;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import no.pririno.newsapp.core.navigation.TopLevelOnBackPressedHandler;
import no.pririno.newsapp.webpage.WebPageFragment;

/**
 * Scroll listener that notifies the fragment's back-pressed handler on every scroll change.
 */
public final class BackPressScrollListener implements View.OnScrollChangeListener {
    public final WebPageFragment fragment;

    public BackPressScrollListener(WebPageFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onScrollChange(View view, int i10, int i11, int i12, int i13) {
        int i = WebPageFragment.FIRST_INDEX;
        Intrinsics.checkNotNullParameter(this.fragment, "this$0");
        TopLevelOnBackPressedHandler topLevelOnBackPressedHandler = this.fragment.onBackPressedHandler;
        // onBackPressedHandler is a late-set property. If it is still null when a scroll happens,
        // an UninitializedPropertyAccessException is thrown rather than the event being skipped,
        // so the listener must be attached only after the handler is set.
        if (topLevelOnBackPressedHandler != null) {
            topLevelOnBackPressedHandler.handleBack();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("onBackPressedHandler");
            throw null;
        }
    }
}
