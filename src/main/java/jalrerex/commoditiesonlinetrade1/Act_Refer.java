/*
 * Presents a form for a name and an email address, sends them to a remote endpoint in the
 * background, and shows a live date and time header plus a footer of tabs that lead to other
 * screens. onCreate binds the views, wires the send button and starts the clock runnable on the
 * main-thread handler. A send stops the clock, copies the trimmed fields into static fields, and
 * runs SendMail_Task, which stores the response text; onPostExecute shows a toast only for a "Yes"
 * reply and restarts the clock. Navigation paths mostly stop the clock before starting the next
 * screen, and onResume re-posts it.
 */
package jalrerex.commoditiesonlinetrade1;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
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
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * One instance serves as the click listener for the footer tabs, the login label and the delivery
 * and RM labels, and as the listener of the footer animation, whose end wires three icon buttons.
 */
public class Act_Refer extends Activity implements Animation.AnimationListener,View.OnClickListener{
	ImageView img_login_scr;
	TextView tv_login_scr,delivery_center,tv_rmdetails;
	/**
	 * Each footer tab exists twice, an unselected layout here and a selected one on the next line;
	 * onClick switches visibility between the pair.
	 */
	RelativeLayout homelayout,newslayout,alertlayout,coinlayout,foot_ani;
	RelativeLayout homelayout2,newslayout2,alertlayout2,coinlayout2;
	Animation animSequential;
	ImageView home,about,contact;
	TextView tv_date,tv_time;
	/**
	 * Written on the UI thread by the send click and read by SendMail_Task.doInBackground, so they
	 * hold the trimmed values of the most recent send.
	 */
	private static String stremailid,strname;
	Button btn_send;
	private EditText et_name;
	private EditText et_emailid;
	/**
	 * Compared with "Yes" in onPostExecute to decide whether the success toast appears.
	 */
	private static String refseparated;
	final Context context = this;
	/**
	 * Created while the activity is constructed on the main thread, so timedTask_Refer runs on the
	 * UI thread and may update views directly.
	 */
	private Handler handler=new Handler();
	ConnectionDetector cd = new ConnectionDetector(this);
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// The layout must be set before Initialize_Footer and the findViewById calls below, which
		// would otherwise find no views.
		this.setContentView(R.layout.refer_friend);
		Initialize_Footer();
		
		
		tv_date = (TextView)findViewById(R.id.tv_date);
		tv_time = (TextView)findViewById(R.id.tv_time);
	
		
		et_name = (EditText) findViewById(R.id.et_name);
		et_emailid = (EditText) findViewById(R.id.et_emailid);
		btn_send = (Button) findViewById(R.id.btn_sendemail);
		// Must run after btn_send is looked up on the line above, since it registers a listener on
		// that button.
		SendMail_Click();
		// onResume later removes and re-posts the same runnable, so this early post does not leave
		// two copies queued.
		handler.post(timedTask_Refer);
		img_login_scr=(ImageView)findViewById(R.id.img_login_scr);
		img_login_scr.setOnClickListener(this);
		tv_login_scr=(TextView)findViewById(R.id.tv_login_scr);
		tv_login_scr.setOnClickListener(this);
		
		// The stored preference string is parsed as an integer with "0" as the default; 1 shows
		// the My Account label and any other number shows LOGIN, while a non-numeric stored value
		// makes parseInt throw.
		int intvar = Integer.parseInt(getSharedPreferences("preferences",
				MODE_PRIVATE).getString("hoi_firsttime", "0"));
		if(intvar==1)
		{
		   tv_login_scr.setText("My Account\t");
		}
		else
		{
			tv_login_scr.setText("LOGIN\t");
		}
		
		delivery_center=(TextView)findViewById(R.id.delivery_center);
		delivery_center.setOnClickListener(this);
		
		tv_rmdetails=(TextView)findViewById(R.id.tv_rmdetails);
		tv_rmdetails.setOnClickListener(this);
				
}
	// Refreshes the date and time labels every second
	private Runnable timedTask_Refer=new Runnable(){
		public void run(){
			try{
			
			// Both labels format one Calendar snapshot so date and time agree; with the "h:mm a"
			// pattern, 14:05 shows as "2:05 PM".
			Calendar c = Calendar.getInstance();
			SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE, MMMM d, yyyy");
			tv_date.setText(dayFormat.format(c.getTime()));
			
			SimpleDateFormat las = new SimpleDateFormat("h:mm a");
			tv_time.setText(las.format(c.getTime()));
			
			
			
			
			// The runnable keeps itself alive by reposting; handler.removeCallbacks elsewhere
			// breaks the chain, and if anything above throws, the catch skips this repost and the
			// clock stays frozen until onResume or a finished send posts it again.
			handler.postDelayed(timedTask_Refer, 1000);
			
			}
			catch(Exception e)
			{
				
			}
		}
			
		};
	/**
	 * A send starts only when a connection is reported and both fields are non-empty after
	 * trimming; otherwise a toast names the failed check and nothing else changes.
	 */
	private void SendMail_Click() {
		btn_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try{
				if (cd.isConnectingToInternet()) {
				// Stored before the task starts so the background thread reads exactly these
				// values; a field holding only spaces trims to "" and fails the check below.
				strname = et_name.getText().toString().trim();
				stremailid=et_emailid.getText().toString().trim();
				if (!(strname.equals("")) && !(stremailid.equals(""))) {
					
					// The clock is paused while the request runs, and onPostExecute posts it
					// again.
					handler.removeCallbacks(timedTask_Refer);
					// A new task object is created for each tap because an AsyncTask instance can
					// be executed only once.
					new SendMail_Task().execute();
					}
					else {
						 Toast.makeText(getApplicationContext(), "Please Fill All Information",Toast.LENGTH_LONG).show();
					}
				}
				else {
					 Toast.makeText(getApplicationContext(), "No Internet Connection",Toast.LENGTH_LONG).show();
				}
				}catch (Exception e) {
				}
			}
		});	
		}
		
	
	/**
	 * Sends the current name and email as query parameters of a POST and records the reply; the
	 * progress dialog is shown from onPreExecute until onPostExecute.
	 */
	public class SendMail_Task extends AsyncTask<Object, Integer, Object> {
		private ProgressDialog pd;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog cannot be cancelled by Back or outside touches, which keeps the user from
			// tapping send again until the reply arrives.
			pd = new ProgressDialog(Act_Refer.this);
			pd.setTitle(getResources().getString(R.string.app_name));
			pd.setMessage("Loading. Please wait..");
			pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.show();
		}
		@Override
		protected Void doInBackground(Object... arg0) {
			HttpClient httpClient = new DefaultHttpClient();
			// Uri.encode escapes spaces and reserved characters, so a name such as "Ann Lee" is
			// sent as "Ann%20Lee" and the values do not split the query string.
			String url = "http://www.refer-service.example/mobile_sendmail.php?vname="+Uri.encode(strname)+"&vemailid="+Uri.encode(stremailid);
			try {
				HttpPost httpPost = new HttpPost(url);
				HttpResponse response = httpClient.execute(httpPost);
				HttpEntity httpEntity = response.getEntity();
				// Each CRLF pair is removed before trimming. An exception clears refseparated, so
				// a failed send never shows an earlier send's success.
				refseparated = EntityUtils.toString(httpEntity).replaceAll("\r\n","").trim();
			} 
			
			catch (Exception e) {
				refseparated = null;
			}
			// Reached after both the success and the catch path, so the client's connections are
			// released either way.
			httpClient.getConnectionManager().shutdown();
			// The result parameter is unused; the outcome travels to onPostExecute through
			// refseparated.
			return null;
		}
		@Override
		protected void onPostExecute(Object result) {
			// Runs on the UI thread and closes the dialog opened in onPreExecute, whatever the
			// reply was.
			pd.dismiss();
			pd = null;
			// Putting the literal first handles a null refseparated; any reply other than exactly
			// "Yes" shows no message at all.
			if ("Yes".equals(refseparated)) {
				Toast.makeText(Act_Refer.this, "Mail Send Successfully..", Toast.LENGTH_SHORT).show();
				
			}
			// Restarts the clock that the send click paused.
			handler.post(timedTask_Refer);

}
	}
	
	/**
	 * Binds the four unselected and four selected footer tab layouts to onClick, hides the
	 * animated panel, and loads the animation with this activity as its listener.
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
    	
    	foot_ani=(RelativeLayout)findViewById(R.id.fot_ani_refer);
    	foot_ani.setVisibility(View.GONE);
    	
    	// Loaded once here; the unselected home tab plays it on foot_ani, and its end triggers
    	// onAnimationEnd.
    	animSequential = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.sequential);
    	animSequential.setAnimationListener(this);
		
	}
	
	
	
	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; any id without a case does nothing.
		switch (v.getId()) {
		case R.id.delivery_center:
			// Without a connection a dialog is shown and the screen stays; the OK button only
			// closes the dialog.
			if(cd.isConnectingToInternet())
			{
				Intent dc1=new Intent(this,Delivery_Center.class);
				startActivity(dc1);
			}
			else
			{
				AlertDialog alertDialog = new AlertDialog.Builder(this).create();
				alertDialog.setTitle("No Internet Connection..");
				alertDialog.setMessage("Start Your Internet Connection and Click on Refresh Button");
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which)
				{ 
				} 
				});
				alertDialog.setIcon(R.drawable.ic_launcher);
				alertDialog.show();
			}
			break;
		
		case R.id.tv_login_scr:
			// The preference is read again at click time, so a value written after onCreate still
			// picks the right screen.
			int intvar = Integer.parseInt(getSharedPreferences("preferences",
					MODE_PRIVATE).getString("hoi_firsttime", "0"));
			
			handler.removeCallbacks(timedTask_Refer);
			if(intvar==1){
				Intent log=new Intent(this,Act_MyAccount.class);
				startActivity(log);
			}
			else
			{
				Intent log=new Intent(this,Act_Login.class);
				startActivity(log);
			}
			break;
		
		

    	case R.id.homelayout_unselected:

			
    	    // The home tab opens the animated panel instead of leaving the screen; its icons only
    	    // get click handlers once the animation ends.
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

			handler.removeCallbacks(timedTask_Refer);
			
    		break;
    		
    		
    	case R.id.homelayout_selected:
    		
    		// Tapping the selected home tab hides the panel and clearAnimation stops any animation
    		// still running.
    		foot_ani.setVisibility(View.GONE);
    		foot_ani.clearAnimation();
    		
    		homelayout2.setVisibility(View.VISIBLE);
    		newslayout.setVisibility(View.VISIBLE);
    		newslayout2.setVisibility(View.GONE);
    		alertlayout.setVisibility(View.VISIBLE);
    		alertlayout2.setVisibility(View.GONE);
    		coinlayout.setVisibility(View.VISIBLE);
    		coinlayout2.setVisibility(View.GONE);
    		

			handler.removeCallbacks(timedTask_Refer);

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

			handler.removeCallbacks(timedTask_Refer);

			// finish() after startActivity takes this screen off the back stack, so Back from the
			// opened screen does not return here.
			Intent gc=new Intent(this,Act_GoldCoins.class);
			startActivity(gc);
			finish();

    		break;    		
    		
    		
    		
    		
    	// The selected variants only reset the other tabs and the panel and open no screen.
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
    		

			handler.removeCallbacks(timedTask_Refer);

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

			handler.removeCallbacks(timedTask_Refer);
			
    		Intent dc=new Intent(this,Act_News_List.class);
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

			handler.removeCallbacks(timedTask_Refer);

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

			handler.removeCallbacks(timedTask_Refer);
    		
    		Intent dcalt=new Intent(this,Act_Alerts.class);
	     	startActivity(dcalt);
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

			handler.removeCallbacks(timedTask_Refer);

    		break; 
    		
    		
    		
    	// The clock is stopped before the connection check, so on the offline path it stays
    	// stopped while the dialog is shown.
    	case R.id.tv_rmdetails:
			
			handler.removeCallbacks(timedTask_Refer);
			if(cd.isConnectingToInternet())
			{
			Intent rm=new Intent(this,Act_RMDetail.class);
			startActivity(rm);
			
			finish();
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
	
    	}
		
	}
	
	@Override
	public void onAnimationStart(Animation animation)
	{
		

	}
	
	@Override
	public void onAnimationEnd(Animation animation)
	{
		// The icons are looked up and wired on every animation end; setting a listener again
		// replaces the previous one, so repeated plays do not stack handlers.
		home=(ImageView)findViewById(R.id.refer_home);
		about=(ImageView)findViewById(R.id.refer_about);
		contact=(ImageView)findViewById(R.id.refer_contact);
		
		// Each of the three icons stops the clock, opens its screen and finishes this one.
		home.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			handler.removeCallbacks(timedTask_Refer);
			Intent home=new Intent(Act_Refer.this,Act_OnlineRate.class);
			startActivity(home);
			finish();
			
		}	

		});
		about.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				handler.removeCallbacks(timedTask_Refer);
				Intent home=new Intent(Act_Refer.this,Act_AboutUs.class);
				startActivity(home);
				finish();
				
			}
			});
		contact.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				handler.removeCallbacks(timedTask_Refer);
				Intent home=new Intent(Act_Refer.this,Act_ContactUs.class);
				startActivity(home);
				finish();
				
			}});
		
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
		

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Removing before posting leaves exactly one pending clock callback, whether or not one
		// was queued from onCreate or a send.
		handler.removeCallbacks(timedTask_Refer);
		handler.post(timedTask_Refer);
	}

	@Override
	protected void onDestroy() {
		// Removed before teardown so the runnable cannot keep reposting itself and touching views
		// of a destroyed activity.
		handler.removeCallbacks(timedTask_Refer);
		super.onDestroy();
	}

	public void onBackPressed() {
		
			// Back asks for confirmation instead of closing; Yes finishes this activity, No
			// cancels the dialog, and setCancelable(false) keeps Back or outside touches from
			// dismissing it.
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					context);
	 
				// set title
			alertDialogBuilder.setTitle("Exit?");
	 
				// set dialog message
			alertDialogBuilder
					.setMessage("Do you want to exit the application")
					.setCancelable(false)
					.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// if this button is clicked, close
							// current activity
						Act_Refer.this.finish();
						
					}
					})
					.setNegativeButton("No", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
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
