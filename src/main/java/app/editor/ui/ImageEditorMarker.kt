package app.editor.ui

/**
 * Marker interface.
 */
interface ImageEditorMarker
