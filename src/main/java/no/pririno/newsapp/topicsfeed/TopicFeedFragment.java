/*
 * Shows a scrolling list that TopicFeedViewModel feeds, and that view model is built with this
 * fragment's navigation arguments. The view model is resolved lazily: FragmentProvider,
 * StoreOwnerProvider, ViewModelStoreProvider and CreationExtrasProvider make this fragment its own
 * store owner, and a local factory producer fills the injected factory with the parsed
 * TopicFeedFragmentArgs. onCreateView inflates and keeps the binding. onViewCreated then sets up
 * the toolbar, attaches a TopicsAdapter, observes the feed state and article response on the view
 * lifecycle, adds a scroll listener and logs a screen view. The injected fields must be set before
 * onViewCreated runs.
 */
package no.pririno.newsapp.topicsfeed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.navigation.NavArgsLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.topics.ui.TopicsAdapter;

import app.injection2.InjectingFragment;

import feedbinding.FragmentFeedBinding;

import viewmodel.ViewModelFactory;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.logging.AnalyticsLogger;

import app.navigation.DeepLinkNavigator;

import kotlin.LazyKt;

import app.preferences.ContextHelper;

import app.topics.ArticleOpenListener;
import app.topics.FeedStateObserver;
import app.topics.TopicFeedArticlesObserver;
import app.topics.TopicFeedFragmentArgs;
import app.topics.TopicFeedScrollListener;
import app.topics.TopicFeedViewModel;

public final class TopicFeedFragment extends InjectingFragment {
    /**
     * The static block below assigns it, and DEFAULT_INDEX copies it. This compiles only because
     * the block comes first in the source, so both are 0.
     */
    public static final int ZERO;

    static {
        ZERO = 0;
    }

    /** The name the observers and listeners read. */
    public static final int DEFAULT_INDEX = ZERO;

    /**
     * This must be set before onViewCreated first reads viewModel; the factory producer throws
     * otherwise.
     */
    public ViewModelFactory viewModelFactory;

    /**
     * onViewCreated uses it to set up the toolbar and throws if it is still unset.
     */
    public DeepLinkNavigator navigation;

    public AnalyticsLogger logger;

    /**
     * It is handed to TopicsAdapter, and its unset check reports the name appSharedPreferences.
     */
    public ContextHelper sharedPreferences;

    /**
     * onCreateView assigns it, and onViewCreated reads it four times, asserting non-null each
     * time.
     */
    public FragmentFeedBinding binding;

    /**
     * On the first getValue it parses the bundle that ArgumentsProvider returns, which throws when
     * the fragment has no arguments.
     */
    public final NavArgsLazy args = new NavArgsLazy<>(
            Reflection.getOrCreateKotlinClass(TopicFeedFragmentArgs.class), new ArgumentsProvider(this));

    /**
     * Nothing is created until the first getValue, which happens in onViewCreated.
     */
    public final Lazy viewModel;

    /**
     * Building the lazy reads no injected field, so construction can happen before injection. The
     * factory, store and extras are resolved only on the first viewModel.getValue().
     */
    public TopicFeedFragment() {
        // Supplies the injected factory, filled with this fragment's navigation arguments.
        final class ViewModelFactoryProducer extends Lambda implements Function0 {
            public ViewModelFactoryProducer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                TopicFeedFragment fragment = TopicFeedFragment.this;
                ViewModelFactory factory = fragment.viewModelFactory;
                // This throws UninitializedPropertyAccessException if viewModel is read before the
                // factory was assigned.
                if (factory == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
                    throw null;
                }
                // The args are parsed once and cached by NavArgsLazy. The factory only builds a
                // view model when the store holds none of this class, so these args matter only
                // for that first creation.
                factory.args = (TopicFeedFragmentArgs) fragment.args.getValue();
                return factory;
            }
        }
        ViewModelFactoryProducer factoryProducer = new ViewModelFactoryProducer();
        FragmentProvider fragmentProvider = new FragmentProvider(this);
        // NONE mode does no locking. The same lazy is given to the store and extras providers so
        // that both resolve one owner, this fragment.
        Lazy lazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new StoreOwnerProvider(fragmentProvider));
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(TopicFeedViewModel.class),
                new ViewModelStoreProvider(lazy), new CreationExtrasProvider(lazy), factoryProducer);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        DeepLinkNavigator deepLinkNavigator =
            this.navigation;
        if (deepLinkNavigator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navigation");
            throw null;
        }
        // This is non-null because onCreateView ran before this callback and assigned it.
        FragmentFeedBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        Toolbar toolbar = binding.toolbar;
        Intrinsics.checkNotNullExpressionValue(toolbar,
                "binding.toolbar");
        deepLinkNavigator.setUpToolbar(
                toolbar);
        // Observing with the view lifecycle owner removes FeedStateObserver when the view is
        // destroyed, and a recreated view registers a new one.
        LiveData feedStateLiveData =
            (LiveData) ((TopicFeedViewModel)
                viewModel.getValue()).topicArticles.getValue();
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        FeedStateObserver feedStateObserver =
            new FeedStateObserver(this, 0);
        feedStateLiveData.observe(
                viewLifecycleOwner, feedStateObserver);
        LifecycleOwner adapterLifecycleOwner = getViewLifecycleOwner();
        ContextHelper contextHelper =
            this.sharedPreferences;
        if (contextHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appSharedPreferences");
            throw null;
        }
        // The logger is checked here because the adapter needs it, and it is checked again before
        // the screen-view event.
        AnalyticsLogger analyticsLogger = this.logger;
        if (analyticsLogger == null) {
            Intrinsics.throwUninitializedPropertyAccessException("logger");
            throw null;
        }
        final ArticleOpenListener articleOpenListener =
            new ArticleOpenListener(this);
        // The adapter gets the view lifecycle owner, the preferences helper, the logger and an
        // ArticleOpenListener holding this fragment.
        final TopicsAdapter adapter =
            new TopicsAdapter(adapterLifecycleOwner,
                contextHelper, analyticsLogger, null, articleOpenListener);
        FragmentFeedBinding binding2 = this.binding;
        Intrinsics.checkNotNull(binding2);
        RecyclerView topicArticlesRecyclerView =
            binding2.recyclerView;
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(requireContext());
        topicArticlesRecyclerView.setLayoutManager(
                layoutManager);

        FragmentFeedBinding binding3 = this.binding;
        Intrinsics.checkNotNull(binding3);
        // The adapter is attached before the article observer below is registered, so updates
        // reach an adapter already in the list.
        binding3.recyclerView.setAdapter(adapter);
        LiveData viewModelRecyclerViewLiveData =
            (LiveData) ((TopicFeedViewModel)
                    viewModel.getValue()).topicArticleResponse.getValue();
        LifecycleOwner viewLifecycleOwner2 = getViewLifecycleOwner();
        // Each article response update goes to the adapter through this observer, which also holds
        // this fragment; the view lifecycle ends it along with the view.
        TopicFeedArticlesObserver
            topicFeedArticlesObserver =
            new TopicFeedArticlesObserver(
                adapter, this);
        viewModelRecyclerViewLiveData.observe(
                viewLifecycleOwner2, topicFeedArticlesObserver);
        FragmentFeedBinding binding4 = this.binding;
        Intrinsics.checkNotNull(binding4);
        RecyclerView topicArticlesRecyclerView2 = binding4.recyclerView;
        // Scroll events go to a listener that holds this fragment.
        TopicFeedScrollListener topicFeedScrollListener = new TopicFeedScrollListener(this);
        topicArticlesRecyclerView2.addOnScrollListener(
                topicFeedScrollListener);
        AnalyticsLogger analyticsLogger2 = this.logger;
        if (analyticsLogger2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("logger");
            throw null;
        }
        // This is logged on every view creation, so a screen whose view was destroyed and rebuilt
        // logs it again.
        analyticsLogger2.logEvent("SYSTEM_TOPIC-PAGE-SCREEN_VIEW", null);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The view is inflated against the container. The binding is kept so onViewCreated can
        // reach the toolbar and recycler view.
        FragmentFeedBinding fragmentFeedBinding =
            FragmentFeedBinding.inflate(
                inflater, container);
        this.binding = fragmentFeedBinding;
        return fragmentFeedBinding.root;
    }
}
