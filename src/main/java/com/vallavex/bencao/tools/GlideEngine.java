package com.vallavex.bencao.tools;

import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * The image engine handed to EasyPhotos' album.
 */
public class GlideEngine implements ImageEngine {
    private static final GlideEngine instance = new GlideEngine();

    public static GlideEngine getInstance() {
        return instance;
    }
}
