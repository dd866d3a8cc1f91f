/*
 * Handles a click on the personal feed's retry item, which carries no data (Unit). It sends the
 * user to the topics settings screen through the view model's navigation.
 */
package app.topics;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import no.pririno.newsapp.topicsfeed.MyFeedFragment;

import recycler.ItemClickListener;

public final class RetryClickListener implements ItemClickListener<Unit> {
    public final MyFeedFragment fragment;

    public RetryClickListener(MyFeedFragment myFeedFragment) {
        this.fragment = myFeedFragment;
    }

    @Override
    public final void onItemClick(View view, Object obj) {
        Unit unit = (Unit) obj;
        Intrinsics.checkNotNullParameter(view, "view");
        int i = MyFeedFragment.initialPosition;
        this.fragment.getViewModel().navigation.openTopicsSettings();
    }
}
