/*
 * Holds the order data the account server returns for a BaoRuan payment; BaoRuanUtils reads the id
 * and divides money by 100 before charging.
 */
package mobi.quadelia.sdk.baoruan;

import mobi.quadelia.sdk.PureOrder;

public class BaoRuanOrder extends PureOrder {
	    private String order_id;		 
	    private String game_id;		
	    private double money;		
		
	    public String getGame_id() {
			return game_id;
		}

		public double getMoney() {
			return money;
		}

		public String getOrder_id() {
			return order_id;
		}

		public void setGame_id(String game_id) {
			this.game_id = game_id;
		}

		public void setMoney(double money) {
			this.money = money;
		}
		/**
		 * An int amount is widened to double, so setMoney(600) stores 600.0.
		 */
		public void setMoney(int money) {
			this.money = money;
		}

		public void setOrder_id(String order_id) {
			this.order_id = order_id;
		}
}
