/*
 * Shows a gold-coins screen with a live date and clock, a login or account link, extra links, and
 * a four-tab footer where each tab exists as an unselected and a selected layout. A Runnable on
 * the shared handler rewrites the date and time and reposts itself every second, and each path
 * that leaves the screen removes it first. Footer taps swap which layout of each pair is visible,
 * and most then start another activity and finish this one. The home tab instead plays an
 * animation whose end wires three image buttons. The back button asks for confirmation before
 * finishing.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Act_GoldCoins extends Activity implements Animation.AnimationListener,
		View.OnClickListener {
	/**
	 * Kept as a field so the back-button dialog builder gets this activity as its context.
	 */
	final Context context = this;
	ImageView img_login_scr;
	TextView tv_login_scr, delivery_center, tv_time, tv_date,
			tv_refer_friend, tv_rmdetails;
	/**
	 * Each footer tab is a pair: the plain layout is its unselected state and the one ending in 2
	 * is its selected state, and the click cases keep only one of each pair visible.
	 */
	RelativeLayout homelayout, newslayout, alertlayout, coinlayout,
			homelayout2, newslayout2, alertlayout2, coinlayout2, foot_ani;
	/**
	 * Loaded in Initialize_Footer with this activity as listener, so onAnimationEnd runs when it
	 * finishes.
	 */
	Animation animSequential;
	/**
	 * Created while the activity is constructed, so it posts to the main thread and the timed task
	 * can touch views directly.
	 */
	private Handler handler = new Handler();
	/**
	 * Consulted before opening screens that need the network.
	 */
	ConnectionDetector cd = new ConnectionDetector(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xml_gold_coins);

		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_time = (TextView) findViewById(R.id.tv_time);

		img_login_scr = (ImageView) findViewById(R.id.img_login_scr);
		img_login_scr.setOnClickListener(this);
		tv_login_scr = (TextView) findViewById(R.id.tv_login_scr);
		tv_login_scr.setOnClickListener(this);

		SharedPreferences shared = getSharedPreferences("preferences",
				MODE_PRIVATE);
		// The flag is stored as a string, and Act_Login writes "1" after a valid login; a missing
		// key falls back to "0" and shows LOGIN.
		int intvar = Integer.parseInt(shared.getString("hoi_firsttime", "0"));
		if (intvar == 1) {
			tv_login_scr.setText("My Account	");
		} else {
			tv_login_scr.setText("LOGIN	");
		}
		// ---- Date And Time Start
		handler.post(timedTask_GoldCoin);

		// Must run before the next two lines, because it is what assigns coinlayout and
		// coinlayout2.
		Initialize_Footer();
		// Starts with the coins tab shown as the current one.
		coinlayout2.setVisibility(View.VISIBLE);
		coinlayout.setVisibility(View.GONE);

		delivery_center = (TextView) findViewById(R.id.delivery_center);
		delivery_center.setOnClickListener(this);
		tv_refer_friend = (TextView) findViewById(R.id.tv_refer_friend);
		tv_refer_friend.setOnClickListener(this);
		tv_rmdetails = (TextView) findViewById(R.id.tv_rmdetails);
		tv_rmdetails.setOnClickListener(this);

	}

	/**
	 * Looks up both states of every footer tab and routes all their taps to onClick. It hides the
	 * animated footer panel until the home tab is tapped and prepares the sequential animation.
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
		foot_ani = (RelativeLayout) findViewById(R.id.fot_ani_gold);
		foot_ani.setVisibility(View.GONE);

		animSequential = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.sequential);
		animSequential.setAnimationListener(this);
	}

	// --------------------- Code For Date And Time
	private Runnable timedTask_GoldCoin = new Runnable() {

		@Override
		public void run() {
			// Reads the clock once so both labels show the same instant, then reposts itself after
			// 1000 ms. The repost is the last statement in the try, so an exception before it ends
			// the loop until onResume posts it again.
			try {
				Calendar c = Calendar.getInstance();
				// Full weekday name, full month name, unpadded day and four-digit year; the time
				// pattern gives a 12-hour value such as "3:07 PM".
				SimpleDateFormat days = new SimpleDateFormat(
						"EEEE, MMMM d, yyyy");
				tv_date.setText(days.format(c.getTime()));

				SimpleDateFormat times = new SimpleDateFormat("h:mm a");
				tv_time.setText(times.format(c.getTime()));

				handler.postDelayed(Act_GoldCoins.this.timedTask_GoldCoin, 1000);
			} catch (Exception e) {
			}
		}
	};

	@Override
	public void onClick(View v) {
		// Each footer case rewrites the visibility of the other pairs, so only the tapped tab's
		// selected layout remains visible.
		switch (v.getId()) {

		// Stops the clock before leaving, so the finished activity posts no more updates.
		case R.id.tv_refer_friend:
			handler.removeCallbacks(timedTask_GoldCoin);
			Intent ref = new Intent(Act_GoldCoins.this, Act_Refer.class);
			startActivity(ref);
			finish();
			break;

		// Re-reads the flag instead of trusting the label, so the target follows the current
		// stored value. This activity is not finished, so returning lands here and onResume
		// restarts the clock.
		case R.id.tv_login_scr:
			SharedPreferences shared = getSharedPreferences("preferences",
					MODE_PRIVATE);
			int intvar = Integer.parseInt(shared.getString("hoi_firsttime",
					"0"));
			handler.removeCallbacks(timedTask_GoldCoin);
			if (intvar == 1) {
				Intent log = new Intent(Act_GoldCoins.this, Act_MyAccount.class);
				startActivity(log);
			} else {
				Intent log = new Intent(Act_GoldCoins.this, Act_Login.class);
				startActivity(log);
			}

			break;

		// Does not navigate: it shows foot_ani and starts the animation, whose end wires the home,
		// about and contact images. The clock stays stopped until a coins tab is tapped or the
		// activity resumes.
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
			handler.removeCallbacks(timedTask_GoldCoin);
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
			handler.removeCallbacks(timedTask_GoldCoin);
			break;

		// Relaunches this same activity and finishes the current instance. The callback posted
		// just before is cleared by this instance's onDestroy.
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
			handler.post(timedTask_GoldCoin);
			Intent gc = new Intent(Act_GoldCoins.this, Act_GoldCoins.class);
			startActivity(gc);
			finish();
			break;

		// The coins tab is already current, so this only resets the footer and restarts the clock,
		// without navigating.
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
			handler.post(timedTask_GoldCoin);
			break;

		// Switches the footer to news, then replaces this screen with the news list.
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
			handler.removeCallbacks(timedTask_GoldCoin);
			Intent ha = new Intent(Act_GoldCoins.this, Act_News_List.class);
			startActivity(ha);
			finish();
			break;

		// Shows news as selected but stays on this screen with the clock stopped.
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
			handler.removeCallbacks(timedTask_GoldCoin);
			break;

		// Switches the footer to alerts, then replaces this screen with the alerts screen.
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
			handler.removeCallbacks(timedTask_GoldCoin);
			Intent alt = new Intent(Act_GoldCoins.this, Act_Alerts.class);
			startActivity(alt);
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
			handler.removeCallbacks(timedTask_GoldCoin);
			break;

		// Opens the delivery screen only with a connection. Otherwise the dialog's OK does nothing
		// beyond dismissing it. This activity stays alive with the clock running.
		case R.id.delivery_center:
			if (cd.isConnectingToInternet()) {
				Intent dc = new Intent(Act_GoldCoins.this,
						Delivery_Center.class);
				startActivity(dc);
			} else {
				AlertDialog alertDialog = new AlertDialog.Builder(
						Act_GoldCoins.this).create();
				alertDialog.setTitle("No Internet Connection..");
				alertDialog.setMessage("Start Your Internet Connection and Click on Refresh Button");
				alertDialog.setButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				alertDialog.setIcon(R.drawable.ic_launcher);
				alertDialog.show();
			}
			break;

		case R.id.tv_rmdetails:
			// The clock is removed before the connection check, so when offline the dialog appears
			// and the clock stays stopped until onResume.
			handler.removeCallbacks(timedTask_GoldCoin);
			if (cd.isConnectingToInternet()) {
				Intent rm = new Intent(Act_GoldCoins.this, Act_RMDetail.class);
				startActivity(rm);
				finish();
			} else {
				AlertDialog alertDialog = new AlertDialog.Builder(
						Act_GoldCoins.this).create();
				alertDialog.setTitle("No Internet Connection..");
				alertDialog.setMessage("Start Your Internet Connection and Click on Refresh Button");
				alertDialog.setButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				alertDialog.setIcon(R.drawable.ic_launcher);
				alertDialog.show();
			}
			break;
		}
	}

	/**
	 * Assigned only in onAnimationEnd, so these stay null until the home-tab animation first
	 * completes.
	 */
	ImageView home, about, contact;

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Runs after every completed animation, and each run replaces the listeners set by the
		// previous one.
		home = (ImageView) findViewById(R.id.coins_home);
		about = (ImageView) findViewById(R.id.coins_about);
		contact = (ImageView) findViewById(R.id.coins_contact);
		// This listener does not remove the clock callback itself; finish leads to onDestroy,
		// which does.
		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent home = new Intent(Act_GoldCoins.this,
						Act_OnlineRate.class);
				startActivity(home);
				finish();
			}
		});
		about.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				handler.removeCallbacks(timedTask_GoldCoin);
				Intent home = new Intent(Act_GoldCoins.this, Act_AboutUs.class);
				startActivity(home);
				finish();
			}
		});
		contact.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				handler.removeCallbacks(timedTask_GoldCoin);
				Intent home = new Intent(Act_GoldCoins.this,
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
	protected void onResume() {
		super.onResume();
		// onCreate has already posted once. Removing first keeps a single pending callback, where
		// each resume would otherwise add another loop.
		handler.removeCallbacks(timedTask_GoldCoin);
		handler.post(timedTask_GoldCoin);
	}

	@Override
	protected void onDestroy() {
		// Without this, the handler would keep holding the activity and updating its views after
		// destruction.
		handler.removeCallbacks(timedTask_GoldCoin);
		super.onDestroy();
	}

	// ///////////////////// EXIT DIALOG WHEN USER PRESS BACK BUTTON
	@Override
	public void onBackPressed() {
		// The dialog is not cancelable, so only Yes, which finishes this activity, or No, which
		// cancels the dialog, closes it.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

		// set title
		alertDialogBuilder.setTitle("Exit?");

		// set dialog message
		alertDialogBuilder
				.setMessage("Do you want to exit the application")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Act_GoldCoins.this.finish();
					}
				})

				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}

}
