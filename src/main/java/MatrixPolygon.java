/*
 * Holds a 2D affine transform as two rows: a point (x, y) maps to (x*xx + y*xy + xo, x*yx + y*yy +
 * yo). Rotation, translation and scaling each change the current matrix in place, so the result
 * depends on call order. readyAngleToSpeed resets and rotates, so getSpeedX and getSpeedY split a
 * speed along an angle into x and y parts.
 */
import java.awt.Polygon;

/**
 * 2D座標の行列を利用した、ポリゴン
 *
 */

public class MatrixPolygon {


    double xx;
    double xy;
    double xo;

    double yx;
    double yy;
    double yo;

    public MatrixPolygon() {
        initMatrix();
    }

    // 単位行列に初期化
    public void initMatrix(){
        xx = 1.0;
        xy = 0.0;
        xo = 0.0;
        yx = 0.0;
        yy = 1.0;
        yo = 0.0;
    }
    // 回転
    public void setHenkanAngle(double r){
        double cos = Math.cos(r);
        double sin = Math.sin(r);
        // Rotation mixes the rows: the new x row is cos times the x row minus sin times the y row,
        // and the new y row is cos times the y row plus sin times the x row.
        double a00 = yx *cos + xx *sin;
        double a01 = yy *cos + xy *sin;
        double a02 = yo *cos + xo *sin;
        double a10 = xx *cos - yx *sin;
        double a11 = xy *cos - yy *sin;
        double a12 = xo *cos - yo *sin;
            
        xx = a10;
        xy = a11;
        xo = a12;
            
        yx = a00;
        yy = a01;
        yo = a02;
    }

    // 位置指定
    public void setHenkanPos(double x, double y){  //原点を x, y に移動
        xo += x;
        yo += y;
    }

    // 相似
    public void setHenkanSize(double x, double y){ //x, y 倍にする
        xx *= x;
        xy *= x;
        yx *= y;
        yy *= y;
    }
        

    // 各行列に適応
    public void henkan(Polygon src, Polygon dst){
        double x;
        double y;
        for (int i=0; i<src.npoints; ++i){
            x = src.xpoints[i];
            y = src.ypoints[i];
            // Results are truncated toward zero, and dst must hold at least src.npoints points.
            dst.xpoints[i] = (int)(x*xx + y*xy + xo);
            dst.ypoints[i] = (int)(x*yx + y*yy + yo);
        }
    }
    public double henkanX(double x, double y){
        return (x*xx + y*xy + xo);
    }
    public double henkanY(double x, double y){
        return (x*yx + y*yy + yo);
    }

    // 角度からスピードを変換
    public void readyAngleToSpeed(double angle){
        initMatrix();
        setHenkanAngle(angle);
    }
    /**
     * From identity, a rotation of r gives x = -speed*sin r and y = speed*cos r; with r = π/2 and
     * speed 10, x is -10 and y truncates to 0.
     */
    public int getSpeedX(int speed){
        return (int)henkanX(0,speed);
    }
    public int getSpeedY(int speed){
        return (int)henkanY(0,speed);
    }
}
