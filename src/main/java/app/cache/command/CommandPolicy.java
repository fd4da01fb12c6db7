package app.cache.command;

/**
 * Whether a command may run now.
 */
public interface CommandPolicy {
    boolean matches();
}
