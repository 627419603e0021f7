/*
 * Shows the signed-in user's silver open positions as a list, with a date and time header and a
 * tabbed footer around it. onCreate starts two self-reposting Runnables on one Handler:
 * SilverOpenPos_Run launches a LoadContentFromServer task once a second while online, and
 * timedTask_SilverOpen rewrites the header clock every 59 seconds. Each task fetches text through
 * getJSONUrl and splits it into a comma list of rates and a JSON array of bookings. It builds one
 * row map per booking with a computed profit or loss and an expiry date, and on the UI thread
 * swaps that list into AL_SOP and tells ImageAdapter to redraw. Footer and header clicks stop the
 * clock and open other screens, and onDestroy removes both Runnables.
 */
package jalrerex.commoditiesonlinetrade1;

import android.annotation.SuppressLint;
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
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
import java.util.Date;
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

/*	Handling Users Silver Open Position.	*/

public class Act_SilverOpenPosition extends Activity implements Animation.AnimationListener,View.OnClickListener {
	
	/**
	 * Same object as this, kept so the back-press dialog builder can be given the activity as its
	 * context.
	 */
	final Context context 					= this;
	
	/**
	 * Static, so these flags and paging values are shared by every instance of this activity;
	 * onCreate resets all four each time the screen is created.
	 */
	private static boolean bflg_refresh;
	/**
	 * Sent as the vstart query parameter; it stays 0 after onCreate, so every request asks for the
	 * first page.
	 */
	private static int psstart;
	/**
	 * Sent as vlimit, so each request asks for at most 50 bookings.
	 */
	private static int pslimit;
	private static boolean loadingMore;
	
	TextView delivery_center,tv_custname,tv_custcode,tv_date,tv_time,tv_addr,tv_refer_friend,tv_login_scr,tv_rmdetails;
	
	ImageView img_login_scr;

	/**
	 * Created during field initialisation on the UI thread, so both Runnables run on the main
	 * thread and may touch views directly.
	 */
	private Handler handler 				= new Handler();
	
	/**
	 * Checked before every fetch and before the header links that need the network.
	 */
	ConnectionDetector cd 					= new ConnectionDetector(this);

	/**
	 * Rows backing the list, one map per booking keyed task_date, task_nar, task_rate, task_pl and
	 * task_expdate; onPostExecute replaces the whole list rather than editing it.
	 */
	ArrayList<HashMap<String, Object>> AL_SOP = new ArrayList<HashMap<String, Object>>();
	private ListView lv_silveropenpos;
	private ImageAdapter imageAdapter;
	
	/**
	 * Formats computed expiry dates as day-month-year for the task_expdate column; it is used only
	 * inside doInBackground.
	 */
	@SuppressLint("SimpleDateFormat")
	private static SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy");
	
	/*	Footer	*/
	RelativeLayout homelayout,newslayout,alertlayout,coinlayout;
	/**
	 * The "2" layouts are the highlighted form of each footer tab, and onClick swaps each pair's
	 * visibility.
	 */
	RelativeLayout homelayout2,newslayout2,alertlayout2,coinlayout2;
	ImageView home,about,contact;
	Animation animSequential;
	RelativeLayout foot_ani;
	/**
	 * Written on the background thread in doInBackground and read in onPostExecute; null means the
	 * last fetch parsed completely.
	 */
	private Exception exceptionToBeThrown;
	
	
	private double[] OL_SilverOpen = new double[70];
	
	/**
	 * Polls the server and reschedules itself every second whether or not the device is online, so
	 * a lost connection produces a toast each second until it returns; onDestroy is the only place
	 * that removes it.
	 */
	private Runnable SilverOpenPos_Run= new Runnable() {

		@Override
		public void run() {

			try{
				if(cd.isConnectingToInternet()){
					//	no need try catch block here, because it's handled in Aync class
					new LoadContentFromServer().execute();
				}else{
					//No Internet Connection!! Can't load data from server.
					Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_LONG).show();
					}	
				// Reposting after the branch keeps the loop alive in both cases; if the post sat
				// inside the if, one offline tick would end polling for good.
				handler.postDelayed(SilverOpenPos_Run, 1000);
			}catch(Exception e){
			}
		}
	};

	/**
	 * Writes the full date and the 12-hour time with am/pm, then reposts itself after 59 seconds,
	 * so the minute shown can be up to 59 seconds stale.
	 */
	private Runnable timedTask_SilverOpen = new Runnable() {
		public void run() {
			try{
				//Date refresh code with 59sec
				Calendar c = Calendar.getInstance(); 
				SimpleDateFormat df = new SimpleDateFormat("EEEE, MMMM d, yyyy");
				// Both formatters use the default locale and time zone, so day and month names
				// follow the device settings.
				tv_date.setText(df.format(c.getTime()).toString());
				SimpleDateFormat df1 = new SimpleDateFormat("h:mm a");
				tv_time.setText(df1.format(c.getTime()).toString());
				handler.postDelayed(timedTask_SilverOpen, 59*1000);
			}catch(Exception e){
			}	
		}
	};
	
/*********************************************************************************************************/
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must come before Initialize_Footer and every findViewById below, which
		// would otherwise return null.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xml_silveropenpos);
		
		Initialize_Footer();
		
		tv_date	= (TextView) findViewById(R.id.tv_date);
		tv_time	= (TextView) findViewById(R.id.tv_time);
		
		img_login_scr = (ImageView) findViewById(R.id.img_login_scr);
		img_login_scr.setOnClickListener(this);
		
		tv_login_scr = (TextView) findViewById(R.id.tv_login_scr);
		tv_login_scr.setOnClickListener(this);
		
		// The first-time flag is stored as a string; "1" makes the header link read My Account,
		// and any other number makes it read LOGIN. onClick makes the same test to pick the target
		// screen.
		int intft 	= Integer.parseInt(getSharedPreferences("preferences", MODE_PRIVATE).getString("hoi_firsttime", "0"));
	    if(intft == 1){
	    	tv_login_scr.setText("My Account\t");
	    }else{
	    	tv_login_scr.setText("LOGIN\t");
	    }
	    
	    tv_custname = (TextView) findViewById(R.id.tv_custname);
	    
		// Permits every operation on the main thread, so StrictMode does not report disk or
		// network work done there.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		
	    // Reset on each creation because the fields are static and may still hold values from an
	    // earlier instance.
	    psstart 	= 0;
    	pslimit 	= 50;
    	loadingMore = true;
    	bflg_refresh= false;
    	
	    this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	    
	    lv_silveropenpos = (ListView) findViewById(R.id.lv_silveropenpos);
		// The adapter reads the AL_SOP field on every call, so reassigning that field and then
		// calling notifyDataSetChanged is enough to show new rows.
		imageAdapter = new ImageAdapter(getApplicationContext());
		lv_silveropenpos.setAdapter(imageAdapter);
		
		// Online, polling starts at once. Offline, only the dialog is shown and SilverOpenPos_Run
		// is never posted, so no data loads until the screen is created again.
		if(cd.isConnectingToInternet()){
			try{
				handler.post(SilverOpenPos_Run);
				}
				catch(Exception e1){
				}
				}else{
					AlertDialog alertDialog = new AlertDialog.Builder(this).create();
					alertDialog.setTitle("No Internet Connection..");
					alertDialog.setMessage("Start Your Internet Connection and Click on Refresh Button");
					// The OK listener is empty, so pressing it only dismisses the dialog.
					alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							}
						});
					alertDialog.setIcon(R.drawable.ic_launcher);
					alertDialog.show();    
					}
		
		// Also posted in onResume, which removes it first, so only one clock chain runs.
		handler.post(timedTask_SilverOpen);
		
		delivery_center = (TextView) findViewById(R.id.delivery_center);
		delivery_center.setOnClickListener(this);
		
		tv_refer_friend= (TextView) findViewById(R.id.tv_refer_friend);
		tv_refer_friend.setOnClickListener(this);
		
		tv_rmdetails= (TextView) findViewById(R.id.tv_rmdetails);
		tv_rmdetails.setOnClickListener(this);
	}
	
	/**
	 * Runs a blocking GET and returns the body with line breaks dropped, because readLine strips
	 * them and the lines are appended bare. A non-200 status gives an empty string, and an
	 * exception gives whatever was read before it, so callers must treat "" as no data.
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
					BufferedReader reader = new BufferedReader(new InputStreamReader(content));
					String line;
					while ((line = reader.readLine()) != null) {
						str.append(line);
						}} 
						else {
							Log.e("Log", "Failed to download file..");
							}
					} catch (ClientProtocolException e) {
						e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
							}
						catch (Exception e) {
							}
		// Sits after the try, so the client is released on success, on a bad status and after a
		// caught exception alike.
		client.getConnectionManager().shutdown();
		return str.toString();
		}
	
	/***************************************************************************************************************************/
	
	/**	Initialize_Footer : Method to initialize the footer.
	 */
	
	private void Initialize_Footer(){
	
		/*	Footer	*/
		homelayout		= (RelativeLayout) findViewById(R.id.homelayout_unselected);
		homelayout.setOnClickListener(this);
		
		newslayout		= (RelativeLayout) findViewById(R.id.newslayout_unselected);
		newslayout.setOnClickListener(this);
		
		alertlayout		= (RelativeLayout) findViewById(R.id.alertlayout_unselected);
		alertlayout.setOnClickListener(this);
		
		coinlayout		= (RelativeLayout) findViewById(R.id.coinslayout_unselected);
		coinlayout.setOnClickListener(this);
		
		homelayout2		= (RelativeLayout) findViewById(R.id.homelayout_selected);
		homelayout2.setOnClickListener(this);
		
		newslayout2		= (RelativeLayout) findViewById(R.id.newslayout_selected);
		newslayout2.setOnClickListener(this);
		
		alertlayout2	= (RelativeLayout) findViewById(R.id.alertlayout_selected);
		alertlayout2.setOnClickListener(this);
		
		coinlayout2	= (RelativeLayout) findViewById(R.id.coinslayout_selected);
		coinlayout2.setOnClickListener(this);
		
		// The animated strip under the home tab starts hidden; only a click on the unselected home
		// tab shows it and starts animSequential.
		foot_ani		= (RelativeLayout) findViewById(R.id.fot_ani_silveropenpos);
		foot_ani.setVisibility(View.GONE);
		animSequential = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.sequential);
        // With the activity registered as listener, onAnimationEnd fires when the strip's
        // animation finishes, and that is where the strip's buttons get wired.
        animSequential.setAnimationListener(this);
	}

	
	/***************************************************************************************************************************/
	@Override
	public void onClick(View v) {
		
		// Each footer case highlights the chosen tab, resets the other three to their plain form,
		// hides the strip unless home was chosen, and stops the clock. Unselected tabs also open
		// their screen and finish this one, while selected tabs only redraw the footer. Header
		// links open a screen on top of this one and leave it on the back stack.
		switch (v.getId()) 
		{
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
				handler.removeCallbacks(timedTask_SilverOpen);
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
				handler.removeCallbacks(timedTask_SilverOpen);
				
				Intent dc	= new Intent(this,Act_GoldCoins.class);
			    startActivity(dc);
			    // finish removes this screen, so pressing back on the coins screen does not return
			    // here.
			    finish();
				break;
			
			case R.id.tv_refer_friend:
				//NEW SCREEN
				handler.removeCallbacks(timedTask_SilverOpen);
				Intent ref	= new Intent(this,Act_Refer.class);
			    startActivity(ref);
			    break;

			case R.id.tv_login_scr:
				// Read fresh on each click, so logging in or out elsewhere changes the target
				// screen without recreating this one.
				int intvar 	= Integer.parseInt(getSharedPreferences("preferences", MODE_PRIVATE).getString("hoi_firsttime", "0"));
				handler.removeCallbacks(timedTask_SilverOpen);
				if(intvar == 1){
					Intent log	= new Intent(this,Act_MyAccount.class);
				    startActivity(log);
				}else{
					Intent log	= new Intent(this,Act_Login.class);
				    startActivity(log);
				}	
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
				handler.removeCallbacks(timedTask_SilverOpen);
				
				Intent nwa	= new Intent(this,Act_Alerts.class);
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
				handler.removeCallbacks(timedTask_SilverOpen);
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
				handler.removeCallbacks(timedTask_SilverOpen);
				
				Intent nw	= new Intent(this,Act_News_List.class);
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
				handler.removeCallbacks(timedTask_SilverOpen);
				break;	
			
			case R.id.homelayout_unselected:
				// Only the home tab shows the strip; when its animation ends, the home, about and
				// contact buttons get their listeners.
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
				handler.removeCallbacks(timedTask_SilverOpen);
				break;
			
			case R.id.homelayout_selected:
				foot_ani.setVisibility(View.GONE);
				foot_ani.clearAnimation();
				homelayout2.setVisibility(View.VISIBLE);
				newslayout.setVisibility(View.VISIBLE);
			   	newslayout2.setVisibility(View.GONE);
			   	alertlayout.setVisibility(View.VISIBLE);
				alertlayout2.setVisibility(View.GONE);
				coinlayout.setVisibility(View.VISIBLE);
			   	coinlayout2.setVisibility(View.GONE);
				handler.removeCallbacks(timedTask_SilverOpen);
				break;	
			
			case R.id.delivery_center:
				//NEW SCREEN
				if(cd.isConnectingToInternet()){
					Intent dc1	= new Intent(this,Delivery_Center.class);
				    startActivity(dc1);
				}else{
					AlertDialog alertDialog = new AlertDialog.Builder(this).create();
					alertDialog.setTitle("No Internet Connection..");
					alertDialog.setMessage("Start Your Internet Connection and Click on Refresh Button");
					alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							}
						});
					alertDialog.setIcon(R.drawable.ic_launcher);
					alertDialog.show();    
					}
				break;
				
			case R.id.tv_rmdetails:
				//NEW SCREEN
				handler.removeCallbacks(timedTask_SilverOpen);
				if(cd.isConnectingToInternet()){
					Intent rm	= new Intent(this,Act_RMDetail.class);
					startActivity(rm);
				}else{
					AlertDialog alertDialog = new AlertDialog.Builder(this).create();
					alertDialog.setTitle("No Internet Connection..");
					alertDialog.setMessage("Start Your Internet Connection and Click on Refresh Button");
					alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							}
						});
					alertDialog.setIcon(R.drawable.ic_launcher);
					alertDialog.show();    
					}
				break;    
		}
	}
	
	/***************************************************************************************************************************/
	
	@Override 
	public void onAnimationStart(Animation animation) {
		}
	
	/***************************************************************************************************************************/
	
	@Override 
	public void onAnimationRepeat(Animation animation) 
	{
		}

	/***************************************************************************************************************************/
	
	@Override 
	public void onAnimationEnd(Animation animation) {
		
		// Looks up and rewires the three strip buttons each time the animation ends; setting a
		// listener replaces the previous one, so repeated home clicks do not stack handlers. Each
		// button stops the clock, opens its screen and finishes this activity.
		home = (ImageView) findViewById(R.id.silveropenpos_home);
		about = (ImageView) findViewById(R.id.silveropenpos_about);
		contact = (ImageView) findViewById(R.id.silveropenpos_contact);

		home.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View view) 
	        {
	            handler.removeCallbacks(timedTask_SilverOpen);
	            
	            Intent home	= new Intent(Act_SilverOpenPosition.this,Act_OnlineRate.class);
	            startActivity(home);
	            finish();
	        }
	    });

		about.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View view) 
	        {
	           handler.removeCallbacks(timedTask_SilverOpen);
	            
	           Intent home	= new Intent(Act_SilverOpenPosition.this,Act_AboutUs.class);
	           startActivity(home);
	           finish();
	        }
	    });
		
		contact.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View view) 
	        {
	            handler.removeCallbacks(timedTask_SilverOpen);
	            
	            Intent home	= new Intent(Act_SilverOpenPosition.this,Act_ContactUs.class);
	            startActivity(home);
	            finish();
	        }
	    });
    }
	
	/***************************************************************************************************************************/

	//ImageAdapter
	class ImageAdapter extends BaseAdapter 
	{
		/**
		 * Used only to get the layout inflater; onCreate passes the application context.
		 */
		private Context mContext;

		public ImageAdapter(Context c) {
			mContext = c;
		}
		
		@Override
		public int getCount() {
			// Reads the outer field on every call, so the count follows reassignments of AL_SOP.
			return AL_SOP.size();
		}

		@Override
		public Object getItem(int position) {
			return AL_SOP.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses convertView when the list hands one back and inflates list_item_silveropenpos
		 * only otherwise, then fills five TextViews from the row map by key. If a row lacks any of
		 * those keys, toString throws, the exception is caught, and view stays null and is
		 * returned.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) 
		{
			View view = null;
			try{
				LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
				
				final View viewsel;
				// Recycled rows keep their old text until the setText calls below overwrite it, so
				// all five fields must be set on every call.
				if(convertView == null) {
					convertView = inflater.inflate(R.layout.list_item_silveropenpos, null);
				}
				viewsel = convertView;
				
				
			
				TextView tv_date= (TextView)convertView.findViewById(R.id.tv_sopbookdate_item);
				tv_date.setText(AL_SOP.get(position).get("task_date").toString());
				
				TextView tv_nar= (TextView)convertView.findViewById(R.id.tv_sopnar_item);
				tv_nar.setText(AL_SOP.get(position).get("task_nar").toString());
				
				TextView tv_brate= (TextView)convertView.findViewById(R.id.tv_sopbookrate_item);
				tv_brate.setText(AL_SOP.get(position).get("task_rate").toString());
				
				TextView tv_pl= (TextView)convertView.findViewById(R.id.tv_soppl_item);
				tv_pl.setText(AL_SOP.get(position).get("task_pl").toString());
				
				TextView tv_ed= (TextView)convertView.findViewById(R.id.tv_soped_item);
				tv_ed.setText(AL_SOP.get(position).get("task_expdate").toString());
				
				tv_nar.setOnClickListener(new View.OnClickListener() {
					public void onClick(final View v) 
					{	
						}});
				
				viewsel.setOnClickListener(new View.OnClickListener() {
					public void onClick(final View v) 
					{	
						}});
				
				view = convertView;
			}catch(Exception ex){
				
				}
			
			return view;
			}
		}
	
	/***************************************************************************************************************************/
	
	// ALL EXCEPTIONS CAN BE HANDLED THRU THIS ASYNCTASK.
	class LoadContentFromServer extends AsyncTask<Object, Integer, Object> {
		// Built off the UI thread and handed to the adapter's list in onPostExecute, unless the page failed.
		private ArrayList<HashMap<String, Object>> rows;
		
		private ProgressDialog pd;

		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			}
		
		/**
		 * Runs off the UI thread. It reads the user id (default "0"), requests the page given by
		 * psstart and pslimit, and expects the body to be a comma-separated rate list, a '#', then
		 * a JSON array of bookings. Any failure, including a body with no '#' where strarr[1] is
		 * out of range, is stored in exceptionToBeThrown rather than thrown, and rows may be left
		 * null or half built. It always returns null, and its results travel through rows.
		 */
		@Override
		protected Object doInBackground(Object... params) 
		{
			// Cleared first so that a failure left from an earlier run does not block this run's
			// rows.
			exceptionToBeThrown = null;
			SharedPreferences preferences 	= getSharedPreferences("preferences", MODE_PRIVATE);
			String	userid 					= preferences.getString("sp_userid", "0");
			String url="http://www.bullion-desk.example/mobile_silveropenposition.php?"+"suid="+userid+"&vstart="+psstart+"&vlimit="+pslimit;
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			
			try{
				
				OL_SilverOpen = new double[70];

				String strurl  = getJSONUrl(url);
				// Only the first two '#'-separated pieces are used; anything after a second '#' is
				// ignored.
				String[] strarr = strurl.split("#");
				// Parsed once per response, and every booking uses the same sale rate taken from
				// it.
				String[] speraterate = strarr[0].split(",");
				JSONArray data = new JSONArray(strarr[1]);
				
					rows = new ArrayList<HashMap<String, Object>>();
			    	
					 for (int i = 0; i < data.length(); i++) {

						JSONObject c = data.getJSONObject(i);
						HashMap<String, Object> map = new HashMap<String, Object>();
						
						map.put("task_date", c.getString("fld_booking_date"));
						// The narration is "Purchase", the weight, the unit and the bullion type
						// as sent, joined with single spaces.
						String strnar	= "Purchase "+c.getString("fld_wieght")+" "+c.getString("fld_unit")+" "+c.getString("bullion_type");
						map.put("task_nar", strnar);
					    
					    // Stored as the server's string, so the rate column shows it unformatted,
					    // while the double below drives the arithmetic.
					    map.put("task_rate", c.getString("fld_rate"));
					      
					    double purchase_rate 	=	c.getDouble("fld_rate");
					    double sale_weight 		=	c.getDouble("fld_wieght");
					    double book_amt 		=	c.getDouble("fld_book_amt");
					    
					    // sale rate is taken from the rate list before the '#'
					    double sale_rate 		=	Double.parseDouble(speraterate[47]);
					    
					    // Rates apply per 10 units of weight, so a weight of 20 gives a factor of
					    // 2.
					    double weight_in_10gm=sale_weight/10;
		
					    // Profit is (sale rate minus purchase rate) times weight/10. With sale
					    // 60000, purchase 58000 and weight 20, that is 2000 times 2, which gives
					    // 4000.
					    double sale_amt =sale_rate*weight_in_10gm-purchase_rate*weight_in_10gm;
					    double pr_amt;
					    String final_profit;
						
					    pr_amt =sale_amt;
					    // A gain is shown uncapped through String.valueOf, for example "4000.0";
					    // zero counts as a gain and shows "0.0".
					    if(pr_amt>=0){
					    	final_profit=String.valueOf(pr_amt);	
					    }else{
					    	// loss is capped at the booking amount
					    	pr_amt =Math.abs(pr_amt);
					    	// With sale 56000, purchase 58000 and weight 20, the loss is 4000.
					    	// Against a booking amount of 3000 it shows "-3000.0", and against
					    	// 5000 it shows "-4000.0".
					    	if(pr_amt>book_amt){
					    		final_profit=String.valueOf(-book_amt);
					    	}else{
					    		final_profit=String.valueOf(-pr_amt);
					    	}
					    }
						map.put("task_pl", final_profit);
					
					String bdate= c.getString("fld_bookdate");
					// fld_bookdate must be in yyyy-MM-dd form; a ParseException lands in the
					// generic catch and abandons the whole page.
					Date date1 = sdf.parse(bdate);
					// The fixed cutoff is parsed again for every booking; bookings on or after it
					// get a 7-month expiry, and earlier ones get 20 months.
					Date date2 = sdf.parse("2013-08-06");
					
					String[] sbdatearr = bdate.split("-");
					String finalexpdate;
					String sdatebreak = sbdatearr[2]+"-"+sbdatearr[1]+"-"+sbdatearr[0];

	                if(date1.compareTo(date2)>=0){
						// after roll over 7 months
						Calendar cal = Calendar.getInstance();  
						cal.setTime(date1);  
	                    // Calendar.add clamps the day to the end of the target month, so a booking
	                    // on the 31st whose target month has 30 days expires on the 30th.
	                    cal.add(Calendar.MONTH,7);  
	                    finalexpdate = dateFormatter.format(cal.getTime());
					}else{
						Calendar cal = Calendar.getInstance();  
						cal.setTime(date1);  
	                    cal.add(Calendar.MONTH,20); 
	                    finalexpdate = dateFormatter.format(cal.getTime());
					}
					map.put("task_expdate", finalexpdate);

					// A row is added only after all its fields are computed, but a failure on any
					// booking still discards the whole list in onPostExecute.
					rows.add(map);
					}

				}catch(JSONException e){
					e.printStackTrace();
					exceptionToBeThrown = e;
					}catch(Exception e){
						exceptionToBeThrown = e;
						}
				return null;
			}
		public void onProgressUpdate(Integer... progress) 
		{
		}
		

		@Override
		protected void onPostExecute(Object result) 
		{
			// The new rows replace the list only when the whole fetch succeeded. On any failure
			// the previous rows stay on screen and the exception message is shown as a toast.
			if (rows != null && exceptionToBeThrown == null) {
				AL_SOP = rows;
			}
			if (exceptionToBeThrown != null) {
				Toast.makeText(Act_SilverOpenPosition.this,exceptionToBeThrown.getMessage(), Toast.LENGTH_SHORT).show();
			}
			else{
				imageAdapter.notifyDataSetChanged();
			bflg_refresh = true;
			}
			
			}
	}
	
	/***************************************************************************************************************************/
    
	@Override
	protected void onResume() {
		// Calling removeCallbacks before post keeps a single clock loop, whether a click stopped
		// the clock or it is still running from onCreate.
		super.onResume();
		handler.removeCallbacks(timedTask_SilverOpen);
		handler.post(timedTask_SilverOpen);
	}

	/**
	 * Both loops must be removed here, or the Handler would keep reposting them and starting
	 * fetches after the activity is gone.
	 */
	@Override
	protected void onDestroy() {
		handler.removeCallbacks(timedTask_SilverOpen);
		handler.removeCallbacks(SilverOpenPos_Run);
		super.onDestroy();
	}

	/**
	 * Asks before leaving. setCancelable(false) means only Yes or No closes the dialog; Yes
	 * finishes this activity and No just dismisses the dialog.
	 */
	@Override
    public void onBackPressed() 
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		alertDialogBuilder.setTitle("Exit?");
		alertDialogBuilder.setMessage("Do you want to exit the application")
				.setCancelable(false)
				.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						// if this button is clicked, close
						// current activity
				        Act_SilverOpenPosition.this.finish();
				        
					}
				  })
				.setNegativeButton("No",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						//if this button is clicked, just close
						//the dialog box and do nothing
						dialog.cancel();
					}
				});
		
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}
	
}
