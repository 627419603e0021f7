/*
 * Shows a paged list of news items fetched as JSON over HTTP, with a footer of tabs that moves
 * between screens. onCreate wires the views and posts RefreshTask, which resets the static paging
 * fields and starts LoadContentFromServer. That task calls getJSONUrl on a worker thread, turns
 * each JSON object into a map, and on the UI thread appends the maps to MyArrList, which
 * ImageAdapter reads for every row. Scrolling to the end while loadingMore is true moves psstart
 * on by 20 and loads the next page, and tapping a row stores its id and title in Global before
 * opening Act_News.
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
 * One onClick serves every view registered with this, and the footer animation calls back into
 * onAnimationEnd, where the panel icons get their listeners.
 */
public class Act_News_List extends Activity implements Animation.AnimationListener,View.OnClickListener {
	final Context context = this;
	private Handler handler= new Handler();
	/**
	 * Every network action in this activity checks isConnectingToInternet first and shows a dialog
	 * or toast instead when it returns false.
	 */
	ConnectionDetector cd=new ConnectionDetector(this);
	public static int pstatbal=0;
	private static int icurrbal=0;
	
	TextView tv_rmdetails;
	private PullToRefreshListView lv_newlist;
	TextView tv_date,tv_time,delivery_center,tv_login_scr,tv_refer_friend;
	ImageView img_login_scr;

	RelativeLayout homelayout,homelayout2;
	RelativeLayout newslayout,newslayout2;
	RelativeLayout alertlayout,alertlayout2;
	RelativeLayout coinlayout,coinlayout2;
	
	RelativeLayout foot_ani;
	Animation animSequential;
	ImageView home,about,contact;
	
	/**
	 * The paging fields are static, so all instances share them; onCreate and RefreshTask reset
	 * them before the first page. psstart is the offset sent as vstart and pslimit the page size
	 * sent as vlimit.
	 */
	private static int	psstart;
	private static int	pslimit;
	/**
	 * When true, onPreExecute skips the progress dialog and onPostExecute skips dismissing it;
	 * every assignment in this class sets it to false.
	 */
	private static boolean bflg_refresh;
	/**
	 * Gates scroll-triggered loads: it is cleared when a page load starts and set again from the
	 * page size, or on failure, when the result comes back.
	 */
	private static boolean loadingMore;
	
	/**
	 * Rows shown by ImageAdapter, each a map with the string keys task_newsid, task_title,
	 * task_date and task_shortdesc. It is appended to and replaced only on the UI thread.
	 */
	ArrayList<HashMap<String, Object>>	MyArrList = new ArrayList<HashMap<String, Object>>();
	private ImageAdapter	imageAdapter;
	/**
	 * Set by doInBackground when a page fails and read by onPostExecute to choose between
	 * appending the rows and rolling back psstart.
	 */
	private Exception	exceptionToBeThrown;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xml_news_list);
        
       

        tv_date=(TextView)findViewById(R.id.tv_date);
        tv_time=(TextView)findViewById(R.id.tv_time);
        
        img_login_scr=(ImageView)findViewById(R.id.img_login_scr);
        img_login_scr.setOnClickListener(Act_News_List.this);
        tv_login_scr=(TextView)findViewById(R.id.tv_login_scr);
        tv_login_scr.setOnClickListener(Act_News_List.this);
        
        
      
        
        
        SharedPreferences mySharedPreferences=getSharedPreferences("preferences",MODE_PRIVATE);
		// The stored value is parsed as an int, with "0" when the key is absent; 1 labels the
		// button My Account and any other number labels it LOGIN. A non-numeric value would throw
		// NumberFormatException here.
		int intft=Integer.parseInt(mySharedPreferences.getString("hoi_firsttime","0"));
		if(intft==1)
		{
			tv_login_scr.setText("My Account\t");
		}
		else
		{
			tv_login_scr.setText("LOGIN\t");
		}
        
        
        
        
        // First page: offset 0, 20 items.
        psstart=0;
		pslimit=20;
		loadingMore=true;
		bflg_refresh=false;
		// Hide softkey board
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
         
        	lv_newlist = (PullToRefreshListView) findViewById(R.id.lv_newlist);
        	// The application context is used only to get the LayoutInflater in getView.
        	imageAdapter=new ImageAdapter(getApplicationContext());
    		lv_newlist.setAdapter(imageAdapter);
        	if(cd.isConnectingToInternet())
    		{
        		try
        	    {
        			// Posting rather than calling runs RefreshTask on the main thread after
        			// onCreate has returned, so the footer and listeners below are set up before
        			// the progress dialog appears.
        			handler.post(RefreshTask);
        	    	
        	    }catch(Exception e1){}
    				
    		}
    		else
    		{
    			// Offline start: the OK button only closes the dialog and the list stays empty
    			// until a load succeeds.
    			AlertDialog alertDialog = new AlertDialog.Builder(
    	        		Act_News_List.this).create();
    		alertDialog.setTitle("No Internet Connection..");
    		alertDialog.setMessage("Start Your Internet Connection and Click on Refresh Button");
    		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
    	                public void onClick(DialogInterface dialog, int which) {    	                	
    	                } });
    		alertDialog.setIcon(R.drawable.ic_launcher);
    		alertDialog.show();
    		}
        	
        	Calendar c = Calendar.getInstance();
    		// Date and time are read once from the same Calendar and are not refreshed while the
    		// screen stays open; "h:mm a" gives a 12-hour time such as 3:07 PM.
    		SimpleDateFormat df = new SimpleDateFormat("EEEE, MMMM d, yyyy");
    		tv_date.setText(df.format(c.getTime()));
    		
    		SimpleDateFormat df2 = new SimpleDateFormat("h:mm a");
    		tv_time.setText(df2.format(c.getTime()));
        	
            // Initialize_Footer must run first because it assigns newslayout and newslayout2,
            // which the next two lines use to show the news tab as selected.
            Initialize_Footer();
            newslayout2.setVisibility(View.VISIBLE);
    		newslayout.setVisibility(View.GONE);
            
            delivery_center=(TextView)findViewById(R.id.delivery_center);
    		delivery_center.setOnClickListener(Act_News_List.this);
    		
    		tv_refer_friend=(TextView)findViewById(R.id.tv_refer_friend);
    		tv_refer_friend.setOnClickListener(Act_News_List.this);
    		
    		tv_rmdetails=(TextView)findViewById(R.id.tv_rmdetails);
    		tv_rmdetails.setOnClickListener(Act_News_List.this);
    		
        	lv_newlist.setOnScrollListener(new AbsListView.OnScrollListener() {
    			@Override
    			public void onScrollStateChanged(AbsListView view, int scrollState) {
    				// With threshold 1 the load fires once the final row is visible: for a count
    				// of 20, a last visible position of 19 qualifies. The check runs only when
    				// scrolling comes to rest.
    				int threshold = 1;
    				int count = lv_newlist.getCount();
    				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
    					if (lv_newlist.getLastVisiblePosition() >= count - threshold && loadingMore) 
    					{
    						try
    	                	{
    	                		if(cd.isConnectingToInternet())
    	        		    	{
    	                			// Clearing loadingMore before starting the task stops further
    	                			// idle events from requesting the same page again while it is
    	                			// in flight; psstart goes from 0 to 20 on the first scroll
    	                			// load, so vstart=20 is asked for.
    	                			loadingMore=false;
    	                			psstart+=20;
        	        				pslimit=20;
        	        				new LoadContentFromServer().execute();
    	                		}
    	                		else
    	                		{
    	                			// Offline at the end of the list: loadingMore and psstart are
    	                			// unchanged, so the next idle scroll at the end tries the same
    	                			// page again.
    	                			Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_LONG).show();
    	                		}
    	                		
    	                	}catch(Exception e){}
    					}
    				}
    			}
    			@Override
    			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    			}
    		});     	
    }
    /**
     * Starts the list over from offset 0. MyArrList is replaced with an empty list, and the
     * adapter reads the field on every call, so it sees the new list; the screen redraws when
     * notifyDataSetChanged runs after the load.
     */
    private Runnable RefreshTask = new Runnable() 
    {           public void run() 
    	    	{  
    					try
    	                {
    	                	if(cd.isConnectingToInternet())
    			    	{
    	                		psstart=0;
    	        				pslimit=20;
    	        				loadingMore=true;
    	                		bflg_refresh=false;
    	                		MyArrList = new ArrayList<HashMap<String, Object>>();
    	        				new LoadContentFromServer().execute();
    	                		
    			    	}
    			    	else
    			    	{
    			    		Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_LONG).show();
    			    	}    	                	
    	    		 }catch(Exception e){}
    	    	}
	};
    /**
     * Blocking GET that returns the response body with its lines joined without separators. On a
     * non-200 status or any exception it returns whatever was read, often the empty string, which
     * makes new JSONArray in doInBackground throw and sends the page down the failure path. It
     * must run off the UI thread, as doInBackground does.
     */
    public String getJSONUrl(String a_url) 
 	{
 		StringBuilder str =new StringBuilder();
 		HttpClient client=new DefaultHttpClient();
 		HttpGet httpGet=new HttpGet(a_url);
 		try
 		{
 			HttpResponse response=client.execute(httpGet);
 			StatusLine stat=response.getStatusLine();
 			int status=stat.getStatusCode();
 			if(status==200)
 			{
 				HttpEntity entity=response.getEntity();
 				InputStream content=entity.getContent();
 				// InputStreamReader without a charset decodes with the platform default.
 				BufferedReader reader=new BufferedReader(new InputStreamReader(content));
 				String line;
 				while((line=reader.readLine()) !=null)
 				{
 					str.append(line);
 				}
 			}
 			else
 			{
 				Log.e("Log", "Failed to download file..");
 			}
 		}catch(ClientProtocolException e)
 		{
 			e.printStackTrace();
 		}catch(IOException e)
 		{
 			e.printStackTrace();
 		}catch(Exception e){}
 		// Reached after both success and caught failures, so the connection manager is shut down
 		// on every path that does not rethrow.
 		client.getConnectionManager().shutdown();
 		return str.toString();	
 	}
    /**
     * Each footer tab has an unselected and a selected layout, and both halves of each pair are
     * registered with onClick. The animated panel starts hidden; its icons only become clickable
     * once the animation ends.
     */
    private void Initialize_Footer()
    {
    	homelayout = (RelativeLayout) findViewById(R.id.homelayout_unselected);
    	homelayout.setOnClickListener(this);
    	newslayout= (RelativeLayout) findViewById(R.id.newslayout_unselected);
    	newslayout.setOnClickListener(this);
		alertlayout= (RelativeLayout) findViewById(R.id.alertlayout_unselected);
		alertlayout.setOnClickListener(this);
		coinlayout=(RelativeLayout)findViewById(R.id.coinslayout_unselected);
		coinlayout.setOnClickListener(this);
		
		homelayout2 = (RelativeLayout) findViewById(R.id.homelayout_selected);
		homelayout2.setOnClickListener(this);
		newslayout2= (RelativeLayout) findViewById(R.id.newslayout_selected);
    	newslayout2.setOnClickListener(this);
		alertlayout2= (RelativeLayout) findViewById(R.id.alertlayout_selected);
		alertlayout2.setOnClickListener(this);
		coinlayout2=(RelativeLayout)findViewById(R.id.coinslayout_selected);
		coinlayout2.setOnClickListener(this);
		
		foot_ani=(RelativeLayout)findViewById(R.id.fot_ani_news_list);
		foot_ani.setVisibility(View.GONE);		
		animSequential = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.sequential);
		animSequential.setAnimationListener(this);
    }	

	@Override
	public void onClick(View v) {
	
	// Dispatches on the id of the tapped view; ids not listed fall through to default and do
	// nothing.
	switch(v.getId())	
	{
	case R.id.delivery_center:
	       if(cd.isConnectingToInternet())
	    	{
	    		Intent dc = new Intent(Act_News_List.this, Delivery_Center.class);
	    		startActivity(dc);
	    	}
	    	else
	    	{
	    		AlertDialog alertDialog = new AlertDialog.Builder(
	                		Act_News_List.this).create();
	    		alertDialog.setTitle("No Internet Connection..");
	    		alertDialog.setMessage("Start Your Internet Connection and Click on Refresh Button");
	    		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
	                        public void onClick(DialogInterface dialog, int which) {    	                	
	                        } });
	    		alertDialog.setIcon(R.drawable.ic_launcher);
	    		alertDialog.show();
	    	}
	    	
		break;	
	case R.id.tv_refer_friend:
		
			Intent ref=new Intent(Act_News_List.this,Act_Refer.class);
			startActivity(ref);
			// finish removes this list from the back stack, so back from the referral screen does
			// not return here.
			finish();
		
		break;
	case R.id.tv_login_scr:
		
		SharedPreferences mySharedPreferences=getSharedPreferences("preferences",MODE_PRIVATE);
		// The login state is read again at tap time, so a login done after onCreate sends the user
		// to Act_MyAccount; this activity is not finished, so back returns to it.
		int intft=Integer.parseInt(mySharedPreferences.getString("hoi_firsttime","0"));
		if(intft==1)
		{
			Intent log=new Intent(Act_News_List.this,Act_MyAccount.class);
			startActivity(log);
		}
		else
		{
			Intent log=new Intent(Act_News_List.this,Act_Login.class);
			startActivity(log);
		}
		 
		
		break;
	// Shows the panel and plays the sequential animation; its home, about and contact icons get
	// their listeners in onAnimationEnd.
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
		break;
	
	// Tapping the selected home tab hides the panel and stops its animation.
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
		break;
		
	// Marks the coins tab as selected, then leaves for Act_GoldCoins and finishes this activity.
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
		Intent gc2 = new Intent(Act_News_List.this, Act_GoldCoins.class);
		startActivity(gc2);
		finish();
		break;
		
	// The selected coins tab only resets the footer and stays on this screen.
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
		
			// The footer news tab opens the news list afresh and closes this one. A row tap
			// further down opens Act_News and keeps this list on the back stack.
			Intent ha = new Intent(Act_News_List.this,Act_News_List.class);
				startActivity(ha);
				finish();
		

		
	
		
		
		break;
	// Already on the news tab, so only the footer state is reset.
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
		
		break;
	// Marks the alerts tab as selected, then leaves for Act_Alerts and finishes this activity.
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
		
		Intent gc = new Intent(Act_News_List.this, Act_Alerts.class);
		startActivity(gc);
		finish();
		
		break;
	// The selected alerts tab only resets the footer, without navigating.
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
		break;	
	case R.id.tv_rmdetails:
		
		// The RM detail screen needs connectivity; when online this list is finished after
		// starting it.
		if(cd.isConnectingToInternet())
    	{
	    		Intent rm = new Intent(Act_News_List.this, Act_RMDetail.class);
	    		startActivity(rm);
	    		finish();
    	   }
    	   else
    	   {
    		   AlertDialog alertDialog = new AlertDialog.Builder(
                   		Act_News_List.this).create();
    		   alertDialog.setTitle("No Internet Connection..");
    		   alertDialog.setMessage("Start Your Internet Connection and Click on Refresh Button");
    		   alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog, int which) {    	                	
                           } });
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
		home=(ImageView)findViewById(R.id.news_list_home);
		about=(ImageView)findViewById(R.id.news_list_about);
		contact=(ImageView)findViewById(R.id.news_list_contact);
		
		home.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent home=new Intent(Act_News_List.this,Act_OnlineRate.class);
        		startActivity(home);
        		finish();
			}
		});
		
		about.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View view) {
						Intent home=new Intent(Act_News_List.this,Act_AboutUs.class);
		        		startActivity(home);
		        		finish();
					}
				});
		contact.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View view) {
						Intent home=new Intent(Act_News_List.this,Act_ContactUs.class);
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
	 * super is not called, so back always asks first. The dialog cannot be cancelled, so one of
	 * the two buttons must be chosen, and Yes finishes only this activity.
	 */
	public void onBackPressed() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		alertDialogBuilder.setTitle("Exit?");
		alertDialogBuilder.setMessage("Do you want to exit the application")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Act_News_List.this.finish();

					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	}
	/**
	 * Loads one page per execution: onPreExecute and onPostExecute run on the UI thread and
	 * doInBackground on a worker thread, reading the shared static paging fields when it starts.
	 */
	class LoadContentFromServer extends AsyncTask<Object, Integer, Object> {
		// Built off the UI thread and handed to the adapter's list in onPostExecute, unless the page failed.
		private ArrayList<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
		private ProgressDialog	pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// onPostExecute dismisses pd under the same condition, so bflg_refresh must keep its
			// value until the task finishes or pd would be null there.
			if(!bflg_refresh)
			{
				pd = new ProgressDialog(Act_News_List.this);
				pd.setTitle(getResources().getString(R.string.app_name));
				pd.setMessage("Loading. Please wait..");
				pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				pd.setCanceledOnTouchOutside(false);
				pd.setCancelable(false);
				pd.show();
			}
		}

		@Override
		protected Object doInBackground(Object... params)
		{
			// Cleared at the start so an error from the previous page does not make this one look
			// failed.
			exceptionToBeThrown = null;
			SharedPreferences mySharedPreferences=getSharedPreferences("preferences",MODE_PRIVATE);
			mySharedPreferences.getString("sp_userid","0");
			// psstart and pslimit are read here on the worker thread, so the values set just
			// before execute() are the ones sent.
			String URL="http://www.newsfeed.example/mobile_news_list.php?vstart="+psstart+"&vlimit="+pslimit;
			try 
			{
				String s1 = getJSONUrl(URL);
				JSONArray		data				=		new JSONArray(s1);
				int datacnt = data.length();
				// A short page is taken as the last one: with pslimit 20, a page of 7 items clears
				// loadingMore and stops scroll loads. A full page of 20 keeps it true, so the next
				// scroll asks for the following offset even if it turns out empty.
				if(pslimit>datacnt)
				{
					loadingMore=false;
				}
				else
				{
					loadingMore=true;
				}
				// Counts rows loaded so far on the assumption that earlier pages were full:
				// psstart 40 plus a page of 15 gives 55.
				Global.gtottaskcnt=datacnt+psstart;
				// i runs over absolute positions and ccnt maps it back to the page index: with
				// psstart 20 and 5 items, i goes 20 to 24 and ccnt 0 to 4.
				for (int i = psstart; i < data.length()+psstart; i++) 
				{
					int ccnt=i-psstart;
					JSONObject	c					=		data.getJSONObject(ccnt);
					HashMap<String, Object> map = new HashMap<String, Object>();
					// getString throws JSONException when a key is missing, which ends the loop;
					// the rows collected so far are then dropped because onPostExecute adds them
					// only when no exception was recorded.
					map.put("task_newsid", c.getString("fld_comm_news_id"));
					map.put("task_title", c.getString("fld_title"));
					map.put("task_date", c.getString("fld_created_date"));
					map.put("task_shortdesc", c.getString("fld_short_description"));
					
					rows.add(map);
				} 
			}catch (JSONException e) 
			{
				e.printStackTrace();
				exceptionToBeThrown = e;
			} catch (Exception e) {
				exceptionToBeThrown = e;
			}
			return null;
		}

		@Override
		public void onProgressUpdate(Integer... progress) {
		}

		@Override
		protected void onPostExecute(Object result) 
		{
			// The page is appended here on the UI thread rather than in doInBackground, so the
			// adapter never sees the list change off the main thread.
			if (exceptionToBeThrown == null) MyArrList.addAll(rows);
			if(!bflg_refresh)
			{
				// The dialog is closed before the error toast or the list update.
				pd.dismiss();
		        pd = null;
			}
			
			// On failure no row of the page is added, the exception text is shown, and the next
			// scroll to the end asks for the same page again.
			if (exceptionToBeThrown != null) 
			{
				Toast.makeText(Act_News_List.this, exceptionToBeThrown.getMessage(), Toast.LENGTH_SHORT).show();
				// Example: a scroll load at psstart 40 fails, psstart drops back to 20, and the
				// next scroll adds 20 to request offset 40 again.
				psstart-=pslimit;loadingMore=true;
			}
			else 
			{
				// Makes the ListView call getCount again and draw the appended rows.
				imageAdapter.notifyDataSetChanged();
				bflg_refresh=false;
			}
		}
	}
	
	/**
	 * Binds one row per MyArrList entry; it reads the outer field on each call rather than keeping
	 * its own copy.
	 */
	class ImageAdapter extends BaseAdapter 
	{
	    
		private Context mContext;
	    public ImageAdapter(Context c) 
	    {
	        mContext = c;
	    }
	    public int getCount() 
	    {
	    	return MyArrList.size();
	    }

	    public Object getItem(int position) 
	    {
	        return MyArrList.get(position);
	    }

	    public long getItemId(int position) 
	    {
	        // The item id is the row position, so ids change whenever the list is rebuilt from
	        // offset 0.
	        return position;
	    }

	    public View getView(final int position, View convertView, ViewGroup parent) 
	    {
	    	View view = null;
	        try
	        {	                	
	        	LayoutInflater mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        		// A recycled row is reused as is, and a new one is inflated only when none is
	        		// offered; every field is overwritten below, so no stale text remains.
	        		if(convertView==null)
		        	{
	        			convertView = mInflater.inflate(R.layout.list_item_news, null);
		        	}
	        	final	View viewsel=convertView;
	        		TextView tv_newsid = (TextView)convertView.findViewById(R.id.tv_newsid);	
	        		tv_newsid.setText(MyArrList.get(position).get("task_newsid").toString());
	        		
	        		TextView tv_title = (TextView)convertView.findViewById(R.id.tv_title);	
	        		tv_title.setText(MyArrList.get(position).get("task_title").toString());
	        		
	        		TextView tv_date = (TextView)convertView.findViewById(R.id.tv_tdate);	
	        		tv_date.setText(MyArrList.get(position).get("task_date").toString());
	        		
	        		TextView tv_shortdesc = (TextView)convertView.findViewById(R.id.tv_shortdesc);	
	        		tv_shortdesc.setText(MyArrList.get(position).get("task_shortdesc").toString());
	        		
	        		tv_title.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) 
						{
							
							
							
						}
					});
	        		
	        		viewsel.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) 
						{
							// The listener is set again on every bind, so a recycled row opens the
							// item now at its position. The id must be numeric for parseInt, and
							// Global is filled before Act_News starts.
							Global.gnewsid=Integer.parseInt(MyArrList.get(position).get("task_newsid").toString());
							Global.gnewtitle=MyArrList.get(position).get("task_title").toString();
							Intent inews=new Intent(Act_News_List.this,Act_News.class);
							startActivity(inews);								
							
						}
					});
	        		view = convertView;
	        		
	        } catch (Exception e) 
	        {
	        	
	        }
	        return view;
	    }
	}
		
	
	
}
