/*
 * Base for rules that compare one current value with a configured list under a MatchOperator.
 * Subclasses fill values and implement prepare to load the current value. They also implement
 * compare, which returns a negative, zero or positive order against one listed value. matches
 * calls prepare once, then runs compare for each value.
 */
package app.rules;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.spot.model.Placement;

public abstract class OperatorValueRule<VALUE> extends Rule {

    /**
     * Subclasses fill this after the super constructor. Null or empty makes every match fail.
     */
    public List<VALUE> values;

    public MatchOperator operator;

    public OperatorValueRule( JSONObject json, int orderType ) throws JSONException {
        super( json, orderType );

        String operatorString = json.getString( "_773419e7e1142599f1f098c6c11ccfc1" );
        operator = MatchOperator.fromSymbol( operatorString );
    }

    public abstract int compare( VALUE value );

    @Override
    public boolean matches( Placement placement, RuleContext ctx ) {
        if( ( null == values ) || ( values.isEmpty() ) ) {
            return false;
        }

        // Runs before any compare call, so subclasses see fresh state.
        prepare( ctx );

        switch( operator ) {
            case In:
            case NotIn:
                MatchOperator operEqual = operator;

                // For In, the first value that compares equal ends the loop with true. For NotIn,
                // the same hit gives false, and only a full pass without a hit gives true.
                for( VALUE value : values ) {
                    int compared = compare( value );

                    if( compared == 0 ) {
                        return ( operEqual == MatchOperator.In );
                    }
                }

                return ( operEqual == MatchOperator.NotIn );

            case Less:
            case LessOrEqual:
            case GreaterOrEqual:
            case Greater:
                MatchOperator oper = operator;

                // every listed value has to satisfy the comparison
                for( VALUE value : values ) {
                    // With Greater and values [3, 5], a current 6 passes both. A current 4 fails
                    // on 5, since 4 - 5 < 0.
                    int compared = compare( value );

                    switch( oper ) {
                        case Less:
                            if( compared >= 0 ) {
                                return false;
                            }
                            break;

                        case LessOrEqual:
                            if( compared > 0 ) {
                                return false;
                            }
                            break;

                        case GreaterOrEqual:
                            if( compared < 0 ) {
                                return false;
                            }
                            break;

                        case Greater:
                            if( compared <= 0 ) {
                                return false;
                            }
                            break;
                    }
                }

                return true;

            // The diff operators fall through to false here.
            case GreaterDiff:
            case LessDiff:
            default:
                break;
        }

        return false;
    }

    public abstract void prepare( RuleContext ope );
}
