/*
 * Runs the Wurf applet as its host would: a stub supplies only the language parameter, and the
 * applet sits in a packed Frame before init and start. Tests type values into its text fields and
 * dispatch AWT events straight to its controls. They then check the applet's fields (t, x, w,
 * hMax, tW) or pixels of its offscreen image. Every test opens with open and ends with stop, which
 * parks the animation thread, stops it and disposes the frame.
 */
import static org.junit.Assert.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.function.BooleanSupplier;

import org.junit.Test;

/** Tests fuer Wurf: das Applet laeuft wie bei seinem Host (Frame, AppletStub, init, start, stop). */
public class WurfTest {

	// Applet starten wie der Host, mit dem Parameter language (null: keiner)

	static Wurf open(String language) {
		Wurf a = new Wurf();
		a.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return null; }
			public URL getCodeBase() { return null; }
			// Only "language" gets an answer, so a null argument acts as if the page set no
			// parameter.
			public String getParameter(String name) { return name.equals("language") ? language : null; }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) { }
		});
		Frame f = new Frame();
		// Preferred size and pack give the applet its 740 x 400 area before init runs.
		a.setPreferredSize(new Dimension(740, 400));
		f.add(a);
		f.pack();
		a.init();
		a.start();
		// Lays out the components that init added.
		a.validate();
		return a;
	}

	// Applet stoppen wie der Host; danach laeuft kein Animations-Thread mehr

	static Thread stop(Wurf a) throws InterruptedException {
		// The reference is kept because stop waits on this thread with join and returns it.
		Thread thr = a.thr;
		// Thread.stop() mitten im Zeichnen kann die AWT-Sperre belegt lassen (gesehen, wenn
		// mehrere Applets laufen): darum erst, wenn der Thread gerade einschlaeft
		while (thr.isAlive() && thr.getState() != Thread.State.RUNNABLE) Thread.onSpinWait();
		while (thr.isAlive() && thr.getState() != Thread.State.TIMED_WAITING) Thread.onSpinWait();
		a.stop();
		// Waits at most 5 s; hostStopEndsAnimation then checks that the thread is dead.
		thr.join(5000);
		((Frame)a.getParent()).dispose();
		return thr;
	}

	static void action(Component c) {
		// dispatchEvent runs the listeners on the calling thread, so their effects are visible as
		// soon as this returns.
		c.dispatchEvent(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, ""));
	}

	static void item(Checkbox cb) {
		cb.dispatchEvent(new ItemEvent(cb, ItemEvent.ITEM_STATE_CHANGED, cb.getLabel(), ItemEvent.SELECTED));
	}

	static void waitFor(BooleanSupplier state) throws InterruptedException {
		// Polls every 10 ms and fails the test after 10 s.
		long end = System.currentTimeMillis() + 10000;
		while (!state.getAsBoolean()) {
			assertTrue("state not reached", System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}

	// Standbild: ohne Animations-Thread gemalt

	static BufferedImage painted(Wurf a) {
		// Draws one frame into g2, whose target is the image returned here.
		a.paint(a.g2);
		return (BufferedImage)a.offscreen;
	}

	static boolean holds(BufferedImage img, Color c) {
		// Looks for an exact RGB match and stops at the first hit.
		for (int i = 0; i < img.getWidth(); i++)
			for (int j = 0; j < img.getHeight(); j++)
				if (img.getRGB(i, j) == c.getRGB()) return true;
		return false;
	}

	// Werte eingeben: Hoehe, Geschwindigkeit, Winkel, g

	static void input(Wurf a, String h, String v, String alpha, String g) {
		a.tfH.setText(h);
		a.tfV.setText(v);
		a.tfAlpha.setText(alpha);
		a.tfG.setText(g);
	}

	@Test
	public void languageParameterChoosesTexts() throws Exception {
		// Each row holds the language parameter, the start label, the slow-motion label and the
		// initial height text. Only English uses a decimal point.
		String[][] expected = {{null, "Start", "Zeitlupe", "5,00"}, {"English", "Start", "Slow motion", "5.00"},
			{"French", "Début", "Mouvement lent", "5,00"}, {"Dutch", "Start", "Vertraagd", "5,00"}};
		for (String[] ex : expected) {
			Wurf a = open(ex[0]);
			assertEquals(ex[1], a.bStart.getLabel());
			assertEquals(ex[2], a.cbSlow.getLabel());
			assertEquals(ex[3], a.tfH.getText());
			stop(a);
		}
	}

	@Test
	public void viewAtRestShowsBallAndTrajectory() throws Exception {
		Wurf a = open(null);
		stop(a);
		BufferedImage img = painted(a);
		int x0 = a.uU;
		// Launch point in pixels; the point 2 left and 2 below it lies inside the black ball.
		int y0 = (int)Math.round(a.vU - a.PIX*a.h0);
		assertEquals(Color.black.getRGB(), img.getRGB(x0 - 2, y0 + 2));
		double t1 = 1.0/a.v0x;		// Bahn bei x = 1 m
		// Height at t = 1/v0x is h0 + t(v0y - g t/2), converted with PIX down from vU.
		int yi = (int)Math.round(a.vU - a.PIX*(a.h0 + t1*(a.v0y - a.g/2.0*t1)));
		assertEquals(a.COL1.getRGB(), img.getRGB(a.uU + (int)a.PIX, yi));
	}

	@Test
	public void enterReadsFieldsIntoRange() throws Exception {
		Wurf a = open("English");
		// Height 12 is limited to 10, and the unreadable mass becomes 0.1. With v = 10 at 45
		// degrees, v0y = sqrt(50). That gives hMax = 10 + 50/20 = 12.5 and tW = sqrt(50)/10 +
		// sqrt(2.5). Then w = v0x tW = 5 + sqrt(125).
		input(a, "12", "10", "45", "10");
		a.tfM.setText("abc");
		action(a.tfH);
		assertEquals("10.0", a.tfH.getText());
		assertEquals("0.100", a.tfM.getText());
		assertEquals(0.1, a.m, 1e-12);
		assertEquals(12.5, a.hMax, 1e-9);
		assertEquals((Math.sqrt(50) + Math.sqrt(250))/10.0, a.tW, 1e-9);
		assertEquals(5.0 + Math.sqrt(125), a.w, 1e-9);
		// Enter only reads the values; after 200 ms time is still 0.
		Thread.sleep(200);
		assertEquals(0.0, a.t, 0.0);
		assertTrue(a.tfH.isEnabled() && a.bStart.isEnabled());
		stop(a);
	}

	@Test
	public void startThrowsBallUntilLanding() throws Exception {
		Wurf a = open(null);
		// From the ground at 10 m/s and 45 degrees, w = v²/g = 10, hMax = 50/20 = 2.5 and tW = 2
		// sqrt(50)/10 = sqrt(2).
		input(a, "0", "10", "45", "10");
		action(a.bStart);
		assertFalse(a.tfH.isEnabled() || a.tfG.isEnabled() || a.bStart.isEnabled());
		assertTrue(a.bReset.isEnabled() && a.bPause.isEnabled());
		assertEquals(10.0, a.w, 1e-9);
		assertEquals(2.5, a.hMax, 1e-9);
		assertEquals(Math.sqrt(2), a.tW, 1e-9);
		// Exact equality means the animation halts exactly at the landing values.
		waitFor(() -> a.t == a.tW && a.x == a.w);
		assertEquals(0.0, a.y, 1e-9);
		stop(a);
	}

	@Test
	public void pauseHoldsTimeAndResumeGoesOn() throws Exception {
		Wurf a = open(null);
		action(a.bStart);
		waitFor(() -> a.t > 0.0);
		action(a.bPause);
		// The first sleep lets the running step finish; then t must stay fixed for 300 ms.
		Thread.sleep(100);
		double t1 = a.t;
		Thread.sleep(300);
		assertEquals(t1, a.t, 0.0);
		assertTrue(t1 < a.tW);
		action(a.bPause);
		waitFor(() -> a.t > t1);
		stop(a);
	}

	@Test
	public void resetBringsBackStart() throws Exception {
		Wurf a = open(null);
		action(a.bStart);
		waitFor(() -> a.t > 0.0);
		action(a.bReset);
		Thread.sleep(200);
		assertEquals(0.0, a.t, 0.0);
		assertTrue(a.tfH.isEnabled() && a.tfM.isEnabled() && a.bStart.isEnabled());
		assertFalse(a.bPause.isEnabled() || a.bReset.isEnabled());
		stop(a);
	}

	@Test
	public void slowMotionRunsAtATenth() throws Exception {
		Wurf a = open(null);
		item(a.cbSlow);
		long w0 = System.currentTimeMillis();
		action(a.bStart);
		Thread.sleep(1000);
		double t = a.t;
		double wall = (System.currentTimeMillis() - w0)/1000.0;
		// Model time must be about a tenth of wall time. After 1.0 s wall, t must lie between 0.07
		// and 0.11.
		assertTrue("t = " + t + " after " + wall + " s", t <= (wall + 0.1)/10.0 && t >= (wall - 0.3)/10.0);
		stop(a);
	}

	@Test
	public void radioButtonsChooseQuantity() throws Exception {
		Wurf a = open(null);
		stop(a);
		Checkbox[] cbs = {a.cbS, a.cbV, a.cbA, a.cbF, a.cbE};
		// The checkboxes select quantities 5 down to 1. The second and fifth draw COL2, the third
		// COL3 and the fourth COL4, and the fifth also COL1.
		for (int i = cbs.length - 1; i >= 0; i--) {
			item(cbs[i]);
			assertEquals(i + 1, a.nrQuantity);
			BufferedImage img = painted(a);
			assertEquals(i == 1 || i == 4, holds(img, a.COL2));
			assertEquals(i == 2, holds(img, a.COL3));
			assertEquals(i == 3, holds(img, a.COL4));
			if (i == 4) assertTrue(holds(img, a.COL1));
		}
	}

	@Test
	public void hostStopEndsAnimation() throws Exception {
		Wurf a = open(null);
		Thread thr = stop(a);
		assertFalse(thr.isAlive());
		assertEquals(0, a.getComponentCount());
	}

	@Test
	public void numberText() throws Exception {
		Wurf a = open(null);
		stop(a);
		// Results keep three significant digits, written with a comma. Zero is "0", and 1234.5
		// becomes "1235".
		assertEquals("3,14", a.doubleToString2(3.14159, 3));
		assertEquals("0,0123", a.doubleToString2(0.012345, 3));
		assertEquals("-2,50", a.doubleToString2(-2.5, 3));
		assertEquals("0", a.doubleToString2(0.0, 3));
		assertEquals("1235", a.doubleToString2(1234.5, 3));
		// Comma and point both parse; unreadable text yields 0.
		assertEquals(2.5, a.stringToDouble("2,5"), 0.0);
		assertEquals(2.5, a.stringToDouble("2.5"), 0.0);
		assertEquals(0.0, a.stringToDouble("x"), 0.0);
	}

	@Test
	public void throwDownwardsAndVertical() throws Exception {
		Wurf a = open(null);
		// Thrown down from 5 m, the highest point is the start, so hMax = 5. With v0y =
		// -sqrt(12.5), tW = (-3.54 + sqrt(112.5))/10 = sqrt(12.5)/5.
		input(a, "5", "5", "-45", "10");
		action(a.tfAlpha);
		assertEquals(5.0, a.hMax, 0.0);
		assertEquals(Math.sqrt(12.5)/5.0, a.tW, 1e-9);
		a.tfAlpha.setText("90");
		action(a.tfAlpha);
		item(a.cbV);
		stop(a);
		BufferedImage img = painted(a);		// Winkelmarke: Viertelkreis bis 90 Grad
		int y0 = (int)Math.round(a.vU - a.PIX*a.h0);
		// At 90 degrees the angle mark is a cyan quarter circle; this point lies on it.
		assertEquals(Color.cyan.getRGB(), img.getRGB(a.uU + 5, y0 - 10));
	}
}
