/*
 * Runs the contact screen: a date and clock line refreshed once a second, a footer of four tabs,
 * links to login or account, referral, delivery centre and relationship-manager details, and a
 * phone-call icon. onCreate and Initialize_Footer find the views and send most clicks to the
 * shared onClick, which switches on the view id. The clock is a Runnable that reposts itself on
 * one Handler; leaving for another screen usually removes it, and onResume reposts it. Whether the
 * login label and destination point to the account screen depends on the "hoi_firsttime"
 * preference being 1. Back asks for confirmation before finishing.
 */
package jalrerex.commoditiesonlinetrade1;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Act_ContactUs extends Activity implements Animation.AnimationListener, View.OnClickListener {
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, the
     * main thread, so the clock Runnable may update views directly.
     */
    private Handler handler = new Handler();;
    TextView tv_date,tv_time,tv_login_scr,tv_refer_friend,tv_rmdetails,delivery_center;
    private static String strDate = null;
    ImageView home, about,contact,pcall, img_login_scr;
    /**
     * Used as the owner of the exit dialog built in onBackPressed.
     */
    final Context context = this;
/**
 * Loaded in Initialize_Footer with this activity as its listener, so onAnimationEnd fires after
 * the home tab starts it.
 */
Animation animSequential;

/**
 * Its isConnectingToInternet result decides whether the delivery-centre and RM-detail links open
 * their screen or show a no-connection dialog.
 */
ConnectionDetector cd = new ConnectionDetector(this);
    /**
     * Each footer tab has an unselected layout (no suffix) and a selected layout (suffix 2);
     * onClick toggles which one of each pair is visible.
     */
    RelativeLayout homelayout,newslayout,alertlayout,coinlayout,foot_ani;
    RelativeLayout homelayout2,newslayout2,alertlayout2,coinlayout2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.contact_us);
		
	    // Called before the clock is posted so the footer listeners exist before the user can tap.
	    Initialize_Footer();
	    tv_date = (TextView) findViewById(R.id.tv_date);
	    tv_time = (TextView) findViewById(R.id.tv_time);
	    // tv_date and tv_time are assigned just above, as run dereferences them on the first tick.
	    handler.post(timedTask_ContactUs);
	    
	    img_login_scr=(ImageView) findViewById(R.id.img_login_scr);
	    img_login_scr.setOnClickListener(this);
	    
	    tv_login_scr=(TextView)findViewById(R.id.tv_login_scr);
	    tv_login_scr.setOnClickListener(this);

	    SharedPreferences sps;
		sps = getSharedPreferences("preferences",
				Context.MODE_PRIVATE);
		// The flag is stored as a string defaulting to "0", so a missing key shows "LOGIN"; a
		// stored non-numeric value would make parseInt throw.
		String value = sps.getString("hoi_firsttime","0");
		int intvar=Integer.parseInt(value);
	    if(intvar==1)
	    	tv_login_scr.setText("My Account\t");
	    else
	    	tv_login_scr.setText("LOGIN\t");
	    	
		pcall = (ImageView) findViewById(R.id.pcall);
		 
		// Must follow the pcall lookup, since the helper attaches a listener to that field.
		imgpcall_click();
		
		delivery_center=(TextView)findViewById(R.id.delivery_center);
        delivery_center.setOnClickListener(this);
		
		tv_refer_friend=(TextView)findViewById(R.id.tv_refer_friend);
		tv_refer_friend.setOnClickListener(this);
		
		tv_rmdetails=(TextView)findViewById(R.id.tv_rmdetails);
		tv_rmdetails.setOnClickListener(this);
	}

	/**
	 * Registers all eight tab layouts with onClick and hides the animated footer panel until the
	 * home tab reveals it.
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
		
		
		foot_ani=(RelativeLayout)findViewById(R.id.fot_ani_contact);
		foot_ani.setVisibility(View.GONE);
		animSequential = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.sequential);
		animSequential.setAnimationListener(this);
		
		
		
		
	}


    // Refreshes the date and time display every second
    private Runnable timedTask_ContactUs = new Runnable() {
        // Formats one Calendar snapshot twice, so date and time always come from the same instant;
        // "h:mm a" gives a 12-hour hour without a leading zero plus the AM/PM marker.
        public void run() {
            try {
                Calendar c = Calendar.getInstance(); 

                SimpleDateFormat days = new SimpleDateFormat("EEEE, MMMM d, yyyy");
                tv_date.setText(days.format(c.getTime()));
                    
                SimpleDateFormat times = new SimpleDateFormat("h:mm a");
                tv_time.setText(times.format(c.getTime()));
                
                
                // Each run schedules the next one 1000 ms later, so the chain lasts until
                // removeCallbacks; if a step above throws, the catch skips this line and the clock
                // stops until onResume posts again.
                handler.postDelayed(timedTask_ContactUs, 1000);
                
            } catch (Exception e) {

            };
        }
    };

    

    /**
     * Runs each time the footer animation finishes: looks up the three icons inside the panel and
     * sets their listeners again, replacing earlier ones.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
    	home = (ImageView) findViewById(R.id.contact_home);
		about = (ImageView) findViewById(R.id.contact_about);
		contact = (ImageView) findViewById(R.id.contact_contact);
		
		home.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            		// Stops the self-reposting clock before finishing so no further ticks are
            		// queued for this activity.
            		handler.removeCallbacks(timedTask_ContactUs);
                Intent home = new Intent(Act_ContactUs.this, Act_OnlineRate.class);
                startActivity(home);
                finish();
            }
        });
		
		about.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	            	handler.removeCallbacks(timedTask_ContactUs);
	                Intent home = new Intent(Act_ContactUs.this, Act_AboutUs.class);
	                startActivity(home);
	                finish();
	            }
	        });
		
		// The contact icon's listener has an empty body, so tapping it does nothing.
		contact.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
           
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
	 * Tab clicks show the tapped tab's selected layout and the other tabs' unselected layouts;
	 * unselected news, alerts and coins open their screen and finish this one, while unselected
	 * home reveals the animated panel instead. Every tab branch removes the clock callback,
	 * including those that stay here.
	 */
	@Override
	public void onClick(View view) {
		int id=view.getId();
		Intent intent;
		switch (id) {
		case R.id.homelayout_unselected:
			foot_ani.setVisibility(View.VISIBLE);
			// When this animation ends, onAnimationEnd wires the home, about and contact icons.
			foot_ani.startAnimation(animSequential);
			homelayout.setVisibility(View.GONE);
			homelayout2.setVisibility(View.VISIBLE);
			newslayout.setVisibility(View.VISIBLE);
			newslayout2.setVisibility(View.GONE);
			alertlayout.setVisibility(View.VISIBLE);
			alertlayout2.setVisibility(View.GONE);
			coinlayout.setVisibility(View.VISIBLE);
			coinlayout2.setVisibility(View.GONE);
			handler.removeCallbacks(timedTask_ContactUs);
			break;
		case R.id.homelayout_selected:
			foot_ani.setVisibility(View.GONE);
			// clearAnimation stops a running sequence, so onAnimationEnd and its icon wiring may
			// not run.
			foot_ani.clearAnimation();
			homelayout2.setVisibility(View.VISIBLE);
			newslayout.setVisibility(View.VISIBLE);
			newslayout2.setVisibility(View.GONE);
			alertlayout.setVisibility(View.VISIBLE);
			alertlayout2.setVisibility(View.GONE);
			coinlayout.setVisibility(View.VISIBLE);
			coinlayout2.setVisibility(View.GONE);
			handler.removeCallbacks(timedTask_ContactUs);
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
			handler.removeCallbacks(timedTask_ContactUs);
			intent=new Intent(Act_ContactUs.this,Act_News_List.class);
			startActivity(intent);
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
			handler.removeCallbacks(timedTask_ContactUs);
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
			handler.removeCallbacks(timedTask_ContactUs);
			intent=new Intent(Act_ContactUs.this,Act_Alerts.class);
			startActivity(intent);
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
			handler.removeCallbacks(timedTask_ContactUs);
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
			handler.removeCallbacks(timedTask_ContactUs);
			Intent dc=new Intent(Act_ContactUs.this,Act_GoldCoins.class);
	    	startActivity(dc);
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
			handler.removeCallbacks(timedTask_ContactUs);
			break;
		
			case R.id.delivery_center:
				
				// Without a connection the user gets a dialog instead of the delivery-centre
				// screen; the clock keeps running in either case.
				if (cd.isConnectingToInternet()) {
					
				Intent dc1=new Intent(Act_ContactUs.this,Delivery_Center.class);
				startActivity(dc1);
				}
				else{
					AlertDialog alertDialog = new AlertDialog.Builder(Act_ContactUs.this).create();
			 		alertDialog.setTitle("No Internet Connection..");
			 		alertDialog.setMessage("Start Your Internet Connection and Click on Refresh Button");
			 		 // The OK listener is empty; pressing it only dismisses the dialog.
			 		 alertDialog.setButton("OK",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								 
							}
							});
			 		alertDialog.setIcon(R.drawable.ic_launcher);
			 		alertDialog.show();
				}
				break;
		case R.id.tv_refer_friend:
			handler.removeCallbacks(timedTask_ContactUs);
			// This screen is not finished, so back returns here, and onResume restarts the clock
			// that was just removed.
			Intent ref=new Intent(Act_ContactUs.this,Act_Refer.class);
			startActivity(ref);
			break;
			
		case R.id.tv_login_scr:
			SharedPreferences sps = getSharedPreferences("preferences",
					Context.MODE_PRIVATE);
			// Read again at click time, so a login made since onCreate sends the user to the
			// account screen even if the label still says LOGIN.
			String value = sps.getString("hoi_firsttime","0");
			int intvar=Integer.parseInt(value);
			handler.removeCallbacks(timedTask_ContactUs);
		    if(intvar==1)
		    {
		    	Intent log=new Intent(Act_ContactUs.this,Act_MyAccount.class);
		    	startActivity(log);
		    }
		    else
		    {
		    	Intent log=new Intent(Act_ContactUs.this,Act_Login.class);
		    	startActivity(log);
		    }
			break;
			
		case R.id.tv_rmdetails:
			handler.removeCallbacks(timedTask_ContactUs);
			// The clock is removed before the check, so it stays stopped while the no-connection
			// dialog shows, until onResume.
			if (cd.isConnectingToInternet()) {
				Intent rm=new Intent(Act_ContactUs.this,Act_RMDetail.class);
				startActivity(rm);
				}
				else{
					AlertDialog alertDialog = new AlertDialog.Builder(Act_ContactUs.this).create();
			 		alertDialog.setTitle("No Internet Connection..");
			 		alertDialog.setMessage("Start Your Internet Connection and Click on Refresh Button");
			 		 alertDialog.setButton("OK",new DialogInterface.OnClickListener() {
							@Override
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
	 * ACTION_CALL places the call directly and needs the CALL_PHONE permission; a
	 * SecurityException or a missing handler is caught and logged under the tag "Error" instead of
	 * crashing.
	 */
	private void imgpcall_click() {

		pcall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:18005550199"));
					startActivity(callIntent);

				} catch (Exception e) {
					Log.w("Error", e);
				}
			}
		});
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs after onCreate, which already posted the task; removing first keeps a
		// single tick chain instead of two ticking at once.
		handler.removeCallbacks(timedTask_ContactUs);
		handler.post(timedTask_ContactUs);
	}

	@Override
	protected void onDestroy() {
		// Removes pending ticks so the handler holds no Runnable that refers to this destroyed
		// activity's views.
		handler.removeCallbacks(timedTask_ContactUs);
		super.onDestroy();
	}

	/**
	 * Replaces the default back action with a confirmation; setCancelable(false) means back or a
	 * tap outside does not close the dialog, so one of the two buttons must be chosen.
	 */
	@Override
	public void onBackPressed() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

		 
		alertDialogBuilder.setTitle("Exit?");

		 
		alertDialogBuilder.setMessage("Do you want to exit the application")
			.setCancelable(false)
			.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					
					// Finishes only this activity; the clock callback is removed later in
					// onDestroy.
					Act_ContactUs.this.finish();
				}
			  })
			.setNegativeButton("No",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					
					dialog.cancel();
				}
			});

		 
		AlertDialog alertDialog = alertDialogBuilder.create();

		 
		alertDialog.show();

	}

    
}
