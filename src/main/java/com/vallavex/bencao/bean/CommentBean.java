package com.vallavex.bencao.bean;

import java.util.List;

/**
 * describe: 评论 / 回复实体（资讯评论与论坛评论共用）
 */
public class CommentBean {

    /**
     * id : 评论id
     * fid : 评论者uid
     * nickname / avatar : 评论者
     * fname : 回复者昵称, sname : 被回复者昵称 (only replies carry sname)
     * praise : 点赞数, is_praise : 1 = 当前用户已点赞
     * reply : 该评论下的回复
     */
    private String id;
    private String fid;
    private String nickname;
    private String avatar;
    private String content;
    private String add_time;
    private String fname;
    private String sname;
    private List<CommentBean> reply;
    /**
     * Changed in place (++ / --) after a praise toggle.
     */
    public int praise;
    private int is_praise;
    /**
     * Client only, not in the JSON: the id of the top-level comment this entry belongs to.
     */
    private transient String customCid;

    public CommentBean() {
    }

    public String getId() {
        return id;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getSname() {
        return sname;
    }

    public List<CommentBean> getReply() {
        return reply;
    }

    public void setReply(List<CommentBean> reply) {
        this.reply = reply;
    }

    public int getPraise() {
        return praise;
    }

    public void setIs_praise(int is_praise) {
        this.is_praise = is_praise;
    }

    public boolean isPraise() {
        return is_praise == 1;
    }

    /**
     * A reply names the person replied to (sname); a top-level comment, or a bean built on the
     * client with only fid and nickname, does not.
     */
    public boolean isReplyMode() {
        return sname != null && !sname.isEmpty();
    }

    public String getCustomCid() {
        return customCid;
    }

    public void setCustomCid(String customCid) {
        this.customCid = customCid;
    }
}
