package app.filters.gpu

import g.a.a.a.a.e_2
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
    ) : e_2(vertexShader, fragmentShader) {

    /**
     * Concurrent queue, so tasks can be added from any thread and are drained in f().
     */
    val runOnDraw: Queue<Runnable> = ConcurrentLinkedQueue()

    /**
     * Null runnables are ignored.
     */
    override fun a(runnable: Runnable?) {
        if (runnable != null) {
            runOnDraw.add(runnable)
        }
    }

    override fun b() {
        runOnDraw.clear()
    }

    override fun f() {
        // While j is false nothing runs and queued tasks are kept.
        if(!j) return
        var task: Runnable?
        while (runOnDraw.poll().let { task = it } != null) {
            // j is checked again per task; once it turns false, the remaining polled tasks are
            // discarded without running.
            if (j) {
                task?.run()
            }
        }
    }

    /**
     * Copies only the shader sources; subclasses override it to carry their own parameters.
     */
    open fun copy(): ShaderFilter = ShaderFilter(vertexShader, fragmentShader)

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
