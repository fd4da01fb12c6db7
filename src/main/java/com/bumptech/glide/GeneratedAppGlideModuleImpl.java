package com.bumptech.glide;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.util.Log;

import app.layers.Artwork;
import app.svg.AssetSvgLoader;
import app.svg.FileDescriptorSvgDecoder;
import app.svg.FileSvgDecoder;
import app.svg.StreamSvgDecoder;
import app.svg.SvgDrawableTranscoder;
import app.svg.SvgModelLoader;

import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.brivirel.elrilin.glide.ElrilinGlideModule;
import com.caverock.androidsvg.SVG;

import java.io.File;
import java.io.FileDescriptor;
import java.io.InputStream;
import java.util.Collections;
import java.util.Set;

/**
 * Glide looks this class up by this name.
 */
public final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    /**
     * Every override below delegates to this one instance.
     */
    public final ElrilinGlideModule a = new ElrilinGlideModule();

    public GeneratedAppGlideModuleImpl() {
        // The result is not used
        Log.isLoggable("Glide", Log.DEBUG);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return a.isManifestParsingEnabled();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        a.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        SvgDrawableTranscoder transcoder = new SvgDrawableTranscoder(context, glide);
        registry.register(SVG.class, BitmapDrawable.class, transcoder);

        AssetManager assets = context.getAssets();
        AssetSvgLoader.AssetSvgLoaderFactory assetSvgLoaderFactory = new AssetSvgLoader.AssetSvgLoaderFactory(assets);
        // Two factories are registered for the same Artwork-to-InputStream pair; keep this order.
        registry.append(Artwork.class, InputStream.class, assetSvgLoaderFactory);
        SvgModelLoader.SvgModelLoaderFactory svgModelLoaderFactory = new SvgModelLoader.SvgModelLoaderFactory();
        registry.append(Artwork.class, InputStream.class, svgModelLoaderFactory);

        // Stream, file and file-descriptor decoders all yield SVG under the same bucket.
        registry.append("legacy_append", InputStream.class, SVG.class, new StreamSvgDecoder());

        registry.append("legacy_append", File.class, SVG.class, new FileSvgDecoder());

        registry.append("legacy_append", FileDescriptor.class, SVG.class, new FileDescriptorSvgDecoder());

        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory());

        // The delegate's own registrations run only after every SVG component above is added.
        a.registerComponents(context, glide, registry);
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @NonNull
    @Override
    GeneratedRequestManagerFactory getRequestManagerFactory() {
        return new GeneratedRequestManagerFactory();
    }
}
