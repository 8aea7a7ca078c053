/**
 * Base for a moving sprite that is a box of nx by ny centred on (x, y), with size set to half its
 * diagonal. visible and enabled switch separately through show/hide and active/deactive, and
 * update moves by the current speeds only while enabled. atariHantei tests overlap with another
 * box.
 */
public abstract class Char {

	protected boolean visible;
	protected boolean enabled;
	
	protected int x, y;
	protected int nx, ny;
	protected int size;//half the diagonal of the bounding box
	protected int Xspeed;
	protected int Yspeed;
	protected int paintx, painty;
	protected int paintnx, paintny;
	
	Char(int nx,int ny) {
		this.nx = nx;
		this.ny = ny;
		// The diagonal is truncated to an int before halving, e.g. nx 30, ny 40 gives sqrt(2500) =
		// 50, so size is 25.
		size = ((int)Math.sqrt(nx * nx + ny * ny)) >> 1;
		// A new instance starts hidden and disabled until start is called.
		stop();
	}
	
	public void init() {
		x = 0;
		y = 0;
		Xspeed = 0;
		Yspeed = 0;
		paintx = 0;
		painty = 0;
		paintnx = 0;
		paintny = 0;
	}
	
	public void init(int x,int y) {
		this.x = x;
		this.y = y;
		Xspeed = 0;
		Yspeed = 0;
	}
	
	/** move by the current speed while enabled **/
	public void update() {
		if(enabled) {
			x +=Xspeed;
			y +=Yspeed;
		}
	}
		
	/** bounding box collision, both centred on their positions **/
	public boolean atariHantei(Char lc) {
		// Both boxes must be enabled, and the bounds are strict, so boxes that only touch edges do
		// not collide; each half width is shifted separately, so odd widths lose one pixel per
		// side.
		return enabled&&lc.enabled&&
		lc.x > x-(lc.nx>>1)-(nx>>1) &&
		lc.x < x+(lc.nx>>1)+(nx>>1) &&
		lc.y > y-(lc.ny>>1)-(ny>>1) &&
		lc.y < y+(lc.ny>>1)+(ny>>1);
	}
	public boolean atariHantei(int xx,int yy,int nxx,int nyy) {
		return xx > x-(nxx>>1)-(nx>>1) &&
		xx < x+(nxx>>1)+(nx>>1) &&
		yy > y-(nyy>>1)-(ny>>1) &&
		yy < y+(nyy>>1)+(ny>>1);
	}
	
	public boolean isVisible() {
		return visible;
	}
	public boolean isEnabled() {
		return enabled;
	}
	
	public void show() {
		visible = true;
	}
	public void hide() {
		visible = false;
	}
	public void active() {
		enabled = true;
	}
	public void deactive() {
		enabled = false;
	}
	public void stop()
	{
		hide();
		deactive();
	}
	public void start()
	{
		show();
		active();
	}
	
}
