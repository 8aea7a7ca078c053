/*
 * Animates and draws a sprite centred on its position. update steps a counter through a table of
 * image indices, using a wait count per step, and paint draws the current image offset by half its
 * size when it lies near the screen. The half sizes come from SetWidthHeight, which the
 * constructor calls once after setting up the table and wait counters.
 */
import java.applet.Applet;
import java.awt.Graphics;
import java.awt.Image;

/**
 * 画像を使った固定キャラやエフェクト
 *
 */

class ImageChar extends Char {
    protected Image image[];   /** 画像配列 */
    protected int   TableImage[];  /** 画像のテーブルの順番 */
    protected int   CounterTable;
    protected int   WaitImage[];
    protected int   CounterWait;
    protected Applet  applet;
    private   int[] paintWidth2;
    private   int[] paintHeight2;
    protected Game  main;

    public ImageChar(Image inImage[], int inTableImage[], int inWaitImage[], int nx, int ny, Applet iapplet){
        super(nx, ny);
        // The applet is also used as a Game for screen size, so it must be one; otherwise the cast
        // throws.
        main = (Game)iapplet;

        CounterTable = 0;
        TableImage   = inTableImage;  /** 画像テーブル */
        image        = inImage;       /** 画像配列 */
        WaitImage    = inWaitImage;   /** 待ち配列 */
        // WaitImage runs parallel to TableImage, and the first step's wait is read at once, so
        // both arrays need at least one entry.
        CounterWait  = WaitImage[CounterTable];
        applet       = iapplet;

        constSub();
    }

    // コントラクトサブ
    private void constSub() {
        paintx = x;
        painty = y;

        paintnx = 0;
        paintny = 0;

        // 大きさ2分の一のやつを作っておくといい
        paintWidth2 = new int[image.length];
        paintHeight2 = new int[image.length];

        SetWidthHeight();
    }
    public void SetWidthHeight(){
        // 幅と高さの設定
        // すでに設定されていたら何も設定しない
        if ((paintnx <= 0) && (image[TableImage[CounterTable]] != null)){

            paintnx = image[TableImage[CounterTable]].getWidth(applet);
            paintny = image[TableImage[CounterTable]].getHeight(applet);

            // 大きさ二分の一のやつを作っとく
            for (int i=0; i < image.length; ++i) {
                paintWidth2[i] = image[i].getWidth(applet) >> 1;
                paintHeight2[i] = image[i].getHeight(applet) >> 1;
            }
        }
    }
    
    public void update() {
        super.update();
        if (enabled == false){
            return;
        }

        // 映像待ちカウントが０以上だったらカウントを引く
        if (CounterWait > 0){
            CounterWait--;
            // 切り替え
            if (CounterWait == 0) {
                CounterTable++;
                if (CounterTable >= TableImage.length){
                    CounterTable = 0;
                } else if (WaitImage[CounterTable] < 0) {
                    CounterTable += WaitImage[CounterTable];
                }
                CounterWait = Math.abs(WaitImage[CounterTable]);

            }
        }

    }

    public void paint(Graphics g){
        if (visible == false){
            return;
        }

        // 形に大きさがあり、描画枠内のなかだったら描画する
        int nok = TableImage[CounterTable];
        // The image is drawn only once its width is known and its centre is within half its size
        // of the screen edges.
        if ((paintnx != 0) && (checkPaintClip(nok) == true)){
            g.drawImage(image[nok], paintx - paintWidth2[nok], painty - paintHeight2[nok], applet);
        }
    }

    // 描画枠内のなかかどうか
    private boolean checkPaintClip(){
        if ( (paintx > -paintnx) &&
             (paintx < main.width + paintnx) &&
             (painty > -paintny) &&
             (painty < main.height + paintny)){
            return true;
        } else {
            return false;
        }
    }
    private boolean checkPaintClip(int nok){
        // 広めにとっちゃう
        if ( (paintx > -paintWidth2[nok]) &&
             (paintx < main.width + paintWidth2[nok]) &&
             (painty > -paintHeight2[nok]) &&
             (painty < main.height + paintHeight2[nok])){
            return true;
        } else {
            return false;
        }
    }

}
