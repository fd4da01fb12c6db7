/*
 * Holds a parsed SVG with the target width and height the transcoder scales it to.
 */
package app.svg

import com.caverock.androidsvg.SVG
import com.bumptech.glide.load.resource.SimpleResource

class SvgResource(
    svg: SVG,
    val width: Int,
    val height: Int
) : SimpleResource<SVG>(svg)
