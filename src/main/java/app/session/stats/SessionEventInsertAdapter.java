package app.session.stats;

import a.a.c.a.f_2;
import a.a.c.b.b_2;
import a.a.c.b.e_2;

public class SessionEventInsertAdapter extends b_2 {
    public final SessionStatsDaoImpl dao;

    public SessionEventInsertAdapter(SessionStatsDaoImpl dao, e_2 database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String c() {
        // nullif turns an id of 0 into NULL, so SQLite assigns the next AUTOINCREMENT _id. Any
        // nonzero id is inserted as given, and a duplicate aborts the insert.
        return "INSERT OR ABORT INTO `session_stats`(`_id`,`event_date`,`session_event`) VALUES (nullif(?, 0),?,?)";
    }

    @Override
    public void a(f_2 statement, Object value) {
        SessionEvent _item = (SessionEvent)value;
        statement.a(1, (long)_item.id);
        final Long _tmp = this.dao.converter.toLong(_item.date);
        if (_tmp == null) {
            statement.a(2);
        } else {
            statement.a(2, _tmp.longValue());
        }
        statement.a(3, (long)_item.eventType);
    }
}
