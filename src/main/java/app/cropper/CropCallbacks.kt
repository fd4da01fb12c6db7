/*
 * A marker interface with no members, so it adds no behaviour to its implementers.
 */
package app.cropper

interface CropCallbacks
