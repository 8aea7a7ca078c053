import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import org.junit.After;

/**
 * Drives the real Game on the host stand-in one frame at a time, as GameApp.run does. Tests
 * that open a host in v extend it, and the host is closed after each test.
 */
public abstract class Play {
	protected AppletViewer v;

	@After
	public void close() {
		v.stop();
		v.frame.dispose();
	}

	/** The host's init, then the loading step and the title, as run() starts them. */
	static AppletViewer open(String... params) {
		AppletViewer v = new AppletViewer(params);
		v.game.runMaeshori();
		v.game.startTitle();
		return v;
	}

	/** One frame of GameApp.run: keys, the mode step, the offscreen paint. */
	static void frame(Game g) {
		g.handleKeyboard();
		switch (g.mode) {
		case GameApp.MODE_TITLE: g.runTitle(); break;
		case GameApp.MODE_STAGE_START: g.runStageStart(); break;
		case GameApp.MODE_GAME: g.runGame(); break;
		case GameApp.MODE_GAMEOVER: g.runGameOver(); break;
		}
		g.paintOffscreen();
	}

	static void frames(Game g, int n) {
		for (int i = 0; i < n; i++) frame(g);
	}

	/** Waits up to 10 s for the animation thread to reach the title. */
	static void waitForTitle(Game g) throws InterruptedException {
		for (int i = 0; i < 200 && g.mode != GameApp.MODE_TITLE; i++) Thread.sleep(50);
	}

	/** Holds the key for one frame, then releases it for one. */
	static void tap(Game g, int keyCode) {
		g.keyboardEvent(keyCode, true);
		frame(g);
		g.keyboardEvent(keyCode, false);
		frame(g);
	}

	/** From the title into play, with the floor emptied and Ponta falling from mid-screen. */
	static Game play(AppletViewer v) {
		Game g = v.game;
		g.keyboardEvent(KeyEvent.VK_SPACE, true);
		frame(g);
		g.keyboardEvent(KeyEvent.VK_SPACE, true);
		frame(g);
		g.keyboardEvent(KeyEvent.VK_SPACE, false);
		g.floor.clear();
		g.player.init(240, 200);
		return g;
	}

	/** Whether the last offscreen frame shows colour c anywhere in the given box. */
	static boolean shows(Game g, Color c, int x, int y, int w, int h) {
		int[] px = ((BufferedImage) g.offImage).getRGB(x, y, w, h, null, 0, w);
		for (int p : px) {
			if ((p & 0xffffff) == (c.getRGB() & 0xffffff)) return true;
		}
		return false;
	}

	static Object get(Object o, String name) {
		try {
			return field(o.getClass(), name).get(o);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	static int num(Object o, String name) {
		return ((Number) get(o, name)).intValue();
	}

	private static Field field(Class<?> c, String name) {
		for (; c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
			}
		}
		throw new AssertionError("no field " + name);
	}
}
