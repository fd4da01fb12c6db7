package com.brivirel.elrilin.utils

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Writes the bitmap to the file in the format; IOException when it can't be written.
 */
fun Bitmap.save(file: File, format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG, quality: Int = 100) {
    FileOutputStream(file).use {
        if (!compress(format, quality, it)) throw IOException("Can't write $file")
    }
}
