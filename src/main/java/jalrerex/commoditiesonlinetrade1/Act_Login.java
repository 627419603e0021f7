/*
 * Takes a user name and password and, when a connection is present, runs a background task that
 * posts them to the server and splits the comma-separated reply. When the first field is "valid",
 * it stores the customer fields and a logged-in flag in the shared "preferences" file and opens
 * the rates screen. Any other reply, or a request that threw, shows an invalid-user toast. Other
 * screens read the stored "hoi_firsttime" value of "1" to choose between login and account.
 */
package jalrerex.commoditiesonlinetrade1;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class Act_Login extends Activity {
	EditText et_uname, et_pwd;
	Button btn_login;
	/**
	 * Holds the trimmed first field of the last reply, set in onPostExecute.
	 */
	public static String slogin;
	/**
	 * Written by doInBackground on the worker thread and read in onPostExecute. It stays null if
	 * no reply has been split, which onPostExecute treats as an invalid login.
	 */
	String separated[];
	private Handler handler = new Handler();
	ConnectionDetector cd = new ConnectionDetector(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xml_login);
		et_uname=(EditText)findViewById(R.id.et_uname);
		et_pwd=(EditText)findViewById(R.id.et_pwd);
		
		btn_login = (Button) findViewById(R.id.btn_login);
		login_click();
	}
	

	private void login_click() {
		// Every tap starts a new task. When offline, a dialog appears instead, and its OK only
		// dismisses it.
		btn_login.setOnClickListener(new View.OnClickListener() {


			public void onClick(View v) {
				if(cd.isConnectingToInternet())
				{
					new Login_Task().execute();	
				}	
				else{
					AlertDialog alertDialog = new AlertDialog.Builder(Act_Login.this).create();						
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
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.act__login, menu);
		return true;
	}
	 // ------Async Task for Login page Started here --------------//
			
			 class Login_Task extends AsyncTask<String, Void, String> {
	             

	             @Override
	             protected void onPreExecute(){
	                 
	             
	             }

	             @Override
	             
	             protected String doInBackground(String... args) {
					 try
					 {
						 String struname=URLEncoder.encode(et_uname.getText().toString().trim());
						 String strpwd= URLEncoder.encode(et_pwd.getText().toString().trim());
						 HttpClient httpClient = new DefaultHttpClient();
						 	SharedPreferences shregid=getSharedPreferences("preferences", MODE_PRIVATE);
														
							shregid.getString("regId", "");
							
							String urls="http://www.tradeportal.example/mobile_login.php?suname="+struname+"&spwd="+strpwd;

							HttpPost httpPost = new HttpPost(urls);
						 	HttpResponse  response = httpClient.execute(httpPost);
						 
							
						 	HttpEntity entity = response.getEntity();
						 	// CRLF pairs are stripped first, so the last field carries no line
						 	// break.
						 	String result = EntityUtils.toString(entity).replaceAll("\r\n","");
						 	
						     // Expected shape is status, customer name, customer id, employee id
						     // and address, read as indices 0 to 4.
						     separated = result.split(","); 
						    
						 	
						 }
						 catch(Exception e)
						 {
							
						 }  
	                 return null;
	             }

	             @Override
	             protected void onPostExecute(String Result) {
	         	
	                     // no response from the server is treated as an invalid login
	                     slogin=separated != null ? separated[0].trim() : "";
	                    	
	                    	// Only an exact, case-sensitive "valid" after trimming counts as a
	                    	// login.
	                    	if(slogin.equals("valid"))
	                    	{
	                    		SharedPreferences pref=getSharedPreferences("preferences", MODE_PRIVATE);
	                    		SharedPreferences.Editor edit = pref.edit();
	                    		// commit writes synchronously, so the flag is stored before the
	                    		// next screen reads it.
	                    		edit.putString("hoi_firsttime", "1");
	                    		edit.commit();
	                    		Toast.makeText(Act_Login.this, "Valid User", Toast.LENGTH_SHORT).show();
	                    		// A valid reply must carry at least five fields, because indices 1
	                    		// to 4 are read without a length check.
	                    		String strcustname=separated[1].trim();
	                    		String strcustid=separated[2].trim();
	                    		String strempid=separated[3].trim();
	                    		String stradd=separated[4].trim();
	                    		// The stored user id comes from the typed field, not from the
	                    		// reply.
	                    		String strusername=et_uname.getText().toString().trim();
	                    		
	                    		
	                    		
	                    		// All values go into the same "preferences" file, each through its
	                    		// own editor and commit.
	                    		SharedPreferences spcustname=getSharedPreferences("preferences", MODE_PRIVATE);
	                    		
	                    		SharedPreferences.Editor edit1 = spcustname.edit();
	                    		edit1.putString("sp_custname", strcustname);
	                    		edit1.commit();	
	                    		
	                    		SharedPreferences spcustid=getSharedPreferences("preferences", MODE_PRIVATE);
	                    		SharedPreferences.Editor edit2 = spcustid.edit();
	                    		edit2.putString("sp_custid", strcustid);
	                    		edit2.commit();	
	                    		
	                    		SharedPreferences spempid=getSharedPreferences("preferences", MODE_PRIVATE);
	                    		SharedPreferences.Editor edit3 = spempid.edit();
	                    		edit3.putString("sp_empid", strempid);
	                    		edit3.commit();	
	                    		
	                    		SharedPreferences spusername=getSharedPreferences("preferences", MODE_PRIVATE);
	                    		SharedPreferences.Editor edit4 = spusername.edit();
	                    		edit4.putString("sp_userid", strusername);
	                    		edit4.commit();	
	                    		
	                    		SharedPreferences spaddr=getSharedPreferences("preferences", MODE_PRIVATE);
	                    		SharedPreferences.Editor edit5 = spaddr.edit();
	                    		edit5.putString("sp_addr", stradd);
	                    		edit5.commit();	
	                    		
	                    		// Finishing removes the login screen, so back from the rates
	                    		// screen does not return here.
	                    		Intent Tlistnew = new Intent(Act_Login.this, Act_OnlineRate.class);									    
             	                  startActivity(Tlistnew);	            
             	                  finish();
	                    	}
	                        else
	                        {
	                   
	                    		// Also reached when the request threw or the reply's first field
	                    		// was anything other than "valid".
	                    		Toast.makeText(Act_Login.this, "Invalid User Or Passward...", Toast.LENGTH_SHORT).show();
	                       }
	                     
	                 
	             }
			 }
			// ------Async Task for Login page Ended here --------------//

}
