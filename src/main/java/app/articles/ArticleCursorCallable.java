/*
 * Runs one prepared Room query against the DAO's database and turns every result row into an
 * Article. In a finally block it closes the cursor and releases the statement, so each instance
 * serves a single call. ArticleDao.getArticlesByIds hands it to CoroutinesRoom.execute for that
 * one run.
 */
package app.articles;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;

public final class ArticleCursorCallable implements Callable {
    public final RoomSQLiteQuery statement;
    public final ArticleDao dao;

    @Override
    public final Object call() {
        ArrayList<Article> articles;
        boolean premiumValue;
        int numberOfTopicsTemp;

        Cursor cursor = dao.db.query(this.statement);

        try {
            // Column positions are looked up by name once before the loop; a missing column throws
            // here, and the finally block still closes the cursor and releases the statement.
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

            // Sized to the row count; with no rows the loop is skipped and an empty list is
            // returned.
            ArrayList<Article> result = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // SQL NULL in a text column becomes a Java null rather than an empty string.
                String value = cursor.isNull(id) ? null : cursor.getString(id);

                String value2 = cursor.isNull(title) ? null : cursor.getString(title);
                long timestampValue = cursor.getLong(timestamp);
                String value4 = cursor.isNull(source) ? null : cursor.getString(source);
                String value5 = cursor.isNull(publication) ? null : cursor.getString(publication);
                String value6 = cursor.isNull(imageUrl) ? null : cursor.getString(imageUrl);
                int value7 = cursor.getInt(color);
                String value8 = cursor.isNull(articleUrl) ? null : cursor.getString(articleUrl);

                int premiumTemp = cursor.getInt(premium);

                // premium is stored as an integer; any non-zero value, not only 1, reads as true.
                if (premiumTemp != 0) premiumValue = true;
                else premiumValue = false;

                numberOfTopicsTemp = cursor.getInt(numberOfTopics);
                String value9 = cursor.isNull(topicId) ? null : cursor.getString(topicId);
                Article item = new Article(
                        value, value2, timestampValue, value4, value5, value6, value7, value8,
                        premiumValue, numberOfTopicsTemp, value9
                );

                result.add(item);
            }

            articles = result;

        } finally {
            // Runs even when mapping throws; release hands the statement back to Room's pool, so
            // this callable is not run again.
            cursor.close();
            this.statement.release();
        }

        return articles;
    }


    public ArticleCursorCallable(ArticleDao dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }
}
