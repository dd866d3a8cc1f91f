/*
 * ViewModel that starts sign-in token work in its viewModelScope and hooks topic logging onto the
 * topic repository's LiveData. The coroutine bodies live in VerifyAccessTokenJobKt and
 * HandleAuthorizationJobKt, which receive this ViewModel and so can reach the repositories, URL
 * helpers, navigation controller and logger it holds.
 */
package app.injection;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.config.SiteUrls;
import app.factory2.AuthUrlBuilder;
import app.logging.AnalyticsLogger;
import app.news.LoginRepository;
import app.news.TopicRepository;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

public final class TopicViewModel extends ViewModel {
    public final TopicRepository topicRepository;

    public final LoginRepository loginRepository;

    public final AuthUrlBuilder oAuthUtils;

    public final SiteUrls uriUtils;

    public final NavigationController navigationController;

    public final AnalyticsLogger logger;

    public TopicViewModel(TopicRepository topicRepository, LoginRepository loginRepository,
                          AuthUrlBuilder oAuthUtils, SiteUrls uriUtils,
                          NavigationController navigationController, AnalyticsLogger logger) {
        super();
        Intrinsics.checkNotNullParameter(topicRepository, "topicRepository");
        Intrinsics.checkNotNullParameter(loginRepository, "loginRepository");
        Intrinsics.checkNotNullParameter(oAuthUtils, "oAuthUtils");
        Intrinsics.checkNotNullParameter(uriUtils, "uriUtils");
        Intrinsics.checkNotNullParameter(navigationController, "navigationController");
        Intrinsics.checkNotNullParameter(logger, "logger");
        this.topicRepository = topicRepository;
        this.loginRepository = loginRepository;
        this.oAuthUtils = oAuthUtils;
        this.uriUtils = uriUtils;
        this.navigationController = navigationController;
        this.logger = logger;
    }

    /** Checks the stored sign-in token in the background; one that fails the check is removed. */
    public final void verifyAccessToken(Context context) {
        // Jobs in viewModelScope are cancelled when the ViewModel is cleared, so a check still
        // running then stops.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> VerifyAccessTokenJobKt.verifyAccessToken(this, context, continuation));
    }

    /** Exchanges the sign-in redirect's code, with the verifier of the sign-in that was started, for a token. */
    public final void handleAuthorization(String code, Context context) {
        // oAuthUtils.verifier is read when the coroutine body runs, not when this method is
        // called, so it must still belong to the sign-in that produced code.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> HandleAuthorizationJobKt.handleAuthorization(this, code, oAuthUtils.verifier, null, context, continuation));
    }

    /** Logs the followed topics once, when the app comes to the foreground. */
    public final void addObserver() {
        // observeForever is not bound to a lifecycle: the observer stays until removed, and each
        // call registers another new observer.
        topicRepository.getLiveData().observeForever((androidx.lifecycle.Observer) new OpenedInForegroundObserver(this));
    }

}
