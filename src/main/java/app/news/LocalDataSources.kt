package app.news

import app.articles.Article
import app.articles.Topic
import app.config.Resource
import app.dao.DaoBundle
import app.dao.DaoHolder

/** The followed topics, from the local database. */
suspend fun loadSubscribedTopics(source: DaoBundle): Resource<List<Topic>> =
    Resource.success(source.topicDao.getSubscribed())

/** Every known topic, from the local database. */
suspend fun loadTopicsFromLocal(source: DaoBundle): Resource<List<Topic>> =
    Resource.success(source.topicDao.getAll())

/** The newest stored articles of the given topics. */
suspend fun getArticlesByTopicIds(source: DaoHolder, vararg topicIds: String): Resource<List<Article>> =
    Resource.success(source.dao.getArticlesByTopicIds(arrayOf(*topicIds)))

/** Stores fetched articles; ones already stored take the fetched values. */
suspend fun insertArticles(source: DaoHolder, vararg articles: Article): List<Long> =
    source.dao.insertArticles(arrayOf(*articles))
