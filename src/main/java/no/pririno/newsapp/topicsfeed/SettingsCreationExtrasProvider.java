/*
 * Produces the creation extras for TopicsSettingsFragment's view model lazy from the store-owner
 * lazy it shares with SettingsViewModelStoreProvider. StoreOwnerProvider.ownerOf only casts the
 * lazy's value, so it works for this lazy as well.
 */
package no.pririno.newsapp.topicsfeed;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;


public final class SettingsCreationExtrasProvider extends Lambda implements Function0 {
    public final Lazy lazy;

    public SettingsCreationExtrasProvider(Lazy lazy) {
        super(0);
        this.lazy = lazy;
    }

    @Override
    public final Object invoke() {
        ViewModelStoreOwner owner = StoreOwnerProvider.ownerOf(
                this.lazy);
        // An owner without a default factory, or with null extras, yields CreationExtras.Empty, so
        // the result is never null.
        HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory ?
                (HasDefaultViewModelProviderFactory) owner : null;
        CreationExtras extras =
                factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : null;
        return extras == null ? CreationExtras.Empty.INSTANCE : extras;
    }
}
