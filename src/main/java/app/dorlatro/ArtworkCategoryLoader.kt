package app.dorlatro

import android.content.Context
import app.loader.DataLoader
import com.brivirel.imator.dorlatro.ArtworkCategory

internal class ArtworkCategoryLoader(context: Context): DataLoader<List<ArtworkCategory>>(context) {
    override fun loadInBackground(): List<ArtworkCategory> {
        // Each entry under assets/artworks becomes one category, sorted by name so the order stays
        // stable.
        // Some asset managers list the files below a folder as well: only the folder names count.
        return context.assets.list("artworks")!!.map { it.substringBefore('/') }.distinct()
                .sorted().map { ArtworkCategory(context, it) }
    }
}
