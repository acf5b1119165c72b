/*
 * Plain holder for an item's id, name, price and image id.
 */
package app.model;

public class ItemRecord {
	public int id;
	public String name;
	public int price;
	public int imageId;
}
