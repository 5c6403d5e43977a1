/*
 * Connects a ForumCommentAdapter.Holder to its row: the constructor finds the required tvContent
 * and ivIcon views in source and stores them. unbind drops the holder reference and then nulls
 * both fields.
 */
package com.vallavex.bencao.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallavex.bencao.R;

public class ForumCommentAdapter$Holder_ViewBinding implements Unbinder {
    private com.vallavex.bencao.ui.home.adapter.ForumCommentAdapter.Holder target;

    public ForumCommentAdapter$Holder_ViewBinding(com.vallavex.bencao.ui.home.adapter.ForumCommentAdapter.Holder target, View source) {
        this.target = target;

        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        com.vallavex.bencao.ui.home.adapter.ForumCommentAdapter.Holder target = this.target;
        // target was set to null by the first call, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContent = null;
        target.ivIcon = null;
    }
}
