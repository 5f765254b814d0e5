/*
 * Touch handler for one page of ViewFlipperLayout's flipper. It records the x position of the
 * press. On release, a drag of more than 10 pixels to the right shows the previous page, more than
 * 10 to the left shows the next page, each with its own slide animations, and anything smaller
 * counts as a tap that opens ActivityArticleDetail for this page's article. After any release it
 * reports the displayed child through ViewFlipperLayout.onPageChanged.
 */
package mobi.quadelia.widget;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import mobi.ixletro.account.ActivityArticleDetail;
import mobi.quadelia.util.DeviceUtils;

final class FlipTouchListener implements android.view.View.OnTouchListener {
    final ViewFlipperLayout owner;
    /**
     * Selects this page's entries in the owner's articleIds and articleNames.
     */
    private final int index;

    FlipTouchListener(ViewFlipperLayout layout, int i) {
        owner = layout;
        index = i;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case 0: // ACTION_DOWN
                // Stored on the shared layout, so every page's listener reads the same press
                // position.
                owner.touchDownX = event.getX();
                break;
            case 1: // ACTION_UP
                // For example, down at 100: up at 130 gives +30 and the previous page, up at 85
                // gives -15 and the next page, and up at 105 counts as a tap.
                if (event.getX() - owner.touchDownX > 10F) {
                    owner.flipper.setInAnimation(owner.context, DeviceUtils.getResourceId(owner.context, "j7_in_leftright", "anim"));
                    owner.flipper.setOutAnimation(owner.context, DeviceUtils.getResourceId(owner.context, "j7_out_leftright", "anim"));
                    owner.flipper.showPrevious();
                } else
                if (event.getX() - owner.touchDownX < -10F) {
                    owner.flipper.setInAnimation(owner.context, DeviceUtils.getResourceId(owner.context, "j7_in_rightleft", "anim"));
                    owner.flipper.setOutAnimation(owner.context, DeviceUtils.getResourceId(owner.context, "j7_out_rightleft", "anim"));
                    owner.flipper.showNext();
                } else {
                    Intent intent = new Intent(owner.context, ActivityArticleDetail.class);
                    intent.putExtra("articleId", owner.articleIds[index]);
                    intent.putExtra("articleType", owner.articleType);
                    intent.putExtra("articleName", owner.articleNames[index]);
                    owner.context.startActivity(intent);
                }
                // Runs after swipes and taps alike, with the child shown after any flip.
                ViewFlipperLayout.onPageChanged(owner, owner.flipper.getDisplayedChild());
                break;
        }
        // Returning true for the down event keeps the later move and up events coming to this
        // listener.
        return true;
    }
}
