/*
 * Shows a refreshing list of the signed-in user's open gold positions, with a date-and-time header
 * and a footer that moves to other screens. onCreate builds the views and posts GoldOpenPos_Run,
 * which starts a LoadContentFromServer task and then reposts itself every second. Each task
 * downloads a response through getJSONUrl and turns every position into a map of display strings,
 * including a computed profit or loss and an expiry date. onPostExecute then swaps AL_GOP and
 * notifies ImageAdapter, which reads AL_GOP directly. A second runnable, timedTask_GoldOpen,
 * redraws the clock, and most navigation clicks remove it from the shared handler first.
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

public class Act_GoldOpenPosition extends Activity implements Animation.AnimationListener,View.OnClickListener{
	final Context context = this;
	/**
	 * Main-thread handler shared by both repeating runnables, so removeCallbacks on it cancels
	 * their pending reposts.
	 */
	private Handler handler = new Handler();
	ConnectionDetector cd = new ConnectionDetector(this);
	/**
	 * Row data for the list; each map holds the task_date, task_nar, task_rate, task_pl and
	 * task_expdate strings that getView reads. The whole list is replaced after each successful
	 * load, never appended to.
	 */
	ArrayList<HashMap<String, Object>> AL_GOP=new ArrayList<HashMap<String, Object>>();
	private static boolean bflg_refresh;
	private ListView lv_goldopenpos;
	private ImageAdapter imageAdapter; 
	/**
	 * Paging values sent as vstart and vlimit in every request; they are static, so every instance
	 * of this screen shares them, and onCreate resets them to 0 and 50.
	 */
	private static int psstart,pslimit;
	private static boolean loadingMore;
	RelativeLayout foot_ani,coinlayout2,newslayout2,alertlayout2,homelayout2,coinlayout,newslayout,alertlayout,homelayout;
	private double[] OL_GoldOpen=new double[70];
	@SuppressLint("SimpleDateFormat")
	private static SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy");
	Animation animSequential;
	TextView tv_custname,tv_date,tv_custcode,tv_time,tv_addr,tv_login_scr,tv_rmdetails,delivery_center,tv_refer_friend;
	ImageView img_login_scr,home,about,contact;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xml_goldopenpos);
		
		/** Include Initilize Footer Function to identify footer First**/
		Initialize_Footer();
				
		tv_date=(TextView)findViewById(R.id.tv_date);
		tv_time=(TextView)findViewById(R.id.tv_time);
		img_login_scr=(ImageView)findViewById(R.id.img_login_scr);
		img_login_scr.setOnClickListener(this);
		tv_login_scr=(TextView)findViewById(R.id.tv_login_scr);
		tv_login_scr.setOnClickListener(this);
		
		/** getSharedPreferences **/
		SharedPreferences preferences = getSharedPreferences("preferences", Context.MODE_PRIVATE);
		// A stored value of 1 means the user has logged in before, so the header link leads to the
		// account screen instead of the login screen. A stored value that is not an integer makes
		// parseInt throw here.
		int intft=Integer.parseInt(preferences.getString("hoi_firsttime", "0"));
		
		if(intft==1)
		{
			tv_login_scr.setText("My Account\t");
		}else
		{
			tv_login_scr.setText("LOGIN\t");
		}
		
		tv_custname=(TextView)findViewById(R.id.tv_custname);
		
		// Relaxes the main thread's StrictMode policy so disk or network work on the UI thread
		// does not trigger a penalty; the list download itself runs in an AsyncTask.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		
		psstart=0;
		pslimit=50;
		loadingMore =true;
		bflg_refresh=false;
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		lv_goldopenpos = (ListView)findViewById(R.id.lv_goldopenpos);
		// The adapter gets the application context, which it only uses to inflate row layouts.
		this.imageAdapter = new ImageAdapter(getApplicationContext());
		lv_goldopenpos.setAdapter(this.imageAdapter);
		// Polling starts only when a connection is found at launch; otherwise a dialog asks the
		// user to connect, and nothing here starts GoldOpenPos_Run later.
		if(cd.isConnectingToInternet()){
			try
			{
				handler.post(GoldOpenPos_Run);
			}
			catch (Exception e) {
			}
		}
		else
		{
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
		// The clock runs even without a connection; onResume removes this post and posts it again.
		handler.post(timedTask_GoldOpen);
		
		delivery_center=(TextView)findViewById(R.id.delivery_center);
		delivery_center.setOnClickListener(this);
		
		tv_refer_friend=(TextView)findViewById(R.id.tv_refer_friend);
		tv_refer_friend.setOnClickListener(this);
		
		tv_rmdetails=(TextView)findViewById(R.id.tv_rmdetails);
		tv_rmdetails.setOnClickListener(this);
		
	}
	/**
	 * Fetches the URL with a blocking GET and joins the body's lines with their line breaks
	 * dropped. If the status is not 200, or if any exception occurs, it returns whatever text was
	 * built so far, often an empty string. Callers must treat an empty or partial result as
	 * possible. It must run off the UI thread, as LoadContentFromServer does.
	 */
	public String getJSONUrl(String url) {
		StringBuilder str=new StringBuilder();
		HttpClient client = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url);	
		try {
			HttpResponse response = client.execute(httpGet);
		    StatusLine statusLine = response.getStatusLine();
		    int statusCode = statusLine.getStatusCode();
		    if (statusCode == 200) {
		        HttpEntity entity = response.getEntity();
		        InputStream content = entity.getContent();
		        BufferedReader reader = new BufferedReader(new InputStreamReader(content));
		        String line;
		        while((line = reader.readLine()) != null) {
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
		catch (Exception e){
			
		}
		// Shuts down the connection manager after every path, so each call uses a fresh client and
		// releases its connections.
		client.getConnectionManager().shutdown();
		return str.toString();
	}
	/**
	 * Must run before any footer click can arrive, since onClick and the animation use these
	 * fields without null checks. Each tab has two layouts, unselected and selected, and onClick
	 * toggles their visibility.
	 */
	private void Initialize_Footer()
	{
		homelayout= (RelativeLayout)findViewById(R.id.homelayout_unselected);
		homelayout.setOnClickListener(this);
		newslayout = (RelativeLayout)findViewById(R.id.newslayout_unselected);
		newslayout.setOnClickListener(this);
		alertlayout = (RelativeLayout)findViewById(R.id.alertlayout_unselected);
		alertlayout.setOnClickListener(this);
		coinlayout = (RelativeLayout)findViewById(R.id.coinslayout_unselected);
		coinlayout.setOnClickListener(this);
		homelayout2= (RelativeLayout)findViewById(R.id.homelayout_selected);
		homelayout2.setOnClickListener(this);
		newslayout2= (RelativeLayout)findViewById(R.id.newslayout_selected);
		newslayout2.setOnClickListener(this);
		alertlayout2= (RelativeLayout)findViewById(R.id.alertlayout_selected);
		alertlayout2.setOnClickListener(this);
		coinlayout2= (RelativeLayout)findViewById(R.id.coinslayout_selected);
		coinlayout2.setOnClickListener(this);
		// The animated panel starts hidden and is shown only by tapping the home tab; its
		// animation listener is this activity, so onAnimationEnd wires up the panel's icons.
		foot_ani= (RelativeLayout)findViewById(R.id.fot_ani_goldopenpos);
		foot_ani.setVisibility(View.GONE);
		animSequential = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.sequential);
		animSequential.setAnimationListener(this);
	}
	@Override
	public void onClick(View v) {
		// Every branch that leaves this screen, or changes the footer selection, removes the
		// pending clock callback. The coins, news and alerts tabs also call finish, so this screen
		// is dropped from the back stack; the other destinations leave it underneath.
		switch(v.getId())
		{
		case R.id.delivery_center:
			if(cd.isConnectingToInternet())
			{
				Intent dc=new Intent(Act_GoldOpenPosition.this,Delivery_Center.class);
				startActivity(dc);
			}
			else
			{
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
		case R.id.tv_refer_friend:
			handler.removeCallbacks(timedTask_GoldOpen);
			/** to refer a friend button **/
			Intent ref=new Intent(Act_GoldOpenPosition.this,Act_Refer.class);
			startActivity(ref);
		break;
		case R.id.tv_login_scr:
			/** getSharedPreferences **/
			SharedPreferences preferences1 = getSharedPreferences("preferences", Context.MODE_PRIVATE);
			int intvar=Integer.parseInt(preferences1.getString("hoi_firsttime", "0"));
			handler.removeCallbacks(timedTask_GoldOpen);
			if(intvar==1)
			{
				Intent log=new Intent(Act_GoldOpenPosition.this,Act_MyAccount.class);
				startActivity(log);
				
			}
			else
			{
				Intent log=new Intent(Act_GoldOpenPosition.this,Act_Login.class);
				startActivity(log);
			}
			
		break;
		// Only this branch shows and animates the home panel; the other tabs hide it and clear its
		// animation so a stale animation cannot fire onAnimationEnd later.
		case R.id.homelayout_unselected:
			 /** Footer animation **/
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
			 handler.removeCallbacks(timedTask_GoldOpen);
		break;
		// Tapping the already-selected home tab hides the panel again without changing the other
		// tabs.
		case R.id.homelayout_selected:
			 /** Footer animation **/
			 foot_ani.setVisibility(View.GONE);
			 foot_ani.clearAnimation();
			 
			 homelayout2.setVisibility(View.VISIBLE);
			 newslayout.setVisibility(View.VISIBLE);
			 newslayout2.setVisibility(View.GONE);
			 alertlayout.setVisibility(View.VISIBLE);	
			 alertlayout2.setVisibility(View.GONE);
			 coinlayout.setVisibility(View.VISIBLE);	
			 coinlayout2.setVisibility(View.GONE);
			 handler.removeCallbacks(timedTask_GoldOpen);
		
		break;
		case R.id.coinslayout_unselected:
			/** Footer animation **/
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
			 handler.removeCallbacks(timedTask_GoldOpen);
			 
			 // Starting the next screen before finish lets the coins screen replace this one.
			 Intent dc=new Intent(Act_GoldOpenPosition.this,Act_GoldCoins.class);
			 startActivity(dc);
			 finish();
		break;
		case R.id.coinslayout_selected:
			 /** Footer animation **/
			 foot_ani.setVisibility(View.GONE);
			 foot_ani.clearAnimation();
			
			 coinlayout2.setVisibility(View.VISIBLE);
			 homelayout.setVisibility(View.VISIBLE);	
			 homelayout2.setVisibility(View.GONE);
			 newslayout.setVisibility(View.VISIBLE);
			 newslayout2.setVisibility(View.GONE);
			 alertlayout.setVisibility(View.VISIBLE);	
			 alertlayout2.setVisibility(View.GONE);
			 handler.removeCallbacks(timedTask_GoldOpen);
		break;	
		case R.id.newslayout_unselected:
			/** Footer animation **/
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
			 handler.removeCallbacks(timedTask_GoldOpen);
			 
			 Intent nw=new Intent(Act_GoldOpenPosition.this,Act_News_List.class);
			 startActivity(nw);
			 finish();
		break;
		
		case R.id.newslayout_selected:
			 /** Footer animation **/
			 foot_ani.setVisibility(View.GONE);
			 foot_ani.clearAnimation();
			
			 newslayout2.setVisibility(View.VISIBLE);
			 homelayout.setVisibility(View.VISIBLE);	
			 homelayout2.setVisibility(View.GONE);
			 alertlayout.setVisibility(View.VISIBLE);	
			 alertlayout2.setVisibility(View.GONE);
			 coinlayout.setVisibility(View.VISIBLE);	
			 coinlayout2.setVisibility(View.GONE);
			 handler.removeCallbacks(timedTask_GoldOpen);
			
		break;	
		case R.id.alertlayout_unselected:
			 /** Footer animation **/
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
			 handler.removeCallbacks(timedTask_GoldOpen);
			 
			 Intent nwa=new Intent(Act_GoldOpenPosition.this,Act_Alerts.class);
			 startActivity(nwa);
			 finish();
		break;	
		case R.id.alertlayout_selected:
			 /** Footer animation **/
			 foot_ani.setVisibility(View.GONE);
			 foot_ani.clearAnimation();
			 
			 alertlayout2.setVisibility(View.VISIBLE);
			 homelayout.setVisibility(View.VISIBLE);	
			 homelayout2.setVisibility(View.GONE);
			 newslayout.setVisibility(View.VISIBLE);
			 newslayout2.setVisibility(View.GONE);
			 coinlayout.setVisibility(View.VISIBLE);	
			 coinlayout2.setVisibility(View.GONE);
			 handler.removeCallbacks(timedTask_GoldOpen);
		break;
		case R.id.tv_rmdetails:
			handler.removeCallbacks(timedTask_GoldOpen);
			if(cd.isConnectingToInternet())
			{
				Intent rm=new Intent(Act_GoldOpenPosition.this,Act_RMDetail.class);
				startActivity(rm);
			}
			else
			{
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
		
		default:
		break;
		}
		
	}
	/**
	 * Wires the home panel's three icons only after the panel animation has finished, so taps
	 * during the animation do nothing. Each icon cancels the clock, opens its screen and finishes
	 * this one. Listeners are set again every time the animation ends, replacing the earlier ones.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		home=(ImageView)findViewById(R.id.goldopenpos_home);
	 	about=(ImageView)findViewById(R.id.goldopenpos_about);
	 	contact=(ImageView)findViewById(R.id.goldopenpos_contact);
	 	
	 	home.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				handler.removeCallbacks(timedTask_GoldOpen);
				Intent home=new Intent(Act_GoldOpenPosition.this,Act_OnlineRate.class);
			    startActivity(home);
			    finish();
			}
		});
	 	
	 	about.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				handler.removeCallbacks(timedTask_GoldOpen);
				Intent home=new Intent(Act_GoldOpenPosition.this,Act_AboutUs.class);
			    startActivity(home);
			    finish();
			}
		});
	 	
	 	contact.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				handler.removeCallbacks(timedTask_GoldOpen);
				Intent home=new Intent(Act_GoldOpenPosition.this,Act_ContactUs.class);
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
	 * List adapter that reads the outer AL_GOP on every call instead of keeping its own copy, so
	 * assigning a new list to AL_GOP and calling notifyDataSetChanged is enough to refresh the
	 * rows.
	 */
	class ImageAdapter extends BaseAdapter
	{
		private Context mContext;
		public ImageAdapter(Context c)
		{
			mContext=c;
		}
		public int getCount()
		{
			return AL_GOP.size();
		}
		public Object getItem(int position)
		{
			return AL_GOP.get(position);
		}
		public long getItemId(int position)
		{
			return position;
		}
		/**
		 * Reuses convertView when the ListView offers one and inflates a row otherwise, then fills
		 * the five text fields from the row's map. A missing key makes toString throw; the catch
		 * then leaves view as null, and null is what this method returns.
		 */
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View view = null;
			try
			{
				LayoutInflater inflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				if(convertView==null)
					convertView=inflater.inflate(R.layout.list_item_goldopenpos, null);
				View viewsel=convertView;
				
				TextView tv_date=(TextView)convertView.findViewById(R.id.tv_gopbookdate_item);
				tv_date.setText(AL_GOP.get(position).get("task_date").toString());
				
				final TextView tv_nar=(TextView)convertView.findViewById(R.id.tv_gopnar_item);
				tv_nar.setText(AL_GOP.get(position).get("task_nar").toString());
				
				TextView tv_brate=(TextView)convertView.findViewById(R.id.tv_gopbookrate_item);
				tv_brate.setText(AL_GOP.get(position).get("task_rate").toString());
				
				TextView tv_pl=(TextView)convertView.findViewById(R.id.tv_goppl_item);
				tv_pl.setText(AL_GOP.get(position).get("task_pl").toString());
				
				TextView tv_ed=(TextView)convertView.findViewById(R.id.tv_goped_item);
				tv_ed.setText(AL_GOP.get(position).get("task_expdate").toString());
				
				tv_nar.setOnClickListener(new View.OnClickListener(){
					public void onClick(View v) {
					}
					
				});
				viewsel.setOnClickListener(new View.OnClickListener(){
					public void onClick(View v) {
					
					}
					
				});
				view=convertView;
			}
			catch (Exception e) {
			}
			return view;
		}
	}
	
	//Async class
	private Exception exceptionToBeThrown;
	/**
	 * One fetch of the open positions. doInBackground only builds a private row list and records
	 * any failure; onPostExecute runs on the UI thread and either publishes the rows or shows the
	 * error. exceptionToBeThrown belongs to the activity, so every task that runs writes to the
	 * same field.
	 */
	class LoadContentFromServer extends AsyncTask<Object, Integer, Object> {
		// Built off the UI thread and handed to the adapter's list in onPostExecute, unless the page failed.
		private ArrayList<HashMap<String, Object>> rows;
		private ProgressDialog pd;
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected Object doInBackground(Object... params) {
			// The shared failure field is cleared at the start of each run, so onPostExecute only
			// sees the outcome of the latest background work.
			exceptionToBeThrown = null;
			/** getSharedPreferences **/
			SharedPreferences preferences2 = getSharedPreferences("preferences", Context.MODE_PRIVATE);
			// A user with no stored id is sent as 0.
			String userid =preferences2.getString("sp_userid", "0");
			
			String url="http://www.goldtrade.example/mobile_goldopenposition.php?suid="+userid+"&vstart="+psstart+"&vlimit="+pslimit+"";
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			try {
				double purchase_rate,sale_rate,sale_weight,book_amt,pr_amt,weight_in_10gm,sale_amt;
				
				// OL_GoldOpen is replaced with a fresh array on every run.
				OL_GoldOpen=new double[70];
				String strurl = getJSONUrl(url);
				// The response is expected as a comma-separated rate list, then '#', then a JSON
				// array of positions. An empty or error response has no second part, so strarr[1]
				// throws ArrayIndexOutOfBoundsException, which the generic catch records;
				// onPostExecute then shows that exception's message in a toast.
				String[] strarr = strurl.split("#");
				String[] speraterate=strarr[0].split(",");
				JSONArray data = new JSONArray(strarr[1]);
				rows = new ArrayList<HashMap<String, Object>>();
				
				// A failure on any position stops the loop; rows then holds only the earlier
				// positions, but onPostExecute discards them because exceptionToBeThrown is set.
				for (int i = 0; i < data.length(); i++) 
				{
					JSONObject c = data.getJSONObject(i);
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("task_date",c.getString("fld_booking_date"));
					// The narration joins the weight, unit and bullion type from the record, for
					// example "Purchase 20 gm 24K" for a record with weight 20, unit gm and type
					// 24K.
					String strnar="Purchase "+c.getString("fld_wieght")+" "+c.getString("fld_unit")+" "+c.getString("bullion_type");
					map.put("task_nar",strnar);
					map.put("task_rate",c.getString("fld_rate"));
					purchase_rate=c.getDouble("fld_rate");
					sale_weight=c.getDouble("fld_wieght");
					book_amt=c.getDouble("fld_book_amt");
					
					// The same sale rate applies to every position, taken from the forty-sixth
					// comma-separated value before '#'. A shorter list throws and fails the whole
					// load.
					sale_rate=Double.parseDouble(speraterate[45]);
					// Rates are applied per ten units of weight, so a weight of 25 gives a factor
					// of 2.5.
					weight_in_10gm = ((sale_weight) / 10);
					// Profit is (sale_rate - purchase_rate) times the factor. Example: purchase
					// 30000, sale 31000 and weight 20 give 1000 * 2 = 2000, shown as "2000.0"
					// because String.valueOf formats a double.
					sale_amt = ((sale_rate * weight_in_10gm) -  (purchase_rate * weight_in_10gm));
					String final_profit;
					pr_amt =  sale_amt;
					if (pr_amt >= 0) {
				      final_profit =  String.valueOf(pr_amt);
					}						   
					else {
					  // a loss never exceeds the booked amount
					  pr_amt=Math.abs(pr_amt);
					  // Example: purchase 31000, sale 30000, weight 20 gives -2000, whose size is
					  // 2000. With book_amt 1500, 2000 > 1500, so "-1500.0" is shown; with
					  // book_amt 2500 it shows "-2000.0".
					  if (pr_amt > book_amt)		
						  final_profit = String.valueOf(-book_amt);
					  else		    
						  final_profit = String.valueOf(-pr_amt);
				     
					}
					map.put("task_pl",final_profit);
					
					// The booking date must be yyyy-MM-dd, or parse throws ParseException and the
					// whole load fails. Bookings on or after the fixed cutoff expire seven months
					// later, and earlier bookings expire twenty months later.
					String bdate=c.getString("fld_bookdate");
					Date date1 = sdf.parse(bdate);
					Date date2 = sdf.parse("2013-08-06");
					
					String[] sbdatearr=bdate.split("-");
					String strbdate=sbdatearr[2]+"-"+sbdatearr[1]+"-"+sbdatearr[0];
					String finalexpdate;
			    	if(date1.compareTo(date2) >=0)
			    	{
			    		Calendar cal = Calendar.getInstance();
			    		cal.setTime(date1);
			    		// Calendar.add clamps to the end of a shorter month, so a booking on the
			    		// 31st that lands in a thirty-day month expires on the 30th.
			    		cal.add(Calendar.MONTH, 7);
			    		finalexpdate = dateFormatter.format(cal.getTime());    		
	
			    	}
			    	else
			    	{
			    		Calendar cal = Calendar.getInstance();
		                cal.setTime(date1);
		                cal.add(Calendar.MONTH, 20);
		                finalexpdate = dateFormatter.format(cal.getTime());
			    	}
			    	map.put("task_expdate",finalexpdate);
					
					rows.add(map);
				}
				
			} 
			catch (JSONException e) {
				e.printStackTrace();
				exceptionToBeThrown = e;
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
			// The adapter's data is replaced only on a fully successful run, so a failed poll
			// leaves the previous rows on screen.
			if (rows != null && exceptionToBeThrown == null) {
				AL_GOP = rows;
			}
			// A failure shows its message in a toast, and with a one-second poll the toast can
			// repeat every second while the server keeps failing.
			if(exceptionToBeThrown != null) {
				Toast.makeText(Act_GoldOpenPosition.this, exceptionToBeThrown.getMessage(), Toast.LENGTH_SHORT).show();
			}else {
				imageAdapter.notifyDataSetChanged();
				bflg_refresh=true;
			}
		}
	}
	/**
	 * Polls every second: each run starts a new LoadContentFromServer, or shows a toast when
	 * offline, then reposts itself. It does not wait for the previous task to finish. It stops
	 * only when onDestroy removes it, not when the user navigates away.
	 */
	private Runnable GoldOpenPos_Run=new Runnable(){
		 public void run(){
			 try
			 {
				 if(cd.isConnectingToInternet()){
					 new LoadContentFromServer().execute();
				 }
				 else{
					 Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_LONG).show();
				 }
				 handler.postDelayed(GoldOpenPos_Run,1000);
			 }
			 catch (Exception e) {
			}

		 }
	};
	/**
	 * Writes the current day, such as "Monday, March 3, 2014", and the time, such as "4:05 PM",
	 * then reposts itself every 59 seconds, so the minute shown can lag behind by up to 59
	 * seconds.
	 */
	private Runnable timedTask_GoldOpen = new Runnable(){
	        public void run(){
	        	try
	        	{
		        	Calendar c = Calendar.getInstance();
		        	SimpleDateFormat days = new SimpleDateFormat("EEEE, MMMM d, yyyy");
		        	tv_date.setText(days.format(c.getTime()));
		        	SimpleDateFormat times = new SimpleDateFormat("h:mm a");
		        	tv_time.setText(times.format(c.getTime()));
		        	handler.postDelayed(timedTask_GoldOpen, 59000);
	        	}
	        	catch (Exception e) {
				}
	        	
	        } 
	  };	
	@Override
	protected void onResume() {
		super.onResume();
		// Removing before posting keeps at most one pending clock callback, even when onCreate has
		// already posted one or a click removed it before another screen opened.
		handler.removeCallbacks(timedTask_GoldOpen);
		handler.post(timedTask_GoldOpen);
	}

	@Override
	protected void onDestroy() {
		// Both repeating runnables must be removed, or the handler would keep running them, and
		// starting load tasks, for a destroyed activity.
		handler.removeCallbacks(timedTask_GoldOpen);
		handler.removeCallbacks(GoldOpenPos_Run);
		super.onDestroy();
	}

	@Override
	 public void onBackPressed() {
		 // The dialog cannot be cancelled with back or an outside tap, so the user must choose Yes
		 // to finish this activity or No to stay.
		 AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
	 			// set dialog message
			alertDialogBuilder.setTitle("Exit?");
			alertDialogBuilder
			.setMessage("Do you want to exit the application")
			.setCancelable(false)
			.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
				// if this button is clicked, close
					Act_GoldOpenPosition.this.finish();
				}
			 })
	 		.setNegativeButton("No", new DialogInterface.OnClickListener() {
	 			public void onClick(DialogInterface dialog,int id) {
					// if this button is clicked, just close
					// the dialog box and do nothing
					dialog.cancel();
					}
				});
			 	// create alert dialog
			 	AlertDialog alertDialog = alertDialogBuilder.create();
			 	// show it
			 	alertDialog.show();
	 }
	
}
