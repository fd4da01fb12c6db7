/*
 * When the seek bar finishes its setup, installs ColorChangeListener and moves the bar to the
 * fragment's current color.
 */
package app.color.picker

import com.rtugeek.android.colorseekbar.ColorSeekBar

internal class InitDoneListener(
    private val bar: ColorSeekBar,
    val fragment: ColorPickerCustomFragment
) : ColorSeekBar.OnInitDoneListener {
    override fun done() {
        bar.apply {
            setOnColorChangeListener(ColorChangeListener(this@InitDoneListener))
            setColor(fragment.color)
        }
    }
}
