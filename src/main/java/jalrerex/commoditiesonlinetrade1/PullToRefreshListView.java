/*
 * Adds no behaviour to ListView: its one constructor, the one that layout inflation calls, passes
 * the context and attributes straight on.
 */
package jalrerex.commoditiesonlinetrade1;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The paged lists' ListView, used from layout XML; the screens call only ListView's own members.
 */
public class PullToRefreshListView extends ListView {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
