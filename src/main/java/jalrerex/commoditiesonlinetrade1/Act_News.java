/*
 * Shows one news item in an Activity: onCreate wires the views, starts a clock runnable on the
 * main handler and, if cd.isConnectingToInternet() returns true, runs DisplayNews_Task. That task
 * fetches a JSON array through getJSONUrl and stores each "fld_news" string in MyArrList;
 * onPostExecute then loads the first one into the WebView and sets the title from
 * Global.gnewtitle. Footer tabs are pairs of unselected and selected layouts whose visibilities
 * onClick swaps, and several taps start another activity and finish this one. The clock re-posts
 * itself, so many exit paths remove its callbacks first.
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
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class Act_News extends Activity implements Animation.AnimationListener,View.OnClickListener{
	
	final Context context = this;
	Animation animSequential;
	ImageView home,contact,about,img_login_scr;
	/**
	 * Each footer tab has two layouts, the plain name for the unselected look and the "2" name for
	 * the selected look; onClick sets their visibilities in pairs, and foot_ani is the layer
	 * animated by animSequential.
	 */
	RelativeLayout homelayout,homelayout2,newslayout,newslayout2,alertlayout,alertlayout2,coinlayout,coinlayout2,foot_ani;
	
	TextView delivery_center,tv_date,tv_time,tv_news_title,tv_login_scr,tv_refer_friend,tv_rmdetails;
	 /**
	  * The Handler is built during construction on the main thread, so timedTask_News runs on the
	  * UI thread, which it needs because it writes to TextViews.
	  */
	 private Handler handler = new Handler();
	 
	 private WebView webView;
	 ConnectionDetector cd = new ConnectionDetector(this);
	 /**
	  * Filled by DisplayNews_Task, one map per JSON element with the single key "task_news";
	  * onPostExecute reads it only after doInBackground has finished, and only index 0 is shown.
	  */
	 ArrayList<HashMap<String, Object>> MyArrList = new ArrayList<HashMap<String, Object>>();
	 /**
	  * Reset to null at the start of each DisplayNews_Task run and set to the exception that ended
	  * parsing, if any.
	  */
	 private Exception exceptionToBeThrown;
	 
	 
	 /**
	  * Holds the page DisplayNewsDiv_Task fetched with Jsoup.
	  */
	 Document doc = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xml_news);
		
		// Allow HTTP communication on the main thread
		if (android.os.Build.VERSION.SDK_INT > 9) 
   		{
   			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
   			StrictMode.setThreadPolicy(policy); 
   		}
		
		 tv_date = (TextView) findViewById(R.id.tv_date);
		 tv_news_title = (TextView) findViewById(R.id.tv_title_news);
		 tv_time = (TextView) findViewById(R.id.tv_time);
		 // Posting rather than calling run() defers the first update until the main looper handles
		 // it; from then on the runnable re-posts itself every second.
		 handler.post(timedTask_News);   
		 
		 img_login_scr = (ImageView) findViewById(R.id.img_login_scr);
			img_login_scr.setOnClickListener(this);
			tv_login_scr = (TextView) findViewById(R.id.tv_login_scr);
			tv_login_scr.setOnClickListener(this);
			
			SharedPreferences pref = getSharedPreferences(
					"preferences", Context.MODE_PRIVATE);
			// The flag is stored as a string and a missing key reads as "0"; a stored 1 shows "My
			// Account", any other number "LOGIN", and a non-numeric value makes parseInt throw
			// NumberFormatException.
			int intvar = Integer.parseInt(pref.getString("hoi_firsttime", "0"));
			if(intvar==1){
				 tv_login_scr.setText("My Account"+"\t");
				 }else{
					 tv_login_scr.setText("LOGIN"+"\t");
				 }
			
		 // Must run before the next two lines, because it is what assigns newslayout and
		 // newslayout2; without it those calls would hit null fields.
		 Initialize_Footer();
		 
		 // Marks the news tab as selected, since this screen is the news tab.
		 newslayout2.setVisibility(View.VISIBLE);
			newslayout.setVisibility(View.GONE);
		
			delivery_center = (TextView) findViewById(R.id.delivery_center);
			delivery_center.setOnClickListener(this);
			tv_refer_friend = (TextView) findViewById(R.id.tv_refer_friend);
			tv_refer_friend.setOnClickListener(this);
			tv_rmdetails = (TextView) findViewById(R.id.tv_rmdetails);
			tv_rmdetails.setOnClickListener(this);
			
			
			webView = (WebView) this.findViewById(R.id.vw_news);
			// The HTML from the server is rendered with scripts turned off.
			webView.getSettings().setJavaScriptEnabled(false);
			
			// Without a connection no task runs, MyArrList stays empty and the WebView stays
			// blank; the dialog's OK listener does nothing beyond the default dismiss.
			if (cd.isConnectingToInternet()) {
				DisplayNews_Task tsk = new DisplayNews_Task();  
				tsk.execute();
				} else {
					AlertDialog alertDialog = new AlertDialog.Builder(Act_News.this).create();
					alertDialog.setTitle("No Internet Connection..");
					alertDialog.setMessage("Start Your Internet Connection and Click on Refresh Button");
					alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					alertDialog.setIcon(R.drawable.ic_launcher);
					alertDialog.show();
				}
			
	}
	

	 /**
	  * Sends a blocking GET and returns the body with its lines joined and no separator, so the
	  * lines "[1," and "2]" come back as "[1,2]". A non-200 status or any exception yields an
	  * empty string, which the caller's JSONArray constructor rejects with a JSONException.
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
			} catch (Exception e) {
			}
			// Reached on success and on every caught failure, so the client's connections are
			// always released before returning.
			client.getConnectionManager().shutdown();
			return str.toString();

		}


	@Override
	protected void onResume() {
		super.onResume();
		// Removing before posting keeps a resume from adding a second self-posting chain alongside
		// the one onCreate started.
		handler.removeCallbacks(timedTask_News);
		handler.post(timedTask_News);
	}

	@Override
	protected void onDestroy() {
		// Stops the once-per-second re-post so the runnable no longer updates views of a destroyed
		// activity.
		handler.removeCallbacks(timedTask_News);
		super.onDestroy();
	}

	/**
	 * Writes the current date as weekday, month name, day without a leading zero and four-digit
	 * year, and the time on a 12-hour clock, so 14:05 shows as "2:05 PM". It re-posts every 1000
	 * ms, so the displayed minute lags by at most about a second. Any exception is swallowed
	 * before postDelayed runs, which ends the chain.
	 */
	private Runnable timedTask_News = new Runnable() {
			@Override
			public void run() {
			 
			 try {
				 final SimpleDateFormat ft = new SimpleDateFormat("EEEE, MMMM d, yyyy");
				 final java.util.Calendar c = java.util.Calendar.getInstance();
				    tv_date.setText(ft.format(c.getTime()));
				    final SimpleDateFormat fta = new SimpleDateFormat("h:mm a");
					tv_time.setText(fta.format(c.getTime()));
				  handler.postDelayed(timedTask_News, 1000);
		  } catch (Exception e) { }
		 }
		};	
	
	 
	    
	
	 
	 /**
	  * Shows a modal spinner, fetches and parses the news in the background, then renders it on
	  * the UI thread; the result value is always null and unused.
	  */
	 public class DisplayNews_Task extends AsyncTask<Object, Integer, Object> {
			private ProgressDialog pd;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// PREPARE THE PROGRESS DIALOG FOR DOWNLOADING FILE
				pd = new ProgressDialog(Act_News.this);
				pd.setTitle(getResources().getString(R.string.app_name));
				pd.setMessage("Loading NEWS, Please wait..");
				pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				pd.setCanceledOnTouchOutside(false);
				// The dialog cannot be dismissed by the user, so it stays until onPostExecute
				// dismisses it.
				pd.setCancelable(false);
				pd.show();

			}

			@Override
			protected Void doInBackground(Object... params) {
				exceptionToBeThrown = null;
				
				// The id is read when the task runs, so whatever Global.gnewsid holds at that
				// moment is the one requested.
				int newsid=Global.gnewsid;
				final String MyURL = "http://www.bullion-news.example/mobile_news.php?vnewsid="+newsid;
				try {
					 String atmtnxml = getJSONUrl(MyURL);
					// Expects a JSON array of objects; getString throws if an element lacks
					// "fld_news", ending the loop with earlier items kept. For example, with three
					// elements where the second lacks the key, MyArrList holds only the first.
					JSONArray data = new JSONArray(atmtnxml);
					int len = data.length();
					for (int i1 = 0; i1 < data.length(); i1++) {  

						JSONObject oneObject = data.getJSONObject(i1);
						HashMap<String, Object> item = new HashMap<String, Object>();
						
						item.put("task_news", oneObject.getString("fld_news"));
					
						MyArrList.add(item);
					
					}

				} catch (final JSONException e) {
					e.printStackTrace();
					exceptionToBeThrown = e;
				} catch (final Exception e) {
					exceptionToBeThrown = e;

				}

				return null;
			}

			@Override
			protected void onPostExecute(Object result) {
				// Runs on the UI thread after doInBackground, whether or not parsing succeeded.
				pd.dismiss();
				pd = null;
				
				// An empty list, from a failed fetch or an empty array, leaves the WebView
				// unchanged while the title is still set below.
				if (!MyArrList.isEmpty()) {
					String parsedHtml = MyArrList.get(0).get("task_news").toString();

					String mimeType = "text/html";
					String encoding = "utf-8"; 
					webView.loadData(parsedHtml, mimeType, encoding);
				}
				
				
				
				// Set whether or not the fetch succeeded, from whatever Global.gnewtitle holds
				// when the task ends.
				tv_news_title.setText(Global.gnewtitle);
			}

		}
	 
	 
	 /////////////////////////////////// FOOTER /////////////////////////////////////
		
		
		private void Initialize_Footer() {
			// Routes taps on both layouts of every tab to onClick; the "2" layouts also get
			// listeners so taps on an already selected tab still reach their switch cases.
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

			foot_ani = (RelativeLayout) findViewById(R.id.fot_ani_news);
			// The animation layer starts hidden and is shown only by the home tab case in onClick.
			foot_ani.setVisibility(View.GONE);

			// GET THE ANIMATION
			animSequential = AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.sequential);
			// SET ANIMATION LISTENER
			animSequential.setAnimationListener(this);
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// The home, about and contact images get listeners only after the animation ends, so
			// taps during the animation do nothing; each later run replaces the earlier listeners.
			home = (ImageView) findViewById(R.id.news_home);
			
			about = (ImageView) findViewById(R.id.news_about);
			contact = (ImageView) findViewById(R.id.news_contact);

			// Unlike about and contact, this path leaves the clock running; onDestroy removes it
			// once finish() takes effect.
			home.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent home = new Intent(Act_News.this,
							Act_OnlineRate.class);
					startActivity(home);
					finish();
				}
			});
			about.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					handler.removeCallbacks(timedTask_News);
					Intent home = new Intent(Act_News.this,
							Act_AboutUs.class);
					startActivity(home);
					finish();
				}
			});
			contact.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					
					handler.removeCallbacks(timedTask_News);
					Intent home = new Intent(Act_News.this,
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

		@Override
		public void onClick(View v) {
			// Dispatches on the tapped view's id; tab cases set every pair's visibility
			// explicitly, so the result does not depend on the prior tab state.
			switch (v.getId()) {

			case R.id.delivery_center:
				if (cd.isConnectingToInternet()) {
					// Starts without finish(), so Back returns to this screen.
					Intent dc = new Intent(this, Delivery_Center.class);
					startActivity(dc);
				} else {
					AlertDialog alertDialog = new AlertDialog.Builder(Act_News.this).create();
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
				handler.removeCallbacks(timedTask_News);
					Intent ref = new Intent(this, Act_Refer.class);
					startActivity(ref);
					finish();
				break;

			case R.id.tv_login_scr:
				SharedPreferences pref1 = getSharedPreferences(
						"preferences", Context.MODE_PRIVATE);
				// Reads the same flag as onCreate, at tap time, so a login done elsewhere since
				// then changes the target.
				int intvar1 = Integer.parseInt(pref1.getString("hoi_firsttime", "0"));
				// The clock is stopped but this activity is not finished; onResume re-posts it
				// when the user comes back.
				handler.removeCallbacks(timedTask_News);
				if(intvar1==1){
					 Intent log = new Intent(this, Act_MyAccount.class);
					 startActivity(log);
					 }else{
						 Intent log = new Intent(this, Act_Login.class);
						 startActivity(log);
					 }
				break;

			case R.id.homelayout_unselected:
				// Home is not left directly: this shows the animation layer, and navigation
				// happens through the images bound in onAnimationEnd.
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
				handler.removeCallbacks(timedTask_News);
				break;
			case R.id.homelayout_selected:
				// Tapping the already selected home tab hides and stops the animation, so its
				// images are no longer shown.
				foot_ani.setVisibility(View.GONE);
				foot_ani.clearAnimation();
				homelayout2.setVisibility(View.VISIBLE);
				newslayout.setVisibility(View.VISIBLE);
				newslayout2.setVisibility(View.GONE);

				alertlayout.setVisibility(View.VISIBLE);
				alertlayout2.setVisibility(View.GONE);
				coinlayout.setVisibility(View.VISIBLE);
				coinlayout2.setVisibility(View.GONE);
				handler.removeCallbacks(timedTask_News);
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
				handler.removeCallbacks(timedTask_News);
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
				handler.removeCallbacks(timedTask_News);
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
				handler.removeCallbacks(timedTask_News);
				// Alerts starts after the footer is set to its selected look, and this screen is
				// finished.
				Intent gc = new Intent(this, Act_Alerts.class);
				startActivity(gc);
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
				handler.removeCallbacks(timedTask_News);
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
				// Posts the clock right before finishing; onDestroy removes the pending callbacks
				// afterwards.
				handler.post(timedTask_News);
				Intent gcc = new Intent(this, Act_GoldCoins.class);
				startActivity(gcc);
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
				handler.post(timedTask_News);
				break;

			case R.id.tv_rmdetails:
				handler.removeCallbacks(timedTask_News);
				// The clock stays stopped even when the offline dialog is shown, until onResume
				// posts it again.
				if (cd.isConnectingToInternet()) {
					
					Intent rm = new Intent(this, Act_RMDetail.class);
					startActivity(rm);
					finish();
					
				} else {
					AlertDialog alertDialog = new AlertDialog.Builder(Act_News.this).create();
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
		   * Scrapes a page with Jsoup instead of the JSON endpoint, keeping only its "content"
		   * div, and hands that markup to the WebView; afterwards it posts the clock.
		   */
		  public class DisplayNewsDiv_Task extends AsyncTask<Object, Integer, Object> {
				private ProgressDialog pd;

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					// PREPARE THE PROGRESS DIALOG FOR DOWNLOADING FILE
					pd = new ProgressDialog(Act_News.this);
					pd.setTitle(getResources().getString(R.string.app_name));
					pd.setMessage("Loading NEWS, Please wait..");
					pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					pd.setCanceledOnTouchOutside(false);
					pd.setCancelable(false);
					pd.show();

				}

				@Override
				protected Void doInBackground(Object... params) {
					
					try {
						doc = Jsoup.connect("http://www.bullion-news.example/press.php").get();
				    	
				    	 // Matches div elements whose id is "content"; with no match, toString
				    	 // gives an empty string and an empty page is loaded.
				    	 Elements ele = doc.select("div#content");
				    	String details = ele.toString();
							String parsedHtml = details;
							String mimeType = "text/html";
							String encoding = "utf-8";
							
							webView.loadData(parsedHtml, mimeType, encoding);
						
						
					 	
					 } catch (Exception e1) {
				    	 
				    	e1.printStackTrace();
				    	 
				     }
					return null;
				}

				@Override
				protected void onPostExecute(Object result) {
					pd.dismiss();
					pd = null;
				
					// Posts without removing first, so the clock is added to whatever callbacks
					// are already pending.
					handler.post(timedTask_News); 
				}

			}
		  

}
