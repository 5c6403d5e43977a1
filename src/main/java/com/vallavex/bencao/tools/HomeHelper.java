package com.vallavex.bencao.tools;

import android.app.Activity;
import android.content.Intent;

import com.vallavex.bencao.event.SelectHomeIndexEvent;
import com.vallavex.bencao.ui.home.MainActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Leaves a stack of detail screens for the home screen.
 */
public class HomeHelper {

    /**
     * Brings MainActivity back to the front, closing every screen above it, and switches it to
     * the tab at position (0 home … 4 mine).
     */
    public static void checkByPosition(Activity activity, int position) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        EventBus.getDefault().post(new SelectHomeIndexEvent(position));
    }
}
