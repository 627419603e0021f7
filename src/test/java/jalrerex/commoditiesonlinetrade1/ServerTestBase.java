package jalrerex.commoditiesonlinetrade1;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the stand-in trading server (stubs/server) once on 127.0.0.1:80, where stubs/hosts sends
 * the app's host names, and gives each test a fresh copy of its data to read and change.
 */
public abstract class ServerTestBase {
	private static final String SERVER = "stub.server", DATA = "stub.server.data";
	protected Path data;

	/** Makes the server unreachable until the next test starts it again. */
	protected static void stopServer() {
		((HttpServer) System.getProperties().remove(SERVER)).stop(0);
	}

	@Before
	public void freshServerData() throws Exception {
		// Kept in the system properties, which every Robolectric sandbox shares.
		if (System.getProperties().get(SERVER) == null) {
			Path dir = Files.createTempDirectory("trade-data");
			System.getProperties().put(SERVER, Class.forName("TradeServer")
					.getMethod("start", int.class, Path.class).invoke(null, 80, dir));
			System.getProperties().put(DATA, dir);
		}
		data = (Path) System.getProperties().get(DATA);
		try (Stream<Path> old = Files.list(data)) {
			for (Path f : (Iterable<Path>) old::iterator) {
				Files.delete(f);
			}
		}
		try (Stream<Path> files = Files.list(Paths.get("stubs/server/data"))) {
			for (Path f : (Iterable<Path>) files::iterator) {
				Files.copy(f, data.resolve(f.getFileName()), StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	/** Clicks a view of the screen and starts the screen that the click asked for. */
	protected static Activity open(Activity from, int viewId) throws Exception {
		from.findViewById(viewId).performClick();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started", next);
		return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
				.asSubclass(Activity.class), next).setup().get();
	}

	protected static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("preferences", 0);
	}

	protected static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The text of a view in the row that the list's adapter makes for that position. */
	protected static String cell(ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	/** Scrolls the list to its last row and lets it come to rest, as a fling that ends there. */
	protected static void scrollToEnd(ListView list) {
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
		listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** Runs the main looper, and lets background tasks work, until the condition holds. */
	protected static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out waiting for " + what);
	}
}
