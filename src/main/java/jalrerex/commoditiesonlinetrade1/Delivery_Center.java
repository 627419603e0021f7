/*
 * Shows a fixed screen: it only sets the delivery_center layout, so any centres it lists come from
 * that layout.
 */
package jalrerex.commoditiesonlinetrade1;

import android.app.Activity;
import android.os.Bundle;

/**
 * Lists each commodity's delivery centre, as the rates screen's detail rows give them.
 */
public class Delivery_Center extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.delivery_center);
	}
}
