/*
 * Empty class with no members.
 */
package app.config2;

public class EmptyMarker {
}
