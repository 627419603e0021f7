/*
 * Shows a customer's silver ledger as a paged list with a running balance, plus a live date and
 * time header and a footer that leads to other screens. The RefreshTask runnable resets the paging
 * state and starts the LoadContentFromServer task. That task fetches one page of JSON through
 * getJSONUrl, turns each entry into a row map and appends the rows to MyArrList, which
 * ImageAdapter reads directly. Scrolling to the last row starts the next page, and static fields
 * hold the shared offset, page size, balance and a loadingMore flag that stops overlapping page
 * requests. A 59-second handler loop keeps the clock current and is removed before leaving for
 * most other screens.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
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

/**
 * Implements AnimationListener so the footer overlay's animation can wire up its buttons when it
 * ends, and OnClickListener so one switch in onClick handles every header and footer view.
 */
public class Act_SpotSilverLedg extends Activity implements Animation.AnimationListener, View.OnClickListener {

	final Context context = this;

	/**
	 * Main-thread handler that runs both RefreshTask and the repeating clock runnable; the same
	 * instance must be used to remove the clock callbacks.
	 */
	private Handler handler = new Handler();
	ConnectionDetector cd;
	/**
	 * Backing list for ImageAdapter; each map holds the task_* keys written in doInBackground and
	 * read back in getView, so a key renamed in one place must be renamed in the other.
	 */
	ArrayList<HashMap<String, Object>> MyArrList;
	public static int pstatbal=0;
	/**
	 * Runs before onCreate, so ConnectionDetector receives the activity before its views or
	 * preferences are set up.
	 */
	public Act_SpotSilverLedg()
	{
		cd=new ConnectionDetector(this);
		MyArrList = new ArrayList<HashMap<String, Object>>();
	}

	TextView tv_custname,tv_login_scr;
	TextView tv_addr,tv_date,tv_time;
	TextView tv_rmdetails;

	private PullToRefreshListView lv_spotsilver;
	private ImageAdapter imageAdapter;

	TextView delivery_center;

	private Exception exceptionToBeThrown;

	/**
	 * Offset and page size sent as vstart and vlimit; being static, they are shared by every
	 * instance of this screen and are reset in onCreate and RefreshTask.
	 */
	static private int pslimit,psstart;
	/**
	 * loadingMore blocks a new page request while one is running and stays false once the server
	 * returns a short page; every shown assignment sets bflg_refresh to false, so the progress
	 * dialog appears for each load.
	 */
	static private boolean loadingMore,bflg_refresh;
	/**
	 * Running balance carried across pages, so page two continues from the last balance of page
	 * one; it is reset to zero only by RefreshTask.
	 */
	static private int icurrbal=0;
	Animation animSequential;
	/**
	 * Each footer tab has an unselected and a selected layout, and onClick shows one of each pair
	 * and hides the other.
	 */
	RelativeLayout homelayout,newslayout,alertlayout,coinlayout;
	RelativeLayout foot_ani;
	RelativeLayout homelayout2,newslayout2,alertlayout2,coinlayout2;
	ImageView home,about,contact;

	ImageView img_login_scr;
	TextView tv_refer_friend;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xml_spotsilverledg);

		Initialize_Footer();

		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_time= (TextView) findViewById(R.id.tv_time);
		tv_custname=(TextView)findViewById(R.id.tv_custname);


		img_login_scr= (ImageView) findViewById(R.id.img_login_scr);
		img_login_scr.setOnClickListener(this);
		tv_login_scr= (TextView) findViewById(R.id.tv_login_scr);
		tv_login_scr.setOnClickListener(this);
		// check if user is first time user or not as login or my account..
		int intft=Integer.parseInt(getSharedPreferences("preferences",MODE_PRIVATE).getString("hoi_firsttime", "0").toString());
		if(intft==1){tv_login_scr.setText("My Account"+"\t");}
		else{tv_login_scr.setText("LOGIN"+"\t");}


		// allow network access on the main thread
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);



		SharedPreferences sp_cname=getSharedPreferences("preferences", MODE_PRIVATE);

		// For example, stored values "42" and "Asha" display as "(42) Asha"; a missing key shows
		// as "0".
		String strcname="("+sp_cname.getString("sp_userid", "0")+") "+sp_cname.getString("sp_custname", "0");
		tv_custname.setText(strcname);
		// Starts the first page at offset 0 with 20 rows; RefreshTask sets the same values again
		// before it loads.
		psstart=0;pslimit=20;loadingMore=true;bflg_refresh=false;

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		lv_spotsilver = (PullToRefreshListView) findViewById(R.id.lv_goldledg);

		imageAdapter = new ImageAdapter(getApplicationContext());
		lv_spotsilver.setAdapter(imageAdapter);

		// The first load is posted rather than run directly, so it begins after onCreate returns;
		// without a connection, only a dialog is shown and nothing is loaded.
		if (cd.isConnectingToInternet()) {
			try
			{
				handler.post(RefreshTask);
			}
			catch(Exception ee)
			{

			}
		}
		else
		{
			AlertDialog alertDialog = new AlertDialog.Builder(this).create(); 
			alertDialog.setTitle("No Internet Connection..");
			alertDialog.setMessage("Start Your Internet Connection and Click on Refresh Button");
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() { 
				public void onClick(DialogInterface dialog,int which)
				{

				}
			});  
			alertDialog.setIcon(R.drawable.ic_launcher);
			alertDialog.show();
		}


		// Starts the clock loop, which then reposts itself; onResume later removes it and posts it
		// again, so only one copy keeps running.
		handler.post(timedTask_SilverLedg);


		delivery_center=(TextView)findViewById(R.id.delivery_center);
		delivery_center.setOnClickListener(this);

		tv_refer_friend=(TextView)findViewById(R.id.tv_refer_friend);
		tv_refer_friend.setOnClickListener(this);

		tv_rmdetails = (TextView)findViewById(R.id.tv_rmdetails);
		tv_rmdetails.setOnClickListener(this);

		lv_spotsilver.setOnScrollListener(new AbsListView.OnScrollListener() { 

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// With 20 rows loaded, count is 20, so a page request fires when the list stops
				// scrolling with position 19 or later visible.
				int threshold = 1;
				int count = lv_spotsilver.getCount();

				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					if (lv_spotsilver.getLastVisiblePosition() >= (count - threshold) && loadingMore) {
						// load the next page of ledger entries in the background
						try
						{
							if (cd.isConnectingToInternet()) {
								// The flag is cleared before the task starts so that a second idle
								// event cannot request the same page; onPostExecute or
								// doInBackground sets it again.
								loadingMore=false;
								// The offset moves forward by a fixed 20, which matches pslimit;
								// for example, the second page requests vstart=20, the third
								// vstart=40.
								psstart=psstart+20;
								pslimit=20;
								new LoadContentFromServer().execute();
							}
							else
							{
								Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_LONG).show();
							}
						}
						catch(Exception ee)
						{

						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});

	}

	/**
	 * Performs a blocking HTTP GET and returns the body with line breaks removed; a non-200 status
	 * or any exception only logs and returns what was read, and the caller treats anything that is
	 * not a JSON array as a failed page.
	 */
	public String getJSONUrl(String url) {


		StringBuilder str = new StringBuilder();
		HttpClient client = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url);
		try {
			HttpResponse response = client.execute(httpGet);
			StatusLine statusLine = response.getStatusLine();
			int statusCode = statusLine.getStatusCode();
			if (statusCode == 200) { // Download OK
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
		catch(Exception ee)
		{

		}
		// Runs on both success and failure, because the catches only log, so each call releases
		// the client it created.
		client.getConnectionManager().shutdown();
		return str.toString();
	}


	/**
	 * Must run after setContentView, since it looks up the footer views, and it is called before
	 * onClick can ever receive footer clicks.
	 */
	private void Initialize_Footer()
	{
		homelayout=(RelativeLayout)findViewById(R.id.homelayout_unselected);
		homelayout.setOnClickListener(this);
		newslayout=(RelativeLayout)findViewById(R.id.newslayout_unselected);
		newslayout.setOnClickListener(this);
		alertlayout=(RelativeLayout)findViewById(R.id.alertlayout_unselected);
		alertlayout.setOnClickListener(this);
		coinlayout=(RelativeLayout)findViewById(R.id.coinslayout_unselected);
		coinlayout.setOnClickListener(this);

		homelayout2=(RelativeLayout)findViewById(R.id.homelayout_selected);
		homelayout2.setOnClickListener(this);
		newslayout2=(RelativeLayout)findViewById(R.id.newslayout_selected);
		newslayout2.setOnClickListener(this);
		alertlayout2=(RelativeLayout)findViewById(R.id.alertlayout_selected);
		alertlayout2.setOnClickListener(this);
		coinlayout2=(RelativeLayout)findViewById(R.id.coinslayout_selected);
		coinlayout2.setOnClickListener(this);

		foot_ani=(RelativeLayout)findViewById(R.id.fot_ani_spotsilverleg);
		// The overlay with home, about and contact starts hidden and becomes visible only when the
		// unselected home tab is tapped.
		foot_ani.setVisibility(View.GONE);

		animSequential = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.sequential);
		// Registering this activity means onAnimationEnd binds the overlay buttons once the
		// sequential animation finishes.
		animSequential.setAnimationListener(this);	
	}



	@Override
	public void onClick(View v) {
		// Every branch that leaves for another screen first removes the clock callbacks; the
		// coins, news and alerts tabs also finish this activity, while login, refer and the two
		// dialog-guarded screens leave it on the back stack.
		switch(v.getId())
		{
		case R.id.delivery_center:
		if (cd.isConnectingToInternet()) {
			Intent dc1=new Intent(Act_SpotSilverLedg.this,Delivery_Center.class);
			startActivity(dc1);
		}
		else
		{
			AlertDialog alertDialog = new AlertDialog.Builder(this).create(); 
			alertDialog.setTitle("No Internet Connection..");
			alertDialog.setMessage("Start Your Internet Connection and Click on Refresh Button");
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() { 
				public void onClick(DialogInterface dialog,int which)
				{

				}
			});  
			alertDialog.setIcon(R.drawable.ic_launcher);
			alertDialog.show();
		}
		break;
		case R.id.tv_refer_friend:
			handler.removeCallbacks(timedTask_SilverLedg);
			Intent ref=new Intent(Act_SpotSilverLedg.this,Act_Refer.class);
			startActivity(ref);
			break;

		case R.id.tv_login_scr:
				// The same stored flag also chose the label in onCreate: 1 opens the account
				// screen, any other number opens login.
				int intvar=Integer.parseInt(getSharedPreferences("preferences",MODE_PRIVATE).getString("hoi_firsttime", "0").toString());
				handler.removeCallbacks(timedTask_SilverLedg);
				if(intvar==1)
				{
					Intent log=new Intent(Act_SpotSilverLedg.this,Act_MyAccount.class);
					startActivity(log);
				}
				else
				{
					Intent log=new Intent(Act_SpotSilverLedg.this,Act_Login.class);
					startActivity(log);
				}
			break;

		case R.id.homelayout_unselected:
			// Shows and animates the overlay instead of navigating; the home, about and contact
			// screens open only from the overlay buttons bound in onAnimationEnd.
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
			handler.removeCallbacks(timedTask_SilverLedg);
			break;
		case R.id.homelayout_selected:

			// Tapping an already selected tab hides the overlay and resets the other tabs but does
			// not leave the screen.
			foot_ani.setVisibility(View.GONE);
			foot_ani.clearAnimation();
			homelayout2.setVisibility(View.VISIBLE);
			newslayout.setVisibility(View.VISIBLE);
			newslayout2.setVisibility(View.GONE);
			alertlayout.setVisibility(View.VISIBLE);
			alertlayout2.setVisibility(View.GONE);
			coinlayout.setVisibility(View.VISIBLE);
			coinlayout2.setVisibility(View.GONE);
			handler.removeCallbacks(timedTask_SilverLedg);
			break;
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
			handler.removeCallbacks(timedTask_SilverLedg);
			// Starting the next screen and then finishing this one replaces it, so back from the
			// coins screen does not return here.
			Intent dc=new Intent(Act_SpotSilverLedg.this,Act_GoldCoins.class);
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
			handler.removeCallbacks(timedTask_SilverLedg);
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
			handler.removeCallbacks(timedTask_SilverLedg);
			Intent nw=new Intent(Act_SpotSilverLedg.this,Act_News_List.class);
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
			handler.removeCallbacks(timedTask_SilverLedg);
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
			handler.removeCallbacks(timedTask_SilverLedg);
			Intent nwa=new Intent(Act_SpotSilverLedg.this,Act_Alerts.class);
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
			handler.removeCallbacks(timedTask_SilverLedg);
			break;

		case R.id.tv_rmdetails:
			handler.removeCallbacks(timedTask_SilverLedg);

			// The clock loop is removed before the connectivity check, so it is stopped even when
			// only the offline dialog appears.
			if (cd.isConnectingToInternet()) {
					Intent rm=new Intent(Act_SpotSilverLedg.this,Act_RMDetail.class);
					startActivity(rm);
			}
			else
			{
				AlertDialog alertDialog = new AlertDialog.Builder(this).create(); 
				alertDialog.setTitle("No Internet Connection..");
				alertDialog.setMessage("Start Your Internet Connection and Click on Refresh Button");
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() { 
					public void onClick(DialogInterface dialog,int which)
					{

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

	@Override
	public void onAnimationEnd(Animation animation) {
		home=(ImageView)findViewById(R.id.spotsilverleg_home);
		about=(ImageView)findViewById(R.id.spotsilverleg_about);
		contact=(ImageView)findViewById(R.id.spotsilverleg_contact);

		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				handler.removeCallbacks(timedTask_SilverLedg);
				Intent home=new Intent(Act_SpotSilverLedg.this, Act_OnlineRate.class);
				startActivity(home);
				finish();
			}
		});
		about.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				handler.removeCallbacks(timedTask_SilverLedg);
				Intent home=new Intent(Act_SpotSilverLedg.this, Act_AboutUs.class);
				startActivity(home);
				finish();
			}
		});
		contact.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				handler.removeCallbacks(timedTask_SilverLedg);
				Intent home=new Intent(Act_SpotSilverLedg.this, Act_ContactUs.class);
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
	 * Full reload: resets the offset, page size, balance and row list, then fetches the first
	 * page; a new list is created rather than cleared, which works because the adapter reads the
	 * MyArrList field on every call.
	 */
	private Runnable RefreshTask = new Runnable() {
		@Override
		public void run() {
			try
			{


				if (cd.isConnectingToInternet()) {
					psstart=0;pslimit=20;loadingMore=true;bflg_refresh=false;
					icurrbal=0;
					MyArrList = new ArrayList<HashMap<String, Object>>();
					new LoadContentFromServer().execute();
				}
				else
				{
					Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_LONG).show();
				}

			}
			catch(Exception ee)
			{
			}     	
		}
	};



	/**
	 * Writes the current date as a long weekday form and the time as hours and minutes with AM/PM,
	 * then reschedules itself 59 seconds later so the shown minute is refreshed at least once a
	 * minute.
	 */
	private Runnable timedTask_SilverLedg = new Runnable() {
		public void run() {

			try
			{
				Calendar c = Calendar.getInstance();
				SimpleDateFormat df = new SimpleDateFormat("EEEE, MMMM d, yyyy");
				tv_date.setText(df.format(c.getTime()));

				SimpleDateFormat df1 = new SimpleDateFormat("h:mm a");
				tv_time.setText(df1.format(c.getTime()));
				handler.postDelayed(timedTask_SilverLedg, 59000);          		
			}
			catch(Exception ee)
			{

			}
		}
	};

	/**
	 * Fetches one page for the current psstart and pslimit; doInBackground builds rows off the UI
	 * thread, and onPostExecute merges them and updates the list on the UI thread.
	 */
	class LoadContentFromServer extends AsyncTask<Object, Integer, Object> 
	{
		// Built off the UI thread and handed to the adapter's list in onPostExecute, unless the page failed.
		private ArrayList<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
		private ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The dialog is created only when bflg_refresh is false, and onPostExecute dismisses
			// it under the same check, so both must change together.
			if(!bflg_refresh)
			{
				pd = new ProgressDialog(Act_SpotSilverLedg.this);
				pd.setTitle(getResources().getString(R.string.app_name));
				pd.setMessage("Loading. Please wait..");        
				pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				pd.setCanceledOnTouchOutside(false);
				pd.setCancelable(false);
				pd.show(); 
			}

		}


		@Override
		protected Object doInBackground(Object... arg0) {
			// The activity-level field reports this task's failure to onPostExecute and is cleared
			// at the start so that an earlier error does not stick.
			exceptionToBeThrown = null;

			String userid=getSharedPreferences("preferences",MODE_PRIVATE).getString("sp_userid", "0").toString();
			// The user id comes from the same preference shown in the header, and the offset and
			// limit are read at run time, so they must be set before execute.
			String url = "http://www.ledger-host.example/mobile_ledger_details_list_silver.php?suname="+userid+"&vstart="+psstart+"&vlimit="+pslimit;

			try
			{
				String jsonText = getJSONUrl(url);
				JSONArray data = new JSONArray(jsonText);

				int datacnt=data.length();

				// A page shorter than the limit means no more rows: 20 requested and 13 returned
				// sets loadingMore false, so later scrolls send no request; exactly 20 keeps
				// paging on.
				if(pslimit>datacnt)
				{
					loadingMore=false;
				}
				else
				{
					loadingMore=true;
				}

				// Records the total rows fetched so far for the shared Global state, for example
				// 20 + 13 = 33 after a short second page.
				Global.gtottaskcnt=data.length()+psstart;

				for (int i = psstart; i < data.length()+psstart; i++) {

					// i counts absolute ledger positions, while ccnt indexes the page; with
					// psstart 20 and 20 rows, i runs 20 to 39 and ccnt runs 0 to 19.
					int ccnt=i-psstart;
					JSONObject c = data.getJSONObject(ccnt);
					HashMap<String, Object> map = new HashMap<String, Object>();

					map.put("task_date", c.getString("fld_date"));
					map.put("task_paymode", c.getString("fld_payment_mode"));
					map.put("task_nar", c.getString("fld_narriation"));
					map.put("task_credit", c.getString("Credit"));
					map.put("task_debit", c.getString("Debit"));
					// Balance is credit minus debit added to the carried total: a credit of 500
					// and a debit of 200 on a balance of 1000 gives 1300, which is stored as text
					// for the row.
					icurrbal=icurrbal+(c.getInt("Credit")-c.getInt("Debit"));
					map.put("task_bal", String.valueOf(icurrbal));

					// adding HashList to ArrayList
					rows.add(map);
				}						
				return null;
			}
			catch(JSONException e)
			{
				e.printStackTrace();
				exceptionToBeThrown= e;

			}
			catch (Exception e) {
				exceptionToBeThrown = e;
			}
			return null; 
		}


		@Override
		public void onProgressUpdate(Integer... progress) {

		}

		@Override
		protected void onPostExecute(Object result) {
			// Rows are appended only on success, so a failed page adds nothing to the list the
			// adapter shows.
			if (exceptionToBeThrown == null) MyArrList.addAll(rows);
			if(!bflg_refresh)
			{
				// The dialog is dismissed on both success and failure, because this runs before
				// the error check.
				pd.dismiss();
				pd = null;
			}        
			if (exceptionToBeThrown != null) {
				Toast.makeText(Act_SpotSilverLedg.this, exceptionToBeThrown.getMessage(), Toast.LENGTH_SHORT)
				.show();
				// Rolls the offset back so the next scroll requests the same page again: a failed
				// vstart=20 resets psstart to 0, and the next scroll adds 20 back; if the first
				// page fails, psstart becomes -20 and the next scroll returns it to 0.
				psstart=psstart-pslimit;loadingMore=true;
			} 
			else 
			{
				// Only now does the list redraw with the appended rows, because the adapter counts
				// MyArrList on each call.
				imageAdapter.notifyDataSetChanged();
				bflg_refresh=false;
			}						

		}
	}

	/**
	 * Adapter over the activity's MyArrList field rather than a copy, so list changes take effect
	 * after notifyDataSetChanged.
	 */
	class ImageAdapter extends BaseAdapter {
		private Context mContext;

		public ImageAdapter(Context context) {
			mContext = context;

		}

		public int getCount() {
			// Reads the field on every call, so it follows the new list that RefreshTask assigns.
			return MyArrList.size();
		}

		public Object getItem(int position) {
			return MyArrList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			try
			{
				LayoutInflater li = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Inflates a row only when no recycled view is given; otherwise it reuses
				// convertView and overwrites all six text fields, so none keeps stale data.
				if (convertView == null) {
					convertView = li.inflate(R.layout.list_item_silverledg, null);
				}
				View viewsel = convertView;

				final TextView tv_date=(TextView)convertView.findViewById(R.id.tv_date_item);
				// Each get expects its key to be present in the row map, and a missing key is
				// caught below, making the method return null.
				tv_date.setText(MyArrList.get(position).get("task_date").toString());

				final TextView tv_paymode=(TextView)convertView.findViewById(R.id.tv_paymode_item);
				tv_paymode.setText(MyArrList.get(position).get("task_paymode").toString());

				TextView tv_nar=(TextView)convertView.findViewById(R.id.tv_nar_item);
				tv_nar.setText(MyArrList.get(position).get("task_nar").toString());

				TextView tv_credit=(TextView)convertView.findViewById(R.id.tv_cre_item);
				tv_credit.setText(MyArrList.get(position).get("task_credit").toString());

				TextView tv_debit=(TextView)convertView.findViewById(R.id.tv_deb_item);
				tv_debit.setText(MyArrList.get(position).get("task_debit").toString());

				TextView tv_bal=(TextView)convertView.findViewById(R.id.tv_bal_item);
				tv_bal.setText(MyArrList.get(position).get("task_bal").toString());
				
				tv_nar.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
					}
				});

				viewsel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				});

				view = convertView;
			}
			catch(Exception ee)
			{

			}
			// Returns null if anything in the try failed, since view is set only after all fields
			// are bound.
			return view;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Removing before posting keeps a single clock loop when onCreate has already posted it or
		// when returning from another screen.
		handler.removeCallbacks(timedTask_SilverLedg);
		handler.post(timedTask_SilverLedg);
	}

	@Override
	protected void onDestroy() {
		// Stops the self-rescheduling clock runnable before destruction, so it no longer touches
		// this activity's views.
		handler.removeCallbacks(timedTask_SilverLedg);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {

			
		// Back asks for confirmation and, on Yes, finishes only this activity; No just closes the
		// dialog, and cancelable is false, so back cannot dismiss it.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		// set title
		alertDialogBuilder.setTitle("Exit?");
		// set dialog message
		alertDialogBuilder
		.setMessage("Do you want to exit the application")
		.setCancelable(false)
		.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
				Act_SpotSilverLedg.this.finish();
			}
		})
		.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
				dialog.cancel();
			}
		});	 
		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
		 // show it
		alertDialog.show();


	}

}
