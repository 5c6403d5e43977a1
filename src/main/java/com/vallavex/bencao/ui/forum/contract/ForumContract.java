/*
 * Groups forum view callbacks: the post view receives posting, post-detail and image-upload
 * results, and the edit view declares no methods of its own.
 */
package com.vallavex.bencao.ui.forum.contract;

import com.vallavex.bencao.bean.ForumItemBean;

import java.util.List;

import org.privirix.core.base.mvp.BaseView;

public class ForumContract {
    public interface ForumPostView extends BaseView {
        void onForumPosted();
        void onGetForumDetails(ForumItemBean item);
        void onUploadImages(List<String> images);
    }
    public interface ForumEditView extends BaseView {

    }
}
