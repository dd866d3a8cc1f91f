/*
 * Shows the topic settings list, backed by a TopicsSettingsViewModel taken lazily from this
 * fragment's own view model store through the Settings* providers. onCreateView inflates the
 * shared feed binding. onViewCreated sets up the toolbar, attaches a TopicSettingsAdapter whose
 * toggle and notification listeners hold this fragment, and feeds it from the view model's
 * settings LiveData. On API 26 and up, onResume rebinds the rows and shows a snackbar when the
 * app's notifications are disabled, and onPause dismisses that snackbar while it is still shown.
 * The injected factory, notification helper, navigator and logger must be set before the view is
 * created.
 */
package no.pririno.newsapp.topicsfeed;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.topics.ui.TopicSettingsAdapter;

import app.injection2.InjectingFragment;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import androidx.core.content.ContextCompat;

import feedbinding.FragmentFeedBinding;

import viewmodel.ViewModelFactory;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import listeners.SnackbarActionListener;

import app.logging.AnalyticsLogger;

import app.navigation.DeepLinkNavigator;

import app.fcm.NotificationHelper;

import kotlin.LazyKt;

import app.topics.NotificationSettingsListener;
import app.topics.TopicToggleListener;
import app.topics.TopicsSettingsObserver;
import app.topics.TopicsSettingsViewModel;

public final class TopicsSettingsFragment extends InjectingFragment {
    /**
     * The static block below assigns it, and DEFAULT_INDEX copies it; that compiles only because
     * the block comes first, so both are 0.
     */
    public static final int ZERO;

    static {
        ZERO = 0;
    }

    /** The name the observers and listeners read. */
    public static final int DEFAULT_INDEX = ZERO;

    /**
     * The factory producer returns it as is, and unlike the feed fragment it sets no arguments on
     * it.
     */
    public ViewModelFactory<TopicsSettingsViewModel> viewModelFactory;

    /**
     * Code reads it through getNotificationUtil, which throws if it is unset. onViewCreated also
     * hands it to the adapter.
     */
    public NotificationHelper notificationUtil;

    public DeepLinkNavigator navigation;

    public AnalyticsLogger logger;

    /**
     * Holds the last snackbar shown by onResume. It is null until notifications were once found
     * disabled, and it keeps its value after dismissal, so onPause checks isShown and not just
     * null.
     */
    public Snackbar snackbar;

    /**
     * onCreateView assigns it; onViewCreated and onResume assert that it is non-null before use.
     */
    public FragmentFeedBinding binding;

    public final Lazy viewModel;

    /**
     * Nothing here reads an injected field. The factory, store and extras are resolved only on the
     * first viewModel.getValue() in onViewCreated.
     */
    public TopicsSettingsFragment() {
        // Supplies the injected view model factory.
        final class ViewModelFactoryProducer extends Lambda implements Function0 {
            public ViewModelFactoryProducer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                ViewModelFactory<TopicsSettingsViewModel> factory = TopicsSettingsFragment.this.viewModelFactory;
                if (factory == null) {
                    // This throws UninitializedPropertyAccessException if viewModel is read before
                    // the factory was assigned.
                    Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
                    throw null;
                }
                return factory;
            }
        }
        ViewModelFactoryProducer factoryProducer = new ViewModelFactoryProducer();
        SettingsFragmentProvider fragmentProvider = new SettingsFragmentProvider(this);
        // NONE mode does no locking. The store and extras providers share this lazy so both
        // resolve the same owner, this fragment.
        Lazy lazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new SettingsStoreOwnerProvider(fragmentProvider));
        this.viewModel =
                FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(TopicsSettingsViewModel.class),
                new SettingsViewModelStoreProvider(lazy), new SettingsCreationExtrasProvider(lazy), factoryProducer);
    }

    @Override
    public final void onResume() {
        super.onResume();
        FragmentFeedBinding fragmentFeedBinding =
                this.binding;
        // onCreateView ran before any resume, so the binding is set here.
        Intrinsics.checkNotNull(fragmentFeedBinding);
        RecyclerView.Adapter<?> adapter = fragmentFeedBinding.recyclerView.getAdapter();
        if (adapter != null) {
            // This rebinds every row, so rows that read the notification state through the helper
            // show its current value when the fragment resumes.
            adapter.notifyDataSetChanged();
        }
        // Point the user to the settings while notifications are turned off.
        if (Build.VERSION.SDK_INT
                >= 26 &&
                !getNotificationUtil().notificationManager.areNotificationsEnabled()) {
            // getView is non-null here because the view is created before the fragment resumes.
            View view = getView();
            Intrinsics.checkNotNull(view);
            // Duration -2 is Snackbar's indefinite length, so the bar stays until it is dismissed.
            Snackbar snackbar =
                Snackbar.make(view, view.getResources().getText(no.bondebladet.emagasin.R.string.snakbar_notifications_disabled_message), -2);
            snackbar.setAction(no.bondebladet.emagasin.R.string.snakbar_notifications_disabled_action, new SnackbarActionListener(this));
            Context context = getContext();
            Intrinsics.checkNotNull(
                    context);
            int color =
                ContextCompat.getColor(context, android.R.color.holo_green_dark);
            // The action button is reached through the snackbar view's first child, which must be
            // a SnackbarContentLayout, or the cast fails.
            Button actionView =
                ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0))
                    .getActionView();

            actionView.setTextColor(color);
            // It is stored before show so onPause can dismiss this instance; a later onResume
            // replaces it.
            this.snackbar = snackbar;
            snackbar.show();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        BaseTransientBottomBar baseTransientBottomBar =
                this.snackbar;
        // This stays false when no snackbar was ever made, and onPause then only calls super.
        boolean shown = false;
        if (baseTransientBottomBar != null) {
            synchronized (baseTransientBottomBar) {
                boolean current =
                    baseTransientBottomBar.isShown();
                shown = current;
            }
        }
        // Dismiss the snackbar if it is still shown.
        if (shown) {
            BaseTransientBottomBar baseTransientBottomBar2 =
                    this.snackbar;
            if (baseTransientBottomBar2 != null) {
                // Dismissing on pause means each onResume decides again whether a new snackbar is
                // needed.
                baseTransientBottomBar2.dismiss();
            }
        }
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
        FragmentFeedBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        Toolbar toolbar = binding.toolbar;
        Intrinsics.checkNotNullExpressionValue(toolbar,
                "binding.toolbar");
        deepLinkNavigator.setUpToolbar(
                toolbar);
        TopicToggleListener topicToggleListener =
            new TopicToggleListener(this);
        NotificationSettingsListener notificationSettingsListener =
            new NotificationSettingsListener(this);
        // Both listeners hold this fragment, so row toggles and notification actions are handled
        // against it.
        TopicSettingsAdapter topicSettingsAdapter =
            new TopicSettingsAdapter(topicToggleListener,
                notificationSettingsListener);
        // the rows read the notification state through it
        topicSettingsAdapter.notificationUtil = getNotificationUtil();
        FragmentFeedBinding binding2 = this.binding;
        Intrinsics.checkNotNull(binding2);
        RecyclerView topicSettingsRecyclerView =
            binding2.recyclerView;
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(requireContext());
        topicSettingsRecyclerView.setLayoutManager(
                layoutManager);
        FragmentFeedBinding binding3 =
                this.binding;
        Intrinsics.checkNotNull(binding3);
        // The adapter is attached before the settings observer is registered, so updates reach an
        // adapter already in the list.
        binding3.recyclerView.setAdapter(topicSettingsAdapter);
        LiveData
            viewModelRecyclerViewLiveData =
            (LiveData) ((TopicsSettingsViewModel)
                    this.viewModel.getValue()).topicsSettingsResponse.getValue();
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        // Each settings update goes to the adapter through this observer. It is bound to the view
        // lifecycle and stops with the view.
        TopicsSettingsObserver topicsSettingsObserver =
            new TopicsSettingsObserver(topicSettingsAdapter,
                this);
        viewModelRecyclerViewLiveData.observe(
                viewLifecycleOwner, topicsSettingsObserver);
        AnalyticsLogger analyticsLogger = this.logger;
        if (analyticsLogger == null) {
            Intrinsics.throwUninitializedPropertyAccessException("logger");
            throw null;
        }
        // This is logged on each view creation, including when the view is rebuilt after being
        // destroyed.
        analyticsLogger.logEvent(
                "SYSTEM_SUBSCRIPTION-CENTER-SCREEN_VIEW", null);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
                             Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // The same FragmentFeedBinding as the feed screen; this fragment uses its toolbar and
        // recyclerView.
        FragmentFeedBinding fragmentFeedBinding =
            FragmentFeedBinding.inflate(
                layoutInflater, viewGroup);
        this.binding = fragmentFeedBinding;
        return fragmentFeedBinding.root;
    }

    /**
     * Returns the injected helper or throws UninitializedPropertyAccessException. onResume and
     * onViewCreated both go through it.
     */
    public final NotificationHelper getNotificationUtil() {
        NotificationHelper notificationHelper = this.notificationUtil;
        if (notificationHelper != null) {
            return notificationHelper;
        }
        Intrinsics.throwUninitializedPropertyAccessException("notificationUtil");
        throw null;
    }
}
