/*
 * Maps the rows of a prepared Room query to Article objects for the LiveData returned by
 * ArticleDao.observeArticlesByTopicIds. Unlike ArticleCursorCallable, it closes only the cursor
 * after each call and keeps the statement. The LiveData calls call again with the same bound
 * statement whenever the articles table changes, and the statement is released only in finalize.
 */
package app.articles;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;

public final class ArticleQueryCallable implements Callable {

    public final RoomSQLiteQuery statement;
    public final ArticleDao owner;

    public ArticleQueryCallable(ArticleDao owner, RoomSQLiteQuery statement) {
        this.statement = statement;
        this.owner = owner;
    }

    @Override
    public final Object call() {
        ArrayList<Article> articles;

        // Each call opens a new cursor over the same bound statement.
        Cursor cursor = this.owner.db.query(statement);

        try {
            int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int title = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int timestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int source = CursorUtil.getColumnIndexOrThrow(cursor, "source");
            int publication = CursorUtil.getColumnIndexOrThrow(cursor, "publication");
            int imageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl");
            int color = CursorUtil.getColumnIndexOrThrow(cursor, "color");
            int articleUrl = CursorUtil.getColumnIndexOrThrow(cursor, "articleUrl");
            int premium = CursorUtil.getColumnIndexOrThrow(cursor, "premium");
            int numberOfTopics = CursorUtil.getColumnIndexOrThrow(cursor, "numberOfTopics");
            int topicId = CursorUtil.getColumnIndexOrThrow(cursor, "topicId");

            // With nothing matching, the loop is skipped and an empty list is returned.
            ArrayList<Article> result = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String value = cursor.isNull(id) ? null : cursor.getString(id);
                String value2 = cursor.isNull(title) ? null : cursor.getString(title);
                long timestampValue = cursor.getLong(timestamp);
                String value4 = cursor.isNull(source) ? null : cursor.getString(source);
                String value5 = cursor.isNull(publication) ? null : cursor.getString(publication);
                String value6 = cursor.isNull(imageUrl) ? null : cursor.getString(imageUrl);
                int value7 = cursor.getInt(color);
                String value8 = cursor.isNull(articleUrl) ? null : cursor.getString(articleUrl);

                int premiumTemp = cursor.getInt(premium);
                // Any non-zero stored value counts as premium.
                boolean premiumValue = premiumTemp != 0;

                int numberOfTopicsTemp = cursor.getInt(numberOfTopics);
                String value9 = cursor.isNull(topicId) ? null : cursor.getString(topicId);
                Article item = new Article(
                        value, value2, timestampValue, value4, value5, value6, value7, value8,
                        premiumValue, numberOfTopicsTemp, value9
                        );

                result.add(item);
            }

            articles = result;
        } finally {
            // Closes the cursor even when mapping throws; the statement stays acquired for the
            // next run.
            cursor.close();
        }

        return articles;
    }

    @Override
    public final void finalize() {
        // Runs when the garbage collector reclaims this callable, and only then gives the
        // statement back to Room's pool.
        this.statement.release();
    }

}
