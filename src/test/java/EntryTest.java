import static org.junit.Assert.*;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import org.junit.Test;

/** Job 11: a score at the limit goes to the page's entry applet through Ending. */
public class EntryTest extends Play {
	@Test
	public void scoreAtTheLimitIsEnteredAndTheTitleWaitsForTheName() {
		v = Play.open("score=30", "lang=1");
		Game g = Play.play(v);
		g.startPointChar(30, 0, 0);
		g.player.y = Game.height + 2 * Player.NY + 1;
		Play.frame(g);
		g.keyboardEvent(KeyEvent.VK_SPACE, true);
		Play.frame(g);
		assertEquals(Arrays.asList("nami0328", "30", "e"), v.entry.params);
		assertFalse(v.entry.endOk());
		Play.frames(g, 5);
		assertEquals(GameApp.MODE_GAMEOVER, g.mode);
		// the ending's message is painted in the middle of the screen
		assertTrue(Play.shows(g, Game.COL_MOJI, 0, 200, 480, 100));

		v.entry.name.setText("ACE");
		v.entry.name.dispatchEvent(new ActionEvent(v.entry.name, ActionEvent.ACTION_PERFORMED, "ACE"));
		assertTrue(v.entry.endOk());
		Play.frame(g);
		assertEquals(GameApp.MODE_TITLE, g.mode);
	}
}
