/*
 * Connects a ForumAdapter.Holder to the views of one post row. The constructor finds each required
 * view by id in source, casts it where a type is given and stores it in the holder's field. It
 * also attaches a click listener to the ivMenu view that calls the holder's ivMenu method. unbind
 * undoes this: it drops the holder reference, nulls every bound field and detaches the menu
 * listener, so it must run after construction and only once.
 */
package com.vallavex.bencao.ui.home.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavex.bencao.R;

public class ForumAdapter$Holder_ViewBinding implements Unbinder {
    private com.vallavex.bencao.ui.home.adapter.ForumAdapter.Holder target;
    /**
     * Kept only so unbind can remove the listener set in the constructor, because the menu view
     * has no field in the holder.
     */
    private View view2131230991;

    public ForumAdapter$Holder_ViewBinding(final com.vallavex.bencao.ui.home.adapter.ForumAdapter.Holder target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field in its description string if the id is
        // missing from source, so the row layout must contain every one of these views. line and
        // adLine are bound as plain View, with no cast.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
        target.tvPostTime = Utils.findRequiredViewAsType(source, R.id.tvPostTime, "field 'tvPostTime'", TextView.class);
        target.tvPraise = Utils.findRequiredViewAsType(source, R.id.tvPraise, "field 'tvPraise'", TextView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
        target.llMenuContainer = Utils.findRequiredViewAsType(source, R.id.llMenuContainer, "field 'llMenuContainer'", LinearLayout.class);
        target.llPraiseAndComment = Utils.findRequiredViewAsType(source, R.id.llPraiseAndComment, "field 'llPraiseAndComment'", LinearLayout.class);
        target.llPraiseContainer = Utils.findRequiredViewAsType(source, R.id.llPraiseContainer, "field 'llPraiseContainer'", LinearLayout.class);
        target.tvPraisePeople = Utils.findRequiredViewAsType(source, R.id.tvPraisePeople, "field 'tvPraisePeople'", TextView.class);
        target.rvPostedPhoto = Utils.findRequiredViewAsType(source, R.id.rvPostedPhoto, "field 'rvPostedPhoto'", RecyclerView.class);
        target.rvComment = Utils.findRequiredViewAsType(source, R.id.rvComment, "field 'rvComment'", RecyclerView.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.adLine = Utils.findRequiredView(source, R.id.adLine, "field 'adLine'");
        target.flAdContainer = Utils.findRequiredViewAsType(source, R.id.flAdContainer, "field 'flAdContainer'", FrameLayout.class);
        target.text_comment_show = Utils.findRequiredViewAsType(source, R.id.text_comment_show, "field 'text_comment_show'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ivMenu, "method 'ivMenu'");
        view2131230991 = view;
        // DebouncingOnClickListener drops taps that come too close together, so a burst of quick
        // taps toggles the menu once instead of several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ivMenu();
            }
        });
    }

    @Override
    public void unbind() {
        // The field is copied to a local and nulled before anything is cleared, so any second call
        // fails the check above.
        com.vallavex.bencao.ui.home.adapter.ForumAdapter.Holder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAvatar = null;
        target.tvNickName = null;
        target.tvContent = null;
        target.tvPostTime = null;
        target.tvPraise = null;
        target.tvComment = null;
        target.llMenuContainer = null;
        target.llPraiseAndComment = null;
        target.llPraiseContainer = null;
        target.tvPraisePeople = null;
        target.rvPostedPhoto = null;
        target.rvComment = null;
        target.line = null;
        target.adLine = null;
        target.flAdContainer = null;
        target.text_comment_show = null;

        // Removing the listener releases the anonymous class, which holds the holder it captured
        // as target.
        view2131230991.setOnClickListener(null);
        view2131230991 = null;
    }
}
