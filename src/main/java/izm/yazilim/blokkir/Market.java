/*
 * Shows two tabbed item lists in lvMarket. onCreate builds avatarList and tetrisList by pairing
 * four string-array resources, index by index, with SplashScreen.avatarIds and
 * SplashScreen.tetrisImages, then calls showTab(0) to fill the list with an AvatarAdapter.
 * btnAvatar and btnTetris switch tabs through onClick, which recolours both buttons and sets a
 * fresh adapter over the matching list. The lists and adapters are static, so they outlive one
 * instance of this activity.
 */
package izm.yazilim.blokkir;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import app.list.AvatarAdapter;
import app.list.TetrisAdapter;
import app.model.ItemRecord;
import app.model.MarketItem;

import java.util.ArrayList;

public class Market extends AppCompatActivity implements View.OnClickListener
{
    public TextView txtTitle, btnGeri, btnAvatar, btnTetris;
    public ListView lvMarket;
    /**
     * Name and price arrays are paired by index, so each price array must be at least as long as
     * its name array and every price entry must parse as an int.
     */
    public String[] avatarAdlari, tetrisAdlari, avatarPuanlari, tetrisPuanlari;
    /**
     * Used as scratch while the lists are built; after onCreate each holds the last item added.
     */
    public ItemRecord seciliAvatar;
    public MarketItem seciliTetris;
    /**
     * Replaced only when the matching name array is non-empty; otherwise the list from an earlier
     * onCreate, or null, stays in place.
     */
    public static ArrayList<ItemRecord> avatarList;
    public static ArrayList<MarketItem> tetrisList;
    public static AvatarAdapter avatarAdapter;
    public static TetrisAdapter tetrisAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.market);
        
        // A null SplashScreen.typefaceCourier sends control to SplashScreen, and no view, list or
        // adapter is set up here.
        if(SplashScreen.typefaceCourier == null)
        {
            Intent intent = new Intent(getApplicationContext(), SplashScreen.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        else
        {
            SplashScreen.applyWindowStyle(this);

            //find controls
            btnGeri = (TextView) findViewById(R.id.btnGeri);
            txtTitle = (TextView) findViewById(R.id.txtTitle);
            btnAvatar = (TextView) findViewById(R.id.btnAvatar);
            btnTetris = (TextView) findViewById(R.id.btnTetris);
            lvMarket = (ListView) findViewById(R.id.lvMarket);

            //typeface
            btnGeri.setTypeface(SplashScreen.typefaceSolid);
            txtTitle.setTypeface(SplashScreen.typefaceForced);
            btnAvatar.setTypeface(SplashScreen.typefaceForced);
            btnTetris.setTypeface(SplashScreen.typefaceForced);

            //click events
            btnGeri.setOnClickListener(this);
            btnAvatar.setOnClickListener(this);
            btnTetris.setOnClickListener(this);

            //read string arrays
            avatarAdlari = getResources().getStringArray(R.array.avatarAd);
            avatarPuanlari = getResources().getStringArray(R.array.avatarPuan);
            tetrisAdlari = getResources().getStringArray(R.array.tetrisAd);
            tetrisPuanlari = getResources().getStringArray(R.array.tetrisPuan);

            //build avatar and tetris lists
            int i;
            // Item i gets id i, name avatarAdlari[i], a price parsed from avatarPuanlari[i] and
            // image SplashScreen.avatarIds[i]; for example a price entry "150" at index 2 gives id
            // 2, price 150 and imageId avatarIds[2]. A non-numeric price throws
            // NumberFormatException and a shorter array throws ArrayIndexOutOfBoundsException.
            if (avatarAdlari != null && avatarAdlari.length > 0)
            {
                avatarList = new ArrayList<ItemRecord>();
                for (i = 0; i < avatarAdlari.length; i++)
                {
                    seciliAvatar = new ItemRecord();
                    seciliAvatar.id = i;
                    seciliAvatar.name = avatarAdlari[i];
                    seciliAvatar.price = Integer.parseInt(avatarPuanlari[i]);
                    seciliAvatar.imageId = SplashScreen.avatarIds[i];
                    avatarList.add(seciliAvatar);
                }
            }

            // Same pairing for the second tab, taking images from SplashScreen.tetrisImages.
            if (tetrisAdlari != null && tetrisAdlari.length > 0)
            {
                tetrisList = new ArrayList<MarketItem>();
                for (i = 0; i < tetrisAdlari.length; i++)
                {
                    seciliTetris = new MarketItem();
                    seciliTetris.id = i;
                    seciliTetris.name = tetrisAdlari[i];
                    seciliTetris.price = Integer.parseInt(tetrisPuanlari[i]);
                    seciliTetris.imageId = SplashScreen.tetrisImages[i];
                    tetrisList.add(seciliTetris);
                }
            }

            //default avatars shown first
            showTab(0);
        }
    }

    /**
     * Without a call to super this activity is not finished; Anasayfa is started with CLEAR_TOP
     * instead.
     */
    @Override
    public void onBackPressed()
    {
        //show anasayfa
        Intent intent = new Intent(this, Anasayfa.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.btnAvatar:
            {
                showTab(0);
                break;
            }

            case R.id.btnGeri:
            {
                onBackPressed();
                break;
            }

            case R.id.btnTetris:
            {
                showTab(1);
                break;
            }
        }
    }

    /**
     * Index 0 selects the avatar tab and 1 the other tab; any other value changes nothing. The
     * button colours swap before the null check, so a tab looks selected even when its list was
     * never built, and lvMarket then keeps its previous adapter.
     */
    public final void showTab(int index)
    {
        //case avatar
        if(index == 0)
        {
            btnTetris.setTextColor(getResources().getColor(R.color.renk1));
            btnTetris.setBackgroundColor(getResources().getColor(R.color.beyaz));
            btnAvatar.setTextColor(getResources().getColor(R.color.beyaz));
            btnAvatar.setBackgroundColor(getResources().getColor(R.color.renk1));
            if(avatarList == null) return;
            avatarAdapter = new AvatarAdapter(this, avatarList, lvMarket);
            lvMarket.setAdapter(avatarAdapter);
        }

        //case tetris
        else if(index == 1)
        {
            btnAvatar.setTextColor(getResources().getColor(R.color.renk1));
            btnAvatar.setBackgroundColor(getResources().getColor(R.color.beyaz));
            btnTetris.setTextColor(getResources().getColor(R.color.beyaz));
            btnTetris.setBackgroundColor(getResources().getColor(R.color.renk1));
            if(tetrisList == null) return;
            tetrisAdapter = new TetrisAdapter(this, tetrisList, lvMarket);
            lvMarket.setAdapter(tetrisAdapter);
        }
    }
}
