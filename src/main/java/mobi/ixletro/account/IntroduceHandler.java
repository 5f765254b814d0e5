/*
 * Applies the expand and collapse messages for GameIntroduceActivity's description text.
 */
package mobi.ixletro.account;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class IntroduceHandler extends Handler {

	final GameIntroduceActivity activity;
	
	IntroduceHandler(GameIntroduceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == activity.expandMessage) {
			// Expanding hides the expand control and raises the line limit to 9999, so the whole
			// description shows.
			activity.expandView.setVisibility(View.INVISIBLE);
			activity.descView.setMaxLines(9999);
		} else if (msg.what == activity.msgCollapse) {
			// Collapsing only hides the control and leaves the description's line limit as it was.
			activity.expandView.setVisibility(View.INVISIBLE);
		}
	}

}
