/*
 * Robolectric tests that fully set up MainClient under a plain Application. They check that each
 * home button starts its screen and that the rating dialog shows its title and both buttons.
 */
package com.ixtetra.freebabynames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The home screen and the rating dialog. The app's own Application stops at the hidden string
 * table, so a plain one stands in for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainClientTest {

	@Test
	public void eachButtonStartsItsScreen() {
		MainClient home = Robolectric.setupActivity(MainClient.class);
		// The two arrays are paired by index, so buttons and screens must stay in the same order.
		int[] buttons = { R.id.main_client_names, R.id.main_client_search, R.id.main_client_popular,
				R.id.main_client_favorites, R.id.main_client_numerology, R.id.main_client_share };
		Class<?>[] screens = { MainWindow.class, SearchMain.class, PopularCategories.class,
				Favorites.class, Numerology.class, IxtetraShareApp.class };

		for (int i = 0; i < buttons.length; i++) {
			// performClick returns true only when a click listener ran, so this also proves the
			// button was wired.
			assertTrue(home.findViewById(buttons[i]).performClick());
			// getNextStartedActivity hands out started intents in order, so each click is checked
			// against the intent it alone started.
			assertEquals(new ComponentName(home, screens[i]),
					shadowOf(home).getNextStartedActivity().getComponent());
		}
	}

	@Test
	public void theRatingDialogShowsWithBothButtons() {
		MainClient home = Robolectric.setupActivity(MainClient.class);

		IxtetraAppRater.showRateDialog(home);

		// The latest dialog is the one showRateDialog just showed. It is cast to AlertDialog to
		// reach its buttons.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Million baby names", shadowOf(dialog).getTitle().toString());
		// Button texts are compared with the string resources, while the title above is compared
		// with a literal.
		assertEquals(home.getString(R.string.rate_now),
				dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals(home.getString(R.string.no_thanks),
				dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
	}
}
