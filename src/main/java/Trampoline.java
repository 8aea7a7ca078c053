/*
 * A tilting bar with a hit area and a remaining count. The angle moves in steps of π/50 between
 * 0.9π and 1.1π. Each change to the angle or the count rebuilds two quadrilaterals: a hit area
 * halfHeight deep under the bar, and a drawn shape as thick as the count. Hits count only while
 * the count is positive, and updateNokori and recovery set a flash colour that paint uses once and
 * then resets.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

/**
 * トランポリン
 *
 */

public class Trampoline {

    private double angle;
    private static final double MAX_ANGLE = Math.PI * 1.1;
    private static final double MIN_ANGLE = Math.PI * 0.9;
    private static final double SPEED_ANGLE = Math.PI / 50;

    private int nokori;
    private static final int MAX_NOKORI = 16;

    private int halfWidth;
    private int halfHeight;
    private int centerX;
    private int centerY;


    private int x0;
    private int y0;
    private int x1;
    private int y1;

    public Trampoline(int inWidth, int inHeight) {
        // halfWidth is 70% of the full width, so the bar reaches past both sides. Width 320 and
        // height 480 give 224, 120, 160 and 420.
        halfWidth  = (int)(inWidth*0.7);
        halfHeight = inHeight >> 2;
        centerX = inWidth >> 1;
        centerY = inHeight - (inHeight >> 3);

        // 点座標の設定
        // 現在ベタで座標を設定（幅画面分＋x軸のプラスα
        // Y軸は高さの分＋余裕
        poly.xpoints[0]  =  0;
        poly.ypoints[0]  =  0;

        poly.xpoints[1]  =  inWidth;
        poly.ypoints[1]  =  0;

        poly.xpoints[2]  =  inWidth;
        poly.ypoints[2]  =  inHeight + halfHeight;

        poly.xpoints[3]  =  0;
        poly.ypoints[3]  =  inHeight + halfHeight;

        // contains computes and caches the bounding box from these points. Later direct writes to
        // xpoints and ypoints do not reset that cache, so hit tests stay limited to this box.
        poly.contains(0, 0);
    }
    
    // 初期化
    public void init(){
        nokori  = MAX_NOKORI;
        colBar  = Game.COL_KABE;
        // An angle of π is level.
        angle   = Math.PI;
        setPaintPos();
    }

    // 角度増加(limit判定有り)
    public void incAngle(){
        angle += SPEED_ANGLE;
        if (angle > MAX_ANGLE) {
            angle = MAX_ANGLE;
        }
        setPaintPos();
    }
    // 角度減少(limit判定有り)
    public void decAngle(){
        angle -= SPEED_ANGLE;
        if (angle < MIN_ANGLE) {
            angle = MIN_ANGLE;
        }
        setPaintPos();
    }
    public double getAngle(){
        return angle;
    }


    
    private MatrixPolygon mat = new MatrixPolygon();
    // 現在の角度から、表示位置を設定
    // 角度補正は、上と右方向を０とするため。
    private void setPaintPos() {
        // 事前準備（指定された角度用のmat変数にセットしておく）
        mat.readyAngleToSpeed(angle - Math.PI/2);

        // 座標位置 
        x0 = mat.getSpeedX(halfWidth);
        y0 = mat.getSpeedY(halfWidth);
        // The second end mirrors the first through the centre.
        x1 = centerX - x0;
        y1 = centerY - y0;

        x0 += centerX;
        y0 += centerY;

        // アタリ座標
        // 点座標の設定
        // 現在ベタで座標を設定（幅画面分＋x軸のプラスα
        // Y軸は高さの分＋余裕
        poly.xpoints[0]  =  x0;
        poly.ypoints[0]  =  y0;
        poly.xpoints[1]  =  x1;
        poly.ypoints[1]  =  y1;
        poly.xpoints[2]  =  x1;
        poly.ypoints[2]  =  y1 + halfHeight;
        poly.xpoints[3]  =  x0;
        poly.ypoints[3]  =  y0  + halfHeight;

        // 表示座標を設定
        paintPoly.xpoints[0]  =  x0;
        paintPoly.ypoints[0]  =  y0;
        paintPoly.xpoints[1]  =  x1;
        paintPoly.ypoints[1]  =  y1;
        paintPoly.xpoints[2]  =  x1;
        paintPoly.ypoints[2]  =  y1 + nokori;
        paintPoly.xpoints[3]  =  x0;
        paintPoly.ypoints[3]  =  y0  + nokori;
    }

    /** アタリ判定に使う、四角形 */
    private Polygon poly = new Polygon(new int[4], new int[4], 4);

    /** 色 */
    private Color colBar;

    /**
     * アタリ判定
     * @return    アタリの場合は true 違う場合は false
     */
    public boolean atari(int xx, int yy) {
        // With a count of 0 nothing hits, even inside the polygon.
        if ((nokori > 0) && (poly.contains(xx, yy) == true)){
            return true;
        } else {
            return false;
        }
    }

    public void recovery(int recovNokori){
        // There is no upper limit on the count; white marks the recovery for one frame.
        nokori += recovNokori;
        colBar = Color.white;
        setPaintPos();
    }

    // 残りを減らして表示位置を再設定する
    public int updateNokori(){
        // The caller gets the count after the decrease; red marks the hit for one frame.
        nokori--;
        colBar = Color.red;
        setPaintPos();
        return nokori;
    }
    
    /** 表示に使う、四角形 */
    private Polygon paintPoly = new Polygon(new int[4], new int[4], 4);

    /**
     * 表示処理
     */
    public void paint(Graphics g) {
        if (nokori > 0) {
            g.setColor(colBar);

            g.fillPolygon(paintPoly);
            
            // The flash colour lasts one paint, then goes back to the wall colour.
            colBar = Game.COL_KABE;
            return;
        }
    }
}
