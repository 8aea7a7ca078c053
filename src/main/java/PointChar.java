/*
 * Floating score text. start centres the number on a point and takes the next of four colours in
 * turn, update raises it one pixel per call, and paint draws it while it is enabled. With
 * MAX_CNTLIVE 10 it moves ten times and stops on the eleventh update. Font and metrics are static,
 * so the most recently constructed instance sets them for every instance.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * ポイント表示用キャラクタ
 *
 */

public class PointChar implements IFChar{

    private boolean enabled;
    private static int conCno;
    private int cno;

    private static Font font;
    private static FontMetrics fm;
    private static final int MAX_CNTLIVE = 10;
    private int cntLive;
    private String strPoint;
    private int px;
    private int py;

    public PointChar(Font font, FontMetrics fm){
        PointChar.font = font;
        PointChar.fm   = fm;
    }

    public void stop(){
        enabled = false;
    }
    public void update(){
        if (enabled){
            cntLive--;
            // cntLive runs 9 down to 0 while moving, and at -1 the text stops.
            if (cntLive < 0){
                stop();
            } else {
                py--;
            }
        }
    }
    public void paint(Graphics g){
        if (enabled){
            g.setFont(font);
            g.setColor(COL_POINT[cno]);
            g.drawString(strPoint, px, py);
        }
    }
    public boolean getEnabled(){
        return enabled;
    }

    private static final Color[] COL_POINT = {
        new Color(255, 255, 120),
        new Color(255, 160, 160),
        new Color(180, 255, 180),
        new Color(120, 255, 255)
    };

    public void start(int point, int x, int y){
        enabled    = true;
        cntLive    = MAX_CNTLIVE;
        strPoint   = "" + point;

        // x is shifted left by half the text width to centre it, and the baseline sits half a line
        // height below y.
        px = x - (fm.stringWidth(strPoint)>>1);
        py = y + (fm.getHeight()>>1);
        cno = conCno;
        // The colour index is shared by every instance and cycles 0, 1, 2, 3, 0; from 3, ++conCno
        // gives 4, and 4 % 4 is 0.
        conCno = ++conCno % COL_POINT.length;
    }

}
