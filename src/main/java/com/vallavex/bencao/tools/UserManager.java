/*
 * Stores the signed-in user's id and JSON in the user_sp preferences; logged in means user_id is
 * non-empty. login and logout post EventBus events, while updateLoginJSON writes the same data
 * without one. doThingsWithLogin and isLoginWithJump gate an action and open LoginActivity when no
 * one is logged in.
 */
package com.vallavex.bencao.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallavex.bencao.MyApplication;
import com.vallavex.bencao.bean.LoginUserBean;
import com.vallavex.bencao.event.LoginEvent;
import com.vallavex.bencao.event.MyOutEvent;
import com.vallavex.bencao.ui.account.LoginActivity;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

public final class UserManager {
    private final SharedPreferences userSp;
    private static final UserManager instance = new UserManager();

    private UserManager() {
        userSp = MyApplication.getAppContext().getSharedPreferences("user_sp", Context.MODE_PRIVATE);
    }

    public void login(String id, String userInfo) {
        //save User JSON
        userSp.edit().putString("user_id", id).putString("user_json", userInfo).apply();
        // apply writes asynchronously, but in-memory values change at once, so subscribers already
        // see isLogin() return true.
        EventBus.getDefault().post(new LoginEvent());
    }

    public void updateLoginJSON(String id, String userInfo) {
        //save User JSON
        userSp.edit().putString("user_id", id).putString("user_json", userInfo).apply();
    }

    @NonNull
    public LoginUserBean getUserBean() {
        String userJson = userSp.getString("user_json", "{}");
        // A missing user_json parses "{}", giving a bean with default field values rather than
        // null.
        return new Gson().fromJson(userJson, LoginUserBean.class);
    }

    @Nullable
    public String getUserId() {
        if (!isLogin()) {
            return "";
        }
        // Returns an empty string when logged out, not null.
        return userSp.getString("user_id", null);
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(userSp.getString("user_id", ""));
    }

    public void logout() {
        // Only user_id is removed, so user_json remains and getUserBean still returns the last
        // stored user.
        userSp.edit().remove("user_id").apply();
        EventBus.getDefault().post(new MyOutEvent());
    }

    public static UserManager instance() {
        return instance;
    }

    public void doThingsWithLogin(Context context, DoThingsCallback doThingsCallback) {
        if (isLogin()) {
            doThingsCallback.doThings();
        } else {
            LoginActivity.start(context);
        }
    }

    public boolean isLoginWithJump(Context context) {
        boolean login = isLogin();
        if (!login) {
            LoginActivity.start(context);
        }
        return login;
    }

    public interface DoThingsCallback {
        void doThings();
    }
}
