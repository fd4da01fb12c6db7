/*
 * Declares an empty marker interface with no members.
 */
package app.elrilin.share

interface ShareImageEvents
