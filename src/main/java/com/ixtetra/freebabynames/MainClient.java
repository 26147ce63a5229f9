package com.ixtetra.freebabynames;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The home screen: the splash starts it, every screen's home button returns to it, and it opens
 * the screens that nothing else starts, one button each.
 */
public class MainClient extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set first, or open finds no buttons to wire.
		setContentView(R.layout.main_client);
		open(R.id.main_client_names, MainWindow.class);
		open(R.id.main_client_search, SearchMain.class);
		open(R.id.main_client_popular, PopularCategories.class);
		open(R.id.main_client_favorites, Favorites.class);
		open(R.id.main_client_numerology, Numerology.class);
		open(R.id.main_client_share, IxtetraShareApp.class);
	}

	/**
	 * The button must exist in main_client, or findViewById gives null and onCreate throws. Each
	 * click builds a new Intent for screen with this activity as its context.
	 */
	private void open(int buttonId, final Class<?> screen) {
		findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainClient.this, screen));
			}
		});
	}
}
