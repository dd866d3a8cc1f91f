package app.injection;

import androidx.lifecycle.i0_2;

import app.config.SiteUrls;
import app.factory2.AuthUrlBuilder;
import app.logging.AnalyticsLogger;
import app.news.LoginRepository;
import app.news.TopicRepository;

import ja.Intrinsics;

/**
 * Holds its six collaborators as public final fields, each fixed for the life of the instance. It
 * keeps no other state.
 */
public final class TopicViewModel extends i0_2 {
    public final TopicRepository topicRepository;

    public final LoginRepository loginRepository;

    public final AuthUrlBuilder oAuthUtils;

    public final SiteUrls uriUtils;

    public final NavigationController navigationController;

    public final AnalyticsLogger logger;

    /**
     * Each argument goes to Intrinsics.f with its own parameter name before any field is set, so
     * keep those strings in step with the parameter names.
     */
    public TopicViewModel(TopicRepository topicRepository, LoginRepository loginRepository,
                          AuthUrlBuilder oAuthUtils, SiteUrls uriUtils,
                          NavigationController navigationController, AnalyticsLogger logger) {
        super();
        Intrinsics.f(topicRepository, "topicRepository");
        Intrinsics.f(loginRepository, "loginRepository");
        Intrinsics.f(oAuthUtils, "oAuthUtils");
        Intrinsics.f(uriUtils, "uriUtils");
        Intrinsics.f(navigationController, "navigationController");
        Intrinsics.f(logger, "logger");
        this.topicRepository = topicRepository;
        this.loginRepository = loginRepository;
        this.oAuthUtils = oAuthUtils;
        this.uriUtils = uriUtils;
        this.navigationController = navigationController;
        this.logger = logger;
    }

}
