/*
 * Shows live buy, sell, high and low rates for seven commodities in an expandable list, refreshed
 * about once a second, and plots a price chart for whichever row is expanded. A Runnable posted on
 * the main-thread Handler reloads alert thresholds from shared preferences and starts
 * LoadContentFromServer. That task downloads a comma-separated feed into cur_separated and builds
 * one Parent row with one Child detail per commodity, colouring each rate against pre_separated
 * and filling alert_string_ar. Its onPostExecute binds the rows, raises the alert dialog through
 * Rate_Alert and then copies the current values into pre_separated. Expanding a row sets
 * strcommname and chart_id and runs Download_Graph, which fills time_array, rate_array, highh and
 * loww for setData to plot.
 */
package jalrerex.commoditiesonlinetrade1;

import android.app.AlertDialog;
import android.app.ExpandableListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extending ExpandableListActivity provides getExpandableListView and setListAdapter for the list
 * in the layout. The two interfaces let the activity itself handle the footer animation and the
 * clicks on every footer tab and header link.
 */
public class Act_OnlineRate extends ExpandableListActivity implements
		Animation.AnimationListener, View.OnClickListener {
	/**
	 * Index i in this array and index i in time_array together form chart point i, so both must
	 * have the same length. setData parses these values as floats, while Download_Graph parses
	 * them as integers to find the high and low.
	 */
	public static String rate_array[];
	/**
	 * X-axis labels, in the form that Download_Graph chose from dayflag.
	 */
	public static String time_array[];

	/**
	 * Text fields of the latest rate feed, in feed order. Row text is taken from these strings,
	 * while cur_separated holds the same fields parsed as doubles for comparisons.
	 */
	public static String separated[];
	/**
	 * Both arrays are indexed by field position in the rate feed. cur_separated holds the latest
	 * fetch and pre_separated the one before it. The feed can have at most 70 fields, and the
	 * highest index read is 68.
	 */
	public static double pre_separated[] = new double[70];
	/**
	 * Filled in place by index on each fetch, so slots beyond the latest feed's length keep values
	 * from earlier fetches.
	 */
	public static double cur_separated[] = new double[70];
	/**
	 * Shares the feed's field indices, so alert_array[46] is the threshold checked against
	 * cur_separated[46]. A value of 0 disables that alert.
	 */
	private static double alert_array[] = new double[70];
	/**
	 * Two slots per commodity in list order, for example 0 and 1 for Gold(Forward) and 12 and 13
	 * for Maize. The even slot holds the "buy above" message and the odd slot the "sell below"
	 * message, and null means the alert did not fire. doInBackground recreates the array on every
	 * fetch.
	 */
	private static String alert_string_ar[] = new String[14];
	/**
	 * Holds "yes" or "no" for each slot of alert_string_ar and is rebuilt by Rate_Alert. The
	 * dialog's OK handler reads it to decide which preference thresholds to reset to "0".
	 */
	private static String alert_check[] = new String[14];
	/**
	 * False until the first fetch has been listed. While it is false, doInBackground copies the
	 * new values into pre_separated, so the first fetch shows every rate in black.
	 */
	public static boolean flagprivcolorchk = false;
	/**
	 * Set to true together with flagprivcolorchk after each listed fetch.
	 */
	public static boolean flagprivcolorchk1 = false;
	/**
	 * Scratch objects that doInBackground reassigns for each row. The finished rows are held in
	 * the task's list, not in these fields.
	 */
	private static Parent parent = new Parent();
	private static Child child = new Child();
	private static String sAlertcond = "";
	/**
	 * Set when a group expands. strcommname is the commodity parameter of the chart request, and
	 * strtitle is the chart heading.
	 */
	private static String strtitle, strcommname;
	/**
	 * Whole-number maximum and minimum of the charted buy rates, shown beside the chart.
	 */
	public static int highh = 0, loww = 0;

	/**
	 * Created when the activity is constructed on the main thread, so timedTask_Commdity and its
	 * reposts run on the UI thread.
	 */
	private Handler handler = new Handler();
	private ExpandableListView expListView;
	ProgressBar pbgraph;
	TextView high, low, txtdate_time;
	ImageView img_close;
	Boolean isInternetPresent = false;

	private RadioGroup rg;

	public LineChart mChart;
	/**
	 * gtottaskcnt is the number of points in the last chart response. dayflag picks the label
	 * format: 24, 3 and 0 keep the raw time, 500 gives year plus month, and any other value gives
	 * month plus day.
	 */
	public static int gtottaskcnt = 0, dayflag = 0;

	/**
	 * Period code sent to the chart service. Group expansion and the radio buttons set it, and
	 * each expansion resets it to "24h".
	 */
	public static String chart_id = "24h";
	/**
	 * Each footer tab has an unselected layout and a selected one (the names ending in 2). onClick
	 * shows one of each pair and hides the other.
	 */
	RelativeLayout homelayout, newslayout, alertlayout, coinlayout;
	RelativeLayout homelayout2, newslayout2, alertlayout2, coinlayout2;
	ImageView img_login_scr;
	TextView tv_login_scr, tv_refer_friend, tv_date, tv_time, tv_rmdetails;
	final Context context = this;
	boolean flagtab = false;

	/**
	 * The rate alert dialog currently shown, or null. Rate_Alert checks it so that ticks arriving
	 * while the dialog is open do not stack new dialogs.
	 */
	public AlertDialog myAlertDialog;

	WifiManager wifiManager;
	RelativeLayout foot_ani;
	Animation animSequential;

	ImageView home, contact, about;

	/**
	 * sCond collects the alert messages for the dialog text, and sVal is the slot under test in
	 * Rate_Alert.
	 */
	private static String sCond = "";
	private static String sVal = "";
	private static int totalert = 0;
	private TextView tv_title;

	AlertDialogManager alert = new AlertDialogManager();
	/**
	 * Checked before every network request and at the start of each polling tick.
	 */
	ConnectionDetector cd = new ConnectionDetector(this);
	TextView delivery_center;

	/**
	 * Last positions passed to the adapter's getGroupId and getChildId, starting at -1.
	 */
	private int ParentClickStatus = -1;
	private int ChildClickStatus = -1;

	/**
	 * Stays -1 until the first expansion. onGroupExpand uses it to collapse the previously open
	 * group, so at most one group is expanded at a time.
	 */
	private int lastExpandedPosition = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xml_online_rate);
		// Must run before the homelayout and homelayout2 visibility calls below, because it
		// assigns those fields.
		Initialize_Footer();
		// Assigns high, low and mChart, which the expand, radio and close handlers use.
		Initialize_Graph();
		pbgraph = (ProgressBar) findViewById(R.id.pbgraph);
		tv_title = (TextView) findViewById(R.id.chart_title_tv);

		img_login_scr = (ImageView) findViewById(R.id.img_login_scr);
		img_login_scr.setOnClickListener(this);

		tv_login_scr = (TextView) findViewById(R.id.tv_login_scr);
		tv_login_scr.setOnClickListener(this);

		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_time = (TextView) findViewById(R.id.tv_time);

		// The Home tab starts out in its selected state.
		homelayout2.setVisibility(View.VISIBLE);
		homelayout.setVisibility(View.GONE);

		SharedPreferences mPrefs1 = getSharedPreferences("preferences",
				Context.MODE_PRIVATE);
		// The preference is stored as a string. "1" makes the header read "My Account", and any
		// other number makes it read "LOGIN". A non-numeric value would throw from parseInt.
		int intft = Integer.parseInt(mPrefs1.getString("hoi_firsttime", "0"));

		if (intft == 1) {
			tv_login_scr.setText("My Account\t");
		} else {
			tv_login_scr.setText("LOGIN\t");
		}
		// Fills the header with the full weekday, month name, day and year, and a 12-hour time
		// with AM/PM. onPostExecute refreshes these after each listed fetch.
		final Calendar c = Calendar.getInstance();
		SimpleDateFormat days = new SimpleDateFormat("EEEE, MMMM d, yyyy");
		tv_date.setText(days.format(c.getTime()));
		SimpleDateFormat times = new SimpleDateFormat("h:mm a");
		tv_time.setText(times.format(c.getTime()));

		// Lifts StrictMode's thread checks, including the one on network access from the main
		// thread, on API levels above 9.
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		expListView = getExpandableListView();
		expListView.setDividerHeight(1);
		expListView.setGroupIndicator(null);
		expListView.setClickable(true);
		// The list wraps its content until a group expands. onGroupExpand then fixes the height so
		// the chart below it has room.
		expListView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		expListView
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
					@Override
					public boolean onGroupClick(
							ExpandableListView expandableListView, View view,
							int groupPosition, long id) {
						// Returning false leaves expanding and collapsing to the list's default
						// handling.
						return false;
					}
				});

		// Collapses any other open group, then maps the position to a commodity code and title.
		// Positions 0 to 6 follow the order in which doInBackground adds rows: Gold(Forward),
		// Gold(Instant), Gold 1 Gm, Silver, Copper, Sugar, Maize. Each expansion starts on the
		// 24-hour period and draws at once.
		expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				if ((lastExpandedPosition != -1)
						&& (groupPosition != lastExpandedPosition)) {
					expListView.collapseGroup(lastExpandedPosition);
				}
				lastExpandedPosition = groupPosition;

				high.setText("");
				low.setText("");
				// LayoutParams sizes are in pixels, so the list becomes 250 px tall and the chart
				// container is shown beneath it.
				expListView.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, 250));
				// Clears the previous commodity's plot and figures before the new download
				// finishes.
				mChart.clear();
				// A position outside 0 to 6 would leave strcommname empty and strtitle unchanged
				// from the last expansion.
				strcommname = "";
				if (groupPosition == 0) {
					strcommname = "gold_for";
					strtitle = "Gold(Forward)";
				}
				if (groupPosition == 1) {
					strcommname = "gold_ins";
					strtitle = "Gold(Instant)";
				}
				if (groupPosition == 2) {
					strcommname = "gold_gm";
					strtitle = "Gold -1 Gm";
				}
				if (groupPosition == 3) {
					strcommname = "silver";
					strtitle = "Silver";
				}
				if (groupPosition == 4) {
					strcommname = "copper";
					strtitle = "Copper";
				}
				if (groupPosition == 5) {
					strcommname = "sugar";
					strtitle = "Sugar";
				}
				if (groupPosition == 6) {
					strcommname = "maize";
					strtitle = "Maize";
				}

				tv_title.setText(strtitle);
				chart_id = "24h";
				dayflag = 24;
				DrawChart();
				// The chart container stays visible until the close icon hides it in
				// graphclose_click.
				findViewById(R.id.graphid).setVisibility(View.VISIBLE);
			}
		});

		expListView
				.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
					@Override
					public void onGroupCollapse(int groupPosition) {
					}
				});

		expListView
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
					@Override
					public boolean onChildClick(
							ExpandableListView expandableListView, View view,
							int groupPosition, int childPosition, long id) {
						return false;
					}
				});

		// Polling starts only if the device is connected when the screen is created. Each tick
		// then checks the connection again itself.
		if (cd.isConnectingToInternet()) {
			try {
				// post only queues the first tick, which runs on the main thread after onCreate
				// returns.
				handler.post(timedTask_Commdity);
			} catch (Exception e) {
			}
		} else {
			// Without a connection, this dialog's OK button only dismisses it, and no polling tick
			// is queued.
			AlertDialog alertDialog = new AlertDialog.Builder(
					Act_OnlineRate.this).create();
			alertDialog.setTitle("No Internet Connection..");
			alertDialog
					.setMessage("Start Your Internet Connection and Click on Refresh Button");
			alertDialog.setButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			alertDialog.setIcon(R.drawable.ic_launcher);
			alertDialog.show();
		}

		// Placeholders: one point at 0.0, as for a period with no data, until Download_Graph
		// replaces both arrays with ones sized to the downloaded data.
		time_array = new String[] { "0.0" };
		rate_array = new String[] { "0.0" };
		img_close = (ImageView) findViewById(R.id.img_navbar_close);
		// Must run after img_close is assigned on the line above.
		graphclose_click();
		rg = (RadioGroup) findViewById(R.id.gold_analysis_charts_radio_group);

		// Every choice clears the chart and figures, shows the spinner, sets the period code and
		// label mode, and starts a download. The 180-day button sends "6m" and gets month-plus-day
		// labels. The 5-year and 10-year buttons both use dayflag 500, so both get year-plus-month
		// labels.
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				mChart.clear();
				high.setText("");
				low.setText("");
				pbgraph.setVisibility(View.VISIBLE);
				switch (checkedId) {
				case R.id.gold_analysis_charts_duration_24h_rb:
					chart_id = "24h";
					dayflag = 24;
					DrawChart();
					break;

				case R.id.gold_analysis_charts_duration_3d_rb:
					chart_id = "3d";
					dayflag = 3;
					DrawChart();
					break;

				case R.id.gold_analysis_charts_duration_30d_rb:
					chart_id = "30d";
					dayflag = 30;
					DrawChart();
					break;

				case R.id.gold_analysis_charts_duration_60d_rb:
					chart_id = "60d";
					dayflag = 60;
					DrawChart();
					break;

				case R.id.gold_analysis_charts_duration_180d_rb:
					chart_id = "6m";
					dayflag = 180;
					DrawChart();
					break;

				case R.id.gold_analysis_charts_duration_365d_rb:
					chart_id = "1y";
					dayflag = 365;
					DrawChart();
					break;

				case R.id.gold_analysis_charts_duration_1825d_rb:
					chart_id = "5y";
					dayflag = 500;
					DrawChart();
					break;

				case R.id.gold_analysis_charts_duration_3650d_rb:
					chart_id = "10y";
					dayflag = 500;
					DrawChart();
					break;

				// Reached with checkedId -1 when the close handler calls rg.clearCheck(), so no
				// download is started from there.
				default:
					break;
				}
			}
		});
	}

	/**
	 * Closing the chart clears the radio choice and the plot, hides the chart container and lets
	 * the list wrap its content again. Any exception is ignored.
	 */
	private void graphclose_click() {
		img_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					rg.clearCheck();
					mChart.clear();
					high.setText("");
					low.setText("");
					findViewById(R.id.graphid).setVisibility(View.GONE);
					expListView
							.setLayoutParams(new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.FILL_PARENT,
									LinearLayout.LayoutParams.WRAP_CONTENT));
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * Registers the activity as click listener for the eight footer tab layouts and three header
	 * links. foot_ani starts hidden, and the listener on the animation lets onAnimationEnd wire up
	 * the icons inside it.
	 */
	private void Initialize_Footer() {
		homelayout = (RelativeLayout) findViewById(R.id.homelayout_unselected);
		homelayout.setOnClickListener(this);

		newslayout = (RelativeLayout) findViewById(R.id.newslayout_unselected);
		newslayout.setOnClickListener(this);

		alertlayout = (RelativeLayout) findViewById(R.id.alertlayout_unselected);
		alertlayout.setOnClickListener(this);

		coinlayout = (RelativeLayout) findViewById(R.id.coinslayout_unselected);
		coinlayout.setOnClickListener(this);

		homelayout2 = (RelativeLayout) findViewById(R.id.homelayout_selected);
		homelayout2.setOnClickListener(this);

		newslayout2 = (RelativeLayout) findViewById(R.id.newslayout_selected);
		newslayout2.setOnClickListener(this);

		alertlayout2 = (RelativeLayout) findViewById(R.id.alertlayout_selected);
		alertlayout2.setOnClickListener(this);

		coinlayout2 = (RelativeLayout) findViewById(R.id.coinslayout_selected);
		coinlayout2.setOnClickListener(this);

		foot_ani = (RelativeLayout) findViewById(R.id.fot_ani);
		foot_ani.setVisibility(View.GONE);
		animSequential = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.sequential);
		animSequential.setAnimationListener(this);

		delivery_center = (TextView) findViewById(R.id.delivery_center);
		delivery_center.setOnClickListener(this);

		tv_refer_friend = (TextView) findViewById(R.id.tv_refer_friend);
		tv_refer_friend.setOnClickListener(this);

		tv_rmdetails = (TextView) findViewById(R.id.tv_rmdetails);
		tv_rmdetails.setOnClickListener(this);
	}

	/**
	 * Configures the chart once. The Y axis is not forced to start at zero, so small price moves
	 * stay visible. Point values are not drawn, " ₹" is shown as the unit, touch drag and scale
	 * are enabled, and the axis labels use a typeface loaded from the app's assets.
	 */
	private void Initialize_Graph() {
		high = (TextView) findViewById(R.id.fetchHigh);
		low = (TextView) findViewById(R.id.fetchLow);

		mChart = (LineChart) findViewById(R.id.chart1);
		mChart.setStartAtZero(false);
		mChart.setDrawYValues(false);
		mChart.setDrawBorder(false);
		mChart.setDrawLegend(false);
		mChart.setDescription("");

		mChart.setUnit(" ₹");

		// enable value highlighting
		mChart.setHighlightEnabled(true);

		// enable touch gestures
		mChart.setTouchEnabled(true);

		// enable scaling and dragging
		mChart.setDragEnabled(true);
		mChart.setScaleEnabled(true);

		// if disabled, scaling can be done on x- and y-axis separately
		mChart.setPinchZoom(false);

		mChart.setDrawGridBackground(false);
		mChart.setDrawVerticalGrid(false);

		Typeface tf = Typeface.createFromAsset(getAssets(),
				"OpenSans-Regular.ttf");
		mChart.setValueTypeface(tf);

		XLabels x = mChart.getXLabels();
		x.setTypeface(tf);
		x.setPosition(XLabels.XLabelPosition.BOTTOM);

		YLabels y = mChart.getYLabels();
		y.setTypeface(tf);
		// Asks the library for five Y-axis labels.
		y.setLabelCount(5);
	}

	/**
	 * Reads the current chart_id and strcommname fields when the task runs, so callers set those
	 * before calling. Without a connection it shows a toast and leaves the chart and spinner as
	 * they are.
	 */
	private void DrawChart() {
		try {
			if (cd.isConnectingToInternet()) {
				new Download_Graph().execute();
			} else {
				Toast.makeText(getApplicationContext(),
						"No Internet Connection", Toast.LENGTH_LONG).show();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Turns the parallel label and rate arrays into one MPAndroidChart data set whose entry index
	 * equals array position. For example, t = {"a","b"} and r = {"100","105"} give entries (100,
	 * 0) and (105, 1) labelled a and b. A non-numeric rate makes parseFloat throw.
	 */
	private void setData(String t[], String r[]) {

		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 0; i < t.length; i++) {
			xVals.add("" + t[i]);
		}
		ArrayList<Entry> vals1 = new ArrayList<Entry>();
		for (int i = 0; i < r.length; i++) {
			float val = Float.parseFloat(r[i]);
			vals1.add(new Entry(val, i));
		}
		LineDataSet set1 = new LineDataSet(vals1, "DataSet 1");

		// Smooths the line with cubic curves at intensity 0.2 and fills the area under it without
		// point circles. Download_Graph.onPostExecute flips the cubic setting afterwards.
		set1.setDrawCubic(true);
		set1.setCubicIntensity(0.2f);
		set1.setDrawFilled(true);
		set1.setDrawCircles(false);
		set1.setLineWidth(2f);
		set1.setCircleSize(5f);
		set1.setHighLightColor(Color.rgb(244, 117, 117));

		set1.setColor(Color.rgb(104, 241, 175));

		ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
		dataSets.add(set1);
		// add the datasets

		// create a data object with the datasets
		LineData data = new LineData(xVals, dataSets);

		// set data
		mChart.setData(data);
	}

	/**
	 * Each branch removes the pending polling tick first. Only the selected Home tab posts it
	 * again, so after any other tap polling stays stopped unless Home is tapped. Branches that
	 * open another tab or screen and call finish() end this activity. The delivery-centre and
	 * login branches leave it on the back stack.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.delivery_center:
			handler.removeCallbacks(timedTask_Commdity);
			if (cd.isConnectingToInternet()) {
				Intent dc = new Intent(Act_OnlineRate.this,
						Delivery_Center.class);
				startActivity(dc);
			} else {
				AlertDialog alertDialog = new AlertDialog.Builder(
						Act_OnlineRate.this).create();
				alertDialog.setTitle("No Internet Connection..");
				alertDialog
						.setMessage("Start Your Internet Connection and Click on Refresh Button");
				alertDialog.setButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				alertDialog.setIcon(R.drawable.ic_launcher);
				alertDialog.show();
			}
			break;
		case R.id.tv_refer_friend:
			handler.removeCallbacks(timedTask_Commdity);
			Intent ref = new Intent(Act_OnlineRate.this, Act_Refer.class);
			startActivity(ref);
			finish();
			break;
		// Opens the account screen when "hoi_firsttime" is "1" and the login screen otherwise,
		// matching the header label set in onCreate.
		case R.id.img_login_scr:
			SharedPreferences mPrefs = getSharedPreferences("preferences",
					MODE_PRIVATE);
			int intvar1 = Integer
					.parseInt(mPrefs.getString("hoi_firsttime", "0"));
			handler.removeCallbacks(timedTask_Commdity);
			if (intvar1 == 1) {
				Intent log = new Intent(Act_OnlineRate.this, Act_MyAccount.class);
				startActivity(log);
			} else {
				Intent log = new Intent(Act_OnlineRate.this, Act_Login.class);
				startActivity(log);
			}
			break;
		case R.id.tv_login_scr:
			SharedPreferences mPrefs2 = getSharedPreferences("preferences",
					MODE_PRIVATE);
			int intvar = Integer
					.parseInt(mPrefs2.getString("hoi_firsttime", "0"));
			handler.removeCallbacks(timedTask_Commdity);
			if (intvar == 1) {
				Intent log = new Intent(Act_OnlineRate.this, Act_MyAccount.class);
				startActivity(log);
			} else {
				Intent log = new Intent(Act_OnlineRate.this, Act_Login.class);
				startActivity(log);
			}
			break;
		// Shows foot_ani and starts its animation. onAnimationEnd wires the icons once the
		// animation completes.
		case R.id.homelayout_unselected:
			foot_ani.setVisibility(View.VISIBLE);
			foot_ani.startAnimation(animSequential);
			homelayout.setVisibility(View.GONE);
			homelayout2.setVisibility(View.VISIBLE);
			newslayout.setVisibility(View.VISIBLE);
			newslayout2.setVisibility(View.GONE);
			alertlayout.setVisibility(View.VISIBLE);
			alertlayout2.setVisibility(View.GONE);
			coinlayout.setVisibility(View.VISIBLE);
			coinlayout2.setVisibility(View.GONE);
			handler.removeCallbacks(timedTask_Commdity);
			break;
		// Restarts polling. removeCallbacks runs first so that at most one tick stays queued.
		case R.id.homelayout_selected:
			foot_ani.setVisibility(View.VISIBLE);
			foot_ani.startAnimation(animSequential);
			homelayout.setVisibility(View.GONE);
			homelayout2.setVisibility(View.VISIBLE);
			newslayout.setVisibility(View.VISIBLE);
			newslayout2.setVisibility(View.GONE);
			alertlayout.setVisibility(View.VISIBLE);
			alertlayout2.setVisibility(View.GONE);
			coinlayout.setVisibility(View.VISIBLE);
			coinlayout2.setVisibility(View.GONE);
			handler.removeCallbacks(timedTask_Commdity);
			handler.post(timedTask_Commdity);
			break;
		// Switches the footer to Coins, then opens the coins screen and finishes this one.
		case R.id.coinslayout_unselected:
			foot_ani.setVisibility(View.GONE);
			foot_ani.clearAnimation();
			coinlayout.setVisibility(View.GONE);
			coinlayout2.setVisibility(View.VISIBLE);
			homelayout.setVisibility(View.VISIBLE);
			homelayout2.setVisibility(View.GONE);
			newslayout.setVisibility(View.VISIBLE);
			newslayout2.setVisibility(View.GONE);
			alertlayout.setVisibility(View.VISIBLE);
			alertlayout2.setVisibility(View.GONE);
			handler.removeCallbacks(timedTask_Commdity);
			Intent gc = new Intent(Act_OnlineRate.this, Act_GoldCoins.class);
			startActivity(gc);
			finish();
			break;
		case R.id.coinslayout_selected:
			foot_ani.setVisibility(View.GONE);
			foot_ani.clearAnimation();
			coinlayout2.setVisibility(View.VISIBLE);
			homelayout.setVisibility(View.VISIBLE);
			homelayout2.setVisibility(View.GONE);
			newslayout.setVisibility(View.VISIBLE);
			newslayout2.setVisibility(View.GONE);
			alertlayout.setVisibility(View.VISIBLE);
			alertlayout2.setVisibility(View.GONE);
			handler.removeCallbacks(timedTask_Commdity);
			break;
		case R.id.newslayout_unselected:
			foot_ani.setVisibility(View.GONE);
			foot_ani.clearAnimation();
			newslayout.setVisibility(View.GONE);
			newslayout2.setVisibility(View.VISIBLE);
			homelayout.setVisibility(View.VISIBLE);
			homelayout2.setVisibility(View.GONE);
			alertlayout.setVisibility(View.VISIBLE);
			alertlayout2.setVisibility(View.GONE);
			coinlayout.setVisibility(View.VISIBLE);
			coinlayout2.setVisibility(View.GONE);
			handler.removeCallbacks(timedTask_Commdity);
			Intent inews = new Intent(Act_OnlineRate.this, Act_News_List.class);
			startActivity(inews);
			finish();
			break;
		case R.id.newslayout_selected:
			foot_ani.setVisibility(View.GONE);
			foot_ani.clearAnimation();
			newslayout2.setVisibility(View.VISIBLE);
			homelayout.setVisibility(View.VISIBLE);
			homelayout2.setVisibility(View.GONE);
			alertlayout.setVisibility(View.VISIBLE);
			alertlayout2.setVisibility(View.GONE);
			coinlayout.setVisibility(View.VISIBLE);
			coinlayout2.setVisibility(View.GONE);
			handler.removeCallbacks(timedTask_Commdity);
			break;
		case R.id.alertlayout_unselected:
			foot_ani.setVisibility(View.GONE);
			foot_ani.clearAnimation();
			alertlayout.setVisibility(View.GONE);
			alertlayout2.setVisibility(View.VISIBLE);
			homelayout.setVisibility(View.VISIBLE);
			homelayout2.setVisibility(View.GONE);
			newslayout.setVisibility(View.VISIBLE);
			newslayout2.setVisibility(View.GONE);
			coinlayout.setVisibility(View.VISIBLE);
			coinlayout2.setVisibility(View.GONE);
			handler.removeCallbacks(timedTask_Commdity);
			Intent al = new Intent(Act_OnlineRate.this, Act_Alerts.class);
			startActivity(al);
			finish();
			break;
		case R.id.alertlayout_selected:
			foot_ani.setVisibility(View.GONE);
			foot_ani.clearAnimation();
			alertlayout2.setVisibility(View.VISIBLE);
			homelayout.setVisibility(View.VISIBLE);
			homelayout2.setVisibility(View.GONE);
			newslayout.setVisibility(View.VISIBLE);
			newslayout2.setVisibility(View.GONE);
			coinlayout.setVisibility(View.VISIBLE);
			coinlayout2.setVisibility(View.GONE);
			handler.removeCallbacks(timedTask_Commdity);
			break;
		case R.id.tv_rmdetails:
			handler.removeCallbacks(timedTask_Commdity);
			if (cd.isConnectingToInternet()) {
				Intent dc = new Intent(Act_OnlineRate.this, Act_RMDetail.class);
				startActivity(dc);
				finish();
			} else {
				AlertDialog alertDialog = new AlertDialog.Builder(
						Act_OnlineRate.this).create();
				alertDialog.setTitle("No Internet Connection..");
				alertDialog
						.setMessage("Start Your Internet Connection and Click on Refresh Button");
				alertDialog.setButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				alertDialog.setIcon(R.drawable.ic_launcher);
				alertDialog.show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Looks up the three icons inside foot_ani on each animation end and replaces their listeners.
	 * The home icon does nothing, and the about and contact icons open their screens and finish
	 * this one.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		home = (ImageView) findViewById(R.id.online_home);
		about = (ImageView) findViewById(R.id.online_about);
		contact = (ImageView) findViewById(R.id.online_contact);

		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});

		about.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent home = new Intent(Act_OnlineRate.this, Act_AboutUs.class);
				startActivity(home);
				finish();
			}
		});

		contact.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent home = new Intent(Act_OnlineRate.this,
						Act_ContactUs.class);
				startActivity(home);
				finish();
			}
		});
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	/**
	 * Each tick reloads the 14 alert thresholds, starts a download, and reposts itself one second
	 * later, whether or not the device is connected. A stored threshold that fails parseDouble
	 * lands in the catch before postDelayed, so no further tick is queued.
	 */
	private Runnable timedTask_Commdity = new Runnable() {
		@Override
		public void run() {
			try {
				if (cd.isConnectingToInternet()) {
					SharedPreferences mPrefs20 = getSharedPreferences(
							"preferences", MODE_PRIVATE);
					// Each threshold goes into alert_array at the feed index of the rate it
					// watches. For example, the Gold(Forward) buy threshold goes to 46 and its
					// sell threshold to 45, the same indices that doInBackground compares. A
					// missing key reads as "0", which leaves that alert off.
					alert_array[46] = Double.parseDouble(mPrefs20.getString(
							"sp_alert_gf_buy", "0"));
					alert_array[45] = Double.parseDouble(mPrefs20.getString(
							"sp_alert_gf_sell", "0"));

					alert_array[61] = Double.parseDouble(mPrefs20.getString(
							"sp_alert_gi_buy", "0"));
					alert_array[60] = Double.parseDouble(mPrefs20.getString(
							"sp_alert_gi_sell", "0"));

					alert_array[66] = Double.parseDouble(mPrefs20.getString(
							"sp_alert_onegm_buy", "0"));
					alert_array[65] = Double.parseDouble(mPrefs20.getString(
							"sp_alert_onegm_sell", "0"));

					alert_array[48] = Double.parseDouble(mPrefs20.getString(
							"sp_alert_silver_buy", "0"));
					alert_array[47] = Double.parseDouble(mPrefs20.getString(
							"sp_alert_silver_sell", "0"));

					alert_array[56] = Double.parseDouble(mPrefs20.getString(
							"sp_alert_coper_buy", "0"));
					alert_array[55] = Double.parseDouble(mPrefs20.getString(
							"sp_alert_coper_sell", "0"));

					alert_array[1] = Double.parseDouble(mPrefs20.getString(
							"sp_alert_sugar_buy", "0"));
					alert_array[0] = Double.parseDouble(mPrefs20.getString(
							"sp_alert_sugar_sell", "0"));

					alert_array[6] = Double.parseDouble(mPrefs20.getString(
							"sp_alert_maize_buy", "0"));
					alert_array[5] = Double.parseDouble(mPrefs20.getString(
							"sp_alert_maize_sell", "0"));
					
					// The download runs in the background, so the tick does not wait for the
					// network. onPostExecute lists the rates on this thread once it finishes.
					new LoadContentFromServer().execute();
				}
				// Each tick starts its own task without waiting for the previous one to finish.
				handler.postDelayed(timedTask_Commdity, 1000);
			} catch (Exception e) {
			}
		}
	};

	/**
	 * Joins every non-empty alert slot into one message and shows it in a non-cancelable dialog,
	 * unless an alert dialog is already showing. Pressing OK sets each triggered threshold
	 * preference to "0". The next tick then loads 0 into alert_array, so the alert stays off until
	 * a new threshold is saved.
	 */
	private void Rate_Alert() {
		// The OK handler reads this field when pressed, so it resets the slots triggered by the
		// most recent call, not necessarily the ones shown in the dialog.
		alert_check = new String[14];
		sCond = "";
		Global.galert = 0;
		for (int i = 0; i < alert_string_ar.length; i++) {
			sVal = alert_string_ar[i];
			if (sVal == null || sVal.isEmpty()) {
				alert_check[i] = "no";
			} else {
				// Each message gets " ,\n" appended. With two alerts A and B, sCond becomes "A
				// ,\nB ,\n".
				sCond += alert_string_ar[i] + " ,\n";
				alert_check[i] = "yes";
				Global.galert = 1;
			}
		}
		if (sCond != null && sCond.isEmpty() == false) {
			if (Global.galert == 1) {
				// Any non-empty sCond contains a comma from the separator. Removing the last two
				// characters turns "A ,\nB ,\n" into "A ,\nB ".
				if (sCond.contains(",")) {
					sCond = sCond.substring(0, sCond.length() - 2);
				}
				// While a dialog is showing, later ticks only recompute alert_check and sCond.
				if (myAlertDialog == null || !myAlertDialog.isShowing()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("ALERT");
					builder.setMessage(sCond);
					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int arg1) {
									Global.galert = 0;
									SharedPreferences mPrefs36 = getSharedPreferences(
											"preferences", MODE_PRIVATE);

									SharedPreferences.Editor edt_alert = mPrefs36
											.edit();
									// alert_check index i pairs with the preference for
									// alert_string_ar slot i: 0 and 1 are Gold(Forward) buy and
									// sell, and so on down to 12 and 13 for Maize.
									if (alert_check[0].equals("yes")) {
										edt_alert.putString("sp_alert_gf_buy",
												"0");
									}
									if (alert_check[1].equals("yes")) {
										edt_alert.putString("sp_alert_gf_sell",
												"0");
									}
									if (alert_check[2].equals("yes")) {
										edt_alert.putString("sp_alert_gi_buy",
												"0");
									}
									if (alert_check[3].equals("yes")) {
										edt_alert.putString("sp_alert_gi_sell",
												"0");
									}
									if (alert_check[4].equals("yes")) {
										edt_alert.putString(
												"sp_alert_onegm_buy", "0");
									}
									if (alert_check[5].equals("yes")) {
										edt_alert.putString(
												"sp_alert_onegm_sell", "0");
									}
									if (alert_check[6].equals("yes")) {
										edt_alert.putString(
												"sp_alert_silver_buy", "0");
									}
									if (alert_check[7].equals("yes")) {
										edt_alert.putString(
												"sp_alert_silver_sell", "0");
									}
									if (alert_check[8].equals("yes")) {
										edt_alert.putString(
												"sp_alert_coper_buy", "0");
									}
									if (alert_check[9].equals("yes")) {
										edt_alert.putString(
												"sp_alert_coper_sell", "0");
									}
									if (alert_check[10].equals("yes")) {
										edt_alert.putString(
												"sp_alert_sugar_buy", "0");
									}
									if (alert_check[11].equals("yes")) {
										edt_alert.putString(
												"sp_alert_sugar_sell", "0");
									}
									if (alert_check[12].equals("yes")) {
										edt_alert.putString(
												"sp_alert_maize_buy", "0");
									}
									if (alert_check[13].equals("yes")) {
										edt_alert.putString(
												"sp_alert_maize_sell", "0");
									}
									// commit writes synchronously, so the next tick already reads
									// the zeroed thresholds.
									edt_alert.commit();

									sCond = "";
									myAlertDialog.dismiss();
									myAlertDialog = null;
								}
							});
					builder.setCancelable(false);
					myAlertDialog = builder.create();
					myAlertDialog.setIcon(R.drawable.ic_launcher);
					myAlertDialog.show();
				}
			}
		}
	}

	/**
	 * doInBackground downloads and parses off the main thread and keeps its result in the list
	 * field. onPostExecute binds that list and handles alerts on the main thread. If the request
	 * or parsing fails before the new list is created, list stays the empty initial list and the
	 * screen shows no rows after that fetch. A failure part-way leaves only the rows already
	 * built.
	 */
	class LoadContentFromServer extends AsyncTask<Object, Integer, Object> {
		private ProgressDialog pd;
		private ArrayList<Parent> list = new ArrayList<Parent>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object... params) {
			try {
				HttpClient httpClient = new DefaultHttpClient();
				// A POST with the request in the query string and no body. The response is
				// expected to be one comma-separated line of numbers.
				HttpPost httpPost = new HttpPost(
						"http://commodity-rates.example/mobile_commodityrateledgerbal.php?srateledger=rate");
				
				HttpResponse response = httpClient.execute(httpPost);
				HttpEntity entity = response.getEntity();
				
				// Strips line breaks and splits on commas, so "10,20\r\n" gives {"10","20"}. Every
				// field must parse as a double, or the exception ends the row building.
				separated = EntityUtils.toString(entity).replaceAll("\r\n", "")
						.replaceAll("\n", "").split(",");
				for (int k = 0; k < separated.length; k++) {
					cur_separated[k] = Double.parseDouble(separated[k].trim());
				}

				// Before the first listed fetch, previous equals current, so every rate compares
				// equal and is shown in black.
				if (!flagprivcolorchk) {
					for (int k = 0; k < separated.length; k++) {
						pre_separated[k] = Double.parseDouble(separated[k]
								.trim());
					}
				}

				list = new ArrayList<Parent>();
				// A fresh array each fetch, so a message from an earlier fetch does not carry into
				// this one's alerts.
				alert_string_ar = new String[14];

				// -----gf
				parent = new Parent();
				// Gold(Forward) uses feed fields 46 for buy, 45 for sell, 49 for high and 50 for
				// low. The rate turns red (#FF0000) if it fell since the previous fetch, green
				// (#328332) if it rose, and black if unchanged.
				parent.setCOMM("Gold(Forward)");
				parent.setBUY(separated[46].trim().toString());
				parent.setSELL(separated[45].trim().toString());
				parent.setHIGH(separated[49].trim().toString());
				parent.setLOW(separated[50].trim().toString());
				if (cur_separated[46] < pre_separated[46]) {
					parent.setBColor("#FF0000");
				} else if (cur_separated[46] > pre_separated[46]) {
					parent.setBColor("#328332");
				} else {
					parent.setBColor("#000000");
				}
				if (cur_separated[45] < pre_separated[45]) {
					parent.setSColor("#FF0000");
				} else if (cur_separated[45] > pre_separated[45]) {
					parent.setSColor("#328332");
				} else {
					parent.setSColor("#000000");
				}
				// Alerts use strict comparisons: a buy rate fires only when above its threshold,
				// and a sell rate only when below. With a buy threshold of 50000, a buy rate of
				// 50001 fires and 50000 does not.
				if (alert_array[46] > 0) {
					if (cur_separated[46] > alert_array[46]) {
						alert_string_ar[0] = "Current Gold(Forward) Buy rate is greater than "
								+ alert_array[46];
					}
				}
				if (alert_array[45] > 0) {
					if (cur_separated[45] < alert_array[45]) {
						alert_string_ar[1] = "Current Gold(Forward) Sell rate is less than "
								+ alert_array[45];
					}
				}
				// Each row has exactly one detail child with fixed text. Its txtcomm code chooses
				// the image in getChildView.
				parent.setChildren(new ArrayList<Child>());
				child = new Child();
				child.settxtcomm("Gold_Spot");
				child.settext1("Forward");
				child.settext2("995");
				child.settext3("T+10");
				child.settext4("Including Taxes");
				child.settext5("100gm Bars");
				child.settext6("Mumbai");
				parent.getChildren().add(child);
				list.add(parent);

				// ----gi
				parent = new Parent();
				// Gold(Instant) uses fields 61, 60, 62 and 63 for buy, sell, high and low, with
				// alert slots 2 and 3.
				parent.setCOMM("Gold(Instant)");
				parent.setBUY(separated[61].trim().toString());
				parent.setSELL(separated[60].trim().toString());
				parent.setHIGH(separated[62].trim().toString());
				parent.setLOW(separated[63].trim().toString());
				if (cur_separated[61] < pre_separated[61]) {
					parent.setBColor("#FF0000");
				} else if (cur_separated[61] > pre_separated[61]) {
					parent.setBColor("#328332");
				} else {
					parent.setBColor("#000000");
				}
				if (cur_separated[60] < pre_separated[60]) {
					parent.setSColor("#FF0000");
				} else if (cur_separated[60] > pre_separated[60]) {
					parent.setSColor("#328332");
				} else {
					parent.setSColor("#000000");
				}
				if (alert_array[61] > 0) {
					if (cur_separated[61] > alert_array[61]) {
						alert_string_ar[2] = "Current Gold(Instant) Buy rate is greater than "
								+ alert_array[61];
					}
				}
				if (alert_array[60] > 0) {
					if (cur_separated[60] < alert_array[60]) {
						alert_string_ar[3] = "Current Gold(Instant) Sell rate is less than "
								+ alert_array[60];
					}
				}

				parent.setChildren(new ArrayList<Child>());
				child = new Child();
				child.settxtcomm("Gold_T0");
				child.settext1("Spot");
				child.settext2("995");
				child.settext3("T+0");
				child.settext4("Excluding Taxes");
				child.settext5("100gm Bars");
				child.settext6("Mumbai");
				parent.getChildren().add(child);
				list.add(parent);

				// ------gold 1 gm
				parent = new Parent();
				// Gold 1 Gm uses fields 66, 65, 67 and 68, with alert slots 4 and 5. Field 68 is
				// the highest index this task reads.
				parent.setCOMM("Gold - 1 Gm");
				parent.setBUY(separated[66].trim().toString());
				parent.setSELL(separated[65].trim().toString());
				parent.setHIGH(separated[67].trim().toString());
				parent.setLOW(separated[68].trim().toString());
				if (cur_separated[66] < pre_separated[66]) {
					parent.setBColor("#FF0000");
				} else if (cur_separated[66] > pre_separated[66]) {
					parent.setBColor("#328332");
				} else {
					parent.setBColor("#000000");
				}
				if (cur_separated[65] < pre_separated[65]) {
					parent.setSColor("#FF0000");
				} else if (cur_separated[65] > pre_separated[65]) {
					parent.setSColor("#328332");
				} else {
					parent.setSColor("#000000");
				}
				if (alert_array[66] > 0) {
					if (cur_separated[66] > alert_array[66]) {
						alert_string_ar[4] = "Current Gold - 1 Gm Buy rate is greater than "
								+ alert_array[66];
					}
				}
				if (alert_array[65] > 0) {
					if (cur_separated[65] < alert_array[65]) {
						alert_string_ar[5] = "Current Gold - 1 Gm Sell rate is less than "
								+ alert_array[65];
					}
				}

				parent.setChildren(new ArrayList<Child>());
				child = new Child();
				child.settxtcomm("Gold_Nano");
				child.settext1("Spot");
				child.settext2("995");
				child.settext3("T+0");
				child.settext4("Including Taxes");
				child.settext5("100kg PP Bags");
				child.settext6("Nashik");
				parent.getChildren().add(child);
				list.add(parent);

				// ---silver
				parent = new Parent();
				// Silver uses fields 48 and 47 for buy and sell but 52 and 53 for high and low,
				// with alert slots 6 and 7.
				parent.setCOMM("Silver");
				parent.setBUY(separated[48].trim().toString());
				parent.setSELL(separated[47].trim().toString());
				parent.setHIGH(separated[52].trim().toString());
				parent.setLOW(separated[53].trim().toString());
				if (cur_separated[48] < pre_separated[48]) {
					parent.setBColor("#FF0000");
				} else if (cur_separated[48] > pre_separated[48]) {
					parent.setBColor("#328332");
				} else {
					parent.setBColor("#000000");
				}
				if (cur_separated[47] < pre_separated[47]) {
					parent.setSColor("#FF0000");
				} else if (cur_separated[47] > pre_separated[47]) {
					parent.setSColor("#328332");
				} else {
					parent.setSColor("#000000");
				}
				if (alert_array[48] > 0) {
					if (cur_separated[48] > alert_array[48]) {
						alert_string_ar[6] = "Current Silver Buy rate is greater than "
								+ alert_array[48];
					}
				}
				if (alert_array[47] > 0) {
					if (cur_separated[47] < alert_array[47]) {
						alert_string_ar[7] = "Current Silver Sell rate is less than "
								+ alert_array[47];
					}
				}

				parent.setChildren(new ArrayList<Child>());
				child = new Child();
				child.settxtcomm("Silver");
				child.settext1("Spot");
				child.settext2("995");
				child.settext3("T+0");
				child.settext4("Excluding Taxes");
				child.settext5("1kg Bars");
				child.settext6("Mumbai");
				parent.getChildren().add(child);
				list.add(parent);

				// ----- copper
				parent = new Parent();
				// Copper uses fields 56, 55, 57 and 58, with alert slots 8 and 9.
				parent.setCOMM("Copper");
				parent.setBUY(separated[56].trim().toString());
				parent.setSELL(separated[55].trim().toString());
				parent.setHIGH(separated[57].trim().toString());
				parent.setLOW(separated[58].trim().toString());
				if (cur_separated[56] < pre_separated[56]) {
					parent.setBColor("#FF0000");
				} else if (cur_separated[56] > pre_separated[56]) {
					parent.setBColor("#328332");
				} else {
					parent.setBColor("#000000");
				}
				if (cur_separated[55] < pre_separated[55]) {
					parent.setSColor("#FF0000");
				} else if (cur_separated[55] > pre_separated[55]) {
					parent.setSColor("#328332");
				} else {
					parent.setSColor("#000000");
				}
				if (alert_array[56] > 0) {
					if (cur_separated[56] > alert_array[56]) {
						alert_string_ar[8] = "Current Copper Buy rate is greater than "
								+ alert_array[56];
					}
				}
				if (alert_array[55] > 0) {
					if (cur_separated[55] < alert_array[55]) {
						alert_string_ar[9] = "Current Copper Sell rate is less than "
								+ alert_array[55];
					}
				}

				parent.setChildren(new ArrayList<Child>());
				child = new Child();
				child.settxtcomm("Copper");
				child.settext1("Spot");
				child.settext2("995");
				child.settext3("T+0");
				child.settext4("Excluding Taxes");
				child.settext5("1kg Bars");
				child.settext6("Mumbai");
				parent.getChildren().add(child);
				list.add(parent);

				// ------ sugar
				parent = new Parent();
				// Sugar uses the first four feed fields: 1 for buy, 0 for sell, 2 for high and 3
				// for low. Its alert slots are 10 and 11.
				parent.setCOMM("Sugar");
				parent.setBUY(separated[1].trim().toString());
				parent.setSELL(separated[0].trim().toString());
				parent.setHIGH(separated[2].trim().toString());
				parent.setLOW(separated[3].trim().toString());
				if (cur_separated[1] < pre_separated[1]) {
					parent.setBColor("#FF0000");
				} else if (cur_separated[1] > pre_separated[1]) {
					parent.setBColor("#328332");
				} else {
					parent.setBColor("#000000");
				}
				if (cur_separated[0] < pre_separated[0]) {
					parent.setSColor("#FF0000");
				} else if (cur_separated[0] > pre_separated[0]) {
					parent.setSColor("#328332");
				} else {
					parent.setSColor("#000000");
				}
				if (alert_array[1] > 0) {
					if (cur_separated[1] > alert_array[1]) {
						alert_string_ar[10] = "Current Sugar Buy rate is greater than "
								+ alert_array[1];
					}
				}
				if (alert_array[0] > 0) {
					if (cur_separated[0] < alert_array[0]) {
						alert_string_ar[11] = "Current Sugar Sell rate is less than "
								+ alert_array[0];
					}
				}

				parent.setChildren(new ArrayList<Child>());
				child = new Child();
				child.settxtcomm("Sugar");
				child.settext1("Spot");
				child.settext2("M-30");
				child.settext3("T+0");
				child.settext4("Including Taxes");
				child.settext5("100kg PP Bags");
				child.settext6("Nashik");
				parent.getChildren().add(child);
				list.add(parent);

				// ------maize
				parent = new Parent();
				// Maize uses fields 6, 5, 7 and 8, with alert slots 12 and 13.
				parent.setCOMM("Maize");
				parent.setBUY(separated[6].trim().toString());
				parent.setSELL(separated[5].trim().toString());
				parent.setHIGH(separated[7].trim().toString());
				parent.setLOW(separated[8].trim().toString());
				if (cur_separated[6] < pre_separated[6]) {
					parent.setBColor("#FF0000");
				} else if (cur_separated[6] > pre_separated[6]) {
					parent.setBColor("#328332");
				} else {
					parent.setBColor("#000000");
				}
				if (cur_separated[5] < pre_separated[5]) {
					parent.setSColor("#FF0000");
				} else if (cur_separated[5] > pre_separated[5]) {
					parent.setSColor("#328332");
				} else {
					parent.setSColor("#000000");
				}
				if (alert_array[6] > 0) {
					if (cur_separated[6] > alert_array[6]) {
						alert_string_ar[12] = "Current Maize Buy rate is greater than "
								+ alert_array[6];
					}
				}
				if (alert_array[5] > 0) {
					if (cur_separated[5] < alert_array[5]) {
						alert_string_ar[13] = "Current Maize Sell rate is less than "
								+ alert_array[5];
					}
				}

				parent.setChildren(new ArrayList<Child>());
				child = new Child();
				child.settxtcomm("Maize");
				child.settext1("Spot");
				child.settext2("Below 14%");
				child.settext3("T+0");
				child.settext4("Excluding Taxes");
				child.settext5("50 kg Bags");
				child.settext6("Nashik");
				parent.getChildren().add(child);
				list.add(parent);
			} catch (Exception e) {
			}
			// The result is passed to onPostExecute through the list field, not through this
			// return value.
			return null;
		}

		public void onProgressUpdate(Integer... progress) {
		}

		@Override
		protected void onPostExecute(Object result) {
			// A poll still downloading when the screen closed shows no alert on the closed screen.
			if (isFinishing()) {
				return;
			}
			// Timestamps the header with the time the fetch was listed.
			Calendar c = Calendar.getInstance();
			SimpleDateFormat days = new SimpleDateFormat("EEEE, MMMM d, yyyy");
			tv_date.setText(days.format(c.getTime()));
			SimpleDateFormat times = new SimpleDateFormat("h:mm a");
			tv_time.setText(times.format(c.getTime()));

			// Rows are bound and alerts checked before current values are copied into previous.
			// The next fetch's colours therefore compare against this one.
			loadList(list);
			Rate_Alert();
			flagprivcolorchk = true;
			flagprivcolorchk1 = true;
			// Copies all 70 slots, including ones this feed did not fill.
			for (int k = 0; k < cur_separated.length; k++) {
				pre_separated[k] = cur_separated[k];
			}
		}
	}

	/**
	 * Creates the adapter on the first non-null call and only notifies it on later calls. parents
	 * must be assigned before either step, because the adapter reads that field directly. A null
	 * argument changes nothing.
	 */
	private void loadList(ArrayList<Parent> newParents) {
		if (newParents != null) {
			parents = newParents;
			if (this.getExpandableListAdapter() == null) {
				MyExpandableListAdapter mAdapter = new MyExpandableListAdapter();
				this.setListAdapter(mAdapter);
			} else {
				((MyExpandableListAdapter) getExpandableListAdapter())
						.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Rows currently shown. It stays null until the first loadList, and loadList replaces it on
	 * each listed fetch.
	 */
	private ArrayList<Parent> parents;

	/**
	 * Serves groups from the outer parents field and children from each Parent's children list, so
	 * replacing parents and calling notifyDataSetChanged refreshes the view.
	 */
	private class MyExpandableListAdapter extends BaseExpandableListAdapter {
		private LayoutInflater inflater;

		public MyExpandableListAdapter() {
			inflater = LayoutInflater.from(Act_OnlineRate.this);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			ArrayList<Child> childList = parents.get(groupPosition)
					.getChildren();
			return childList.get(childPosition);
		}

		/**
		 * The id is simply the child position, which hasStableIds reports as stable.
		 */
		@Override
		public long getChildId(int groupPosition, int childPosition) {
			if (ChildClickStatus != childPosition) {
				ChildClickStatus = childPosition;
			}
			return childPosition;
		}

		/**
		 * Reuses a recycled view when given one. A txtcomm code other than the seven listed leaves
		 * whatever image the recycled view already had.
		 */
		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			Child child = (Child) getChild(groupPosition, childPosition);

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_child_items,
						parent, false);
			}
			ImageView imgsel = (ImageView) convertView
					.findViewById(R.id.img_comm);
			String strcomm = child.gettxtcomm();

			if (strcomm.equals("Gold_Spot")) {
				imgsel.setImageResource(R.drawable.img_goldspot_txt);
			} else if (strcomm.equals("Gold_T0")) {
				imgsel.setImageResource(R.drawable.img_goldto_txt);
			} else if (strcomm.equals("Gold_Nano")) {
				imgsel.setImageResource(R.drawable.img_goldnano_txt);
			} else if (strcomm.equals("Silver")) {
				imgsel.setImageResource(R.drawable.img_silver_txt);
			} else if (strcomm.equals("Copper")) {
				imgsel.setImageResource(R.drawable.img_copper_txt);
			} else if (strcomm.equals("Sugar")) {
				imgsel.setImageResource(R.drawable.img_sugar_txt);
			} else if (strcomm.equals("Maize")) {
				imgsel.setImageResource(R.drawable.img_maize_txt);
			}	

			((TextView) convertView.findViewById(R.id.tv_ctval)).setText(child
					.gettext1());
			((TextView) convertView.findViewById(R.id.tv_purval)).setText(child
					.gettext2());
			((TextView) convertView.findViewById(R.id.tv_delperval))
					.setText(child.gettext3());
			((TextView) convertView.findViewById(R.id.tbl_taxval)).setText(child
					.gettext4());
			((TextView) convertView.findViewById(R.id.tbl_deldenoval))
					.setText(child.gettext5());
			((TextView) convertView.findViewById(R.id.tbl_delcenval))
					.setText(child.gettext6());
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// A row with null children counts as having no children instead of throwing.
			if (parents.get(groupPosition).getChildren() != null) {
				return parents.get(groupPosition).getChildren().size();
			} else {
				return 0;
			}

		}

		@Override
		public Object getGroup(int groupPosition) {
			Log.i("Parent", groupPosition + "=  getGroup ");

			return parents.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return parents.size();
		}

		/**
		 * Returns the position as the id. ParentClickStatus ends as that position, except that
		 * position 0 sets it to -1.
		 */
		@Override
		public long getGroupId(int groupPosition) {
			Log.i("Parent", groupPosition + "=  getGroupId "
					+ ParentClickStatus);
			if (ParentClickStatus != groupPosition)
				ParentClickStatus = groupPosition;

			if (ParentClickStatus == 0)
				ParentClickStatus = -1;

			return groupPosition;

		}

		/**
		 * Fills a recycled or new group view from the Parent at this position. The buy and sell
		 * colours are always one of the three hex strings set in doInBackground, which
		 * Color.parseColor accepts.
		 */
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {

			Parent parent2 = parents.get(groupPosition);
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_group_item,
						parent, false);
			}
			TextView tv_comm = (TextView) convertView
					.findViewById(R.id.tv_comm_group);
			TextView tv_buy = (TextView) convertView
					.findViewById(R.id.tv_buyrate);
			TextView tv_sell = (TextView) convertView
					.findViewById(R.id.tv_sellrate);
			TextView tv_high = (TextView) convertView
					.findViewById(R.id.tv_highrate);
			TextView tv_low = (TextView) convertView
					.findViewById(R.id.tv_lowrate);

			tv_comm.setText(parent2.getCOMM().trim());
			tv_buy.setText(parent2.getBUY().trim());
			tv_buy.setTextColor(Color.parseColor(parent2.getBColor()));
			tv_sell.setText(parent2.getSELL().trim());
			tv_sell.setTextColor(Color.parseColor(parent2.getSColor()));
			tv_high.setText(parent2.getHIGH().trim());

			tv_low.setText(parent2.getLOW().trim());
			return convertView;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

		/**
		 * Treats both "no list yet" and "empty list" as empty.
		 */
		public boolean isEmpty() {
			return (parents == null) || parents.isEmpty();
		}

		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		public boolean hasStableIds() {
			return true;
		}

		public boolean areAllItemsEnabled() {
			return true;
		}
	}

	// Fetches the chart data for the selected commodity and period
	public class Download_Graph extends AsyncTask<Object, Integer, Object> {
		private ProgressDialog pd;

		@Override
		protected void onPreExecute() {
		}

		/**
		 * Builds the request from chart_id and strcommname as they are when the background work
		 * starts. It fills time_array and rate_array with one label and one buy rate per JSON
		 * element, then scans the rates for highh and loww.
		 */
		@Override
		protected Void doInBackground(Object... params) {
			String url = "http://www.commodity-rates.example/mobile_new_chart.php?chart_id="
					+ chart_id + "&commodity=" + strcommname;
			try {

				// getJSONUrl returns "" after a failed request, and parsing that throws
				// JSONException. The catch then leaves the arrays, highh and loww from the
				// previous chart, which onPostExecute draws again.
				JSONArray data = new JSONArray(getJSONUrl(url));
				gtottaskcnt = data.length();
				// An empty JSON array is plotted as a single 0.0 point, the same placeholder
				// onCreate uses.
				if (gtottaskcnt != 0) {
					time_array = new String[gtottaskcnt];
					rate_array = new String[gtottaskcnt];

					Calendar calendar = Calendar.getInstance();
					// Day 1, so that setting a month never rolls over into the next one (e.g. "Feb 30").
					calendar.set(Calendar.DAY_OF_MONTH, 1);
					for (int i = 0; i < data.length(); i++) {
						JSONObject c = data.getJSONObject(i);
						rate_array[i] = c.getString("buy");

						// fld_time is used as-is for the 24-hour and 3-day periods. Otherwise it
						// is split on "-" into at least three parts with a numeric middle part.
						// The 5- and 10-year periods produce part 0 followed by the short month
						// name, and the other periods produce the short month name followed by
						// part 2.
						if (dayflag == 24 || dayflag == 3 || dayflag == 0) {
							time_array[i] = c.getString("fld_time");
						} else if (dayflag == 500) {
							String mon = c.getString("fld_time");
							String strary[] = mon.split("-");
							String month_name = "";
							int month = Integer.parseInt(strary[1]);

							// A month number outside 0 to 12 leaves month_name empty, so the label
							// keeps only the other part.
							if (month >= 0 && month <= 12) {
								try {

									calendar.set(Calendar.MONTH, month - 1);
									// The "MMM" short month name follows the device's default
									// locale.
									SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
											"MMM");
									simpleDateFormat.setCalendar(calendar);
									month_name = simpleDateFormat
											.format(calendar.getTime());

								} catch (Exception e) {
									if (e != null) {
										e.printStackTrace();
									}
								}

							}
							mon = strary[0] + month_name;
							time_array[i] = mon;

						} else {
							String mon = c.getString("fld_time");
							String strary[] = mon.split("-");
							String month_name = "";
							int month = Integer.parseInt(strary[1]);

							if (month >= 0 && month <= 12) {
								try {

									calendar.set(Calendar.MONTH, month - 1);
									SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
											"MMM");
									simpleDateFormat.setCalendar(calendar);
									month_name = simpleDateFormat
											.format(calendar.getTime());

								} catch (Exception e) {
									if (e != null) {
										e.printStackTrace();
									}
								}

							}
							mon = month_name + strary[2];
							time_array[i] = mon;
						}
					}

					// Finds the whole-number maximum and minimum of all rates. For example, rates
					// 100, 120 and 90 give highh 120 and loww 90.
					int max = Integer.parseInt(rate_array[0]);
					int pra;
					int min = Integer.parseInt(rate_array[0]);
					for (pra = 0; pra < rate_array.length; pra++) {
						if (Integer.parseInt(rate_array[pra]) > max)
							max = Integer.parseInt(rate_array[pra]);
						if (Integer.parseInt(rate_array[pra]) < min)
							min = Integer.parseInt(rate_array[pra]);
					}
					highh = max;
					loww = min;

				} else {
					time_array = new String[1];
					rate_array = new String[1];
					time_array[0] = "" + 0.0;
					rate_array[0] = "" + 0.0;
				}
			} catch (JSONException e) {
				String msg = e.getMessage();
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			// Hides the spinner that the radio handler showed, plots the arrays, and shows the
			// high and low followed by a tab.
			pbgraph.setVisibility(View.GONE);
			setData(time_array, rate_array);
			high.setText(highh + "\t");
			low.setText(loww + "\t");
			// View.setY sets the chart's top edge to 4 px within its parent.
			mChart.setY(4);
			mChart.animateXY(500, 500);

			// setData always creates a set with cubic smoothing on, so this flip leaves the newly
			// drawn line straight.
			ArrayList<LineDataSet> sets = ((LineData) mChart.getData()).getDataSets();

			for (LineDataSet set : sets) {
				if (set.isDrawCubicEnabled())
					set.setDrawCubic(false);
				else
					set.setDrawCubic(true);
			}
			mChart.invalidate();
		}
	}

	/**
	 * Blocking GET used from Download_Graph's background thread. It returns the body with line
	 * breaks removed, because readLine drops them, so "[\n{..}\n]" becomes "[{..}]". It returns ""
	 * for any status other than 200 or on a protocol or I/O error. Each call creates its own
	 * client and shuts down its connection manager before returning.
	 */
	public String getJSONUrl(String url) {
		StringBuilder str = new StringBuilder();
		HttpClient client = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url);
		try {
			HttpResponse response = client.execute(httpGet);
			StatusLine statusLine = response.getStatusLine();
			int statusCode = statusLine.getStatusCode();
			if (statusCode == 200) {
				HttpEntity entity = response.getEntity();
				InputStream content = entity.getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(content));
				String line;
				while ((line = reader.readLine()) != null) {
					str.append(line);
				}
			} else {
				Log.e("Log", "Failed to download file..");
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		client.getConnectionManager().shutdown();
		return str.toString();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.act__online_rate, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		// Removes the queued polling tick so it does not keep reposting after the activity is
		// gone. A download already running still completes, and its onPostExecute returns early
		// because the activity is finishing.
		handler.removeCallbacks(timedTask_Commdity);
		super.onDestroy();
	}

	/**
	 * Back never closes the screen directly. "Yes" finishes the activity, and "No" only dismisses
	 * the dialog.
	 */
	@Override
	public void onBackPressed() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				context);
		alertDialogBuilder.setTitle("Exit?");
		alertDialogBuilder
				.setMessage("Do you want to exit the application")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						finish();
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
}
