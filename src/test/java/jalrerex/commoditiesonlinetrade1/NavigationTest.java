/*
 * Checks what every screen shares. The footer tabs, the home panel's icons and the header links
 * must each start the right screen, back must ask before closing, the header clock must restart on
 * return, and the data screens must refuse to load offline. The file also covers saving on the
 * alerts screen and the text of the static screens. Each case starts a fresh activity and reads
 * the intent it started from its shadow. SCREENS, PANELS and PANEL_IDS are parallel arrays indexed
 * by screen.
 */
package jalrerex.commoditiesonlinetrade1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 4, 17, 18 and 19: the alerts screen, the static screens, navigation, back and offline. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest extends ServerTestBase {
	/** The screens with the shared header and footer. */
	private static final Class<?>[] SCREENS = { Act_OnlineRate.class, Act_AboutUs.class, Act_ContactUs.class,
			Act_GoldCoins.class, Act_Alerts.class, Act_News_List.class, Act_News.class, Act_MyAccount.class,
			Act_SpotGoldLedg.class, Act_SpotSilverLedg.class, Act_GoldOpenPosition.class,
			Act_SilverOpenPosition.class, Act_GoldPL.class, Act_SilverPL.class, Act_RMDetail.class, Act_Refer.class };

	/**
	 * setup runs the activity through create, start and resume, so its views and click listeners
	 * are ready.
	 */
	private static Activity start(Class<?> screen) {
		return Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
	}

	@Test
	public void alertsScreenShowsSavesAndArmsTheThresholds() throws Exception {
		// Only one threshold is stored beforehand, and the screen must show it, with 0 for every
		// threshold never saved.
		prefs().edit().putString("sp_alert_gf_sell", "61000").commit();
		Activity alerts = open(start(Act_GoldCoins.class), R.id.alertlayout_unselected);
		assertEquals("61000", text(alerts, R.id.tv_alert_gf_sell));
		assertEquals("0", text(alerts, R.id.tv_alert_maize_buy));
		((EditText) alerts.findViewById(R.id.tv_alert_gf_buy)).setText(" 62000 ");
		((EditText) alerts.findViewById(R.id.tv_alert_gf_sell)).setText("");
		// Saving trims the buy entry to 62000 and stores the blanked sell entry as 0. Because the
		// preferences held only one key before, the 14 keys afterwards are all written by the
		// save.
		alerts.findViewById(R.id.btn_set_alert).performClick();
		assertEquals("Alert Set Successfully", ShadowToast.getTextOfLatestToast());
		assertEquals("62000", prefs().getString("sp_alert_gf_buy", null));
		assertEquals("0", prefs().getString("sp_alert_gf_sell", null));
		assertEquals(14, prefs().getAll().size());

		// Starting the rates screen shows that the new threshold is armed: its alert names the
		// 62000 just saved.
		start(Act_OnlineRate.class);
		waitUntil("the ALERT dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("Current Gold(Forward) Buy rate is greater than 62000.0 ",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	private static final String[] PANELS = { "online", "about", "contact", "coins", "alert", "news_list", "news",
			"myac", "spotgoldleg", "spotsilverleg", "goldopenpos", "silveropenpos", "goldpl", "silverpl", "about",
			"refer" };
	/**
	 * Index i of PANELS and PANEL_IDS belongs to SCREENS[i]: the panel shown on that screen and
	 * the prefix of its icon ids. The order of all three arrays must stay in step.
	 */
	private static final int[] PANEL_IDS = { R.id.fot_ani, R.id.fot_ani_about, R.id.fot_ani_contact, R.id.fot_ani_gold,
			R.id.fot_ani_alert, R.id.fot_ani_news_list, R.id.fot_ani_news, R.id.fot_ani_myac, R.id.fot_ani_spotgoldleg,
			R.id.fot_ani_spotsilverleg, R.id.fot_ani_goldopenpos, R.id.fot_ani_silveropenpos, R.id.fot_ani_goldpl,
			R.id.fot_ani_silverpl, R.id.fot_ani_rmlist, R.id.fot_ani_refer };

	/** Clicks a view and names the screen that the click started, or null. */
	private static Class<?> clickOpens(Activity screen, int id) throws Exception {
		// getNextStartedActivity takes the intent off the shadow's queue, so each click's target
		// is read once.
		screen.findViewById(id).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		return next == null ? null : Class.forName(next.getComponent().getClassName());
	}

	/** Shows the home panel, runs its animation to the end as the frames would, then clicks an image. */
	private static Class<?> panelOpens(Activity screen, int panelId, String prefix, String icon) throws Exception {
		View home = screen.findViewById(R.id.homelayout_unselected);
		(home.getVisibility() == View.VISIBLE ? home : screen.findViewById(R.id.homelayout_selected)).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(panelId).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The icon id is looked up by name: on the rates screen, the prefix online and the icon
		// about give online_about.
		return clickOpens(screen, screen.getResources().getIdentifier(prefix + "_" + icon, "id", screen.getPackageName()));
	}

	@Test
	public void footerTabsHomePanelAndHeaderLinksOpenTheirScreensEverywhere() throws Exception {
		int[] links = { R.id.newslayout_unselected, R.id.alertlayout_unselected, R.id.coinslayout_unselected,
				R.id.tv_login_scr, R.id.delivery_center, R.id.tv_refer_friend, R.id.tv_rmdetails };
		Class<?>[] targets = { Act_News_List.class, Act_Alerts.class, Act_GoldCoins.class, Act_Login.class,
				Delivery_Center.class, Act_Refer.class, Act_RMDetail.class };
		String[] icons = { "home", "about", "contact" };
		Class<?>[] iconTargets = { Act_OnlineRate.class, Act_AboutUs.class, Act_ContactUs.class };
		// A fresh screen is started for every link, because a click has already started another
		// screen. Links that point at the screen itself, or are hidden on it, are skipped.
		for (int s = 0; s < SCREENS.length; s++) {
			for (int i = 0; i < links.length; i++) {
				Activity screen = start(SCREENS[s]);
				if (targets[i] != SCREENS[s] && screen.findViewById(links[i]).getVisibility() == View.VISIBLE) {
					assertEquals(SCREENS[s].getSimpleName() + " link " + i, targets[i], clickOpens(screen, links[i]));
				}
			}
			for (int i = 0; i < icons.length; i++) {
				if (iconTargets[i] != SCREENS[s]) {
					assertEquals(SCREENS[s].getSimpleName() + " " + icons[i], iconTargets[i],
							panelOpens(start(SCREENS[s]), PANEL_IDS[s], PANELS[s], icons[i]));
				}
			}
		}
		// The news, alerts and coins screens each show their own footer tab in its selected state.
		int[] selected = { R.id.newslayout_selected, R.id.alertlayout_selected, R.id.coinslayout_selected };
		for (int i = 0; i < 3; i++) {
			assertEquals(View.VISIBLE, start(targets[i]).findViewById(selected[i]).getVisibility());
		}
		// With the first-time flag set, the header link opens the account screen in place of
		// login.
		prefs().edit().putString("hoi_firsttime", "1").commit();
		assertEquals(Act_MyAccount.class, clickOpens(start(Act_AboutUs.class), R.id.tv_login_scr));
	}

	/**
	 * Searches the view tree depth first for a TextView whose text contains the given string.
	 */
	private static boolean shows(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void staticScreensShowTheirContentAndContactUsCalls() throws Exception {
		Activity about = start(Act_AboutUs.class);
		assertTrue(shows(about.getWindow().getDecorView(), "About Us"));
		// The coins tab and the delivery centre link are opened from the about screen, and the
		// contents of their windows are searched for text.
		assertTrue(shows(open(about, R.id.coinslayout_unselected).getWindow().getDecorView(), "Gold coins of 995"));
		View centres = open(start(Act_AboutUs.class), R.id.delivery_center).getWindow().getDecorView();
		assertTrue(shows(centres, "Mumbai") && shows(centres, "Nashik"));
		Activity contact = start(Act_ContactUs.class);
		assertTrue(shows(contact.getWindow().getDecorView(), "1800 555 0199"));
		contact.findViewById(R.id.pcall).performClick();
		Intent call = shadowOf(contact).getNextStartedActivity();
		// The call button dials at once with ACTION_CALL, and its number is the shown number
		// without spaces.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:18005550199", call.getDataString());
	}

	/**
	 * Every screen with the shared header but the news article, where back simply goes back. Once
	 * closed, no screen, nor the older rates screen, leaves its clock or its polling running.
	 */
	@Test
	public void backAsksExitAndYesClosesTheScreenAndLeavesNothingRunning() throws Exception {
		// Act_Temp has no place in SCREENS, so it is added here only for the check that nothing
		// stays scheduled.
		List<Class<?>> screens = new ArrayList<>(Arrays.asList(SCREENS));
		screens.add(Act_Temp.class);
		for (Class<?> screen : screens) {
			ActivityController<? extends Activity> controller = Robolectric
					.buildActivity(screen.asSubclass(Activity.class)).setup();
			Activity activity = controller.get();
			// Act_News and Act_Temp are only destroyed. Every other screen must title its back
			// dialog Exit? and finish when the positive button is pressed.
			if (screen != Act_News.class && screen != Act_Temp.class) {
				activity.onBackPressed();
				AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
				assertEquals(screen.getSimpleName(), "Exit?", shadowOf(exit).getTitle().toString());
				exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
				// Idling lets the dialog's click handler run before isFinishing is read.
				shadowOf(Looper.getMainLooper()).idle();
				assertTrue(screen.getSimpleName(), activity.isFinishing());
			}
			// After a full teardown the main looper must have nothing scheduled, so a clock or
			// poll left running makes the wait fail.
			controller.pause().stop().destroy();
			waitUntil(screen.getSimpleName() + " to leave nothing scheduled",
					() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero());
		}
	}

	/** The header link stops the clock while another screen is in front; coming back starts it again. */
	@Test
	public void theHeaderClockRunsAgainWhenTheScreenComesBack() throws Exception {
		for (Class<?> screen : SCREENS) {
			if (screen == Act_OnlineRate.class || screen == Act_Alerts.class || screen == Act_News_List.class) {
				continue; // no clock of their own: they set the time as they load
			}
			ActivityController<? extends Activity> controller = Robolectric
					.buildActivity(screen.asSubclass(Activity.class)).setup();
			// The header link starts another screen, and pause and stop then put this one in the
			// background.
			controller.get().findViewById(R.id.tv_login_scr).performClick();
			controller.pause().stop();
			TextView time = controller.get().findViewById(R.id.tv_time);
			// Clearing the time first means any text found after resume was written on return.
			time.setText("");
			controller.restart().resume();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(screen.getSimpleName(), time.getText().length() > 0);
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void offlineTheDataScreensSayNoInternetAndAskNothing() throws Exception {
		// With no active network info, the screens' connectivity check reports offline.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Class<?>[] screens = { Act_OnlineRate.class, Act_Temp.class, Act_News_List.class, Act_News.class,
				Act_SpotGoldLedg.class, Act_SpotSilverLedg.class, Act_GoldOpenPosition.class,
				Act_SilverOpenPosition.class, Act_GoldPL.class, Act_SilverPL.class };
		for (Class<?> screen : screens) {
			// Dialogs are reset for each screen so that exactly one, the no-internet alert, may be
			// shown; a loading dialog would make the count two.
			ShadowDialog.reset();
			start(screen);
			Dialog shown = ShadowDialog.getLatestDialog();
			assertEquals(screen.getSimpleName(), "No Internet Connection..",
					shadowOf((AlertDialog) shown).getTitle().toString());
			assertEquals(screen.getSimpleName(), 1, ShadowDialog.getShownDialogs().size());
		}
	}
}
