/*
 * A flying character 36 by 48 pixels that stops once it has gone a full height above the top of
 * the screen.
 */
import java.applet.Applet;
import java.awt.Image;

/**
 * ジャニーズのキャラクター
 *
 */

public class Janis extends FlyChar {

    /** キャラクターの大きさ */
    final static protected int NX = 36;
    final static protected int NY = 48;

    Janis(Image inImage[], int inTableImage[], int inWaitImage[], Applet iapplet){
        super(inImage, inTableImage, inWaitImage, NX, NY, iapplet);
    }

    // サブの動き
    protected boolean updateSub(int mapXY) {
        // 画面上に行ったら消える
        if (y < -NY) {
            stop();
            return true;
        }

        return false;
    }
}
