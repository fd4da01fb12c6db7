package app.sessions.trigger;

import a.a.c.a.f_2;
import a.a.c.b.b_2;
import a.a.c.b.e_2;

public class SessionTriggerInsertAdapter extends b_2 {

    public SessionTriggerInsertAdapter(SessionTriggerDaoImpl dao, e_2 database) {
        super(database);
    }

    @Override
    public String c() {
        // REPLACE keyed on tag overwrites the whole existing row, including consumed_count and
        // last_consumed_value, whenever a model with the same tag is saved.
        return "INSERT OR REPLACE INTO `session_trigger_model`(`tag`,`group`,`start_offset`,`interval`,`repeat_count`,`repeat_mode`,`consumed_count`,`last_consumed_value`,`interval_unit`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void a(f_2 statement, Object value) {
        final SessionTriggerModel _item = (SessionTriggerModel)value;
        // tag and group are NOT NULL columns, so a null bound here makes the insert fail with a
        // constraint error.
        if (_item.tag == null) {
            statement.a(1);
        } else {
            statement.a(1, _item.tag);
        }
        if (_item.group == null) {
            statement.a(2);
        } else {
            statement.a(2, _item.group);
        }
        statement.a(3, _item.startOffset);
        statement.a(4, _item.interval);
        statement.a(5, _item.repeatCount);
        statement.a(6, _item.repeatMode);
        statement.a(7, _item.getConsumedCount());
        statement.a(8, _item.lastConsumedValue);
        statement.a(9, _item.intervalUnit);
    }
}
