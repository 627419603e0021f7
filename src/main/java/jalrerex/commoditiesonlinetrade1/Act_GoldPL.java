/*
 * Shows a paged list of the user's gold trades as JSON rows fetched from a server. It works out
 * buy and sell amounts and profit or loss for each row, and adds a bottom navigation bar and a
 * clock that updates itself. onCreate posts RefreshTask, which resets the static paging state and
 * runs LoadContentFromServer. Its background step downloads one page through getJSONUrl and turns
 * each JSON object into a map. onPostExecute appends the maps to MyArrList and notifies
 * ImageAdapter, which reads that same field to draw rows. Scrolling to the last row moves the
 * offset on by 20 and loads the next page, while loadingMore stops loads from overlapping.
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

public class Act_GoldPL extends Activity implements AnimationListener, OnClickListener{
	 /**
	  * Kept so that the back-button dialog builder in onBackPressed has the activity as its
	  * context.
	  */
	 final Context context = this;
	private  Handler handler = new Handler();	
	 ConnectionDetector cd = new ConnectionDetector(this);
	public static int pstatbal=0;
	private static int icurrbal=0;
	private  ImageAdapter imageAdapter;
	/**
	 * Backing list that ImageAdapter reads directly. Each entry maps a "task_*" key to a String,
	 * and every key read in getView must be written in doInBackground. RefreshTask swaps in a
	 * fresh list, and each page load appends to it.
	 */
	ArrayList<HashMap<String, Object>> MyArrList = new ArrayList<HashMap<String, Object>>();
	Animation animSequential;
	ImageView about,home,contact;
	RelativeLayout alertlayout,newslayout,homelayout,coinlayout;
	RelativeLayout alertlayout2,newslayout2,homelayout2,coinlayout2;
	RelativeLayout foot_ani;
	/**
	 * Paging state. psstart is the row offset sent to the server, pslimit is the page size,
	 * loadingMore allows the next scroll-triggered load, and bflg_refresh decides whether a
	 * progress dialog is shown. These are static, so every instance of the activity shares them.
	 */
	private static int psstart;private static int pslimit;private static boolean loadingMore;private static boolean bflg_refresh;
	TextView delivery_center,tv_login_scr;
	private PullToRefreshListView lv_gold_pl;
	TextView tv_refer_friend,tv_custname,tv_date,tv_time,tv_custcode,tv_rmdetails,tv_addr;
	/**
	 * Written by doInBackground and read by onPostExecute to choose between the failure path and
	 * the success path. It is cleared at the start of every load.
	 */
	private Exception exceptionToBeThrown;
	ImageView img_login_scr;
	/**
	 * Overwritten after each successful page. The sums behind them start at zero inside each
	 * doInBackground, so they cover only the most recent page, not every row loaded.
	 */
	private static Double dtotal_buy;private static Double dtotal_sell;private static Double dtotal_profit_loss;
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
	     setContentView(R.layout.xml_goldpl);
	     Initialize_Footer();
	     tv_date=(TextView) findViewById(R.id.tv_date);
	     tv_time=(TextView) findViewById(R.id.tv_time);
	     img_login_scr=(ImageView) findViewById(R.id.img_login_scr);
	     img_login_scr.setOnClickListener(this);
	     tv_login_scr=(TextView) findViewById(R.id.tv_login_scr);
	     tv_login_scr.setOnClickListener(this);
	     SharedPreferences sp=getSharedPreferences("preferences",Context.MODE_PRIVATE);
			// A stored value of "1" labels the button "My Account", and any other number labels it
			// "LOGIN". A value that is not numeric makes parseInt throw here. The tv_login_scr
			// case in onClick repeats the same test.
			int intft= Integer.parseInt(sp.getString("hoi_firsttime","0"));
			if (intft==1){
				tv_login_scr.setText("My Account"+"	");
			}else{
				tv_login_scr.setText("LOGIN"+"	");
			}
			tv_custname=(TextView) findViewById(R.id.tv_cust_goldpl);
			 // Relaxes StrictMode on this thread so that disk or network work on the UI thread is
			 // not reported as a violation.
			 StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			 StrictMode.setThreadPolicy(policy);
	     SharedPreferences sp_cname = getSharedPreferences("preferences", Context.MODE_PRIVATE);
			// Shows "0" when no customer name has been stored.
			tv_custname.setText(sp_cname.getString("sp_custname","0"));
			 // The first page starts at offset 0 with 20 rows, and loading more is allowed.
			 // RefreshTask sets the same values again before it fetches.
			 psstart = 0; pslimit = 20;loadingMore = true;bflg_refresh=false;
			 getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);		 
			 lv_gold_pl = (PullToRefreshListView) findViewById(R.id.lv_gold_pl);
			 // Built on the application context. Because the adapter reads MyArrList on every
			 // call, later swaps of that list are seen once notifyDataSetChanged runs.
			 imageAdapter = new ImageAdapter(this.getApplicationContext());
			 lv_gold_pl.setAdapter(imageAdapter);
			 // When offline, only the dialog appears and no load starts, so the list stays empty
			 // until a later scroll or refresh.
			 if (cd.isConnectingToInternet()){
   		   try{
   			// Posting puts the first load on the message queue to run after onCreate returns, once
   			// the list and adapter are in place.
   			handler.post(RefreshTask);  
			   }catch (Exception e) {
			}
			}else{
				AlertDialog alertDialog = new AlertDialog.Builder(Act_GoldPL.this).create();
         	   	alertDialog.setTitle("No Internet Connection..");
 			    alertDialog.setMessage("Start Your Internet Connection and Click on Refresh Button");
 			    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
 			    public void onClick(DialogInterface dialog, int which) {
 			    	return;
 			    } 
 			    });
 			 // Set the Icon for the Dialog
         	   alertDialog.setIcon(R.drawable.ic_launcher);
         	   alertDialog.show();
			}
			 // The clock starts whether or not there is a connection. onResume removes this
			 // callback before posting it again, so the post here does not start a second chain.
			 handler.post(timedTask_GoldPL); 
			 delivery_center = (TextView) findViewById(R.id.delivery_center);
			 delivery_center.setOnClickListener(this);
			 tv_refer_friend= (TextView) findViewById(R.id.tv_refer_friend);
			 tv_refer_friend.setOnClickListener(this); 
			 tv_rmdetails= (TextView) findViewById(R.id.tv_rmdetails);
			 tv_rmdetails.setOnClickListener(this); 
			 // load the next page once the list has been scrolled to its end
			 lv_gold_pl.setOnScrollListener(new OnScrollListener() {
    		public void onScrollStateChanged(AbsListView view, int scrollState) {
    		        // With a threshold of 1, a load starts once the last visible position reaches
    		        // count - 1. For example, with 20 rows, idling at position 19 triggers it.
    		        int threshold = 1;
    		        int count = lv_gold_pl.getCount();
    		        if (scrollState == SCROLL_STATE_IDLE) {
    		            if (lv_gold_pl.getLastVisiblePosition() >= count
    		                    - threshold && loadingMore) {
    		           	  try{
    		           		  
   		           	    if (cd.isConnectingToInternet()){
   		           	     // Cleared before the task starts so that more idle events cannot start a
   		           	     // second load. doInBackground sets it again depending on how many rows
   		           	     // come back.
   		           	     loadingMore = false;
   		           	     // The offset moves forward before the request, for example from 0 to 20,
   		           	     // so the URL asks for vstart=20&vlimit=20. If the load fails,
   		           	     // onPostExecute takes the 20 back.
   		           	     psstart = psstart +20; pslimit = 20;
   		           	   new LoadContentFromServer().execute();
   		           	    }else{
   		           	    Toast.makeText(getApplicationContext(), "No Internet Connection..",
   		   			            Toast.LENGTH_LONG).show();
      			}
 			}catch (Exception e) {
 		  	
 			}
    		         	   }
    		       		   }
    	   }
    	public void onScroll(AbsListView view, int firstVisibleItem,
    		                       int visibleItemCount, int totalItemCount) {
    		   }
    		});		 

			 
	    }
	
	/**
	 * Reloads from the first page. It resets paging, replaces MyArrList with an empty list, and
	 * starts a load. The rows already on screen stay until onPostExecute notifies the adapter.
	 */
	private Runnable RefreshTask=new Runnable() {
	    public void run() {
	   	 
	   	  try{
	   	    if (cd.isConnectingToInternet()){
	   	    	psstart = 0; pslimit = 20;loadingMore = true;bflg_refresh=false;
	   	    	MyArrList = new ArrayList<HashMap<String, Object>>();
	   	    	new LoadContentFromServer().execute();
	   	    }else{
	   	    	Toast.makeText(getApplicationContext(), "No Internet Connection..",
	   	            Toast.LENGTH_LONG).show();
	   	    }
			}catch (Exception e) {
		  	     		  	
			}
	    
	    }
	    };
	/**
	 * Writes today's date as full weekday, full month name, day and year, and the time as 12-hour
	 * h:mm with an AM/PM marker. It then posts itself again 59 seconds later, so the minute shown
	 * changes within a minute of the real one. If formatting throws before the re-post, the cycle
	 * stops until onResume posts it again.
	 */
	private Runnable timedTask_GoldPL=new Runnable() {
	 public void run() {
	 try{
	    	
	   	 Calendar c = Calendar.getInstance(); 
		 SimpleDateFormat days = new SimpleDateFormat("EEEE, MMMM d, yyyy");
		 tv_date.setText(days.format(c.getTime()));
		 SimpleDateFormat times = new SimpleDateFormat("h:mm a");
		 tv_time.setText(times.format(c.getTime()));
		 
		 handler.postDelayed(timedTask_GoldPL, 59*1000);
		}catch (Exception e) {
	     
		}
	 }
	    };
	    
	 /**
	  * Sends a blocking GET and returns the body. On a non-200 status or a caught exception it
	  * returns whatever was read so far, which may be an empty string. An empty body makes the
	  * JSONArray constructor in doInBackground throw, and that ends in the failure toast.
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
	    	BufferedReader reader = new BufferedReader(new InputStreamReader(content));
	    	String line;
	    	// readLine drops line terminators, so the lines are joined with nothing between them.
	    	// JSON does not need those line breaks.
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
	    	}catch (Exception e) {

		    }
	    	// Every call creates its own client, so its connection manager is shut down before
	    	// returning.
	    	client.getConnectionManager().shutdown();
	    	return str.toString();
	    }
	 /**
	  * Fetches and converts exactly one page per execute, using the static psstart and pslimit
	  * read when the background step runs.
	  */
	 class LoadContentFromServer extends AsyncTask<Object, Integer, Object> {
		// Built off the UI thread and handed to the adapter's list in onPostExecute, unless the page failed.
		private ArrayList<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
			private ProgressDialog pd;
			protected void onPreExecute() {
				super.onPreExecute();
				// In the code shown, bflg_refresh is only ever set to false, so this modal spinner
				// always appears. Since it cannot be cancelled, it blocks input until
				// onPostExecute dismisses it.
				if (bflg_refresh==false){
				pd = new ProgressDialog(Act_GoldPL.this);
		        pd.setTitle(getResources().getString(R.string.app_name));
		        pd.setMessage("Loading. Please wait..");
		        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		        pd.setCanceledOnTouchOutside(false);
		        pd.setCancelable(false);
		        pd.show();
				}
			}
			protected Object doInBackground(Object... params) {
				// Cleared here, before anything can fail, so that an error left over from an
				// earlier page does not affect this one.
				exceptionToBeThrown = null;
				SharedPreferences preferences2 = getSharedPreferences("preferences", Context.MODE_PRIVATE);String userid = preferences2.getString("sp_userid", "0");				
				// suname comes from the stored user id, with "0" if none is saved. vstart and
				// vlimit are the current offset and page size.
				String url="http://www.bullion-desk.example/mobile_gold_pl.php?suname="+userid+"&vstart="+psstart+"&vlimit="+pslimit;
				
				try {
					double last_bullian_id=0.0,total_buy=0.0,total_sell=0.0,total_profit_loss=0.0,net_qty=0.0;
					String s1=getJSONUrl(url);
					JSONArray data = new JSONArray(s1);
					int datacnt=data.length();
					// A page shorter than the limit means there are no more pages. For example,
					// asking for 20 and getting 7 stops further loads, while getting all 20 allows
					// another request. That request may come back empty, and an empty page also
					// stops loading.
					if (pslimit>datacnt){
						loadingMore = false;
					}else{
						loadingMore = true;
					}
					// Counts the rows loaded so far as offset plus this page's length. For
					// example, offset 20 plus 7 rows gives 27.
					Global.gtottaskcnt=data.length()+psstart;
					double loc_qty=0.0,buy_rate=0.0,buy_amt=0.0,sold_amt=0.0,profit_loss;
					// i runs over absolute positions from psstart to psstart + length - 1, and
					// ccnt turns each one back into an index within this page.
					for(int i=psstart; i<data.length()+psstart; i++) {
						int ccnt=i-psstart;
						JSONObject  c  = data.getJSONObject(ccnt);
						HashMap<String, Object> map = new HashMap<String, Object>();
						 // Consecutive rows with the same fld_bullian_id form a group. Only the
						 // first row of a group carries buy quantity, rate and amount, and later
						 // rows get zero, so each purchase is added to total_buy once.
						 // last_bullian_id restarts at 0.0 on every page, so grouping only looks
						 // back within the current page.
						 if (Double.parseDouble(c.getString("fld_bullian_id"))!=last_bullian_id){
							 last_bullian_id=Double.parseDouble(c.getString("fld_bullian_id"));
							 loc_qty=Double.parseDouble(c.getString("fld_wieght"));
							 buy_rate=Double.parseDouble(c.getString("fld_rate"));
							 double book_amt=Double.parseDouble(c.getString("fld_book_amt"));
							 // Worked out only on the first row of a group and then carried
							 // unchanged to the rows after it in the same group.
							 net_qty=Double.parseDouble(c.getString("fld_wieght"))-Double.parseDouble(c.getString("fld_sale_weight"));
							 
							 // The amount is rate × weight / 10. For example, rate 50000 and
							 // weight 20 give 50000 × 2 = 100000.
							 buy_amt=Double.parseDouble(c.getString("fld_rate"))*(Double.parseDouble(c.getString("fld_wieght"))/10);
						 }else{
							 loc_qty=0;
							 buy_rate=0;
							 buy_amt=0;
						 }
						 // Worked out for every row. For example, sale rate 52000 and sale weight
						 // 10 give 52000, and a sale weight of 0 gives 0.
						 sold_amt=Double.parseDouble(c.getString("fld_sale_rate"))*(Double.parseDouble(c.getString("fld_sale_weight"))/10);
						 total_buy=total_buy+buy_amt;
						 total_sell=total_sell+sold_amt;
						 // For a row with a sale, profit or loss comes from the server's
						 // fld_net_profit. Otherwise sold_amt is 0, so the result is -buy_amt, for
						 // example -100000 on a group's first row and 0 on the rows after it.
						 if (Double.parseDouble(c.getString("fld_sale_weight"))!=0){
							 profit_loss=Double.parseDouble(c.getString("fld_net_profit"));
						 }else{
						 profit_loss=sold_amt-buy_amt;
						 }
						 total_profit_loss=total_profit_loss+profit_loss;
						 String bdate=c.getString("fld_booking_date");
		    			 // The date is split on '-' and its three parts are reversed, so "A-B-C"
		    			 // becomes "C-B-A". A date with fewer than three parts throws, which lands
		    			 // in the generic catch and fails the whole page.
		    			 String[] sbdatearr=bdate.split("-");
		    			 String sbdate=sbdatearr[2]+"-"+sbdatearr[1]+"-"+sbdatearr[0];	
						 // Holds the page offset, so every row of a page gets the same value.
						 map.put("task_srno", String.valueOf(psstart));
						 map.put("task_bdate", sbdate);
						 map.put("task_cname", c.getString("fld_name"));
						 map.put("task_buy_qty", String.valueOf(loc_qty));
						 map.put("task_buy_rate", String.valueOf(buy_rate));
						 map.put("task_buy_tot", String.valueOf(buy_amt));
						 map.put("task_qty_sold", c.getString("fld_sale_weight"));
						 map.put("task_sell_rate", c.getString("fld_sale_rate"));
						 map.put("task_sell_total", String.valueOf(sold_amt));
						 // The all-zero delivery date is shown as an empty cell. Any other date is
						 // reversed the same way as the booking date.
						 if (!c.getString("fld_delivery_date").equals("0000-00-00")){
						 	String bdate1=c.getString("fld_delivery_date");
			    			 String[] sbdatearr1=bdate1.split("-");
			    			 String sbdate1=sbdatearr1[2]+"-"+sbdatearr1[1]+"-"+sbdatearr1[0];
			    			 map.put("task_sell_date", sbdate1);
						 }
						 else{
							 map.put("task_sell_date", "");
						 }
						 map.put("task_net_qty", String.valueOf(net_qty));
						 map.put("task_pl", String.valueOf(profit_loss));
						 // Rows go into the task's own list rather than MyArrList, so the
						 // adapter's data is only changed on the UI thread in onPostExecute.
						 rows.add(map);
					}
					dtotal_buy=total_buy;
					dtotal_sell=total_sell;
					dtotal_profit_loss=total_profit_loss;
				} catch (JSONException e) {
					e.printStackTrace();
					exceptionToBeThrown=e;
				}
				catch(Exception e){
					exceptionToBeThrown=e;
			    }
			
			return null;
		}
			public void onProgressUpdate(Integer... progress) {
			}
			protected void onPostExecute(Object result) {
			// Appending only on success keeps half-built pages out of the list.
			if (exceptionToBeThrown == null) MyArrList.addAll(rows);
				// Tests the same flag as onPreExecute, so pd is the dialog shown there.
				if (bflg_refresh==false){
				pd.dismiss();
				pd = null;
				}
				if (exceptionToBeThrown!=null){
					Toast.makeText(Act_GoldPL.this, exceptionToBeThrown.getMessage(), Toast.LENGTH_SHORT).show();
					// Takes the offset back one page and allows loading again, so the next scroll
					// to the end asks for the same page. For example, 40 becomes 20, and the
					// scroll brings it back to 40. A failed first refresh moves 0 to -20, and the
					// next scroll requests 0 again.
					psstart = psstart - pslimit; loadingMore = true;
				}else{
					// Redraws the list with the rows just appended and clears the refresh flag.
					imageAdapter.notifyDataSetChanged();
					bflg_refresh=false;
				}
			}
		}
	 /**
	  * Adapter over the activity's MyArrList field, one row per map. Positions are used as item
	  * ids.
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
			 * Reuses convertView when one is given and otherwise inflates the row layout. It then
			 * fills eleven cells from the map keys written in doInBackground. If anything fails,
			 * the catch returns null instead of a view.
			 */
			public View getView(final int position, View convertView,
					ViewGroup parent) {
				View v = null;
			    try{
				LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				if (convertView == null) {
				    v = inflater.inflate(R.layout.list_item_goldpl, null);
				}else {
		            v = convertView;
		        }
				TextView tv_bdate = (TextView) v.findViewById(R.id.tv_goldpl_buydate_item);
				tv_bdate.setText(MyArrList.get(position).get("task_bdate").toString());
				TextView tv_canme = (TextView) v.findViewById(R.id.tv_goldpl_cname_item);
				tv_canme.setText(MyArrList.get(position).get("task_cname").toString());
				TextView tv_bqty = (TextView) v.findViewById(R.id.tv_goldpl_buyqty_item);
				tv_bqty.setText(MyArrList.get(position).get("task_buy_qty").toString());
				TextView tv_brate = (TextView) v.findViewById(R.id.tv_goldpl_buyrate_item);
				tv_brate.setText(MyArrList.get(position).get("task_buy_rate").toString());
				TextView tv_btot = (TextView) v.findViewById(R.id.tv_goldpl_total_item);
				tv_btot.setText(MyArrList.get(position).get("task_buy_tot").toString());
				TextView tv_sellqty = (TextView) v.findViewById(R.id.tv_goldpl_sellqty_item);
				tv_sellqty.setText(MyArrList.get(position).get("task_qty_sold").toString());
				TextView tv_sellrate = (TextView) v.findViewById(R.id.tv_goldpl_sellrate_item);
				tv_sellrate.setText(MyArrList.get(position).get("task_sell_rate").toString());
				TextView tv_selltot = (TextView) v.findViewById(R.id.tv_goldpl_selltot_item);
				tv_selltot.setText(MyArrList.get(position).get("task_sell_total").toString());
				TextView tv_selldate = (TextView) v.findViewById(R.id.tv_goldpl_selldate_item);
				tv_selldate.setText(MyArrList.get(position).get("task_sell_date").toString());
				TextView tv_netqty = (TextView) v.findViewById(R.id.tv_goldpl_netqty_item);
				tv_netqty.setText(MyArrList.get(position).get("task_net_qty").toString());
				TextView tv_pl = (TextView) v.findViewById(R.id.tv_goldpl_pl_item);
				tv_pl.setText(MyArrList.get(position).get("task_pl").toString());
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
			    }catch (Exception e) {
					v = null;
				}
				return v;		
				
				}

			
			
			}
	/**
	 * Must run after setContentView, because it looks up the footer views. Each tab has an
	 * unselected and a selected layout, and all of them send clicks to onClick. The animated
	 * overlay starts hidden, and this activity listens to its animation so that onAnimationEnd can
	 * wire the overlay icons.
	 */
	private void Initialize_Footer() {
		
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
		
		foot_ani=(RelativeLayout)findViewById(R.id.fot_ani_goldpl);
		foot_ani.setVisibility(View.GONE);
		animSequential=AnimationUtils.loadAnimation(getApplicationContext(), R.anim.sequential);
		animSequential.setAnimationListener(this);
		
		
	}
	
	
	/**
	 * Dispatches by view id. Each tab case shows the tapped tab's selected layout and the other
	 * tabs' unselected ones, and stops the clock. Tapping an unselected coins, news or alerts tab
	 * opens that screen and finishes this one. The selected variants only reset visibility. The
	 * home tab instead shows and animates the overlay.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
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
			
			handler.removeCallbacks(timedTask_GoldPL);
			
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
			handler.removeCallbacks(timedTask_GoldPL);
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
			handler.removeCallbacks(timedTask_GoldPL);
			Intent dc=new Intent(Act_GoldPL.this,Act_GoldCoins.class);
	         startActivity(dc);
			this.finish();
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
			handler.removeCallbacks(timedTask_GoldPL);	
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
			handler.removeCallbacks(timedTask_GoldPL);
			Intent nw=new Intent(Act_GoldPL.this,Act_News_List.class);
	         startActivity(nw);
			this.finish();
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
			handler.removeCallbacks(timedTask_GoldPL);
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
			handler.removeCallbacks(timedTask_GoldPL);
			Intent nwa=new Intent(Act_GoldPL.this,Act_Alerts.class);
	         startActivity(nwa);
			this.finish();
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
			handler.removeCallbacks(timedTask_GoldPL);
			break;
			
			// The clock is stopped even when offline and no screen opens, and it stays stopped
			// until onResume posts it again.
			case R.id.tv_rmdetails:
				handler.removeCallbacks(timedTask_GoldPL);
				if (cd.isConnectingToInternet()){
				Intent rm = new Intent(this,
						Act_RMDetail.class);
				startActivity(rm);
				}else{
					AlertDialog alertDialog = new AlertDialog.Builder(Act_GoldPL.this).create();
	         	   	alertDialog.setTitle("No Internet Connection..");
	 			    alertDialog.setMessage("Start Your Internet Connection and Click on Refresh Button");
	 			    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
	 			    public void onClick(DialogInterface dialog, int which) {
	 			    	return;
	 			    } 
	 			    });
	 			 // Set the Icon for the Dialog
	         	   alertDialog.setIcon(R.drawable.ic_launcher);
	         	   alertDialog.show();
				}
				break;
			// Uses the same preference test as onCreate, so the screen opened matches the button
			// label.
			case R.id.tv_login_scr:// Login
				SharedPreferences sp1=getSharedPreferences("preferences",MODE_PRIVATE);
				int intvar = Integer.parseInt(sp1.getString("hoi_firsttime","0"));
				handler.removeCallbacks(timedTask_GoldPL);
				if (intvar==1){
					 Intent log = new Intent(this,
		                		Act_MyAccount.class);
				     startActivity(log);
				}else{
				
			    Intent log = new Intent(this,
                Act_Login.class);
                startActivity(log);
				}
			    break;
	
			case R.id.tv_refer_friend: //refer a friend
				handler.removeCallbacks(timedTask_GoldPL); 
				Intent ref = new Intent(this,
						Act_Refer.class);
				startActivity(ref);
				break;
			// Unlike the other cases, this one leaves the clock running.
			case R.id.delivery_center:// Delivery Center
				if (cd.isConnectingToInternet()){
				Intent dc1 = new Intent(this,
				 Delivery_Center.class);
				 startActivity(dc1);
				}else{
				AlertDialog alertDialog = new AlertDialog.Builder(Act_GoldPL.this).create();
         	   	alertDialog.setTitle("No Internet Connection..");
 			    alertDialog.setMessage("Start Your Internet Connection and Click on Refresh Button");
 			    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
 			    public void onClick(DialogInterface dialog, int which) {
 			    	return;
 			    } 
 			    });
 			 // Set the Icon for the Dialog
         	   alertDialog.setIcon(R.drawable.ic_launcher);
         	   alertDialog.show();
				}
			    break;
		}
		
		
	}
	/**
	 * The overlay icons get their listeners only after the overlay animation finishes, so they
	 * respond only after the first home-tab tap. Each later animation end sets them again,
	 * replacing the earlier listeners. Each icon stops the clock, opens its screen and finishes
	 * this activity.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		
		home=(ImageView)findViewById(R.id.goldpl_home);
		about=(ImageView)findViewById(R.id.goldpl_about);
        contact=(ImageView)findViewById(R.id.goldpl_contact);
        
        home.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				handler.removeCallbacks(timedTask_GoldPL);
				Intent home=new Intent(Act_GoldPL.this,Act_OnlineRate.class);
				startActivity(home);
				finish();
				
			}
		});
        
        about.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				handler.removeCallbacks(timedTask_GoldPL);
				Intent home=new Intent(Act_GoldPL.this,Act_AboutUs.class);
				startActivity(home);
				finish();
				
			}
		});
        
        contact.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				handler.removeCallbacks(timedTask_GoldPL);
				Intent home=new Intent(Act_GoldPL.this,Act_ContactUs.class);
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
	 * Removing the callback before posting it means only one chain runs. onCreate has already
	 * posted it, and onResume always follows onCreate.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		handler.removeCallbacks(timedTask_GoldPL);
		handler.post(timedTask_GoldPL);
	}

	/**
	 * The callback is removed before super.onDestroy, so the clock does not post again after the
	 * activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		handler.removeCallbacks(timedTask_GoldPL);
		super.onDestroy();
	}

	/**
	 * Back asks for confirmation instead of leaving. The dialog cannot be cancelled, so the user
	 * must choose. "Yes" finishes this activity and "No" only closes the dialog.
	 */
	@Override
	public void onBackPressed() {
		
		 AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

			// set title
			alertDialogBuilder.setTitle("Exit?");

			// set dialog message
			alertDialogBuilder
				.setMessage("Do you want to exit the application")
				.setCancelable(false)
				.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						// if this button is clicked, close
						// current activity
						finish();
					}
				  })
				.setNegativeButton("No",new DialogInterface.OnClickListener() {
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
