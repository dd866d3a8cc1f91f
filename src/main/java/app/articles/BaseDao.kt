package app.articles

import androidx.lifecycle.LiveData

/**
 * The articles table. ArticleDao holds the SQL; the row mapping and the table are those of [Article].
 */
abstract class BaseDao {
    abstract suspend fun getArticlesByIds(articleIds: Array<String>): List<Article>

    abstract suspend fun getArticlesByTopicIds(topicIds: Array<String>): List<Article>

    abstract suspend fun insertArticles(articles: Array<Article>): List<Long>

    abstract fun insertArticlesBlocking(vararg articles: Article): List<Long>

    abstract suspend fun updateArticles(articles: Array<Article>): Int

    abstract fun observeArticlesByTopicIds(vararg topicIds: String): LiveData<List<Article>>

    companion object {
        /**
         * The body that insertArticles runs inside its transaction: new articles are inserted, and
         * those already stored (-1) are updated to the fetched ones.
         */
        @JvmStatic
        suspend fun insertArticlesInTransaction(dao: BaseDao, articles: Array<Article>): List<Long> =
            dao.insertArticlesBlocking(*articles).also { ids ->
                dao.updateArticles(articles.filterIndexed { i, _ -> ids[i] == -1L }.toTypedArray())
            }
    }
}
