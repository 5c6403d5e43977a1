// Stand-in for the EasyPhotos library: only the type the app passes to createAlbum (tools.GlideEngine).
// This stand-in album loads no pictures through it, so it declares no methods.
package com.huantansheng.easyphotos.engine;

public interface ImageEngine {
}
