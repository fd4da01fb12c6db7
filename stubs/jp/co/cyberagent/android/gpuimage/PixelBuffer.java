// Stand-in for PixelBuffer of GPUImage (jp.co.cyberagent.android:gpuimage): no EGL surface runs
// under Robolectric. It renders on the CPU: a filter that holds a 4x4 colour matrix uniform (with
// an optional intensity) has it applied to every pixel, as its fragment shader does; any other
// shader filter passes the image through unchanged.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import java.util.Map;

public class PixelBuffer {
    private final int width;
    private final int height;
    private GPUImageRenderer renderer;

    public PixelBuffer(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = (GPUImageRenderer) renderer;
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, width, height);
    }

    public Bitmap getBitmap() {
        renderer.onDrawFrame(null);
        Bitmap source = renderer.image;
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<Integer, float[]> matrices = renderer.filter.matrixUniforms;
        if (matrices.size() == 1) {
            float[] m = matrices.values().iterator().next();
            Map<Integer, Float> floats = renderer.filter.floatUniforms;
            float intensity = floats.size() == 1 ? floats.values().iterator().next() : 1f;
            float[] c = new float[4];
            for (int p = 0; p < pixels.length; p++) {
                int px = pixels[p];
                c[0] = ((px >> 16) & 0xff) / 255f;
                c[1] = ((px >> 8) & 0xff) / 255f;
                c[2] = (px & 0xff) / 255f;
                c[3] = ((px >>> 24) & 0xff) / 255f;
                int out = 0;
                for (int j = 0; j < 4; j++) {
                    // GLSL "color * matrix": channel j is the dot product with column j
                    float v = c[0] * m[4 * j] + c[1] * m[4 * j + 1] + c[2] * m[4 * j + 2] + c[3] * m[4 * j + 3];
                    v = intensity * v + (1f - intensity) * c[j];
                    int b = Math.round(Math.max(0f, Math.min(1f, v)) * 255f);
                    out |= b << (j == 3 ? 24 : 16 - 8 * j);
                }
                pixels[p] = out;
            }
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    public void destroy() {
        renderer = null;
    }
}
