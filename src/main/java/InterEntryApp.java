import java.awt.Color;
import java.awt.Font;

/**
 * ページ上のスコア登録アプレット（"entryApp"）の型
 * Ending が getApplet で探して呼ぶ
 */
public interface InterEntryApp {
	/*
	 * init(CGIのパス, 名前の桁数と長さ, アプレット側の数値(Endingは100), 背景色, フォント, 言語, デバッグ)
	 */
	public void init(String cgi, int nameLength, int n, Color col, Font font, int lang, boolean debug);
	/*
	 * readyMakeParam() CGIに送るパラメータを空にする
	 */
	public void readyMakeParam();
	/*
	 * addMakeParam() パラメータを一つ足す
	 */
	public void addMakeParam(String param);
	/*
	 * startEntry() 名前の入力を始める
	 */
	public void startEntry();
	/*
	 * endOk() 送信が終わったか
	 */
	public boolean endOk();
}
