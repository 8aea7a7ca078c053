/*
 * Checks the sound switch and parameters by comparing offscreen pixels before and after a change,
 * with a counting clip in place of the real one.
 */
import static org.junit.Assert.*;

import java.applet.AudioClip;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import org.junit.Test;

/** Jobs 9 and 12: the sound switch and clip, and the applet parameters with the debug display. */
public class SoundDebugTest extends Play {
	private static int[] pixels(Game g, int x, int y, int w, int h) {
		return ((BufferedImage) g.offImage).getRGB(x, y, w, h, null, 0, w);
	}

	/** Counts what the game asks of its clip. */
	static class Clip implements AudioClip {
		int played, stopped;
		public void play() { played++; }
		public void loop() {}
		public void stop() { stopped++; }
	}

	@Test
	public void sReleasedTurnsSoundOnAndOffAndItemsPlayTheClip() {
		v = Play.open();
		Game g = v.game;
		assertNotNull(g.se[0]);
		Play.frame(g);
		// The 110 by 16 strip at the bottom left must change once S turns sound on.
		int[] off = pixels(g, 0, 464, 110, 16);
		Play.tap(g, KeyEvent.VK_S);
		assertTrue(g.soundOn);
		assertFalse(Arrays.equals(off, pixels(g, 0, 464, 110, 16)));
		g.soundPlay(0);

		Clip clip = new Clip();
		g.se[0] = clip;
		Play.play(v);
		g.floor.setFloorChar(g.player.x, g.player.y, Floor.MAS_FRUITS);
		Play.frame(g);
		// With sound on a fruit plays the clip once; switching off stops it once, and the next
		// fruit plays nothing.
		assertEquals(1, clip.played);
		Play.tap(g, KeyEvent.VK_S);
		assertFalse(g.soundOn);
		assertEquals(1, clip.stopped);
		g.floor.setFloorChar(g.player.x, g.player.y, Floor.MAS_FRUITS);
		Play.frame(g);
		assertEquals(1, clip.played);
	}

	@Test
	public void parametersSetTheFrameTheLimitTheLanguageAndDebug() {
		v = Play.open();
		assertEquals(50, v.game.WAIT_TIME);
		assertFalse(v.game.debug);
		v.stop();
		v.frame.dispose();

		// wait=20 sets WAIT_TIME, 50 when absent, and the non-numeric score=many leaves
		// LIMIT_ENTRY_SCORE at 0.
		v = Play.open("wait=20", "score=many", "lang=1", "debug=1");
		Game g = v.game;
		assertEquals(20, g.WAIT_TIME);
		assertEquals(0, Play.num(g, "LIMIT_ENTRY_SCORE"));
		assertEquals(1, g.lang);
		assertNull(g.se[0]);
		Play.frame(g);
		int[] none = pixels(g, 16, 440, 40, 22);
		g.keyboardEvent(KeyEvent.VK_LEFT, true);
		Play.frame(g);
		// With debug=1 a held Left shows as " 7 " in debugKey and is drawn in the box at 16, 440.
		assertEquals(" 7 ", Play.get(g, "debugKey"));
		assertFalse(Arrays.equals(none, pixels(g, 16, 440, 40, 22)));
	}
}
