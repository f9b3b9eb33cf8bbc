package jp.co.caltevan.purchaselib;

/**
 * SKUInfo
 * 
 */
public class SKUInfo {
	/**
	 * Type:Non Consumable
	 */
	public static final int TYPE_NON_CONSUMABLE = 0;
	/**
	 * Type:Consumable
	 */
	public static final int TYPE_CONSUMABLE = 1;

	/**
	 * ユーザー側で管理する商品ID
	 */
	public final int id;
	/**
	 * SKU(identifier)
	 */
	public final String sku;
	/**
	 * Consumable or Non Consumable
	 */
	public final int type;

	/**
	 * Two constructed instances with the same id, sku and type compare equal through the overload
	 * below.
	 */
	public SKUInfo(int id, String sku, int type) {
		this.id = id;
		this.sku = sku;
		this.type = type;
	}

	@Override
	public String toString() {
		return "SKU Info: id = " + id + ", type = " + type + ", sku = " + sku;
	}

	/**
	 * This overloads rather than overrides Object.equals, so collections and hashing still use
	 * identity; a null argument gives false, while a null sku field on this instance throws.
	 */
	public boolean equals(SKUInfo sku) {
		return sku != null && id == sku.id && this.sku.equals(sku.sku) && type == sku.type;
	}
}
