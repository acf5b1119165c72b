/*
 * Runs the launch screen and holds the process-wide state that the other screens read through
 * static fields. onCreate animates the three block images, builds the colour palettes, loads the
 * fonts, reads saved credentials from the private preferences file, asks Firebase for the instance
 * ID, and records the screen size and connectivity. With no active network it shows
 * NoInternetDialog and stops there. Otherwise a background thread waits half a second and then
 * starts LoginTask. applyWindowStyle is shared so that every screen gets the same status bar and
 * task appearance.
 */
package izm.yazilim.blokkir;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.token.listener.InstanceIdListener;
import app.dialog.NoInternetDialog;
import app.model.GameStats;
import app.task.LoginTask;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;

public class SplashScreen extends AppCompatActivity
{

    /**
     * Opened in onCreate on the "Tetris" preferences file; like every static that onCreate fills,
     * it is null until SplashScreen has been created in this process.
     */
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;
    /**
     * Other screens test this font for null to tell whether SplashScreen.onCreate has run in the
     * current process; a process restarted straight into another screen starts with all of these
     * statics empty again.
     */
    public static Typeface typefaceCourier;
    public static Typeface typefaceRegular;
    public static Typeface typefaceSolid;
    public static Typeface typefaceBrands;
    public static Typeface typefaceForced;
    public Animation moveAnimation;
    public static String userName;
    public static String userPassword;
    public static String tokenId;
    public static String aboutContent;
    public static String howToPlayContent;
    public static int latestVersion;
    public static int maintenance;
    public static int userAvatar;
    public static int userTetris;
    public static int userPoints;
    /**
     * Holds 36 drawable IDs, so any position used to pick one must lie in 0 to 35.
     */
    public static int[] avatarIds = new int[]{R.drawable.avatar1, R.drawable.avatar2, R.drawable.avatar3,
            R.drawable.avatar4, R.drawable.avatar5, R.drawable.avatar6, R.drawable.avatar7, R.drawable.avatar8,
            R.drawable.avatar9, R.drawable.avatar10, R.drawable.avatar11, R.drawable.avatar12, R.drawable.avatar13,
            R.drawable.avatar14, R.drawable.avatar15, R.drawable.avatar16, R.drawable.avatar17, R.drawable.avatar18,
            R.drawable.avatar19, R.drawable.avatar20, R.drawable.avatar21, R.drawable.avatar22, R.drawable.avatar23,
            R.drawable.avatar24, R.drawable.avatar25, R.drawable.avatar26, R.drawable.avatar27, R.drawable.avatar28,
            R.drawable.avatar29, R.drawable.avatar30, R.drawable.avatar31, R.drawable.avatar32, R.drawable.avatar33,
            R.drawable.avatar34, R.drawable.avatar35, R.drawable.avatar36};
    /**
     * Three drawable IDs, valid positions 0 to 2.
     */
    public static int[] tetrisImages = new int[]{R.drawable.tetris1, R.drawable.tetris2, R.drawable.tetris3};
    public static int userId;
    public static int screenWidth;
    public static int screenHeight;
    public static int bgColor;
    public static boolean loggedIn;
    public static boolean connected;
    /**
     * True when an active network exists and is connected or connecting; the tournament screens
     * recompute it and overwrite it in their own onCreate.
     */
    public static boolean isOnline;
    public static ConnectivityManager connectivityManager;
    public static NetworkInfo networkInfo;
    public static ArrayList<GameStats> colorPalettes;
    public static String baseUrl = "http://service.example/TetrisWs/";
    public static String serviceUrl = "http://service.example/TetrisWs/Service1.asmx";

    public TextView titleText;
    public TextView subtitleText;
    public ImageView blockImageOne;
    public ImageView blockImageTwo;
    public ImageView blockImageThree;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);

        // Must be set before applyWindowStyle, which reads it for the task colour; later screens
        // reuse the value kept here.
        bgColor = getResources().getColor(R.color.beyaz);
        applyWindowStyle(this);

        moveAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);

        blockImageOne = (ImageView) findViewById(R.id.imgBlok1);
        blockImageTwo = (ImageView) findViewById(R.id.imgBlok2);
        blockImageThree = (ImageView) findViewById(R.id.imgBlok3);

        blockImageOne.startAnimation(moveAnimation);
        blockImageTwo.startAnimation(moveAnimation);
        blockImageThree.startAnimation(moveAnimation);

        // Three block color palettes, seven shades each
        colorPalettes = new ArrayList<GameStats>();
        // A fresh list is made on each onCreate, so re-creating the screen does not duplicate
        // palettes. Each palette sets the same seven piece fields, and its position in the list (0
        // to 2) follows the order of the add calls below.
        GameStats palette1 = new GameStats();
        palette1.lColor = Color.rgb(228, 255, 0);
        palette1.zColor = Color.rgb(201, 173, 61);
        palette1.iColor = Color.rgb(215, 175, 78);
        palette1.oColor = Color.rgb(220, 134, 10);
        palette1.tColor = Color.rgb(200, 102, 15);
        palette1.sColor = Color.rgb(224, 82, 19);
        palette1.jColor = Color.rgb(169, 69, 25);
        colorPalettes.add(palette1);

        GameStats palette2 = new GameStats();
        palette2.lColor = Color.rgb(169, 25, 106);
        palette2.zColor = Color.rgb(207, 93, 157);
        palette2.iColor = Color.rgb(237, 166, 206);
        palette2.oColor = Color.rgb(197, 104, 220);
        palette2.tColor = Color.rgb(141, 108, 166);
        palette2.sColor = Color.rgb(163, 42, 193);
        palette2.jColor = Color.rgb(117, 42, 193);
        colorPalettes.add(palette2);

        GameStats palette3 = new GameStats();
        // The third palette runs from black (0,0,0) to light grey (201,201,201) in equal-channel
        // steps.
        palette3.lColor = Color.rgb(0, 0, 0);
        palette3.zColor = Color.rgb(70, 70, 70);
        palette3.iColor = Color.rgb(110, 110, 110);
        palette3.oColor = Color.rgb(145, 145, 145);
        palette3.tColor = Color.rgb(165, 165, 165);
        palette3.sColor = Color.rgb(180, 180, 180);
        palette3.jColor = Color.rgb(201, 201, 201);
        colorPalettes.add(palette3);

        // The fonts load from files in the app's assets; createFromAsset throws if a file is
        // missing, which would stop onCreate at this point.
        typefaceCourier = Typeface.createFromAsset(getApplicationContext().getAssets(), "courbd.ttf");
        typefaceRegular = Typeface.createFromAsset(getApplicationContext().getAssets(), "fa-regular-400.ttf");
        typefaceSolid = Typeface.createFromAsset(getApplicationContext().getAssets(), "fa-solid-900.ttf");
        typefaceBrands = Typeface.createFromAsset(getApplicationContext().getAssets(), "fa-brands-400.ttf");
        typefaceForced = Typeface.createFromAsset(getApplicationContext().getAssets(), "FORCEDSQUARE.ttf");

        titleText = (TextView) findViewById(R.id.txtSplash);
        subtitleText = (TextView) findViewById(R.id.txtSplash2);

        titleText.setTypeface(typefaceForced);
        subtitleText.setTypeface(typefaceForced);

        prefs = SplashScreen.this.getSharedPreferences("Tetris", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // Session state is reset on every splash run. Only the name, password and token carry over
        // between launches, and each is read as an empty string when its key is absent.
        userId = 0;
        userName = prefs.getString("uyeKullaniciAdi", "");
        userPassword = prefs.getString("uyeSifre", "");
        tokenId = prefs.getString("tokenId", "");

        // Firebase delivers the instance ID asynchronously to InstanceIdListener; because the
        // listener is registered with this activity, it is dropped when the activity stops.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(this, new InstanceIdListener(this));

        loggedIn = false;

        // Raw display size in pixels, stored for the other screens.
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();

        connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, hence the null check
        // before isConnectedOrConnecting.
        isOnline = networkInfo != null && networkInfo.isConnectedOrConnecting();

        // When offline, no login is attempted and the screen stays here with the dialog.
        if (!isOnline) {
            new NoInternetDialog(this).show();
        } else {
            // The half-second pause keeps the splash visible before login. The finally block
            // starts LoginTask even if the sleep is interrupted, passing the stored name and
            // password, which are empty strings on first launch.
            Thread timerThread = new Thread() {
                public void run() {
                    try {
                        sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        new LoginTask(SplashScreen.this, userName, userPassword, 1, null).execute();
                    }
                }
            };
            timerThread.start();
        }
    }

    /**
     * Callable from any activity. It reads the static bgColor, so it depends on
     * SplashScreen.onCreate having set that colour first; otherwise bgColor is 0, which is fully
     * transparent black.
     */
    public static void applyWindowStyle(Activity caller)
    {
        Window window = caller.getWindow();
        // Translucent status is cleared from KitKat on so that the status bar colour set below is
        // drawn, not overlaid.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(caller, R.color.renk1));
        }

        Bitmap icon = BitmapFactory.decodeResource(caller.getResources(), R.mipmap.logo);

        // Sets the label, icon and colour shown for this task in the recent-apps list; this API
        // exists only from Lollipop.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            caller.setTaskDescription(new ActivityManager.TaskDescription("Blok K\u0131r", icon, bgColor));
    }
}
