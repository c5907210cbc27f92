package com.lansano.app.android.infertilityaskdoc;

import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the server stand-in, fresh bundled databases, waiting for the app's threads. */
public final class TestSupport {
	private TestSupport() {
	}

	/** Starts the server stand-in on the port of the app's appu setting, unless it is up. */
	public static void startServer() throws Exception {
		GlobalApp app = (GlobalApp) RuntimeEnvironment.getApplication();
		StubServer.ensureStarted(Uri.parse(app.getString(R.string.appu)).getPort());
	}

	/** Puts back the bundled copies of both databases, as at a first start. */
	public static void freshDatabases() {
		new File("/data/data/com.lansano.app.android.infertilityaskdoc/data/iaskdocnew.db").delete();
		new File("/data/data/com.lansano.app.android.infertilityaskdoc/data/jibing.db").delete();
		RuntimeEnvironment.getApplication().onCreate();
	}

	/** Runs the main looper until the condition holds, giving the app's worker threads time. */
	public static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(25);
		}
		throw new AssertionError("condition not reached in time");
	}
}
