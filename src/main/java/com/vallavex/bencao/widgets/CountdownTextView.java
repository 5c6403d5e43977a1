/*
 * Text view for a verification-code countdown that ticks once per second through Handler messages
 * with what 0. startCountdown sets the count and schedules the first tick. Each tick decrements,
 * shows the seconds with an s suffix, and reschedules while the count is above zero; at zero it
 * shows the prompt. stopCountdown, which also runs on detach, clears pending messages and restores
 * the prompt.
 */
package com.vallavex.bencao.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.lang.ref.WeakReference;

/**
 * 验证码倒计时View
 */

public class CountdownTextView extends AppCompatTextView {

    public CountdownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CountdownTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownTextView(Context context) {
        this(context, null);
    }

    private int seconds;
    /**
     * The handler holds the view only weakly, so queued messages do not keep a detached view
     * alive.
     */
    private CountdownHandler handler = new CountdownHandler(this);

    private void updateDisplay() {
        setText(seconds == 0 ? "获取验证码" : seconds + "s");
    }

    public void startCountdown(int initSeconds) {
        // A pending tick means a countdown is running, so a second start is ignored until that
        // countdown ends or is stopped.
        if (handler.hasMessages(0)) {
            return;
        }

        seconds = initSeconds;

        //第一次每1秒后更新倒计时
        handler.sendEmptyMessageDelayed(0, 1_000);
    }

    public void stopCountdown() {
        // A null token removes every pending message and callback on this handler.
        handler.removeCallbacksAndMessages(null);
        seconds = 0;
        updateDisplay();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopCountdown();
    }

    private static final class CountdownHandler extends Handler {
        private WeakReference<CountdownTextView> weakReference;

        CountdownHandler(CountdownTextView view) {
            weakReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            CountdownTextView view = weakReference.get();
            if (view == null) {
                return;
            }

            // Clamped at 0, where the text goes back to the prompt and no further tick is
            // scheduled, so the next startCountdown runs.
            view.seconds--;
            if (view.seconds < 0) {
                view.seconds = 0;
            }
            view.updateDisplay();

            //继续发送消息
            if (view.seconds > 0) {
                sendEmptyMessageDelayed(0, 1_000);
            }
        }
    }
}
