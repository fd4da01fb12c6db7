/*
 * Lets only false items pass; an item that is not a Boolean throws ClassCastException.
 */
package app.billing.adjust.core

import io.reactivex.functions.Predicate

object NotTruePredicate : Predicate<Any> {

    override fun test(t: Any): Boolean {
        return !(t as Boolean)
    }
}
