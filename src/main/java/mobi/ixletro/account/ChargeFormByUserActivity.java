package mobi.ixletro.account;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Click handling does nothing.
 */
public class ChargeFormByUserActivity extends Activity implements
		OnClickListener {

	@Override
	public void onClick(View v) {

	}

}
