/*
 * Builds the feed screen: the view model supplies followed topics and articles as observable data,
 * and observers push each into its adapter, with the topics adapter handed to the articles
 * adapter. The view binding lives from onCreateView to onDestroyView and is cleared after. The
 * lateinit fields must be set before onViewCreated runs, or reading them throws.
 */
package no.pririno.newsapp.topicsfeed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.injection2.InjectingFragment
import app.logging.AnalyticsLogger
import app.navigation.DeepLinkNavigator
import app.preferences.ContextHelper
import app.topics.ArticleClickListener
import app.topics.ArticlesLoadingObserver
import app.topics.MyFeedViewModel
import app.topics.RetryClickListener
import app.topics.TopicClickListener
import app.topics.TopicsListObserver
import app.topics.ui.TopicListAdapter
import app.topics.ui.TopicsAdapter
import feedbinding.FragmentFeedBinding
import viewmodel.ViewModelFactory

/**
 * The feed tab: the followed topics as a strip (its first entry opens the topic settings) above
 * their articles, with the intro card or the empty state between them.
 */
class MyFeedFragment : InjectingFragment() {
    lateinit var viewModelFactory: ViewModelFactory<MyFeedViewModel>
    lateinit var navigation: DeepLinkNavigator
    lateinit var logger: AnalyticsLogger
    lateinit var sharedPreferences: ContextHelper

    @JvmField
    var binding: FragmentFeedBinding? = null

    /**
     * Created lazily on first access through the injected factory, so the factory must be set by
     * then.
     */
    val viewModel: MyFeedViewModel by viewModels { viewModelFactory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentFeedBinding.inflate(inflater, container).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Non-null here, since onCreateView has just set it.
        val binding = binding!!
        navigation.setUpToolbar(binding.toolbar)
        val topicsAdapter = TopicListAdapter(RetryClickListener(this), TopicClickListener(this))
        val articlesAdapter =
            TopicsAdapter(viewLifecycleOwner, sharedPreferences, logger, topicsAdapter, ArticleClickListener(this))
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = articlesAdapter
        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and do
        // not touch the cleared binding.
        viewModel.followedTopics.observe(viewLifecycleOwner, TopicsListObserver(topicsAdapter)::invoke)
        viewModel.articles.observe(viewLifecycleOwner, ArticlesLoadingObserver(articlesAdapter, this)::invoke)
        // Starts the article load each time the view is created.
        viewModel.fetchArticles()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment holds no views after they are destroyed.
        binding = null
    }

    companion object {
        @JvmField
        val initialPosition = 0
    }
}
