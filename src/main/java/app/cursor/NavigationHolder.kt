/*
 * Keeps the navigator passed to its internal constructor as a read-only property and declares
 * nothing else.
 */
package app.cursor

class NavigationHolder internal constructor(val navigator: h.e.a.b_2) : a.a.a.c.a_2 {
}
