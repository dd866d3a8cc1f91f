/*
 * Checks that mapping an API article keeps its fields and takes the topic id from the nested
 * topic. The colour depends on whether the article has an image.
 */
package app.articles;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.api.topics.ArticleApiModel;
import app.api.topics.TopicApiModel;

@RunWith(RobolectricTestRunner.class)
public class ArticleMapperTest {

    private static ArticleApiModel apiArticle(String imageUrl) {
        return new ArticleApiModel("a1", "Title", 1700000000L, "src", "pub", imageUrl,
                "https://site.test/a1", true, 2, new TopicApiModel("t1", "Topic", null, "src"));
    }

    @Test
    public void anArticleWithAnImageIsWhite() {
        // With an image the colour is plain white, and the topic id "t1" comes from the nested
        // TopicApiModel.
        Article article = Article.ArticleMapper.fromApiModel(apiArticle("https://img.test/1.jpg"));

        assertEquals(new Article("a1", "Title", 1700000000L, "src", "pub", "https://img.test/1.jpg",
                Color.WHITE, "https://site.test/a1", true, 2, "t1"), article);
    }

    @Test
    public void anArticleWithoutAnImageGetsAFaintPlaceholderColour() {
        // Both null and empty URLs count as no image. The URL itself is kept as given, and the
        // colour's alpha is 51 out of 255.
        for (String imageUrl : new String[] {null, ""}) {
            Article article = Article.ArticleMapper.fromApiModel(apiArticle(imageUrl));

            assertEquals(imageUrl, article.imageUrl);
            assertEquals(51, Color.alpha(article.color));
            assertEquals("t1", article.topicId);
        }
    }
}
