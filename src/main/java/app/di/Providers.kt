/*
 * Declares an empty interface with an empty nested Binding interface; neither has members.
 */
package app.di

interface Providers {

    interface Binding
}
