/*
 * Declares an empty interface with no members of its own.
 */
package app.imagepicker.grid

interface AlbumItemMarker
