/*
 * Plain holder for a shop item's id, name, price and image.
 */
package app.model;

public class MarketItem {
	public int id;
	public String name;
	public int price;
	public int imageId;
}
