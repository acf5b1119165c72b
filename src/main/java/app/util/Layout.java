package app.util;

/**
 * Drawing helpers for the game board.
 */
public final class Layout {

	/**
	 * Pixel position of line index on a side of size pixels split into count + offset cells. Integer
	 * division first, as TurnuvaTetris draws: 400 px over 16 - 6 cells gives 40 px a cell.
	 */
	public static int toPixel(int count, int offset, int size, int index) {
		return size / (count + offset) * index;
	}

	public static StringBuilder newStringBuilder(String text) {
		return new StringBuilder(text);
	}
}
