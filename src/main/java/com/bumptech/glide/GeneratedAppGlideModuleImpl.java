/*
 * Wraps one SampleGlideModule and forwards Glide's setup calls to it: options, component
 * registration and the manifest-parsing switch. No library modules are excluded. Every
 * RequestManager Glide builds comes from the factory here, so each one is a GlideRequests.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.dalveria.videodownloader.SampleGlideModule;

import java.util.Collections;
import java.util.Set;

import app.ads.GlideRequests;

/**
 * What Glide's annotation processor writes for the app's {@link SampleGlideModule} (the build runs
 * no annotation processors). Glide finds this class by name, applies SampleGlideModule's options,
 * and hands out {@link GlideRequests} from Glide.with(..), which DownloadAdapter's caller casts to.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final SampleGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        // One SampleGlideModule per instance; each forwarding method below goes to this same
        // object.
        appGlideModule = new SampleGlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // The wrapped module decides whether Glide also reads modules declared in the manifest.
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        // An empty set, so no module class is left out of the ones Glide finds.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // Glide's retriever calls this factory each time it needs a new RequestManager for a
        // lifecycle. Because it always returns a GlideRequests, casting the result of
        // Glide.with(..) to that type holds.
        return new RequestManagerRetriever.RequestManagerFactory() {
            @NonNull
            @Override
            public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                        @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
                return new GlideRequests(glide, lifecycle, treeNode, context);
            }
        };
    }
}
