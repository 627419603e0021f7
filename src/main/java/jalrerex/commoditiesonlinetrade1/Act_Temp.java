/*
 * Shows live commodity rates in an expandable list that is reloaded from a server every second,
 * and plots a price history for whichever group is expanded. A repeating Runnable starts
 * LoadContentFromServer, which splits one comma-separated reply into fixed positions and builds a
 * Parent with one Child per commodity. loadList then hands these to MyExpandableListAdapter. Buy
 * and sell texts turn red, green or black by comparing each value with the one kept from the
 * previous poll. Expanding a group, or picking a duration radio button, sets the static chart_id,
 * dayflag and strcommname before Download_Graph fetches a JSON series. That task fills time_array
 * and rate_array for setData to plot.
 */
package jalrerex.commoditiesonlinetrade1;

import android.app.AlertDialog;
import android.app.ExpandableListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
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
import java.util.HashMap;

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
 * Serves as its own click listener for the footer tabs and as the footer animation's listener; the
 * home, about and contact buttons get their handlers only once that animation ends.
 */
public class Act_Temp extends ExpandableListActivity implements Animation.AnimationListener,View.OnClickListener{
	
	/**
	 * Each footer tab has an unselected layout here and a selected twin on the next line; onClick
	 * hides one and shows the other to mark the current tab.
	 */
	RelativeLayout homelayout,newslayout,alertlayout,coinlayout;
	RelativeLayout homelayout2,newslayout2,alertlayout2,coinlayout2;
	/**
	 * Animated footer panel, hidden at start and made visible only by the home tab's unselected
	 * layout.
	 */
	RelativeLayout foot_ani;
	Animation animSequential;
	ImageView home,about,contact;
	
	TextView delivery_center;
	TextView txtdate_time;
		
	WifiManager wifiManager;
	private Handler handler = new Handler();
	
	Boolean isInternetPresent = false;
	final Context context = this;
	boolean flagtab=false;

	private TextView tv_title;
	AlertDialogManager alert = new AlertDialogManager();
	/**
	 * Built as a field initializer with this activity passed in before onCreate runs; DrawChart
	 * and the polling Runnable both call isConnectingToInternet on it.
	 */
	ConnectionDetector cd = new ConnectionDetector(this);
	/**
	 * Written by the adapter's getGroupId and getChildId with the last position they were asked
	 * for; in this file it is only read back for logging.
	 */
	private int ParentClickStatus=-1;
	private int ChildClickStatus=-1;
	public static ArrayList<HashMap<String, Object>> MyArrList = new ArrayList<HashMap<String, Object>>();
	/**
	 * Raw fields of the latest rate reply after line breaks are stripped and the text is split on
	 * commas; the list rows read fixed indexes from it (for example 46 and 45 for the first
	 * group's buy and sell).
	 */
	public static String[] separated;
	/**
	 * Rates from the previous poll, compared against cur_separated to colour each buy or sell
	 * cell; after every poll onPostExecute copies cur_separated into it.
	 */
	public static double [] pre_separated=new double[70];
	public static double [] cur_separated=new double[70];
	 private static String strcommname;
	 private static String strtitle;
	 /**
	  * Highest and lowest rate of the last downloaded chart series, as whole numbers, shown beside
	  * the chart.
	  */
	 public static int highh=0,loww=0;
	
	/**
	 * Stays false until the first poll has finished; while false, the previous values are set
	 * equal to the current ones, so the first rows draw every rate in black.
	 */
	public static boolean flagprivcolorchk=false,flagprivcolorchk1=false;
	
	
	/**
	 * Groups currently shown by the adapter; replaced wholesale by loadList on each poll rather
	 * than edited in place.
	 */
	private ArrayList<Parent> parents;
	 
    /**
     * Static scratch objects that the polling task overwrites for each group it builds; the
     * adapter reads the parents list instead, not these.
     */
    private static Parent parent = new Parent(); 
    private static Child child = new Child();
    
   
    ImageView imgaboutus,imggoldcoin,imgspotgold;
    
    public  static int gtottaskcnt=0;
    
    private LineChart mChart;
	private RadioGroup rg;
	
	/**
	 * Chart range selector: 24 and 3 keep the server's time labels, 500 labels by first field plus
	 * month, and any other value labels by month plus third field.
	 */
	public static int dayflag=0;

	/**
	 * Range key sent to the chart request; set together with dayflag, for example "6m" with 180 or
	 * "5y" with 500.
	 */
	public static String chart_id="24h";
	
	 public static String[] time_array;
	 public static String[] rate_array;
	 static int checkedRadioButton;
	 
	 TextView low,high;
	private ExpandableListView expListView;
	 
	/**
	 * Position of the group last expanded, or -1 before any; used so that expanding a new group
	 * collapses the old one.
	 */
	private int lastExpandedPosition = -1;
	
	ImageView img_close;
	 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The footer and graph are set up before the list listeners because onGroupExpand and the
		// close button use mChart, tv_title and the radio group.
		setContentView(R.layout.xml_online_rate);
		
		

		 Initialize_Footer();
		 Initialize_Graph();
		 tv_title=(TextView)findViewById(R.id.chart_title_tv);
		 // The permit-all thread policy stops StrictMode from flagging disk or network work done
		 // on the main thread.
		 if(android.os.Build.VERSION.SDK_INT > 9) {
			 StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			 StrictMode.setThreadPolicy(policy);
		 }
		 
		
		    expListView = getExpandableListView();
			expListView.setDividerHeight(1);
			expListView.setGroupIndicator(null);
			expListView.setClickable(true);
			// Starts filling the parent; the height shrinks to 250 while a chart is open and is
			// restored to wrap content by the close button.
			expListView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		    
			 expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
		        	
			        public boolean onGroupClick(ExpandableListView parent, View v,
			                int groupPosition, long id) {
						
					// Returning false leaves the default expand and collapse handling in place,
					// which is what fires the expand listener below.
					return false;
			        	
			        }
			    });
			 
			 // Only one group stays expanded; expanding a group shows its chart
			 expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
				 
				 public void onGroupExpand(int groupPosition) {
					 
					 // A group re-expanded at the same position does not collapse itself; only a
					 // different earlier group is closed.
					 if (lastExpandedPosition != -1
							 && groupPosition != lastExpandedPosition) {
						 expListView.collapseGroup(lastExpandedPosition);
					 }
					 lastExpandedPosition = groupPosition;
					 
					 expListView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 250));
					 
					 // Clears the old series first so that the chart for the previous commodity is
					 // not left on screen while the new download runs.
					 mChart.clear();
					 
					 // Positions 0 to 6 match the seven groups built by the polling task, in the
					 // same order. A position outside that range leaves strcommname empty and
					 // keeps the previous title.
					 strcommname="";
					 if(groupPosition==0)
					 {
						 strcommname="gold_for";
						 strtitle="Gold(Forward)";
					 }
					 
					 if(groupPosition==1)
					 {
						 strcommname="gold_ins";
						 strtitle="Gold(Instant)";
					 }
					 
					 if(groupPosition==2)
					 {
						 strcommname="gold_gm";
						 strtitle="Gold -1 Gm";
					 }
					 
					 if(groupPosition==3)
					 {
						 strcommname="silver";
						 strtitle="Silver";
					 }
					 
					 if(groupPosition==4)
					 {
						 strcommname="copper";
						 strtitle="Copper";
					 }
					 
					 if(groupPosition==5)
					 {
						 strcommname="sugar";
						 strtitle="Sugar";
					 }
					 
					 if(groupPosition==6)
					 {
						 strcommname="maize";
						 strtitle="Maize";
					 }
					 
					 String s = strtitle;
					 tv_title.setText(strtitle);
					 // Each expand starts at the 24-hour range whatever radio button was last
					 // checked; it does not check the 24h button itself.
					 chart_id="24h";
					 dayflag=24;
					 DrawChart();
					 
					 // The chart panel is shown right away, before the download in DrawChart has
					 // finished.
					 findViewById(R.id.graphid).setVisibility(View.VISIBLE);
				 }
			 });
			 
			 expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
				 
				 public void onGroupCollapse(int groupPosition) {
					 
				 }
			 });

				expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
					
					// Returning false lets child clicks fall through to default handling; nothing
					// acts on them here.
					public boolean onChildClick(ExpandableListView parent, View v,
							int groupPosition, int childPosition, long id) {
								
								return false;
								}
				});
				
	        
			// Sets the same policy as the earlier block, so running it a second time changes
			// nothing.
			if(android.os.Build.VERSION.SDK_INT > 9) {
				 StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				 StrictMode.setThreadPolicy(policy);
			 }
			// Automatic page refresh every 1 sec ---------
			if (cd.isConnectingToInternet()) {
			    // Internet Connection is Present
				 try{	
						// This starts the one-second polling loop. Offline, it starts after the
						// dialog below and loads once a connection returns.
						handler.post(timedTask_List);
				 }catch(Exception e){}
				} else {
			        // No Internet Connection 
			        AlertDialog alertDialog = new AlertDialog.Builder(Act_Temp.this).create(); 
	 		        alertDialog.setTitle("No Internet Connection.."); 
	 			    alertDialog.setMessage("Start Your Internet Connection and Click on Refresh Button"); 
	 			    // The button only dismisses the dialog; polling is started just after it
	 			    // whatever the user does, and it loads once a connection is back.
	 			    alertDialog.setButton("OK", new DialogInterface.OnClickListener() { 
	 			        public void onClick(DialogInterface dialog, int which) {
	 			        	
	 			        	
	 			        } 
	 			    }); 
	 			    alertDialog.setIcon(R.drawable.ic_launcher);
	 			    alertDialog.show();   
	 			    handler.post(timedTask_List);
			    }
			// END Automatic page refresh every 1 sec ---------
			
			  img_close=(ImageView)findViewById(R.id.img_navbar_close);
			  // Wires the chart close button; it needs img_close, which is looked up on the line
			  // just above.
			  graphclose_click();  
			
	}
	private void graphclose_click() {
		img_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try{
				
					// clearCheck fires onCheckedChanged with -1, which matches no case there, so
					// no download starts while the chart is closing.
					rg.clearCheck();
					mChart.clear();
					
					findViewById(R.id.graphid).setVisibility(View.GONE);
					
					// Restores the list to wrap content, undoing the 250-high layout set when a
					// group was expanded; the expanded group itself stays open.
					expListView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					
					
				}catch(Exception e){}
				
			}
		});
	}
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
		// The footer panel starts hidden; the home tab's unselected layout shows it and starts the
		// animation.
		foot_ani.setVisibility(View.GONE);
		animSequential = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.sequential);
		// The listener is this activity, so onAnimationEnd below wires the home, about and contact
		// buttons once the animation has run.
		animSequential.setAnimationListener(this);
		
		
		delivery_center = (TextView) findViewById(R.id.delivery_center);
		delivery_center.setOnClickListener(this);
	}
	
	private void Initialize_Graph() {
		 high=(TextView)findViewById(R.id.fetchHigh);
		 low=(TextView)findViewById(R.id.fetchLow);
		 
         mChart = (LineChart) findViewById(R.id.chart1);
         // Starting the Y axis at zero keeps 0 on the axis, so a series of large rates sits in a
         // narrow band near the top.
         mChart.setStartAtZero(true);
         mChart.setDrawYValues(false);
         mChart.setDrawBorder(false);
         mChart.setDrawLegend(false);
         mChart.setDescription("");
         // Unit text added to the chart's value labels.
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

         // Loads the bundled font from assets and applies it to the value texts and both axis
         // label sets below.
         Typeface tf = Typeface.createFromAsset(this.getAssets(), "OpenSans-Regular.ttf");

         mChart.setValueTypeface(tf);
         XLabels x = mChart.getXLabels();
         x.setTypeface(tf);
         x.setPosition(XLabels.XLabelPosition.BOTTOM);

         YLabels y = mChart.getYLabels();
         y.setTypeface(tf);
         // Asks for five Y-axis labels whatever the value range is.
         y.setLabelCount(5);
	
         
         // Placeholder arrays: one point at 0.0, as for no data. Each download replaces them
         // with arrays sized to the point count.
         time_array=new String[]{"0.0"};
		 rate_array=new String[]{"0.0"};
       
        // Each duration button sets chart_id and dayflag and then redraws. Both long ranges, 5y
        // and 10y, use dayflag 500 so that their labels show year and month. A change to any
        // mapping here must match the branches in Download_Graph.doInBackground.
        rg=(RadioGroup)findViewById(R.id.gold_analysis_charts_radio_group);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
		    public void onCheckedChanged(RadioGroup group, int checkedId) {
		        switch(checkedId){
		        
			        case R.id.gold_analysis_charts_duration_24h_rb :
			        	chart_id="24h";
			        	dayflag=24;
			        	DrawChart();
			        	
		               break;
		               
		        
			        case R.id.gold_analysis_charts_duration_3d_rb :
			        	 chart_id="3d";
			        	 dayflag=3;
			        	 DrawChart();
		               break;
		               
		    
			        case R.id.gold_analysis_charts_duration_30d_rb :
			        	 chart_id="30d";
			        	 dayflag=30;
			        	
			        	 DrawChart();
			        	 
		               break;
		               
			        case R.id.gold_analysis_charts_duration_60d_rb :
			        	 chart_id="60d";
			        	 dayflag=60;
			        	
			        	 DrawChart();
				        break;
				            
			      
	              case R.id.gold_analysis_charts_duration_180d_rb :
	            	  chart_id="6m";
	            	  dayflag=180;
	            	  
	            	  DrawChart();
	            	 
		              break;
		              
		              case R.id.gold_analysis_charts_duration_365d_rb :
	            	  chart_id="1y";
	            	  dayflag=365;
	            	  				 
	            	  DrawChart();
		              break;
		              
		              case R.id.gold_analysis_charts_duration_1825d_rb :
	            	  chart_id="5y";
	            	  // 500 here is a label-mode marker, not a day count; the 10y case below
	            	  // reuses it.
	            	  dayflag=500;
	            	  DrawChart();
		              break;
		              
		              case R.id.gold_analysis_charts_duration_3650d_rb :
	            	  chart_id="10y";
	            	  dayflag=500;
	            	  DrawChart();
	            	 
		              break;
		           
		   
		               
		        }
		    }

			

       });
      

         }
	

/**
 * Starts a chart download only when isConnectingToInternet returns true; otherwise it shows a
 * toast and leaves the chart as it is.
 */
private void DrawChart() {
	
	  try{  
		  if(cd.isConnectingToInternet()){
		   new Download_Graph().execute();  
		  }else{
			  
			  Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
			  
		  }}catch(Exception ex){ex.printStackTrace();}
}
/**
 * Fetches the chart series off the main thread, then plots it in onPostExecute. It talks to the UI
 * only through the static time_array, rate_array, highh and loww fields, which every call
 * overwrites.
 */
public class Download_Graph extends AsyncTask<Object, Integer, Object> {
 /**
  * Declared but never assigned; onPreExecute shows no progress dialog.
  */
 private ProgressDialog pd;
 
 @Override
 protected void onPreExecute() {
 }
 @Override       
 protected Void doInBackground(Object... params) {
  // chart_id and strcommname are read at this moment, so a later radio change or group expand does
  // not change a download that is already running.
  String strJsonURL = "http://www.commodity-rates.example/mobile_new_chart.php?chart_id="+chart_id+"&commodity="+strcommname;
  try {
   // If getJSONUrl fails it returns an empty string, and parsing that throws JSONException, which
   // is caught below. The arrays and high and low then keep their previous values, so
   // onPostExecute redraws the last series.
   JSONArray data = new JSONArray(getJSONUrl(strJsonURL));
   gtottaskcnt=data.length();
  
   if(gtottaskcnt!=0)
   {
	   // New arrays sized to the item count replace the placeholder or earlier ones, so setData
	   // plots exactly one point per item.
	   time_array=new  String[gtottaskcnt];
	   rate_array=new String[gtottaskcnt];
	   
	   String strplit="";
	   String [] strary;
	   String month = "";
       Calendar calendar = Calendar.getInstance();
       // Day 1, so that setting a month never rolls over into the next one (e.g. "Feb 30").
       calendar.set(Calendar.DAY_OF_MONTH, 1);
       
   for (int i = 0; i < data.length(); i++) {
    JSONObject c = data.getJSONObject(i);
    rate_array[i]=c.getString("buy");
    // For 24, 3 or 0 the server's fld_time is used as the label unchanged.
    if(dayflag==24 || dayflag==3 || dayflag==0)
    {
    time_array[i]=c.getString("fld_time");
    }
    else if(dayflag==500)
    {
    	 // Expects fld_time split on '-' into at least three parts with a numeric middle part. For
    	 // dayflag 500 the label is the first part followed by the short month name, for example
    	 // "P-03-Q" gives "PMar" in an English locale.
    	 strplit=c.getString("fld_time");
         strary=strplit.split("-");
         month = "";
         
         int monthNumber=Integer.parseInt(strary[1]); // From API
         
         // Values from 1 to 12 map to Calendar months 0 to 11. A value outside 0 to 12 leaves
         // month empty, so the label is only the first part.
         if ((monthNumber >= 0) && (monthNumber <= 12)) 
         {
             monthNumber -= 1;
             
             try 
             {
                 calendar.set(Calendar.MONTH, monthNumber);
                 // The "MMM" pattern uses the default locale, so month names follow the device
                 // language.
                 SimpleDateFormat month_date = new SimpleDateFormat("MMM");
                 month_date.setCalendar(calendar);
                  month = month_date.format(calendar.getTime());
             }
             catch (Exception e) 
             {
                 if (e != null) 
                 {
                     e.printStackTrace();
                 }
             }
         }
         strplit=strary[0] + month;

         time_array[i]=strplit;
    	
    }
    else
    {
    	 // Ranges other than 24, 3, 0 and 500 get a label of month then the third part, for
    	 // example "P-03-17" gives "Mar17".
    	 strplit=c.getString("fld_time");
         strary=strplit.split("-");
         month = "";
         
         int monthNumber=Integer.parseInt(strary[1]); // From API
         
         if ((monthNumber >= 0) && (monthNumber <= 12)) 
         {
             monthNumber -= 1;
             
             try 
             {
                 calendar.set(Calendar.MONTH, monthNumber);
                 SimpleDateFormat month_date = new SimpleDateFormat("MMM");
                 month_date.setCalendar(calendar);
                  month = month_date.format(calendar.getTime());
             }
             catch (Exception e) 
             {
                 if (e != null) 
                 {
                     e.printStackTrace();
                 }
             }
         }
         strplit=month + strary[2];

         time_array[i]=strplit;
    	
    }
    
    
    
   }
   
   // Rates are parsed as integers to find the extremes; for rates "5", "9" and "7", max ends at 9
   // and min at 5, which are then shown as high and low.
   int max=Integer.parseInt(rate_array[0]);
   int min=Integer.parseInt(rate_array[0]);
   for(int pra=0;pra<rate_array.length;pra++)
   {
   if (Integer.parseInt(rate_array[pra])>max)
	   max=Integer.parseInt(rate_array[pra]);
   if (Integer.parseInt(rate_array[pra])<min)
	   min=Integer.parseInt(rate_array[pra]);
   }
   
   highh=max;
   loww=min;
   
   
  }
  else
  {
	  // An empty JSON array gives a single 0.0 point. highh and loww are not reset, so the
	  // previous high and low stay on screen.
	  time_array=new  String[1];
	   rate_array=new String[1];
	  
	  time_array[0]="0.0";
	  rate_array[0]="0.0";
	  
  }
   
   
  } catch (JSONException e) {
   e.getMessage();
   e.printStackTrace();
  }
  return null;    
 }

 @Override
 protected void onPostExecute(Object result) { 
	 
	 // Runs on the main thread, where the chart and text views may be touched; the arrays were
	 // filled in doInBackground.
	 setData(time_array, rate_array);
	 high.setText(highh+"\t");
	 low.setText(loww+"\t");
	 // Animates both axes for 2000 ms; the series is already set, so the animation draws the new
	 // data.
	 mChart.animateXY(2000, 2000);

     mChart.invalidate();
     
     // toggle cubic drawing on every data set
     ArrayList<LineDataSet> sets = ((LineData) mChart.getData()).getDataSets();

     // setData always creates its set with cubic drawing on, so this toggle leaves the single set
     // drawn with straight lines.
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
 * Turns the parallel label and rate arrays into one filled line set. Entry i gets x index i and
 * the rate parsed as a float, so r must have at least as many items as t; Download_Graph builds
 * them with equal length.
 */
private void setData(String[] t,String[] r) {

    ArrayList<String> xVals = new ArrayList<String>();
    for (int i = 0; i < t.length; i++) {
        xVals.add(String.valueOf(t[i]));
        
    }

    ArrayList<Entry> vals1 = new ArrayList<Entry>();

    for (int i = 0; i < t.length; i++) {
        
    	float val=Float.parseFloat(r[i]);
        vals1.add(new Entry(val, i));
    }

    // create a dataset and give it a type
    LineDataSet set1 = new LineDataSet(vals1, "DataSet 1");
   
    // Cubic intensity 0.2 applies only while cubic drawing is on, which Download_Graph turns off
    // right after setData.
    set1.setDrawCubic(true);
    set1.setCubicIntensity(0.2f);
    set1.setDrawFilled(true);
    // Circles are off, so the circle size below has no visible effect while they stay off.
    set1.setDrawCircles(false);
    set1.setLineWidth(2f);
    set1.setCircleSize(5f);
    set1.setHighLightColor(Color.rgb(244, 117, 117));
    set1.setColor(Color.rgb(104, 241, 175));
    
    
    
    ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
    dataSets.add(set1); // add the datasets
 // create a data object with the datasets
    LineData data = new LineData(xVals, dataSets);


    // set data
    mChart.setData(data);

}
@Override
public void onClick(View v) {
	// Clicking a tab's unselected layout hides it and shows its selected twin, and resets the
	// other three tabs to unselected. Clicking a selected layout keeps it shown and resets the
	// others.
	switch (v.getId()) {
	
	case R.id.delivery_center: 
		
		// The delivery center text opens another screen and leaves this one running.
		Intent dc=new Intent(Act_Temp.this,Delivery_Center.class);
		startActivity(dc);
		
		
		break;
		
	
	// This is for Home Button Click	
	case R.id.homelayout_unselected:
		// Only the home tab shows the animated footer; every other case hides it and clears its
		// animation.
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

	// The home tab's unselected layout is not shown again here, so after the home tab is first
	// selected only the selected layout stays visible.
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
		break;
		

	default:
		break;
	}
}
@Override
public void onAnimationEnd(Animation animation) {

	// These views are looked up only after the footer animation ends, so the three buttons do
	// nothing until the home tab has been selected once.
	home=(ImageView)findViewById(R.id.online_home);
	about=(ImageView)findViewById(R.id.online_about);
	contact=(ImageView)findViewById(R.id.online_contact);
	
	 home.setOnClickListener(new View.OnClickListener()
	    {
	        @Override
	        public void onClick(View view)
	        {
	        	// Each footer button opens its screen and then calls finish, so this activity is
	        	// not kept on the back stack.
	        	Intent home=new Intent(Act_Temp.this,Act_OnlineRate.class);
	    		startActivity(home);
	    		finish();
	        }
	    });
	 
	    about.setOnClickListener(new View.OnClickListener()
	    {
	        @Override
	        public void onClick(View view)
	        {
	        	Intent home=new Intent(Act_Temp.this,Act_AboutUs.class);
	    		startActivity(home);
	    		finish();
	        }
	    });
	    contact.setOnClickListener(new View.OnClickListener()
	    {
	        @Override
	        public void onClick(View view)
	        {
	        	Intent home=new Intent(Act_Temp.this,Act_ContactUs.class);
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

// Downloads the given URL and returns the response body as text

public  String getJSONUrl(String url) {
	       // Returns the body lines joined without line breaks. On any status other than 200, or
	       // on a protocol or I/O error, it returns whatever was read so far, which is empty for a
	       // non-200 reply.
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
	         }
	         } else {
	           Log.e("Log", "Failed to download file..");
	         }
	       } catch (ClientProtocolException e) {
	         e.printStackTrace();
	       } catch (IOException e) {
	         e.printStackTrace();
	       }
	       
	       // Shuts down the connection manager after every call, so each request uses a new
	       // client.
	       client.getConnectionManager().shutdown();
	       return str.toString();
	     }


@Override
public boolean onCreateOptionsMenu(Menu menu) {
	// Inflate the menu; this adds items to the action bar if it is present.
	getMenuInflater().inflate(R.menu.act__online_rate, menu);
	return true;
}

/**
 * One polling round: it downloads the rate reply, rebuilds all seven groups and hands them to
 * loadList. The timer starts a new instance every second without waiting for earlier ones.
 */
class LoadContentFromServer extends AsyncTask<Object, Integer, Object> {

private ProgressDialog pd;
/**
 * Starts empty for each new task; it is replaced at the rebuild below, so a failure before that
 * point leaves an empty list for onPostExecute.
 */
private ArrayList<Parent> list = new ArrayList<Parent>();

@Override
 protected void onPreExecute() {
	super.onPreExecute();
 }
@Override
 protected Object doInBackground(Object... params) {
 try{
	 
	 int sdkVersion = android.os.Build.VERSION.SDK_INT;
	
	 HttpClient httpClient = new DefaultHttpClient();
	 // Reply is read as plain text, not JSON: one comma-separated list of numbers.
	 HttpPost httpPost = new HttpPost("http://commodity-rates.example/mobile_commodityrateledgerbal.php?srateledger=rate");

	 
	 
	 HttpResponse response = httpClient.execute(httpPost);
	 HttpEntity entity = response.getEntity();
      String res=EntityUtils.toString(entity);
      
    // Both CRLF and LF are stripped before splitting, so a line break inside the reply cannot join
    // or split fields.
    separated=res.replaceAll("\r\n", "").replaceAll("\n", "").split(",");
    
    
    
    // Every field must parse as a double, or the catch below ends the round. Both stored arrays
    // hold 70 values, so a reply with more than 70 fields also ends it there.
    for (int i=0;i < separated.length;i++)
    {
    	
    	cur_separated[i]=Double.parseDouble(separated[i].trim());
    } 
    
    	// On the first round the previous values are copied from the same reply, so every
    	// comparison below is equal and all colours start black.
    	if(flagprivcolorchk!=true)
    	{
    		for (int i=0;i < separated.length;i++)
    		{
    			pre_separated[i]=Double.parseDouble(separated[i].trim());
    			
    		} 
    	}
    
    list = new ArrayList<Parent>();
    parent = new Parent();
    parent.setCOMM("Gold(Forward)");
    // Buy, sell, high and low come from fixed field indexes; each group uses its own set, and the
    // two indexes used for colouring match its buy and sell.
    parent.setBUY(separated[46].trim().toString());
    parent.setSELL(separated[45].trim().toString());
    parent.setHIGH(separated[49].trim().toString());
    parent.setLOW(separated[50].trim().toString());
    
    // A fall since the previous poll colours the text red (#FF0000), a rise colours it green
    // (#328332), and no change colours it black. The adapter parses these strings with
    // Color.parseColor, so they must keep the #RRGGBB form.
    if(cur_separated[46]<pre_separated[46])
    {
    	parent.setBColor("#FF0000");
    }else if(cur_separated[46]>pre_separated[46]){
    	parent.setBColor("#328332");
    	}else{
    		parent.setBColor("#000000");
    		}
    
    if(cur_separated[45]<pre_separated[45])
    {
    	parent.setSColor("#FF0000");
    }else if(cur_separated[45]>pre_separated[45]){
    	parent.setSColor("#328332");
    	}else{
    		parent.setSColor("#000000");
    		}
    
    // Every group gets exactly one child row of fixed delivery details. Its txtcomm tag picks the
    // image in getChildView and must match one of the names tested there.
    parent.setChildren(new ArrayList<Child>());
    child=new Child();
    child.settxtcomm("Gold_Spot");
    child.settext1("Forward");
    child.settext2("995");
    child.settext3("T+10");
    child.settext4("Including Taxes");
    child.settext5("100gm Bars");
    child.settext6("Mumbai");
    
    parent.getChildren().add(child);
    list.add(parent);
    
    parent = new Parent();
    parent.setCOMM("Gold(Instant)");
    parent.setBUY(separated[61].trim().toString());
    parent.setSELL(separated[60].trim().toString());
    parent.setHIGH(separated[62].trim().toString());
    parent.setLOW(separated[63].trim().toString());
    
    if(cur_separated[61]<pre_separated[61])
    {
    	parent.setBColor("#FF0000");
    }else if(cur_separated[61]>pre_separated[61]){
    	parent.setBColor("#328332");
    	}else{
    		parent.setBColor("#000000");
    		}
    
    if(cur_separated[60]<pre_separated[60])
    {
    	parent.setSColor("#FF0000");
    }else if(cur_separated[60]>pre_separated[60]){
    	parent.setSColor("#328332");
    	}else{
    		parent.setSColor("#000000");
    		}
	    parent.setChildren(new ArrayList<Child>());
	    child=new Child();
	    child.settxtcomm("Gold_T0");
	    child.settext1("Spot");
	    child.settext2("995");
	    child.settext3("T+0");
	    child.settext4("Excluding Taxes");
	    child.settext5("100gm Bars");
	    child.settext6("Mumbai");
		 
	    parent.getChildren().add(child);
	    list.add(parent);
	    
	    parent = new Parent();
	    parent.setCOMM("Gold - 1 Gm");
	    parent.setBUY(separated[66].trim().toString());
	    parent.setSELL(separated[65].trim().toString());
	    parent.setHIGH(separated[67].trim().toString());
	    parent.setLOW(separated[68].trim().toString());
	    
	    if(cur_separated[66]<pre_separated[66])
	    {
	    	parent.setBColor("#FF0000");
	    }else if(cur_separated[66]>pre_separated[66]){
	    	parent.setBColor("#328332");
	    	}else{
	    		parent.setBColor("#000000");
	    		}
	    
	    if(cur_separated[65]<pre_separated[65])
	    {
	    	parent.setSColor("#FF0000");
	    }else if(cur_separated[65]>pre_separated[65]){
	    	parent.setSColor("#328332");
	    	}else{
	    		parent.setSColor("#000000");
	    		}
	    parent.setChildren(new ArrayList<Child>());
	    child=new Child();
	    child.settxtcomm("Gold_Nano");
	    child.settext1("Spot");
	    child.settext2("995");
	    child.settext3("T+0");
	    child.settext4("Including Taxes");
	    child.settext5("100kg PP Bags");
	    child.settext6("Nashik");
		 
	    parent.getChildren().add(child);
	    list.add(parent);
		 
	    parent = new Parent();
	    parent.setCOMM("Silver");
	    parent.setBUY(separated[48].trim().toString());
	    parent.setSELL(separated[47].trim().toString());
	    parent.setHIGH(separated[52].trim().toString());
	    parent.setLOW(separated[53].trim().toString());
	    
	    if(cur_separated[48]<pre_separated[48])
	    {
	    	parent.setBColor("#FF0000");
	    }else if(cur_separated[48]>pre_separated[48]){
	    	parent.setBColor("#328332");
	    	}else{
	    		parent.setBColor("#000000");
	    		}
	    
	    if(cur_separated[47]<pre_separated[47])
	    {
	    	parent.setSColor("#FF0000");
	    }else if(cur_separated[47]>pre_separated[47]){
	    	parent.setSColor("#328332");
	    	}else{
	    		parent.setSColor("#000000");
	    		}
	    
	    parent.setChildren(new ArrayList<Child>());
	    child=new Child();
	    child.settxtcomm("Silver");
	    child.settext1("Spot");
	    child.settext2("995");
	    child.settext3("T+0");
	    child.settext4("Excluding Taxes");
	    child.settext5("1kg Bars");
	    child.settext6("Mumbai");
		 
	    parent.getChildren().add(child);
	    list.add(parent);
	    
	  
	    
	    parent = new Parent();
	    parent.setCOMM("Copper");
	    parent.setBUY(separated[56].trim().toString());
	    parent.setSELL(separated[55].trim().toString());
	    parent.setHIGH(separated[57].trim().toString());
	    parent.setLOW(separated[58].trim().toString());
	    
	    if(cur_separated[56]<pre_separated[56])
	    {
	    	parent.setBColor("#FF0000");
	    }else if(cur_separated[56]>pre_separated[56]){
	    	parent.setBColor("#328332");
	    	}else{
	    		parent.setBColor("#000000");
	    		}
	    
	    if(cur_separated[55]<pre_separated[55])
	    {
	    	parent.setSColor("#FF0000");
	    }else if(cur_separated[55]>pre_separated[55]){
	    	parent.setSColor("#328332");
	    	}else{
	    		parent.setSColor("#000000");
	    		}
	    parent.setChildren(new ArrayList<Child>());
	    child=new Child();
	    child.settxtcomm("Copper");
	    child.settext1("Spot");
	    child.settext2("995");
	    child.settext3("T+0");
	    child.settext4("Excluding Taxes");
	    child.settext5("1kg Bars");
	    child.settext6("Mumbai");
		 
	    parent.getChildren().add(child);
	    list.add(parent);
	    
	    parent = new Parent();
	    parent.setCOMM("Sugar");
	    parent.setBUY(separated[1].trim().toString());
	    parent.setSELL(separated[0].trim().toString());
	    parent.setHIGH(separated[2].trim().toString());
	    parent.setLOW(separated[3].trim().toString());
	    
	    if(cur_separated[1]<pre_separated[1])
	    {
	    	parent.setBColor("#FF0000");
	    }else if(cur_separated[1]>pre_separated[1]){
	    	parent.setBColor("#328332");
	    	}else{
	    		parent.setBColor("#000000");
	    		}
	    
	    if(cur_separated[0]<pre_separated[0])
	    {
	    	parent.setSColor("#FF0000");
	    }else if(cur_separated[0]>pre_separated[0]){
	    	parent.setSColor("#328332");
	    	}else{
	    		parent.setSColor("#000000");
	    		}
	    parent.setChildren(new ArrayList<Child>());
	    child=new Child();
	    child.settxtcomm("Sugar");
	    child.settext1("Spot");
	    child.settext2("M-30");
	    child.settext3("T+0");
	    child.settext4("Including Taxes");
	    child.settext5("100kg PP Bags");
	    child.settext6("Nashik");
		 
	    parent.getChildren().add(child);
	    list.add(parent);
	    
	    parent = new Parent();
	    parent.setCOMM("Maize");
	    parent.setBUY(separated[6].trim().toString());
	    parent.setSELL(separated[5].trim().toString());
	    parent.setHIGH(separated[7].trim().toString());
	    parent.setLOW(separated[8].trim().toString());
		 
	    if(cur_separated[6]<pre_separated[6])
	    {
	    	parent.setBColor("#FF0000");
	    }else if(cur_separated[6]>pre_separated[6]){
	    	parent.setBColor("#328332");
	    	}else{
	    		parent.setBColor("#000000");
	    		}
	    
	    if(cur_separated[5]<pre_separated[5])
	    {
	    	parent.setSColor("#FF0000");
	    }else if(cur_separated[5]>pre_separated[5]){
	    	parent.setSColor("#328332");
	    	}else{
	    		parent.setSColor("#000000");
	    		}
	    parent.setChildren(new ArrayList<Child>());
	    child=new Child();
	    child.settxtcomm("Maize");
	    child.settext1("Spot");
	    child.settext2("Below 14%");
	    child.settext3("T+0");
	    child.settext4("Excluding Taxes");
	    child.settext5("50 kg Bags");
	    child.settext6("Nashik");
		 
	    parent.getChildren().add(child);
	    list.add(parent);
    
     
    }
    catch (Exception e) {
             
          }		
           // Exceptions are swallowed, so a failed round still reaches onPostExecute, which loads
           // whatever groups were added before the failure.
           return null;
   }
@Override
 public void onProgressUpdate(Integer... progress) {
  }

@Override
 protected void onPostExecute(Object result) {   
	// Shows the new groups before the current values are copied into the previous ones, so the
	// next round compares against this round's values.
	loadList(list);
    flagprivcolorchk=true;
    flagprivcolorchk1=true;
    
    // Copies the full 70-value array, including slots this reply did not fill, which keep their
    // older values.
    for (int i=0;i < cur_separated.length;i++)
	{  
    	pre_separated[i]=cur_separated[i];
	} 
  }
 }

/**
 * Runs on the main thread after every poll. The adapter is created once and is refreshed
 * afterwards, so expansion state survives the one-second reloads. A null argument leaves the list
 * unchanged.
 */
private void loadList(ArrayList<Parent> newParents){ 
	
	if(newParents != null) {
		parents = newParents;
		if(getExpandableListAdapter() == null) {
			//Create a new Adapter
			MyExpandableListAdapter mAdapter = new MyExpandableListAdapter();
			setListAdapter(mAdapter);
		} else {
			//Refresh the existing adapter
			((MyExpandableListAdapter)getExpandableListAdapter()).notifyDataSetChanged();
		}
	}
}


/**
 * Reads the activity's parents field directly, so swapping that field in loadList and then calling
 * notifyDataSetChanged is enough to redraw.
 */
private class MyExpandableListAdapter extends BaseExpandableListAdapter {
	
	private LayoutInflater inflater;

	public MyExpandableListAdapter() {
		// Create Layout Inflator
		inflater = LayoutInflater.from(Act_Temp.this);
	}
	
	
	public Object getChild(int groupPosition, int childPosition) {
		return parents.get(groupPosition).getChildren().get(childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		 // Stores the requested child position in the activity field; the id is just the position.
		 if(ChildClickStatus!=childPosition){
			 
			 ChildClickStatus=childPosition;
	    }
		return childPosition;
	   
	}
	
	
	public int getChildrenCount(int groupPosition) {
		int size=0;
		// A group whose children list is null reports zero children instead of failing.
		if(parents.get(groupPosition).getChildren() != null)
			size = parents.get(groupPosition).getChildren().size();
		return size;
	}

	
	public View getChildView(final int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parentView) {
		Parent parent = parents.get(groupPosition);
	    Child child =  parent.getChildren().get(childPosition);
		
		// Recycled rows are reused when offered; each field below is set on every call so that no
		// value from an earlier row remains.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_child_items,
					parentView, false);
		}
		
		
		ImageView imgsel=(ImageView)convertView.findViewById(R.id.img_comm);
		
		
		String strcomm=child.gettxtcomm();
		
		// Picks the image by the child's tag; a tag matching none of these keeps whatever image
		// the recycled row already showed.
		if (strcomm.equals("Gold_Spot"))
		{
			imgsel.setImageResource(R.drawable.img_goldspot_txt);
		}else if (strcomm.equals("Gold_T0")){
			imgsel.setImageResource(R.drawable.img_goldto_txt);
		}else if (strcomm.equals("Gold_Nano")){
			imgsel.setImageResource(R.drawable.img_goldnano_txt);
		}else if (strcomm.equals("Silver")){
			imgsel.setImageResource(R.drawable.img_silver_txt);
		}else if (strcomm.equals("Copper")){
			imgsel.setImageResource(R.drawable.img_copper_txt);
		}else if (strcomm.equals("Sugar")){
			imgsel.setImageResource(R.drawable.img_sugar_txt);
		}else if (strcomm.equals("Maize")){
			imgsel.setImageResource(R.drawable.img_maize_txt);
		}
		
		
		
  TextView tvcontent = ((TextView)convertView.findViewById(R.id.tv_ctval));
		
		
		tvcontent.setText(child.gettext1());
		
		
	    		  
	    TextView tvpurity = ((TextView)convertView.findViewById(R.id.tv_purval));
		   tvpurity.setText(child.gettext2());

		   
		 TextView tvdelper = ((TextView)convertView.findViewById(R.id.tv_delperval));
		
		 tvdelper.setText(child.gettext3());
			
		 TextView tvttaxtxt = ((TextView)convertView.findViewById(R.id.tbl_taxval));
			
			tvttaxtxt.setText(child.gettext4());
		
			TextView tvdenotxt = ((TextView)convertView.findViewById(R.id.tbl_deldenoval));
			
			tvdenotxt.setText(child.gettext5());
		
			TextView tvcentxt = ((TextView)convertView.findViewById(R.id.tbl_delcenval));
			
			tvcentxt.setText(child.gettext6());
	    
		
		return convertView;
	}

	public Object getGroup(int groupPosition) {
		Log.i("Parent", groupPosition + "=  getGroup ");
		return parents.get(groupPosition);
	}

	public int getGroupCount() {
		return parents.size();
	}

	public long getGroupId(int groupPosition) {
		Log.i("Parent", groupPosition + "=  getGroupId " + ParentClickStatus);
		
		// Records the group asked for, except that group 0 is stored as -1.
		ParentClickStatus=groupPosition;
		
		
		if(ParentClickStatus==0){
			ParentClickStatus=-1;
			
			
			
		}
		// Ids are the positions themselves, which matches hasStableIds returning true as long as
		// the seven groups keep their order.
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parentView) {
		Parent parent = parents.get(groupPosition);
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_group_item, parentView,
					false);
		}
  
		TextView tvcomm = ((TextView)convertView.findViewById(R.id.tv_comm_group));
		
	
		
		TextView tvbuy = ((TextView)convertView.findViewById(R.id.tv_buyrate));
			
		
	
		
		TextView tvsell = ((TextView)convertView.findViewById(R.id.tv_sellrate));
		 
		
		
		TextView tvhigh = ((TextView)convertView.findViewById(R.id.tv_highrate));
		
		
		
		TextView tvlow = ((TextView)convertView.findViewById(R.id.tv_lowrate));
		
		
		  
		
		
		tvcomm.setText(parent.getCOMM().trim() );
		tvbuy.setText(parent.getBUY().trim());
		// Buy and sell colours come from the strings set during polling; high and low are always
		// drawn in the layout's default colour.
		tvbuy.setTextColor(Color.parseColor(parent.getBColor()));
		
		tvsell.setText(parent.getSELL().trim() );
		tvsell.setTextColor(Color.parseColor(parent.getSColor()));
		
		tvhigh.setText(parent.getHIGH().trim() );
		
		tvlow.setText(parent.getLOW().trim());
		
		return convertView;
	}

	
	public void notifyDataSetChanged() {
		// Refresh List rows
		
		super.notifyDataSetChanged();
	}

	
	public boolean isEmpty() {
		// Reports empty until the first poll has supplied a list.
		return ((parents == null) || parents.isEmpty());
	}

	
	public boolean areAllItemsEnabled() {
		return true;
	}

	
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public boolean hasStableIds() {
		return true;
	}
	
}


	@Override
	protected void onDestroy() {
		// Removing the pending Runnable ends the one-second loop; a task already running can still
		// finish after this.
		handler.removeCallbacks(timedTask_List);
		super.onDestroy();
	}

 // Reloads the rates every second while a connection is present
 private Runnable timedTask_List = new Runnable() {
         @Override
         public void run() {
                  // Catches everything so that a failure inside one tick still reaches the next
                  // line and keeps the loop alive.
                  try {
                          if(cd.isConnectingToInternet())
                         {
                                  new LoadContentFromServer().execute();
                          }
                          // Reschedules itself whether or not a connection is present, so polling
                          // resumes on its own once the connection returns.
                          handler.postDelayed(timedTask_List, 1000);
                  } catch (Exception e)
                 {
                  }
         }
 };



}
