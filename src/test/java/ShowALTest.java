/*
 * Tests of ShowAL host it in an AWT Frame whose AppletStub and AppletContext are dynamic proxies,
 * so parameters come from a map and each showDocument call is recorded in shown. Each test hosts
 * one or more applets and then polls. It polls either the state of the Faden thread or pixels of
 * offscreenImage copied into a BufferedImage. It then compares ink counts or whole pixel arrays.
 * Every hosted frame is kept in frames, so that stopApplets can stop and dispose of it after each
 * test.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ShowALTest {
	/**
	 * W and H are the size given to every applet; writing leaves out the bottom 20 rows, so it
	 * covers rows 0 to 139.
	 */
	static final int W = 600, H = 160;
	/**
	 * INK equals the page's fgcolor 30, 40, 120, so counting it counts foreground pixels; RED is
	 * no page color, so it appears only after a test sets FarbeTinte.
	 */
	static final Color INK = new Color(30, 40, 120), RED = new Color(200, 0, 0);

	final List<Frame> frames = new ArrayList<>();
	/**
	 * Each entry holds the arguments of one showDocument call, the URL first and the target
	 * second.
	 */
	final List<List<Object>> shown = new ArrayList<>();

	/** Hosts a ShowAL as a browser does: the page's parameters, overridden by name-value pairs. */
	ShowAL host(String... pairs) {
		Map<String, String> p = new HashMap<>();
		String[] page = { "Text", "Hello World!", "margin", "40", "scale", "90", "bold", "n",
				"delay", "0", "delay2", "0", "delay3", "0", "noised", "20", "noises", "3",
				"bgcolor_r", "250", "bgcolor_g", "250", "bgcolor_b", "216",
				"fgcolor_r", "30", "fgcolor_g", "40", "fgcolor_b", "120", "anim", "n", "noise", "n" };
		// The page defaults go in first and the pairs after, so a repeated name takes the later
		// value; host("anim", "y") ends with anim = y.
		for (String[] a : Arrays.asList(page, pairs))
			for (int i = 0; i < a.length; i += 2)
				p.put(a[i], a[i + 1]);
		ClassLoader loader = getClass().getClassLoader();
		// Only showDocument is recorded, and every call on this context returns null.
		AppletContext context = (AppletContext) Proxy.newProxyInstance(loader, new Class<?>[] { AppletContext.class },
				(proxy, m, args) -> {
					if (m.getName().equals("showDocument"))
						shown.add(Arrays.asList(args));
					return null;
				});
		// The stub answers getParameter from the map, so an unknown name gives null;
		// getAppletContext returns the recording context; every other method returns null.
		AppletStub stub = (AppletStub) Proxy.newProxyInstance(loader, new Class<?>[] { AppletStub.class },
				(proxy, m, args) -> m.getName().equals("getParameter") ? p.get(args[0])
						: m.getName().equals("getAppletContext") ? context : null);
		ShowAL applet = new ShowAL();
		applet.setStub(stub);
		applet.setSize(W, H);
		Frame frame = new Frame();
		frame.add(applet);
		// addNotify gives the frame and the applet native peers without making the window visible.
		frame.addNotify();
		frames.add(frame);
		applet.init();
		applet.start();
		return applet;
	}

	@AfterEach
	void stopApplets() {
		for (Frame frame : frames) {
			((ShowAL) frame.getComponent(0)).stop();
			frame.dispose();
		}
	}

	/**
	 * Polls every 5 ms and fails the test once 5000 ms have passed without the condition holding.
	 */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < deadline, "condition not met within 5 s");
			Thread.sleep(5);
		}
	}

	/** Waits until a static drawing is done: the thread waits for a press. */
	static void waitDrawn(ShowAL applet) throws InterruptedException {
		// Requiring mousePressed to be false keeps a pending redraw from passing for a finished
		// one.
		waitFor(() -> !applet.mousePressed && applet.Faden.getState() == Thread.State.TIMED_WAITING);
	}

	/** RGB values of the drawing's rows from y on, w wide and h high. */
	static int[] pixels(ShowAL applet, int y, int w, int h) {
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		// Drawing at -y shifts row y up to row 0; with y = 140 and h = 20 the copy is the bottom
		// strip.
		image.getGraphics().drawImage(applet.offscreenImage, 0, -y, null);
		return image.getRGB(0, 0, w, h, null, 0, w);
	}

	/** The drawing above the credit link. */
	static int[] writing(ShowAL applet) {
		return pixels(applet, 0, W, H - 20);
	}

	/** A whole trembling frame, taken while the thread sleeps after drawing it; null while it draws. */
	static int[] frame(ShowAL applet) {
		// The state is read both before and after the copy, so a copy taken while the thread woke
		// up and drew is discarded.
		if (applet.Faden.getState() != Thread.State.TIMED_WAITING)
			return null;
		int[] pixels = writing(applet);
		return applet.Faden.getState() == Thread.State.TIMED_WAITING ? pixels : null;
	}

	static int count(int[] pixels, Color color) {
		// TYPE_INT_RGB pixels read back as opaque values, as does Color.getRGB here, so exact
		// equality works.
		return (int) Arrays.stream(pixels).filter(rgb -> rgb == color.getRGB()).count();
	}

	int[] staticWriting(String... pairs) throws InterruptedException {
		ShowAL applet = host(pairs);
		waitDrawn(applet);
		return writing(applet);
	}

	static void mouse(ShowAL applet, int id, int x, int y) {
		applet.dispatchEvent(new MouseEvent(applet, id, System.currentTimeMillis(), 0, x, y, 1, false));
	}

	/** Inks red from now on, presses the middle and waits until the text is written again in red. */
	static void pressWritesAgain(ShowAL applet) throws InterruptedException {
		// The colour is set before the press, so the redrawn text is red; the wait ends only when
		// no INK pixel remains and some RED one appears.
		applet.FarbeTinte = RED;
		mouse(applet, MouseEvent.MOUSE_PRESSED, W / 2, H / 2);
		waitFor(() -> {
			int[] now = writing(applet);
			return count(now, INK) == 0 && count(now, RED) > 0;
		});
	}

	@Test
	void writesStatically() throws InterruptedException {
		int[] hello = staticWriting();
		assertTrue(count(hello, INK) > 1000, "ink on the paper");
		assertEquals(new Color(250, 250, 216).getRGB(), hello[0], "paper");
		int[] upper = staticWriting("Text", "HELLO WORLD!");
		assertTrue(Arrays.equals(hello, upper), "lowercase as uppercase");
		assertTrue(Arrays.equals(staticWriting("Text", "HELLO#WORLD!"), upper), "no glyph, empty place");
		assertTrue(count(staticWriting("bold", "y"), INK) > count(hello, INK), "bold draws more ink");
	}

	@Test
	void writesAnimatedStrokeByStroke() throws InterruptedException {
		int[] still = staticWriting();
		ShowAL applet = host("anim", "y", "delay", "2");
		List<Integer> inks = new ArrayList<>();
		// Every poll records the ink count until the drawing matches the static one, so the list
		// holds the partial stages.
		waitFor(() -> {
			int[] now = writing(applet);
			inks.add(count(now, INK));
			return Arrays.equals(now, still);
		});
		assertTrue(inks.stream().anyMatch(ink -> ink > 0 && ink < count(still, INK)), "grows while written: " + inks);
	}

	@Test
	void tremblesWithNoise() throws InterruptedException {
		int[] still = staticWriting();
		ShowAL trembling = host("noise", "y", "noises", "3");
		Set<Integer> seen = new HashSet<>();
		// Only complete frames are hashed; two distinct hashes prove the drawing changed between
		// sleeps.
		waitFor(() -> {
			int[] frame = frame(trembling);
			if (frame != null)
				seen.add(Arrays.hashCode(frame));
			return seen.size() > 1;
		});
		// With noises 0, a complete frame must equal the static drawing.
		ShowAL steady = host("noise", "y", "noises", "0");
		waitFor(() -> Arrays.equals(frame(steady), still));
	}

	@Test
	void pressWritesAgainOnlyWhenPressed() throws InterruptedException {
		ShowAL applet = host();
		waitDrawn(applet);
		applet.FarbeTinte = RED;
		Thread.sleep(300); // three turns of the wait for a press
		assertEquals(0, count(writing(applet), RED), "stays as it is without a press");
		pressWritesAgain(applet);
	}

	@Test
	void creditLinkOpensPageAndLightsUp() throws InterruptedException {
		ShowAL applet = host();
		waitDrawn(applet);
		// The point (20, 155) lies inside the bottom strip where the link is drawn.
		mouse(applet, MouseEvent.MOUSE_PRESSED, 20, H - 5);
		assertEquals(1, shown.size());
		assertEquals("http://www.inkstroke.example", shown.get(0).get(0).toString());
		assertEquals("_blank", shown.get(0).get(1));
		assertFalse(applet.mousePressed, "a press on the link does not write again");

		mouse(applet, MouseEvent.MOUSE_MOVED, 20, H - 5);
		waitFor(() -> count(pixels(applet, H - 20, 85, 20), Color.black) > 0);
		mouse(applet, MouseEvent.MOUSE_MOVED, W / 2, H / 2);
		waitFor(() -> {
			int[] link = pixels(applet, H - 20, 85, 20);
			return count(link, Color.black) == 0 && count(link, new Color(100, 100, 100)) > 0;
		});
	}

	@Test
	void writesAgainAfterStopAndStart() throws InterruptedException {
		ShowAL applet = host();
		waitDrawn(applet);
		// The thread is kept before stop, so the wait checks that this thread ended even if start
		// assigns a new one to Faden.
		Thread stopped = applet.Faden;
		applet.stop();
		waitFor(() -> !stopped.isAlive());
		applet.start();
		waitDrawn(applet);
		assertTrue(count(writing(applet), INK) > 1000, "written again");
		pressWritesAgain(applet);
	}
}
