/*
 * Checks the live rates screen and its older twin Act_Temp: the seven rate rows, how a changed
 * rate is coloured, the detail row, the price chart for a group, and the rate alerts. Each test
 * starts a screen and waits for its first poll to fill seven groups. It then changes rates.tsv or
 * the preferences and moves the main looper on a second at a time to bring on the next poll. Rows
 * are read by asking the adapter for a fresh group view rather than from what is drawn.
 */
package jalrerex.commoditiesonlinetrade1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ExpandableListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Jobs 1, 2, 3 and 20: live rates, price chart, rate alerts and Act_Temp, through the stub server. */
@RunWith(RobolectricTestRunner.class)
public class OnlineRateTest extends ServerTestBase {
	/**
	 * One row per group in list order: the name, then the buy, sell, high and low shown for it.
	 */
	private static final String[][] ROWS = {
			{ "Gold(Forward)", "62600", "62450", "62900", "62100" },
			{ "Gold(Instant)", "62480", "62300", "62750", "62010" },
			{ "Gold - 1 Gm", "6325", "6290", "6350", "6260" },
			{ "Silver", "74350", "74100", "74900", "73800" },
			{ "Copper", "718", "712", "725", "705" },
			{ "Sugar", "3690", "3650", "3720", "3610" },
			{ "Maize", "2175", "2140", "2190", "2120" } };

	@Before
	public void firstPollOfTheProcess() {
		// These flags are static, so they are cleared before each test so that a screen's first
		// poll starts from the same state whatever ran before it.
		Act_OnlineRate.flagprivcolorchk = false;
		Act_Temp.flagprivcolorchk = false;
	}

	private static <T extends ExpandableListActivity> T startAndPoll(Class<T> screen) throws Exception {
		T activity = Robolectric.buildActivity(screen).setup().get();
		// Waits until the adapter exists and holds all seven groups, which means the first poll
		// has been applied.
		waitUntil("the rate list", () -> activity.getExpandableListAdapter() != null
				&& activity.getExpandableListAdapter().getGroupCount() == 7);
		return activity;
	}

	private static TextView groupText(ExpandableListActivity activity, int group, int id) {
		View row = activity.getExpandableListAdapter().getGroupView(group, false, null,
				activity.getExpandableListView());
		return row.findViewById(id);
	}

	private static void assertListsTheRates(ExpandableListActivity activity) {
		for (int g = 0; g < ROWS.length; g++) {
			assertEquals(ROWS[g][0], groupText(activity, g, R.id.tv_comm_group).getText().toString());
			assertEquals(ROWS[g][1], groupText(activity, g, R.id.tv_buyrate).getText().toString());
			assertEquals(ROWS[g][2], groupText(activity, g, R.id.tv_sellrate).getText().toString());
			assertEquals(ROWS[g][3], groupText(activity, g, R.id.tv_highrate).getText().toString());
			assertEquals(ROWS[g][4], groupText(activity, g, R.id.tv_lowrate).getText().toString());
		}
	}

	private void writeGoldForward(String sell, String buy) throws Exception {
		List<String> lines = new ArrayList<>(Files.readAllLines(data.resolve("rates.tsv")));
		// The rates file holds sell before buy on the gold_for line; high and low stay at 62900
		// and 62100.
		lines.replaceAll(l -> l.startsWith("gold_for\t") ? "gold_for\t" + sell + "\t" + buy + "\t62900\t62100" : l);
		Files.write(data.resolve("rates.tsv"), lines);
	}

	private static void nextPoll() {
		// One second of looper time is one polling interval, so this brings on one scheduled poll.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private static int colorOf(ExpandableListActivity activity, int id) {
		return groupText(activity, 0, id).getCurrentTextColor();
	}

	/** Also the README's start command: the launcher screen, started as the manifest names it. */
	@Test
	public void listsTheSevenRatesColoursChangesAndExpandsToTheDetailRow() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		String launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(launch, 0).activityInfo.name;
		ExpandableListActivity activity = startAndPoll(
				Class.forName(launcher).asSubclass(ExpandableListActivity.class));
		for (int g = 0; g < 7; g++) {
			StringBuilder row = new StringBuilder();
			for (int id : new int[] { R.id.tv_comm_group, R.id.tv_buyrate, R.id.tv_sellrate, R.id.tv_highrate, R.id.tv_lowrate }) {
				// Each cell is padded to 16 characters so the printed rows line up as a table.
				row.append(String.format("%-16s", groupText(activity, g, id).getText()));
			}
			System.out.println(row);
		}
		assertListsTheRates(activity);

		writeGoldForward("62300", "62800");
		nextPoll();
		waitUntil("the next poll", () -> groupText(activity, 0, R.id.tv_buyrate).getText().toString().equals("62800"));
		// Buy went from 62600 to 62800 and shows green; sell went from 62450 to 62300 and shows
		// red.
		assertEquals(Color.parseColor("#328332"), colorOf(activity, R.id.tv_buyrate));
		assertEquals(Color.RED, colorOf(activity, R.id.tv_sellrate));

		ExpandableListView list = activity.getExpandableListView();
		// Clicking group 0 expands it, and its child view carries the commodity image, the
		// contract type and the delivery centre.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertTrue(list.isGroupExpanded(0));
		View detail = activity.getExpandableListAdapter().getChildView(0, 0, true, null, list);
		assertNotNull(((ImageView) detail.findViewById(R.id.img_comm)).getDrawable());
		assertEquals("Forward", ((TextView) detail.findViewById(R.id.tv_ctval)).getText().toString());
		assertEquals("Mumbai", ((TextView) detail.findViewById(R.id.tbl_delcenval)).getText().toString());
	}

	@Test
	public void firstPollAndUnchangedRatesShowBlack() throws Exception {
		Act_OnlineRate activity = startAndPoll(Act_OnlineRate.class);
		assertEquals(Color.BLACK, colorOf(activity, R.id.tv_buyrate));
		assertEquals(Color.BLACK, colorOf(activity, R.id.tv_sellrate));
		// With the task run inline, the poll that nextPoll starts finishes inside it, so the
		// colours can be read without waiting.
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService()); // the next poll ends within it
		nextPoll();
		// Rates unchanged since the first poll stay black.
		assertEquals(Color.BLACK, colorOf(activity, R.id.tv_buyrate));
		assertEquals(Color.BLACK, colorOf(activity, R.id.tv_sellrate));
	}

	private static List<String> chartValues(LineChart chart) {
		List<String> values = new ArrayList<>();
		for (Entry e : chart.getData().getDataSets().get(0).getYVals()) {
			// Each value is cut to a whole number so the list can be compared as strings.
			values.add(String.valueOf((int) e.getVal()));
		}
		return values;
	}

	private static void waitForChart(ExpandableListActivity activity) throws Exception {
		TextView high = activity.findViewById(R.id.fetchHigh);
		waitUntil("the chart", () -> high.getText().length() > 0);
	}

	@Test
	public void expandingAGroupChartsItsPeriodsAndCloseHidesTheGraph() throws Exception {
		Act_OnlineRate activity = startAndPoll(Act_OnlineRate.class);
		ExpandableListView list = activity.getExpandableListView();
		// Group 3 is Silver in ROWS, which the chart title checked below confirms.
		list.performItemClick(list.getChildAt(3), 3, 3);
		waitForChart(activity);
		LineChart chart = activity.findViewById(R.id.chart1);
		assertEquals(List.of("68039", "69542", "71045", "73144", "74201"), chartValues(chart));
		assertEquals(List.of("22:30", "06:30", "11:30", "15:30", "18:30"), chart.getData().getXVals());
		// The high and low labels are the largest and smallest chart values, 74201 and 68039, each
		// followed by a tab.
		assertEquals("74201\t", ((TextView) activity.findViewById(R.id.fetchHigh)).getText().toString());
		assertEquals("68039\t", ((TextView) activity.findViewById(R.id.fetchLow)).getText().toString());
		assertEquals("Silver", ((TextView) activity.findViewById(R.id.chart_title_tv)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.graphid).getVisibility());

		// The 30-day button relabels the x axis by day; the 1825-day button relabels it by month,
		// with 16 labels in that case.
		activity.findViewById(R.id.gold_analysis_charts_duration_30d_rb).performClick();
		waitForChart(activity);
		assertEquals("Nov20", chart.getData().getXVals().get(0));
		assertEquals("Dec15", chart.getData().getXVals().get(chart.getData().getXVals().size() - 1));

		activity.findViewById(R.id.gold_analysis_charts_duration_1825d_rb).performClick();
		waitForChart(activity);
		assertEquals("2023Feb", chart.getData().getXVals().get(0));
		assertEquals(16, chart.getData().getXVals().size());

		// Closing hides the graph area entirely with GONE.
		activity.findViewById(R.id.img_navbar_close).performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.graphid).getVisibility());
	}

	private static AlertDialog waitForAlert() throws Exception {
		waitUntil("the ALERT dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("ALERT", shadowOf(dialog).getTitle().toString());
		return dialog;
	}

	@Test
	public void aCrossedBuyThresholdRaisesTheAlertAndOkTurnsOnlyItOff() throws Exception {
		SharedPreferences prefs = prefs();
		// Gold forward buy 62600 is above the 62000 threshold, and gold instant buy 62480 is below
		// 70000, so only the first alert fires.
		prefs.edit().putString("sp_alert_gf_buy", "62000").putString("sp_alert_gi_buy", "70000").commit();
		startAndPoll(Act_OnlineRate.class);
		AlertDialog dialog = waitForAlert();
		assertEquals("Current Gold(Forward) Buy rate is greater than 62000.0 ",
				shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		// OK stores 0 for the fired threshold and leaves the other one set.
		assertEquals("0", prefs.getString("sp_alert_gf_buy", null));
		assertEquals("70000", prefs.getString("sp_alert_gi_buy", null));
	}

	@Test
	public void aSellAlertFiresWhenTheSellFallsBelowItsThreshold() throws Exception {
		SharedPreferences prefs = prefs();
		// Silver sell 74100 is below 75000 and fires; gold forward sell 62450 is not below 60000
		// and does not fire.
		prefs.edit().putString("sp_alert_silver_sell", "75000").putString("sp_alert_gf_sell", "60000").commit();
		startAndPoll(Act_OnlineRate.class);
		AlertDialog dialog = waitForAlert();
		assertEquals("Current Silver Sell rate is less than 75000.0 ", shadowOf(dialog).getMessage().toString());
	}

	/** Tapping the selected home tab restarts the polling, which still polls once a second. */
	@Test
	public void theSelectedHomeTabKeepsOnePollASecond() throws Exception {
		Act_OnlineRate activity = startAndPoll(Act_OnlineRate.class);
		// From here on, polls run inline, and half a second in, the selected home tab is tapped to
		// restart the polling.
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		activity.findViewById(R.id.homelayout_selected).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		writeGoldForward("62300", "62800");
		// If the restart left two pollers running, the second would compare 62800 with itself and
		// turn the cell black.
		nextPoll();
		assertEquals("62800", groupText(activity, 0, R.id.tv_buyrate).getText().toString());
		assertEquals("a second poll would have found it unchanged", Color.parseColor("#328332"),
				colorOf(activity, R.id.tv_buyrate));
	}

	@Test
	public void aFailedFirstChartShowsOnePointAtZeroOnBothRateScreens() throws Exception {
		for (Class<? extends ExpandableListActivity> screen : List.of(Act_OnlineRate.class, Act_Temp.class)) {
			ExpandableListActivity activity = startAndPoll(screen);
			// The server goes away after the list has loaded, so only the chart request fails;
			// freshServerData brings it back for the other screen.
			stopServer();
			ExpandableListView list = activity.getExpandableListView();
			list.performItemClick(list.getChildAt(0), 0, 0);
			waitForChart(activity);
			assertEquals(screen.getSimpleName(), List.of("0"), chartValues(activity.findViewById(R.id.chart1)));
			freshServerData();
		}
	}

	@Test
	public void theOlderTwinListsTheSameRates() throws Exception {
		assertListsTheRates(startAndPoll(Act_Temp.class));
	}

	@Test
	public void theOlderTwinStartedOfflineListsTheRatesOnceOnline() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		// The network is off while the screen starts and back on before the next poll, so the list
		// fills only if polling kept running through the offline start.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Act_Temp activity = Robolectric.buildActivity(Act_Temp.class).setup().get();
		shadowOf(connectivity).setActiveNetworkInfo(online);
		nextPoll();
		waitUntil("the rate list", () -> activity.getExpandableListAdapter() != null
				&& activity.getExpandableListAdapter().getGroupCount() == 7);
		assertListsTheRates(activity);
	}
}
