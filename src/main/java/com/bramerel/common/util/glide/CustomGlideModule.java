package com.bramerel.common.util.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;

import java.io.File;

/**
 * 自定义GlideModule，用于替换策略
 */
@GlideModule
public class CustomGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        //使用LRU替换缓存策略
        builder.setMemoryCache(new LruResourceCache(100 * 1024 * 1024));
        // Memory cache holds 100 * 1024 * 1024 = 104,857,600 bytes; the disk cache allows 1024 *
        // 1024 * 1024 = 1,073,741,824 bytes. getExternalCacheDir() returns null when shared
        // storage is unavailable; the app's internal cache directory is used then.
        File cacheDir = context.getExternalCacheDir();
        builder.setDiskCache(new DiskLruCacheFactory((cacheDir != null ? cacheDir : context.getCacheDir()).getPath(), 1024 * 1024 * 1024));
    }

    //对注册的管理禁用清单解析
    @Override
    public boolean isManifestParsingEnabled() {
        // With false, module entries declared in the manifest are ignored, and only the annotated
        // module above configures Glide.
        return false;
    }
}
