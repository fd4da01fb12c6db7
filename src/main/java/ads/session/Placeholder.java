/*
 * Declares an empty class with no fields or methods.
 */
package ads.session;

public class Placeholder {
}
