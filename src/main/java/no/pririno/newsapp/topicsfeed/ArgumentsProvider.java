/*
 * Returns a fragment's arguments bundle when invoked, and TopicFeedFragment's NavArgsLazy parses
 * its navigation arguments from that bundle.
 */
package no.pririno.newsapp.topicsfeed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ArgumentsProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public ArgumentsProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        Fragment fragment = this.fragment;
        Bundle bundle = fragment.getArguments();
        if (bundle != null) {
            return bundle;
        }
        // If the fragment has no arguments, the first read of the args lazy throws here, and the
        // message names the fragment.
        throw new IllegalStateException("Fragment " + fragment + " has null arguments");
    }
}
