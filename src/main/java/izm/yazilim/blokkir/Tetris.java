/*
 * Runs a falling-block game on a 26×16 grid of Cells whose three outer rows and columns are solid
 * walls, leaving a 20×10 playing area. A Runnable posted through a Handler moves the current piece
 * down on each tick. When that move fails, it locks the piece, clears full rows, scores them and
 * spawns the next piece, and the game ends when no piece fits. Button clicks move or turn the
 * piece in the same grid. Every change goes through refreshGrid, and then draw paints the grid
 * into an offscreen bitmap that becomes the board's background. Overlap is found by adding piece
 * states onto the grid and looking for a sum above 1; when one appears, a saved copy of the grid
 * is restored.
 */
package izm.yazilim.blokkir;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.task.GameResultTask;

import app.dialog.NoInternetDialog;
import app.dialog.PointsDialog;

import app.util.Layout;

import java.util.Random;

public class Tetris extends Activity implements View.OnClickListener {

	/**
	 * draw paints into buffer through canvas, and onCreate sizes buffer to the screen.
	 */
	public Bitmap buffer;
	public Canvas canvas;
	public Paint paint;

	public LinearLayout boardLayout;
	public TextView scoreView;
	public Button leftButton, rightButton, downButton, rotateButton;

	/**
	 * A shape held in a 5×5 array of which only indices 1 to 4 are used; row and col place box
	 * square [i][j] on grid[row+i-1][col+j-1].
	 */
	public class Piece {
		public Cell[][] cells;
		public int row;
		public int col;
		public boolean rotatable;

		/**
		 * Copies the matrix values into fresh Cells, so the caller may reuse and change the matrix
		 * afterwards; any value other than 1 becomes an empty black Cell.
		 */
		public Piece(int[][] matrix, int color, int status) {
			cells = new Cell[5][5];
			for (int i = 0; i < 5; i++) {
				for (int j = 0; j < 5; j++) {
					if (matrix[i][j] == 1) {
						cells[i][j] = new Cell(matrix[i][j], color, status);
					} else {
						cells[i][j] = new Cell();
					}
				}
			}
			rotatable = true;
		}

		public Piece(int[][] matrix, int color, int status, boolean rotatable) {
			cells = new Cell[5][5];
			for (int i = 0; i < 5; i++) {
				for (int j = 0; j < 5; j++) {
					if (matrix[i][j] == 1) {
						cells[i][j] = new Cell(matrix[i][j], color, status);
					} else {
						cells[i][j] = new Cell();
					}
				}
			}
			this.rotatable = rotatable;
		}

		/**
		 * Turns the 4×4 box clockwise by moving Cell references, new[j][5-i] = old[i][j]: the
		 * square at 1,1 goes to 1,4 and the one at 4,1 to 1,1. Row and col are left as they are,
		 * so the piece turns inside its box.
		 */
		public void rotate() {
			if (!rotatable) {
				return;
			}
			Cell[][] tmp = new Cell[5][5];
			for (int i = 1; i < 5; i++) {
				for (int j = 1; j < 5; j++) {
					tmp[j][4 - i + 1] = cells[i][j];
				}
			}
			for (int i = 1; i < 5; i++) {
				for (int j = 1; j < 5; j++) {
					cells[i][j] = tmp[i][j];
				}
			}
		}
	}

	/**
	 * state is 1 for a filled square and 0 for an empty one, and rises above 1 only while an
	 * overlay is being tested; status is 0 for empty or wall squares, 1 for the falling piece and
	 * 2 for locked blocks.
	 */
	public class Cell {
		public int state;
		public int color;
		public int status;

		public Cell() {
			state = 0;
			color = Color.BLACK;
			status = 0;
		}

		public Cell(int state, int color) {
			this.state = state;
			this.color = color;
			status = 0;
		}

		public Cell(int state, int color, int status) {
			this.state = state;
			this.color = color;
			this.status = status;
		}
	}

	/**
	 * Copies every square into a new Cell, so a backup taken before a move is not changed by later
	 * writes to the live grid; dest must already be rows×cols.
	 */
	public final void copyGrid(Cell[][] src, Cell[][] dest) {
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < cols; j++) {
				dest[i][j] = new Cell(src[i][j].state, src[i][j].color,
						src[i][j].status);
			}
		}
	}

	/**
	 * These counts include three wall rows or columns on each side, so play happens in rows 3 to
	 * rows-4 and columns 3 to cols-4, which is 20×10 here.
	 */
	public int rows = 26;
	public int cols = 16;
	/**
	 * These are defaults only; onCreate replaces them with the screen size before the bitmap is
	 * made.
	 */
	public int boardHeight = 800;
	public int boardWidth = 400;
	public Cell[][] grid;

	public boolean running;
	public boolean paused;
	public boolean fastDrop;

	public final Handler handler = new Handler();

	public Random random = new Random();

	/**
	 * Filled in onCreate; spawnPiece hands out these shared Piece objects themselves, not copies.
	 */
	public final Piece[] pieceTypes = new Piece[11];
	public Piece currentPiece;

	/**
	 * Delays are in milliseconds, as postDelayed expects.
	 */
	public int dropDelay = 500;
	public int fastDropDelay = 50;

	public int score;
	public boolean canControl;

	/**
	 * Indexed by direction for tryMove: 0 up, 1 right, 2 down, 3 left; direction 2, for example,
	 * adds 1 to the row and 0 to the column.
	 */
	public final int[] rowOffsets = { -1, 0, 1, 0 };
	public final int[] colOffsets = { 0, 1, 0, -1 };

	public Runnable gameTick = new Runnable() {
		public void run() {
			// Once running is false, the Runnable stops reposting itself, and that ends the tick
			// chain.
			if (!running)
				return;
			// While paused, it keeps redrawing and reposting without moving the piece.
			if (paused) {
				draw();
				handler.postDelayed(this,
						fastDrop ? fastDropDelay : dropDelay);
				return;
			}
			// A failed downward move means the piece has landed, so its squares get status 2 in
			// both grid and piece and refreshGrid keeps them in place.
			if (!tryMove(2, currentPiece)) {
				int currentRow = currentPiece.row;
				for (int i = 1; i <= 4; i++, currentRow++) {
					int currentCol = currentPiece.col;
					for (int j = 1; j <= 4; j++, currentCol++) {
						if (currentPiece.cells[i][j].state == 1) {
							grid[currentRow][currentCol].status = 2;
							currentPiece.cells[i][j].status = 2;
						}
					}
				}
				// Input stays off until spawnPiece reports a new piece in place.
				canControl = false;
				int count = 0;
				// Scans playing rows from the bottom up, counting full rows and copying each
				// non-full row down by the number of full rows found below it, which overwrites
				// the full ones. Example: with only row 22 full, count becomes 1, row 21 is copied
				// to 22, row 20 to 21, and so on.
				for (int i = rows - 4; i >= 3; i--) {
					boolean full = true;
					for (int j = 3; j < cols - 3; j++) {
						if (grid[i][j].state == 0) {
							full = false;
						}
					}
					if (full) {
						count++;
					} else if (count != 0) {
						for (int j = 3; j < cols - 3; j++) {
							grid[i + count][j] = new Cell(grid[i][j].state,
									grid[i][j].color, grid[i][j].status);
						}
					}
				}
				// After the shift, the top count playing rows still hold their old contents, so
				// they are emptied.
				for (int i = 0; i < count; i++) {
					for (int j = 3; j < cols - 3; j++) {
						grid[i + 3][j] = new Cell();
					}
				}
				// Triangular scoring: 1 row gives 1, 2 give 3, 3 give 6, 4 give 10, and none gives
				// 0.
				score += (count + 1) * count / 2;
				refreshGrid();
				// A piece that cannot be placed ends the game, and draw then shows the points
				// dialog because running is false.
				canControl = spawnPiece();
				if (canControl) {
					draw();
					// A fast drop lasts for one piece: scheduleTick(false) clears fastDrop and
					// reposts at the normal delay, and the return avoids posting a second tick.
					if (fastDrop) {
						scheduleTick(false);
						return;
					}
				} else {
					running = false;
					draw();
					return;
				}
			} else {
				draw();
			}
			handler.postDelayed(this, fastDrop ? fastDropDelay : dropDelay);
		}
	};

	/**
	 * Picks one of the first seven shapes, turns it 0 to 3 times and starts it at row 0, column
	 * (16-6)/2+1 = 6. It then tries row offsets 0 to 3 and takes the first where no square sums
	 * above 1. Rows 0 to 2 are wall, so a shape whose top square sits in box row 1 first fits at
	 * offset 3, with that square in grid row 3. A failed try is subtracted back out in full, and
	 * false means all four offsets collided.
	 */
	public final boolean spawnPiece() {
		currentPiece = pieceTypes[random.nextInt(7)];
		int rotations = random.nextInt(4);
		for (int i = 1; i <= rotations; i++) {
			currentPiece.rotate();
		}
		currentPiece.row = 0;
		currentPiece.col = (cols - 6) / 2 + 1;
		boolean isPlace;
		for (int i = 0; i <= 3; i++) {
			int currentRow = currentPiece.row + i;
			isPlace = true;
			for (int j = 1; j <= 4; j++, currentRow++) {
				int currentCol = currentPiece.col;
				for (int k = 1; k <= 4; k++, currentCol++) {
					grid[currentRow][currentCol].state += currentPiece.cells[j][k].state;
					if (grid[currentRow][currentCol].state > 1) {
						isPlace = false;
					}
				}
			}
			// The states are already added, so success only copies color and status onto the
			// piece's filled squares.
			if (isPlace) {
				currentRow = currentPiece.row + i;
				for (int j = 1; j <= 4; j++, currentRow++) {
					int currentCol = currentPiece.col;
					for (int k = 1; k <= 4; k++, currentCol++) {
						if (currentPiece.cells[j][k].state == 1) {
							grid[currentRow][currentCol].color = currentPiece.cells[j][k].color;
							grid[currentRow][currentCol].status = currentPiece.cells[j][k].status;
						}
					}
				}
				currentPiece.row += i;
				refreshGrid();
				return true;
			} else {
				currentRow = currentPiece.row + i;
				for (int j = 1; j <= 4; j++, currentRow++) {
					int currentCol = currentPiece.col;
					for (int k = 1; k <= 4; k++, currentCol++) {
						grid[currentRow][currentCol].state -= currentPiece.cells[j][k].state;
					}
				}
			}
		}
		// Every try has been undone, so the grid holds no trace of the new piece when false is
		// returned.
		refreshGrid();
		return false;
	}

	/**
	 * Brings the playing area in line with currentPiece, so currentPiece must be set first. Empty
	 * squares go back to black with status 0, and locked squares are kept. A status-1 square
	 * inside the piece's box where the piece is empty is cleared. An occupied status-0 square
	 * where the piece is filled is replaced by the piece's own Cell object, so grid and piece then
	 * share it. Walls lie outside the scanned range and are never touched.
	 */
	public final void refreshGrid() {
		for (int i = 3; i < rows - 3; i++) {
			for (int j = 3; j < cols - 3; j++) {
				if (grid[i][j].state == 0) {
					grid[i][j].color = Color.BLACK;
					grid[i][j].status = 0;
				} else if (grid[i][j].status == 2) {
					// locked cells stay as they are
				} else if (grid[i][j].status == 1) {
					int currentRow = currentPiece.row;
					for (int k = 1; k <= 4; k++, currentRow++) {
						int currentCol = currentPiece.col;
						for (int l = 1; l <= 4; l++, currentCol++) {
							if (currentRow == i && currentCol == j
									&& currentPiece.cells[k][l].state == 0) {
								grid[i][j] = new Cell();
							}
						}
					}
				} else if (grid[i][j].status == 0) {
					int currentRow = currentPiece.row;
					for (int k = 1; k <= 4; k++, currentRow++) {
						int currentCol = currentPiece.col;
						for (int l = 1; l <= 4; l++, currentCol++) {
							if (currentRow == i && currentCol == j
									&& currentPiece.cells[k][l].state == 1) {
								grid[i][j] = currentPiece.cells[k][l];
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Lifts the piece out of the grid, adds it back one step in the given direction and checks
	 * each square for a sum above 1. On overlap, the backup taken first is copied back and the
	 * position stays as it was; otherwise row and col move by the offsets. Example: a piece with a
	 * filled square in box column 1 at col 3 would put it on wall column 2 when moved with
	 * direction 3, so the move fails.
	 */
	public final boolean tryMove(int direction, Piece piece) {
		Cell[][] backup = new Cell[rows][cols];
		copyGrid(grid, backup);
		int currentRow = piece.row;
		for (int i = 1; i <= 4; i++, currentRow++) {
			int currentCol = piece.col;
			for (int j = 1; j <= 4; j++, currentCol++) {
				if (piece.cells[i][j].state == 1) {
					grid[currentRow][currentCol] = new Cell();
				}
			}
		}
		currentRow = piece.row + rowOffsets[direction];
		for (int i = 1; i <= 4; i++, currentRow++) {
			int currentCol = piece.col + colOffsets[direction];
			for (int j = 1; j <= 4; j++, currentCol++) {
				// Empty box squares add 0, so only the piece's filled squares can make a sum above
				// 1.
				grid[currentRow][currentCol].state += piece.cells[i][j].state;
				if (piece.cells[i][j].state == 1) {
					grid[currentRow][currentCol].color = piece.cells[i][j].color;
					grid[currentRow][currentCol].status = piece.cells[i][j].status;
				}
				if (grid[currentRow][currentCol].state > 1) {
					copyGrid(backup, grid);
					refreshGrid();
					return false;
				}
			}
		}
		piece.row += rowOffsets[direction];
		piece.col += colOffsets[direction];
		refreshGrid();
		return true;
	}

	/**
	 * Repaints the whole board on every call: a white background, gray lines on the 20 row and 10
	 * column boundaries, then each filled playing square as a colored rectangle with a white
	 * outline. The i-3 and j-3 shifts drop the wall border, so grid row 3 is drawn at the top.
	 */
	public void draw() {
		// clearing canvas
		paint.setColor(Color.WHITE);
		canvas.drawRect(0, 0, boardWidth, boardHeight, paint);
		// drawing background grid
		paint.setColor(Color.GRAY);
		for (int i = 0; i <= rows - 6; i++) {			
			canvas.drawLine(0, Layout.toPixel(rows, -6, boardHeight, i),
					boardWidth,
					Layout.toPixel(rows, -6, boardHeight, i), paint);
		}
		for (int i = 0; i <= cols - 6; i++) {
			canvas.drawLine(Layout.toPixel(cols, -6, boardWidth, i), 0,
					Layout.toPixel(cols, -6, boardWidth, i), boardHeight,
					paint);
		}
		// drawing body pieces
		for (int i = 3; i < rows - 3; i++) {
			for (int j = 3; j < cols - 3; j++) {
				if (grid[i][j].state == 1) {
					paint.setColor(grid[i][j].color);
					canvas.drawRect(Layout.toPixel(cols, -6, boardWidth, j - 3),
							Layout.toPixel(rows, -6, boardHeight, i - 3),
							Layout.toPixel(cols, -6, boardWidth, j + 1 - 3),
							Layout.toPixel(rows, -6, boardHeight, i + 1 - 3),
							paint);
				}
			}
		}
		// drawing cell borders
		for (int i = 3; i < rows - 3; i++) {
			for (int j = 3; j < cols - 3; j++) {
				if (grid[i][j].state == 1) {
					paint.setColor(Color.WHITE);
					canvas.drawLine(Layout.toPixel(cols, -6, boardWidth, j - 3),
							Layout.toPixel(rows, -6, boardHeight, i - 3),
							Layout.toPixel(cols, -6, boardWidth, j - 3),
							Layout.toPixel(rows, -6, boardHeight, i + 1 - 3),
							paint);
					canvas.drawLine(Layout.toPixel(cols, -6, boardWidth, j - 3),
							Layout.toPixel(rows, -6, boardHeight, i - 3),
							Layout.toPixel(cols, -6, boardWidth, j + 1 - 3),
							Layout.toPixel(rows, -6, boardHeight, i - 3),
							paint);
					canvas.drawLine(Layout.toPixel(cols, -6, boardWidth, j + 1 - 3),
							Layout.toPixel(rows, -6, boardHeight, i - 3),
							Layout.toPixel(cols, -6, boardWidth, j + 1 - 3),
							Layout.toPixel(rows, -6, boardHeight, i + 1 - 3),
							paint);
					canvas.drawLine(Layout.toPixel(cols, -6, boardWidth, j - 3),
							Layout.toPixel(rows, -6, boardHeight, i + 1 - 3),
							Layout.toPixel(cols, -6, boardWidth, j + 1 - 3),
							Layout.toPixel(rows, -6, boardHeight, i + 1 - 3),
							paint);
				}
			}
		}
		// Once the game has ended, each call shows the points dialog with the score.
		if (!running) {
			PointsDialog dialog = new PointsDialog(this,
					String.valueOf(score));
			dialog.show();
		}
		// Setting the bitmap as the board's background is how the painted frame reaches the
		// screen.
		boardLayout.setBackgroundDrawable(new BitmapDrawable(buffer));
		scoreView.setText(Layout.newStringBuilder("Puan : ").append(score).toString());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSol:
			// Moves and turns are ignored while paused and whenever canControl is false, which
			// covers the time after a piece locks and after game over.
			if (paused || !canControl) {
				break;
			}
			// Direction 3 is left and 1 is right; a blocked move leaves the piece where it was but
			// still redraws.
			tryMove(3, currentPiece);
			draw();
			break;
		case R.id.btnSag:
			if (paused || !canControl) {
				break;
			}
			tryMove(1, currentPiece);
			draw();
			break;
		case R.id.btnAsagi:
			if (paused || !canControl) {
				break;
			}
			// Only switches ticks to the fast delay; the piece keeps falling through gameTick
			// until it lands.
			scheduleTick(true);
			break;
		case R.id.btnDondur:
			if (paused || !canControl) {
				break;
			}
			// tmpPiece is the same object as currentPiece, so turning it turns the current piece.
			Piece tmpPiece = currentPiece;
			Cell[][] backup = new Cell[rows][cols];
			copyGrid(grid, backup);
			// The piece is lifted out of the grid first so that it cannot collide with its own
			// squares.
			int currentRow = tmpPiece.row;
			for (int i = 1; i <= 4; i++, currentRow++) {
				int currentCol = tmpPiece.col;
				for (int j = 1; j <= 4; j++, currentCol++) {
					if (tmpPiece.cells[i][j].state == 1) {
						grid[currentRow][currentCol] = new Cell();
					}
				}
			}
			// rotates opposite to Piece.rotate(), so rotate() undoes it on collision
			if (tmpPiece.rotatable) {
				Cell[][] tmp = new Cell[5][5];
				for (int i = 1; i < 5; i++) {
					for (int j = 1; j < 5; j++) {
						tmp[4 - j + 1][i] = tmpPiece.cells[i][j];
					}
				}
				for (int i = 1; i < 5; i++) {
					for (int j = 1; j < 5; j++) {
						tmpPiece.cells[i][j] = tmp[i][j];
					}
				}
			}
			// Adds the turned piece back in place; at the first square summing above 1, the backup
			// is restored, rotate() turns the piece back, and setting i to 5 with the break leaves
			// both loops.
			currentRow = tmpPiece.row;
			for (int i = 1; i <= 4; i++, currentRow++) {
				int currentCol = tmpPiece.col;
				for (int j = 1; j <= 4; j++, currentCol++) {
					grid[currentRow][currentCol].state += tmpPiece.cells[i][j].state;
					if (tmpPiece.cells[i][j].state == 1) {
						grid[currentRow][currentCol].color = tmpPiece.cells[i][j].color;
						grid[currentRow][currentCol].status = tmpPiece.cells[i][j].status;
					}
					if (grid[currentRow][currentCol].state > 1) {
						copyGrid(backup, grid);
						tmpPiece.rotate();
						i = 5;
						break;
					}
				}
			}
			refreshGrid();
			draw();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tetris);
		// With SplashScreen's Courier typeface still null, SplashScreen is started and none of the
		// game is set up.
		if (SplashScreen.typefaceCourier == null) {
			Intent i = new Intent(getApplicationContext(), SplashScreen.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
		} else {
			SplashScreen.applyWindowStyle(this);
			boardWidth = SplashScreen.screenWidth;
			boardHeight = SplashScreen.screenHeight;
			leftButton = (Button) findViewById(R.id.btnSol);
			rightButton = (Button) findViewById(R.id.btnSag);
			downButton = (Button) findViewById(R.id.btnAsagi);
			rotateButton = (Button) findViewById(R.id.btnDondur);
			scoreView = (TextView) findViewById(R.id.txtPuan);
			leftButton.setTypeface(SplashScreen.typefaceSolid);
			rightButton.setTypeface(SplashScreen.typefaceSolid);
			downButton.setTypeface(SplashScreen.typefaceSolid);
			rotateButton.setTypeface(SplashScreen.typefaceSolid);
			scoreView.setTypeface(SplashScreen.typefaceCourier);
			leftButton.setOnClickListener(this);
			rightButton.setOnClickListener(this);
			downButton.setOnClickListener(this);
			rotateButton.setOnClickListener(this);
			buffer = Bitmap.createBitmap(boardWidth,
					boardHeight, Bitmap.Config.ARGB_8888);
			canvas = new Canvas(buffer);
			paint = new Paint();
			boardLayout = (LinearLayout) findViewById(R.id.game_board);
			score = 0;
			canControl = false;
			// Refreshes the shared connectivity fields and only shows a toast when offline; the
			// game starts either way.
			SplashScreen.connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			SplashScreen.networkInfo = SplashScreen.connectivityManager
					.getActiveNetworkInfo();
			SplashScreen.isOnline = (SplashScreen.networkInfo != null && SplashScreen.networkInfo
					.isConnectedOrConnecting());
			if (!SplashScreen.isOnline) {
				Toast.makeText(
						this,
						getResources().getString(R.string.internetsiz),
						Toast.LENGTH_SHORT).show();
			}
			// One matrix serves every shape: each shape sets its squares, is copied into a Piece,
			// and has those squares set back to 0 before the next.
			int[][] mat = new int[5][5];
			for (int i = 0; i < 5; i++) {
				for (int j = 0; j < 5; j++) {
					mat[i][j] = 0;
				}
			}
			mat[3][3] = 1;
			mat[2][3] = 1;
			mat[1][3] = 1;
			mat[1][2] = 1;
			pieceTypes[0] = new Piece(
					mat,
					SplashScreen.colorPalettes.get(SplashScreen.userTetris).lColor,
					1);
			mat[3][3] = 0;
			mat[2][3] = 0;
			mat[1][3] = 0;
			mat[1][2] = 0;
			mat[3][3] = 1;
			mat[3][2] = 1;
			mat[2][2] = 1;
			mat[2][1] = 1;
			pieceTypes[1] = new Piece(
					mat,
					SplashScreen.colorPalettes.get(SplashScreen.userTetris).zColor,
					1);
			mat[3][3] = 0;
			mat[3][2] = 0;
			mat[2][2] = 0;
			mat[2][1] = 0;
			mat[4][2] = 1;
			mat[3][2] = 1;
			mat[2][2] = 1;
			mat[1][2] = 1;
			pieceTypes[2] = new Piece(
					mat,
					SplashScreen.colorPalettes.get(SplashScreen.userTetris).iColor,
					1);
			mat[4][2] = 0;
			mat[3][2] = 0;
			mat[2][2] = 0;
			mat[1][2] = 0;
			mat[3][3] = 1;
			mat[3][2] = 1;
			mat[2][3] = 1;
			mat[2][2] = 1;
			// The 2×2 shape is built non-rotatable, so both rotate() and the rotate button leave
			// it unchanged.
			pieceTypes[3] = new Piece(
					mat,
					SplashScreen.colorPalettes.get(SplashScreen.userTetris).oColor,
					1, false);
			mat[3][3] = 0;
			mat[3][2] = 0;
			mat[2][3] = 0;
			mat[2][2] = 0;
			mat[3][2] = 1;
			mat[2][3] = 1;
			mat[2][2] = 1;
			mat[1][2] = 1;
			pieceTypes[4] = new Piece(
					mat,
					SplashScreen.colorPalettes.get(SplashScreen.userTetris).tColor,
					1);
			mat[3][2] = 0;
			mat[2][3] = 0;
			mat[2][2] = 0;
			mat[1][2] = 0;
			mat[3][3] = 1;
			mat[2][3] = 1;
			mat[2][2] = 1;
			mat[1][2] = 1;
			pieceTypes[5] = new Piece(
					mat,
					SplashScreen.colorPalettes.get(SplashScreen.userTetris).sColor,
					1);
			mat[3][3] = 0;
			mat[2][3] = 0;
			mat[2][2] = 0;
			mat[1][2] = 0;
			mat[3][3] = 1;
			mat[3][2] = 1;
			mat[2][3] = 1;
			mat[1][3] = 1;
			pieceTypes[6] = new Piece(
					mat,
					SplashScreen.colorPalettes.get(SplashScreen.userTetris).jColor,
					1);
			mat[3][3] = 0;
			mat[3][2] = 0;
			mat[2][3] = 0;
			mat[1][3] = 0;
			mat[2][2] = 1;
			pieceTypes[7] = new Piece(mat, Color.WHITE, 1, false);
			mat[2][2] = 0;
			mat[2][1] = 1;
			mat[2][2] = 1;
			mat[2][3] = 1;
			mat[3][2] = 1;
			mat[1][2] = 1;
			pieceTypes[8] = new Piece(mat, Color.GRAY, 1, false);
			mat[2][1] = 0;
			mat[2][2] = 0;
			mat[2][3] = 0;
			mat[3][2] = 0;
			mat[1][2] = 0;
			for (int i = 1; i <= 4; i++) {
				for (int j = 1; j <= 4; j++) {
					mat[i][j] = 1;
				}
			}
			pieceTypes[9] = new Piece(mat, Color.rgb(117, 101, 57), 1, false);
			for (int i = 1; i <= 4; i++) {
				for (int j = 1; j <= 4; j++) {
					mat[i][j] = 0;
				}
			}
			for (int i = 1; i <= 4; i++) {
				for (int j = 1; j <= 4; j++) {
					mat[i][j] = 1;
				}
			}
			mat[4][2] = 0;
			mat[4][3] = 0;
			mat[1][2] = 0;
			mat[1][3] = 0;
			pieceTypes[10] = new Piece(mat, Color.rgb(128, 158, 73), 1);
			for (int i = 1; i <= 4; i++) {
				for (int j = 1; j <= 4; j++) {
					mat[i][j] = 0;
				}
			}
			// Every square starts as an empty Cell before the walls are laid over the border.
			grid = new Cell[rows][cols];
			for (int i = 0; i < rows; i++) {
				for (int j = 0; j < cols; j++) {
					grid[i][j] = new Cell();
				}
			}
			// three filled rows and columns on every side act as walls
			for (int j = 0; j < cols; j++) {
				for (int i = 0; i <= 2; i++) {
					grid[i][j] = new Cell(1, Color.WHITE);
				}
				for (int i = rows - 3; i < rows; i++) {
					grid[i][j] = new Cell(1, Color.WHITE);
				}
			}
			for (int i = 0; i < rows; i++) {
				for (int j = 0; j <= 2; j++) {
					grid[i][j] = new Cell(1, Color.WHITE);
				}
				for (int j = cols - 3; j < cols; j++) {
					grid[i][j] = new Cell(1, Color.WHITE);
				}
			}
			for (int i = 3; i < cols - 3; i++) {
				grid[rows - 4][i] = new Cell(grid[rows - 4][i].state,
						grid[rows - 4][i].color, 2);
			}
			// canControl follows the spawn result, and the first tick is posted at the normal
			// delay.
			canControl = spawnPiece();
			running = true;
			paused = false;
			draw();
			scheduleTick(false);
		}
	}

	/**
	 * Removing any pending gameTick first keeps a single tick chain; fastDrop then picks the delay
	 * for this tick and for those gameTick reposts until it is changed.
	 */
	public void scheduleTick(boolean fastDrop) {
		handler.removeCallbacks(gameTick);
		this.fastDrop = fastDrop;
		handler.postDelayed(gameTick, fastDrop ? fastDropDelay : dropDelay);
	}

	/**
	 * A place of 1 adds a bonus: 10 when the score is 0, otherwise half the score rounded down, so
	 * 7 becomes 10. The score goes to GameResultTask when a network is connected or connecting;
	 * otherwise a NoInternetDialog is shown.
	 */
	public void finishGame(int place) {
		if (place == 1) {
			score += (score == 0) ? 10 : score / 2;
		}
		SplashScreen.connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		SplashScreen.networkInfo = SplashScreen.connectivityManager
				.getActiveNetworkInfo();
		SplashScreen.isOnline = (SplashScreen.networkInfo != null && SplashScreen.networkInfo
				.isConnectedOrConnecting());
		if (!SplashScreen.isOnline) {
			NoInternetDialog dialog = new NoInternetDialog(this);
			dialog.show();
		} else {
			GameResultTask task = new GameResultTask(this, score);
			task.execute();
		}
	}

	@Override
	public void onBackPressed() {
		Intent i = new Intent(getApplicationContext(), Anasayfa.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Coming back resumes a game that onStop paused.
		if (running && paused) {
			paused = false;
			scheduleTick(fastDrop);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (running) {
			// Pausing stops the tick chain until onStart clears paused and starts it again.
			paused = true;
			handler.removeCallbacks(gameTick);
			draw();
		}
	}
}
