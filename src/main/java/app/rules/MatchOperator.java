/*
 * Lists the operators a rule can name in its configuration, each tied to the symbol that appears
 * there.
 */
package app.rules;

public enum MatchOperator {

    Greater( ">" ),
    GreaterOrEqual( ">=" ),
    Less( "<" ),
    LessOrEqual( "<=" ),

    In( "in" ),
    NotIn( "not-in" ),

    GreaterDiff( ">d" ),
    LessDiff( "<d" ),

    ;

    public String symbol;

    MatchOperator( String label ) {
        this.symbol = label;
    }

    /**
     * The lookup is exact and case-sensitive: ">=" resolves to GreaterOrEqual, while null, "IN" or
     * any unknown symbol gives null.
     */
    public static MatchOperator fromSymbol( String label ) {
        if( null == label ) {
            return null;
        }

        for( MatchOperator operator : MatchOperator.values() ) {
            if( operator.symbol.equals( label ) ) {
                return operator;
            }
        }

        return null;
    }
}
