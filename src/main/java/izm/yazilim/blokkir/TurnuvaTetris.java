/*
 * Runs a timed falling-block game for a tournament on a 26×16 grid of Cell objects: a three-cell
 * filled border surrounds a 20×10 playfield, and the active Piece is a 4×4 box laid onto that
 * grid. A Handler-driven gameTick moves the piece down every 500 ms, or every 50 ms after the down
 * button, and when it cannot move the piece is settled, full rows are cleared and scored, and a
 * new piece is spawned. Moves and rotations snapshot the grid, erase the piece, add its cells at
 * the new place, and restore the snapshot if any cell count goes above one; stampPiece then
 * re-syncs the moving cells with the piece. draw renders everything to a bitmap, and once spawning
 * fails it cancels the timer and submits the score through TournamentGameAddTask; onStop and
 * onStart pause and resume the tick.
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
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.game.timer.GameTimer;

import app.task.TournamentGameAddTask;

import java.util.Random;

public class TurnuvaTetris extends Activity implements View.OnClickListener {

	// UI
	public LinearLayout alan;
	public TextView txtPuan, txtUyeAdi, txtSure;
	public Button btnSol, btnSag, btnAsagi, btnDondur;

	// oyun alanı
	public int satir = 26, sutun = 16;
	/**
	 * Indexed [row][column]. Rows 0–2 and 23–25 and columns 0–2 and 13–15 are white filled border
	 * cells, so collision checks need no bounds tests. Because a piece's filled cells stay inside
	 * rows 3–22 and columns 3–12, its 4×4 box never indexes past the array edges.
	 */
	public Cell[][] izgara;

	/**
	 * Increased only by line clears in gameTick, and sent with TournamentGameAddTask when the game
	 * ends.
	 */
	public int puan;
	/**
	 * calisiyor turns false only when a new piece cannot be spawned. durdu is set by onStop and
	 * cleared by onStart. hizliDusuyor selects the 50 ms delay. parcaAktif gates every button, so
	 * input is ignored between landing and a successful spawn.
	 */
	public boolean calisiyor, durdu, hizliDusuyor, parcaAktif;

	/**
	 * Every tick is posted through this handler, so scheduleTick and onStop can remove the pending
	 * gameTick.
	 */
	public final Handler handler = new Handler();

	// parçalar
	public Piece mevcutParca;
	/**
	 * Shared templates: spawnPiece reuses the same Piece object every time an index is drawn, so
	 * its rotation and position carry over between appearances.
	 */
	public final Piece[] parcalar = new Piece[11];

	public int dusmeSureMs = 500, hizliDusmeSureMs = 50;

	// temel hareketler
	private static final int SAG = 1, ASAGI = 2, SOL = 3;
	/**
	 * Indexed by the move constants: SAG (1) gives (0, +1), ASAGI (2) gives (+1, 0) and SOL (3)
	 * gives (0, −1).
	 */
	public final int[] dRow = { -1, 0, 1, 0 }, dCol = { 0, 1, 0, -1 };

	public Random r = new Random();

	public Bitmap bitmap;
	public Canvas canvas;
	public Paint paint;

	/**
	 * These defaults are replaced by the screen size in onCreate before the bitmap is created.
	 */
	public int boyy = 800, boyx = 400;

	public int baslangicGecikmeMs = 300;

	public CountDownTimer zaman;

	// ----------------------------------------------------------------------------------------------------------------
	// --- sınıflar -------------------------------------------------------------------------------------------------

	public class Cell {
		/**
		 * dolu is normally 0 or 1, but collision checks add a piece's dolu onto it, so a value of
		 * 2 briefly marks an overlap. A cell with mevcut 2 is skipped by stampPiece.
		 */
		public int dolu, renk, mevcut;

		// dolu: hücre dolu mu, renk: hücre rengi, mevcut: 1 = hareket eden parça, 2 = yerleşmiş
		public Cell() {
			dolu = 0;
			renk = Color.BLACK;
			mevcut = 0;
		}

		public Cell(int doluIn, int renkIn) {
			dolu = doluIn;
			renk = renkIn;
			mevcut = 0;
		}

		public Cell(int doluIn, int renkIn, int mevcutIn) {
			dolu = doluIn;
			renk = renkIn;
			mevcut = mevcutIn;
		}
	}

	public class Piece {
		/**
		 * Only indices 1–4 are used for placement and rotation; row 0 and column 0 stay empty.
		 */
		public Cell[][] hucre = new Cell[5][5];
		/**
		 * Grid row and column of the box cell [1][1]. Box cell [k][p] lands on grid cell (satir +
		 * k − 1, sutun + p − 1).
		 */
		public int satir, sutun;
		public boolean dondur;

		/**
		 * Builds a new Cell for each entry, so the caller may clear and reuse its int array for
		 * the next piece.
		 */
		public Piece(int[][] grid, int color, int mevcutIn) {
			for (int i = 0; i < 5; i++)
				for (int j = 0; j < 5; j++)
					if (grid[i][j] == 1)
						hucre[i][j] = new Cell(grid[i][j], color, mevcutIn);
					else
						hucre[i][j] = new Cell();
			dondur = true;
		}

		public Piece(int[][] grid, int color, int mevcutIn, boolean rotatable) {
			for (int i = 0; i < 5; i++)
				for (int j = 0; j < 5; j++)
					if (grid[i][j] == 1)
						hucre[i][j] = new Cell(grid[i][j], color, mevcutIn);
					else
						hucre[i][j] = new Cell();
			dondur = rotatable;
		}

		/**
		 * Turns the 4×4 block clockwise: the cell at [i][j] moves to [j][5 − i], so [1][2] goes to
		 * [2][4]. Cell objects are moved, not copied.
		 */
		public void rotate() {
			if (!dondur)
				return;

			// A separate array is needed because writing in place would overwrite cells that have
			// not been moved yet.
			Cell[][] parcaCopy = new Cell[5][5];
			for (int i = 1; i < 5; i++)
				for (int j = 1; j < 5; j++)
					parcaCopy[j][5 - i] = hucre[i][j];

			for (int i = 1; i < 5; i++)
				for (int j = 1; j < 5; j++)
					hucre[i][j] = parcaCopy[i][j];
		}
	}

	// ----------------------------------------------------------------------------------------------------------------
	// --- yardımcı fonksiyonlar -----------------------------------------------------------------------------------

	public final void copyGrid(Cell[][] source, Cell[][] dest) {
		// Creates a new Cell for every position, so dest never shares Cell objects with source,
		// including any shared with the piece. Each dest row must already be allocated.
		for (int i = 0; i < satir; i++)
			for (int j = 0; j < sutun; j++)
				dest[i][j] = new Cell(source[i][j].dolu, source[i][j].renk, source[i][j].mevcut);
	}

	/* parçayı başlat */
	public final boolean spawnPiece() {
		// Only parcalar[0] to parcalar[6] can be drawn here. The 0–3 random turns are applied on
		// top of whatever rotation the template kept from earlier use.
		int index = r.nextInt(7);
		mevcutParca = parcalar[index];
		int rot = r.nextInt(4);
		for (int i = 1; i <= rot; ++i)
			mevcutParca.rotate();

		mevcutParca.satir = 0;
		// (16 − 6) / 2 + 1 = 6, so the box spans columns 6–9 of the playfield.
		mevcutParca.sutun = ((sutun - 6) / 2) + 1;

		// Tries box origins at rows 0 to 3 and keeps the first one with no overlap. For a piece
		// whose top cell is in box row 2, rows 0 and 1 hit the border, and row 2 fits if rows 3–4
		// are free. A piece with cells in box row 1 needs origin 3.
		for (int i = 0; i <= 3; ++i) {
			boolean geçerli = true;
			for (int k = 1, s = mevcutParca.satir + i; k <= 4; ++k, ++s)
				for (int p = 1, t = mevcutParca.sutun; p <= 4; ++p, ++t) {
					// Adds all 16 box cells without stopping at the first overlap, so the failure
					// branch can subtract the same 16 values back.
					izgara[s][t].dolu += mevcutParca.hucre[k][p].dolu;
					if (izgara[s][t].dolu > 1)
						geçerli = false;
				}
			// On success the added dolu values stay in the grid and form the newly placed piece.
			if (geçerli) {
				for (int k = 1, s = mevcutParca.satir + i; k <= 4; ++k, ++s)
					for (int p = 1, t = mevcutParca.sutun; p <= 4; ++p, ++t)
						if (mevcutParca.hucre[k][p].dolu == 1) {
							izgara[s][t].renk = mevcutParca.hucre[k][p].renk;
							izgara[s][t].mevcut = mevcutParca.hucre[k][p].mevcut;
						}
				mevcutParca.satir = mevcutParca.satir + i;
				stampPiece();
				return true;
			} else {
				// Undoes the additions so the next offset starts from an unchanged grid.
				for (int k = 1, s = mevcutParca.satir + i; k <= 4; ++k, ++s)
					for (int p = 1, t = mevcutParca.sutun; p <= 4; ++p, ++t)
						izgara[s][t].dolu -= mevcutParca.hucre[k][p].dolu;
			}
		}
		// Reached when all four offsets overlap; the false result ends the game in gameTick.
		stampPiece();
		return false;
	}

	public final void stampPiece() {
		// Only the playfield is scanned. Empty cells are reset to black with no flag, settled
		// cells (mevcut 2) are left alone, and filled cells are reconciled with the current
		// piece's box.
		for (int i = 3; i < satir - 3; ++i)
			for (int j = 3; j < sutun - 3; ++j)
				if (izgara[i][j].dolu == 0) {
					izgara[i][j].renk = Color.BLACK;
					izgara[i][j].mevcut = 0;
				} else if (izgara[i][j].mevcut != 2) {
					// A moving-flagged cell inside the box where the piece has no block is left
					// over, so it is replaced by an empty cell.
					if (izgara[i][j].mevcut == 1) {
						for (int k = 1, s = mevcutParca.satir; k <= 4; ++k, ++s)
							for (int p = 1, t = mevcutParca.sutun; p <= 4; ++p, ++t)
								if (s == i && t == j && mevcutParca.hucre[k][p].dolu == 0)
									izgara[i][j] = new Cell();
					} else if (izgara[i][j].mevcut == 0) {
						// A filled cell with no flag under a piece block is replaced by that
						// piece's own Cell object, so later changes to the piece's cells also show
						// on the grid.
						for (int k = 1, s = mevcutParca.satir; k <= 4; ++k, ++s)
							for (int p = 1, t = mevcutParca.sutun; p <= 4; ++p, ++t)
								if (s == i && t == j && mevcutParca.hucre[k][p].dolu == 1)
									izgara[i][j] = mevcutParca.hucre[k][p];
					}
				}
	}

	/* bir parçayı aşağı/sola/sağa taşı (asagi sola sağa) */
	public final boolean tryMove(int move, Piece p) {
		// Takes a full snapshot first, because the overlap can be found partway through the
		// placement loop, after some cells have already been changed.
		Cell[][] oldGrid = new Cell[satir][];
		for (int i = 0; i < satir; ++i) {
			oldGrid[i] = new Cell[sutun];
		}
		copyGrid(izgara, oldGrid);
		// Erases the piece from its current spot before placing it again, so it does not collide
		// with itself.
		for (int i = 1, s = p.satir; i <= 4; ++i, ++s)
			for (int j = 1, t = p.sutun; j <= 4; ++j, ++t)
				if (p.hucre[i][j].dolu == 1)
					izgara[s][t] = new Cell();// silme bölümü

		// Target box origin is the current origin plus the move's offset. For ASAGI from (3, 6)
		// the target is (4, 6).
		for (int i = 1, s = p.satir + dRow[move]; i <= 4; ++i, ++s)
			for (int j = 1, t = p.sutun + dCol[move]; j <= 4; ++j, ++t) {
				izgara[s][t].dolu += p.hucre[i][j].dolu;
				if (p.hucre[i][j].dolu == 1) {
					izgara[s][t].renk = p.hucre[i][j].renk;
					izgara[s][t].mevcut = p.hucre[i][j].mevcut;
				}
				// Any count above one means the new spot overlaps the border or settled blocks.
				// The snapshot is restored, so the piece and its position stay as they were.
				if (izgara[s][t].dolu > 1) {
					copyGrid(oldGrid, izgara);
					stampPiece();
					return false;
				}
			}

		// Position is changed only after all 16 cells have been placed without overlap.
		p.satir += dRow[move];
		p.sutun += dCol[move];
		stampPiece();
		return true;
	}

	/* çiz */
	public void draw() {
		// Cell size uses integer division: with boyx 400 and boyy 800 each of the 10×20 cells is
		// 40×40 px. Empty cells are not painted, so they show the white background.
		paint.setColor(Color.WHITE);
		canvas.drawRect(0, 0, boyx, boyy, paint);

		paint.setColor(Color.GRAY);
		// Gray lines every cell height and width outline the 20×10 playfield.
		for (int i = 0; i <= satir - 6; i++)
			canvas.drawLine(0, boyy / (satir - 6) * i, boyx, boyy / (satir - 6) * i, paint);

		for (int j = 0; j <= sutun - 6; j++)
			canvas.drawLine(boyx / (sutun - 6) * j, 0, boyx / (sutun - 6) * j, boyy, paint);

		// Grid column j and row i are drawn at playfield position (j − 3, i − 3), because the
		// border is not shown.
		for (int i = 3; i < satir - 3; i++)
			for (int j = 3; j < sutun - 3; j++)
				if (izgara[i][j].dolu == 1) {
					paint.setColor(izgara[i][j].renk);
					canvas.drawRect(boyx / (sutun - 6) * (j - 3), boyy / (satir - 6) * (i - 3), boyx / (sutun - 6)
							* (j + 1 - 3), boyy / (satir - 6) * (i + 1 - 3), paint);
				}

		// Second pass adds a white outline around each filled cell so that neighbouring blocks of
		// the same color stay visible apart.
		for (int i = 3; i < satir - 3; i++)
			for (int j = 3; j < sutun - 3; j++)
				if (izgara[i][j].dolu == 1) {
					paint.setColor(Color.WHITE);
					canvas.drawLine(boyx * ((j - 3) / (float) (sutun - 6)), boyy / (satir - 6) * (i - 3), boyx * ((j - 3) / (float) (sutun - 6)),
							boyy / (satir - 6) * (i + 1 - 3), paint);
					canvas.drawLine(boyx / (sutun - 6) * (j - 3), boyy * ((i - 3) / (float) (satir - 6)), boyx / (sutun - 6) * (j + 1 - 3),
							boyy * ((i - 3) / (float) (satir - 6)), paint);
					canvas.drawLine(boyx * ((j + 1 - 3) / (float) (sutun - 6)), boyy / (satir - 6) * (i - 3), boyx * ((j + 1 - 3) / (float) (sutun - 6)),
							boyy / (satir - 6) * (i + 1 - 3), paint);
					canvas.drawLine(boyx / (sutun - 6) * (j - 3), boyy * ((i + 1 - 3) / (float) (satir - 6)), boyx / (sutun - 6) * (j + 1 - 3),
							boyy * ((i + 1 - 3) / (float) (satir - 6)), paint);
				}

		// Reached on every draw after spawning has failed. Callers stop calling draw once
		// calisiyor is false, so the score is submitted at the end of the game.
		if (!calisiyor) {
			zaman.cancel();
			new TournamentGameAddTask(this, puan).execute();
		}

		alan.setBackgroundDrawable(new BitmapDrawable(bitmap));
		txtPuan.setText(new StringBuilder("Puan : ").append(puan).toString());


	}

	

	@Override
	public void onClick(View v) {
		// Only the four game buttons are handled. Left, right and rotate redraw at the end; the
		// down button returns early and leaves drawing to the next tick.
		switch (v.getId()) {
		case R.id.btnDondur:
			if (durdu || (!parcaAktif))
				return;

			
			// Rotation follows the same snapshot, erase, place and restore steps as tryMove, but
			// changes the piece's cells instead of its position.
			Piece p = mevcutParca;
			Cell[][] oldGrid = new Cell[satir][];
			for (int i = 0; i < satir; ++i) {
				oldGrid[i] = new Cell[sutun];
			}
			copyGrid(izgara, oldGrid);
			for (int i = 1, s = p.satir; i <= 4; ++i, ++s)
				for (int j = 1, t = p.sutun; j <= 4; ++j, ++t)
					if (p.hucre[i][j].dolu == 1)
						izgara[s][t] = new Cell();

			// rotate() ile ters yönde döndür; sığmazsa rotate() ile geri alınır
			if (p.dondur) {
				// Counterclockwise turn: the cell at [i][j] goes to [5 − j][i]. A piece that
				// cannot rotate is put back unchanged.
				Cell[][] parcaYedek = new Cell[5][5];
				for (int i = 1; i < 5; i++)
					for (int j = 1; j < 5; j++)
						parcaYedek[5 - j][i] = p.hucre[i][j];


				for (int i = 1; i < 5; i++)
					for (int j = 1; j < 5; j++)
						p.hucre[i][j] = parcaYedek[i][j];
			}

			// The valid flag stops both loops at the first overlap, because the grid has already
			// been restored by then.
			boolean valid = true;
			for (int i = 1, s = p.satir; valid && i <= 4; ++i, ++s)
				for (int j = 1, t = p.sutun; valid && j <= 4; ++j, ++t) {
					izgara[s][t].dolu += p.hucre[i][j].dolu;
					if (p.hucre[i][j].dolu == 1) {
						izgara[s][t].renk = p.hucre[i][j].renk;
						izgara[s][t].mevcut = p.hucre[i][j].mevcut;
					}
					if (izgara[s][t].dolu > 1) {
						copyGrid(oldGrid, izgara);
						// Undoes the counterclockwise turn with one clockwise turn, so the piece's
						// shape again matches the restored grid.
						p.rotate();
						valid = false;
					}
				}
			stampPiece();
			break;
		case R.id.btnSol:
			if (durdu || (!parcaAktif))
				return;
			tryMove(SOL, mevcutParca);
			break;
		case R.id.btnSag:
			if (durdu || (!parcaAktif))
				return;
			tryMove(SAG, mevcutParca);
			break;
		case R.id.btnAsagi:
			if (durdu || (!parcaAktif))
				return;
			// Switches to the 50 ms delay. gameTick switches back to 500 ms when the next piece
			// spawns.
			scheduleTick(true);
			return;
		default:
			return;
		}

		draw();
	}

	// ----------------------------------------------------------------------------------------------------------------

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.duellotetris);

		// When SplashScreen's static typeface has not been set, the user is sent to SplashScreen
		// and no game state is built.
		if (SplashScreen.typefaceCourier == null) {
			Intent splashIntent = new Intent(getApplicationContext(), SplashScreen.class);
			splashIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(splashIntent);
		} else {
			SplashScreen.applyWindowStyle(this);

			boyx = SplashScreen.screenWidth;
			boyy = SplashScreen.screenHeight;

			btnSol = (Button) findViewById(R.id.btnSol);
			btnSag = (Button) findViewById(R.id.btnSag);
			btnAsagi = (Button) findViewById(R.id.btnAsagi);
			btnDondur = (Button) findViewById(R.id.btnDondur);
			txtPuan = (TextView) findViewById(R.id.txtPuan);
			txtUyeAdi = (TextView) findViewById(R.id.txtUyeAdi);
			txtSure = (TextView) findViewById(R.id.txtSure);
			ImageView imgAvatar = (ImageView) findViewById(R.id.imgAvatar);

			// fontlar
			btnSol.setTypeface(SplashScreen.typefaceSolid);
			btnSag.setTypeface(SplashScreen.typefaceSolid);
			btnAsagi.setTypeface(SplashScreen.typefaceSolid);
			btnDondur.setTypeface(SplashScreen.typefaceSolid);
			txtPuan.setTypeface(SplashScreen.typefaceForced);
			txtSure.setTypeface(SplashScreen.typefaceForced);
			txtUyeAdi.setTypeface(SplashScreen.typefaceForced);

			btnSol.setOnClickListener(this);
			btnSag.setOnClickListener(this);
			btnAsagi.setOnClickListener(this);
			btnDondur.setOnClickListener(this);

			// Five minutes, that is 1000 × 60 × 5 = 300000 ms, with a one-second interval. The
			// same reference is cancelled in draw and onBackPressed.
			zaman = new GameTimer(this, 1000 * 60 * 5, 1000).start();

			// Board bitmap sized to the full screen. draw paints on it through canvas and sets it
			// as the background of alan.
			bitmap = Bitmap.createBitmap(boyx, boyy, Bitmap.Config.ARGB_8888);
			canvas = new Canvas(bitmap);
			paint = new Paint();

			alan = (LinearLayout) findViewById(R.id.game_board);

			puan = 0;
			parcaAktif = false;

			// The game is built only when a network is connected or connecting; otherwise the user
			// is sent to Anasayfa and calisiyor stays false.
			SplashScreen.connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
			SplashScreen.networkInfo = SplashScreen.connectivityManager.getActiveNetworkInfo();

			// --SplashScreen.isOnline VAR MI YOK MU?--//
			if (SplashScreen.networkInfo != null && SplashScreen.networkInfo.isConnectedOrConnecting()) {
				SplashScreen.isOnline = true;
			} else {
				SplashScreen.isOnline = false;
			}

			if (SplashScreen.isOnline) {
				// --INTERNET VARSA PARCALARI OLUSTUR--//
				int[][] grid = new int[5][5];
				for (int i = 0; i < 5; ++i)
					for (int j = 0; j < 5; ++j)
						grid[i][j] = 0;

				// parçalar
				grid[1][2] = grid[1][3] = grid[2][3] = grid[3][3] = 1;
				// Each shape is written into grid, passed to a Piece, and then cleared, so grid is
				// all zeros again before the next shape. Colors come from the user's chosen
				// palette.
				parcalar[0] = new Piece(grid, SplashScreen.colorPalettes.get(SplashScreen.userTetris).lColor, 1);
				grid[1][2] = grid[1][3] = grid[2][3] = grid[3][3] = 0;

				grid[2][1] = grid[2][2] = grid[3][2] = grid[3][3] = 1;
				parcalar[1] = new Piece(grid, SplashScreen.colorPalettes.get(SplashScreen.userTetris).zColor, 1);
				grid[2][1] = grid[2][2] = grid[3][2] = grid[3][3] = 0;

				grid[1][2] = grid[2][2] = grid[3][2] = grid[4][2] = 1;
				parcalar[2] = new Piece(grid, SplashScreen.colorPalettes.get(SplashScreen.userTetris).iColor, 1);
				grid[1][2] = grid[2][2] = grid[3][2] = grid[4][2] = 0;

				grid[2][2] = grid[2][3] = grid[3][2] = grid[3][3] = 1;
				// The 2×2 square is built as non-rotatable, so both rotate() and the
				// counterclockwise turn in onClick leave it unchanged.
				parcalar[3] = new Piece(grid, SplashScreen.colorPalettes.get(SplashScreen.userTetris).oColor, 1, false);
				grid[2][2] = grid[2][3] = grid[3][2] = grid[3][3] = 0;

				grid[1][2] = grid[2][2] = grid[2][3] = grid[3][2] = 1;
				parcalar[4] = new Piece(grid, SplashScreen.colorPalettes.get(SplashScreen.userTetris).tColor, 1);
				grid[1][2] = grid[2][2] = grid[2][3] = grid[3][2] = 0;

				grid[1][2] = grid[2][2] = grid[2][3] = grid[3][3] = 1;
				parcalar[5] = new Piece(grid, SplashScreen.colorPalettes.get(SplashScreen.userTetris).sColor, 1);
				grid[1][2] = grid[2][2] = grid[2][3] = grid[3][3] = 0;

				grid[1][3] = grid[2][3] = grid[3][2] = grid[3][3] = 1;
				parcalar[6] = new Piece(grid, SplashScreen.colorPalettes.get(SplashScreen.userTetris).jColor, 1);
				grid[1][3] = grid[2][3] = grid[3][2] = grid[3][3] = 0;

				grid[2][2] = 1;
				parcalar[7] = new Piece(grid, Color.WHITE, 1, false);
				grid[2][2] = 0;

				grid[1][2] = grid[2][1] = grid[2][2] = grid[2][3] = grid[3][2] = 1;
				parcalar[8] = new Piece(grid, Color.GRAY, 1, false);
				grid[1][2] = grid[2][1] = grid[2][2] = grid[2][3] = grid[3][2] = 0;

				for (int i = 1; i <= 4; ++i)
					for (int j = 1; j <= 4; ++j)
						grid[i][j] = 1;
				parcalar[9] = new Piece(grid, Color.rgb(117, 101, 57), 1, false);
				for (int i = 1; i <= 4; ++i)
					for (int j = 1; j <= 4; ++j)
						grid[i][j] = 0;

				for (int i = 1; i <= 4; ++i)
					for (int j = 1; j <= 4; ++j)
						grid[i][j] = 1;
				grid[1][2] = grid[1][3] = grid[4][2] = grid[4][3] = 0;
				parcalar[10] = new Piece(grid, Color.rgb(128, 158, 73), 1);
				for (int i = 1; i <= 4; ++i)
					for (int j = 1; j <= 4; ++j)
						grid[i][j] = 0;

				// --tablo boyutlarını ve iskeleti oluştur--//
				izgara = new Cell[satir][];
				// Every row gets its own array and every cell its own Cell object, so changes to
				// one cell never show in another.
				for (int i = 0; i < satir; ++i) {
					izgara[i] = new Cell[sutun];
					for (int j = 0; j < sutun; ++j)
						izgara[i][j] = new Cell();
				}

				// Fills three rows at the top and bottom and three columns at each side with dolu
				// 1, leaving rows 3–22 and columns 3–12 empty.
				for (int j = 0; j < sutun; ++j) {
					izgara[0][j] = new Cell(1, Color.WHITE);
					izgara[1][j] = new Cell(1, Color.WHITE);
					izgara[2][j] = new Cell(1, Color.WHITE);
					izgara[satir - 3][j] = new Cell(1, Color.WHITE);
					izgara[satir - 2][j] = new Cell(1, Color.WHITE);
					izgara[satir - 1][j] = new Cell(1, Color.WHITE);
				}
				for (int i = 0; i < satir; ++i) {
					izgara[i][0] = new Cell(1, Color.WHITE);
					izgara[i][1] = new Cell(1, Color.WHITE);
					izgara[i][2] = new Cell(1, Color.WHITE);
					izgara[i][sutun - 3] = new Cell(1, Color.WHITE);
					izgara[i][sutun - 2] = new Cell(1, Color.WHITE);
					izgara[i][sutun - 1] = new Cell(1, Color.WHITE);
				}
				// Sets the settled flag on the bottom playfield row while keeping its dolu and
				// color.
				for (int i = 3; i < sutun - 3; ++i)
					izgara[satir - 4][i] = new Cell(izgara[satir - 4][i].dolu, izgara[satir - 4][i].renk, 2);

				// Normal-speed ticking starts only after the first spawn, the running flags and
				// the first draw.
				parcaAktif = spawnPiece();
				calisiyor = true;
				durdu = false;
				draw();

				scheduleTick(false);
			} else {
				// --INTERNET YOKSA--//
				Toast.makeText(this, getResources().getString(R.string.internetyok), Toast.LENGTH_SHORT).show();
				Intent anasayfaIntent = new Intent(getApplicationContext(), Anasayfa.class);
				anasayfaIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				anasayfaIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(anasayfaIntent);
			}
		}
	}
	

	public void scheduleTick(boolean hizliDusur) {
		// Removing the pending tick first keeps a single gameTick queued, so repeated presses of
		// the down button do not speed up the fall.
		handler.removeCallbacks(gameTick);
		hizliDusuyor = hizliDusur;
		if (hizliDusur) {
			handler.postDelayed(gameTick, hizliDusmeSureMs);
		} else {
			handler.postDelayed(gameTick, dusmeSureMs);
		}
	}

	@Override
	public void onBackPressed() {
		// -BACK TUSUNA BAS CIKSIN--//
		zaman.cancel();

		// super.onBackPressed is not called, so this method does not finish the activity; it only
		// stops the timer and opens Anasayfa on top.
		Intent anasayfaIntent = new Intent(getApplicationContext(), Anasayfa.class);
		anasayfaIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		anasayfaIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(anasayfaIntent);
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onStart() {
		super.onStart();

		// Coming back resumes a game that onStop paused.
		if (calisiyor && durdu) {
			durdu = false;
			scheduleTick(hizliDusuyor);
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		// Only a running game is paused on stop; its tick waits for onStart.
		if (calisiyor) {
			// onStart looks for calisiyor true with durdu true, and resumes at the speed stored in
			// hizliDusuyor.
			durdu = true;
			handler.removeCallbacks(gameTick);
			draw();
		}
	}

	/**
	 * Each run moves the piece down once and reposts itself. Not reposting, as after game over,
	 * ends the loop.
	 */
	public Runnable gameTick = new Runnable() {
		@Override
		public void run() {
			if (!calisiyor)
				return;
			// While paused, the tick redraws and keeps polling instead of moving the piece.
			if (durdu) {
				draw();
				if (hizliDusuyor)
					handler.postDelayed(this, hizliDusmeSureMs);
				else
					handler.postDelayed(this, dusmeSureMs);
				return;
			}

			// A failed move down means the piece has landed at its current position.
			boolean asagidaYer = tryMove(ASAGI, mevcutParca);
			if (!asagidaYer) {
				// --SATIRI TAMAMLA--//
				for (int k = 1, s = mevcutParca.satir; k <= 4; ++k, ++s)
					for (int p = 1, t = mevcutParca.sutun; p <= 4; ++p, ++t)
						if (mevcutParca.hucre[k][p].dolu == 1) {
							// Both the grid cell and the piece's cell get the settled flag,
							// because the grid may hold the piece's own Cell objects.
							izgara[s][t].mevcut = 2;
							mevcutParca.hucre[k][p].mevcut = 2;
						}

				parcaAktif = false;
				int silinenSatirlar = 0;
				// Scans from the bottom row up and moves each row that is not full down by the
				// number of full rows found below it. With rows 22 and 21 full, row 20 moves to
				// 22, row 19 moves to 21, and so on.
				for (int i = satir - 4; i >= 3; --i) {
					boolean cleared = true;
					for (int j = 3; j < sutun - 3; ++j)
						if (izgara[i][j].dolu == 0)
							cleared = false;

					if (cleared)
						++silinenSatirlar;
					else if (silinenSatirlar != 0)
						for (int j = 3; j < sutun - 3; ++j)
							izgara[i + silinenSatirlar][j] = new Cell(izgara[i][j].dolu, izgara[i][j].renk,
									izgara[i][j].mevcut);
				}
				// The top rows freed by the shift are refilled with empty cells, one row per
				// cleared row.
				for (int i = 0; i < silinenSatirlar; ++i)
					for (int j = 3; j < sutun - 3; ++j)
						izgara[i + 3][j] = new Cell();
				// Triangular score: 1, 2, 3 or 4 rows give 1, 3, 6 or 10 points.
				puan += (silinenSatirlar * (silinenSatirlar + 1)) / 2;
				stampPiece();
				parcaAktif = spawnPiece();

				// A failed spawn ends the game. draw then sees calisiyor false and submits the
				// score, and no further tick is posted.
				if (!parcaAktif) {
					calisiyor = false;
					draw();
					return;
				}
				draw();
				// A fast drop ends with the piece that landed, so the new piece starts at the
				// normal 500 ms delay.
				if (hizliDusuyor) {
					scheduleTick(false);
					return;
				}
			} else {
				draw();
			}
			if (hizliDusuyor)
				handler.postDelayed(this, hizliDusmeSureMs);
			else
				handler.postDelayed(this, dusmeSureMs);
		}
	};

}
