package com.bramerel.common.util.glide;

import com.bumptech.glide.request.RequestOptions;

/**
 * The typed options class GlideRequests keeps its defaults in; this app adds no options of its own.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
