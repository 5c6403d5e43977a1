package org.privirix.core.tools.animation;

/**
 * Moves a value from one number to another in a given number of steps. The owner calls
 * computeTransitionValue() once per frame (from onDraw); each call advances one step and reports
 * the value, and the listener invalidates again until the last step.
 */
public class ValueTransitionEngine {
    private float from;
    private float to;
    private int steps;
    private int step;
    private TransitionValueUpdateListener listener;

    public void setTransitionValueUpdateListener(TransitionValueUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * duration is a step count; 0 or less jumps to the end at once.
     */
    public void start(float from, float to, int duration) {
        this.from = from;
        this.to = to;
        this.steps = duration;
        this.step = 0;
        notifyValue(duration <= 0 ? to : from);
    }

    public void computeTransitionValue() {
        if (step >= steps) {
            return;
        }
        step++;
        if (step >= steps) {
            notifyValue(to);
        } else {
            notifyValue(from + (to - from) * step / steps);
        }
    }

    private void notifyValue(float value) {
        if (listener != null) {
            listener.onTransitionValueUpdate(value);
        }
    }

    public interface TransitionValueUpdateListener {
        void onTransitionValueUpdate(float value);
    }
}
