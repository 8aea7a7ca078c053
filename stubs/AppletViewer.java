/*
 * Stand-in for a browser's applet host; not the game's own code.
 * It puts Game ("game") and the score-entry stand-in EntryApp ("entryApp") on one page in a
 * Frame, hands them the name=value arguments as parameters, the code base that holds resource/,
 * images, sound clips and each other by name, then calls init() and start().
 * Closing the window stops the applets and exits.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class AppletViewer implements AppletStub, AppletContext {
	final Frame frame = new Frame("PONTA Pong Pong");
	final Game game = new Game();
	final EntryApp entry = new EntryApp();
	private final Map<String, String> params = new HashMap<>();
	private final Map<String, Applet> applets = new LinkedHashMap<>();
	String status;

	/** Lays out the page, shows it and calls init() on each applet. */
	public AppletViewer(String... args) {
		for (String arg : args) {
			int i = arg.indexOf('=');
			if (i > 0) params.put(arg.substring(0, i), arg.substring(i + 1));
		}
		put("game", game, 480, 480, BorderLayout.CENTER);
		put("entryApp", entry, 480, 40, BorderLayout.SOUTH);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				stop();
				System.exit(0);
			}
		});
		frame.pack();
		// Game.init calls createImage, which needs a shown component.
		frame.setVisible(true);
		for (Applet a : applets.values()) a.init();
	}

	private void put(String name, Applet a, int w, int h, String where) {
		a.setStub(this);
		a.setPreferredSize(new Dimension(w, h));
		frame.add(a, where);
		applets.put(name, a);
	}

	public void start() {
		for (Applet a : applets.values()) a.start();
	}

	public void stop() {
		for (Applet a : applets.values()) a.stop();
	}

	public static void main(String[] args) {
		new AppletViewer(args).start();
	}

	// AppletStub
	public boolean isActive() { return true; }
	public URL getDocumentBase() { return getCodeBase(); }
	public URL getCodeBase() {
		try {
			return new URL(Game.class.getResource("Game.class"), ".");
		} catch (MalformedURLException e) {
			throw new IllegalStateException(e);
		}
	}
	public String getParameter(String name) { return params.get(name); }
	public AppletContext getAppletContext() { return this; }
	public void appletResize(int width, int height) {}

	// AppletContext
	public AudioClip getAudioClip(URL url) { return Applet.newAudioClip(url); }
	public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
	public Applet getApplet(String name) { return applets.get(name); }
	public Enumeration<Applet> getApplets() { return Collections.enumeration(applets.values()); }
	public void showStatus(String status) { System.out.println(this.status = status); }
	public void showDocument(URL url) {}
	public void showDocument(URL url, String target) {}
	public void setStream(String key, InputStream stream) {}
	public InputStream getStream(String key) { return null; }
	public Iterator<String> getStreamKeys() { return null; }
}
