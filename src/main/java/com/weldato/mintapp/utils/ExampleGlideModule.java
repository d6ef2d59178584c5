package com.weldato.mintapp.utils;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Adding this class to your project will allow Glide's generated API,
 * {@link GlideApp}, to be generated. The generated API will include all options
 * in your {@link AppGlideModule} as well as all of the generated
 * {@link com.bumptech.glide.request.BaseRequestOptions} subclasses for any
 * extensions you've written.
 */
@GlideModule
public class ExampleGlideModule extends AppGlideModule {
  // Intentionally empty.
}
