/*
 * Converts a Date to epoch milliseconds and back, passing null through in both directions, so
 * toLong(toDate(x)) returns x.
 */
package app.session.convert;

import java.util.Date;

/**
 * Stores dates as epoch milliseconds.
 */
public class DateConverter {
    public Long toLong(Date date) {
        return date == null ? null : date.getTime();
    }

    public Date toDate(Long value) {
        return value == null ? null : new Date(value);
    }
}
