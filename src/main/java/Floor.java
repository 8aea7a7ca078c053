/*
 * Keeps a grid of SIZE_MAS-pixel cells holding fruits, hearts, flowers or sloped walls, and
 * scrolls it downward. addLine shifts every row down, fills a new top row, and moves the paint
 * offset up one cell. Repeated update calls then slide the grid back into place and shrink walls
 * that have been hit. Screen coordinates map to cells through the current paint offset. Each item
 * is drawn by setting fields on the shared main.fruits object and calling its paint.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

public class Floor {
	/**
	 * Both sizes are static and reset by each constructor. The extra row covers the screen bottom
	 * while a row is only partly scrolled, e.g. height 480 gives 10 + 1 = 11 rows.
	 */
	private static int TABLE_SIZE_X;
	private static int TABLE_SIZE_Y;
	public static final int SIZE_MAS = 48;
	private static final int OFFS_Y = SIZE_MAS >> 1;
	protected byte table[][];
	//walls
	private int[] kabeY0,kabeY1;
	private int[] kabeHaba;
	private static final int KABE_HABA = 8; 
	private Polygon[] kabePoly;
	//paint position
	private int paintPos_x;
	private int paintPos_y;
	private int speedY;
	protected static int MAX_SPEEDY = 2;
	protected static Color colKabe = new Color(0xff,0xff,0xff);

	//cell contents
	public static final byte MAS_SPACE = 0;
	public static final byte MAS_KABE = 1;
	public static final byte MAS_MISS = 2;
	public static final byte MAS_FRUITS = 3;
	public static final byte MAS_FRUITS2 = 4;
	public static final byte MAS_FRUITS3 = 5;
	public static final byte MAS_HART = 6;
	public static final byte MAS_FLOWER = 7;

	protected Game main;

	//wall spawn counter
	private static final int MAX_CNTKABE = 0;
	private int cntKabe;
	//heart spawn counter
	private static final int MIN_CNTHART = 10;
	private static final int MAX_CNTHART = 20;
	private int cntHart;
	private int maxCntHart;
	//flower spawn counter
	private static final int MAX_CNTFLOWER = 9;
	private int cntFlower;

	public Floor(Applet desk) {
		this.main = (Game)desk;

		TABLE_SIZE_X = Game.width/SIZE_MAS;
		TABLE_SIZE_Y = Game.height/SIZE_MAS +1;
		table = new byte[TABLE_SIZE_Y][];
		for(int y=0; y<TABLE_SIZE_Y; y++)
		{
			table[y] = new byte[TABLE_SIZE_X];
		}

		kabeY0 = new int[TABLE_SIZE_Y];
		kabeY1 = new int[TABLE_SIZE_Y];
		kabeHaba = new int[TABLE_SIZE_Y];

		kabePoly = new Polygon[TABLE_SIZE_Y];
		for(int y=0; y<TABLE_SIZE_Y; y++) {
			kabePoly[y] = new Polygon(new int[4],new int[4],4);
		}
	}

	public void init() {
		clear();

		// Only the top 70% of rows are filled, truncated, e.g. 11 rows gives 7; the rest stay
		// empty.
		int YY = (int)(TABLE_SIZE_Y*0.7);
		for(int y=0; y<YY; y++)
		{
			set1Line(y);
		}

		setKabePolyY();
	}

	public void clear() {
		paintPos_x = 0;
		paintPos_y = OFFS_Y;
		speedY = MAX_SPEEDY;
		cntKabe = MAX_CNTKABE;
		cntHart = MIN_CNTHART;
		maxCntHart = MIN_CNTHART + 1;
		cntFlower = MAX_CNTFLOWER;

		for(int y=0; y<TABLE_SIZE_Y; y++)
		{
			kabeHaba[y] = 0;
			for(int x=0; x<TABLE_SIZE_X; x++) {
				table[y][x] = MAS_SPACE;
			}
		}
	}

	/** fill one row: at most one heart, flower or wall, fruits elsewhere **/
	private void set1Line(int y) {
		int mx = -1;
		int xHart = -1;
		int xFlower = -1;
		int xx = (int)(Math.random() * TABLE_SIZE_X);

		// All three counters tick on every row, even when another item wins the slot. The priority
		// is heart, then flower, then wall, and flowers are skipped while main.janisEnabled() is
		// true.
		cntKabe--;
		cntHart--;
		cntFlower--;
		if(cntHart < 0) {
			cntHart = maxCntHart;
			if(maxCntHart < MAX_CNTHART) maxCntHart++;
			xHart = xx;
		}
		else if(cntFlower < 0 && !main.janisEnabled()) {
			cntFlower = MAX_CNTFLOWER;
			xFlower = xx;
		}
		else if(cntKabe < 0) {
			cntKabe = MAX_CNTKABE;
			mx = xx;
		}

		kabeHaba[y] = 0;
		for(int x=0; x<TABLE_SIZE_X; x++) {
			if(x == xHart) {
				table[y][x] = MAS_HART;
			}
			else if(x == xFlower) {
				table[y][x] = MAS_FLOWER;
			}
			else if(x == mx) {
				//wall with a random slope
				table[y][x] = MAS_KABE;
				// The top edge slopes from kabeY0 on the left to SIZE_MAS minus that on the right,
				// e.g. 10 to 38, across the full cell width.
				kabeY0[y] = (int)(Math.random() * SIZE_MAS);
				kabeY1[y] = SIZE_MAS - kabeY0[y];
				kabeHaba[y] = KABE_HABA;
				kabePoly[y].xpoints[0] = x * SIZE_MAS + paintPos_x;
				kabePoly[y].xpoints[1] = kabePoly[y].xpoints[0] + SIZE_MAS;
				kabePoly[y].xpoints[2] = kabePoly[y].xpoints[1];
				kabePoly[y].xpoints[3] = kabePoly[y].xpoints[0];				
			}
			else {
				// Math.random()*3 lies in [0,3), so truncation gives one of the three fruit
				// values.
				table[y][x] = (byte)(MAS_FRUITS + Math.random() * 3);
			}
		}
	}

	/** recompute the y coordinates of all wall polygons **/
	private void setKabePolyY() {
		for(int y=0; y<TABLE_SIZE_Y; y++) setKabePolyY(y);
	}
	private void setKabePolyY(int y) {
		// The y points depend on paintPos_y, so they must be recomputed whenever it changes, as
		// update and addLine do.
		kabePoly[y].ypoints[0] = y * SIZE_MAS + paintPos_y + kabeY0[y];
		kabePoly[y].ypoints[1] = y * SIZE_MAS + paintPos_y + kabeY1[y];
		kabePoly[y].ypoints[2] = kabePoly[y].ypoints[1] + kabeHaba[y];
		kabePoly[y].ypoints[3] = kabePoly[y].ypoints[0] + kabeHaba[y];
	}

	/** shift all rows down by one and create a new top row **/
	public void addLine() {
		// Rows are copied bottom-up so each is read before being overwritten; the bottom row is
		// dropped. Only x points are copied, because y points are rebuilt afterward.
		for(int y=TABLE_SIZE_Y-1; y>0; y--) {
			for(int x=0; x<TABLE_SIZE_X; x++) {
				table[y][x] = table[y-1][x];
			}
			kabeY0[y] = kabeY0[y-1];
			kabeY1[y] = kabeY1[y-1];
			kabeHaba[y] = kabeHaba[y-1];
			kabePoly[y].xpoints[0] = kabePoly[y-1].xpoints[0];
			kabePoly[y].xpoints[1] = kabePoly[y-1].xpoints[1];
			kabePoly[y].xpoints[2] = kabePoly[y-1].xpoints[2];
			kabePoly[y].xpoints[3] = kabePoly[y-1].xpoints[3];
		}
		set1Line(0);
		// Moving the offset up by one cell (from 24 to -24) keeps the shifted rows on screen where
		// they were; update then scrolls them down.
		paintPos_y = -OFFS_Y;
		setKabePolyY();
	}

	public void paint(Graphics g) {
		int paintx,painty = paintPos_y + OFFS_Y;
		for(int y=0; y<TABLE_SIZE_Y; y++) {
			paintKabe(g, y);
			paintx = paintPos_x + OFFS_Y;
			for(int x=0; x<TABLE_SIZE_X; x++) {
				paintChar(g, table[y][x], paintx, painty);
				paintx += SIZE_MAS;
			}
			painty += SIZE_MAS;
		}
	}

	private void paintKabe(Graphics g, int y) {
		if(kabeHaba[y] > 0) {
			g.setColor(colKabe);
			g.fillPolygon(kabePoly[y]);
		}
	}

	private void paintChar(Graphics g,int ch,int px,int py) {
		switch(ch) {
		case MAS_FRUITS: case MAS_FRUITS2: case MAS_FRUITS3:
		case MAS_HART: case MAS_FLOWER: 
			// The shared fruits object gets a type from 0 to 4, counted from MAS_FRUITS, before
			// each paint.
			paintFruits(g,ch-MAS_FRUITS,px,py);break;
		default: break;
		}
	}

	private void paintFruits(Graphics g,int type,int x,int y) {
		main.fruits.CounterTable = type;
		main.fruits.paintx = x;
		main.fruits.painty = y;
		main.fruits.paint(g);
	}

	public void update() {
		//scroll until the rows settle into place
		if(paintPos_y < OFFS_Y) {
			paintPos_y += speedY;
			setKabePolyY();
		}
		//walls that were hit keep shrinking
		for(int y=TABLE_SIZE_Y-1; y>=0; y--) {
			// A wall at full width stays as it is; once it is hit, it loses one pixel per call
			// until 0, when paintKabe stops drawing it. The cell still holds MAS_KABE.
			if(kabeHaba[y] < KABE_HABA && kabeHaba[y] > 0) {
				kabeHaba[y]--;
				setKabePolyY(y);
			}
		}
	}

	/** start the shrinking of the wall in the given row **/
	public void startKabeDemo(int y) {
		y = getWorldY(y);
		if(y >= 0 && y < kabeY0.length) {
			kabeHaba[y]--;
		}
	}
	
	/** bounce angle off the wall in the given row **/
	public double getKabeAngle(int y) {
		y = getWorldY(y);
		if(y >= 0 && y < kabeY0.length) {
			// atan2 of the cell width against the edge's rise, plus a quarter turn. A level wall
			// gives pi/2 + pi/2 = pi, the same value returned outside the table; kabeY0 10 and
			// kabeY1 38 give about 3.67.
			return Math.PI * 0.5 + Math.atan2(SIZE_MAS, kabeY0[y] - kabeY1[y]);
		}
		return Math.PI;
	}

	public byte getFloorChar(int x,int y) {
		x = getWorldX(x);
		y = getWorldY(y);
		// Out-of-range reads give MAS_SPACE, and out-of-range writes are ignored.
		if(hanicheck(x,y)) return table[y][x];else return MAS_SPACE;
	}

	public void setFloorChar(int x,int y,byte ch)
	{
		x = getWorldX(x);
		y = getWorldY(y);
		if(hanicheck(x,y)) table[y][x] = ch;
	}

	/** screen coordinates to table indices **/
	private int getWorldX(int x) {
		// Integer division truncates toward zero, so offsets from -47 to -1 still map to index 0.
		// Only a negative screen y is forced to -1.
		return (x - paintPos_x) / SIZE_MAS;
	}
	private int getWorldY(int y) {
		if(y < 0) return -1;
		return (y - paintPos_y) / SIZE_MAS;
	}

	/** whether the indices lie inside the table **/
	private boolean hanicheck(int x,int y) {
		return x >= 0 && x < TABLE_SIZE_X && y >= 0 && y < TABLE_SIZE_Y;
	}

	public int getWorldPosX(int x) { return getWorldX(x) * SIZE_MAS; }
	public int getWorldPosY(int y) { return getWorldY(y) * SIZE_MAS; }

	/**
	 * Adds half a cell to the cell origin. Like getWorldPosX/Y, the result is table-relative and
	 * excludes the paint offset.
	 */
	public int getWorldCenterPosX(int x) { return getWorldPosX(x) + OFFS_Y; }
	public int getWorldCenterPosY(int y) { return getWorldPosY(y) + OFFS_Y; }

}
