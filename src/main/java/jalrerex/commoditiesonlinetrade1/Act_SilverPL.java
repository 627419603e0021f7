/*
 * Shows a paged, pull-to-refresh list of silver buy and sell records for the stored user, with a
 * clock header and a footer that moves to other screens. onCreate posts RefreshTask, which resets
 * the paging state and starts LoadContentFromServer; scrolling to the end of the list starts
 * another task for the next 20 rows. Each task fetches JSON through getJSONUrl off the UI thread,
 * turns each record into a map of display strings, and then appends the maps to MyArrList, which
 * ImageAdapter reads. The paging fields are static, so every instance of this activity shares
 * them.
 */
package jalrerex.commoditiesonlinetrade1;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Act_SilverPL extends Activity implements AnimationListener, OnClickListener {

	/**
	 * Kept so the dialog builder in onBackPressed can be given this activity as its context.
	 */
	final Context context = this;
	ImageView home, about, contact, img_login_scr;
	TextView delivery_center, tv_refer_friend, tv_rmdetails, tv_login_scr;
	public static int pstatbal = 0;
	private ImageAdapter imageAdapter;
	RelativeLayout foot_ani, alertlayout, coinlayout, homelayout, newslayout,
			alertlayout2, coinlayout2, homelayout2, newslayout2;
	TextView tv_date, tv_time,tv_custname,tv_addr,tv_custcode;
	Animation animSequential;
	private static int icurrbal = 0;

	/**
	 * Created on the UI thread, so the clock task and RefreshTask run on the UI thread and may
	 * touch views.
	 */
	private Handler handler = new Handler();

	/**
	 * Rewrites the date and time labels, then schedules itself again. Every navigation path and
	 * onDestroy remove it, and onResume removes it before posting it, so only one chain of posts
	 * runs at a time.
	 */
	private Runnable timedTask_SilverPL = new Runnable() {
		@Override
		public void run() {
			try {
				Calendar c = Calendar.getInstance();
				SimpleDateFormat sf = new SimpleDateFormat("EEEE, MMMM d, yyyy");
				tv_date.setText(sf.format(c.getTime()));
				SimpleDateFormat sf1 = new SimpleDateFormat("h:mm a");
				tv_time.setText(sf1.format(c.getTime()));

				// The repost only runs if formatting and setText succeed; an exception skips it
				// and stops the clock until onResume posts the task again.
				handler.postDelayed(timedTask_SilverPL, 59000);
			} catch (Exception e) {

			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xml_silverpl);
		// Runs before the other lookups because it binds the footer views and loads the animation
		// that onClick and onAnimationEnd use.
		Initialize_Footer();

		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_time = (TextView) findViewById(R.id.tv_time);

		img_login_scr = (ImageView) findViewById(R.id.img_login_scr);
		img_login_scr.setOnClickListener(this);
		tv_login_scr = (TextView) findViewById(R.id.tv_login_scr);
		tv_login_scr.setOnClickListener(this);

		SharedPreferences sp1 = getSharedPreferences("preferences",
				Context.MODE_PRIVATE);
		String str_hoi = sp1.getString("hoi_firsttime", "0");
		// A stored "1" makes the label read "My Account"; any other number reads "LOGIN". A stored
		// value that is not a number makes parseInt throw here and onCreate fails.
		int intft = Integer.parseInt(str_hoi);
		if (intft == 1) {
			tv_login_scr.setText("My Account	");
		} else {
			tv_login_scr.setText("LOGIN	");
		}
		tv_custname = (TextView) findViewById(R.id.tv_cust_goldpl);

		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		SharedPreferences sp_cname = getSharedPreferences("preferences",
				Context.MODE_PRIVATE);
		// Falls back to the text "0" when no customer name has been stored.
		tv_custname.setText((CharSequence) sp_cname.getString("sp_custname",
				"0"));


		// Paging starts at offset 0 with pages of 20; RefreshTask sets the same values again
		// before its first load.
		psstart = 0;
		pslimit = 20;
		loadingMore = true;
		bflg_refresh = false;
		// force keyboard to close upon showing list view by default
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		lv_silver_pl = (PullToRefreshListView) findViewById(R.id.lv_silver_pl);
		imageAdapter = new ImageAdapter(getApplicationContext());
		// The adapter reads the MyArrList field on every call instead of keeping its own copy, so
		// replacing or growing that list shows up after notifyDataSetChanged.
		lv_silver_pl.setAdapter(imageAdapter);

		// The first page is loaded only when cd reports a connection; otherwise a dialog asks the
		// user to connect and the list stays empty.
		if (cd.isConnectingToInternet()) {
			try {

				handler.post(RefreshTask);
			} catch (Exception e) {

			}
		} else {

			AlertDialog alertDialog = new AlertDialog.Builder(Act_SilverPL.this)
					.create();

			alertDialog.setTitle("No Internet Connection..");
			alertDialog
					.setMessage("Start Your Internet Connection and Click on Refresh Button");
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			alertDialog.setIcon(R.drawable.ic_launcher);
			alertDialog.show();
		}
		// Starts the clock at once; onResume removes and posts the task again, so there is still
		// only one chain.
		handler.post(timedTask_SilverPL);

	// --------------- Listener for Footer Between Pages Start------------;

		delivery_center = (TextView) findViewById(R.id.delivery_center);
		delivery_center.setOnClickListener(this);
		tv_refer_friend = (TextView) findViewById(R.id.tv_refer_friend);
		tv_refer_friend.setOnClickListener(this);
		tv_rmdetails = (TextView) findViewById(R.id.tv_rmdetails);
		tv_rmdetails.setOnClickListener(this);

		// Endless scrolling: when the list comes to rest showing its last row, the next page is
		// requested.
		lv_silver_pl.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView scrollView,
					int scrollState) {
				// With threshold 1 and 20 rows, a last visible position of 19 meets 19 >= 20 - 1
				// and triggers a load; position 18 does not.
				int threshold = 1;
				int count = lv_silver_pl.getCount();
				if ((scrollState == SCROLL_STATE_IDLE)
						&& ((lv_silver_pl.getLastVisiblePosition() >= count
								- threshold) && loadingMore)) {
					try {
						// check if you have an internet connection
						if (cd.isConnectingToInternet()) {
							// load more items
							loadingMore = false;
							// loadingMore was cleared just above, so more idle events cannot start
							// a second task. It is set again only by doInBackground or by the
							// failure path in onPostExecute.
							psstart = psstart + 20;

							pslimit=20;
							new LoadContentFromServer().execute();
						} else {
							Toast.makeText(getApplicationContext(),
									"No Internet Connection..",
									Toast.LENGTH_LONG).show();
						}
					} catch (Exception e) {

					}
				}
			}

			@Override
			public void onScroll(AbsListView arg0, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});

	}

	/**
	 * loadingMore says whether another page may be requested. bflg_refresh decides whether a task
	 * shows and dismisses the progress dialog. Both are static and shared by all instances.
	 */
	private static boolean loadingMore, bflg_refresh;

	/**
	 * psstart is the offset of the next page; pslimit is the page size sent to the server and
	 * compared with the row count returned.
	 */
	private static int psstart, pslimit;

	/**
	 * Full reload: puts the paging back to the first page and replaces MyArrList with a new empty
	 * list. The old rows therefore vanish once the task finishes and calls notifyDataSetChanged.
	 */
	private Runnable RefreshTask = new Runnable() {
		@Override
		public void run() {
			try {
				if (cd.isConnectingToInternet()) {
					psstart = 0;
					pslimit = 20;
					loadingMore = true;
					bflg_refresh = false;
					MyArrList = new ArrayList<HashMap<String, Object>>();
					new LoadContentFromServer().execute();
				} else {
					Toast.makeText(getApplicationContext(),
							"No Internet Connection..", Toast.LENGTH_LONG)
							.show();
				}
			} catch (Exception e) {

			}
		}
	};

	/**
	 * One page fetch. The URL is built from the stored user id, psstart and pslimit.
	 * doInBackground parses the rows into a local list and writes any failure to
	 * exceptionToBeThrown. onPostExecute merges the rows or rolls the offset back.
	 */
	class LoadContentFromServer extends AsyncTask<Object, Integer, Object> {
		// Built off the UI thread and handed to the adapter's list in onPostExecute, unless the page failed.
		private ArrayList<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
		/**
		 * Exists only when bflg_refresh was false in onPreExecute. onPostExecute tests the same
		 * flag before dismissing, so both checks have to stay the same.
		 */
		private ProgressDialog pd;

		protected void onPreExecute() {
			super.onPreExecute();
			if (bflg_refresh == false) {
				pd = new ProgressDialog(Act_SilverPL.this);
				pd.setTitle(getResources().getString(R.string.app_name));
				pd.setMessage("Loading. Please wait..");
				pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				pd.setCanceledOnTouchOutside(false);
				pd.setCancelable(false);
				pd.show();
			}
		}

		@Override
		protected Object doInBackground(Object... params) {
			// Cleared first because the field lives on the activity and may still hold the
			// previous task's failure.
			exceptionToBeThrown = null;

			SharedPreferences preferences2 = getSharedPreferences(
					"preferences", Context.MODE_PRIVATE);
			// Falls back to the text "0" when no user id is stored; that value is then sent in the
			// query.
			String userid = preferences2.getString("sp_userid", "0");
			String url = "http://www.trading-portal.example/mobile_silver_pl.php?suname="
					+ userid + "&vstart=" + psstart + "&vlimit=" + pslimit;
			try {
				// ------------------>>
				double last_bullian_id = 0, sold_amt, profit_loss, buy_amt, buy_rate,loc_qty = 0.00;
				double total_buy = 0.00, total_sell = 0.00, total_profit_loss = 0.00,net_qty=0.00;
				// getJSONUrl returns an empty string on a non-200 status or a network error, so
				// the JSONArray constructor throws JSONException and the page takes the failure
				// path.
				String jsonStr = getJSONUrl(url);
				JSONArray data = new JSONArray(jsonStr);
				int datacnt = data.length();
				// A short page ends paging. With pslimit 20, 12 rows set loadingMore false;
				// exactly 20 rows leave it true, so the next scroll asks again and may get an
				// empty page.
				if (pslimit > datacnt) {
					loadingMore = false;
				} else {
					loadingMore = true;
				}
				// Set to the number of rows loaded so far, for example 20 + 12 = 32 after a short
				// second page.
				Global.gtottaskcnt = data.length() + psstart;
				// i runs over absolute positions from psstart, and ccnt maps it back to a 0-based
				// index into this page's array.
				for (int i = psstart; i < (data.length() + psstart); i++) {
					int ccnt = i - psstart;
					JSONObject row = data.getJSONObject(ccnt);
					HashMap<String, Object> map = new HashMap<String, Object>();
				// task_srno;task_bdate;task_cname;task_buy_qty;task_buy_rate;task_buy_tot;task_qty_sold;task_sell_rate;task_sell_total;task_net_qty,task_pl;
					if (Double.parseDouble(row.getString("fld_bullian_id")) != last_bullian_id) {

						// The buy side is filled in only when the bullion id differs from the row
						// before it. Later rows with the same id show zero buy figures, so a
						// purchase is counted once in total_buy. Only neighbouring rows are
						// compared, so this depends on the order the server returns. The
						// comparison starts at 0, so a first row whose id is 0 takes the repeat
						// branch.
						last_bullian_id = Double.parseDouble(row.getString("fld_bullian_id"));
						 loc_qty = Double.parseDouble(row.getString("fld_wieght"));
						 buy_rate = Double.parseDouble(row.getString("fld_rate"));


						 double book_amt = Double.parseDouble((row.getString("fld_book_amt")));
						 // net_qty is set only in this branch. Repeat rows keep the value from
						 // their group's first row when it is written to task_net_qty.
						 net_qty =  Double.parseDouble(row.getString("fld_wieght")) - Double.parseDouble(row.getString("fld_sale_weight"));
						  // Rate times weight divided by 10. For example, rate 500 and weight 30
						  // give 500 * 3 = 1500.
						  buy_amt = (Double.parseDouble(row.getString("fld_rate"))) * (Double.parseDouble(row.getString("fld_wieght"))/10);
					} else {
						loc_qty = 0;
						buy_rate = 0;
						buy_amt = 0;
					}
					// Computed the same way as buy_amt for every row. For example, sale rate 520
					// and sale weight 30 give 1560; a sale weight of 0 gives 0.
					sold_amt =  (Double.parseDouble(row.getString("fld_sale_rate")) * ((Double.parseDouble(row.getString("fld_sale_weight")))/10));
					 total_buy = total_buy + buy_amt;
					 total_sell = total_sell + sold_amt;

					// When something was sold, the server's net profit field is used as it is.
					// Otherwise the difference is computed, which for an unsold first row is 0 -
					// buy_amt, such as -1500 in the example above.
					if(Double.parseDouble(row.getString("fld_sale_weight")) != 0)
					{
						 profit_loss = Double.parseDouble(row.getString("fld_net_profit"));
					}
					else
					{
						 profit_loss = sold_amt - buy_amt;
					}
					total_profit_loss = total_profit_loss + profit_loss;
					//---date to string convert-------
					String bdate = row.getString("fld_booking_date");
					// Turns a three-part dash-separated date from year-month-day into
					// day-month-year. A value with fewer than three parts throws
					// ArrayIndexOutOfBoundsException, which is caught below and drops the whole
					// page.
					String sbdatearr [] = bdate.split("-");
					String sbdate = sbdatearr[2] + "-"+sbdatearr[1] + "-" +sbdatearr[0];


					// Holds the page offset, not the row position, so all rows of one page carry
					// the same value.
					map.put("task_srno", String.valueOf(psstart));
					map.put("task_bdate", sbdate);
					map.put("task_cname", row.getString("fld_name"));
					map.put("task_buy_qty",  String.valueOf(loc_qty));
					map.put("task_buy_rate", String.valueOf(buy_rate));
					map.put("task_buy_tot", String.valueOf(buy_amt));
					map.put("task_qty_sold",row.getString("fld_sale_weight"));
					map.put("task_sell_rate", row.getString("fld_sale_rate"));
					map.put("task_sell_total",String.valueOf(sold_amt));
					// A delivery date other than the zero placeholder is reordered like the
					// booking date. The placeholder becomes an empty string, because getView calls
					// toString on every value and a missing key would throw.
					if(!row.getString("fld_delivery_date").equals("0000-00-00") )
					{
						//---date to string convert-------
						String bdate1 = row.getString("fld_delivery_date");
						String sbdatearr1 [] = bdate1.split("-");
						String sbdate1 = sbdatearr1[2] + "-"+sbdatearr1[1] + "-" +sbdatearr1[0];


						map.put("task_sell_date",sbdate1);
					}
					else
					{
						map.put("task_sell_date","");
					}
					map.put("task_net_qty",String.valueOf(net_qty));

					map.put("task_pl",String.valueOf(profit_loss));
					rows.add(map);
				}
				// The totals are reset for each call, so these static fields hold the sums of the
				// last page that parsed fully, not of the whole list.
				dtotal_buy  = total_buy;
				dtotal_sell = total_sell;
				dtotal_profit_loss = total_profit_loss;

			} catch (JSONException e) {
				e.printStackTrace();
				exceptionToBeThrown = e;
			} catch (Exception e1) {
				exceptionToBeThrown = e1;

			}

			return null;
		}

		public void onProgressUpdate(Integer... progress) {
		}

		@Override
		protected void onPostExecute(Object result) {
			// Rows are merged only on success and on the UI thread, so a failed page never adds
			// part of its rows to the list the adapter reads.
			if (exceptionToBeThrown == null) MyArrList.addAll(rows);
			if (bflg_refresh == false) {
				pd.dismiss();
				pd = null;
			}
			if (exceptionToBeThrown != null) {
				Toast.makeText(Act_SilverPL.this,
						exceptionToBeThrown.getMessage(), Toast.LENGTH_SHORT)
						.show();
				// Undoes the offset step the scroll listener made and allows paging again. For
				// example, psstart 40 becomes 20, so the next scroll to the end asks for 40 again.
				psstart = psstart - pslimit; loadingMore = true;
			} else {
				imageAdapter.notifyDataSetChanged();
				bflg_refresh = false;
			}
		}
	}

	/**
	 * The list the adapter shows. RefreshTask swaps in a new instance and onPostExecute appends to
	 * it, both on the UI thread.
	 */
	ArrayList<HashMap<String, Object>> MyArrList = new ArrayList<HashMap<String, Object>>();
	private PullToRefreshListView lv_silver_pl;
	/**
	 * Written by doInBackground and read in onPostExecute. It is shared by every task this
	 * activity starts.
	 */
	private Exception exceptionToBeThrown;
	ConnectionDetector cd = new ConnectionDetector(this);

	/**
	 * Blocking HTTP GET that returns the response body with its lines joined and no line breaks
	 * between them. It returns an empty string on a non-200 status or any exception, so callers
	 * cannot tell a failed request from an empty body.
	 */
	public String getJSONUrl(String url) {
		StringBuilder str = new StringBuilder();
		HttpClient client = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url);
		try {
			HttpResponse response = client.execute(httpGet);
			StatusLine statusLine = response.getStatusLine();
			int statusCode = statusLine.getStatusCode();
			// Any other status only logs, which leaves the builder empty.
			if (statusCode == 200) // Download OK
			{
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
		} catch (Exception e) {

		}
		// Shuts the connection manager down after success and failure alike, because this client
		// is created fresh for each call.
		client.getConnectionManager().shutdown();
		return str.toString();
	}

	/**
	 * Binds each footer tab in both its unselected and selected layout to onClick, and hides the
	 * animated panel until the home tab shows it.
	 */
	private void Initialize_Footer() {

		// --------------- Initialization for Footer Start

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

		foot_ani = (RelativeLayout) findViewById(R.id.fot_ani_silverpl);
		foot_ani.setVisibility(View.GONE);

		animSequential = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.sequential);

		// onAnimationEnd fires when this animation ends and is where the panel's buttons get their
		// listeners.
		animSequential.setAnimationListener(this);
		// --------------- Initialization for Footer end

	}

	@Override
	public void onClick(View v) {
		// All views with a listener set to this activity come here by id. Every case that leaves
		// the screen first removes the clock task so it does not keep reposting.
		switch (v.getId()) {
		case R.id.delivery_center:

			if (cd.isConnectingToInternet()) {

			Intent dc1 = new Intent(this, Delivery_Center.class);
			startActivity(dc1);
			} else {

				AlertDialog alertDialog1 = new AlertDialog.Builder(
						Act_SilverPL.this).create();

				alertDialog1.setTitle("No Internet Connection..");
				alertDialog1
						.setMessage("Start Your Internet Connection and Click on Refresh Button");
				alertDialog1.setButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

							}
						});
				alertDialog1.setIcon(R.drawable.ic_launcher);
				alertDialog1.show();
			}
			break;
		case R.id.tv_refer_friend:
			// The clock is stopped but not restarted here; onResume posts it again when the user
			// returns.
			handler.removeCallbacks(timedTask_SilverPL);


			Intent ref = new Intent(this, Act_Refer.class);
			startActivity(ref);
			break;
		case R.id.tv_login_scr:
			SharedPreferences sp1 = getSharedPreferences("preferences",
					Context.MODE_PRIVATE);
			String str_hoi = sp1.getString("hoi_firsttime", "0");
			// Reads the same flag onCreate used for the label, so the target screen matches the
			// label text. A non-numeric value throws here too.
			int intvar = Integer.parseInt(str_hoi);
			handler.removeCallbacks(timedTask_SilverPL);
			if (intvar == 1) {
				Intent log = new Intent(this, Act_MyAccount.class);
				startActivity(log);
			} else {
				Intent log = new Intent(this, Act_Login.class);
				startActivity(log);
			}
			break;

		// ----------------------- Footer Layout Listner Start

		case R.id.homelayout_unselected:
			// Shows the animated panel and plays the animation, marks the home tab selected and
			// the others unselected. The panel's buttons get their listeners only after the
			// animation ends.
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

			handler.removeCallbacks(timedTask_SilverPL);

			break;

		case R.id.homelayout_selected:
			// Hides and stops the panel. The home tab stays marked selected, and its unselected
			// layout keeps whatever visibility it had.
			foot_ani.setVisibility(View.GONE);
			foot_ani.clearAnimation();
			homelayout2.setVisibility(View.VISIBLE);

			newslayout.setVisibility(View.VISIBLE);
			newslayout2.setVisibility(View.GONE);

			alertlayout.setVisibility(View.VISIBLE);
			alertlayout2.setVisibility(View.GONE);

			coinlayout.setVisibility(View.VISIBLE);
			coinlayout2.setVisibility(View.GONE);
			handler.removeCallbacks(timedTask_SilverPL);
			break;

		case R.id.coinslayout_unselected:
			// Switching to coins, news or alerts starts that screen and finishes this one, so back
			// from there does not return here.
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
			handler.removeCallbacks(timedTask_SilverPL);
			Intent dc = new Intent(this, Act_GoldCoins.class);
			startActivity(dc);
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
			handler.removeCallbacks(timedTask_SilverPL);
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
			handler.removeCallbacks(timedTask_SilverPL);
			Intent nw = new Intent(this, Act_News_List.class);
			startActivity(nw);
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
			handler.removeCallbacks(timedTask_SilverPL);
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
			handler.removeCallbacks(timedTask_SilverPL);
			Intent nwa = new Intent(this, Act_Alerts.class);
			startActivity(nwa);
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
			handler.removeCallbacks(timedTask_SilverPL);
			break;

		// ----------------------- Footer Layout Listner End
		case R.id.tv_rmdetails:


			handler.removeCallbacks(timedTask_SilverPL);

			if (cd.isConnectingToInternet()) {

			Intent rm = new Intent(this,Act_RMDetail .class);
			startActivity(rm);
			} else {

				AlertDialog alertDialog1 = new AlertDialog.Builder(
						Act_SilverPL.this).create();

				alertDialog1.setTitle("No Internet Connection..");
				alertDialog1
						.setMessage("Start Your Internet Connection and Click on Refresh Button");
				alertDialog1.setButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

							}
						});
				alertDialog1.setIcon(R.drawable.ic_launcher);
				alertDialog1.show();
			}

			break;

		}

	}

	/**
	 * Binds each map in MyArrList to one list row. Position is used as the item id, and each value
	 * is shown as text by its key.
	 */
	class ImageAdapter extends BaseAdapter {

		private Context mContext;

		public ImageAdapter(Context c) {
			mContext = c;
		}

		public int getCount() {
			return MyArrList.size();
		}

		public Object getItem(int position) {
			return MyArrList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * A recycled row is reused as it is, and only its texts are set again. Every key read here
		 * has to be present in each map because toString is called on the value; the catch below
		 * takes any exception.
		 */
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = null;
			try {
				LayoutInflater inflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				if (convertView == null) {
					convertView = inflater.inflate(
							R.layout.list_item_silverpl, null);
				}

				//bdate
				TextView tv_bdate = (TextView) convertView
						.findViewById(R.id.tv_silverpl_buydate_item);
				tv_bdate.setText(MyArrList.get(position).get("task_bdate")
						.toString());

				//Cname

				TextView tv_canme = (TextView) convertView
						.findViewById(R.id.tv_silverpl_cname_item);
				tv_canme.setText(MyArrList.get(position).get("task_cname")
						.toString());

	//BQty
				TextView tv_bqty = (TextView) convertView
						.findViewById(R.id.tv_silverpl_buyqty_item);
				tv_bqty.setText(MyArrList.get(position).get("task_buy_qty")
						.toString());

				//Brate
				TextView tv_brate = (TextView) convertView
						.findViewById(R.id.tv_silverpl_buyrate_item);
				tv_brate.setText(MyArrList.get(position).get("task_buy_rate")
						.toString());

				//tot_buy
				TextView tv_btot = (TextView) convertView
						.findViewById(R.id.tv_silverpl_total_item);
				tv_btot.setText(MyArrList.get(position).get("task_buy_tot")
						.toString());
				//sell qty
				TextView tv_sellqty = (TextView) convertView
						.findViewById(R.id.tv_silverpl_sellqty_item);
				tv_sellqty.setText(MyArrList.get(position).get("task_qty_sold")
						.toString());
//sellrate

				TextView tv_sellrate = (TextView) convertView
						.findViewById(R.id.tv_silverpl_sellrate_item);
				tv_sellrate.setText(MyArrList.get(position).get("task_sell_rate")
						.toString());

				//Sell total

				TextView tv_selltot = (TextView) convertView
						.findViewById(R.id.tv_silverpl_selltot_item);
				tv_selltot.setText(MyArrList.get(position).get("task_sell_total")
						.toString());
//sell date

				TextView tv_selldate = (TextView) convertView
						.findViewById(R.id.tv_silverpl_selldate_item);
				tv_selldate.setText(MyArrList.get(position).get("task_sell_date")
						.toString());
				//netqty
				TextView tv_netqty = (TextView) convertView
						.findViewById(R.id.tv_silverpl_netqty_item);
				tv_netqty.setText(MyArrList.get(position).get("task_net_qty")
						.toString());

				//pl

				TextView tv_pl = (TextView) convertView
						.findViewById(R.id.tv_silverpl_pl_item);
				tv_pl.setText(MyArrList.get(position).get("task_pl")
						.toString());

				tv_canme.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {


					}
				});
				tv_pl.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {


					}
				});

				view = convertView;

			} catch (Exception e) {

			}
			return view;
		}

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {

		home = (ImageView) findViewById(R.id.silverpl_home);
		about = (ImageView) findViewById(R.id.silverpl_about);
		contact = (ImageView) findViewById(R.id.silverpl_contact);

		// These listeners are set again each time the animation ends, which replaces the earlier
		// ones. Each button stops the clock, opens its screen and finishes this activity.
		home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				handler.removeCallbacks(timedTask_SilverPL);
				Intent home = new Intent(Act_SilverPL.this,
						Act_OnlineRate.class);
				startActivity(home);
				finish();
			}
		});
		about.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				handler.removeCallbacks(timedTask_SilverPL);
				Intent home = new Intent(Act_SilverPL.this, Act_AboutUs.class);
				startActivity(home);
				finish();
			}
		});
		contact.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				handler.removeCallbacks(timedTask_SilverPL);
				Intent home = new Intent(Act_SilverPL.this,
						Act_ContactUs.class);
				startActivity(home);
				finish();
			}
		});

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	/**
	 * Totals of the last page that loaded without error, written by doInBackground; being static,
	 * they are shared across instances.
	 */
	private static Double dtotal_buy,dtotal_sell,dtotal_profit_loss;

	@Override
	protected void onResume() {
		super.onResume();
		// Removing before posting keeps a single clock chain when the activity resumes after
		// onCreate has already posted one.
		handler.removeCallbacks(timedTask_SilverPL);
		handler.post(timedTask_SilverPL);
	}

	@Override
	protected void onDestroy() {
		// Stops the chain so the handler does not keep a destroyed activity's views updating.
		handler.removeCallbacks(timedTask_SilverPL);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back asks for confirmation instead of leaving at once. The dialog cannot be dismissed
		// without a choice; "Yes" finishes this activity only, and "No" closes the dialog.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

		// set title
		alertDialogBuilder.setTitle("Exit?");

		// set dialog message
		alertDialogBuilder
				.setMessage("Do you want to exit the application")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								finish();
							}
						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}
}
