package app.core.imaging

import com.brivirel.imator.Font

/**
 * The text and font a new text layer starts with.
 */
data class TextStyle(val text: String, val font: Font)
