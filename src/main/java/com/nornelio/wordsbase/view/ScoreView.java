package com.nornelio.wordsbase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Score counter. Points added with addPoints are shown here as "+N" while they are pending and
 * move into the total when refreshed; the total is shown in the label given to setTotal. The view
 * is enabled only while points are pending, and the listener hears of each total change.
 */
public class ScoreView extends TextView {

    /**
     * Time the pending points stay on screen before a delayed refresh adds them to the total.
     */
    private static final long UPDATE_DELAY = 800L;

    private long value = 0;
    private long pending = 0;
    private TextView totalView = null;
    private OnScoreUpdatedListener listener = null;

    private final Runnable commitRunnable = new Runnable() {
        @Override
        public void run() {
            commitPoints();
        }
    };

    public interface OnScoreUpdatedListener {
        void onScoreUpdated(long value);
    }

    public ScoreView(Context context) {
        super(context);
        // Starts disabled because nothing is pending, so a commit before any addPoints reports
        // nothing.
        setEnabled(false);
    }

    public ScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEnabled(false);
    }

    public ScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setEnabled(false);
    }

    public void setOnScoreUpdatedListener(OnScoreUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The label that shows the total.
     */
    public void setTotal(TextView totalView) {
        this.totalView = totalView;
        showTotal();
    }

    /**
     * Sets the total and drops any pending points, without notifying the listener.
     */
    public void setTotal(long total) {
        // Cancels a delayed commit so it cannot add old pending points to the new total.
        removeCallbacks(commitRunnable);
        value = total;
        pending = 0;
        setText("");
        setEnabled(false);
        showTotal();
    }

    /**
     * The total, without the pending points.
     */
    public long getValue() {
        return value;
    }

    /**
     * Adds points * multiplier + bonus to the pending points. The style says how the change was
     * earned (1 gain, 2 loss, 3 timed, 0 plain); it does not change the amount.
     */
    public void addPoints(long points, int multiplier, int bonus, int style) {
        // Example: 10 points times 3 plus 5 bonus adds 35. A negative sum shows without the plus,
        // e.g. "-20".
        pending += points * multiplier + bonus;
        setText((pending >= 0 ? "+" : "") + pending);
        // Enabled marks points as pending; commitPoints acts only while enabled, even when the sum
        // is zero.
        setEnabled(true);
    }

    /**
     * Moves the pending points into the total, at once when immediate, otherwise after a short
     * delay so they can be seen.
     */
    public void refresh(boolean immediate) {
        // Each call restarts the delay, so refreshes in quick succession commit once, UPDATE_DELAY
        // after the last.
        removeCallbacks(commitRunnable);
        if (immediate) {
            commitPoints();
        } else {
            postDelayed(commitRunnable, UPDATE_DELAY);
        }
    }

    /**
     * A finished score takes its pending points at once; an unfinished one after the delay.
     */
    public void setFinished(boolean finished) {
        refresh(finished);
    }

    /**
     * Drops the pending points.
     */
    public void clear() {
        // The total is left unchanged and the listener hears nothing.
        removeCallbacks(commitRunnable);
        pending = 0;
        setText("");
        setEnabled(false);
    }

    private void commitPoints() {
        // Only a change that was pending is reported, so refreshing an idle counter is silent.
        if (!isEnabled()) {
            return;
        }
        value += pending;
        pending = 0;
        setText("");
        setEnabled(false);
        showTotal();
        if (listener != null) {
            listener.onScoreUpdated(value);
        }
    }

    private void showTotal() {
        if (totalView != null) {
            totalView.setText(String.valueOf(value));
        }
    }
}
