package com.torbevo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the stub server (stubs/server) once per run, as its own process, and gives the tests
 * the waits and looks they share.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@BeforeClass
	public static void startStubServer() throws Exception {
		// System's lock and properties are shared by the whole JVM, so the server starts once
		// however many test classes run, and two classes starting at the same time cannot both
		// launch it.
		synchronized (System.class) {
			if (System.getProperty("stub.started") != null) {
				return;
			}
			Process server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
					"-cp", System.getProperty("stub.classpath"), "StubServer",
					System.getProperty("stub.data"), System.getProperty("stub.keystore"))
					.inheritIO().start();
			// Nothing else stops the server process; this hook destroys it when the JVM exits.
			Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
			// Polls up to 100 times, 100 ms apart, and each probe can take up to its 200 ms
			// connect timeout.
			for (int i = 0; i < 100 && !listening(); i++) {
				Thread.sleep(100);
			}
			assertTrue("stub server did not start", listening());
			// Set only after the server answers, so a failed start leaves it unset and the next
			// class tries again.
			System.setProperty("stub.started", "yes");
		}
	}

	static boolean listening() {
		try (Socket s = new Socket()) {
			s.connect(new InetSocketAddress("127.0.0.1", 80), 200);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Lets the code's own work of this test (its threads and AsyncTasks, image loads, list filters)
	 * end and its posts run, so that none reaches into the next test; gives up after about ten seconds.
	 */
	@After
	public void letTheCodesThreadsEnd() throws Exception {
		// quiet counts rounds in a row with no matching thread running or blocked; three such
		// rounds end the wait, and 100 rounds end it regardless.
		for (int quiet = 0, i = 0; quiet < 3 && i < 100; i++) {
			waitFor(() -> true);
			// a thread waiting for a lock (the database's, say) still has work to do
			quiet = Thread.getAllStackTraces().keySet().stream().anyMatch(t -> (t.getState() == Thread.State.RUNNABLE || t.getState() == Thread.State.BLOCKED)
					&& t.getName().matches("uil-pool-.*|ImageLoader|Filter|Thread-\\d+|AsyncTask #\\d+")) ? 0 : quiet + 1;
		}
	}

	/** Runs the main looper and lets the code's own threads work until the condition holds. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// 200 rounds of 50 ms sleep, so roughly ten seconds of real time on top of the looper's
		// work.
		for (int i = 0; i < 200; i++) {
			// Runs the main looper's tasks that fall due within the next 100 ms of its clock.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		// A last check, so a condition met during the final sleep still passes.
		assertTrue("timed out", condition.call());
	}

	/** Starts the activity the given one asked for last, and returns it once it is resumed. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
		// Peek first: getNextStartedActivity takes the intent off the queue.
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(expected.getName()));
		// setup takes the activity through create, start and resume.
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** Asks the stub server directly, as the tests' own hooks do; returns its answer. */
	protected static String stub(String pathAndQuery) throws Exception {
		try (InputStream in = new URL("http://127.0.0.1/conf/v1/main/" + pathAndQuery).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	/**
	 * Whether a dialog with this message was shown in this test (the code's own threads may show
	 * other dialogs after it).
	 */
	protected static boolean dialogShown(String message) {
		return shownDialog(message) != null;
	}

	/** The dialog shown in this test with this message, or null. */
	protected static AlertDialog shownDialog(String message) {
		for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
			// String.valueOf turns a null message into "null" instead of throwing; message itself
			// must not be null.
			if (dialog instanceof AlertDialog && message.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
				return (AlertDialog) dialog;
			}
		}
		return null;
	}

	/** The message of the dialog shown last, or null. */
	protected static String lastDialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
	}

	/** Every text shown under the view. */
	protected static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		// Only a visible TextView's own text counts, but a group's children are searched whatever
		// the group's visibility.
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out;
	}
}
