/*
 * Shows an account screen with a live date and time, six buttons that open gold and silver account
 * screens, links to Act_Refer, Act_RMDetail, Delivery_Center and login, and a four-tab footer. A
 * Runnable on the UI Handler redraws the clock and reposts itself. Most ways of leaving the screen
 * remove it first, but the Delivery_Center link and the six account buttons leave it running;
 * onResume restarts it and onDestroy removes it. Each footer tab has an unselected and a selected
 * layout whose visibility onClick swaps. The home tab instead reveals foot_ani with an animation,
 * and onAnimationEnd then wires that menu's three image links.
 */
package jalrerex.commoditiesonlinetrade1;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The activity is the click listener for every button, label and footer layout and the listener
 * for the footer animation, so onClick and onAnimationEnd must tell the sources apart themselves.
 */
public class Act_MyAccount extends Activity implements Animation.AnimationListener,View.OnClickListener
{
	/**
	 * These stay null until the first onAnimationEnd looks them up.
	 */
	ImageView contact, about, home;
	ImageView img_login_scr;
	TextView tv_refer_friend, tv_rmdetails,tv_date,tv_time;
	TextView tv_login_scr,delivery_center;
	private EditText et_name, et_emailid;
	private static String strname,stremailid,refseparated;
	RelativeLayout foot_ani;
	/**
	 * The plain layouts hold each tab's unselected look and the ones ending in 2 hold its selected
	 * look; onClick switches which of each pair is visible.
	 */
	RelativeLayout homelayout,newslayout,alertlayout,coinlayout;
	RelativeLayout homelayout2,newslayout2,alertlayout2,coinlayout2;
	Animation animSequential;
	/**
	 * Same object as this, used as the dialog context in onBackPressed.
	 */
	final Context context = this;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, the main
	 * thread, so the clock Runnable can set the TextViews directly.
	 */
	private Handler handler = new Handler();
	/**
	 * Built with this activity during field initialisation, before onCreate runs; only its
	 * isConnectingToInternet result is used, to choose between opening a screen and showing the
	 * no-connection dialog.
	 */
	ConnectionDetector cd = new ConnectionDetector(Act_MyAccount.this);
	Button btn_spotgoldledg,btn_goldopenpos,btn_gold_profitloss;
	Button btn_spotsilverledg,btn_silveropenpos,btn_silver_profitloss;
	
	// Refreshes the date and time labels roughly every minute
	private Runnable timedTask_Myaccont = new Runnable(){
		

		@Override
		public void run() {
			
			// Any exception is swallowed here; because the repost sits at the end of the try, an
			// exception before it ends the refresh chain until onResume posts the Runnable again.
			try {
				
				Calendar c = Calendar.getInstance(); 
	           
				SimpleDateFormat days = new SimpleDateFormat("EEEE, MMMM d, yyyy");
	           	tv_date.setText(days.format(c.getTime()));
	           	
	           	// In an English locale 14:05 shows as "2:05 PM"; minutes are zero-padded, hours
	           	// are not.
	           	SimpleDateFormat times = new SimpleDateFormat("h:mm a");
	           	tv_time.setText(times.format(c.getTime()));
	           	
	           	// Reposting from inside run keeps one pending callback at a time; with a 59000 ms
	           	// gap a change of minute appears on screen within 59 seconds.
	           	handler.postDelayed(timedTask_Myaccont, 59000);
			}
			catch(Exception e)
			{}
			
		}
		
		
		
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// The layout must be set before Initialize_Footer and the findViewById calls below, which
		// would otherwise return null and fail at setOnClickListener.
		setContentView(R.layout.xml_myaccount);
		Initialize_Footer();
		
//		Getting Date and time from Handler
		
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_time = (TextView) findViewById(R.id.tv_time);
		
		et_name = (EditText) findViewById(R.id.et_name);
		et_emailid = (EditText) findViewById(R.id.et_emailid);
		
//		Button
		btn_spotgoldledg = (Button)findViewById(R.id.btn_spotgoldledg);
		btn_spotgoldledg.setOnClickListener(this);
		btn_goldopenpos = (Button)findViewById(R.id.btn_goldopenpos);
		btn_goldopenpos.setOnClickListener(this);
		btn_gold_profitloss = (Button)findViewById(R.id.btn_gold_profitloss);
		btn_gold_profitloss.setOnClickListener(this);
		btn_spotsilverledg = (Button)findViewById(R.id.btn_spotsilverledg);
		btn_spotsilverledg.setOnClickListener(this);
		btn_silveropenpos = (Button)findViewById(R.id.btn_silveropenpos);
		btn_silveropenpos.setOnClickListener(this);
		btn_silver_profitloss = (Button)findViewById(R.id.btn_silver_profitloss);
		btn_silver_profitloss.setOnClickListener(this);
		
		// This first post runs the clock once the main looper is free; onResume, which follows
		// onCreate, removes this pending post and posts again, so only one chain runs.
		handler.post(timedTask_Myaccont);

		
		img_login_scr = (ImageView) findViewById(R.id.img_login_scr);
		img_login_scr.setOnClickListener(this);
		tv_login_scr = (TextView) findViewById(R.id.tv_login_scr);
		tv_login_scr.setOnClickListener(this);
		
		// Get Login Details....
		SharedPreferences preferences_2 = getSharedPreferences("preferences",
				Context.MODE_PRIVATE);
		// The value is stored as a string and read as "0" when absent; parseInt throws
		// NumberFormatException if it is not an integer string, which would stop onCreate here.
		String fri = preferences_2.getString("hoi_firsttime", "0");
		int intvar2 = Integer.parseInt(fri);
		// Only the value 1 gives the "My Account" label; 0 or any other number gives "LOGIN".
		if (intvar2 == 1) {

			tv_login_scr.setText("My Account	");
		}
		else{
			tv_login_scr.setText("LOGIN	");
		}
	
		delivery_center=(TextView)findViewById(R.id.delivery_center);
		delivery_center.setOnClickListener(this);
		
		
		tv_refer_friend = (TextView) findViewById(R.id.tv_refer_friend);
		tv_refer_friend.setOnClickListener(this);
		
		tv_rmdetails = (TextView) findViewById(R.id.tv_rmdetails);
		tv_rmdetails.setOnClickListener(this);

	

	}

	/**
	 * Looks up both layouts of all four footer tabs and routes their clicks to onClick, then hides
	 * foot_ani and loads the sequential animation with this activity as its listener, so
	 * onAnimationEnd fires when it ends.
	 */
	private void Initialize_Footer() {

		// inner footer layout.......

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
		
		foot_ani=(RelativeLayout)findViewById(R.id.fot_ani_myac);
		// Starts hidden; only the homelayout_unselected case makes it visible.
		foot_ani.setVisibility(View.GONE);
		animSequential = AnimationUtils.loadAnimation(getApplicationContext(),
		R.anim.sequential);
		animSequential.setAnimationListener(this);
	}

	@Override
	public void onClick(View v) {
		// A clicked view whose id matches no case leaves the switch with nothing done.
		switch (v.getId()) {
		
		//Delivery Center....
		
		case R.id.delivery_center:{
		
			// When the check returns false the user stays here and sees a dialog whose OK button
			// only closes it.
			if (cd.isConnectingToInternet()) {
			Intent dc1 = new Intent(this,Delivery_Center.class);
			startActivity(dc1);
			}
			else{
			AlertDialog alertDialog = new AlertDialog.Builder(Act_MyAccount.this).create();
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

		//FOR REFER FRIEND 
		case R.id.tv_refer_friend: 
		{
			// The clock is stopped before leaving; onResume restarts it when this screen comes
			// back.
			handler.removeCallbacks(timedTask_Myaccont);
			Intent ref = new Intent(this, Act_Refer.class);
			startActivity(ref);
			break;
		}

		//Opening Login page...
		case R.id.tv_login_scr: 
		{
			// The stored value is read again at click time, so the target follows the current
			// preference rather than the label set in onCreate.
			SharedPreferences preferences_2 = getSharedPreferences("preferences",
					Context.MODE_PRIVATE);
			String fri = preferences_2.getString("hoi_firsttime", "0");
			int intvar2 = Integer.parseInt(fri);
			handler.removeCallbacks(timedTask_Myaccont);
			// With 1, a new instance of this same activity is started on top; any other value
			// opens Act_Login.
			if (intvar2 == 1) {
				Intent log = new Intent(Act_MyAccount.this, Act_MyAccount.class);
				startActivity(log);
			} else {
				Intent log = new Intent(Act_MyAccount.this, Act_Login.class);
				startActivity(log);
			}
			break;

		}
		
		// ///////// FOOTER START //////////////////////////

		// //For Home menu opening..........
		case R.id.homelayout_unselected:

			 // foot_ani must be visible before the animation starts; when it ends, onAnimationEnd
			 // binds the home, about and contact links inside it.
			 foot_ani.setVisibility(View.VISIBLE);
				foot_ani.startAnimation(animSequential);

			// Tapping the unselected home tab swaps home to its selected layout and puts the news,
			// alert and coin tabs back to unselected; this screen stays open.
			homelayout.setVisibility(View.GONE);
			homelayout2.setVisibility(View.VISIBLE);
			newslayout.setVisibility(View.VISIBLE);
			newslayout2.setVisibility(View.GONE);
			alertlayout.setVisibility(View.VISIBLE);
			alertlayout2.setVisibility(View.GONE);
			coinlayout.setVisibility(View.VISIBLE);
			coinlayout2.setVisibility(View.GONE);
			
			handler.removeCallbacks(timedTask_Myaccont);
			break;

		case R.id.homelayout_selected:

			// Tapping the already selected home tab collapses foot_ani and clears its animation;
			// homelayout keeps whatever visibility it had.
			foot_ani.setVisibility(View.GONE);
			foot_ani.clearAnimation();

			homelayout2.setVisibility(View.VISIBLE);
			newslayout.setVisibility(View.VISIBLE);
			newslayout2.setVisibility(View.GONE);
			alertlayout.setVisibility(View.VISIBLE);
			alertlayout2.setVisibility(View.GONE);
			coinlayout.setVisibility(View.VISIBLE);
			coinlayout2.setVisibility(View.GONE);
			
			handler.removeCallbacks(timedTask_Myaccont);
			break;

		// //For Coin page opening..........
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
			
			handler.removeCallbacks(timedTask_Myaccont);

			// Calling finish after startActivity removes this screen from the back stack, so back
			// from Act_GoldCoins does not return here; the news and alert tabs do the same.
			Intent gc = new Intent(this, Act_GoldCoins.class);

			startActivity(gc);
			finish();
			break;

		// Re-tapping a selected tab only resets the layouts and stops the clock; no screen opens.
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
			
			handler.removeCallbacks(timedTask_Myaccont);
			break;

		// //For News page opening..........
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
			
			handler.removeCallbacks(timedTask_Myaccont);

			Intent dc = new Intent(this, Act_News_List.class);

			startActivity(dc);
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
			
			handler.removeCallbacks(timedTask_Myaccont);
			break;

		// //For Alert page opening..........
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
			
			handler.removeCallbacks(timedTask_Myaccont);

			Intent dca = new Intent(this, Act_Alerts.class);

			startActivity(dca);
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
			
			handler.removeCallbacks(timedTask_Myaccont);
			break;

	
		// /////////////////FOOTER END //////////////////

		case R.id.tv_rmdetails: {
			
			// Here the clock is stopped before the connectivity check, so it also stays stopped
			// when only the dialog is shown, until the next onResume.
			handler.removeCallbacks(timedTask_Myaccont);
			if (cd.isConnectingToInternet()) {
			Intent rm = new Intent(Act_MyAccount.this, Act_RMDetail.class);
			startActivity(rm);
			}else{
				AlertDialog alertDialog = new AlertDialog.Builder(Act_MyAccount.this).create();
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
		
		//Spot Gold Ledger
		case R.id.btn_spotgoldledg: {
			// The six account buttons open their screens without removing the clock callback or
			// finishing; on return, onResume removes the pending callback before reposting, so the
			// chain is not doubled.
			Intent sg = new Intent(Act_MyAccount.this, Act_SpotGoldLedg.class);
			startActivity(sg);
			break;
			}
		
		// Gold Open Position
	
		case R.id.btn_goldopenpos:
		{
			Intent gop = new Intent(Act_MyAccount.this, Act_GoldOpenPosition.class);
			startActivity(gop);
			break;
		}
		
		//Gold Profit Loss
		case R.id.btn_gold_profitloss:
		{
			Intent goldple = new Intent(Act_MyAccount.this,Act_GoldPL.class);
			startActivity(goldple);
			break;
		}
		
		//Spot Silver ledger
		case R.id.btn_spotsilverledg:
		{
			Intent sl = new Intent(Act_MyAccount.this, Act_SpotSilverLedg.class);
			startActivity(sl);
			break;
		}
		
		//Silver Open Position
		case R.id.btn_silveropenpos:
		{
			Intent sop = new Intent(Act_MyAccount.this,Act_SilverOpenPosition.class);
			startActivity(sop);
			break;
		}
		
		//Silver Profit Loss
		case R.id.btn_silver_profitloss:
		{
			Intent sple = new Intent(Act_MyAccount.this,Act_SilverPL.class);
			startActivity(sple);
			break;
		}
		}		
	}

	/**
	 * Runs each time animSequential ends, so every opening of the home menu replaces the three
	 * listeners with new ones.
	 */
	@Override
	public void onAnimationEnd(Animation arg0) {
		
		home = (ImageView) findViewById(R.id.myac_home);
		about = (ImageView) findViewById(R.id.myac_about);
		contact = (ImageView) findViewById(R.id.myac_contact);
		

		// Each of the three links stops the clock, opens its screen and finishes this one.
		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				handler.removeCallbacks(timedTask_Myaccont);
				Intent home = new Intent(Act_MyAccount.this, Act_OnlineRate.class); 
				startActivity(home); 
					
				finish();
			}
		});

		about.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				handler.removeCallbacks(timedTask_Myaccont);
				Intent home = new Intent(Act_MyAccount.this, Act_AboutUs.class);
				startActivity(home);
				
				finish();
			}
		});

		contact.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View arg0) 
			{

				handler.removeCallbacks(timedTask_Myaccont);
				Intent home = new Intent(Act_MyAccount.this, Act_ContactUs.class);
				startActivity(home);
				
				finish();
			}
		});
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
		
	}

	@Override
	public void onAnimationStart(Animation arg0) {
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Removing before posting keeps a single chain, both right after onCreate's post and on
		// resumes where the chain never stopped.
		handler.removeCallbacks(timedTask_Myaccont);
		handler.post(timedTask_Myaccont);
	}

	@Override
	protected void onDestroy() {
		// Removing pending callbacks stops any queued message from running the Runnable or holding
		// this activity after it is destroyed.
		handler.removeCallbacks(timedTask_Myaccont);
		super.onDestroy();
	}

	@Override
	public void onBackPressed()
	{
		// super.onBackPressed is not called, so back only shows this dialog; with
		// setCancelable(false) the dialog closes only through Yes or No.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
	   
			// set title
			alertDialogBuilder.setTitle("Exit?");

			// set dialog message
			alertDialogBuilder.setMessage("Do you want to exit the application")
				.setCancelable(false)
				.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
					// finish ends this activity only.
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
