/*
 * Drives login and the account screens end to end in Robolectric. Each test prepares the shared
 * preferences, starts a screen, clicks as a user would and waits for the asynchronous answer
 * before it checks views, preferences, toasts and dialogs. stopServer and freshServerData take the
 * server away and bring it back between steps. A good login writes the same customer keys that
 * loggedIn writes directly, so the later tests skip the login screen.
 */
package jalrerex.commoditiesonlinetrade1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 5 to 12 and 15: login and the account screens, through the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ServerTestBase {

	/**
	 * A good login and a bad one both end in a toast, so waiting for any toast tells this method
	 * that the answer has come back.
	 */
	private static Act_Login tryLogin(String user, String password) throws Exception {
		Act_Login login = Robolectric.buildActivity(Act_Login.class).setup().get();
		((EditText) login.findViewById(R.id.et_uname)).setText(user);
		((EditText) login.findViewById(R.id.et_pwd)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		waitUntil("the login answer", () -> ShadowToast.getLatestToast() != null);
		return login;
	}

	@Test
	public void loginStoresTheCustomerAndTheRatesHeaderReadsMyAccount() throws Exception {
		Act_Login login = tryLogin("ravi", "ravi123");
		// A successful login stores the first-time flag as "1" together with the customer's name,
		// ids, user id and address.
		assertEquals("1", prefs().getString("hoi_firsttime", null));
		assertEquals("Ravi Kumar", prefs().getString("sp_custname", null));
		assertEquals("C1001", prefs().getString("sp_custid", null));
		assertEquals("E01", prefs().getString("sp_empid", null));
		assertEquals("ravi", prefs().getString("sp_userid", null));
		assertEquals("Andheri East Mumbai", prefs().getString("sp_addr", null));
		// The login screen closes itself, and the intent it started is handed to the rates screen,
		// whose header then reads My Account in place of a login link.
		assertTrue(login.isFinishing());
		Activity rates = Robolectric.buildActivity(Act_OnlineRate.class,
				shadowOf(login).getNextStartedActivity()).setup().get();
		assertEquals("My Account\t", text(rates, R.id.tv_login_scr));
	}

	@Test
	public void aWrongPasswordOrNoServerIsAnInvalidLoginThatStoresNothing() throws Exception {
		assertFalse(tryLogin("ravi", "wrong").isFinishing());
		assertEquals("Invalid User Or Passward...", ShadowToast.getTextOfLatestToast());
		// The toast is cleared so that the second attempt's wait needs a fresh toast rather than
		// finding the first one.
		ShadowToast.reset();
		stopServer();
		assertFalse(tryLogin("ravi", "ravi123").isFinishing());
		assertEquals("Invalid User Or Passward...", ShadowToast.getTextOfLatestToast());
		// Neither failure may leave anything in the preferences.
		assertTrue(prefs().getAll().isEmpty());
	}

	/**
	 * Writes the same six keys that a successful login writes, so screens behave as logged in
	 * without going through login.
	 */
	private static void loggedIn() {
		prefs().edit().putString("hoi_firsttime", "1").putString("sp_custname", "Ravi Kumar")
				.putString("sp_custid", "C1001").putString("sp_empid", "E01")
				.putString("sp_userid", "ravi").putString("sp_addr", "Andheri East Mumbai").commit();
	}

	private static Activity myAccount() {
		return Robolectric.buildActivity(Act_MyAccount.class).setup().get();
	}

	@Test
	public void myAccountsSixButtonsOpenTheirScreens() throws Exception {
		loggedIn();
		// buttons and screens are parallel arrays: the button at index i must start the screen at
		// index i.
		int[] buttons = { R.id.btn_spotgoldledg, R.id.btn_spotsilverledg, R.id.btn_goldopenpos,
				R.id.btn_silveropenpos, R.id.btn_gold_profitloss, R.id.btn_silver_profitloss };
		Class<?>[] screens = { Act_SpotGoldLedg.class, Act_SpotSilverLedg.class, Act_GoldOpenPosition.class,
				Act_SilverOpenPosition.class, Act_GoldPL.class, Act_SilverPL.class };
		Activity account = myAccount();
		for (int i = 0; i < buttons.length; i++) {
			assertEquals(screens[i], open(account, buttons[i]).getClass());
		}
	}

	/**
	 * The wait needs an exact count, so too many rows fail it just as too few do.
	 */
	private static ListView rowsOf(Activity screen, int listId, int rows) throws Exception {
		ListView list = screen.findViewById(listId);
		waitUntil(rows + " rows", () -> list.getCount() == rows);
		return list;
	}

	/** A scroll to the end while the server is away fails; the next one asks for the same page. */
	private void failTheNextPage(ListView list) throws Exception {
		stopServer();
		scrollToEnd(list);
		waitUntil("the failed page", () -> ShadowToast.getLatestToast() != null);
		freshServerData();
		scrollToEnd(list);
	}

	private void assertLedgerPages(Activity ledger, String firstBalance, String pageEndBalance,
			String lastBalance) throws Exception {
		// The header joins the user id in brackets with the customer name.
		assertEquals("(ravi) Ravi Kumar", text(ledger, R.id.tv_custname));
		ListView list = rowsOf(ledger, R.id.lv_goldledg, 20);
		assertEquals(firstBalance, cell(list, 0, R.id.tv_bal_item));
		assertEquals(pageEndBalance, cell(list, 19, R.id.tv_bal_item));
		// After a full first page of 20, the next page fails once and is asked for again, which
		// gives 27 rows: 20 plus a short page of 7.
		failTheNextPage(list);
		rowsOf(ledger, R.id.lv_goldledg, 27);
		assertEquals(lastBalance, cell(list, 26, R.id.tv_bal_item));
		// The short page ended the paging: no further page is asked for (each load shows its dialog).
		Dialog lastLoad = ShadowDialog.getLatestDialog();
		scrollToEnd(list);
		assertSame(lastLoad, ShadowDialog.getLatestDialog());
	}

	@Test
	public void spotGoldLedgerPagesWithARunningBalance() throws Exception {
		loggedIn();
		Activity ledger = open(myAccount(), R.id.btn_spotgoldledg);
		assertLedgerPages(ledger, "25000", "181500", "195500");
		assertEquals("Deposit gold 1", cell(ledger.findViewById(R.id.lv_goldledg), 0, R.id.tv_nar_item));
	}

	@Test
	public void spotSilverLedgerPagesWithARunningBalance() throws Exception {
		loggedIn();
		Activity ledger = open(myAccount(), R.id.btn_spotsilverledg);
		assertLedgerPages(ledger, "5000", "82000", "116000");
		// Both ledgers fill a list with the lv_goldledg id, so the silver test reads that same
		// list.
		assertEquals("Deposit silver 1", cell(ledger.findViewById(R.id.lv_goldledg), 0, R.id.tv_nar_item));
	}

	@Test
	public void goldOpenPositionsGainOrCappedLossAgainstTheLiveSellAndExpiry() throws Exception {
		loggedIn();
		// Appends a position whose rate equals the live gold forward sell of 62450, so its profit
		// or loss, in the fourth row, must come out as 0.0.
		Files.write(data.resolve("positions.tsv"), "ravi\tgold\t01-07-2026\t2026-07-01\t10\tgm\tGold 995\t62450\t62450\n"
				.getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
		Activity screen = open(myAccount(), R.id.btn_goldopenpos);
		ListView list = rowsOf(screen, R.id.lv_goldopenpos, 4);
		assertEquals("Purchase 20 gm Gold 995", cell(list, 0, R.id.tv_gopnar_item));
		assertEquals("2500.0", cell(list, 0, R.id.tv_goppl_item));
		assertEquals("12-10-2026", cell(list, 0, R.id.tv_goped_item));
		assertEquals("33950.0", cell(list, 1, R.id.tv_goppl_item));
		assertEquals("02-01-2015", cell(list, 1, R.id.tv_goped_item));
		assertEquals("-6900.0", cell(list, 2, R.id.tv_goppl_item));
		assertEquals("booked at the live sell rate", "0.0", cell(list, 3, R.id.tv_goppl_item));
	}

	@Test
	public void silverOpenPositionsUseTheSilverSellRate() throws Exception {
		loggedIn();
		Activity screen = open(myAccount(), R.id.btn_silveropenpos);
		ListView list = rowsOf(screen, R.id.lv_silveropenpos, 2);
		assertEquals("210000.0", cell(list, 0, R.id.tv_soppl_item));
		assertEquals("07-11-2026", cell(list, 0, R.id.tv_soped_item));
		assertEquals("-4000.0", cell(list, 1, R.id.tv_soppl_item));
	}

	@Test
	public void goldProfitAndLossRowsArePaged() throws Exception {
		loggedIn();
		Activity screen = open(myAccount(), R.id.btn_gold_profitloss);
		ListView list = rowsOf(screen, R.id.lv_gold_pl, 20);
		// Row 1 is a closed trade: its profit of 400.0 is the sell total 120500 minus the buy
		// total 120100. Row 0 has no sell date and shows a loss.
		assertEquals("21-01-2025", cell(list, 1, R.id.tv_goldpl_buydate_item));
		assertEquals("120100.0", cell(list, 1, R.id.tv_goldpl_total_item));
		assertEquals("120500.0", cell(list, 1, R.id.tv_goldpl_selltot_item));
		assertEquals("20-02-2025", cell(list, 1, R.id.tv_goldpl_selldate_item));
		assertEquals("400.0", cell(list, 1, R.id.tv_goldpl_pl_item));
		assertEquals("-60000.0", cell(list, 0, R.id.tv_goldpl_pl_item));
		assertEquals("", cell(list, 0, R.id.tv_goldpl_selldate_item));
		// The failed and retried page adds 3 rows to the first 20, which gives 23.
		failTheNextPage(list);
		rowsOf(screen, R.id.lv_gold_pl, 23);
	}

	@Test
	public void silverProfitAndLossRowsArePaged() throws Exception {
		loggedIn();
		Activity screen = open(myAccount(), R.id.btn_silver_profitloss);
		ListView list = rowsOf(screen, R.id.lv_silver_pl, 20);
		// Checks the same columns as the gold test, and the retried page again brings the list to
		// 23 rows.
		assertEquals("142100.0", cell(list, 1, R.id.tv_silverpl_total_item));
		assertEquals("400.0", cell(list, 1, R.id.tv_silverpl_pl_item));
		failTheNextPage(list);
		rowsOf(screen, R.id.lv_silver_pl, 23);
	}

	@Test
	public void rmDetailsShowTheLoggedInUsersManager() throws Exception {
		loggedIn();
		Activity rm = Robolectric.buildActivity(Act_RMDetail.class).setup().get();
		// The manager's details arrive asynchronously, so the name is waited on before the mobile
		// number is read.
		waitUntil("the RM", () -> text(rm, R.id.tv_rmname).equals("Suresh Rao"));
		assertEquals("9800012345", text(rm, R.id.tv_rmmobileno));
	}

	@Test
	public void rmDetailsAskForLoginAndSendNothingWhenLoggedOut() throws Exception {
		Activity rm = Robolectric.buildActivity(Act_RMDetail.class).setup().get();
		// Without the login keys the screen shows a toast at once, shows no loading dialog and
		// leaves the name empty, so no request went out.
		assertEquals("Please Login first....", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals("", text(rm, R.id.tv_rmname));
	}
}
