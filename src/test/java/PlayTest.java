/*
 * Plays the real Game through Play's frame loop and checks each rule by mode, score and fields
 * read by reflection; each test opens its own host in v, which Play closes afterwards.
 */
import static org.junit.Assert.*;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import org.junit.Test;

/** Jobs 3 to 8, 10 and 13 through the real Game on the host stand-in. */
public class PlayTest extends Play {
	private static int score(Game g) {
		return Play.num(g, "score");
	}

	@Test
	public void heldTriggerStartsAGameWhoseStartCountsDownOrIsCutShort() {
		v = Play.open();
		Game g = v.game;
		g.startPointChar(50, 0, 0);
		// A mouse press holds the trigger; one frame enters the stage start and resets the 50
		// points just given to zero.
		g.mousePressed(new MouseEvent(g, MouseEvent.MOUSE_PRESSED, 0, 0, 10, 10, 1, false));
		Play.frame(g);
		assertEquals(GameApp.MODE_STAGE_START, g.mode);
		assertEquals(0, score(g));
		Play.frames(g, Game.MAX_CTRSTAGE);
		assertEquals(GameApp.MODE_STAGE_START, g.mode);
		Play.frame(g);
		assertEquals(GameApp.MODE_GAME, g.mode);

		g.startGame();
		g.keyboardEvent(KeyEvent.VK_ENTER, true);
		Play.frame(g);
		assertEquals(GameApp.MODE_GAME, g.mode);
	}

	@Test
	public void trampolineTurnsWithinItsLimitsAndPontaJumpsOffAtItsAngle() {
		v = Play.open();
		Game g = Play.play(v);
		Trampoline t = (Trampoline) Play.get(g, "trampo");
		g.keyboardEvent(KeyEvent.VK_LEFT, true);
		// Eight frames of Left leave the angle at 0.9 pi; sixteen frames of L from there leave it
		// at 1.1 pi.
		Play.frames(g, 8);
		assertEquals(0.9 * Math.PI, t.getAngle(), 1e-9);
		g.keyboardEvent(KeyEvent.VK_LEFT, false);
		g.player.init(240, 200);
		g.keyboardEvent(KeyEvent.VK_L, true);
		Play.frames(g, 16);
		assertEquals(1.1 * Math.PI, t.getAngle(), 1e-9);

		g.startPointChar(10, 0, 0);
		g.floor.table[0][3] = Floor.MAS_HART;
		// At y 430 one frame bounces Ponta up and right, shifts the heart to row 1 and takes
		// nokori from 16 to 15.
		g.player.init(240, 430);
		Play.frame(g);
		assertFalse(g.player.getRakka());
		assertTrue(g.player.Xspeed > 0 && g.player.Yspeed < 0);
		assertEquals(Floor.MAS_HART, g.floor.table[1][3]);
		assertEquals(15, Play.num(t, "nokori"));
		assertEquals(1, Play.num(g, "ratio"));
	}

	@Test
	public void itemsScoreMendBringJanisAndWallsBounceAndCrumble() {
		v = Play.open();
		Game g = Play.play(v);
		Floor f = g.floor;
		Player p = g.player;
		f.setFloorChar(p.x, p.y, Floor.MAS_FRUITS);
		Play.frame(g);
		f.setFloorChar(p.x, p.y, Floor.MAS_FRUITS3);
		Play.frame(g);
		// Fruit scores 10 and MAS_FRUITS3 scores 20; after both pickups ratio reads 3 and the cell
		// is empty.
		assertEquals(10 + 20, score(g));
		assertEquals(3, Play.num(g, "ratio"));
		assertEquals(Floor.MAS_SPACE, f.getFloorChar(p.x, p.y));

		Object trampo = Play.get(g, "trampo");
		f.setFloorChar(p.x, p.y, Floor.MAS_HART);
		Play.frame(g);
		assertEquals(16 + 5, Play.num(trampo, "nokori"));

		f.setFloorChar(p.x, p.y, Floor.MAS_FLOWER);
		Play.frame(g);
		assertTrue(g.janis.isEnabled());

		// every new row of a fresh floor has a wall
		f.clear();
		f.init();
		int c = 0;
		while (f.table[3][c] != Floor.MAS_KABE) c++;
		g.janis.stop();
		// x = c*48+24 is the wall cell's centre and y = 3*48+48 = 192 lies in row 3, which spans y
		// 168 to 215.
		p.init(c * Floor.SIZE_MAS + 24, 3 * Floor.SIZE_MAS + 48);
		Play.frame(g);
		assertFalse(p.getRakka());
		assertTrue(p.Yspeed < 0);
		// The bounce shifts rows down and empties the wall's cell; kabeHaba for row 4 keeps a
		// width between 0 and 8 that eight frames wear to 0.
		assertEquals(Floor.MAS_SPACE, f.table[4][c]);
		int[] haba = (int[]) Play.get(f, "kabeHaba");
		assertTrue(haba[4] > 0 && haba[4] < 8);
		for (byte[] row : f.table) Arrays.fill(row, Floor.MAS_SPACE);
		Play.frames(g, 8);
		assertEquals(0, haba[4]);
	}

	@Test
	public void catchingJanisScoresAndSheIsGoneAboveTheScreen() {
		v = Play.open();
		Game g = Play.play(v);
		g.startJanis(g.player.x, g.player.y);
		Play.frame(g);
		// Janis on Ponta is caught in one frame for 100; above the screen she is disabled without
		// scoring again.
		assertEquals(100, score(g));
		g.janis.y = -Janis.NY - 1;
		Play.frame(g);
		assertFalse(g.janis.isEnabled());
		assertEquals(100, score(g));

		// she bounces off the trampoline like Ponta
		g.startJanis(240, 430);
		Play.frame(g);
		assertFalse(g.janis.getRakka());
	}

	@Test
	public void scoreIsCappedAndTheHighScoreStaysAcrossGames() {
		v = Play.open();
		Game g = Play.play(v);
		g.startPointChar(9999990, 0, 0);
		g.startPointChar(100, 0, 0);
		// 9999990 plus 100 would be 10000090, but score and high score stop at 9999999; a new game
		// resets only the score.
		assertEquals(9999999, score(g));
		assertEquals(9999999, Play.num(g, "hi_score"));
		g.startTitle();
		Play.play(v);
		assertEquals(0, score(g));
		assertEquals(9999999, Play.num(g, "hi_score"));
	}

	@Test
	public void pReleasedPausesAndResumesAndEWhilePausedGoesToTheTitle() {
		v = Play.open();
		Game g = Play.play(v);
		g.keyboardEvent(KeyEvent.VK_E, true);
		Play.frame(g);
		assertEquals(GameApp.MODE_GAME, g.mode);
		g.keyboardEvent(KeyEvent.VK_E, false);

		// Pause toggles on release, so tap holds P one frame and releases it the next; paused
		// frames keep Ponta's y.
		Play.tap(g, KeyEvent.VK_P);
		assertTrue(g.pause);
		int y = g.player.y;
		Play.frames(g, 5);
		assertEquals(y, g.player.y);
		Play.tap(g, KeyEvent.VK_P);
		assertFalse(g.pause);
		assertNotEquals(y, g.player.y);

		Play.tap(g, KeyEvent.VK_P);
		g.keyboardEvent(KeyEvent.VK_E, true);
		Play.frame(g);
		assertEquals(GameApp.MODE_TITLE, g.mode);
		assertFalse(g.pause);
	}

	@Test
	public void pontaBelowTheScreenEndsTheGameAndUnderTheLimitGoesBackToTheTitle() {
		v = Play.open("score=100");
		Game g = Play.play(v);
		g.player.y = Game.height + 2 * Player.NY + 1;
		Play.frame(g);
		assertEquals(GameApp.MODE_GAMEOVER, g.mode);
		Play.frames(g, Game.MAX_CTRSTAGE);
		assertEquals(GameApp.MODE_GAMEOVER, g.mode);
		Play.frame(g);
		assertEquals(GameApp.MODE_TITLE, g.mode);
		// Score 0 stays under the limit set by score=100, so nothing reaches the entry.
		assertTrue(v.entry.params.isEmpty());

		Play.play(v);
		g.player.y = Game.height + 2 * Player.NY + 1;
		Play.frame(g);
		// Space held during game over returns to the title in one frame.
		g.keyboardEvent(KeyEvent.VK_SPACE, true);
		Play.frame(g);
		assertEquals(GameApp.MODE_TITLE, g.mode);
	}

	@Test
	public void startRunsOneAnimationThreadAndStopEndsIt() throws Exception {
		v = new AppletViewer();
		Game g = v.game;
		g.start();
		Thread first = (Thread) Play.get(g, "animation");
		g.start();
		// A second start keeps the first thread; stop ends it within 5 s, and start then makes a
		// new live one.
		assertSame(first, Play.get(g, "animation"));
		// a host stops the game once it runs, not in the middle of loading
		Play.waitForTitle(g);
		g.stop();
		first.join(5000);
		assertFalse(first.isAlive());
		g.start();
		Thread second = (Thread) Play.get(g, "animation");
		assertNotSame(first, second);
		assertTrue(second.isAlive());
	}
}
