/*
 * Holds one news article as an immutable value and builds it from an API model through
 * ArticleMapper.fromApiModel. The mapper copies the API fields and picks the article's color: a
 * random, mostly transparent color when there is no image, white when there is one. If anything
 * fails during mapping, it logs the error and returns null instead of throwing. equals, hashCode
 * and toString all cover the same eleven fields, so articles work as set members and map keys and
 * print readably.
 */
package app.articles;

import android.graphics.Color;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import app.api.topics.ArticleApiModel;
import kotlin.random.Random;

public final class Article {
    /**
     * An identifier for the article.
     */
    public final String id;

    /**
     * Title (headline) of the article.
     */
    public final String title;

    /**
     * The timestamp of the article.
     */
    public final long timestamp;

    /**
     * The article's source.
     */
    public final String source;

    /**
     * The publication of the article.
     */
    public final String publication;

    /**
     * The article's image URL, may be null.
     */
    public final String imageUrl;

    /**
     * The color associated with the article; a semi-transparent placeholder color
     * when the article has no image.
     */
    public final int color;

    /**
     * The article URL
     */
    public final String articleUrl;

    /**
     * Whether the article is a premium article
     */
    public final boolean premium;

    /**
     * The number of topics associated with the article.
     */
    public final int numberOfTopics;

    /**
     * Id of the subscription topic selected for the article.
     */
    public final String topicId;

    // Object methods

    public Article(String id, String title, long timestamp,
                   String source, String publication,
                   String imageUrl, int color, String articleUrl,
                   boolean premium, int numberOfTopics, String topicId) {
        // These six reference fields are checked and throw on null; imageUrl is the only String
        // left nullable, which is why equals and hashCode guard it alone.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(publication, "publication");
        Intrinsics.checkNotNullParameter(articleUrl, "articleUrl");
        Intrinsics.checkNotNullParameter(topicId, "topicId");
        this.id = id;
        this.title = title;
        this.timestamp = timestamp;
        this.source = source;
        this.publication = publication;
        this.imageUrl = imageUrl;
        this.color = color;
        this.articleUrl = articleUrl;
        this.premium = premium;
        this.numberOfTopics = numberOfTopics;
        this.topicId = topicId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Article)) return false;

        Article article = (Article) o;
        //@formatter:off
        if (!id.equals(article.id)) return false;
        if (!title.equals(article.title)) return false;
        if (timestamp != article.timestamp) return false;
        if (!source.equals(article.source)) return false;
        if (!publication.equals(article.publication)) return false;
        // imageUrl may be null, so two nulls count as equal and a null never equals a non-null
        // URL.
        if (imageUrl != null ? !imageUrl.equals(article.imageUrl) : article.imageUrl != null)
            return false;
        if (color != article.color) return false;
        if (!articleUrl.equals(article.articleUrl)) return false;
        if (premium != article.premium) return false;
        if (numberOfTopics != article.numberOfTopics) return false;
        if (!topicId.equals(article.topicId)) return false;
        //@formatter:on
        return true;
    }

    @Override
    public int hashCode() {
        int result = id.hashCode();
        result = 31 * result + title.hashCode();
        // Folds the 64-bit timestamp into 32 bits by XOR-ing its high and low halves, the same
        // value Long.hashCode gives; every field equals compares is mixed in with the usual 31
        // multiplier, so equal articles always share a hash.
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        result = 31 * result + source.hashCode();
        result = 31 * result + publication.hashCode();
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + color;
        result = 31 * result + articleUrl.hashCode();
        result = 31 * result + (premium ? 1 : 0);
        result = 31 * result + numberOfTopics;
        result = 31 * result + topicId.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order as Article(id=..., ...); a null imageUrl prints
        // as null.
        final StringBuilder sb = new StringBuilder("Article(");
        sb.append("id=").append(id);
        sb.append(", title=").append(title);
        sb.append(", timestamp=").append(timestamp);
        sb.append(", source=").append(source);
        sb.append(", publication=").append(publication);
        sb.append(", imageUrl=").append(imageUrl);
        sb.append(", color=").append(color);
        sb.append(", articleUrl=").append(articleUrl);
        sb.append(", premium=").append(premium);
        sb.append(", numberOfTopics=").append(numberOfTopics);
        sb.append(", topicId=").append(topicId);
        sb.append(')');
        return sb.toString();
    }

    public static final class ArticleMapper {
        /**
         * Transforms the given API article to a database article.
         *
         * @param articleApiModel
         *         Article supplied from the API
         * @return the article, or null if the transformation failed
         */
        public static Article fromApiModel(ArticleApiModel articleApiModel) {
            Intrinsics.checkNotNullParameter(articleApiModel, "articleApiModel");
            Article article = null;

            // Any exception raised while reading the API model or by the Article constructor's
            // null checks, for example at the getId call on a null selected topic, is logged and
            // swallowed, leaving article null as the return value.
            try {
                String id = articleApiModel.getArticleId();
                String title = articleApiModel.getTitle();
                long timestamp = articleApiModel.getTimestamp();
                String source = articleApiModel.getSource();
                String publication = articleApiModel.getPublication();

                String imageUrl = articleApiModel.getImageUrl();

                int color;
                String imageUrlForColor = articleApiModel.getImageUrl();
                // A null or empty URL counts as no image; an empty string is still stored as
                // imageUrl unchanged.
                if (imageUrlForColor == null || imageUrlForColor.length() == 0) {
                    // Picks a random semi-transparent color for an article without an image.
                    Random random = Random.Default;
                    // Alpha 51 of 255 is about 20% opacity and each channel is 0 to 255; for
                    // example channels 200, 10 and 90 give 0x33C80A5A.
                    color = Color.argb(51, random.nextInt(256), random.nextInt(256), random.nextInt(256));
                } else {
                    // white when an image is present
                    color = Color.WHITE;
                }

                String articleUrl = articleApiModel.getArticleUrl();
                boolean premium = articleApiModel.getPremium();
                int numberOfTopics = articleApiModel.getNumberOfTopics();
                String topicId = articleApiModel.getSelectedSubscriptionTopic().getId();
                article = new Article(id, title, timestamp, source, publication, imageUrl,
                        color, articleUrl, premium, numberOfTopics, topicId);
            } catch (Exception e) {
                Log.e("Transform article", "There is an error in transforming article object", e);
            }
            return article;
        }
    }

    /**
     * fromApiModel is static, so it can be called through the class as well as through this
     * instance.
     */
    public static final ArticleMapper Companion = new ArticleMapper();
}
