/*
 * Shows one shop item's price, name and image, and starts its purchase. The mode picks the list in
 * Market: 0 reads avatarList, and any other value reads tetrisList, both at the same index. The
 * buy button closes the dialog and refreshes the shared connection status held in SplashScreen. It
 * then shows NoInternetDialog when offline, shows a toast when points fall short, or starts the
 * matching purchase task.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.task.AvatarTask;
import app.task.TetrisFetchTask;

import com.bumptech.glide.Glide;

import izm.yazilim.blokkir.Market;
import izm.yazilim.blokkir.R;
import izm.yazilim.blokkir.SplashScreen;

public class ItemDetailDialog extends Dialog implements android.view.View.OnClickListener {

	public Context context;
	/**
	 * Must be a valid index into the list that shopMode chooses, or onCreate throws when it reads
	 * the item.
	 */
	public int itemIndex;
	/**
	 * 0 selects the avatar list; every other value selects the tetris list.
	 */
	public int shopMode;
	public TextView priceText;
	public TextView nameText;
	public ImageView imageView;
	public Button buyButton;
	
	public ItemDetailDialog(Context context, int index, int mode) { 
		super(context);
		this.context = context;
		this.itemIndex = index;
		this.shopMode = mode;
	}
	
	@Override
	public void onCreate (Bundle status) {
		super.onCreate(status);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView (R.layout.dialogurundetay);
		getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparan)));
		// Stretches the dialog to the full screen width while its height follows the content.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		priceText = (TextView) findViewById(R.id.txtPuan);
		nameText = (TextView) findViewById(R.id.txtUrunAdi);
		imageView = (ImageView) findViewById(R.id.imgGorsel);
		buyButton = (Button) findViewById(R.id.btnSatinAl);

		if (shopMode == 0){
			priceText.setText(String.valueOf(Market.avatarList.get(itemIndex).price));
			nameText.setText(Market.avatarList.get(itemIndex).name);
			// Glide loads the item's imageId into the view asynchronously, tied to the given
			// context.
			Glide.with(context).load(Market.avatarList.get(itemIndex).imageId).into(imageView);
		} else {
			priceText.setText(String.valueOf(Market.tetrisList.get(itemIndex).price));
			nameText.setText(Market.tetrisList.get(itemIndex).name);
			Glide.with(context).load(Market.tetrisList.get(itemIndex).imageId).into(imageView);
		}
		
		priceText.setTypeface(SplashScreen.typefaceForced);
		nameText.setTypeface(SplashScreen.typefaceForced);
		buyButton.setTypeface(SplashScreen.typefaceForced);

		buyButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnSatinAl:
				// Dismissed before the network check, so every outcome (offline dialog, toast or
				// task) appears with this dialog already closed.
				dismiss();
				
				SplashScreen.connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
				SplashScreen.networkInfo = SplashScreen.connectivityManager.getActiveNetworkInfo();
				// Writes the result into SplashScreen's static fields, so other screens see this
				// fresh value; a network that is still connecting counts as online.
				SplashScreen.isOnline = (SplashScreen.networkInfo != null && SplashScreen.networkInfo.isConnectedOrConnecting());
				
				if (!SplashScreen.isOnline ) {
					NoInternetDialog dialog = new NoInternetDialog(context);
			       	dialog.show();
				} else {
					if (shopMode == 0) {
						// A purchase is allowed when the price equals the balance: a price of 300
						// with 300 points starts the task, while a price of 301 shows the toast.
						if (Market.avatarList.get(itemIndex).price <= SplashScreen.userPoints) {
							new AvatarTask(context, itemIndex).execute();
						} else {
							Toast.makeText(context, context.getResources().getString(R.string.yetersizPuan), Toast.LENGTH_SHORT).show();
						}
					} else {
						if (Market.tetrisList.get(itemIndex).price <= SplashScreen.userPoints) {
							new TetrisFetchTask(context, itemIndex).execute();
						} else {
							Toast.makeText(context, context.getResources().getString(R.string.yetersizPuan), Toast.LENGTH_SHORT).show();
						}
					}
				}
				break;
		}
	}
}
