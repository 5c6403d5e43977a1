/*
 * Countdown that ticks once a second on a Handler and reports the remaining count to an optional
 * listener. time is the count still to go, and ntime is its value before the last tick, which
 * resume uses to continue after pause.
 */
package com.vallavex.bencao.tools;

import android.os.Handler;
import android.os.Message;

public class TimerHelper {
    private int ntime = 0;
    private boolean isPause = false;
    private int time = 0;

    /**
     * 开启计时
     * @param time 时间
     */
    public void start(int time) {
        this.time = time;
        handler.removeMessages(0);
        handler.sendEmptyMessage(0);
    }

    /**
     * 暂停计时
     */
    public void pause() {
        isPause = true;
        handler.removeMessages(0);
    }

    /**
     * 继续计时
     */
    public void resume() {
        if (isPause) {
            isPause = false;
            if (ntime > 0) {
                // After a tick ntime equals time+1, so this restores the same remaining count, and
                // the next tick fires at once.
                time = --ntime;
            }
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * 停止计时
     */
    public void destroy() {
        handler.removeMessages(0);
    }

    /**
     * Bound to the looper of the thread that creates the TimerHelper, which must have one.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // start(3): the first tick runs at once with ntime=3, time=2 and listener(2), then
                // 1 and 0 follow a second apart. At 0, no further message is sent. If the listener
                // throws, the next tick is never scheduled.
                if (time > 0) {
                    try {
                        ntime = time--;
                        if (onTimerListener != null) {
                            onTimerListener.timerListener(time);
                        }
                        TimerHelper.this.handler.sendEmptyMessageDelayed(0, 1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    public void setOnTimerListener(OnTimerListener onTimerListener) {
        this.onTimerListener = onTimerListener;
    }

    private OnTimerListener onTimerListener;

    public interface OnTimerListener {
        void timerListener(int time);
    }
}
