/*
 * Connects a ForumPostPicAdapter.Holder to its cell: the constructor finds the required ivPic
 * image and flRemove frame by id in source. unbind drops the holder reference and then nulls both
 * fields.
 */
package com.vallavex.bencao.ui.home.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallavex.bencao.R;

public class ForumPostPicAdapter$Holder_ViewBinding implements Unbinder {
    private com.vallavex.bencao.ui.home.adapter.ForumPostPicAdapter.Holder target;

    public ForumPostPicAdapter$Holder_ViewBinding(com.vallavex.bencao.ui.home.adapter.ForumPostPicAdapter.Holder target, View source) {
        this.target = target;

        target.ivPic = Utils.findRequiredViewAsType(source, R.id.ivPic, "field 'ivPic'", ImageView.class);
        target.flRemove = Utils.findRequiredViewAsType(source, R.id.flRemove, "field 'flRemove'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        com.vallavex.bencao.ui.home.adapter.ForumPostPicAdapter.Holder target = this.target;
        // The reference is cleared before the fields, so a repeated unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPic = null;
        target.flRemove = null;
    }
}
