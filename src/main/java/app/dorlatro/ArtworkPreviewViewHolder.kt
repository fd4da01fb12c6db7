/*
 * Binds an Artwork to a list row by loading its uri through Glide as a BitmapDrawable into a
 * preview ImageView tinted white. When the row has no bound item, it cancels any Glide load on the
 * target and blanks the image.
 */
package app.dorlatro

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import app.layers.Artwork
import app.image.ImageViewDrawableTarget
import app.recycler.BaseListAdapter
import com.bumptech.glide.Glide

@SuppressLint("CheckResult")
internal class ArtworkPreviewViewHolder(inflater: LayoutInflater, parent: ViewGroup?)
  : BaseListAdapter.ItemHolder<Artwork>(inflater, LayoutIds.item_artwork_preview, parent)
  {
  private val previewView = itemView.findViewById<ImageView>(ViewIds.preview)
  private val imageTarget: ImageViewDrawableTarget<BitmapDrawable>
  /**
   * This is built on the first bind and reused for later binds of this holder; NONE mode adds no
   * locking.
   */
  private val imageRequest by lazy(LazyThreadSafetyMode.NONE) { Glide.with(previewView.context).`as`(BitmapDrawable::class.java) }

  init
    {
    // The filter is set once here, so every bitmap loaded later is drawn tinted white.
    previewView.setColorFilter(Color.WHITE)
    imageTarget = ImageViewDrawableTarget(previewView, false)
    }

  override fun onBind()
    {
    // Clearing first cancels a pending load, so a late result cannot overwrite the blanked
    // preview.
    boundItem?.let { imageRequest.load(it.uri).into(imageTarget) } ?: run {
      Glide.with(previewView.context).clear(imageTarget)
      previewView.setImageDrawable(null)
      }
    }
  }
