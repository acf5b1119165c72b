/*
 * Drives the Market list and the Profilim screen for the seeded members. Purchases go through the
 * item dialog, and each is checked against both SplashScreen's static fields and the server's
 * member records. Image loads and purchase results are waited for with await rather than read at
 * once.
 */
package izm.yazilim.blokkir;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.dialog.ItemDetailDialog;

/** The market and the profile. */
public class ShopTest extends GameServerCase {

    /**
     * Builds a fresh row view with no recycled view, so it reflects the adapter's data at the
     * moment of the call.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Clicking a row opens the item dialog, which is returned so callers can read its price after
     * pressing buy.
     */
    private static ItemDetailDialog buy(ListView list, int position) {
        row(list, position).performClick();
        ItemDetailDialog item = dialog(ItemDetailDialog.class);
        item.buyButton.performClick();
        return item;
    }

    @Test
    public void memberBuysAnAvatarAndATetris() throws Exception {
        launch("ayse", "ayse123");
        Market market = open(Market.class);
        ListView list = market.lvMarket;
        // The avatar list starts with 36 rows, and row 3 is marked as selected.
        assertEquals(36, list.getAdapter().getCount());
        View first = row(list, 0);
        assertEquals("Kedi", ((TextView) first.findViewById(R.id.txtUrunAdi)).getText().toString());
        await(() -> ((ImageView) first.findViewById(R.id.imgGorsel)).getDrawable() != null);
        assertEquals(View.VISIBLE, row(list, 3).findViewById(R.id.txtSecili).getVisibility());

        // Avatar 5 costs 150, so the member's 250 points drop to 100 both locally and on the
        // server, and the selected mark moves from row 3 to row 5.
        assertEquals("150", buy(list, 5).priceText.getText().toString());
        await(() -> SplashScreen.userAvatar == 5);
        assertEquals(100, SplashScreen.userPoints);
        assertEquals(100, server.members.get(0).getInt("uyePuan"));
        assertEquals(5, server.members.get(0).getInt("uyeAvatar"));
        assertEquals(View.VISIBLE, row(list, 5).findViewById(R.id.txtSecili).getVisibility());
        assertEquals(View.INVISIBLE, row(list, 3).findViewById(R.id.txtSecili).getVisibility());

        market.btnTetris.performClick();
        // The list is read again after switching to tetris items, where it holds 3 rows.
        list = market.lvMarket;
        assertEquals(3, list.getAdapter().getCount());
        // Item 2 leaves only the insufficient-points toast with 100 points left; item 0 is then
        // bought and marked selected.
        buy(list, 2);
        awaitToast(string(R.string.yetersizPuan));
        buy(list, 0);
        await(() -> SplashScreen.userTetris == 0);
        assertEquals(0, server.members.get(0).getInt("uyeTetris"));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.txtSecili).getVisibility());

        // A newly opened home screen shows the reduced points.
        assertEquals("Puan : 100", open(Anasayfa.class).pointsText.getText().toString());
    }

    @Test
    public void tooFewPointsBuyNothing() throws Exception {
        launch("mehmet", "mehmet123");
        Market market = open(Market.class);
        // mehmet's 40 points are too few for avatar 3, so the avatar stays 0 and the points stay
        // 40 on both sides.
        buy(market.lvMarket, 3);
        assertEquals(string(R.string.yetersizPuan), ShadowToast.getTextOfLatestToast());
        assertEquals(0, SplashScreen.userAvatar);
        assertEquals(40, SplashScreen.userPoints);
        assertEquals(40, server.members.get(1).getInt("uyePuan"));
    }

    @Test
    public void profileShowsTheMemberAndShares() {
        launch("ayse", "ayse123");
        Profilim profile = open(Profilim.class);
        assertEquals("ayse", profile.txtKullaniciAdi.getText().toString());
        assertEquals("Puanın : 250", profile.txtPuan.getText().toString());
        await(() -> profile.imgAvatar.getDrawable() != null);

        profile.btnReferans.performClick();
        // The share button starts a chooser that wraps the share intent, so the text is read from
        // EXTRA_INTENT.
        Intent chooser = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(string(R.string.paylasIcerik), share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
