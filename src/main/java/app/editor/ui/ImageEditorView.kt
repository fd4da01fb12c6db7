package app.editor.ui

import android.net.Uri
import app.ads.PremiumAdListener
import app.startup.HelpView
import image.filter.FilteredImage

interface ImageEditorView : PremiumAdListener, HelpView {

    fun requestSave()

    fun showImage(uri: Uri)

    fun hasUnsavedChanges(): Boolean

    fun closeScreen()

    fun showProgress()

    /**
     * The action passed here is what the dialog reports back when confirmed.
     */
    fun showExitDialog(from: ExitConfirmationDialogFragment.ExitAction)

    /** The photo with its filters and layers, null until the image has loaded. */
    fun getBitmapSource(): FilteredImage?

    /** Whether the image is the editor's own temporary copy, deleted when the editor closes. */
    fun isTemporaryImage(): Boolean

    fun clearSelection()

    fun hideProgress()
}
