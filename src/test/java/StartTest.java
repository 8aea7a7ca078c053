import static org.junit.Assert.*;

import java.awt.Color;
import java.util.Calendar;
import org.junit.Test;

/** Jobs 1 and 2: the host starts the game, which loads and runs the title on its own thread. */
public class StartTest extends Play {
	@Test
	public void hostStartsTheGameWhichLoadsAndShowsTheTitle() throws Exception {
		v = new AppletViewer();
		Game g = v.game;
		assertEquals("NOW LOADING ...", v.status);
		assertEquals(GameApp.MODE_READY, g.mode);
		v.start();
		Play.waitForTitle(g);
		assertEquals(GameApp.MODE_TITLE, g.mode);
		assertTrue(g.loadedImage && g.loadedSound);
		assertFalse(g.mt.isErrorAny());
		assertEquals(Player.NX, g.playerImage[0].getWidth(g));
		assertNotNull(g.se[0]);
		assertEquals("Copyright 2001-" + Calendar.getInstance().get(Calendar.YEAR) + " ACME GAMES",
				Play.get(g.title, "strCopyright"));
		Thread.sleep(300);
		// the backing of the title's letters is painted
		assertTrue(Play.shows(g, new Color(255, 255, 120), 0, 100, 480, 150));
	}
}
