/*
 * Binds the fragment's PhotoView from the inflated layout and clears it again on unbind; unbinding
 * twice throws IllegalStateException.
 */
package com.vallavex.bencao.tools;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallavex.bencao.R;
import com.bm.library.PhotoView;

public class BrowseImageFragment_ViewBinding implements Unbinder {
    private BrowseImageFragment target;

    public BrowseImageFragment_ViewBinding(BrowseImageFragment target, View source) {
        this.target = target;

        // Fails at bind time if the layout has no PhotoView with this id.
        target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photoView, "field 'mPhotoView'", PhotoView.class);
    }

    @Override
    public void unbind() {
        BrowseImageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhotoView = null;
    }
}
