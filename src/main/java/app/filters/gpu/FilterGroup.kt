/*
 * Chains several shader filters so that each one draws into an offscreen texture, which becomes
 * the next filter's input; only the last filter draws to whatever framebuffer is currently bound.
 * Nested groups are flattened into mergedFilters during construction. a(width, height) then
 * creates one framebuffer and texture per intermediate step, b() releases them, and a(textureId,
 * vb, tb) walks the flattened list. The caller's buffers feed only the first step; later steps use
 * the group's own full-quad vertices and one of two texture-coordinate buffers.
 */
package app.filters.gpu

import android.opengl.GLES20
import g.a.a.a.a.a.a_2
import g.a.a.a.a.k_2
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.util.Collections

/**
 * Resembles a filter that consists of multiple filters applied after each
 * other.
 */
open class FilterGroup(vararg filters: ShaderFilter) : ShaderFilter(), Iterable<ShaderFilter> {

    private var mergedFilters: MutableList<ShaderFilter> = ArrayList()
    /**
     * Direct children only, as given; nesting is kept here and resolved in mergedFilters.
     */
    private val filters: MutableList<ShaderFilter> = ArrayList(filters.asList())
    private var framebuffers: IntArray? = null
    private var textures: IntArray? = null

    /**
     * Direct buffer in native byte order, 4 bytes per float; rewound to 0 so GL reads from the
     * first vertex.
     */
    private val vertexBuffer = ByteBuffer
        .allocateDirect(CUBE_VERTICES.size * 4)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer()
        .apply {
            put(CUBE_VERTICES)
            position(0)
        }

    private val textureBuffer = ByteBuffer
        .allocateDirect(a_2.a.size * 4)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer()
        .apply {
            put(a_2.a)
            position(0)
        }

    /**
     * Same layout as textureBuffer, filled from the array that a_2.a(k_2.NORMAL, false, true)
     * returns.
     */
    private val flippedTextureBuffer = a_2.a(k_2.NORMAL, false, true).run {
        ByteBuffer
            .allocateDirect(this.size * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .apply {
                put(this@run)
                position(0)
            }
    }

    init {
        flattenFilters()
    }

    override fun a(width: Int, height: Int) {
        h_3 = width
        i = height

        // Existing targets are deleted first, so repeated calls replace GL objects rather than
        // accumulate them.
        if (framebuffers != null) {
            releaseFramebuffers()
        }

        // Only direct children are resized; a nested group passes the size to its own children.
        for (filter in filters) {
            filter.a(width, height)
        }

        if (mergedFilters.isNotEmpty()) {
            // One target for every step except the last. With 3 merged filters there are 2 pairs:
            // filter 0 writes texture 0, filter 1 reads it and writes texture 1, and filter 2
            // reads texture 1 and draws to the outer target. A single filter gives empty arrays.
            val size = mergedFilters.size - 1
            framebuffers = IntArray(size)
            textures = IntArray(size)

            for (i in 0..size - 1) {
                GLES20.glGenFramebuffers(1, framebuffers, i)
                GLES20.glGenTextures(1, textures, i)
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures!![i])

                // Allocates empty RGBA storage at the output size, since the pixel pointer is
                // null; linear filtering and edge clamping follow.
                GLES20.glTexImage2D(
                    GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null
                )
                GLES20.glTexParameterf(
                    GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,
                    GLES20.GL_LINEAR.toFloat()
                )
                GLES20.glTexParameterf(
                    GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,
                    GLES20.GL_LINEAR.toFloat()
                )
                GLES20.glTexParameterf(
                    GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,
                    GLES20.GL_CLAMP_TO_EDGE.toFloat()
                )
                GLES20.glTexParameterf(
                    GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,
                    GLES20.GL_CLAMP_TO_EDGE.toFloat()
                )

                // Attaches the texture as the framebuffer's color target, so drawing into this
                // framebuffer fills that texture.
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers!![i])
                GLES20.glFramebufferTexture2D(
                    GLES20.GL_FRAMEBUFFER,
                    GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D,
                    textures!![i],
                    0
                )

                // Unbinds both, so later GL calls do not touch the new objects.
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
            }

        }
    }

    /**
     * Releases the group's GL targets, calls a() on each direct child, then drops the queued
     * tasks.
     */
    override fun b() {
        releaseFramebuffers()

        for (filter in filters) {
            filter.a()
        }

        runOnDraw.clear()
    }

    override fun d() {
        super.d()
        // A child that is itself a FilterGroup runs this same override, which reaches its own
        // children.
        for (filter in filters) {
            filter.d()
            filter.j = true
            filter.e()
        }
    }

    /**
     * Each array is nulled after deletion, so a second call does nothing, and draws return early
     * until a(width, height) allocates again.
     */
    fun releaseFramebuffers() {
        if (textures != null) {
            GLES20.glDeleteTextures(textures!!.size, textures, 0)
            textures = null
        }

        if (framebuffers != null) {
            GLES20.glDeleteFramebuffers(framebuffers!!.size, framebuffers, 0)
            framebuffers = null
        }
    }

    /**
     * Expands nested groups depth first, so (A, Group(B, C), D) becomes A, B, C, D; an empty
     * nested group adds nothing.
     */
    fun flattenFilters() {
        mergedFilters.clear()
        if (filters.isEmpty()) return

        for (filter in filters) {
            if (filter is FilterGroup) {
                filter.flattenFilters()

                val flatten = filter.mergedFilters
                if (flatten.isNotEmpty()) {
                    mergedFilters.addAll(flatten)
                }
            } else {
                mergedFilters.add(filter)
            }
        }
    }

    /**
     * Iterates the direct filters, not the flattened list; remove() throws because the list is
     * unmodifiable.
     */
    override fun iterator(): Iterator<ShaderFilter> {
        return Collections.unmodifiableList(filters).iterator()
    }

    override fun a(textureId: Int, vb: FloatBuffer, tb: FloatBuffer) {
        // Drains the queued tasks only while j is true, and checks j again before each task runs.
        if (j) {
            var task: Runnable?
            while (runOnDraw.poll().let { task = it } != null) {
                if (j) {
                    task?.run()
                }
            }
        }
        // Nothing is drawn until j is true and a(width, height) has created the targets.
        if (!j || framebuffers == null || textures == null) return
        if (mergedFilters.isEmpty() ) {
            return
        }
        val size = mergedFilters.size
        val max = size - 1
        // Starts at the caller's texture; after each non-last step it moves to that step's output
        // texture.
        var previousTexture = textureId
        for (i in 0..max) {
            val filter = mergedFilters[i]
            val isNotLast = i < max
            if (isNotLast) {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers!![i])
                GLES20.glClearColor(0f, 0f, 0f, 0f)
            }

            when {
                // i == 0 is tested first, so a one-filter group draws with the caller's buffers
                // and never uses flippedTextureBuffer.
                i == 0 -> filter.a(previousTexture, vb, tb)
                // Parity picks the coordinates: 2 filters end with flippedTextureBuffer, 3 end
                // with textureBuffer.
                i == max -> filter.a(
                    previousTexture, vertexBuffer,
                    if (size % 2 == 0) flippedTextureBuffer else textureBuffer
                )
                else -> filter.a(
                    previousTexture, vertexBuffer, textureBuffer
                )
            }

            if (isNotLast) {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
                previousTexture = textures!![i]
            }
            if (i == max) {
                return
            }
        }
    }

    companion object {

        /**
         * Four 2D corners covering the full clip-space square, ordered bottom-left, bottom-right,
         * top-left, top-right.
         */
        val CUBE_VERTICES = floatArrayOf(
            // X, Y
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f

        )
    }
}
