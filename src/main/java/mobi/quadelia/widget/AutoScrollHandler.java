/*
 * Drives ViewFlow auto-scrolling. Each message advances one screen, wrapping to the first, and
 * then reposts itself after autoScrollInterval, so one message keeps the cycle going.
 */
package mobi.quadelia.widget;

import android.os.Handler;
import android.os.Message;

final class AutoScrollHandler extends Handler {
    final ViewFlow owner;

    AutoScrollHandler(ViewFlow flow) {
        owner = flow;
    }

    @Override
    public final void handleMessage(Message message) {
        // For example, with 3 children, screen 2 moves to (2+1)%3 = 0.
        owner.showScreen((owner.currentScreen + 1) % owner.getChildCount());
        sendMessageDelayed(owner.autoScrollHandler.obtainMessage(0), owner.autoScrollInterval);
    }
}
