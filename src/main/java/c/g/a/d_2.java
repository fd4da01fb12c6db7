/*
 * Passes this final class itself as the superclass's first type argument, adding no members of its
 * own.
 */
package c.g.a;

public final class d_2<TranscodeType> extends p<d_2<TranscodeType>, TranscodeType> {
}
