// Stand-in for Android-Image-Cropper's CropImageView (com.theartofdev.edmodo.cropper), which no
// registry serves: shows the bitmap with its crop frame, rotates it by whole turns, fixes the frame
// to an aspect ratio, and saves the framed part as a compressed file. Only the members the
// project calls.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Draws the rotated image scaled to fit, with a white frame, and crops to that frame; since the
 * view takes no touch input, only resetFrame places the frame (centred, the largest that fits the
 * ratio), unlike the library's crop window, which the user can drag and resize.
 */
public class CropImageView extends View {

    public enum RequestSizeOptions { NONE, RESIZE_FIT }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public static class CropResult {
        private final Uri uri;
        private final Exception error;

        CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }

        public boolean isSuccessful() {
            return error == null;
        }
    }

    private final Paint framePaint = new Paint();
    private Bitmap original;
    private Bitmap bitmap;
    private int rotatedDegrees;
    private Rect cropRect;
    private boolean fixedAspectRatio;
    private int aspectX = 1;
    private int aspectY = 1;
    private OnCropImageCompleteListener listener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4f);
        framePaint.setColor(Color.WHITE);
    }

    public void setImageBitmap(Bitmap bitmap) {
        original = bitmap;
        rotatedDegrees = 0;
        this.bitmap = bitmap;
        resetFrame();
    }

    public void rotateImage(int degrees) {
        if (original == null) {
            return;
        }
        rotatedDegrees = ((rotatedDegrees + degrees) % 360 + 360) % 360;
        Matrix matrix = new Matrix();
        matrix.postRotate(rotatedDegrees);
        bitmap = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
        resetFrame();
    }

    public int getRotatedDegrees() {
        return rotatedDegrees;
    }

    /**
     * The ratio takes effect only while fixed aspect is on; in the library, setAspectRatio also
     * turns fixed aspect on.
     */
    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        aspectX = aspectRatioX;
        aspectY = aspectRatioY;
        if (fixedAspectRatio) {
            resetFrame();
        }
    }

    public boolean isFixedAspectRatio() {
        return fixedAspectRatio;
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixedAspectRatio = fixed;
        if (fixed) {
            resetFrame();
        }
    }

    /** The frame in the (rotated) image's pixels, or null while there is no image. */
    public Rect getCropRect() {
        return cropRect == null ? null : new Rect(cropRect);
    }

    public Rect getWholeImageRect() {
        return bitmap == null ? null : new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        this.listener = listener;
    }

    public void saveCroppedImageAsync(Uri saveUri, Bitmap.CompressFormat format, int quality) {
        saveCroppedImageAsync(saveUri, format, quality, 0, 0, RequestSizeOptions.NONE);
    }

    public void saveCroppedImageAsync(Uri saveUri, Bitmap.CompressFormat format, int quality,
                                      int reqWidth, int reqHeight, RequestSizeOptions options) {
        // Crops, scales and writes on the calling thread, where the library works on a background
        // task; only the listener call is posted to the main looper.
        Exception error = null;
        try {
            Rect rect = cropRect;
            Bitmap cropped = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
            // Only shrinks a crop larger than the requested size, keeping its ratio; the library's
            // RESIZE_FIT also enlarges smaller ones.
            if (options == RequestSizeOptions.RESIZE_FIT && reqWidth > 0 && reqHeight > 0
                    && (cropped.getWidth() > reqWidth || cropped.getHeight() > reqHeight)) {
                float scale = Math.min(reqWidth / (float) cropped.getWidth(), reqHeight / (float) cropped.getHeight());
                cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropped.getWidth() * scale)),
                        Math.max(1, Math.round(cropped.getHeight() * scale)), true);
            }
            try (OutputStream out = "file".equals(saveUri.getScheme()) ? new FileOutputStream(saveUri.getPath())
                    : getContext().getContentResolver().openOutputStream(saveUri)) {
                if (!cropped.compress(format, quality, out)) {
                    throw new java.io.IOException("Can't compress the cropped image");
                }
            }
        } catch (Exception e) {
            error = e;
        }
        final CropResult result = new CropResult(error == null ? saveUri : null, error);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onCropImageComplete(this, result);
            }
        });
    }

    private void resetFrame() {
        if (bitmap == null) {
            cropRect = null;
        } else if (fixedAspectRatio) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int frameW = Math.min(w, h * aspectX / aspectY);
            int frameH = frameW * aspectY / aspectX;
            cropRect = new Rect((w - frameW) / 2, (h - frameH) / 2, (w - frameW) / 2 + frameW, (h - frameH) / 2 + frameH);
        } else {
            cropRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        float dx = (getWidth() - bitmap.getWidth() * scale) / 2f;
        float dy = (getHeight() - bitmap.getHeight() * scale) / 2f;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate(dx, dy);
        canvas.drawBitmap(bitmap, matrix, null);
        RectF frame = new RectF(cropRect);
        matrix.mapRect(frame);
        canvas.drawRect(frame, framePaint);
    }
}
