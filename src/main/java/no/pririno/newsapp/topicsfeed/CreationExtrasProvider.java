/*
 * Produces the creation extras that TopicFeedFragment's view model lazy asks for. It reads the
 * store-owner lazy that it shares with ViewModelStoreProvider, so both providers resolve the same
 * owner.
 */
package no.pririno.newsapp.topicsfeed;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;


public final class CreationExtrasProvider extends Lambda implements Function0 {
    public final Lazy lazy;

    public CreationExtrasProvider(Lazy lazy) {
        super(0);
        this.lazy = lazy;
    }

    @Override
    public final Object invoke() {
        ViewModelStoreOwner owner = StoreOwnerProvider.ownerOf(
                this.lazy);
        // An owner that doesn't implement HasDefaultViewModelProviderFactory, or that returns null
        // extras, falls back to CreationExtras.Empty, so the view model lazy always gets a
        // non-null value.
        HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory ?
                (HasDefaultViewModelProviderFactory) owner : null;
        CreationExtras extras =
                factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : null;
        return extras == null ? CreationExtras.Empty.INSTANCE : extras;
    }
}
