/*
 * Supplies the ViewModelStore of the owner held by the shared lazy for TopicFeedFragment's view
 * model lazy. Reading the lazy may be its first read, and it then builds the owner.
 */
package no.pririno.newsapp.topicsfeed;

import androidx.lifecycle.ViewModelStore;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;


public final class ViewModelStoreProvider extends Lambda implements Function0 {
    public final Lazy lazy;

    public ViewModelStoreProvider(Lazy lazy) {
        super(0);
        this.lazy = lazy;
    }

    @Override
    public final Object invoke() {
        ViewModelStore viewModelStore = StoreOwnerProvider.ownerOf(
                this.lazy).getViewModelStore();
        // If the owner returns no store, this throws and names the expression, instead of handing
        // null to the view model lazy.
        Intrinsics.checkNotNullExpressionValue(
                viewModelStore, "owner.viewModelStore");
        return viewModelStore;
    }
}
