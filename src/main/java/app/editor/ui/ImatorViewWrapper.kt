package app.editor.ui

import app.melvavel.EffectsHost
import com.brivirel.imator.ImatorView

/**
 * Wraps [com.brivirel.imator.ImatorView] as an [EffectsHost].
 */
internal class ImatorViewWrapper(val imatorView: ImatorView) : EffectsHost
