/*
 * Checks the rules beneath play one at a time; one host serves the whole class, so tests that use
 * the floor or Janis clear or stop them first.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the jobs rest on: the floor, the trampoline, speeds, collisions, the title, text. */
public class RulesTest {
	private static AppletViewer v;

	@BeforeClass
	public static void open() {
		v = Play.open();
	}

	@AfterClass
	public static void close() {
		v.frame.dispose();
	}

	private static int count(byte[] row, byte mas) {
		int n = 0;
		for (byte b : row) if (b == mas) n++;
		return n;
	}

	@Test
	public void floorLooksCellsUpByScreenPositionAndShiftsRowsDown() {
		Floor f = v.game.floor;
		f.clear();
		// settled rows start half a cell down: row 3 spans y 168 to 215
		f.setFloorChar(2 * 48 + 1, 3 * 48 + 24, Floor.MAS_HART);
		assertEquals(Floor.MAS_HART, f.table[3][2]);
		// 143 is column 2's last x and 215 = 4*48+23 is row 3's last y, so the same cell is found;
		// y 167 is still row 2.
		assertEquals(Floor.MAS_HART, f.getFloorChar(3 * 48 - 1, 4 * 48 + 23));
		assertEquals(Floor.MAS_SPACE, f.getFloorChar(2 * 48 + 1, 3 * 48 + 23));
		assertEquals(Floor.MAS_SPACE, f.getFloorChar(2 * 48 + 1, -10));
		assertEquals(Floor.MAS_SPACE, f.getFloorChar(Game.width, 3 * 48 + 24));
		f.table[f.table.length - 1][0] = Floor.MAS_FLOWER;
		// addLine moves every row down one, so the flower in the last row falls off and the new
		// row 0 has no empty cell.
		f.addLine();
		assertEquals(Floor.MAS_HART, f.table[4][2]);
		assertEquals(Floor.MAS_SPACE, f.table[3][2]);
		assertEquals(0, count(f.table[f.table.length - 1], Floor.MAS_FLOWER));
		assertEquals(0, count(f.table[0], Floor.MAS_SPACE));
	}

	@Test
	public void newRowsGetWallsThenAFlowerWhileJanisIsAwayThenAHeart() {
		Floor f = v.game.floor;
		Game g = v.game;
		g.janis.stop();
		f.clear();
		f.init();
		// Each of a fresh floor's seven rows holds one wall; with Janis stopped the third added
		// row carries one flower and the fourth one heart.
		for (int y = 0; y < 7; y++) assertEquals(1, count(f.table[y], Floor.MAS_KABE));
		f.addLine();
		f.addLine();
		f.addLine();
		assertEquals(1, count(f.table[0], Floor.MAS_FLOWER));
		f.addLine();
		assertEquals(1, count(f.table[0], Floor.MAS_HART));

		f.clear();
		f.init();
		f.addLine();
		f.addLine();
		g.startJanis(100, 100);
		f.addLine();
		assertEquals(0, count(f.table[0], Floor.MAS_FLOWER));
		assertEquals(1, count(f.table[0], Floor.MAS_KABE));
		g.janis.stop();
	}

	@Test
	public void trampolineWornToNothingMissesUntilMended() {
		Trampoline t = new Trampoline(Game.width, Game.height);
		t.init();
		// Hit at y 430 but not 410; sixteen wear steps make it miss and recovery of 5 makes it hit
		// again.
		assertTrue(t.atari(240, 430));
		assertFalse(t.atari(240, 410));
		for (int i = 0; i < 16; i++) t.updateNokori();
		assertFalse(t.atari(240, 430));
		t.recovery(5);
		assertTrue(t.atari(240, 430));
	}

	@Test
	public void angleTurnsIntoSpeed() {
		MatrixPolygon m = new MatrixPolygon();
		// Angle 0 gives speed (0, 24), pi/2 gives (-24, 0) and pi gives (0, -24).
		m.readyAngleToSpeed(Math.PI);
		assertEquals(0, m.getSpeedX(24));
		assertEquals(-24, m.getSpeedY(24));
		m.readyAngleToSpeed(Math.PI / 2);
		assertEquals(-24, m.getSpeedX(24));
		assertEquals(0, m.getSpeedY(24));
		m.readyAngleToSpeed(0);
		assertEquals(0, m.getSpeedX(24));
		assertEquals(24, m.getSpeedY(24));
	}

	@Test
	public void charsCollideOnlyWhenEnabledAndTheBoxesOverlap() {
		Char a = new Char(36, 48) {};
		Char b = new Char(36, 48) {};
		a.init(100, 100);
		b.init(135, 147);
		// Boxes of 36 by 48 at 100,100 and 135,147 collide only once both are started, and moving
		// b one pixel further to x 136 or y 148 ends the hit.
		assertFalse(a.atariHantei(b));
		a.start();
		b.start();
		assertTrue(a.atariHantei(b));
		b.init(136, 100);
		assertFalse(a.atariHantei(b));
		b.init(100, 148);
		assertFalse(a.atariHantei(b));
	}

	@Test
	public void sparklesEndByThemselvesAndTheManagerStops() {
		ShineManager s = new ShineManager();
		s.start(0, 0, 48, 48);
		for (int i = 0; i < 100 && s.getEnabled(); i++) s.update();
		assertFalse(s.getEnabled());
	}

	@Test
	public void titleLettersBobThenSettleAndStartAgainOnInit() {
		Title t = v.game.title;
		t.init();
		int[] animY = (int[]) Play.get(t, "animY");
		// After 300 updates animY stops changing and maxSpeedY is 0; init restarts it, so one
		// update gives maxSpeedY 10 and animY[1] 2.
		for (int i = 0; i < 300; i++) t.update();
		int[] settled = animY.clone();
		t.update();
		assertArrayEquals(settled, animY);
		assertEquals(0, Play.num(t, "maxSpeedY"));
		t.init();
		t.update();
		assertEquals(10, Play.num(t, "maxSpeedY"));
		assertEquals(2, animY[1]);
	}

	@Test
	public void mojiCentresItsTextInItsBox() {
		Moji m = new Moji();
		m.init("PONTA", Color.white, Game.msgFont, Game.msgFm, 10, 20, 300, 100);
		// Text sits at the box origin plus half the spare width and height.
		assertEquals(10 + ((300 - Game.msgFm.stringWidth("PONTA")) >> 1), m.getX());
		assertEquals(20 + ((100 - Game.msgFm.getHeight()) >> 1), m.getY());
	}
}
