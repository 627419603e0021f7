/*
 * Checks the news list, one news article and the refer-a-friend form, each opened from the about
 * screen as a user would open it. Each test waits for the asynchronous load, then checks the list
 * rows, the article's WebView, the outbox file the form writes to, and the toasts and dialogs.
 */
package jalrerex.commoditiesonlinetrade1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 13, 14 and 16: news list, news detail and refer a friend, through the stub server. */
@RunWith(RobolectricTestRunner.class)
public class NewsAndReferTest extends ServerTestBase {

	private static Activity aboutUs() {
		return Robolectric.buildActivity(Act_AboutUs.class).setup().get();
	}

	/**
	 * Waits for the news list to hold exactly this many rows.
	 */
	private static ListView rows(Activity screen, int count) throws Exception {
		ListView list = screen.findViewById(R.id.lv_newlist);
		waitUntil(count + " news rows", () -> list.getCount() == count);
		return list;
	}

	@Test
	public void newsListPagesNewestFirstAndItsNewsTabOpensTheList() throws Exception {
		Activity news = open(aboutUs(), R.id.newslayout_unselected);
		ListView list = rows(news, 20);
		assertEquals("Maize sowing complete", cell(list, 0, R.id.tv_title));
		assertEquals("2026-11-25", cell(list, 0, R.id.tv_tdate));
		// Scrolling to the end loads a second, shorter page of 5, for 25 rows in all.
		scrollToEnd(list);
		rows(news, 25);
		assertEquals("Gold firms on weak dollar", cell(list, 24, R.id.tv_title));
		// A short page ends the paging: scrolling again shows no new loading dialog, so the latest
		// dialog is still the same object.
		Dialog lastLoad = ShadowDialog.getLatestDialog();
		scrollToEnd(list);
		assertSame(lastLoad, ShadowDialog.getLatestDialog());

		// Tapping the news tab on the news list opens another news list.
		assertEquals(Act_News_List.class, open(news, R.id.newslayout_unselected).getClass());
	}

	@Test
	public void tappingANewsRowShowsThatArticle() throws Exception {
		Activity news = open(aboutUs(), R.id.newslayout_unselected);
		ListView list = rows(news, 20);
		// The adapter builds row 2's view, which is then clicked; the intent it starts is handed
		// to the article screen.
		list.getAdapter().getView(2, null, list).performClick();
		Activity article = Robolectric.buildActivity(Act_News.class,
				shadowOf(news).getNextStartedActivity()).setup().get();
		WebView page = article.findViewById(R.id.vw_news);
		waitUntil("the article", () -> shadowOf(page).getLastLoadData() != null);
		// The article is loaded into the WebView as HTML data that carries the row's title, and
		// the same title heads the screen.
		assertEquals("<html><body><h3>Copper output up</h3><p>Copper output up in today's trade, dealers said on"
				+ " 2026-11-23.</p></body></html>", shadowOf(page).getLastLoadData().data);
		assertEquals("Copper output up", ((TextView) article.findViewById(R.id.tv_title_news)).getText().toString());
	}

	@Test
	public void referringAFriendSendsTheMail() throws Exception {
		Activity refer = open(aboutUs(), R.id.tv_refer_friend);
		((EditText) refer.findViewById(R.id.et_name)).setText("Kiran Desai");
		((EditText) refer.findViewById(R.id.et_emailid)).setText("kiran@example.com");
		refer.findViewById(R.id.btn_sendemail).performClick();
		waitUntil("the answer", () -> ShadowToast.getLatestToast() != null);
		assertEquals("Mail Send Successfully..", ShadowToast.getTextOfLatestToast());
		// The form writes one tab-separated line holding the name and the email to the outbox.
		assertEquals(List.of("Kiran Desai\tkiran@example.com"), Files.readAllLines(data.resolve("outbox.tsv")));

		stopServer();
		Dialog firstSend = ShadowDialog.getLatestDialog();
		refer.findViewById(R.id.btn_sendemail).performClick();
		// With the server stopped, the send shows a new dialog and closes it, and the toast count
		// stays at the one success.
		waitUntil("the failed send", () -> ShadowDialog.getLatestDialog() != firstSend
				&& !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("a failed send shows no success", 1, ShadowToast.shownToastCount());
	}

	@Test
	public void aBlankFieldAsksForAllInformationAndSendsNothing() throws Exception {
		Activity refer = open(aboutUs(), R.id.tv_refer_friend);
		((EditText) refer.findViewById(R.id.et_name)).setText("Kiran Desai");
		((EditText) refer.findViewById(R.id.et_emailid)).setText("  ");
		refer.findViewById(R.id.btn_sendemail).performClick();
		assertEquals("Please Fill All Information", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(Files.exists(data.resolve("outbox.tsv")));
	}
}
