/*
 * Turns a fragment provider into a ViewModelStoreOwner supplier for TopicFeedFragment's owner
 * lazy. The static ownerOf lets the store and extras providers of both fragments read whichever
 * owner lazy they were given.
 */
package no.pririno.newsapp.topicsfeed;

import kotlin.Lazy;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StoreOwnerProvider extends Lambda implements Function0 {
    public final Function0 fragmentProvider;

    public StoreOwnerProvider(FragmentProvider fragmentProvider) {
        super(0);
        this.fragmentProvider = fragmentProvider;
    }

    @Override
    public final Object invoke() {
        return (ViewModelStoreOwner) this.fragmentProvider.invoke();
    }

    /** The owner that a lazy made by this provider holds. */
    public static ViewModelStoreOwner ownerOf(Lazy lazy) {
        // getValue runs the wrapped provider on the first call and then returns the cached owner.
        // A lazy whose value isn't a ViewModelStoreOwner fails here with ClassCastException.
        return (ViewModelStoreOwner) lazy.getValue();
    }
}
