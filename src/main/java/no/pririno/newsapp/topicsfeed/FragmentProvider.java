/*
 * Hands back the fragment it was built with: the first step of the chain TopicFeedFragment uses to
 * reach its view model store owner.
 */
package no.pririno.newsapp.topicsfeed;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public FragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return this.fragment;
    }
}
