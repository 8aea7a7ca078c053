import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Calendar;

/**
 * タイトルの処理
 *
 */

public class Title {

    /** 色違いの文字列 */
    private static final String[] strTitle = {
        "PONTA",
        "PONTA",
    };
    private static final String[] strTitle2 = {
        "Pong Pong",
        "Pong Pong",
    };

    /** コピーライト */
    private static final String STR_COPY = "Copyright ";
    private static final String STR_HN   = " ACME GAMES";
    private String strCopyright;
    private static final int    YEAR = 2001;
    private Moji   mojiCopyright;


    /** メインのタイトル */
    private Moji   mojiTitle[];
    private Moji   mojiTitle2;

    private Game main;

    /** タイトルの表示時の色配列 */
    private static final Color[] COL_TITLE = {
        new Color(255, 255, 120),
        new Color(255, 160, 160),
        new Color(180, 255, 180),
        new Color(120, 255, 255)
    };

    public Title(Game main){
        this.main = main;

        // 今のYYYY年を得て、文字列を構成する。
        int yyyy = getYYYY();
        // The fixed year is followed by "-" and the current year only when the current year is
        // later.
        strCopyright = STR_COPY + YEAR;

        if (yyyy > YEAR){
            strCopyright = strCopyright + "-" + yyyy;
        }

        strCopyright = strCopyright + STR_HN;
        mojiCopyright = new Moji();
        mojiCopyright.init(
            strCopyright,
            Color.white,
            main.mediumFont,
            main.mediumFm,
            0,
            main.height - (main.mediumFm.getHeight()<<1),
            main.width,
            main.mediumFm.getHeight()
        );

        mojiTitle2 = new Moji();
        mojiTitle2.init(
            strTitle2[main.lang],
            Color.yellow,
            main.msgFont,
            main.msgFm,
            0,
            120,
            main.width,
            main.msgFm.getHeight()
        );

        // メインのタイトルを、表示前に作成
        // 表示する文字数を求める。
        mojiTitle = new Moji[strTitle[main.lang].length()];


        // 表示の高さの設定
        paintY = new int[mojiTitle.length];

        // Each bar is 80% of the title line height.
        paintH = (int)(main.titleFm.getHeight()*0.8);

        String tempStr;

        // The start x centres the whole word. Each letter's box is exactly its own width, so
        // centring inside the box puts the letter at xx.
        int xx = ((main.width - main.titleFm.stringWidth(strTitle[main.lang]))>>1);
        int yy = 120;
        int yyCount = 0;  // 高さずらすカウンタ

        for(int i=0; i < strTitle[main.lang].length(); ++i){
            tempStr = strTitle[main.lang].substring(i, i+1);
            int strW = main.titleFm.stringWidth(tempStr);

            mojiTitle[i] = new Moji();
            mojiTitle[i].init(tempStr,
                                main.colBack,
                                main.titleFont,
                                main.titleFm,
                                xx,
                                yy,
                                strW,
                                main.titleFm.getHeight()
            );
            xx +=  strW;

            // 表示Yをずらす
            paintY[i] = mojiTitle[i].getY() + PAINT_Y[yyCount];
            yyCount++;
            yyCount = yyCount % PAINT_Y.length;
        }

        animY = new int[mojiTitle.length];
        speedY = new int[mojiTitle.length];
    }


    /**
     * 初期化処理
     */
    public void init(){
        animInit();
    }
    /**
     * 動的処理
     */
    public void update(){
        animation();
    }

    /**
     * 今のYYYY年を得る
     */
    private int getYYYY(){
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    // 各文字列の絶対Y座標
    private static final int[] PAINT_Y = {0, 10, 20, 0, 10};
    private int[] paintY;
    private int paintH;

    // アニメーション
    private static final int MAX_SPEED_Y = 10;
    private int maxSpeedY;
    private int[] animY;
    private int[] speedY;

    /**
     * 表示処理
     */
    public void paint(Graphics g) {
        int nn = 0; // 色カウンタ

        for(int i=0; i<mojiTitle.length; i++){
            // Bar colours cycle through the four entries; the letters themselves are drawn at
            // fixed positions on top.
            g.setColor(COL_TITLE[nn]);
            g.fillRect(mojiTitle[i].getX(), paintY[i] + animY[i], mojiTitle[i].getWidth(), paintH);

            mojiTitle[i].paint(g);

            // 色ずらす
            nn++;
            nn = nn % COL_TITLE.length;
        }

        mojiCopyright.paint(g);

        mojiTitle2.paintShadow(g, main.colBack);
        mojiTitle2.paint(g);
    }

    private void animation(int no){
        animY[no] += speedY[no];
        // Speed grows by one per call until it reaches maxSpeedY, then flips sign, and each flip
        // lowers the shared maxSpeedY by one. A letter starting at speed 0 with a max of 10 adds
        // 0..10, flips to -10, and the max becomes 9. Once maxSpeedY is 0, a speed of 0 stays 0
        // and that bar stops.
        if (speedY[no] >= maxSpeedY){
            speedY[no] = -speedY[no];
            if (maxSpeedY > 0){
                maxSpeedY--;
            }
        } else {
            speedY[no]++;
        }
    }
//
// 動的処理
//
    private void animation(){
        for(int i=0; i<mojiTitle.length; i++){
            animation(i);
        }

        main.startShineChar(
            (int)(Math.random() * (main.width - 48)),
            (main.height >> 1) - (main.height >> 3) + (int)(Math.random() * (main.height >> 2))
            );
    }
    private void animInit(){
        for(int i=0; i<animY.length; i++){
            // Letter i starts at offset i and speed i, so the bars bounce out of step.
            animY[i] = i;
            speedY[i] = i;
        }
        maxSpeedY = MAX_SPEED_Y;
    }

}
