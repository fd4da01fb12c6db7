/*
 * Carries no fields or methods; AppEventStore's constructor takes one.
 */
package app.event.store;

public class EventDbOptions {
}
