/*
 * Runs a burst of up to five Shine effects at random points in a rectangle. start launches one at
 * once, and each update launches at most one more into the first free slot while the budget of ten
 * launches lasts. The manager disables itself once no Shine is running.
 */
import java.awt.Color;
import java.awt.Graphics;

/**
 * キラリ効果を複数出す
 *
 */

public class ShineManager implements IFChar{

    private boolean enabled;

    private static final int SUU_SHINE = 5;

    private static final int RND_SIZE = 3;

    private Shine shine[] = new Shine[SUU_SHINE];
    private int x;
    private int y;
    private int w;
    private int h;
    private int cntTime;
    private static final int MAX_CNTTIME = 10;

    public ShineManager(){
        for(int i=0; i<SUU_SHINE; ++i){
            shine[i] = new Shine();
        }
    }

    public void start(int x, int y, int w, int h){
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        cntTime = MAX_CNTTIME;
        enabled = true;
        startShine(0);
    }

    public void stop(){
        for(int i=0; i<SUU_SHINE; ++i){
            shine[i].stop();
        }
        enabled = false;
    }
    public boolean getEnabled(){
        return enabled;
    }
    public void update(){
        if (enabled == false){
            return;
        }

        // 全部止まったら止める
        int i;
        int enables = 0;
        for(i=0; i<SUU_SHINE; ++i){
            shine[i].update();
            if (shine[i].isEnabled()) {
                ++enables;
            }
        }
        if (enables == 0){
            stop();
            return;
        }

        // 出す
        if (cntTime > 0){
            for(i=0; i<SUU_SHINE; ++i){
                if (shine[i].isEnabled() == false){
                    startShine(i);
                    return;
                }
            }
        }
    }
    private void startShine(int no){
        cntTime--;
        // The position falls in x .. x+w-1 and y .. y+h-1, and the size is 3 to 5.
        int ix = x + (int)(Math.random() * w);
        int iy = y + (int)(Math.random() * h);
        int size = RND_SIZE + (int)(Math.random() * RND_SIZE);

        shine[no].start(ix, iy, size);
    }

    public void paint(Graphics g){
        if (enabled == false){
            return;
        }

        g.setColor(Color.white);
        for(int i=0; i<SUU_SHINE; ++i){
            shine[i].paint(g);
        }
    }

}
