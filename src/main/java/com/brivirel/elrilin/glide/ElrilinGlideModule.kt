package com.brivirel.elrilin.glide

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.module.AppGlideModule

/**
 * The empty applyOptions leaves every GlideBuilder setting at Glide's default.
 */
class ElrilinGlideModule : AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
    }

    override fun isManifestParsingEnabled(): Boolean {
        //Skip parsing the AndroidManifest.xml file at runtime to find modules.
        return false
    }

}
