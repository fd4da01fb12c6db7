package app.filters.gpu

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * An OpenGL filter representation
 *
 * Basic implementation with tasks queue for execution
 */
open class ShaderFilter constructor(
    val vertexShader: String? = DEFAULT_VERTEX_SHADER,
    val fragmentShader: String? = DEFAULT_FRAGMENT_SHADER
    ) : GPUImageFilter(vertexShader, fragmentShader) {

    /**
     * Concurrent queue, so tasks can be added from any thread and are drained in runPendingOnDrawTasks().
     */
    val runOnDraw: Queue<Runnable> = ConcurrentLinkedQueue()

    /**
     * Null runnables are ignored.
     */
    override fun runOnDraw(runnable: Runnable?) {
        if (runnable != null) {
            runOnDraw.add(runnable)
        }
    }

    override fun onDestroy() {
        reset()
    }

    /**
     * Drops the queued tasks when the filter is destroyed.
     */
    open fun reset() {
        runOnDraw.clear()
    }

    /**
     * Called once the program is initialized: subclasses set their uniforms here.
     */
    override fun onInitialized() {
        applyUniforms()
    }

    open fun applyUniforms() {
    }

    fun setFloatUniform(location: Int, value: Float) = setFloat(location, value)

    override fun runPendingOnDrawTasks() {
        // While not initialized nothing runs and queued tasks are kept.
        if (!isInitialized) return
        var task: Runnable?
        while (runOnDraw.poll().also { task = it } != null) {
            // Checked again per task; once it turns false, the remaining polled tasks are
            // discarded without running.
            if (isInitialized) {
                task?.run()
            }
        }
    }

    /**
     * Copies only the shader sources; subclasses override it to carry their own parameters.
     */
    open fun copy(): ShaderFilter = ShaderFilter(vertexShader, fragmentShader)

    /**
     * A fresh copy for one rendering, which the renderer destroys afterwards.
     */
    fun forGpu(): GPUImageFilter = copy()

    companion object {

        const val DEFAULT_VERTEX_SHADER = "" +
                "attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                " \n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}"

        const val DEFAULT_FRAGMENT_SHADER = "" +
                "varying highp vec2 textureCoordinate;\n" +
                " \n" +
                "uniform sampler2D inputImageTexture;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}"
    }
}
