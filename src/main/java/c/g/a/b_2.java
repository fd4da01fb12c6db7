package c.g.a;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import app.layers.Artwork;
import app.svg.AssetSvgLoader;
import app.svg.FileDescriptorSvgDecoder;
import app.svg.FileSvgDecoder;
import app.svg.StreamSvgDecoder;
import app.svg.SvgDrawableTranscoder;
import app.svg.SvgModelLoader;
import app.graphics.vector.SvgImage;

import com.brivirel.elrilin.glide.ElrilinGlideModule;

import java.io.File;
import java.io.FileDescriptor;
import java.io.InputStream;

public final class b_2 extends a_2 {

    /**
     * Every override below delegates to this one instance.
     */
    public final ElrilinGlideModule a = new ElrilinGlideModule();

    public b_2() {
        // The result is not used
        Log.isLoggable("Glide", Log.DEBUG);
    }

    @Override
    public boolean a() {
        return a.a();
    }

    @Override
    public void a(Context context, f_2 builder) {
        a.a(context, builder);
    }

    @Override
    public void a(Context context, e_2 glide, k_2 registry) {
        SvgDrawableTranscoder transcoder = new SvgDrawableTranscoder(context, glide);
        registry.f.a(SvgImage.class, BitmapDrawable.class, transcoder);

        AssetManager assets = context.getAssets();
        AssetSvgLoader.AssetSvgLoaderFactory assetSvgLoaderFactory = new AssetSvgLoader.AssetSvgLoaderFactory(assets);
        // Two factories are registered for the same Artwork-to-InputStream pair; keep this order.
        registry.a.a(Artwork.class, InputStream.class, assetSvgLoaderFactory);
        SvgModelLoader.SvgModelLoaderFactory svgModelLoaderFactory = new SvgModelLoader.SvgModelLoaderFactory();
        registry.a.a(Artwork.class, InputStream.class, svgModelLoaderFactory);

        // Stream, file and file-descriptor decoders all yield SvgImage under the same bucket.
        registry.c_4.a("legacy_append", new StreamSvgDecoder(), InputStream.class, SvgImage.class);

        registry.c_4.a("legacy_append", new FileSvgDecoder(), File.class, SvgImage.class);

        registry.c_4.a("legacy_append", new FileDescriptorSvgDecoder(), FileDescriptor.class, SvgImage.class);

        registry.a.b(c.g.a.d.c.l_2.class, InputStream.class, new c.g.a.c.a.b_2.a_2());

        // The delegate's own registrations run only after every SVG component above is added.
        a.a(context, glide, registry);
    }

}
