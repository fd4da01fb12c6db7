/*
 * Hosts the ImatorView canvas and one tool panel, and links them to an injected presenter and
 * router. onCreate sets up the views and restores the canvas, then builds the editor component
 * from the intent's uri and changed flag and calls inject(this). Only after that does it install
 * the navigator and add the navigation controller and presenter as lifecycle observers. Menu items
 * and canvas layer events either open a tool fragment in a single container under TAG_TOOL or go
 * to the presenter. The ImageEditorView methods expose the screen's actions: showing the image,
 * progress, the exit dialog, the banner and closing.
 */
package com.brivirel.elrilin.ui.editor

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import com.brivirel.elrilin.ads.BannerController
import app.di.DaggerAppComponent
import app.dialog.fragments.IndeterminateProgressDialogFragment
import app.editor.ui.ExitConfirmationDialogFragment
import app.editor.ui.ImageEditorNavigator
import app.editor.ui.ImageEditorView
import app.editor.ui.ImatorViewSupplier
import app.dorlatro.ArtworkLayerFragment
import app.dorlatro.DorlaTroFragment
import app.layers.Artwork
import app.layers.ArtworkLayer
import app.layers.Layer
import app.layers.LayerEditorFragment
import app.layers.TextLayer
import app.melvavel.EffectsEditorFragment
import app.navigation.AppRouter
import com.brivirel.elrilin.ElriLinApp
import com.brivirel.elrilin.arch.CiceroneNavigationController
import com.brivirel.imator.Font
import com.brivirel.imator.ImatorView
import com.brivirel.write.on.photo.R
import image.filter.FilteredImage
import java.io.File
import typeface.selector.TextLayerFragment

/**
 * The editor: the photo on the canvas with its layers, the tools that change them, save and exit.
 */
class ImageEditorActivity : AppCompatActivity(), ImageEditorView, ExitConfirmationDialogFragment.ExitListener,
    ImatorView.LayerListener, DorlaTroFragment.ArtworkSelectedListener, ArtworkLayerFragment.Listener,
    TextLayerFragment.TextLayerListener {

    /**
     * Intent extra keys and fragment tags; the tags are how later calls find the progress dialog,
     * the exit dialog and the one open tool again.
     */
    companion object factory {
        private const val EXTRA_IMAGE_URI = "imageUri"
        private const val EXTRA_IMAGE_CHANGED = "imageChanged"
        private const val TAG_PROGRESS = "progress"
        private const val TAG_EXIT = "exitConfirmation"
        private const val TAG_TOOL = "tool"

        /**
         * The editor of the image; imageChanged tells that it is a new image made by the cropper.
         */
        fun createIntent(context: Context, imageUri: Uri, imageChanged: Boolean): Intent =
            Intent(context, ImageEditorActivity::class.java)
                .putExtra(EXTRA_IMAGE_URI, imageUri)
                .putExtra(EXTRA_IMAGE_CHANGED, imageChanged)
    }

    /**
     * These are lateinit and assigned nowhere in this class; reading one before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: ImageEditorPresenter
    lateinit var router: AppRouter
    lateinit var navigationController: CiceroneNavigationController
    private lateinit var imatorView: ImatorView
    /**
     * Non-null exactly while a banner is shown; showAds and hideAds check it, so repeated calls do
     * nothing extra.
     */
    private var bannerController: BannerController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_editor)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarView))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        imatorView = findViewById(R.id.imatorView)
        imatorView.setListener(this)
        // an effects panel that comes back with the recreated activity works this canvas again
        (supportFragmentManager.findFragmentByTag(TAG_TOOL) as? EffectsEditorFragment)?.host = ImatorViewSupplier(this)()
        // Runs only on recreation; the canvas gets its saved state back before the presenter is
        // built below.
        savedInstanceState?.let { imatorView.restoreState(it) }

        ((application as ElriLinApp).component as DaggerAppComponent).editorBuilder()
            .activity(this)
            .imageUri(intent.getParcelableExtra(EXTRA_IMAGE_URI))
            .flag(intent.getBooleanExtra(EXTRA_IMAGE_CHANGED, false))
            .build()
            .inject(this)
        navigationController.setCurrentNavigator(ImageEditorNavigator(this))
        lifecycle.addObserver(navigationController)
        lifecycle.addObserver(presenter)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes the canvas state into the bundle that onCreate later hands to restoreState.
        imatorView.saveState(outState)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_image_editor, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> presenter.onUp()
            // Saving needs a snapshot of the canvas; when buildSnapshotFilter gives null, the tap
            // does nothing.
            R.id.menu_save -> if (getBitmapSource() != null) requestSave()
            R.id.menu_help -> presenter.onHelp()
            R.id.image_effects -> showTool(EffectsEditorFragment().also { it.host = ImatorViewSupplier(this)() })
            R.id.artwork_layers -> showTool(DorlaTroFragment())
            // Adds a text layer straight to the canvas instead of opening a tool.
            R.id.text_layers -> addTextLayer()
            else -> return super.onOptionsItemSelected(item)
        }
        // Every handled item reports true; unknown ids return the superclass's answer from the
        // else branch.
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The router sees the result first; only results it reports as unhandled reach the
        // superclass.
        if (!router.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Back closes the open tool first, then leaves the editor through the presenter.
     */
    override fun onBackPressed() {
        val tool = supportFragmentManager.findFragmentByTag(TAG_TOOL)
        if (tool != null) {
            supportFragmentManager.beginTransaction().remove(tool).commit()
        } else {
            presenter.onBack()
        }
    }

    /**
     * replace keeps at most one tool in the container, and TAG_TOOL is what onBackPressed and
     * onLayerSelected look up. Layer editors pass clearSelection = false so the layer they edit
     * stays selected; other tools clear the selection first.
     */
    private fun showTool(fragment: android.support.v4.app.Fragment, clearSelection: Boolean = true) {
        if (clearSelection) imatorView.clearSelection()
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container_effects, fragment, TAG_TOOL)
            .commit()
    }

    /** Leaves the editor (the navigator's Back). */
    fun exitEditor() {
        finish()
    }

    // ImageEditorView

    override fun requestSave() {
        presenter.sendUsageEvents()
    }

    override fun showImage(uri: Uri) {
        imatorView.setImageUri(uri)
    }

    override fun hasUnsavedChanges(): Boolean = !presenter.saved

    override fun closeScreen() {
        finish()
    }

    override fun showProgress() {
        // Checked by tag, so a second showProgress while the dialog is attached does not add
        // another one.
        if (supportFragmentManager.findFragmentByTag(TAG_PROGRESS) == null) {
            IndeterminateProgressDialogFragment().show(supportFragmentManager, TAG_PROGRESS)
        }
    }

    /**
     * Dismissing with state loss allowed also works after onSaveInstanceState; when no dialog is
     * found, nothing happens.
     */
    override fun hideProgress() {
        (supportFragmentManager.findFragmentByTag(TAG_PROGRESS) as? IndeterminateProgressDialogFragment)
            ?.dismissAllowingStateLoss()
    }

    override fun showExitDialog(from: ExitConfirmationDialogFragment.ExitAction) {
        ExitConfirmationDialogFragment.newInstance(from).show(supportFragmentManager, TAG_EXIT)
    }

    override fun getBitmapSource(): FilteredImage? = imatorView.buildSnapshotFilter()

    /** The editor works on a copy in the app's temporary folder, which it deletes when it closes (not on recreation). */
    override fun isTemporaryImage(): Boolean {
        if (!isFinishing) return false
        // A uri path ending in files/temp/a.jpg matches, while files/temp/x/a.jpg does not,
        // because only the direct parent is compared. A uri without a path gives false.
        val path = intent.getParcelableExtra<Uri>(EXTRA_IMAGE_URI)?.path ?: return false
        return File(path).parentFile == File(filesDir, "temp")
    }

    override fun clearSelection() {
        imatorView.clearSelection()
    }

    override fun showAds() {
        // The first call shows the container and makes a controller that follows the activity
        // lifecycle; later calls change nothing until hideAds clears it.
        if (bannerController == null) {
            val container = findViewById<FrameLayout>(R.id.adBannerContainerView)
            container.visibility = View.VISIBLE
            bannerController = BannerController(container).also { lifecycle.addObserver(it) }
        }
    }

    override fun hideAds() {
        bannerController?.let {
            // The controller stops observing before it is destroyed, and the container is hidden.
            // bannerController is set to null either way, so a later showAds builds a new one.
            lifecycle.removeObserver(it)
            it.destroy()
            findViewById<FrameLayout>(R.id.adBannerContainerView).visibility = View.GONE
        }
        bannerController = null
    }

    // ExitConfirmationDialogFragment.ExitListener

    override fun onExitAction(action: ExitConfirmationDialogFragment.ExitAction) {
        presenter.performExit(action)
    }

    // ImatorView.LayerListener

    override fun onLayerRemoved(layer: Layer) {
        // Removal is reported to the presenter as a deselection of that layer.
        presenter.onLayerDeselected(layer)
    }

    override fun onLayerSelected(layer: Layer?) {
        // The presenter hears only about an actual layer; null means the selection was cleared.
        if (layer != null) presenter.onLayerClick(layer)
        // A selected layer opens its editor; deselecting closes it.
        when (layer) {
            is ArtworkLayer -> showTool(ArtworkLayerFragment().also { it.layer = layer }, false)
            is TextLayer -> showTool(TextLayerFragment().also { it.layer = layer }, false)
            // On deselection only a LayerEditorFragment is removed, so any other tool under
            // TAG_TOOL stays open; a selected layer of a type other than the two above opens
            // nothing.
            null -> supportFragmentManager.findFragmentByTag(TAG_TOOL)?.takeIf { it is LayerEditorFragment<*> }
                ?.let { supportFragmentManager.beginTransaction().remove(it).commit() }
        }
    }

    // The artwork and text tools

    private fun addTextLayer() {
        // A new text layer takes its text and font from the style the presenter loads, which
        // onFontChosen updates.
        val style = presenter.loadLastUsedFont()
        imatorView.addLayer(TextLayer(style.text, style.font))
    }

    override fun onArtworkSelected(artwork: Artwork) {
        imatorView.addLayer(ArtworkLayer(artwork))
    }

    override fun onLayerNameSelected(name: String?) {
        // A null name opens the picker without a preset name.
        showTool(if (name != null) DorlaTroFragment.newInstance(name) else DorlaTroFragment())
    }

    override fun onFontChosen(layer: TextLayer, font: Font) {
        // The chosen font is stored for the next addTextLayer.
        presenter.saveLastUsedFont(font)
    }

    override fun onTextLayerClosed() {
        addTextLayer()
    }

    override fun onLayerAdded(layer: Layer) {
    }

    override fun onLayersChanged() {
    }
}
