/*
 * Draws one cross-shaped sparkle centred on x, y with arms reaching size pixels each way; start
 * sets the size, and update stops it once size drops below zero.
 */
import java.awt.Graphics;

/**
 * キラリ効果ひとつ（十字の光）
 * ShineManager が色を決めて描く。size が 0 未満まで縮むと自分で止まる
 */

public class Shine extends Char {

    public Shine(){
        super(0, 0);
    }

    public void start(int x, int y, int size){
        init(x, y);
        this.size = size;
        start();
    }

    public void update(){
        super.update();
        // 一回ごとに小さくなる
        if (enabled && --size < 0){
            stop();
        }
    }

    public void paint(Graphics g){
        if (visible){
            g.drawLine(x - size, y, x + size, y);
            g.drawLine(x, y - size, x, y + size);
        }
    }

}
