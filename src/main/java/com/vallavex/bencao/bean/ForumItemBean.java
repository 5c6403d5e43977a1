package com.vallavex.bencao.bean;

import com.vallavex.bencao.tools.UserManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * describe: 论坛帖子实体（community/lists、community/detail、my_community）
 */
public class ForumItemBean {

    private String id;
    private String nickname;
    private String avatar;
    private String content;
    private String add_time;
    /**
     * 1 = the current user has praised this post.
     */
    private int is_zan;
    private List<String> pics;
    private List<PraiseBean> praise;
    private List<CommentBean> comment;
    /**
     * [month, day] of the post, e.g. ["3","15"].
     */
    public List<String> data;
    /**
     * true when the post is from today.
     */
    private boolean now;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getAdd_time() {
        return add_time;
    }

    public int getIs_zan() {
        return is_zan;
    }

    public void setIs_zan(int is_zan) {
        this.is_zan = is_zan;
    }

    public List<String> getPics() {
        return pics;
    }

    /**
     * Never null: a missing list is replaced by an empty one.
     */
    public List<PraiseBean> getPraise() {
        if (praise == null) {
            praise = new ArrayList<>();
        }
        return praise;
    }

    /**
     * Never null: a missing list is replaced by an empty one.
     */
    public List<CommentBean> getComment() {
        if (comment == null) {
            comment = new ArrayList<>();
        }
        return comment;
    }

    public void setComment(List<CommentBean> comment) {
        this.comment = comment;
    }

    public boolean hasPraise() {
        return !getPraise().isEmpty();
    }

    public boolean hasComment() {
        return !getComment().isEmpty();
    }

    /**
     * Adds the current user to the praise names, once.
     */
    public void addMyPraise() {
        String uid = UserManager.instance().getUserId();
        for (PraiseBean p : getPraise()) {
            if (uid != null && uid.equals(p.uid)) {
                return;
            }
        }
        PraiseBean mine = new PraiseBean();
        mine.uid = uid;
        mine.nickname = UserManager.instance().getUserBean().getNickname();
        getPraise().add(mine);
    }

    /**
     * Removes the current user's entries from the praise names.
     */
    public void removeMyPraise() {
        String uid = UserManager.instance().getUserId();
        Iterator<PraiseBean> it = getPraise().iterator();
        while (it.hasNext()) {
            if (uid != null && uid.equals(it.next().uid)) {
                it.remove();
            }
        }
    }

    public boolean isNow() {
        return now;
    }

    /**
     * One name in the praise list.
     */
    public static class PraiseBean {
        private String uid;
        private String nickname;

        public String getNickname() {
            return nickname;
        }
    }
}
