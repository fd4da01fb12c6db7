// Stand-in for GPUImageRenderer of GPUImage (jp.co.cyberagent.android:gpuimage): no OpenGL runs
// under Robolectric. It holds the filter and the image that PixelBuffer renders.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Draws nothing: it only keeps the filter and image for PixelBuffer, and setImageBitmap ignores
 * recycle.
 */
public class GPUImageRenderer implements GLSurfaceView.Renderer {
    final GPUImageFilter filter;
    Bitmap image;

    public GPUImageRenderer(GPUImageFilter filter) {
        this.filter = filter;
    }

    public void setImageBitmap(Bitmap bitmap, boolean recycle) {
        image = bitmap;
    }

    public void deleteImage() {
        image = null;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        filter.ifNeedInit();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        filter.onOutputSizeChanged(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        filter.onDraw(0, null, null);
    }
}
