/*
 * The player's flying character. init places it and starts a shine, startJump also works on the
 * floor at the player's row, and updateSub reacts to the item cell under the player. paint adds a
 * red triangle at the top of the screen while the character is above it, so its horizontal
 * position stays visible.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;

/**
 * プレイヤーのキャラクター
 *
 */

public class Player extends FlyChar {

    final static protected int POINT_FRUITS = 10;
    final static protected int POINT_FLOWER = 1000;
    /** キャラクターの大きさ */
    final static protected int NX = 36;
    final static protected int NY = 48;

    Player(Image inImage[], int inTableImage[], int inWaitImage[], Applet iapplet){
        super(inImage, inTableImage, inWaitImage, NX, NY, iapplet);
    }

    public void init() {
        // The default start is at the horizontal centre, one character height (48) below the
        // middle of the screen.
        init(main.width >> 1, (main.height >> 1) + NY);
    }
    public void init(int ix, int iy) {
        super.init(ix, iy);
        // The shine starts 24 pixels left of and above the character position.
        final  int CNT_SHINE = 24;
        // 光点の設定
        main.startShineChar(x - CNT_SHINE, y - CNT_SHINE);
    }
    protected void startJump() {
        super.startJump();
        // 穴をあける
        main.floor.startKabeDemo(y);
        main.floor.setFloorChar(x, y, Floor.MAS_SPACE);
        main.floor.addLine();
    }

    protected boolean updateSub(int mapXY) {
        // Each item cell is cleared once it is handled, so it fires only once. Fruit cells score, a
        // heart recovers the trampoline, a flower brings out Janis. Always returns false.
        switch(mapXY){
            case Floor.MAS_FRUITS:
            case Floor.MAS_FRUITS2:
            case Floor.MAS_FRUITS3:
                // 得点数の表示
                main.soundPlay(0);
                main.floor.setFloorChar(x, y, Floor.MAS_SPACE);
                main.startPointCharRatio(POINT_FRUITS, x, y);
                break;

            case Floor.MAS_HART:
                // 戻して、光らせる
                main.soundPlay(0);
                main.floor.setFloorChar(x, y, Floor.MAS_SPACE);
                main.recovTrampo();
                // The shine uses world coordinates from the floor, while Janis appears at the
                // world centre of the cell.
                main.startShineChar(main.floor.getWorldPosX(x), main.floor.getWorldPosY(y));
                break;

            case Floor.MAS_FLOWER:
                // ジャニーズと花出現
                main.soundPlay(0);
                main.floor.setFloorChar(x, y, Floor.MAS_SPACE);
                // ジャニーズを出現させる
                main.startShineChar(main.floor.getWorldPosX(x), main.floor.getWorldPosY(y));
                main.startJanis(main.floor.getWorldCenterPosX(x), main.floor.getWorldCenterPosY(y));
                break;

            default:
                break;
        }
        return false;
    }

    /**
     * A triangle with its tip at the origin and a 20-pixel base 17 below, so it points up.
     */
    private static final int[] xpoints = {0, -10, 10};
    private static final int[] ypoints = {0,  17, 17};
    private Polygon poly = new Polygon(xpoints, ypoints, 3);
    private static final Color COL_POLY =  new Color(255, 64, 64);


    // 画像の描画
    public void paint(Graphics g){
        // スクリーンより半分の位置になったら線を出す
        if (visible && painty < -(paintny >> 1)){
            poly.translate(paintx, 0);
            g.setColor(COL_POLY);
            g.fillPolygon(poly);
            poly.translate(-paintx, 0);
        }
        super.paint(g);
    }

}
