/*
 * Orders rules by ascending priority, so priority 1 sorts before 5; every element must be a Rule.
 */
package app.rules;

import java.util.Comparator;

public class PriorityComparator implements Comparator {
    @Override
    public int compare(Object r1, Object r2) {
        return ((Rule) r1).getPriority() - ((Rule) r2).getPriority();
    }
}
