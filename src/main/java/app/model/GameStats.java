/*
 * Plain holder of seven int color fields, each named by a letter.
 */
package app.model;

public class GameStats {
	public int sColor;
	public int oColor;
	public int zColor;
	public int lColor;
	public int iColor;
	public int tColor;
	public int jColor;
}
