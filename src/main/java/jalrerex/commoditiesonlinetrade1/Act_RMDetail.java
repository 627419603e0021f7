/*
 * Shows the logged-in user's RM name and mobile number from a server reply, a clock that updates
 * every 59 seconds, a login or account link, and a footer of tabs that open other screens.
 * onCreate wires the views and posts the clock runnable to the main-thread handler. It starts
 * RMDetails_Task only when a stored employee id other than "0" exists. The task POSTs in the
 * background, splits the comma-separated reply into the shared separated array, and onPostExecute
 * fills the two RM text views. Before leaving the screen, every navigation path removes the
 * pending clock callback so the self-rescheduling runnable stops.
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
 * One switch in onClick handles all view clicks. The animation callbacks exist so the footer home
 * tab can reveal its icon row and bind those icons once the animation finishes.
 */
public class Act_RMDetail extends Activity implements Animation.AnimationListener,
		View.OnClickListener {
	/**
	 * Created while the activity is constructed on the main thread, so runnables posted here may
	 * update views. Posting and removing timedTask_RMDetail on this handler is the only way the
	 * clock is scheduled.
	 */
	private Handler handler = new Handler();
	final Context context = this;
	/**
	 * Written by doInBackground and read by onPostExecute. It stays null until a reply has been
	 * split; index 0 is shown as the RM name and index 1 as the mobile number.
	 */
	String separated[];
	private static String strname;
	private static String stremailid;

	ImageView home, about, contact;
	ImageView img_login_scr;
	TextView tv_login_scr, tv_refer_friend, tv_date, tv_time, delivery_center,
			tv_rmname, tv_rmmobileno;

	private EditText et_name, et_emailid;
	Button btn_send;
	/**
	 * Static, so the last trimmed reply is shared by every instance of this activity rather than
	 * kept per screen.
	 */
	private static String refseparated;
	RelativeLayout homelayout, alertlayout, newslayout, coinlayout, homelayout2,
			alertlayout2, newslayout2, coinlayout2, foot_ani;

	ConnectionDetector cd = new ConnectionDetector(this);
	Animation animSequential;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xml_rmdetails);

		Initialize_Footer();
		img_login_scr = (ImageView) findViewById(R.id.img_login_scr);
		img_login_scr.setOnClickListener(this);
		tv_login_scr = (TextView) findViewById(R.id.tv_login_scr);
		tv_login_scr.setOnClickListener(this);
		SharedPreferences sp = getSharedPreferences("preferences",
				Context.MODE_PRIVATE);
		// The flag is stored as a string. "1" means an account exists and shows "My Account"; any
		// other number shows "LOGIN". A non-numeric value would make parseInt throw here.
		int intft = Integer.parseInt(sp.getString("hoi_firsttime", "0"));
		if (intft == 1) {
			tv_login_scr.setText("My Account\t");
		} else {
			tv_login_scr.setText("LOGIN\t");
		}

		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_rmname = (TextView) findViewById(R.id.tv_rmname);
		tv_rmmobileno = (TextView) findViewById(R.id.tv_rmmobileno);
		// Starts the clock at once. onResume removes and reposts the same runnable, so resuming
		// does not add a second chain.
		handler.post(timedTask_RMDetail);
		// The RM details can only be fetched for a logged-in employee id
		if(!sp.getString("sp_empid", "0").equals("0"))
		{
			RMDetails_Task rm = new RMDetails_Task();
			rm.execute();
		}
		else
		{
			Toast.makeText(getApplicationContext(), "Please Login first....", Toast.LENGTH_LONG).show();
		}
		
		delivery_center = (TextView) findViewById(R.id.delivery_center);
		delivery_center.setOnClickListener(this);

		tv_refer_friend = (TextView) findViewById(R.id.tv_refer_friend);
		tv_refer_friend.setOnClickListener(this);

	}

	/**
	 * Every footer tab has an unselected and a selected layout, and both get this activity as
	 * click listener. The overlay foot_ani starts hidden. The animation listener is set here
	 * because onAnimationEnd is where the overlay's icons get their click handlers.
	 */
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

		foot_ani = (RelativeLayout) findViewById(R.id.fot_ani_rmlist);
		foot_ani.setVisibility(View.GONE);

		animSequential = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.sequential);
		animSequential.setAnimationListener(this);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.delivery_center:
			// Delivery_Center opens only when a connection is reported. Otherwise a dialog appears
			// whose OK button does nothing beyond closing it.
			if (cd.isConnectingToInternet()) {
				Intent dc1 = new Intent(Act_RMDetail.this,
						Delivery_Center.class);
				startActivity(dc1);
			} else {
				AlertDialog alertDialog = new AlertDialog.Builder(
						Act_RMDetail.this).create();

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
			// The clock callback is removed before finish(). Otherwise the runnable would keep
			// reposting itself against a closing activity.
			handler.removeCallbacks(timedTask_RMDetail);
			Intent ref = new Intent(Act_RMDetail.this, Act_Refer.class);
			startActivity(ref);
			finish();
			break;
		// Unlike the other navigation cases, this one does not call finish(). The activity stays
		// on the stack, so returning to it runs onResume, which restarts the stopped clock.
		case R.id.tv_login_scr:
			SharedPreferences sp = getSharedPreferences("preferences",
					Context.MODE_PRIVATE);
			int intvar = Integer.parseInt(sp.getString("hoi_firsttime", "0"));
			handler.removeCallbacks(timedTask_RMDetail);
			if (intvar == 1) {

				Intent log = new Intent(Act_RMDetail.this, Act_MyAccount.class);
				startActivity(log);
			} else {
				Intent log = new Intent(Act_RMDetail.this, Act_Login.class);
				startActivity(log);
			}
			break;
		// Shows and animates the overlay instead of navigating. The clock is removed here and
		// stays stopped until the next onResume.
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
			handler.removeCallbacks(timedTask_RMDetail);
			break;

		// The selected-tab cases only hide the overlay and reset the other tabs to unselected;
		// they open no screen. homelayout itself is left as it was.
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
			handler.removeCallbacks(timedTask_RMDetail);
			break;

		// Marks the coins tab selected before leaving. The state is visible only briefly because
		// finish() follows the new activity.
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
			handler.removeCallbacks(timedTask_RMDetail);

			Intent gc = new Intent(Act_RMDetail.this, Act_GoldCoins.class);
			startActivity(gc);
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
			handler.removeCallbacks(timedTask_RMDetail);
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
			handler.removeCallbacks(timedTask_RMDetail);
			Intent dc = new Intent(Act_RMDetail.this, Act_News_List.class);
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
			handler.removeCallbacks(timedTask_RMDetail);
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
			handler.removeCallbacks(timedTask_RMDetail);
			Intent dcalt = new Intent(Act_RMDetail.this, Act_Alerts.class);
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
			handler.removeCallbacks(timedTask_RMDetail);
			break;

		default:
			break;

		}

	}

	/**
	 * Runs with a modal spinner shown from onPreExecute until onPostExecute dismisses it.
	 */
	public class RMDetails_Task extends AsyncTask<Object, Integer, Object> {

		private ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(Act_RMDetail.this);
			pd.setTitle(getResources().getString(R.string.app_name));
			pd.setMessage("Loading. Please wait..");
			pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// With both cancel paths off, the user cannot dismiss the spinner; only onPostExecute
			// closes it.
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);

			pd.show();
		}

		@Override
		protected Void doInBackground(Object... params) {

			SharedPreferences sp = getSharedPreferences("preferences",
					Context.MODE_PRIVATE);
			// Reads the id again rather than receiving it from onCreate. The "0" default is only
			// reached if the preference changed after the check there.
			String sempid = sp.getString("sp_empid", "0");

			HttpClient httpClient = new DefaultHttpClient();
			// The employee id is appended to the query string as it is, and the POST carries no
			// body.
			String url = "http://www.brokerage.example/mobile_rmlist.php?vempid="
					+ sempid;
			try {
				HttpPost httpPost = new HttpPost(url);
				HttpResponse response = httpClient.execute(httpPost);
				HttpEntity entity = response.getEntity();
				// Response is "name,mobile"
				Act_RMDetail.refseparated = EntityUtils.toString(entity)
						.replaceAll("\r\n", "").trim();
				separated = Act_RMDetail.refseparated.split(",");

			} catch (Exception e) {
			}
			// Runs after both a successful read and a swallowed exception, releasing the client's
			// connections.
			httpClient.getConnectionManager().shutdown();

			return null;
		}

		@Override
		protected void onPostExecute(Object result) {

			pd.dismiss();
			pd = null;
			// At least two fields are required, and any beyond the second are ignored. A reply "A"
			// gives a one-element array and sets nothing.
			if (separated != null && separated.length >= 2) {
				tv_rmname.setText(separated[0]);
				tv_rmmobileno.setText(separated[1]);
			}
			// Posts another clock tick once loading is done, so the display refreshes right after
			// the dialog closes.
			handler.post(timedTask_RMDetail);

		}

	}

	/**
	 * Formats the current time as the full weekday, month name, day and four-digit year, plus a
	 * 12-hour "h:mm a" time such as "9:05 PM". It then reschedules itself 59 seconds later, so the
	 * shown minute lags by at most 59 seconds. If an exception is thrown, the reschedule is
	 * skipped and the clock stops until something posts it again.
	 */
	private Runnable timedTask_RMDetail = new Runnable() {

		@Override
		public void run() {
			try {

				Calendar c = Calendar.getInstance();
				SimpleDateFormat days = new SimpleDateFormat("EEEE, MMMM d, yyyy");
				tv_date.setText(days.format(c.getTime()));
				SimpleDateFormat times = new SimpleDateFormat("h:mm a");
				tv_time.setText(times.format(c.getTime()));
				handler.postDelayed(timedTask_RMDetail, 59 * 1000);
			} catch (Exception ce) {

			}
		}

	};

	@Override
	public void onAnimationEnd(Animation animation) {
		// The icons are looked up only after the overlay animation ends. Each later end binds
		// fresh listeners, replacing the earlier ones.
		home = (ImageView) findViewById(R.id.about_home);
		about = (ImageView) findViewById(R.id.about_about);
		contact = (ImageView) findViewById(R.id.about_contact);

		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Every icon removes the clock callback, opens its screen and finishes this one,
				// the same order as the footer tabs use.
				handler.removeCallbacks(timedTask_RMDetail);
				Intent home = new Intent(Act_RMDetail.this,
						Act_OnlineRate.class);
				startActivity(home);
				finish();
			}
		});
		about.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				handler.removeCallbacks(timedTask_RMDetail);
				Intent home = new Intent(Act_RMDetail.this, Act_AboutUs.class);
				startActivity(home);
				finish();
			}
		});
		contact.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				handler.removeCallbacks(timedTask_RMDetail);
				Intent home = new Intent(Act_RMDetail.this, Act_ContactUs.class);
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

	// To show close application on back pressed

	@Override
	protected void onResume() {
		super.onResume();
		// Removing before posting leaves exactly one pending tick, whether the clock was running
		// or had been stopped by a click.
		handler.removeCallbacks(timedTask_RMDetail);
		handler.post(timedTask_RMDetail);
	}

	@Override
	protected void onDestroy() {
		// Removed before super.onDestroy() so no tick runs against views of a destroyed activity.
		handler.removeCallbacks(timedTask_RMDetail);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				context);

		// set title
		alertDialogBuilder.setTitle("Exit?");

		alertDialogBuilder.setMessage("Do you want to exit the application")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// if this button is clicked, close
						// current activity
						finish();
					}
				})

				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// if this button is clicked, just close
						// the dialog box and do nothing
						dialog.cancel();
					}
				});

		AlertDialog alertDialog = alertDialogBuilder.create();

		// show alert
		alertDialog.show();

	}

}
