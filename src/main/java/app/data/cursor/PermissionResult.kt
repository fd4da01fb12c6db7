/*
 * Three possible permission request outcomes; DENIED_BY_USER is kept distinct from DENIED.
 */
package app.data.cursor

enum class PermissionResult {
    GRANTED, DENIED, DENIED_BY_USER;
}
