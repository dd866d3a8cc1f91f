package app.webpage;

import android.webkit.JavascriptInterface;

import app.tags.TagsCallback;
import app.utils.CoroutineUtils;

import kotlin.jvm.internal.Intrinsics;

import no.pririno.newsapp.webpage.WebPageFragment;

/**
 * TagsCallback implementation that passes received tags on to the view model.
 */
public final class TagsListener extends TagsCallback {
    public final WebPageFragment fragment;

    public TagsListener(WebPageFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Launches ShowSubscribeDialogContinuation with the received tags in the view model scope.
     */
    @JavascriptInterface
    @Override
    public final void onTagsChanged(String[] strArr) {
        // A null array throws before the coroutine is launched.
        Intrinsics.checkNotNullParameter(strArr, "tags");
        int i = WebPageFragment.FIRST_INDEX;
        TopicViewModel viewModel = this.fragment.getViewModel();
        viewModel.getClass();
        // Each call launches its own coroutine. Rapid repeated calls can therefore run several
        // dialogs' logic at the same time.
        CoroutineUtils.launch(CoroutineUtils.viewModelScope(viewModel), null, 0, new ShowSubscribeDialogContinuation(viewModel, strArr, null), 3);
    }
}
