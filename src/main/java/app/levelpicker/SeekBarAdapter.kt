/*
 * Lets seek-bar listeners implement only onProgressChanged by giving both touch callbacks empty
 * bodies.
 */
package app.levelpicker

import android.widget.SeekBar

internal abstract class SeekBarAdapter : SeekBar.OnSeekBarChangeListener {
    override fun onStopTrackingTouch(bar: SeekBar) {
    }

    override fun onStartTrackingTouch(bar: SeekBar) {
    }
}
