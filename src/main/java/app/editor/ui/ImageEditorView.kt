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

    fun getBitmapSource(): FilteredImage
}
