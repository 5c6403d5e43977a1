package com.vallavex.bencao.tools;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {
    /** The manifest's FileProvider authority (also handed to EasyPhotos). */
    public static final String AUTHORITY = "wiki.medicine.grass.FileProvider";

    /** A content:// Uri another app may read, for a file under the provider's paths (xml/file_paths). */
    public static Uri getUri(Context context, File file) {
        return FileProvider.getUriForFile(context, AUTHORITY, file);
    }
}
