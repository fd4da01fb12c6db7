/*
 * Shows one image loaded through Glide and stacks layer views over it, each with its own remove
 * button, while routing touches to gesture handlers and the Back key to focus handling. The
 * brightness, contrast and saturation setters each rebuild one color matrix, and updateColorFilter
 * multiplies the three into the image view's filter. Layers live both in layerManager, whose order
 * the selection code rearranges, and as child views whose LayoutParams carry a LayerKind that
 * onLayout switches on. addLayer, setSelectedLayer and removeLayer keep the manager list, child
 * views, removeLayerViews map and listener callbacks in step, so layers should be changed through
 * them.
 */
package com.brivirel.imator

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Trace
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import android.support.v4.content.ContextCompat
import com.brivirel.write.on.photo.R
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import app.layers.Layer
import app.layers.hitTest
import app.layers.transferFocus
import app.layers.LayerManager
import app.layers.LayerState
import app.layers.StatefulLayer
import imaging.effects.FilterEffect
import imator.gesture.DragTouchHandler
import imator.gesture.GestureHandler
import imator.gesture.RotateTouchHandler
import imator.gesture.ScaleTouchHandler
import imator.gesture.TapTouchHandler
import image.filter.FilteredImage
import app.svg.FilterTransformation
import app.image.SilentDrawableTarget
import java.util.Arrays

/**
 * View Group for images and image layers
 */
class ImatorView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), StatefulLayer {
  /**
   * Picks the onLayout branch for a child; DEFAULT children fall into the else branch and are
   * placed at the padding corner plus margins, like the image.
   */
  enum class LayerKind {
    IMAGE,
    LAYER,
    REMOVE_LAYER,
    FAKE_FOCUS,
    DEFAULT
  }

  /**
   * Every child of this view carries these params, because checkLayoutParams rejects any other
   * kind and the framework then converts them through generateLayoutParams.
   */
  class LayoutParams : FrameLayout.LayoutParams {
    var placed = false
    /**
     * -1 means not yet assigned; onLayout gives a LAYER child the first free slot the first time
     * it lays it out, and any other negative value makes it throw.
     */
    var cascadePosition: Int = -1
    val layerKind: LayerKind

    /**
     * Set for LAYER children and their REMOVE_LAYER buttons; the remove-button branch of onLayout
     * dereferences it with !!.
     */
    val layer: Layer?

    @JvmOverloads
    constructor(width: Int, height: Int, layerKind: LayerKind, layer: Layer? = null) : super(width, height) {
      this.layerKind = layerKind
      this.layer = layer
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
      layerKind = LayerKind.DEFAULT
      layer = null
    }

    constructor(width: Int, height: Int) : super(width, height) {
      layerKind = LayerKind.DEFAULT
      layer = null
    }

    /**
     * Only kind and layer are copied from another instance of this class; placed and
     * cascadePosition start over at their defaults.
     */
    constructor(params: ViewGroup.LayoutParams) : super(params) {
      if (params is LayoutParams) {
        layerKind = params.layerKind
        layer = params.layer
      } else {
        layerKind = LayerKind.DEFAULT
        layer = null
      }
    }

    constructor(params: ViewGroup.LayoutParams, layerKind: LayerKind, layer: Layer?) : super(params) {
      this.layerKind = layerKind
      this.layer = layer
    }
  }

  interface LayerListener {
    fun onLayerRemoved(layer: Layer)

    fun onLayerSelected(layer: Layer?)

    fun onLayerAdded(layer: Layer)

    fun onLayersChanged()
  }

  interface TouchListener {
    fun handleTouch(event: MotionEvent): Boolean
  }

  /**
   * Kept so the image can be reloaded with a new custom filter; setImageUri is the only writer.
   */
  private var imageUri: Uri? = null

  internal var listener: LayerListener? = null

  internal val layerManager = LayerManager()

  /**
   * A fresh list on every read, so callers can iterate while layers are added or removed.
   */
  val layers: List<Layer> get() = layerManager.toList()

  /**
   * Range -100..100, checked after the field is stored. The matrix is identity with the value
   * added to the R, G and B offsets at indices 4, 9 and 14; for 20, every channel gains 20 out of
   * 255.
   */
  var brightness = 0f
    set(value) {
      if (field == value) return
      field = value
      require(value in -100f..100f)
      val matrixLine = matrixValues
      Arrays.fill(matrixLine, 0f)
      // Единицы на диагонали матрицы
      run {
        var i = 0
        while (i < matrixLine.size) {
          matrixLine[i] = 1f
          i += 6
        }
      }
      // Смещение каналов R, G, B
      var i = 4
      while (i <= 14) {
        matrixLine[i] = value
        i += 5
      }
      brightnessMatrix.set(matrixLine)
      updateColorFilter()
    }

  /**
   * For negative values the scale is 127 + value * 1.27, so -50 gives 63.5: each channel is
   * multiplied by 0.5 and offset by (127 - 63.5) * 0.5 = 31.75, pulling colors toward mid gray.
   * Positive values read contrastTable at the integer part.
   */
  var contrast = 0f
    set(value) {
      if (field == value) return
      field = value
      require(value in -100f..100f)
      val matrixLine = matrixValues
      Arrays.fill(matrixLine, 0f)

      var contrastMultiplication = if (value < 0) {
        // Все цвета умножаются на одну величину
        127f + value / 100f * 127
      } else {
        // идем по таблице
        val ratio = value % 1f
        var mul: Float
        if (ratio == 0f) {
          mul = contrastTable[value.toInt()].toFloat()
        } else {
          // A fractional value blends linearly between its entry and the next one, so 10.5
          // averages entries 10 and 11, and 99.5 mixes entries 99 and 100, the last of the table.
          mul = contrastTable[value.toInt() shl 0].toFloat() * (1 - ratio)
          mul += contrastTable[(value.toInt() shl 0) + 1].toFloat() * ratio
        }
        (1 + mul) * 127
      }
      // The step of 6 also writes the diagonal cells 18 and 24, which are put back to 1 below so
      // alpha is not scaled.
      var j = 0
      while (j < matrixLine.size) {
        matrixLine[j] = contrastMultiplication / 127
        j += 6
      }
      // Смещение каналов R, G, B
      j = 4
      while (j <= 14) {
        matrixLine[j] = (127 - contrastMultiplication) * 0.5f
        j += 5
      }
      matrixLine[18] = 1f
      matrixLine[24] = 1f
      contrastMatrix.set(matrixLine)
      updateColorFilter()
    }

  /**
   * Positive values map to a factor from 1 to 4 (value * 0.03 + 1), others to 0..1; 50 gives 2.5,
   * and -100 gives 0, where all three color rows get the same weights so R, G and B come out
   * equal.
   */
  var saturation = 0f
    set(value) {
      if (field == value) return
      field = value
      require(value in -100f..100f)
      val matrixLine = matrixValues
      val multiplication = value / 100f

      var saturation = if (multiplication > 0) {
        multiplication * 3 + 1
      } else {
        multiplication + 1
      }
      // Cleared after the factor is computed because matrixValues is shared with the other two
      // setters and still holds their last values.
      Arrays.fill(matrixLine, 0f)
      matrixLine[0] = (1 - saturation) * 0.3086f + saturation
      matrixLine[1] = (1 - saturation) * 0.6094f
      matrixLine[2] = (1 - saturation) * 0.0820f
      matrixLine[5] = (1 - saturation) * 0.3086f
      matrixLine[6] = (1 - saturation) * 0.6094f + saturation
      matrixLine[7] = (1 - saturation) * 0.0820f
      matrixLine[10] = (1 - saturation) * 0.3086f
      matrixLine[11] = (1 - saturation) * 0.6094f
      matrixLine[12] = (1 - saturation) * 0.0820f + saturation
      matrixLine[18] = 1f
      matrixLine[24] = 1f
      saturationMatrix.set(matrixLine)
      updateColorFilter()
    }

  /**
   * Each handler gets every event in onTouchEvent and is asked hitsLayer in onInterceptTouchEvent;
   * all of them receive this view.
   */
  val touchListeners: List<GestureHandler> = listOf(
    TapTouchHandler(this),
    DragTouchHandler(this),
    RotateTouchHandler(this),
    ScaleTouchHandler(this)
  )

  /**
   * Changed only through setSelectedLayer, which also updates view selection, remove buttons,
   * focus and child order.
   */
  var selectedLayer: Layer? = null
    private set

  val gestureController = LayerState(this)

  /**
   * Longest Back press, from down time to event time, that dispatchKeyEventPreIme still handles.
   */
  val tapTimeout = ViewConfiguration.getTapTimeout()

  /*
   * Не виден для пользователя, не сохраняется в бандле. Нужен для автоматической перенастройки фокуса
   */
  internal val focusView = View(context)

  /*
   * Используется для сохранения ссылок на кнопки удаления
   */
  internal val removeLayerViews = mutableMapOf<Layer, View>()

  /*
   * Drawable для отображения кнопки удаления
   */
  var removeLayerDrawable: Drawable

  // Удаляет слой, которому принадлежит нажатая кнопка удаления
  private val removeLayerClickHandler: (View) -> Unit = { view ->
    removeLayerViews.entries.find { it.value === view }?.key?.let { removeLayer(it) }
  }

  /*
   * Используется для отображения базового фильтра
   */
  var customImageFilter: FilterEffect? = null
    set(value) {
      // Before an image URI is set, the filter is only stored; setImageUri applies it when it
      // loads the image.
      field = value
      if (imageUri != null) {
        applyCustomFilter(value)
      }
    }

  /**
   * Scratch array shared by the three color setters; each fills it from zero before copying it
   * into its own matrix.
   */
  private val matrixValues = FloatArray(25)
  /**
   * Reused by updateColorFilter to combine the three matrices, which start as identity until their
   * setters run.
   */
  private val tempMatrix = ColorMatrix()
  private val contrastMatrix = ColorMatrix()
  private val saturationMatrix = ColorMatrix()
  private val brightnessMatrix = ColorMatrix()

  private val imageView: ImageView

  /**
   * Glide loads into this target, which puts the drawable into imageView.
   */
  private val imageTarget: Target<Drawable>

  /**
   * 0 means no insert animation; attachLayerView checks for it.
   */
  var addLayerAnimatorId: Int

  /**
   * Per-slot shift for stacked layers: a layer in slot n moves n times these offsets from the
   * centered spot.
   */
  private val cascadeOffsetX: Float
  private val cascadeOffsetY: Float

  init {
    // Falls back to the R.style.ImatorView style when neither the attributes nor defStyleAttr
    // supply a value.
    val a = context.obtainStyledAttributes(attrs, R.styleable.ImatorView, defStyleAttr, R.style.ImatorView)

    removeLayerDrawable = a.getDrawable(R.styleable.ImatorView_iv_removeLayerDrawable)
                          ?: ContextCompat.getDrawable(context, R.drawable.ic_remove_layer)!!
    addLayerAnimatorId = a.getResourceId(R.styleable.ImatorView_iv_addLayerAnimator, 0)
    cascadeOffsetX = a.getDimension(R.styleable.ImatorView_iv_cascadeOffsetX, 0f)
    cascadeOffsetY = a.getDimension(R.styleable.ImatorView_iv_cascadeOffsetY, 0f)
    a.recycle()


    imageView = ImageView(context).apply {
      scaleType = ImageView.ScaleType.FIT_CENTER
      // Added first, so the image is the bottom child and layers added later draw above it.
      addView(this, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, LayerKind.IMAGE))
    }

    imageTarget = SilentDrawableTarget(imageView)

    focusView.apply {
      isFocusableInTouchMode = true
      isFocusable = true
      // Zero-size but focusable in touch mode, so focus can be parked on it when a layer lets go
      // of focus.
      addView(this, LayoutParams(0, 0, LayerKind.FAKE_FOCUS))
    }
  }

  /**
   * Every call starts a new Glide load with the current custom filter, even for the same URI.
   */
  fun setImageUri(uri: Uri?) {
    imageUri = uri
    applyCustomFilter(customImageFilter)
  }

  fun setListener(listener: LayerListener?) {
    this.listener = listener
  }

  override fun generateLayoutParams(attrs: AttributeSet?): FrameLayout.LayoutParams {
    return LayoutParams(context, attrs)
  }

  override fun generateDefaultLayoutParams(): FrameLayout.LayoutParams {
    return LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
  }

  override fun generateLayoutParams(p: ViewGroup.LayoutParams): ViewGroup.LayoutParams {
    return LayoutParams(p)
  }

  /**
   * Rejecting other params makes the framework convert them through generateLayoutParams(p), so
   * onLayout and isLayerView can always cast to LayoutParams.
   */
  override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean {
    return p is LayoutParams
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Layers get a context only while this view is attached; addLayer also sets it and removeLayer
    // clears it.
    layerManager.forEach { it.context = context }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    layerManager.forEach { it.context = null }
  }

  /**
   * When the image is a bitmap, scales it to fit inside the available size minus padding, keeping
   * the aspect ratio, and makes this view exactly that size. For 1000x800 with no padding and a
   * 2000x1000 bitmap the scale is min(0.5, 0.8) = 0.5, giving 1000x500. Other drawables keep
   * FrameLayout's measurement.
   */
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    val drawable = imageView.drawable as? BitmapDrawable
    val bitmap = drawable?.bitmap

    if (bitmap != null) {
      val paddingHorizontal = paddingLeft + paddingRight
      val paddingVertical = paddingTop + paddingBottom

      // Uses whichever is larger, the current laid-out size or the size FrameLayout just measured.
      val width = Math.max(width, measuredWidth)
      val height = Math.max(height, measuredHeight)

      val resizeScale = Math.min(
        (width - paddingHorizontal).toDouble() / bitmap.width.toDouble(),
        (height - paddingVertical).toDouble() / bitmap.height.toDouble()
      )

      val w = (bitmap.width * resizeScale).toInt()
      val h = (bitmap.height * resizeScale).toInt()

      imageView.measure(
        MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
      )
      setMeasuredDimension(w, h)
    }
  }

  /**
   * Collects the slots held by layer views not marked placed and returns the smallest non-negative
   * slot not among them: none gives 0, {0, 1, 3} gives 2, and {0, 1, 2} gives 3.
   */
  private fun getFirstFreeCascadePosition(): Int {
    return (0 until childCount)
      .map { getChildAt(it) }
      .filter { isLayerView(it) }
      .map { it.layoutParams as LayoutParams }
      .filter { !it.placed }
      .map { it.cascadePosition }
      .filter { it >= 0 }
      .let { occupied ->
        if (occupied.isEmpty()) {
          0
        } else {
          val maxPosition = occupied.max()
          (0..maxPosition + 1).first { it !in occupied }
        }
      }
  }

  override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    val left = paddingLeft
    val top = paddingTop
    for (i in 0 until childCount) {
      val child = getChildAt(i)
      if (child.visibility == View.GONE) continue

      when ((child.layoutParams as LayoutParams).layerKind) {

        LayerKind.FAKE_FOCUS -> {
          // Бросить вью с фокусом в нулевые координаты
          child.layout(0, 0, 0, 0)
        }

        // Clamped to the right and bottom padding, so an image larger than the space is cut off
        // rather than drawn over the padding.
        LayerKind.IMAGE -> {
          val lp = child.layoutParams as LayoutParams
          val childLeft = left + lp.leftMargin
          val childTop = top + lp.topMargin
          child.layout(
            childLeft, childTop,
            minOf(measuredWidth - lp.rightMargin - paddingRight, childLeft + child.measuredWidth),
            minOf(measuredHeight - lp.bottomMargin - paddingBottom, childTop + child.measuredHeight)
          )
        }
        LayerKind.LAYER -> {
          val width = r - l
          val height = b - t

          val lp = child.layoutParams as LayoutParams

          // Assigned once and then kept, so later layout passes reuse the same slot.
          if (lp.cascadePosition == -1) {
            lp.cascadePosition = getFirstFreeCascadePosition()
          } else if (lp.cascadePosition < 0) {
            throw IllegalStateException("Impossible value of cascade position = ${lp.cascadePosition}")
          }
          // Centered in the full box, then shifted by slot: width 1000, child 200, offset 20 and
          // slot 2 give left = paddingLeft + 400 + 40.
          val childLeft = left + (width - child.measuredWidth) / 2 + (cascadeOffsetX * lp.cascadePosition).toInt()
          val childTop = top + (height - child.measuredHeight) / 2 + (cascadeOffsetY * lp.cascadePosition).toInt()

          child.layout(
            childLeft,
            childTop,
            childLeft + child.measuredWidth,
            childTop + child.measuredHeight
          )
        }
        // Puts the button's top-left corner at the layer view's top-right corner. This needs the
        // layer view laid out earlier in the same pass, which holds because attachLayerView adds
        // the layer before its button and setSelectedLayer brings them to the front in that order.
        // updateRemoveButton then adds translation for moved, scaled or rotated layers.
        LayerKind.REMOVE_LAYER -> {
          val lp = child.layoutParams as LayoutParams
          val layer = lp.layer!!
          val layerView = layer.view
          val childLeft = layerView.top
          val childTop = layerView.right
          child.layout(childTop, childLeft, childTop + child.measuredWidth, childLeft + child.measuredHeight)
        }
        else -> {
          val lp = child.layoutParams as LayoutParams
          val childLeft = left + lp.leftMargin
          val childTop = top + lp.topMargin
          child.layout(
            childLeft, childTop,
            minOf(measuredWidth - lp.rightMargin - paddingRight, childLeft + child.measuredWidth),
            minOf(measuredHeight - lp.bottomMargin - paddingBottom, childTop + child.measuredHeight)
          )
        }
      }
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(e: MotionEvent): Boolean {
    // The handler call sits left of ||, so every handler sees every event even after one has
    // consumed it; FrameLayout gets the event only if none does.
    return touchListeners.fold(initial = false, operation = { handled, listener -> listener.handleTouch(e) || handled })
           || super.onTouchEvent(e)
  }

  /**
   * Leaves touches on a selected, interactive, rotatable layer to its child views; otherwise takes
   * the stream as soon as any handler reports that it hits a layer.
   */
  override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
    val selectedLayer = selectedLayer
    if (selectedLayer != null && hitTest(selectedLayer, ev.x, ev.y) && selectedLayer.isInteractive && selectedLayer.isRotatable) {
      return false
    }

    if (layerManager.layers.isNotEmpty()) {
      val intercepted = touchListeners.fold(
        initial = false,
        operation = { res, u ->
          if (u.hitsLayer(ev) || res) {
            true
          } else {
            res
          }
        }
      )
      if (intercepted) {
        return true
      }
    }
    return super.onInterceptTouchEvent(ev)
  }

  /**
   * Contrast applies first, then brightness, then saturation, since postConcat puts each new
   * matrix after the current one. A new filter object is set on every call.
   */
  fun updateColorFilter() {
    val colorMatrix = tempMatrix
    colorMatrix.set(contrastMatrix)
    colorMatrix.postConcat(brightnessMatrix)
    colorMatrix.postConcat(saturationMatrix)
    imageView.colorFilter = ColorMatrixColorFilter(colorMatrix)
  }

  override fun saveState(outState: Bundle) {
    outState.let {
      it.putFloat("brightness", brightness)
      it.putFloat("contrast", contrast)
      it.putFloat("saturation", saturation)
    }
  }

  /**
   * Goes through the setters, so each value is range-checked and its matrix rebuilt; a missing key
   * reads as 1.
   */
  override fun restoreState(savedInstanceState: Bundle) {
    brightness = savedInstanceState.getFloat("brightness", 1f)
    contrast = savedInstanceState.getFloat("contrast", 1f)
    saturation = savedInstanceState.getFloat("saturation", 1f)
  }

  /**
   * Moves the remove button by the shift that scale and rotation about the view's center give the
   * layer's top-right corner, added to the layer's own translation. For a 200x100 view at scale 2,
   * with no rotation and no translation: w = 100, h = 50, extraW = 100, extraH = 50, the cosine
   * and sine terms cancel, and the button moves to (100, -50).
   */
  fun updateRemoveButton(layer: Layer) {
    val view = layer.view
    val tX = view.translationX.toDouble()
    val tY = view.translationY.toDouble()
    val w = view.width / 2.0
    val h = view.height / 2.0
    val extraW = (view.scaleX - 1) * w
    val extraH = (view.scaleY - 1) * h
    //points
    val pX = view.scaleX * w
    val pY = view.scaleY * h

    // Angle of the scaled corner seen from the center, minus the view's rotation in radians.
    val angle = Math.atan(pY / pX) - Math.toRadians(view.rotation.toDouble())
    val r = Math.hypot(pX, pY)

    val x = tX + extraW + r * Math.cos(angle) - pX
    val y = tY - extraH - (r * Math.sin(angle) - pY)


    removeLayerViews[layer]?.let { removeButton ->
      removeButton.translationX = x.toFloat()
      removeButton.translationY = y.toFloat()
    }
  }

  fun startGestures() {
    gestureController.discardState()
  }

  /**
   * Restores gestureController first if it saved anything, then every layer whose state is saved.
   */
  fun cancelGestures() {
    if (gestureController.saved) {
      gestureController.restoreLayer()
    }
    layerManager.forEach {
      if (it.isStateSaved) {
        it.state.restoreLayer()
      }
    }
  }

  /**
   * Переносит фокус с выбранного слоя на скрытую вью фокуса.
   */
  fun releaseFocus() {
    selectedLayer?.let {
      transferFocus(it, focusView)
    }
  }

  /**
   * Returns null when no URI is set or the image is not a BitmapDrawable. Hidden layers are left
   * out, and the image view's current combined color filter is passed along with the raw slider
   * values. The bitmap config falls back to ARGB_8888 when the drawable has no bitmap.
   */
  fun buildSnapshotFilter(): FilteredImage? {
    val uri = imageUri ?: return null
    val drawable = imageView.drawable as? BitmapDrawable ?: return null

    return FilteredImage(
      image = FilteredImage.ImageSource(uri, drawable.bitmap?.config ?: Bitmap.Config.ARGB_8888, imageView.width, imageView.height),
      params = FilteredImage.ImageParams(brightness, contrast, saturation),
      filters = FilteredImage.FilterSet(customImageFilter, imageView.colorFilter),
      layers = layers.filterNot { it.isHidden }
    )
  }

  fun pauseGestures() {
    gestureController.restoreLayer()
  }

  fun resumeGestures() {
    gestureController.saveLayer()
  }

  /**
   * Runs before any input method sees the key, so a short Back press can move focus off the
   * selected layer while a keyboard is open. The key is consumed only when the layer's
   * releasesFocusOnBack allows it; Back with no selection returns false.
   */
  override fun dispatchKeyEventPreIme(event: KeyEvent): Boolean {
    return when {
      event.keyCode == KeyEvent.KEYCODE_BACK -> {
        selectedLayer?.let {
          if (event.eventTime - event.downTime <= tapTimeout && it.releasesFocusOnBack) {
            transferFocus(it, focusView)
            true
          } else {
            false
          }
        } ?: false
      }
      else -> super.dispatchKeyEventPreIme(event)
    }
  }

  fun clearSelection() {
    setSelectedLayer(null, shouldBringToFront = true)
  }

  /**
   * Selects the layer and brings it on top of the other layers.
   *
   * @param shouldBringToFront if true, plays a short scale animation on the newly selected layer
   */
  fun setSelectedLayer(value: Layer?, shouldBringToFront: Boolean = true) {
    // Selecting the current selection again does nothing, not even the pulse.
    if (selectedLayer == value) return
    val oldSelected = selectedLayer
    // The old layer's saved state is restored before the selection switches.
    if (oldSelected != null && oldSelected.isStateSaved) {
      oldSelected.state.restoreLayer()
    }
    selectedLayer = value

    if (oldSelected != null) {
      oldSelected.view.isSelected = false
      // Only the selected layer's remove button is visible.
      removeLayerViews[oldSelected]?.visibility = View.GONE
    }

    if (value != null) {
      value.view.isSelected = true
      removeLayerViews[value]?.visibility = View.VISIBLE

      if (shouldBringToFront) {
        val selectedView = value.view
        // Pulses the view to 1.2 times its scale and back on both axes, using the platform's
        // medium animation time.
        val animDuration = resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
        val scaleX = ObjectAnimator().apply {
          setProperty(View.SCALE_X)
          setDuration(animDuration)
          setFloatValues(selectedView.scaleX, selectedView.scaleX * 1.2f, selectedView.scaleX)
        }
        val scaleY = ObjectAnimator().apply {
          setProperty(View.SCALE_Y)
          setDuration(animDuration)
          setFloatValues(selectedView.scaleY, selectedView.scaleY * 1.2f, selectedView.scaleY)
        }

        AnimatorSet().apply {
          playTogether(scaleX, scaleY)
          setTarget(selectedView)
        }.start()
      }
    }

    if (oldSelected != null) {
      // Сбросить фокус на пустышку, чтобы вывести из фокуса фокуснутые вью
      transferFocus(oldSelected, focusView)
    }

    // Выбранный слой переносится в конец списка и поверх остальных вью
    val layerToFront = selectedLayer
    // Runs whatever shouldBringToFront says. The button is brought forward after its layer, so it
    // stays above it and after it in child order.
    if (layerToFront != null && layerManager.layers.contains(layerToFront)) {
      var changed = false
      val index = layerManager.layers.indexOf(layerToFront)
      if (index < 0) {
        throw IllegalArgumentException("Layer added in another LayerManager")
      }
      if (layerManager.layers.size - 1 != index) {
        layerManager.layers.removeAt(index)
        layerManager.layers.add(layerToFront)
        changed = true
      }
      if (changed) {
        layerToFront.view.bringToFront()
        removeLayerViews[layerToFront]?.bringToFront()
      }
    }

    // Also fires with null when the selection is cleared.
    listener?.onLayerSelected(value)
  }

  /**
   * Finds the top [Layer] under the touch point.
   *
   * @param x x touch coordinate
   * @param y y touch coordinate
   * @return The top [Layer] under the gesture or null if not hit
   */
  fun layerAt(x: Float, y: Float): Layer? {
    return layerManager.getReversedLayers().find { hitTest(it, x, y) }
  }

  /**
   * Adds the layer to the layers list and selects it.
   *
   * @param layer
   * @param animated If true, animates insertion.
   */
  fun addLayer(layer: Layer, animated: Boolean = true) {
    // Clearing first hides the previous button and parks focus without a pulse; the new layer is
    // then selected without a pulse as well.
    setSelectedLayer(null, shouldBringToFront = false)
    val tag = "Add layer ${layer.layerId}"
    val thread = Thread.currentThread()
    Trace.beginSection(tag)
    try {
      layerManager.addLayer(layer)
      layer.context = context
      attachLayerView(layer, animated)

      listener?.onLayerAdded(layer)
      setSelectedLayer(layer, shouldBringToFront = false)
    } finally {
      // Trace sections must end on the thread that began them; this check enforces that before
      // endSection.
      check(Thread.currentThread() == thread) { "Trace section must end on the same thread that was started" }
      Trace.endSection()
    }
  }

  private fun attachLayerView(layer: Layer, animated: Boolean) {
    // The layer view is added before its button, because onLayout places the button from the
    // layer's bounds in the same pass.
    addView(layer.view, LayoutParams(layer.createLayoutParams(this), LayerKind.LAYER, layer))

    val removeView = ImageView(context).apply {
      setImageDrawable(removeLayerDrawable)
      setOnClickListener(removeLayerClickHandler)
    }

    removeLayerViews[layer] = removeView
    addView(removeView, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, LayerKind.REMOVE_LAYER, layer))

    // Animate layer if configured
    if (animated && addLayerAnimatorId != 0) {
      AnimatorInflater.loadAnimator(context, addLayerAnimatorId)?.let {
        it.setTarget(layer.view)
        it.start()

        removeView.apply {
          alpha = 0f
          animate().alpha(1f).setDuration(200).setStartDelay(200).start()
        }
      }
    }
  }

  /**
   * Removes the layer and its remove button.
   *
   * @param layer
   */
  fun removeLayer(layer: Layer) {
    val tag = "Remove layer ${layer.layerId}"
    val thread = Thread.currentThread()
    Trace.beginSection(tag)
    try {
      layer.context = null
      layerManager.removeLayer(layer)
      // Deselection runs after layerManager has dropped the layer and while its view is still a
      // child.
      if (layer === selectedLayer) {
        setSelectedLayer(null)
      }
      removeView(layer.view)

      removeLayerViews[layer]?.apply {
        setOnClickListener(null)
        removeView(this)
      }
      // Dropping the entry means removeLayerClickHandler and updateRemoveButton no longer find a
      // button for this layer.
      removeLayerViews.remove(layer)
      listener?.let {
        it.onLayerRemoved(layer)
      }
    } finally {
      check(Thread.currentThread() == thread) { "Trace section must end on the same thread that was started" }
      Trace.endSection()
    }
  }

  /**
   * Builds fit-center options at immediate priority that prefer RGB_565 decoding, adds
   * FilterTransformation only for a non-null effect, and loads imageUri into imageTarget; a null
   * effect loads the plain image.
   */
  private fun applyCustomFilter(custom: FilterEffect?) {
    val rgb565 = RequestOptions.fitCenterTransform()
      .priority(Priority.IMMEDIATE)
      .format(DecodeFormat.PREFER_RGB_565)
    val options = if (custom != null) {
      rgb565.transform(FilterTransformation(custom)).lock()
    } else {
      rgb565.lock()
    }

    Glide.with(context).load(imageUri).apply(options).into(imageTarget)
  }

  companion object {
    /**
     * 101 entries, indexed by the integer part of a positive contrast from 0 to 100.
     */
    private val contrastTable = doubleArrayOf(
      .00, .01, .02, .04, .05, .06, .07, .08, .10, .11, .12, .14,
      .15, .16, .17, .18, .20, .21, .22, .24, .25, .27, .28, .30,
      .32, .34, .36, .38, .40, .42, .44, .46, .48, .50,
      .53, .56, .59, .62, .65, .68, .71, .74, .77, .80,
      .83, .86, .89, .92, .95, .98, 1.0, 1.06, 1.12, 1.18,
      1.24, 1.30, 1.36, 1.42, 1.48, 1.54, 1.60, 1.66, 1.72, 1.78, 1.84, 1.90,
      1.96, 2.00, 2.12, 2.25, 2.37, 2.50, 2.62, 2.75, 2.87, 3.00, 3.2, 3.4, 3.6,
      3.8, 4.0, 4.3, 4.7, 4.9, 5.0, 5.5, 6.0, 6.5, 6.8, 7.0, 7.3, 7.5, 7.8, 8.0,
      8.4, 8.7, 9.0, 9.4, 9.6, 9.8, 10.0)

    /**
     * Checks whether the view is a layer view.
     *
     * @param view View to check
     * @return `true` if view is [ Layer][LayerKind.LAYER]
     */
    fun isLayerView(view: View): Boolean {
      // The cast is unchecked; it holds for children because checkLayoutParams only accepts this
      // class.
      val layoutParams = view.layoutParams as ImatorView.LayoutParams
      return layoutParams.layerKind == LayerKind.LAYER
    }
  }
}
