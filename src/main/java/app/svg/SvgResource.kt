package app.svg

import c.h.a.g_2
import com.bumptech.glide.load.resource.SimpleResource

/**
 * Carries the requested size with the parsed document so the transcoder can scale it to fit.
 */
class SvgResource(
    svg: g_2,
    val width: Int,
    val height: Int
) : SimpleResource<g_2>(svg)
