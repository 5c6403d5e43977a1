// Stand-in for the EasyPhotos library: only the members this app calls (a picked photo's Uri and
// file path). Written from the app's callers; no registry serves the real library.
package com.huantansheng.easyphotos.models.album.entity;

import android.net.Uri;

public class Photo {
    public Uri uri;
    public String path;

    public Photo(Uri uri, String path) {
        this.uri = uri;
        this.path = path;
    }
}
