package com.eltedor.cmge;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

import org.robolectric.shadows.ShadowLooper;

/** Icons on 127.0.0.1: a PNG for any path but "missing" ones, held at a gate when asked. */
public class IconServer implements AutoCloseable {
	/**
	 * Thread-safe, because handler threads append to it while the test thread reads it.
	 */
	public final List<String> paths = new CopyOnWriteArrayList<String>();
	public final AtomicInteger waiting = new AtomicInteger();
	public final CountDownLatch gate;
	private final HttpServer http;
	/**
	 * A cached pool gives each request its own thread, so held requests never stop later ones from
	 * reaching the gate; any limit on concurrency the tests see therefore comes from the client.
	 */
	private final ExecutorService pool = Executors.newCachedThreadPool();

	public IconServer(boolean hold) throws Exception {
		// A count of 0 leaves the gate open, so gate.await returns at once.
		gate = new CountDownLatch(hold ? 1 : 0);
		// Port 0 picks a free port, which url reads back.
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.setExecutor(pool);
		http.createContext("/", ex -> {
			paths.add(ex.getRequestURI().getPath());
			if (ex.getRequestURI().getPath().contains("missing")) {
				ex.sendResponseHeaders(404, -1);
				ex.close();
				return;
			}
			waiting.incrementAndGet();
			try {
				// The wait is capped at 5 seconds, so responses still go out if the gate is never
				// opened. An interrupt is ignored and the image is sent anyway.
				gate.await(5, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
			waiting.decrementAndGet();
			ex.sendResponseHeaders(200, png().length);
			ex.getResponseBody().write(png());
			ex.close();
		});
		http.start();
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	public static byte[] png() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}

	public static String iconPath(View image) {
		Object d = ((ImageView) image).getDrawable();
		// Returns the file path the shown bitmap was decoded from, or null for a resource drawable
		// or no drawable.
		return d instanceof BitmapDrawable ? shadowOf(((BitmapDrawable) d).getBitmap()).getCreatedFromPath() : null;
	}

	public static File write(String path, byte[] data) throws IOException {
		File file = new File(path);
		// Creates the parent directories first; a path with no parent makes getParentFile return
		// null and this line throw.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), data);
		return file;
	}

	/**
	 * Polls up to 250 times at 20 ms intervals, about five seconds in all. It runs pending
	 * main-looper tasks before each check, so results posted from worker threads are applied.
	 */
	public static boolean await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 250; i++) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}

	@Override
	public void close() {
		// Opening the gate first releases held handlers before the server stops and the pool is
		// shut down.
		gate.countDown();
		http.stop(0);
		pool.shutdownNow();
	}
}
