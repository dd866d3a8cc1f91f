package app.articles;

import y2.u_2;

public final class TopicInsertAdapter extends y2.l_2 {
    public TopicInsertAdapter(u_2 database) {
        super(database);
    }

    @Override // y2.l_2
    public final String b() {
        // OR IGNORE leaves an existing conflicting row untouched, so re-inserting a topic never
        // resets isSubscribed or isSilent. Change those through updateSubscribed, updateSilent or
        // TopicUpdateAdapter.
        return "INSERT OR IGNORE INTO `topics` (`id`,`name`,`description`,`source`,`isSubscribed`,`isSilent`) VALUES (?,?,?,?,?,?)";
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
        // Flags are stored as 1 or 0. Readers treat any non-zero value as true.
        statement.N(5, topic.isSubscribed ? 1L : 0L);
        statement.N(6, topic.isSilent ? 1L : 0L);
    }
}
