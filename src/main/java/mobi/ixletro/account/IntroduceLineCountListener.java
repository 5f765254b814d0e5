/*
 * Receives the description's measured line count and, if the text already fits, tells the activity
 * to hide its expand control.
 */
package mobi.ixletro.account;

import mobi.quadelia.util.DeviceUtils;
import mobi.quadelia.widget.IndexListener;

final class IntroduceLineCountListener implements IndexListener {

	final GameIntroduceActivity activity;

	IntroduceLineCountListener(GameIntroduceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onIndexChanged(int lines) {
		DeviceUtils.log("e", "", "line = " + lines);
		// The comparison is inclusive, so text of exactly collapsedLines lines also hides the
		// control.
		if (lines <= activity.collapsedLines) {
			activity.sendMessage(activity.msgCollapse);
		}
	}

}
