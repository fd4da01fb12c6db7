/*
 * Empty class with no members.
 */
package app.attribution;

public class EmptyHolder {
}
