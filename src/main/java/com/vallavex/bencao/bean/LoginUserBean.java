package com.vallavex.bencao.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * describe: 登录用户信息（login / registers / information 的 data，原样存为 user_json）
 */
public class LoginUserBean {

    private String uid;
    private String nickname;
    private String avatar;
    private String phone;
    /**
     * 男 / 女
     */
    private String sex;
    /**
     * One of the AgeBean values.
     */
    private String age;
    /**
     * Every purpose option, with ok marking the chosen ones.
     */
    private List<PurposeBean> like;
    private String recommend;
    private String integral;
    private String bank_number;
    private String open_name;
    private String bank_name;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public List<PurposeBean> getLike() {
        return like;
    }

    /**
     * The entries of like whose isOk() is true, as the same instances, so that a list picked from
     * like compares equal to this one when nothing changed.
     */
    public List<PurposeBean> getCheckedPurposes() {
        List<PurposeBean> checked = new ArrayList<>();
        if (like != null) {
            for (PurposeBean purpose : like) {
                if (purpose.isOk()) {
                    checked.add(purpose);
                }
            }
        }
        return checked;
    }

    public String getRecommend() {
        return recommend;
    }

    public String getIntegral() {
        return integral;
    }

    public String getBank_number() {
        return bank_number;
    }

    public String getOpen_name() {
        return open_name;
    }

    public String getBank_name() {
        return bank_name;
    }

    @Override
    public String toString() {
        // Logged by Home5Fragment.
        return "LoginUserBean{" +
                "uid='" + uid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", phone='" + phone + '\'' +
                ", sex='" + sex + '\'' +
                ", age='" + age + '\'' +
                ", recommend='" + recommend + '\'' +
                ", integral='" + integral + '\'' +
                ", bank_number='" + bank_number + '\'' +
                ", open_name='" + open_name + '\'' +
                ", bank_name='" + bank_name + '\'' +
                '}';
    }
}
