/*
 * Background timer for CircleFlowIndicator. doInBackground counts sleeps of about one millisecond
 * until the count equals the indicator's pageCount or running is cleared. onPostExecute then
 * starts a fade-out on the indicator. Calling reset() while it runs restarts the count and so puts
 * off the fade.
 */
package mobi.quadelia.widget;

import android.os.AsyncTask;
import android.view.animation.AnimationUtils;

final class FadeOutTask extends AsyncTask {
    final CircleFlowIndicator indicator;
    private int elapsed;
    /**
     * Clearing this from outside ends the loop early, and the fade still runs afterwards.
     */
    boolean running;

    private FadeOutTask(CircleFlowIndicator indicator) {
        elapsed = 0;
        running = true;
        this.indicator = indicator;
    }

    FadeOutTask(CircleFlowIndicator indicator, byte marker) {
        this(indicator);
    }

    private Void runCountdown() {
        do {
            if (!running) {
                break;
            }
            try {
                Thread.sleep(1);
                elapsed++;
                // For example, a pageCount of 3 stops the loop after about three sleeps.
                if (elapsed == indicator.pageCount) {
                    running = false;
                }
            } catch (InterruptedException e) {
                // An interrupted sleep skips that increment and the loop goes on.
                e.printStackTrace();
            }
        } while (true);
        return null;
    }

    public final void reset() {
        elapsed = 0;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return runCountdown();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Loads a fresh platform fade_out animation each time, and hands completion to the
        // indicator's animationListener.
        indicator.fadeAnimation = AnimationUtils.loadAnimation(indicator.getContext(), android.R.anim.fade_out);
        indicator.fadeAnimation.setAnimationListener(indicator.animationListener);
        indicator.startAnimation(indicator.fadeAnimation);
    }
}
