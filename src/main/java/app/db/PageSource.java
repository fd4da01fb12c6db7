package app.db;

/**
 * A source of page records (table t1).
 */
public interface PageSource {
}
