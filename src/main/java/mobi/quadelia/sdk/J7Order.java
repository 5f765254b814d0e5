package mobi.quadelia.sdk;

/**
 * Mutable holder for one order: integer product id and price plus name, description and serial
 * strings, each with a getter and setter and no checks, so unset strings stay null and unset
 * numbers 0.
 */
public class J7Order {

	private int productId;
	private int productPrice;
	private String productName;
	private String description;
	private String serial;
	
	public void setProductId(int productId) {
		this.productId = productId;
	}
	public void setProductPrice(int productPrice) {
		this.productPrice = productPrice;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setSerial(String serial) {
		this.serial = serial;
	}
	public int getProductId() {
		return productId;
	}
	public int getProductPrice() {
		return productPrice;
	}
	public String getProductName() {
		return productName;
	}
	public String getDescription() {
		return description;
	}
	public String getSerial() {
		return serial;
	}
}
