/*
 * Lists the signed-in user's transaction records: the user id from AccountManager feeds a
 * UserRecordLoader for the queryUsertTrans method, and PayHistoryAdapter fills the list from that
 * loader. The adapter also gets the loading and reload layout ids and is registered as the list's
 * scroll listener as well as its adapter, so one object sees both the data and the scrolling.
 */
package mobi.ixletro.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import mobi.quadelia.account.AccountManager;
import mobi.quadelia.account.UserRecordLoader;
import mobi.quadelia.adapter.PayHistoryAdapter;
import mobi.quadelia.sdk.J7Control;
import mobi.quadelia.util.DeviceUtils;

public class PayHistoryActivity extends Activity implements View.OnClickListener {

	private Button backButton;
	private Context context;
	private AccountManager userManager;

	private TextView titleView;
	private ListView listView;
	private UserRecordLoader queryRequest;

	private int userId;

	@Override
	public void onClick(View v) {
		// The back button is the only view wired to this listener.
		if (v.getId() == DeviceUtils.getResourceId(context, "j7_btn_back", "id"))
			finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		J7Control.getIntence(this).isOrientation(this);
		this.setContentView(DeviceUtils.getResourceId(this, "j7_payhistory", "layout"));

		context = this;

		userManager = AccountManager.getInstance(context);
		// The user id is read once at creation; it is not re-read while the screen stays open.
		userId = userManager.getUserId();

		backButton = (Button) findViewById(DeviceUtils.getResourceId(context, "j7_btn_back", "id"));
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(DeviceUtils.getResourceId(context, "j7_catalog_name", "id"));
		titleView.setText(context.getResources().getString(
				DeviceUtils.getResourceId(context, "j7_consume_records", "string")));

		listView = (ListView) findViewById(DeviceUtils.getResourceId(context, "j7_list", "id"));

		queryRequest = new UserRecordLoader(this, "queryUsertTrans", userId);

		// The two layout ids are the views the adapter uses while loading and for reloading after
		// a failed query.
		PayHistoryAdapter adapter = new PayHistoryAdapter(listView, this, DeviceUtils.getResourceId(context,
				"j7_windowload_layout", "layout"), DeviceUtils.getResourceId(context,
				"j7_reloading", "layout"), queryRequest);

		listView.setAdapter(adapter);
		listView.setOnScrollListener(adapter);
	}

}
