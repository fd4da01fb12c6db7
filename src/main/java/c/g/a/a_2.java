/*
 * Declares an abstract subclass that adds no members, so all behavior comes from its superclass.
 */
package c.g.a;

public abstract class a_2 extends c.g.a.f.a_2 {
}
