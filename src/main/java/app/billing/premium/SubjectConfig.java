/*
 * Declares no fields, constructors or methods, so it serves only as a type.
 */
package app.billing.premium;

public class SubjectConfig {
}
