/*
 * Shows an about screen with a live date and clock, and routes taps on its links, footer tabs and
 * icon panel to other screens. onCreate loads the layout, wires the footer and links to the shared
 * onClick, and posts a self-reposting Runnable on one Handler that rewrites two labels about once
 * a second. onClick dispatches by view id: footer tabs swap paired selected and unselected
 * layouts, and most navigation removes the pending Runnable before starting another activity,
 * sometimes finishing this one. The home tab plays an animation whose end handler wires three
 * icons to further screens. Back asks for confirmation before finishing.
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

public class Act_AboutUs extends Activity implements Animation.AnimationListener,View.OnClickListener {
    /**
     * Holds this activity so the anonymous dialog listeners and the exit dialog builder can reach
     * it.
     */
    final Context context = this;
    /**
     * Each footer tab has an unselected and a selected layout; onClick shows one of each pair and
     * hides the other to mark which tab is active.
     */
    RelativeLayout homelayout,homelayout2,newslayout,newslayout2,alertlayout,alertlayout2;
    RelativeLayout coinlayout, coinlayout2;
    /**
     * Panel of icons hidden at first, shown and animated by the home tab; its icons get click
     * handlers only in onAnimationEnd.
     */
    RelativeLayout foot_ani;
    ImageView home, about, contact;
    Animation animSequential;
    TextView delivery_center,tv_rmdetails;
    ImageView img_login_scr;
    TextView tv_login_scr;
    TextView tv_refer_friend,tv_date,tv_time;
    /**
     * Created while the activity is built on the main thread, so it is tied to that thread's
     * Looper and the Runnable may update the TextViews directly.
     */
    private Handler handler = new Handler();
    /**
     * Built with this activity as a field initializer; only the delivery center and RM detail
     * branches consult it to choose between navigating and showing a dialog.
     */
    ConnectionDetector cd = new ConnectionDetector(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById call, or the lookups return null.
        setContentView(R.layout.about_us);
        // Runs after setContentView because it looks up the footer views.
        Initialize_Footer();
        // Both labels are assigned before the clock Runnable is posted, because its first run
        // writes to them.
        tv_date=(TextView)findViewById(R.id.tv_date);
        tv_time=(TextView)findViewById(R.id.tv_time);
        // Starts the one-second clock loop. Once a handler below removes it, the labels stay
        // frozen until onResume starts it again.
        handler.post(timedTask_AboutUs);

        img_login_scr=(ImageView)findViewById(R.id.img_login_scr);
        img_login_scr.setOnClickListener(this);
        tv_login_scr=(TextView)findViewById(R.id.tv_login_scr);
        tv_login_scr.setOnClickListener(this);

        int firstTime;
        SharedPreferences prefs2 = getSharedPreferences("preferences",
                Context.MODE_PRIVATE);
        // Read as a string with default "0", then parsed; a stored value that is not an integer
        // string makes parseInt throw and onCreate fail.
        String value2 = prefs2.getString("hoi_firsttime", "0");
        firstTime=Integer.parseInt(value2);
        // Only the value 1 shows "My Account"; 0, the default, or any other number shows "LOGIN".
        // onClick re-reads the same key to pick the matching target screen.
        if(firstTime==1)
        {
            tv_login_scr.setText("My Account\t");
        }
        else
        {
            tv_login_scr.setText("LOGIN\t");
        }
        delivery_center=(TextView)findViewById(R.id.delivery_center);
        delivery_center.setOnClickListener(this);
        tv_refer_friend=(TextView)findViewById(R.id.tv_refer_friend);
        tv_refer_friend.setOnClickListener(this);
        tv_rmdetails=(TextView)findViewById(R.id.tv_rmdetails);
        tv_rmdetails.setOnClickListener(this);
    }

    /**
     * Looks up the eight footer layouts and makes this activity the click listener of each, then
     * hides the panel and loads its animation with this activity as listener so onAnimationEnd
     * runs when it completes.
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

        foot_ani=(RelativeLayout)findViewById(R.id.fot_ani_about);
        foot_ani.setVisibility(View.GONE);
        animSequential = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.sequential);
        // Without this registration onAnimationEnd never runs and the panel icons stay without
        // handlers.
        animSequential.setAnimationListener(this);


    }
    @Override
    public void onClick(View v) {
        // Every id handled here was registered with this listener in onCreate or
        // Initialize_Footer; any other id matches no case and nothing happens.
        switch (v.getId()) {

            case R.id.delivery_center:

                // Unlike the other navigating branches, this one leaves the clock loop running,
                // whether it opens the next screen or shows the dialog.
                if (cd.isConnectingToInternet()) {
                    Intent dc1 = new Intent(Act_AboutUs.this, Delivery_Center.class);
                    startActivity(dc1);
                }
                else
                {
                    AlertDialog alertDialog = new AlertDialog.Builder(Act_AboutUs.this).create();
                    alertDialog.setTitle("No Internet Connection..");
                    alertDialog.setMessage("Start Your Internet Connection and Click on Refresh Button");
                    // The handler just returns; pressing the button closes the dialog by the
                    // standard AlertDialog behaviour.
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            return;
                        }
                    });
                    alertDialog.setIcon(R.drawable.ic_launcher);
                    alertDialog.show();
                }
                break;
            case R.id.tv_refer_friend:
                // Stops the clock loop before opening another screen. This activity is not
                // finished, so Back returns here and onResume starts the clock again.
                handler.removeCallbacks(timedTask_AboutUs);
                Intent ref = new Intent(Act_AboutUs.this, Act_Refer.class);
                startActivity(ref);
                break;
            case R.id.tv_login_scr:
            {
                // Reads the preference again instead of reusing the onCreate value, so the target
                // follows the latest stored value: "1" opens Act_MyAccount, while "0" or a missing
                // key opens Act_Login.
                int intvar;
                SharedPreferences prefs2 = getSharedPreferences("preferences",
                        Context.MODE_PRIVATE);
                String value2 = prefs2.getString("hoi_firsttime", "0");
                intvar=Integer.parseInt(value2);
                // Stops the clock before leaving; this activity stays on the back stack, so
                // returning resumes it.
                handler.removeCallbacks(timedTask_AboutUs);
            if(intvar==1)
            {
                Intent log = new Intent(Act_AboutUs.this, Act_MyAccount.class);
                startActivity(log);
            }
            else
            {
                Intent log = new Intent(Act_AboutUs.this, Act_Login.class);
                startActivity(log);
            }
        }
            break;
            // Stays on this screen: marks home as selected, resets the other three tabs, and
            // starts the panel animation whose end wires the panel icons.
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
                handler.removeCallbacks(timedTask_AboutUs);
                break;
            // Tapping the already-selected home tab hides the panel; clearAnimation stops the
            // panel animation if it is still running.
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
                handler.removeCallbacks(timedTask_AboutUs);
                break;
            // Marks the coins tab, stops the clock, opens Act_GoldCoins and finishes this
            // activity, so Back from that screen does not come back here.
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
                handler.removeCallbacks(timedTask_AboutUs);
                Intent dc= new Intent(Act_AboutUs.this, Act_GoldCoins.class);
                startActivity(dc);
                finish();
                break;
            // The selected coins tab only resets the footer and stops the clock; no screen is
            // opened.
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
                handler.removeCallbacks(timedTask_AboutUs);
                break;
            // Same pattern as the coins tab: mark news, stop the clock, open Act_News_List and
            // finish this activity.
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
                handler.removeCallbacks(timedTask_AboutUs);
                Intent nw= new Intent(Act_AboutUs.this, Act_News_List.class);
                startActivity(nw);
                finish();
                break;
            // Only resets the footer and stops the clock; no navigation.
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
                handler.removeCallbacks(timedTask_AboutUs);
                break;
            // Same pattern again for alerts: Act_Alerts opens and this activity finishes.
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
                handler.removeCallbacks(timedTask_AboutUs);
                Intent nwat= new Intent(Act_AboutUs.this, Act_Alerts.class);
                startActivity(nwat);
                finish();
                break;
            // Only resets the footer and stops the clock; no navigation.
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
                handler.removeCallbacks(timedTask_AboutUs);
                break;
            case R.id.tv_rmdetails:
                // The clock is stopped before the connectivity check, so in the offline case the
                // labels stop updating while the dialog shows and after it closes, until onResume
                // posts the Runnable again.
                handler.removeCallbacks(timedTask_AboutUs);
                if (cd.isConnectingToInternet()) {
                    Intent rm = new Intent(Act_AboutUs.this, Act_RMDetail.class);
                    startActivity(rm);
                }
                else
                {
                    AlertDialog alertDialog = new AlertDialog.Builder(Act_AboutUs.this).create();
                    alertDialog.setTitle("No Internet Connection..");
                    alertDialog.setMessage("Start Your Internet Connection and Click on Refresh Button");
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            return;
                        }
                    });
                    alertDialog.setIcon(R.drawable.ic_launcher);
                    alertDialog.show();
                }
                break;

        }
    }
    @Override
    public void onAnimationEnd(Animation animation) {

        home=(ImageView)findViewById(R.id.about_home);
        about=(ImageView)findViewById(R.id.about_about);
        contact=(ImageView)findViewById(R.id.about_contact);
        home.setOnClickListener(new ImageView.OnClickListener() {

            @Override
            public void onClick(View view) {handler.removeCallbacks(timedTask_AboutUs);
                Intent home = new Intent(Act_AboutUs.this, Act_OnlineRate.class);
                startActivity(home);
                finish();
            }
        });
        about.setOnClickListener(new ImageView.OnClickListener() {
            // The handler is empty, so tapping this icon consumes the click and the screen stays
            // as it is.
            @Override
            public void onClick(View view) {
            }
        });
        contact.setOnClickListener(new ImageView.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Stops the clock, then opens Act_ContactUs and finishes this activity.
                handler.removeCallbacks(timedTask_AboutUs);
                Intent home = new Intent(Act_AboutUs.this, Act_ContactUs.class);
                startActivity(home);
                finish();
            }
        });
    }

    /**
     * Required by AnimationListener; nothing happens on repeat or start.
     */
    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Removing before posting keeps a single chain queued. Example: onCreate posts the
        // Runnable and onResume follows at once; without this removal two chains would each
        // repost, and the labels would update twice a second.
        handler.removeCallbacks(timedTask_AboutUs);
        handler.post(timedTask_AboutUs);
    }

    @Override
    protected void onDestroy() {
        // A queued Runnable holds this activity through its inner-class reference; removing it
        // stops the loop from writing to views of a destroyed activity.
        handler.removeCallbacks(timedTask_AboutUs);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so Back alone does not close the screen; the dialog
        // is not cancelable, so the user must pick a button, and "Yes" finishes only this
        // activity.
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
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                // if this button is clicked, close
                                // current activity
                                Act_AboutUs.this.finish();
                            }
                        })
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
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
    // Refreshes the date and time labels every second
    private Runnable timedTask_AboutUs = new Runnable() {

        @Override
        public void run() {
            try{
                // A fresh Calendar each tick supplies the current time for both labels.
                Calendar c = Calendar.getInstance();

                // Full weekday name, full month name, day without padding and four-digit year, in
                // the default locale.
                SimpleDateFormat days = new SimpleDateFormat("EEEE, MMMM d, yyyy");
                tv_date.setText(days.format(c.getTime()));

                // 12-hour hour without padding, two-digit minutes and an AM/PM marker, giving text
                // such as "9:05 PM".
                SimpleDateFormat times = new SimpleDateFormat("h:mm a");
                tv_time.setText(times.format(c.getTime()));

                // Each tick schedules the next one 1000 ms after it ran. The repost sits inside
                // the try after both setText calls, so an exception above skips it and, being
                // caught silently, ends the loop until onResume posts again.
                handler.postDelayed(timedTask_AboutUs, 1000);
            }catch(Exception e){}
        }
    };
}
