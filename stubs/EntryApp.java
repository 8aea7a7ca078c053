/*
 * Stand-in for the page's score-entry applet and the ranking CGI it sends to; not the game's
 * own code. AppletViewer puts it below the game as "entryApp". Sending prints the entry (the
 * CGI path, the parameters Ending handed it and the typed name) as one line to standard output
 * instead of calling the CGI.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

public class EntryApp extends Applet implements InterEntryApp, ActionListener {
	final TextField name = new TextField();
	final Button ok = new Button("OK");
	final List<String> params = new ArrayList<>();
	private String cgi;
	private int nameLength;
	private boolean endOk = true;

	public void init() {
		add(name);
		add(ok);
		name.addActionListener(this);
		ok.addActionListener(this);
	}

	public void init(String cgi, int nameLength, int n, Color col, Font font, int lang, boolean debug) {
		this.cgi = cgi;
		this.nameLength = nameLength;
		name.setColumns(nameLength);
		name.setFont(font);
		setBackground(col);
		validate();
	}

	public void readyMakeParam() { params.clear(); }
	public void addMakeParam(String param) { params.add(param); }

	public void startEntry() {
		name.setText("");
		endOk = false;
		name.requestFocus();
	}

	public boolean endOk() { return endOk; }

	/** Enter in the field or OK: sends the open entry once. */
	public void actionPerformed(ActionEvent e) {
		if (endOk) return;
		String s = name.getText();
		if (s.length() > nameLength) s = s.substring(0, nameLength);
		System.out.println(cgi + " " + params + " " + s);
		endOk = true;
	}
}
