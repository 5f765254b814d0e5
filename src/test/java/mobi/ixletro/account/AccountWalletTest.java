package mobi.ixletro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ListView;
import android.widget.TextView;

import mobi.quadelia.service.ReChargeService;

import org.junit.Test;

/**
 * Recharge with a card, the consumption history, both from the account centre: its charge
 * button opens the card form (ChargeFormByUserActivity, which hands the card to ReChargeService), its
 * consumption-records button opens PayHistoryActivity.
 */
public class AccountWalletTest extends AccountTestBase {

	/** Fills the centre's charge form and submits it. */
	private void charge(String card, String pwd, int amount) {
		driver.tap("j7_charge");
		assertTrue(driver.settleUntil(() -> driver.top() instanceof ChargeFormByUserActivity, 15000));
		driver.type("j7_charge_money", String.valueOf(amount));
		driver.type("j7_myedittext_1", card);
		driver.type("j7_myedittext_2", pwd);
		driver.tap("j7_btn_confirm_charge");
		driver.settle();
	}

	/** An empty card number is prompted; the stand-in refuses an unknown card; a card the test makes good credits the account. */
	@Test
	public void rechargeWithACard() {
		String quick = openAccountCentre();
		charge("", "9876543210", 100);
		assertEquals(string("j7_chargecard_num_null"), toast());
		assertTrue(driver.top() instanceof ChargeFormByUserActivity);
		driver.type("j7_myedittext_1", "1234567890123");
		driver.tap("j7_btn_confirm_charge");
		assertEquals("充值卡无效或已使用", closePrompt()); // on the centre, the form closed
		assertTrue(driver.top() instanceof AccountHomeActivity);
		String request = server.requests().toString();
		assertTrue(request.contains("&orderAmount=100&cardNumber=1234567890123&cardPwd=9876543210&") && request.contains("&payType=1"));
		assertTrue(driver.settleUntil(() -> driver.service(ReChargeService.class) == null, 15000)); // it stops on the result
		assertEquals(0, server.account(quick).get("balance"));

		server.acceptCard("1234567890123", "9876543210");
		charge("1234567890123", "9876543210", 100);
		assertEquals("充值成功，余额100乐券", closePrompt());
		assertTrue(driver.settleUntil(() -> driver.service(ReChargeService.class) == null, 15000));
		driver.tap("j7_btn_refresh");
		assertTrue(driver.settleUntil(() -> "余额：100乐券".equals(text("j7_balance")), 15000));
	}

	/** The history pages by 10 from the server; a failed row shows its reason. */
	@Test
	public void payHistoryPagesAndShowsFailureReasons() {
		String quick = openAccountCentre();
		for (int i = 0; i < 10; i++)
			server.credit(quick, 10);
		charge("0000", "0000", 30); // refused: the newest row, failed
		closePrompt();
		driver.tap("j7_consume_records");
		assertTrue(driver.settleUntil(() -> driver.top() instanceof PayHistoryActivity, 15000));
		ListView list = (ListView) driver.find("j7_list");
		assertTrue(driver.settleUntil(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 10, 15000));
		list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(8000, MeasureSpec.AT_MOST));
		list.layout(0, 0, 480, list.getMeasuredHeight()); // all rows on screen: the end is reached
		assertTrue(driver.settleUntil(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 11, 15000));

		View failed = list.getAdapter().getView(0, null, list);
		assertEquals("失败", ((TextView) failed.findViewById(res("j7_txt_result_detail", "id"))).getText().toString());
		assertEquals(View.VISIBLE, failed.findViewById(res("j7_layout_fail", "id")).getVisibility());
		assertEquals("充值卡无效", ((TextView) failed.findViewById(res("j7_txt_order_fail_detail", "id"))).getText().toString());
		View paid = list.getAdapter().getView(1, null, list);
		assertEquals("成功", ((TextView) paid.findViewById(res("j7_txt_result_detail", "id"))).getText().toString());
		assertEquals(View.INVISIBLE, paid.findViewById(res("j7_layout_fail", "id")).getVisibility());
		assertNull(driver.topDialog());
	}

}
