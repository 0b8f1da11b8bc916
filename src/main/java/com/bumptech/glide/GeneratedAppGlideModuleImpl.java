/*
 * Bridges Glide's startup to the app's module: options and components go to CustomGlideModule, no
 * library modules are excluded, and each request manager Glide builds is a GlideRequests.
 * GlideApp.with relies on that last part for its cast.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bramerel.common.util.glide.CustomGlideModule;
import com.bramerel.common.util.glide.GlideRequests;
import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Collections;
import java.util.Set;

/**
 * The class Glide looks up at start, written by hand in place of its annotation processor's output:
 * it applies CustomGlideModule and makes Glide hand out GlideRequests.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * One instance for Glide's whole life, made when Glide builds this class.
     */
    private final CustomGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new CustomGlideModule();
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
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        // An empty set excludes no modules.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // The constructor matches the factory's build signature, so every RequestManager Glide
        // creates is a GlideRequests.
        return GlideRequests::new;
    }
}
