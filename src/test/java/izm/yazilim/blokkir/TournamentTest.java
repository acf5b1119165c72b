/*
 * Covers the Turnuva screen in three tournament states, the TurnuvaSonuclari ranking, and the
 * timed TurnuvaTetris game, whose score is sent back to the server. Time advances only as the
 * tests idle Robolectric's main looper, so game ticks and the countdown run on that clock. The
 * fill helper writes locked cells straight into the game's grid to force full rows or a game over
 * without real play.
 */
package izm.yazilim.blokkir;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The tournament screen, its results and its game. */
public class TournamentTest extends GameServerCase {

    /**
     * Waits until the screen has its tournament, so texts that depend on its state are set before
     * the test reads them.
     */
    private static Turnuva tournament() {
        Turnuva screen = open(Turnuva.class);
        await(() -> screen.currentTournament != null);
        return screen;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Locks a block in every empty play cell from row fromRow down, in columns 3 to toColumn. */
    private static void fill(TurnuvaTetris game, int fromRow, int toColumn) {
        for (int i = fromRow; i <= 22; i++) {
            for (int j = 3; j <= toColumn; j++) {
                // Only empty cells are replaced, so cells already set, such as those of the
                // falling piece, are kept.
                if (game.izgara[i][j].dolu == 0) {
                    // Cell is an inner class of the game, hence the game.new form.
                    game.izgara[i][j] = game.new Cell(1, Color.RED, 2);
                }
            }
        }
    }

    @Test
    public void openTournamentOffersPlayAndRanking() {
        launch("zeynep", "zeynep123");
        Turnuva screen = tournament();
        assertEquals("Oyna", screen.playButton.getText().toString());
        assertTrue(screen.playButton.isEnabled());
        assertEquals(View.VISIBLE, screen.rankingButton.getVisibility());
        // zeynep's current score of 30 appears at the end of the info text.
        assertTrue(screen.infoText.getText().toString().endsWith("Su anki puanın : 30"));
        screen.playButton.performClick();
        assertScreen(TurnuvaTetris.class, shadowOf(screen).getNextStartedActivity());
        screen.rankingButton.performClick();
        assertScreen(TurnuvaSonuclari.class, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void finishedAndComingTournaments() throws Exception {
        launch("zeynep", "zeynep123");
        // The server record changes before each new Turnuva is opened, so each one reads the new
        // state.
        server.tournament.put("turnuvaDurumu", 1);
        Turnuva over = tournament();
        // In this state the play button leads to the ranking, and the separate ranking button is
        // gone.
        assertEquals(string(R.string.btnSiralama), over.playButton.getText().toString());
        assertEquals(View.GONE, over.rankingButton.getVisibility());
        over.playButton.performClick();
        assertScreen(TurnuvaSonuclari.class, shadowOf(over).getNextStartedActivity());

        server.tournament.put("turnuvaDurumu", 2);
        Turnuva coming = tournament();
        assertEquals(View.INVISIBLE, coming.playButton.getVisibility());
        assertEquals(View.GONE, coming.rankingButton.getVisibility());
        assertTrue(coming.infoText.getText().toString().contains("01.12.2026\n\n31.12.2026"));
    }

    @Test
    public void resultsListTheRanking() {
        launch("ayse", "ayse123");
        tournament();
        TurnuvaSonuclari results = open(TurnuvaSonuclari.class);
        await(() -> results.resultsList.getAdapter() != null);
        ListAdapter ranking = results.resultsList.getAdapter();
        // The two ranked members come in score order: 30, then 12.
        assertEquals(2, ranking.getCount());
        View first = ranking.getView(0, null, results.resultsList);
        assertEquals("1 zeynep 30", text(first, R.id.txtSira) + " " + text(first, R.id.txtUyeAdi) + " " + text(first, R.id.txtPuan));
        View second = ranking.getView(1, null, results.resultsList);
        assertEquals("2 mehmet 12", text(second, R.id.txtSira) + " " + text(second, R.id.txtUyeAdi) + " " + text(second, R.id.txtPuan));
        await(() -> ((ImageView) first.findViewById(R.id.imgGorsel)).getDrawable() != null);
    }

    @Test
    public void tournamentGameSendsItsScoreBack() {
        launch("ayse", "ayse123");
        tournament();
        TurnuvaTetris game = open(TurnuvaTetris.class);
        // One second into the 5:00 clock, the display shows 4:59.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("4:59", game.txtSure.getText().toString());
        // The score is set directly, then the looper idles ten seconds at a time until the game
        // stops; the 7 must reach the server's score entry 1.
        game.puan = 7;
        while (game.calisiyor) {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        }
        assertScreen(Turnuva.class, nextScreen(game));
        assertEquals(7, (int) server.scores.get(1));
        assertTrue(tournament().infoText.getText().toString().endsWith("Su anki puanın : 7"));
    }

    @Test
    public void timeUpEndsTheTournamentGame() {
        launch("ayse", "ayse123");
        tournament();
        ActivityController<TurnuvaTetris> controller = Robolectric.buildActivity(TurnuvaTetris.class).setup();
        TurnuvaTetris game = controller.get();
        // After pause and stop, five idle minutes still run the clock to 0:00, end the game and
        // send a score of 0.
        controller.pause().stop();
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertFalse(game.calisiyor);
        assertEquals("0:00", game.txtSure.getText().toString());
        assertScreen(Turnuva.class, nextScreen(game));
        assertEquals(0, (int) server.scores.get(1));
    }

    @Test
    public void scoreThatCannotBeSavedIsReportedFailed() {
        launch("ayse", "ayse123");
        tournament();
        TurnuvaTetris game = open(TurnuvaTetris.class);
        // The server stops after the game opens, so only the final save fails: a failure toast
        // appears and the game still returns to Turnuva.
        server.stop();
        game.puan = 7;
        while (game.calisiyor) {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        }
        awaitToast(string(R.string.txtIslemBasarisiz));
        assertScreen(Turnuva.class, nextScreen(game));
    }

    @Test
    public void leavingPausesTheTournamentGameAndComingBackResumesIt() {
        launch("ayse", "ayse123");
        tournament();
        ActivityController<TurnuvaTetris> controller = Robolectric.buildActivity(TurnuvaTetris.class).setup();
        TurnuvaTetris game = controller.get();
        controller.pause().stop();
        // The piece's row is noted at pause. Five seconds later it has not moved and no tick is
        // queued; after restart and resume, one second moves it down.
        int row = game.mevcutParca.satir;
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(game.durdu);
        assertEquals(row, game.mevcutParca.satir);
        assertFalse(game.handler.hasCallbacks(game.gameTick));

        controller.restart().resume();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(game.durdu);
        assertTrue(game.mevcutParca.satir > row);
    }

    @Test
    public void turnAfterGameOverSendsTheScoreNoMore() throws Exception {
        launch("ayse", "ayse123");
        tournament();
        TurnuvaTetris game = open(TurnuvaTetris.class);
        fill(game, 3, 11);
        // With rows 3 to 22 filled across columns 3 to 11, a single tick ends the game, as the
        // next line checks.
        game.gameTick.run();
        assertFalse(game.calisiyor);
        // A rotate press after game over must not start the result flow again. After the single
        // return to Turnuva, about a second of idling and sleeping gives late work time to run,
        // and no further screen may start.
        game.btnDondur.performClick();
        assertScreen(Turnuva.class, nextScreen(game));
        for (int i = 0; i < 100; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void offlineTournamentGameGoesHome() {
        launch("ayse", "ayse123");
        goOffline();
        TurnuvaTetris game = open(TurnuvaTetris.class);
        assertEquals(string(R.string.internetyok), ShadowToast.getTextOfLatestToast());
        assertScreen(Anasayfa.class, shadowOf(game).getNextStartedActivity());
        // Six idle minutes, past the five-minute clock, start no further screen.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(6));
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void tournamentBoardScoresTenForFourRows() {
        launch("ayse", "ayse123");
        tournament();
        TurnuvaTetris game = open(TurnuvaTetris.class);
        // Rows 19 to 22 are filled from column 3 to 12. 25 ticks let the piece land, and the four
        // rows cleared together must score 10.
        fill(game, 19, 12);
        for (int t = 0; t < 25; t++) {
            game.gameTick.run();
        }
        assertEquals(10, game.puan);
    }
}
