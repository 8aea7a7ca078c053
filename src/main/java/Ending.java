/*
 * Shows a three-line name entry prompt centred on the screen and passes the score to another
 * applet on the page that implements InterEntryApp. StartEntry finds that applet once, initialises
 * it, sends it a parameter list holding the score and language, and starts its entry. update is
 * polled each frame and returns true when no such applet exists or the applet reports it has
 * finished. main.lang picks the message column and the LANG entry.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;

public class Ending {

	private static final String CGI_URL = "cgi/addScoreP1.cgi";
	private static final String[] LANG = {"","e"};
	
	private Color colBack = new Color(0xff,0xd0,0xd0);
	private static final String[][] STR_NAMEIN = {{"[ENTRY NAME]","Entry name"},{"\u3044\u3044\u30b9\u30b3\u30a2\u304c\u51fa\u305f\u3089\u4e0b\u306e\u753b\u9762\u3067","Let's try"},{"\u540d\u524d\u3092\u767b\u9332\u3057\u3066\u307f\u307e\u3057\u3087\u3046\u3002","score ranking."}};

	private int ctrFadeout;
	private int[] nameX,nameY;
	private Game main;
	private InterEntryApp entryApp;
	
	public Ending(Game main) {
		this.main = main;
		
		//centre each message line on the screen
		nameX = new int[STR_NAMEIN.length];
		nameY = new int[STR_NAMEIN.length];
		for(int i=0; i<STR_NAMEIN.length; i++) {
			// Each line is centred horizontally using the big font metrics, and the lines are
			// stacked one font height apart from the vertical middle.
			nameX[i] = (Game.width - Game.bigFm.stringWidth(STR_NAMEIN[i][this.main.lang])) >> 1;
			nameY[i] = (Game.height >> 1) + Game.bigFm.getHeight() * i;
		}
	}
	
	private void serchEntryApp(String appName) {
		// The lookup and init run only until an applet is found, so later entries reuse the same
		// configured instance.
		if(entryApp != null) return;

		Applet obj;
		obj = main.getAppletContext().getApplet(appName);
		if(obj != null && (obj instanceof InterEntryApp)) {
			entryApp = (InterEntryApp) obj;
		}
		if(entryApp != null) {
			entryApp.init(CGI_URL, 12, 100, colBack, Game.mediumFont, this.main.lang, this.main.debug);
		}
	}
	
	public void StartEntry(String appName, int score) {
		serchEntryApp(appName);
		ctrFadeout = 0;
		if(entryApp != null) {
			// The parameters are sent in a fixed order, score then language, after readyMakeParam,
			// and startEntry is called only after the list is complete.
			entryApp.readyMakeParam();
			entryApp.addMakeParam("nami0328");
			entryApp.addMakeParam(String.valueOf(score));
			entryApp.addMakeParam(LANG[main.lang]);
			entryApp.startEntry();
		}
	}

	public void paint(Graphics g) {
		g.setFont(Game.bigFont);
		g.setColor(Game.COL_MOJI);
		for(int i=0; i<STR_NAMEIN.length; i++) {
			g.drawString(STR_NAMEIN[i][this.main.lang], nameX[i], nameY[i]);
		}
	}
	
	public boolean update() {
		if(ctrFadeout < 240) {
			ctrFadeout += 16;
		}
		// Without an entry applet this returns true at once, so the caller never waits on it.
		return entryApp == null || entryApp.endOk();
	}
	
}
