package app.articles;

import y2.u_2;

public final class TopicUpdateAdapter extends y2.l_2 {
    public TopicUpdateAdapter(u_2 database) {
        super(database);
    }

    @Override // y2.l_2
    public final String b() {
        // Seven placeholders: six SET values, then the WHERE id. SET id reuses the same id, so the
        // key never changes. A topic whose id is not stored matches no row. OR ABORT stops this
        // statement on a constraint violation and backs out its changes.
        return "UPDATE OR ABORT `topics` SET `id` = ?,`name` = ?,`description` = ?,`source` = ?,`isSubscribed` = ?,`isSilent` = ? WHERE `id` = ?";
    }

    @Override // y2.l_2
    public final void d(d3.f_2 statement, Object obj) {
        Topic topic = (Topic) obj;
        String id = topic.id;
        if (id == null) {
            statement.z(1);
        } else {
            statement.o(1, id);
        }
        String name = topic.name;
        if (name == null) {
            statement.z(2);
        } else {
            statement.o(2, name);
        }
        String description = topic.description;
        if (description == null) {
            statement.z(3);
        } else {
            statement.o(3, description);
        }
        String source = topic.source;
        if (source == null) {
            statement.z(4);
        } else {
            statement.o(4, source);
        }
        statement.N(5, topic.isSubscribed ? 1L : 0L);
        statement.N(6, topic.isSilent ? 1L : 0L);
        // The id is bound again for the WHERE clause.
        String whereId = topic.id;
        if (whereId == null) {
            statement.z(7);
        } else {
            statement.o(7, whereId);
        }
    }
}
