import java.applet.Applet;
import java.awt.Image;

public class FlyChar extends ImageChar {
	
	protected static final int SPEED_X = 12;
	protected static final int SPEED_JUMP = 24;
	protected static final int SPEED_RAKKA = 20;

	private int maxY;
	protected int movingMode;

	protected static final int MODE_RAKKA = 1;
	protected static final int MODE_JUMP = 2;

	FlyChar(Image[] image,int[] tableImage, int[] waitImage, int nx,int ny,Applet desk)	{
		super(image,tableImage,waitImage,nx,ny,desk);

		// Falling stops only at twice ny below the screen bottom.
		maxY = Game.height + ny + ny;
	}

	public void init(int px,int py)
	{
		super.init(px, py);
		SetWidthHeight();

		movingMode = MODE_RAKKA;
		paintx = px;
		painty = py;
	}

	public void update(boolean holding) {
		if(enabled) {
			byte cmas = main.floor.getFloorChar(x, y);
			switch(movingMode) {
			case MODE_RAKKA:
				// A true result also skips super.update() and the paint position sync.
				if(updateSub(cmas)) return;
				//bounce off a wall
				if(cmas == Floor.MAS_KABE) {
					// Landing on a wall cell turns the fall into a jump at the wall's angle.
					startJump();
				}
				else {
					updateYspeed(holding);
					updateXspeed();
				}
				//fell out of the screen
				if(y > maxY) stop();
				break;
			case MODE_JUMP:
				if(updateSub(cmas)) return;
				//start falling once the upward motion is over
				if(Yspeed >= 0) {
					movingMode = MODE_RAKKA;
				}
				else {
					updateYspeed(holding);
					updateXspeed();
				}
				break;
			}
		}
		super.update();
		paintx = x;
		painty = y;
	}

	public void hovering() {
		y -= Yspeed;
		painty = y;
	}
	
	/** jump straight up once the given line is reached **/
	public void jumpAtLine(int lineY) {
		if(y >= lineY) {
			startJump(Math.PI);			
		}
	}

	/** hook for subclasses; returns true to skip the rest of the update **/
	protected boolean updateSub(int cmas) {
		return false;
	}

	protected void startJump() {
		startJump(main.floor.getKabeAngle(y));
	}
	/**
	 * One MatrixPolygon per character, reused for every jump.
	 */
	private MatrixPolygon mat = new MatrixPolygon();
	public void startJump(double angle) {
		mat.readyAngleToSpeed(angle);
		Xspeed = mat.getSpeedX(SPEED_JUMP);
		Yspeed = mat.getSpeedY(SPEED_JUMP);
		movingMode = MODE_JUMP;
	}
	/** bounce off the left and right screen edges **/
	protected void updateXspeed() {
		if(x < 0) {
			Xspeed = -Xspeed;
			x = 0;
		}
		// Clamping inside the screen keeps the character from passing the edge again on the next
		// update.
		if(x > Game.width-1) {
			Xspeed = -Xspeed;
			x = Game.width -1;
		}		
	}

	/** gravity; while holding, the fall speed is capped low **/
	protected void updateYspeed(boolean holding) {
		if(holding) {
			// While holding, an upward speed rises by only 1 per update, but a fast fall is cut to
			// 2 at once.
			if(Yspeed < 2) {
				Yspeed++;
			}
			else {
				Yspeed = 2;
			}
		}
		else {
			if(Yspeed < SPEED_RAKKA) {
				Yspeed++;
			}
			if(CounterWait > 0) {
				if(Yspeed < 0) {
					CounterWait++;
				}
			}
		}
	}

	public boolean getRakka() { return movingMode == MODE_RAKKA; }

}
