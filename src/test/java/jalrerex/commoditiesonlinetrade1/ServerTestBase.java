package jalrerex.commoditiesonlinetrade1;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.junit.Before;

/**
 * Starts the stand-in trading server (stubs/server) once on 127.0.0.1:80, where stubs/hosts sends
 * the app's host names, and gives each test a fresh copy of its data to read and change.
 */
public abstract class ServerTestBase {
	protected Path data;

	@Before
	public void freshServerData() throws Exception {
		String dir = System.getProperty("stub.server.data");
		if (dir == null) {
			dir = Files.createTempDirectory("trade-data").toString();
			Class.forName("TradeServer").getMethod("main", String[].class)
					.invoke(null, (Object) new String[] { "80", dir });
			System.setProperty("stub.server.data", dir);
		}
		data = Paths.get(dir);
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
