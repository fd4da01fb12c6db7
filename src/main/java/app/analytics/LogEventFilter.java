/*
 * Single-method predicate deciding whether a SessionEvent is accepted.
 */
package app.analytics;

public interface LogEventFilter
{
    boolean accepts(SessionEvent logEvent);
}
