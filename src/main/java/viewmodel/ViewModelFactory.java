package viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;

/**
 * Makes a screen's view model from its provider. A screen that has arguments puts them in
 * {@link #args} before the view model is made, for the provider to read.
 */
public final class ViewModelFactory<T extends ViewModel> implements ViewModelProvider.Factory {
    public final Provider<T> provider;
    public Object args;

    public ViewModelFactory(Provider<T> provider) {
        this.provider = provider;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <VM extends ViewModel> VM create(Class<VM> modelClass) {
        return (VM) provider.get();
    }
}
