package app.melvavel

/**
 * Passed as EffectsEditorFragment#host.
 *
 * Cast to ImatorViewWrapper to reach the image view.
 */
interface EffectsHost
