/*
 * Sets app-wide Glide options. The @GlideModule annotation lets Glide's annotation processor find
 * this module at build time. The memory cache and bitmap pool are sized above the calculated
 * defaults, and every request decodes in ARGB_8888 unless it sets its own format.
 */
package com.dalveria.videodownloader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

@GlideModule
public class SampleGlideModule extends AppGlideModule {

    // Memory cache and bitmap pool are 20% larger than the calculated defaults.
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        MemorySizeCalculator.Builder calculatorBuilder = new MemorySizeCalculator.Builder(context);
        MemorySizeCalculator calculator = calculatorBuilder.build();
        // The (int) cast truncates. For example, a calculated 10,000,000-byte cache becomes
        // 12,000,000 bytes.
        builder.setMemoryCache(new LruResourceCache((int) (calculator.getMemoryCacheSize() * 1.2)));
        builder.setBitmapPool(new LruBitmapPool((int) (calculator.getBitmapPoolSize() * 1.2)));
        // ARGB_8888 keeps alpha and full color at 4 bytes per pixel, where RGB_565 uses 2.
        RequestOptions requestOptions = new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888);
        builder.setDefaultRequestOptions(requestOptions);
    }

    /**
     * Nothing is registered here, so Glide's default loaders and decoders stay in place.
     */
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
    }
}
