/*
 * Implements press back twice to leave. The first press shows a toast and stamps the time; a
 * second press within 2000 ms runs the caller's callback, or opens the home screen if there is
 * none. The activity is held weakly, so the toast and the home intent are skipped once it is gone,
 * and release clears it early.
 */
package com.vallavex.bencao.tools;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import java.lang.ref.WeakReference;

/**
 * 短时间连续按两次返回键退出程序
 */
public class BackKeyHelper {
    private WeakReference<Activity> reference;
    private int interval;
    /**
     * 0 until the first press, and reset to 0 after a confirmed second press so that a third press
     * starts over.
     */
    private long lastPressedTimeMillis;
    private String tips;

    /**
     * 说明：可用于在创建Activity时，传入this，在onBackKeyPressed()中调用
     *
     * @param activity 目标Activity
     * @param tips     提示语，默认：再按一次回到桌面
     */
    public static BackKeyHelper create(Activity activity, String tips) {
        return new BackKeyHelper(activity, tips);
    }

    private BackKeyHelper(Activity activity, String tips) {
        reference = new WeakReference<>(activity);
        this.tips = TextUtils.isEmpty(tips) ? "再按一次回到桌面" : tips;
        interval = 2000;
    }

    public void onBackKeyPressed() {
        onBackKeyPressed(null);
    }

    public void onBackKeyPressed(Callback callback) {
        // Example: presses at t and t+1500 run the action, while presses at t and t+2500 only show
        // the toast again.
        if (System.currentTimeMillis() - lastPressedTimeMillis < interval) {
            if (callback != null)
                callback.callback();
            else
                backToLauncher();
            lastPressedTimeMillis = 0;
        } else {
            if (reference.get() != null)
                Toast.makeText(reference.get(), tips, Toast.LENGTH_SHORT).show();
            lastPressedTimeMillis = System.currentTimeMillis();
        }
    }

    public void release() {
        reference.clear();
    }

    /**
     * Brings up the launcher through a MAIN intent with the HOME category rather than finishing
     * the activity.
     */
    public void backToLauncher() {
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        if (reference.get() != null)
            reference.get().startActivity(i);
    }

    public interface Callback {

        void callback();
    }
}
