/*
 * Draws one string at a spot computed from a layout box (left, top, width, height) and font
 * metrics, centred by default. y holds the text baseline, which sits chouseiHeight below the
 * text's top, and the Y getters and setters convert between top and baseline. init must run before
 * paint or any setter that reads strWidth or fm.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * 文字のクラス
 *
 */

public class Moji {

    protected String str;
    protected Color col;
    protected Font font;
    protected FontMetrics fm;
    protected int strWidth;
    protected int strHeight;
    protected int chouseiHeight;

    protected int x;
    protected int y;

    /** サイズ */
    protected int left;
    protected int top;
    protected int width;
    protected int height;

    public Moji(){
    }
    /** 枠組みの大きさは、生成と同時にセット */
    public Moji(Color col, Font font, FontMetrics fm, int width, int height){
        init(null, col, font, fm, 0, 0, width, height);
    }
    public Moji(Color col, Font font, FontMetrics fm, int left, int top, int width, int height){
        init(null, col, font, fm, left, top, width, height);
    }

    /** 枠組みの大きさは、生成と同時にセット */
    public void init(String str, Color col, Font font, FontMetrics fm, int left, int top, int width, int height){
        this.col = col;
        this.font = font;
        this.fm = fm;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;

        strHeight = this.fm.getHeight();
        // About four fifths of the line height plus one serves as the baseline offset; a height of
        // 20 gives 17.
        chouseiHeight = strHeight * 4/5 + 1;

        // The string width is measured before centring. A null string leaves strWidth at its
        // earlier value, which is 0 for a new object.
        init(str);
        setCenterX();
        setCenterY();
    }

    public void init(String str) {
        this.str = str;
        if (this.str != null){
            strWidth = fm.stringWidth(this.str);
        }
    }


    public void setCenterX(){
        // With left 0, width 200 and strWidth 50, x is 75.
        x = left + ((width - strWidth)>>1);
    }
    public void setLeftX(){
        x = left;
    }
    public void setRightX(){
        x = left + (width - strWidth);
    }
    public void setCenterY(){
        // With top 120, height 20 and strHeight 20, the baseline is 120 + 0 + 17 = 137.
        y = top + ((height - strHeight)>>1) + chouseiHeight;
    }
    public void setX(int newX){
        x = newX;
    }
    public void setY(int newY){
        y = newY + chouseiHeight;
    }
    public int getX(){
        return x;
    }
    public int getY(){
        return y - chouseiHeight;
    }
    public int getWidth(){
        return strWidth;
    }
    public int getHeight(){
        return strHeight;
    }

    public void setColor(Color col){
        this.col = col;
    }

    public void paint(Graphics g){
        g.setFont(font);
        g.setColor(col);
        g.drawString(str, x, y);
    }
    /** 影を描画 */
    public void paintShadow(Graphics g, Color colBack){
        g.setFont(font);
        g.setColor(colBack);
        g.drawString(str, x + 1, y + 1);
    }
    /** 下地を描画 */
    public void paintBack(Graphics g, Color colBack){
        g.setColor(colBack);
        // The fill starts at the text's top, the baseline minus the offset, and covers one line
        // height.
        g.fillRect(x, y - chouseiHeight, strWidth, strHeight);
    }
    /** 下地を描画 */
    public void paintRoundBack(Graphics g, Color colBack, int argWidth, int argHeight){
        g.setColor(colBack);
        g.fillRoundRect(x, y - chouseiHeight, strWidth, strHeight, argWidth, argHeight);
    }
}
