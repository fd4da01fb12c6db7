/*
 * On confirm, adds the edited layer's color to the recent colors unless it is a preset, refreshes
 * the presets list if one is shown, and discards a saved layer state. Then it closes the level
 * fragment. The parent's listener must be a LayerEditorFragment.
 */
package app.color.picker

import a.a.b.AppHelpers
import android.support.v7.util.DiffUtil
import android.view.View
import app.layers.LayerEditorFragment
import util.fragment.ext.closeLevelFragment

class SetColorClickListener(
    private val fragment: ColorPickerFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The cast throws for any other listener type, and a null listener skips everything,
        // including closing.
        fragment.listener?.let { it as LayerEditorFragment<*> }
            ?.run {
                val context = checkNotNull(this.context)

                layer?.let { layer ->
                    val color = layer.color

                    // Colors found in AppHelpers.presetColors(context) skip the recent-colors update entirely.
                    if (color !in AppHelpers.presetColors(context)) {
                        // Moves the color to the front and drops its earlier copy, so lastColors
                        // [A, B, C] with B confirmed gives [B, A, C].
                        val colorSuffix = RecentColors.lastColors.toMutableList()
                            .apply { remove(color) }
                            .also { it.add(0, color) }

                        // Only the five most recent colors are stored
                        val currentSelection = colorSuffix.take(5)
                            .joinToString(",")

                        // Stored as one comma-joined string under "lastColors".
                        RecentColors.preferences.edit()
                            .putString("lastColors", currentSelection)
                            .apply()

                        (RecentColors.listener as ColorPresetsFragment?)?.let { presets ->
                            presets.adapter?.let { adapter ->
                                val presetsColors = presets.presetColors

                                // Recents equal to a preset are dropped, and presets follow. The
                                // recents are flagged custom, so ColorAdapter gives the last of
                                // them its custom layout.
                                val newList = colorSuffix.take(5).map { ColorItem(it, true) }
                                    .filterNot { recent -> presetsColors.any { it.color == recent.color } } + presetsColors

                                DiffUtil.calculateDiff(ColorDiffCallback(adapter.items, newList))
                                    .dispatchUpdatesTo(adapter)

                                // Reselects the row that matches the presets fragment's color;
                                // with no match, null clears the selection.
                                adapter.selectColor(newList.find { it.color == presets.color })
                            }
                        }
                    }

                    layer.state.run {
                        // Only a saved state is discarded; an unsaved one is left as it is.
                        if (saved) discardState()
                    }
                }

                // Runs even when the layer is null, so confirming always closes the editor.
                childFragmentManager.closeLevelFragment()
            }
    }
}
