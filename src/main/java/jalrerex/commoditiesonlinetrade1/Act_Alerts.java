/*
 * Shows and saves fourteen buy and sell alert values, two for each of seven items, all kept as
 * strings in the "preferences" shared-preferences file. onCreate fills the fields from that file,
 * and the set button writes the trimmed field text back under the same keys. A footer of four tabs
 * keeps an unselected and a selected layout for each tab; onClick swaps which of the pair is
 * visible and, for some tabs, opens another screen and finishes this one. The home tab reveals an
 * animated panel, and its three image buttons get listeners only once that animation ends. The
 * login label and the back button both depend on state read from the same preferences file.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Acts as its own animation listener and shared click listener, so one onClick handles every view
 * registered with this.
 */
public class Act_Alerts extends Activity implements
		android.view.animation.Animation.AnimationListener, View.OnClickListener

{
	/**
	 * Loaded in Initialize_Footer and played on foot_ani; its end callback is what wires the
	 * panel's image buttons.
	 */
	Animation animSequential;
	ImageView home, about, contact;
	/**
	 * The fourteen tv_alert_* views are read back and stored on save, so whatever text they hold
	 * becomes the saved value.
	 */
	TextView delivery_center, tv_refer_friend,tv_date,tv_time,tv_alert_gf_buy,tv_alert_gf_sell,tv_alert_gi_buy,
			tv_alert_gi_sell,tv_alert_onegm_buy,tv_alert_onegm_sell,tv_alert_silver_buy,tv_alert_silver_sell,tv_alert_coper_buy,
			tv_alert_coper_sell,tv_alert_sugar_buy,tv_alert_sugar_sell,tv_alert_maize_buy,tv_alert_maize_sell,tv_login_scr,tv_rmdetails;
	/**
	 * Each tab has an unselected layout here and a selected layout below; the click cases swap
	 * their visibility so that, in the usual case, one view of each pair shows.
	 */
	RelativeLayout homelayout, foot_ani, newslayout, alertlayout, coinlayout;
	RelativeLayout homelayout2, newslayout2, alertlayout2, coinlayout2;
	Button btn_set;
	ImageView img_login_scr;
	/**
	 * Kept as a field so the back-button dialog can be built inside the callback with the activity
	 * as its context.
	 */
	final Context context = this;

	private Handler handler = new Handler();
	/**
	 * Built at field-initialisation time with the activity itself; asked before opening either
	 * screen that needs the network.
	 */
	ConnectionDetector cd = new ConnectionDetector(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xml_alert);

		tv_date= (TextView)findViewById(R.id.tv_date);
		tv_time= (TextView)findViewById(R.id.tv_time);

		img_login_scr = (ImageView) findViewById(R.id.img_login_scr);
		img_login_scr.setOnClickListener(this);
		tv_login_scr = (TextView)findViewById(R.id.tv_login_scr);
		tv_login_scr.setOnClickListener(this);

		// The flag is stored as a string, so it is parsed; a missing key gives "0". Only the value
		// 1 counts as logged in.
		int intLogin = Integer.parseInt(getSharedPreferences("preferences", MODE_PRIVATE).getString("hoi_firsttime", "0"));

		if(intLogin==1){
			tv_login_scr.setText("My Account\t");
		}else{
			tv_login_scr.setText("LOGIN\t");
		}

		// Same file as the login flag; every alert key below lives in it.
		SharedPreferences sp_alert = getSharedPreferences("preferences", MODE_PRIVATE);

		tv_alert_gf_buy = (TextView)findViewById(R.id.tv_alert_gf_buy);
		// A key that was never saved falls back to "0", so on first launch every field shows 0,
		// the same value a blank field is saved as.
		tv_alert_gf_buy.setText(sp_alert.getString("sp_alert_gf_buy", "0"));

		tv_alert_gf_sell = (TextView)findViewById(R.id.tv_alert_gf_sell);
		tv_alert_gf_sell.setText(sp_alert.getString("sp_alert_gf_sell","0"));

		tv_alert_gi_buy = (TextView)findViewById(R.id.tv_alert_gi_buy);
		tv_alert_gi_buy.setText(sp_alert.getString("sp_alert_gi_buy","0"));

		tv_alert_gi_sell = (TextView)findViewById(R.id.tv_alert_gi_sell);
		tv_alert_gi_sell.setText(sp_alert.getString("sp_alert_gi_sell","0"));

		tv_alert_onegm_buy = (TextView)findViewById(R.id.tv_alert_onegm_buy);
		tv_alert_onegm_buy.setText(sp_alert.getString("sp_alert_onegm_buy","0"));

		tv_alert_onegm_sell = (TextView)findViewById(R.id.tv_alert_onegm_sell);
		tv_alert_onegm_sell.setText(sp_alert.getString("sp_alert_onegm_sell","0"));

		tv_alert_silver_buy = (TextView)findViewById(R.id.tv_alert_silver_buy);
		tv_alert_silver_buy.setText(sp_alert.getString("sp_alert_silver_buy","0"));

		tv_alert_silver_sell = (TextView)findViewById(R.id.tv_alert_silver_sell);
		tv_alert_silver_sell.setText(sp_alert.getString("sp_alert_silver_sell","0"));

		tv_alert_coper_buy = (TextView)findViewById(R.id.tv_alert_coper_buy);
		tv_alert_coper_buy.setText(sp_alert.getString("sp_alert_coper_buy","0"));

		tv_alert_coper_sell = (TextView)findViewById(R.id.tv_alert_coper_sell);
		tv_alert_coper_sell.setText(sp_alert.getString("sp_alert_coper_sell","0"));

		tv_alert_sugar_buy = (TextView)findViewById(R.id.tv_alert_sugar_buy);
		tv_alert_sugar_buy.setText(sp_alert.getString("sp_alert_sugar_buy","0"));

		tv_alert_sugar_sell = (TextView)findViewById(R.id.tv_alert_sugar_sell);
		tv_alert_sugar_sell.setText(sp_alert.getString("sp_alert_sugar_sell","0"));

		tv_alert_maize_buy = (TextView)findViewById(R.id.tv_alert_maize_buy);
		tv_alert_maize_buy.setText(sp_alert.getString("sp_alert_maize_buy","0"));

		tv_alert_maize_sell = (TextView)findViewById(R.id.tv_alert_maize_sell);
		tv_alert_maize_sell.setText(sp_alert.getString("sp_alert_maize_sell","0"));

		// The button must be looked up before SetAlert_Click runs, because that method attaches
		// its listener to this field.
		btn_set = (Button) findViewById(R.id.btn_set_alert);
		SetAlert_Click();
		Calendar c = Calendar.getInstance();
		// Pattern gives the full weekday name, the full month name, the day without padding, and a
		// four-digit year.
		SimpleDateFormat days = new SimpleDateFormat("EEEE, MMMM d, yyyy");
		tv_date.setText(days.format(c.getTime()));

		// 12-hour clock with AM/PM marker, for example 9:05 PM; both strings are set once here and
		// do not update while the screen stays open.
		SimpleDateFormat times = new SimpleDateFormat("h:mm a");
		tv_time.setText(times.format(c.getTime()));

		// Must run before the next two lines, since it is what assigns alertlayout and
		// alertlayout2; the alert tab then starts out shown as selected.
		Initialize_Footer();
		alertlayout2.setVisibility(View.VISIBLE);
		alertlayout.setVisibility(View.GONE);

		delivery_center = (TextView) findViewById(R.id.delivery_center);
		delivery_center.setOnClickListener(this);

		tv_refer_friend = (TextView) findViewById(R.id.tv_refer_friend);
		tv_refer_friend.setOnClickListener(this);

		tv_rmdetails = (TextView) findViewById(R.id.tv_rmdetails);
		tv_rmdetails.setOnClickListener(this);
	}

	/**
	 * Attaches the save handler; it runs each time the button is pressed, not when this method is
	 * called.
	 */
	private void SetAlert_Click() {
		btn_set.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				try {
					SharedPreferences sp_alert = getSharedPreferences("preferences", MODE_PRIVATE);
					SharedPreferences.Editor edt_alert = sp_alert.edit();

					 // Blank or whitespace-only fields are first set to "0" so the stored value is
					 // never empty and matches the default used when loading.
					 if(tv_alert_gf_buy.getText().toString().trim().equals(""))
						{
							tv_alert_gf_buy.setText("0");
						}
						if(tv_alert_gf_sell.getText().toString().trim().equals(""))
						{
							tv_alert_gf_sell.setText("0");
						}
						if(tv_alert_gi_buy.getText().toString().trim().equals(""))
						{
							tv_alert_gi_buy.setText("0");
						}
						if(tv_alert_gi_sell.getText().toString().trim().equals(""))
						{
							tv_alert_gi_sell.setText("0");
						}
						if(tv_alert_onegm_buy.getText().toString().trim().equals(""))
						{
							tv_alert_onegm_buy.setText("0");
						}
						if(tv_alert_onegm_sell.getText().toString().trim().equals(""))
						{
							tv_alert_onegm_sell.setText("0");
						}
						if(tv_alert_silver_buy.getText().toString().trim().equals(""))
						{
							tv_alert_silver_buy.setText("0");
						}
						if(tv_alert_silver_sell.getText().toString().trim().equals(""))
						{
							tv_alert_silver_sell.setText("0");
						}
						if(tv_alert_coper_buy.getText().toString().trim().equals(""))
						{
							tv_alert_coper_buy.setText("0");
						}
						if(tv_alert_coper_sell.getText().toString().trim().equals(""))
						{
							tv_alert_coper_sell.setText("0");
						}
						if(tv_alert_sugar_buy.getText().toString().trim().equals(""))
						{
							tv_alert_sugar_buy.setText("0");
						}
						if(tv_alert_sugar_sell.getText().toString().trim().equals(""))
						{
							tv_alert_sugar_sell.setText("0");
						}
						if(tv_alert_maize_buy.getText().toString().trim().equals(""))
						{
							tv_alert_maize_buy.setText("0");
						}
						if(tv_alert_maize_sell.getText().toString().trim().equals(""))
						{
							tv_alert_maize_sell.setText("0");
						}

					// Trimmed text is stored, so a field holding " 12 " is saved as "12" while the
					// view keeps its spaces until the screen is rebuilt.
					edt_alert.putString("sp_alert_gf_buy",tv_alert_gf_buy.getText().toString().trim());
					edt_alert.putString("sp_alert_gf_sell",tv_alert_gf_sell.getText().toString().trim());
					edt_alert.putString("sp_alert_gi_buy",tv_alert_gi_buy.getText().toString().trim());
					edt_alert.putString("sp_alert_gi_sell",tv_alert_gi_sell.getText().toString().trim());
					edt_alert.putString("sp_alert_onegm_buy",tv_alert_onegm_buy.getText().toString().trim());
					edt_alert.putString("sp_alert_onegm_sell",tv_alert_onegm_sell.getText().toString().trim());
					edt_alert.putString("sp_alert_silver_buy",tv_alert_silver_buy.getText().toString().trim());
					edt_alert.putString("sp_alert_silver_sell",tv_alert_silver_sell.getText().toString().trim());
					edt_alert.putString("sp_alert_coper_buy",tv_alert_coper_buy.getText().toString().trim());
					edt_alert.putString("sp_alert_coper_sell",tv_alert_coper_sell.getText().toString().trim());
					edt_alert.putString("sp_alert_sugar_buy",tv_alert_sugar_buy.getText().toString().trim());
					edt_alert.putString("sp_alert_sugar_sell",tv_alert_sugar_sell.getText().toString().trim());
					edt_alert.putString("sp_alert_maize_buy",tv_alert_maize_buy.getText().toString().trim());
					edt_alert.putString("sp_alert_maize_sell",tv_alert_maize_sell.getText().toString().trim());
					// commit writes synchronously before the toast; if anything in the try throws,
					// the empty catch discards it and no toast appears.
					edt_alert.commit();
					Toast.makeText(getApplicationContext(),"Alert Set Successfully",Toast.LENGTH_LONG).show();
				}catch(Exception e){

				}
			}
		});
	}
	/**
	 * Looks up all eight tab layouts and the animated panel, and routes all their clicks to
	 * onClick.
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

		foot_ani = (RelativeLayout) findViewById(R.id.fot_ani_alert);
		// The panel starts hidden and is shown only when the unselected home tab is tapped.
		foot_ani.setVisibility(View.GONE);
		animSequential = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.sequential);
		// Registering the activity makes onAnimationEnd fire when the panel animation finishes.
		animSequential.setAnimationListener(this);
	}
	@Override
	public void onClick(View v) {

		// Dispatch is by view id; ids not listed fall through to default and do nothing.
		switch (v.getId()) {

			case R.id.delivery_center:
				// Delivery_Center is opened only when connected; this screen is not finished, so
				// back returns here.
				if (cd.isConnectingToInternet()) {
					Intent dc = new Intent(Act_Alerts.this,
							Delivery_Center.class);
					startActivity(dc);
				} else {
					AlertDialog alertDialog = new AlertDialog.Builder(Act_Alerts.this).create();
					alertDialog.setTitle("No Internet Connection..");
					alertDialog.setMessage("Start Your Internet Connection and Click on Refresh Button");
					// The empty listener still closes the dialog, since a dialog button dismisses
					// it after its listener runs.
					alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {}
					});
					alertDialog.setIcon(R.drawable.ic_launcher);
					alertDialog.show();
				}
				break;

			case R.id.tv_refer_friend:
				Intent ref = new Intent(this, Act_Refer.class);
				startActivity(ref);
				// finish removes this screen from the back stack, so back from the refer screen
				// does not return here.
				finish();
				break;

			case R.id.tv_login_scr:
				// The flag is read again at click time, so the choice of screen follows the
				// current value even if the label text was set from an older one.
				int intLogin = Integer.parseInt(getSharedPreferences("preferences", MODE_PRIVATE).getString("hoi_firsttime", "0"));

				if(intLogin==1){
					Intent log = new Intent(this, Act_MyAccount.class);
					startActivity(log);
				}else{
					Intent log = new Intent(this, Act_Login.class);
					startActivity(log);
				}
				break;

			// Tapping home shows and animates the panel rather than navigating; navigation happens
			// from the panel's buttons after the animation ends.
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
			// Hides the panel and stops its animation; the unselected home layout's visibility is
			// left as it is.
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

			// Resets the footer to show coins as selected, then opens the coins screen and
			// finishes this one.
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
				Intent gc = new Intent(Act_Alerts.this, Act_GoldCoins.class);
				startActivity(gc);
				finish();
				break;
			// No navigation here, only the panel is hidden and the other tabs are reset to
			// unselected.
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

			// Same pattern as coins: mark news as selected, then open the news list and finish
			// this screen.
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
				Intent ha = new Intent(Act_Alerts.this, Act_News_List.class);
				startActivity(ha);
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
				break;

			// Already on the alert screen, so only the footer state changes and nothing is opened.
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

			case R.id.tv_rmdetails:
				// On success the detail screen replaces this one via finish; with no connection
				// the same dialog as for the delivery centre is shown.
				if (cd.isConnectingToInternet()) {
					Intent rm = new Intent(this, Act_RMDetail.class);
					startActivity(rm);
					finish();
				}else{
					AlertDialog alertDialog = new AlertDialog.Builder(this).create();
					alertDialog.setTitle("No Internet Connection..");
					alertDialog.setMessage("Start Your Internet Connection and Click on Refresh Button");
					alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {}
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
	 * Views are looked up and listeners attached on every animation end, so each replay replaces
	 * the previous listeners with new ones that do the same thing.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		home = (ImageView) findViewById(R.id.alert_home);
		about = (ImageView) findViewById(R.id.alert_about);
		contact = (ImageView) findViewById(R.id.alert_contact);

		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each of the three buttons opens its screen and finishes this one.
				Intent home = new Intent(Act_Alerts.this, Act_OnlineRate.class);
				startActivity(home);
				finish();
			}
		});

		about.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent home = new Intent(Act_Alerts.this, Act_AboutUs.class);
				startActivity(home);
				finish();
			}
		});

		contact.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent home = new Intent(Act_Alerts.this, Act_ContactUs.class);
				startActivity(home);
				finish();
			}
		});
	}

	/**
	 * Required by the AnimationListener interface; repeats need no handling.
	 */
	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	/**
	 * Nothing is needed at start, since the panel is made visible before the animation is started.
	 */
	@Override
	public void onAnimationStart(Animation animation) {

	}

	/**
	 * Replaces the default back behaviour with a confirmation dialog; setCancelable(false) means
	 * it closes only through Yes or No.
	 */
	@Override
	public void onBackPressed() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				context);
		// set title
		alertDialogBuilder.setTitle("Exit?");

		// set dialog message
		alertDialogBuilder
				.setMessage("Do you want to exit the application")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							// Yes finishes only this activity, not any other activity in the task.
							public void onClick(DialogInterface dialog, int id) {
								// if this button is clicked, close
								// current activity
								Act_Alerts.this.finish();
							}
						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					// No cancels the dialog and leaves the screen as it was.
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
