/*
 * Tests the single-player Tetris screen. It plays whole games by idling the main looper, sends
 * points to the server, pauses and resumes, and checks board rules by calling gameTick directly.
 * The helpers reach into the board: play columns run from 3 to 12 and rows from 3 to 22, state 1
 * marks an occupied cell and status 1 a cell of the falling piece. firstTemplate fixes the next
 * piece with a Random whose nextInt always returns 0.
 */
package izm.yazilim.blokkir;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;

import java.time.Duration;
import java.util.Random;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.PointsDialog;
import app.model.GameStats;

/** The single-player game, and the board rules it rests on. */
public class GameTest extends GameServerCase {

    private Tetris play(String userName, String password) {
        // Launching first sets up the login state and palettes that the game screen reads.
        launch(userName, password);
        return open(Tetris.class);
    }

    /** Lets the game run by itself until no new piece fits. */
    private static void playToTheEnd(Tetris game) {
        while (game.running) {
            // Each pass moves the looper clock on 10 seconds and runs the game's posted ticks,
            // until running turns false.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        }
    }

    private static void tick(Tetris game, int times) {
        for (int i = 0; i < times; i++) {
            // Runs one step at once, without the handler's delay.
            game.gameTick.run();
        }
    }

    /** Locks a block in every empty play cell of the rows, but in column skip. */
    private static void fill(Tetris game, int fromRow, int toRow, int skip) {
        for (int i = fromRow; i <= toRow; i++) {
            for (int j = 3; j <= 12; j++) {
                // Only empty cells are filled, so the falling piece stays where it is.
                if (game.grid[i][j].state == 0 && j != skip) {
                    game.grid[i][j] = game.new Cell(1, Color.RED, 2);
                }
            }
        }
    }

    /** Takes the falling piece off the board and drops in the first template, unturned. */
    private static void firstTemplate(Tetris game) {
        for (int i = 3; i <= 22; i++) {
            for (int j = 3; j <= 12; j++) {
                if (game.grid[i][j].status == 1) {
                    // Puts an empty cell where each cell of the falling piece was, so spawnPiece
                    // starts on a clear spawn area.
                    game.grid[i][j] = game.new Cell();
                }
            }
        }
        game.random = new Random() {
            @Override
            public int nextInt(int bound) {
                return 0;
            }
        };
        game.spawnPiece();
    }

    private static String pieceCells(Tetris game) {
        StringBuilder cells = new StringBuilder();
        for (int i = 3; i <= 22; i++) {
            for (int j = 3; j <= 12; j++) {
                if (game.grid[i][j].status == 1) {
                    cells.append(i).append(',').append(j).append(' ');
                }
            }
        }
        return cells.toString();
    }

    private static int colorOf(Tetris.Piece piece) {
        for (Tetris.Cell[] row : piece.cells) {
            for (Tetris.Cell cell : row) {
                if (cell.state == 1) {
                    return cell.color;
                }
            }
        }
        return 0;
    }

    @Test
    public void memberGameEndsWithBonusPointsAdded() throws Exception {
        Tetris game = play("ayse", "ayse123");
        // The seven templates are expected in the palette's order lColor, zColor, iColor, oColor,
        // tColor, sColor, jColor.
        GameStats palette = SplashScreen.colorPalettes.get(1);
        int[] shades = {palette.lColor, palette.zColor, palette.iColor, palette.oColor,
                palette.tColor, palette.sColor, palette.jColor};
        for (int k = 0; k < 7; k++) {
            assertEquals(shades[k], colorOf(game.pieceTypes[k]));
        }
        playToTheEnd(game);
        dialog(PointsDialog.class).yesButton.performClick();
        assertScreen(Anasayfa.class, nextScreen(game));
        // This member has 250 points at the start (see guestScoreIsNotSent), and yes brings the
        // total to 260.
        assertEquals(260, server.members.get(0).getInt("uyePuan"));
        assertEquals(260, SplashScreen.userPoints);
    }

    @Test
    public void noSendsThePlainScoreOnlyAboveZero() throws Exception {
        Tetris game = play("ayse", "ayse123");
        // No sends the score unchanged: 250 + 6 = 256.
        game.score = 6;
        playToTheEnd(game);
        dialog(PointsDialog.class).noButton.performClick();
        assertScreen(Anasayfa.class, nextScreen(game));
        assertEquals(256, server.members.get(0).getInt("uyePuan"));

        // A second game with no score set: no sends nothing, so the total stays at 256.
        game = open(Tetris.class);
        playToTheEnd(game);
        dialog(PointsDialog.class).noButton.performClick();
        assertScreen(Anasayfa.class, nextScreen(game));
        assertEquals(256, server.members.get(0).getInt("uyePuan"));
    }

    @Test
    public void guestScoreIsNotSent() throws Exception {
        Tetris game = play("", "");
        playToTheEnd(game);
        PointsDialog points = dialog(PointsDialog.class);
        assertEquals(string(R.string.internetsiz), points.messageText.getText().toString());
        // A guest gets the internetsiz text and only the yes button.
        assertEquals(View.GONE, points.noButton.getVisibility());
        points.yesButton.performClick();
        assertScreen(Anasayfa.class, nextScreen(game));
        assertEquals(250, server.members.get(0).getInt("uyePuan"));
    }

    @Test
    public void scoreThatCannotBeSentIsReportedFailed() {
        Tetris game = play("ayse", "ayse123");
        playToTheEnd(game);
        // The server is stopped after the game ends, so sending fails, a failure toast appears and
        // no screen opens.
        server.stop();
        dialog(PointsDialog.class).yesButton.performClick();
        awaitToast(string(R.string.txtIslemBasarisiz));
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void leavingPausesTheGameAndComingBackResumesIt() {
        launch("", "");
        ActivityController<Tetris> controller = Robolectric.buildActivity(Tetris.class).setup();
        Tetris game = controller.get();
        firstTemplate(game);
        tick(game, 4);
        // Stopped after four ticks; neither a rotate click nor 5 seconds of looper time may move
        // the piece, and no tick stays queued.
        controller.pause().stop();
        String cells = pieceCells(game);
        game.rotateButton.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(game.paused);
        assertEquals(cells, pieceCells(game));
        assertFalse(game.handler.hasCallbacks(game.gameTick));

        // Restarting queues the tick again, so within one second the piece has moved.
        controller.restart().resume();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(game.paused);
        assertNotEquals(cells, pieceCells(game));
    }

    @Test
    public void oneFullRowIsClearedForOnePoint() {
        Tetris game = play("", "");
        // Skip 0 lies outside columns 3 to 12, so the whole bottom row is filled.
        fill(game, 22, 22, 0);
        tick(game, 25);
        assertEquals(1, game.score);
        boolean full = true;
        for (int j = 3; j <= 12; j++) {
            full &= game.grid[22][j].state == 1;
        }
        assertFalse(full);
    }

    @Test
    public void fourRowsAtOnceScoreTenAndTheRowsAboveMoveDown() {
        Tetris game = play("", "");
        // Rows 19 to 22 are filled, and ticks run until the score changes or 25 have run.
        fill(game, 19, 22, 0);
        for (int t = 0; t < 25 && game.score == 0; t++) {
            tick(game, 1);
        }
        assertEquals(10, game.score);
        // The next piece spawns in rows 3 to 6; a template keeps status 2 once locked, so cells
        // are told apart by row.
        int locked = 0;
        for (int i = 7; i <= 22; i++) {
            for (int j = 3; j <= 12; j++) {
                if (game.grid[i][j].state == 1) {
                    locked++;
                    assertTrue(i >= 19);
                }
            }
        }
        // Only the four cells of one locked piece remain below the spawn rows, all in the bottom
        // four rows.
        assertEquals(4, locked);
    }

    @Test
    public void blockedMoveLeavesPieceAndWallAsTheyWere() {
        Tetris game = play("", "");
        firstTemplate(game);
        // Ten moves to the right are more than the board's width, so the last ones are blocked at
        // column 12.
        for (int i = 0; i < 10; i++) {
            game.rightButton.performClick();
        }
        String cells = pieceCells(game);
        assertTrue(cells.contains(",12 "));
        assertEquals(4, cells.split(" ").length);
        for (int i = 0; i < game.rows; i++) {
            // Column 13 is the wall, and it must still be occupied on every row.
            assertEquals(1, game.grid[i][13].state);
        }
    }

    @Test
    public void blockedRotationIsUndone() {
        Tetris game = play("", "");
        firstTemplate(game);
        // Every empty cell around the piece is filled, so both the rotation and the move left are
        // blocked.
        fill(game, 3, 22, 0);
        String cells = pieceCells(game);
        game.rotateButton.performClick();
        assertEquals(cells, pieceCells(game));
        game.leftButton.performClick();
        assertEquals(cells, pieceCells(game));
    }

    @Test
    public void gameIsOverWhenNoNewPieceFits() {
        Tetris game = play("", "");
        // Column 12 is left open in every row, so no row is full and clears, and the next piece
        // cannot fit; one tick ends the game.
        fill(game, 3, 22, 12);
        tick(game, 1);
        assertFalse(game.running);
        assertFalse(game.canControl);
        dialog(PointsDialog.class);
        game.rotateButton.performClick();
        // Controls are off once the game is over, so the click after it shows no second
        // PointsDialog and opens no screen.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof PointsDialog).count());
        assertNull(shadowOf(game).getNextStartedActivity());
    }
}
