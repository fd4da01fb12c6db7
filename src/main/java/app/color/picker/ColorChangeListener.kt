/*
 * Passes each color the seek bar reports into the custom picker fragment's color field, then calls
 * notifyColorChanged on that fragment.
 */
package app.color.picker

import com.rtugeek.android.colorseekbar.ColorSeekBar

internal class ColorChangeListener(
    private val host: InitDoneListener
) : ColorSeekBar.OnColorChangeListener {
    override fun onColorChangeListener(colorBarPosition: Int, alphaBarPosition: Int, color: Int) {
        with (host.fragment) {
            this.color = color
            notifyColorChanged()
        }
    }
}
