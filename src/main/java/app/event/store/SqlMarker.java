package app.event.store;

public class SqlMarker {
}
