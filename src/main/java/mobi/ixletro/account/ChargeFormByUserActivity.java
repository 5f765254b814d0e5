package mobi.ixletro.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import mobi.quadelia.sdk.J7Control;
import mobi.quadelia.service.ReChargeService;
import mobi.quadelia.util.DeviceUtils;

/**
 * The card recharge form that the account centre's charge button opens: a card type (j7_paycard_names,
 * sent as the j7_paycard_types entry at the same place), an amount, the card number and password. An
 * empty field is prompted; otherwise submit hands the card to ReChargeService and closes the form, and
 * the account centre, in front again, shows the charge result (BalanceCallbackImpl.chargeResult).
 */
public class ChargeFormByUserActivity extends Activity implements
		OnClickListener {

	private ListView cardList;
	private EditText amountInput;
	private EditText numberInput;
	private EditText pwdInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		J7Control.getIntence(this).isOrientation(this);
		setContentView(DeviceUtils.getResourceId(this, "j7_charge_platform_2", "layout"));

		cardList = (ListView) findViewById(DeviceUtils.getResourceId(this, "j7_listview_card", "id"));
		cardList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice,
				getResources().getStringArray(DeviceUtils.getResourceId(this, "j7_paycard_names", "array"))));
		cardList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		cardList.setItemChecked(0, true);
		amountInput = (EditText) findViewById(DeviceUtils.getResourceId(this, "j7_charge_money", "id"));
		numberInput = (EditText) findViewById(DeviceUtils.getResourceId(this, "j7_myedittext_1", "id"));
		pwdInput = (EditText) findViewById(DeviceUtils.getResourceId(this, "j7_myedittext_2", "id"));
		findViewById(DeviceUtils.getResourceId(this, "j7_btn_confirm_charge", "id")).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String amount = amountInput.getText().toString();
		String number = numberInput.getText().toString();
		String pwd = pwdInput.getText().toString();
		String empty = amount.length() == 0 ? "j7_amount_empty" : number.length() == 0 ? "j7_chargecard_num_null"
				: pwd.length() == 0 ? "j7_chargecard_pwd_null" : null;
		if (empty != null) {
			Toast.makeText(this, DeviceUtils.getResourceId(this, empty, "string"), Toast.LENGTH_SHORT).show();
			return;
		}
		String[] types = getResources().getStringArray(DeviceUtils.getResourceId(this, "j7_paycard_types", "array"));
		startService(new Intent(this, ReChargeService.class).putExtra("orderAmount", Integer.parseInt(amount))
				.putExtra("cardNumber", number).putExtra("cardPwd", pwd)
				.putExtra("payType", types[cardList.getCheckedItemPosition()]));
		finish();
	}

}
