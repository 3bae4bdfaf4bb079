/*
 * Animates a ball thrown from height h0 with speed v0 at angle alpha0 under gravity g, and shows
 * the values of the throw in several languages. init prepares fonts and an off-screen image. start
 * sets default values, computes the derived values, picks the text array from the "language"
 * parameter, builds the control panel and starts the animation thread. run repaints the whole
 * scene into the off-screen image about every 50 ms and copies it to the screen, advancing t only
 * while on is set and stopping it at tW. The buttons switch between an editing state (text fields
 * enabled) and a running state, and Start or Enter reads and clamps the fields through
 * changeValues. The radio buttons set nrQuantity, which selects one of five readouts that paint
 * draws.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/** Wurf - parabolischer Wurf als Java-Applet. */
public class Wurf extends Applet implements Runnable {

	// Konstanten für Farben
	
	final Color BG   = Color.yellow;
	final Color PAN  = Color.green;
	final Color COL1 = Color.red;
	final Color COL2 = Color.magenta;
	final Color COL3 = Color.blue;
	/**
	 * COL1 is used for coordinates, the path and potential energy, COL2 for velocity and kinetic
	 * energy, COL3 for the acceleration arrow, and COL4 for the force arrow.
	 */
	final Color COL4 = new Color(0, 128, 32);
	
	// Variablen für die Oberfläche

	Panel p;
	Button bReset;
	Button bStart;
	Button bPause;
	TextField tfH;
	TextField tfV;
	TextField tfAlpha;
	TextField tfM;
	TextField tfG;
	Checkbox cbS; 
	Checkbox cbV; 
	Checkbox cbA;
	Checkbox cbF;
	Checkbox cbE;
	Checkbox cbSlow;
	CheckboxGroup cbg;
	/**
	 * start creates this thread to run run(), and stop ends it.
	 */
	Thread thr;

	// Variablen für die Simulation	
		
	double t;					// Zeit
	double g;					// Fallbeschleunigung
	double h0; 					// Abwurfhoehe
	double v0;					// Anfangsgeschwindigkeit
	double v0x;					// Horizontalkomp. der Anfangsgeschwindigkeit
	double v0y;					// Vertikalkomp. der Anfangsgeschwindigkeit
	double alpha0;				// Neigungswinkel
	double m;					// Masse
	double x;					// x-Koord. des Geschosses
	double y;					// y-Koord. des Geschosses
	double tW;					// Gesamtdauer des Wurfs
	double w;					// Wurfweite
	double hMax;				// max. Hoehe
	double vyMax;				// max. Vertikalgeschw.	
	double e;					// Gesamtenergie
	/**
	 * ball() sets x0 and y0 each frame, and the later draw methods use them as the origin of their
	 * arrows and marks.
	 */
	int x0;						// horiz. Pixelkoordinate
	int y0;						// vert. Pixelkoordinate
	final int uU = 50;			// Pixelkoord. fuer den Ursprung auf der 
								// Achse (hier wird x=0 dargestellt).
	final int vU= 270;			// Pixelkoord. des Ursprungs auf der Achse.
	/**
	 * Metres map to pixels as uU+PIX*x and vU-PIX*y, so x = 2 m lands at 50+36 = 86 px.
	 */
	final double PIX= 18.0;		// Pixelabstand zwischen 2 Einheiten (Metern).
	/**
	 * t advances in run only while on is true; run keeps repainting either way.
	 */
	boolean on;					// Lauf/Pause
	boolean slow;				// schnell/langsam
	/**
	 * 1 coordinates, 2 velocity, 3 acceleration, 4 force, 5 energy; paint switches on it and
	 * CBListener sets it.
	 */
	int nrQuantity;				// ausgewaehlte Groesse 
	
	// Strings für die verschiedenen Sprachen (nach der Lokalisierung):
	
	String lang;				// Sprache 
											
	/**
	 * All four arrays share one layout: 0 is the decimal separator used by doubleToString, 1–4 are
	 * button labels, 5–9 field labels, 10–14 the quantity names that CBListener compares against,
	 * 15 the axis unit, 16–25 readout labels and 26 the footer.
	 */
	String[] text;				 
	
	String[] german = 
		{",", "Reset", "Start", "Pause / Weiter", "Zeitlupe", "Ausgangshöhe:", "Anfangsgeschwindigkeit:", 
		"Winkel:", "Masse:","Fallbeschleunigung:", "Koordinaten", "Geschwindigkeit", "Beschleunigung","Kraft", 
		"Energie", "(in m)", "(waagrecht)", "(senkrecht)", "Wurfweite:", "Maximale Höhe:", "Dauer:",  
		"Geschwindigkeitskomponenten:", "Geschwindigkeitsbetrag:", "Kinetische Energie:", "Potenzielle Energie:", 
		"Gesamtenergie:",
 		"\u00A9  A. Muster 2000"};	
 			
	String[] english = 
		{".", "Reset", "Start", "Pause / Resume", "Slow motion", "Initial height:", "Initial speed:", 
 		"Angle of inclination:", "Mass:", "Gravitational acceleration:", "Coordinates", "Velocity", 
  		"Acceleration", "Force", "Energy", "(in m)","(horizontal)", "(vertical)", "Horizontal distance:", 
  		"Maximum height:", "Time:", "Components of velocity:", "Magnitude of velocity:",
  		"Kinetic energy:", "Potential energy:", "Total energy:",
  		"\u00A9  A. Muster 2000"};
  			
	String[] french = 
		{",", "Remise à zéro", "Début", "Pause / Reprendre", "Mouvement lent", "Hauteur initiale:",
 		"Vitesse initiale:", "Angle d'inclinaison:", "Masse:", "Accélération de la pesanteur:", "Coordonnées", 
 		"Vitesse", "Accélération", "Force", "Energie", "(en m)", "(horizontale)", "(verticale)", "Portée:", 
 		"Hauteur maximale:", "Temps:", "Composantes de la vitesse:", "Norme de la vitesse:", "Energie cinétique:",
 		"Energie potentielle:",	"Energie totale:", 
 		"\u00A9 A. Muster, B. Beispiel 2000"};
  			
	String[] dutch = 
		{",", "Reset", "Start", "Pauze / Doorgaan", "Vertraagd", "Starthoogte:", "Beginsnelheid:", 
		"Hoek:", "Massa:","Valversnelling (g):", "Coördinaten", "Snelheid", "Valversnelling","Kracht", 
		"Energie", "(in m)", "(horizontaal)", "(verticaal)", "Werpafstand:", "Maximale hoogte:", "Tijd:", 
		"Sneheidscomponenten:", "Totale snelheid:", "Kinetische energie:", "Potentiële energie:", 
		"Totale energie:",
 		"\u00A9  A. Muster 2000,  C. Exempel 2000"};
  			
  	/**
  	 * This is the x pixel where drawS writes its values; start sets it to 340 for English and
  	 * French, and it stays 320 otherwise.
  	 */
  	int pos1;				// Variable für etwas besseres Positionieren
  	
	/**
	 * Creates the fonts, their metrics, the screen Graphics g1 and an off-screen image of the
	 * applet's size with its Graphics g2. run, addComponent and every draw helper rely on these,
	 * and the applet lifecycle calls init before start.
	 */
	public void init() { 
		
		// Fenstergrösse
		
		width = getSize().width;
		height= getSize().height;
		
		fontH = new Font("SansSerif", Font.BOLD, 12);
		fmH = getFontMetrics(fontH);	
		fontC = new Font("Monospaced", Font.BOLD, 16);
		fmC = getFontMetrics(fontC);
		g1=getGraphics();
    	offscreen = createImage(width, height);  // off-screen Bild erstellen
    	g2=offscreen.getGraphics();              // off-screen Grafik
		
		setLayout(new BorderLayout());
	}
	
	Image offscreen; 
	int width;
	int height;
	Font fontH; 	// Fonts und FontMetrics
	Font fontC;
	FontMetrics fmH;
	FontMetrics fmC;
	Graphics g1;		// Bildschirm-Grafik
	Graphics g2;		// off-screen Grafik
	
//	 Starter des Applets, Initialisierung der Oberfläche
	
	public void start()  {
		// Initialisierungen
		h0 = 5.0;
		v0 = 5.0;
		alpha0 = Math.PI/4.0;
		m = 1.0;
		g = 9.81;
		calculation();
		text = german;
		pos1 = 320;		// group 1
  
		// lesen der parameter
	   	lang = getParameter("language");
	   	if (lang == null) lang = "German";
	   	if (lang.equals("English")) {
	   		text = english; 
	   		pos1 = 340;
			}
	   	else if (lang.equals("French")) {
	   		text = french; 
	   		pos1 = 340; //group 2
			}
	   	else if (lang.equals("Dutch")) {
	   		text = dutch;
			}
			
		// Variablenwerte
		
		slow = false;
		on = false;
		nrQuantity = 1; 

		// Applets-Menue-GUI
		
		p = new Panel();
		p.setBackground(PAN);
		p.setLayout(new GridBagLayout());
		// Reset and Pause start disabled, which is the same state that setTFB(true) produces.
		bReset = new Button(text[1]);
		bReset.setEnabled(false);
		bReset.addActionListener(new BResetListener());
		// Arguments after the colour are column, row, column span, then insets top, left, bottom
		// and right.
		addComponent(bReset, Color.cyan, 0, 0, 3, 10, 10, 0, 10);
		bStart = new Button(text[2]);
		bStart.addActionListener(new BStartListener());
		addComponent(bStart, Color.yellow, 0, 1, 3, 5, 10, 0, 10);
		bPause = new Button(text[3]);
		bPause.setEnabled(false);
		bPause.addActionListener(new BPauseListener());
		addComponent(bPause, Color.magenta, 0, 2, 3, 5, 10, 0, 10);
		cbSlow = new Checkbox(text[4]);
		cbSlow.addItemListener(new CBSlowListener());
		addComponent(cbSlow, PAN, 0, 3, 3, 10, 10, 0, 10);
		addComponent(new Label(text[5]), PAN, 0, 4, 1, 10, 10, 0, 10);
		tfH = new TextField();
		// Fields show three significant digits; the angle is shown in degrees, so PI/4 appears as
		// 45.
		tfH.setText(doubleToString2(h0, 3));
		addComponent(tfH, Color.white, 1, 4, 1, 10, 0, 0, 0);
		addComponent(new Label("m"), PAN, 2, 4, 1, 10, 5, 0, 10);
		addComponent(new Label(text[6]), PAN, 0, 5, 1, 5, 10, 0, 10);
		tfV = new TextField();
		tfV.setText(doubleToString2(v0, 3));
		addComponent(tfV, Color.white, 1, 5, 1, 5, 0, 0, 0);
		addComponent(new Label("m/s"), PAN, 2, 5, 1, 5, 5, 0, 10);
		addComponent(new Label(text[7]), PAN, 0, 6, 1, 5, 10, 0, 10);
		tfAlpha = new TextField();
		tfAlpha.setText(doubleToString2(alpha0*180.0/Math.PI, 3));
		addComponent(tfAlpha, Color.white, 1, 6, 1, 5, 0, 0, 0);
		addComponent(new Label("º"), PAN, 2, 6, 1, 5, 5, 0, 10);
		addComponent(new Label(text[8]), PAN, 0, 7, 1, 5, 10, 0, 0);
		tfM = new TextField();
		tfM.setText(doubleToString2(m, 3));
		addComponent(tfM, Color.white, 1, 7, 1, 5, 0, 0, 0);
		addComponent(new Label("kg"), PAN, 2, 7, 1, 5, 5, 0, 10);
		addComponent(new Label(text[9]), PAN, 0, 8, 1, 5, 10, 0, 0);
		tfG = new TextField();
		tfG.setText(doubleToString2(g, 3));
		addComponent(tfG, Color.white, 1, 8, 1, 5, 0, 0, 0);
		addComponent(new Label("m/s²"), PAN, 2, 8, 1, 5, 5, 0, 10);
		cbg = new CheckboxGroup();
		// cbS starts selected, which matches nrQuantity = 1.
		cbS = new Checkbox(text[10], cbg, true);
		addComponent(cbS, PAN, 0, 9, 3, 10, 10, 0, 10);
		cbV = new Checkbox(text[11], cbg, false); 
		addComponent(cbV, PAN, 0, 10, 3, 0, 10, 0, 10);
		cbA = new Checkbox(text[12], cbg, false); 
		addComponent(cbA, PAN, 0, 11, 3, 0, 10, 0, 10);
		cbF = new Checkbox(text[13], cbg, false); 
		addComponent(cbF, PAN, 0, 12, 3, 0, 10, 0, 10);
		cbE = new Checkbox(text[14], cbg, false); 
		addComponent(cbE, PAN, 0, 13, 3, 0, 10, 0, 10);
		// Row 20 leaves empty rows between the radio buttons and the footer, and GridBagLayout
		// gives empty rows no height.
		addComponent(new Label(text[26]), PAN, 0, 20, 3, 10, 10, 10, 10);
		add("East", p);
		
		// Listener für die Oberfläche und Thread
		
		TFListener tfL = new TFListener();
  		// Pressing Enter in any field rereads all five fields.
  		tfH.addActionListener(tfL);
  		tfV.addActionListener(tfL);
  		tfAlpha.addActionListener(tfL);	
  		tfM.addActionListener(tfL);	
  		tfG.addActionListener(tfL);	
		CBListener cbL = new CBListener();
		cbS.addItemListener(cbL);
		cbV.addItemListener(cbL);
		cbA.addItemListener(cbL);
		cbF.addItemListener(cbL);
		cbE.addItemListener(cbL);
		
		thr = new Thread(this);
		thr.start();
	}	// Ende von public void start() 
	
	// Stopper des Applets
	
	public void stop() {
		// removeAll discards the panel because start builds a new one each time it runs.
		removeAll();
		thr.stop();
		thr = null;
	}

	// Laufzeitaktionen (besonders Animation)
	
	public void run() {
		// t1 holds the wall-clock time of the previous frame.
		long t1 = System.currentTimeMillis();
		while (true) {
			// Drawing into the off-screen image and then copying it in one step keeps half-drawn
			// frames off the screen.
			paint(g2);
			g1.drawImage(offscreen, 0, 0, this);
			try { Thread.sleep(50); } catch (InterruptedException e) { }  
			long t2 = System.currentTimeMillis();
			if (on) {
				// dt is the real time that has passed, which includes the sleep and the painting;
				// in slow motion a 50 ms frame advances t by 0.005 s.
				double dt = (t2 - t1) / 1000.0;
				if (slow) {    	
					dt /= 10.0;
				}
			t += dt;
	       	// Clamping leaves the ball at its landing point; on stays true, so the scene stays
	       	// frozen until Reset.
	       	if (t > tW) t = tW;
				}
			// t1 is updated even while paused, so resuming does not add the paused time in one
			// jump.
			t1 = t2;
			}	
	}
	
	// Komponente hinzufuegen
	
	void addComponent(Component comp, Color bgc, int col, int row, int width, 
											int insT, int insL, int insB, int insR) {
		// weightx equals the column span, so components spanning three columns take more of the
		// extra width; every component stretches horizontally and gets the panel font and the
		// given background.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = col;
    	gbc.gridy = row;
    	gbc.gridwidth = width;
    	gbc.gridheight = 1;
    	gbc.fill = GridBagConstraints.HORIZONTAL;
    	gbc.anchor = GridBagConstraints.CENTER;
    	gbc.weightx = width;
    	gbc.weighty = 1.0D;
    	gbc.insets = new Insets(insT, insL, insB, insR);
    	((GridBagLayout)p.getLayout()).setConstraints(comp, gbc);
		comp.setFont(fontH);
		comp.setBackground(bgc);
    	p.add(comp);
    }
    
	// "Gute" Wandlung von double nach String     
      
	String doubleToString(double x, int n) {
		String s;
		String sgn = (x >= 0.0) ? "" : "-";
		if (x < 0.0)
			x = -x;
		int m = 1;
		for (int i = 0; i < n; i++)
			m *= 10;
		int mx = (int)Math.round(x * m);
		s = sgn + (mx / m);
		if (n > 0)
			s += text[0];
		mx %= m;
		for (int j = 0; j < n; j++) {
			m /= 10;
			s += mx / m;
			mx %= m;
		}
		return s;
		}	// Ende von doubleToString(double x, int n)
		
	// 'Gute' Wandlung einer double-Zahl nach String: 3 signifikante Ziffern, 
	// nur diese werden angezeigt.
	
	String doubleToString2(double x, int n) {
		double ax = Math.abs (x);
		if (ax < 1.0E-10) return "0";
		int cExp = (int)Math.floor (Math.log(ax) / Math.log(10.0));
		String sgn = (x >= 0.0) ? "" : "-";	
		return sgn + doubleToString(ax, n - 1 - cExp);
		}	// Ende von String doubleToString2(double x, int n)
     
	// Wandlung einer String-Zahl nach double
	
	double stringToDouble(String s) {
		// Commas are replaced with dots so that input typed with a comma as separator parses; text
		// that still fails to parse yields 0.0, and inputTF then clamps it to its minimum.
		StringBuffer b = new StringBuffer(s);
		for (int i = 0; i < b.length(); i++)
			if (b.charAt(i) == ',') 
				b.setCharAt(i, '.');
		double d;	
		try {
			d = Double.valueOf(b.toString()).doubleValue();
			}
		catch (NumberFormatException nfe) {
			d = 0.0;
		}
		return d;
		}	// Ende von double stringToDouble(String s)

	// Diverse Animationsfunktionen und Funktionen für die grafische Darstellung

	// Dicke Linie
	
	void thickLine (int x1, int y1, int x2, int y2) {
		g2.drawLine(x1, y1, x2, y2);
		if (Math.abs(x2 - x1) > Math.abs(y2 - y1)) {		
			g2.drawLine(x1, y1 - 1, x2, y2 - 1);
			g2.drawLine(x1, y1 + 1, x2, y2 + 1);
		}	
		else {
			g2.drawLine(x1 - 1, y1, x2 - 1, y2);
			g2.drawLine(x1 + 1, y1, x2 + 1, y2);
		}
	}

	/**
	 * dy is negated because screen y grows downward, so angle is measured in the usual
	 * mathematical sense. The two head strokes start 10 px back from the tip at angle ±0.2 rad; a
	 * rightward arrow gets head points near (x2-9.8, y2±2). An arrow of zero length draws nothing.
	 */
	void thickArrow (int x1, int y1, int x2, int y2) {
		if ((x1 == x2) && (y1 == y2)) return;
		double angle, dx, dy;
		double sl = 10.0;
		double wi = 0.2;			
		dx = x2 - x1;
		dy = y1 - y2;
		thickLine(x1, y1, x2, y2);
		angle = Math.atan2(dy, dx);
		thickLine((int)Math.round(x2-sl*Math.cos(angle+wi)),
					 (int)Math.round (y2+sl*Math.sin(angle+wi)), x2, y2);
		thickLine((int)Math.round (x2-sl*Math.cos(angle-wi)),
					 (int)Math.round (y2+sl*Math.sin(angle-wi)), x2, y2);
	}

	// Pfeil waagrecht	

	void hArrow (int xa, int xe, int y) {
		// The head always opens back from xe toward smaller x, so it fits only rightward arrows;
		// drawV passes a horizontal velocity that is never negative, because alpha0 lies between
		// -90° and 90°.
		if (xa == xe) return;
		g2.drawLine(xa, y, xe, y);
		g2.drawLine(xe, y, xe-10, y-3);
		g2.drawLine(xe, y, xe-10, y+3);
	}	
	
	// Pfeil senkrecht	
	
	void vArrow (int x, int ya, int ye) {
		if (ya == ye) return;
		// An upward arrow (ye < ya) gets head strokes pointing down from the tip, and a downward
		// arrow gets them pointing up.
		int dir = (ye < ya) ? 1 : -1;
		g2.drawLine(x, ya, x, ye);
		g2.drawLine(x, ye, x-3, ye+dir*10);
		g2.drawLine(x, ye, x+3, ye+dir*10);
	}
	
	// Text horizontal zentrieren
	
	void centerText (String s, int x, int y) {
    	int wi = fmH.stringWidth(s);
    	g2.drawString(s, x-wi/2, y);
	}

	// Text rechtsbuendig
	
	void rightText (String s, int x, int y) {
    	int wi = fmH.stringWidth(s);
    	g2.drawString(s, x-wi, y);
	}	

	// Koordinatenachsen
	
	void axes() {
		g2.setColor(Color.black);
		hArrow (uU-10, uU+355, vU);
		vArrow (uU, vU+10, vU-255);
		// There are ticks for 1–18 m on x and 1–12 m on y, and every fifth tick is longer. 18 m is
		// 324 px, so the axis arrow at uU+355 extends past the last tick.
		for (int i = 1; i <= 18; i++) {
			int ih = (int)Math.round(uU+i*PIX);
			int ls= 2;
			if (i % 5 == 0) ls = 5;
			g2.drawLine(ih, vU-ls, ih, vU+ls);
			centerText(String.valueOf(i), ih, vU+18);
			}
		for (int i = 1; i <= 12; i++) {
			int iv = (int)Math.round(vU-i*PIX);
			int ls= 2;
			if (i % 5 == 0) ls = 5;
			g2.drawLine(uU-ls, iv, uU+ls, iv);
			rightText(String.valueOf(i), uU-7, iv+4);
		}
		centerText("x", uU+350, vU+18);
		centerText(text[15], uU+350, vU+30);
		centerText("y", uU-20, 25);
		centerText(text[15], uU-20, 40);
	}
	
	// Winkelmarkierung

	void angle (int x0, int y0, int deg) {
		// Angles below 2° are not drawn. A negative angle starts the arc at 360-|deg| and sweeps
		// up to the horizontal, so -30 gives an arc from 330° to 360°, below the x axis. The
		// parameters x0 and y0 hide the fields of the same name.
		int ndeg = Math.abs(deg);
		if (ndeg<2) return;
		int sa = 0;
		if (deg > 0) sa = 0; else sa = 360-ndeg;
		g2.setColor(Color.cyan);
		g2.fillArc(x0-20, y0-20, 40, 40, sa, ndeg);	
		g2.setColor(Color.black);
		g2.drawArc(x0-20, y0-20, 40, 40, sa, ndeg);	
		g2.drawLine(x0, y0, x0+20, y0);
		double angle = deg*Math.PI/180.0;
		int x2= (int)Math.round(x0+20.0*Math.cos(angle));
		int y2= (int)Math.round(y0-20.0*Math.sin(angle));
		g2.drawLine(x0, y0, x2, y2);	
	}		
		
	// Anzeigen der Wurfgroessen
	
	void drawS() {
 		g2.setColor(COL1);
		g2.drawString(text[10]+":", 220, 25);
		String s = "x = "+doubleToString2(x, 3)+" m";	
		g2.drawString(s, 240, 40);
		g2.drawString(text[16], 320, 40);
		s = "y = "+doubleToString2(y, 3)+" m";
		g2.drawString(s, 240, 55);
		g2.drawString(text[17], 320, 55);
		g2.drawString(text[18], 220, 80);
		s = doubleToString2(w, 3)+" m";
		g2.drawString(s, pos1, 80);
		g2.drawString(text[19], 220, 95);
		s =  doubleToString2(hMax, 3)+" m";
		g2.drawString(s, pos1, 95);
		g2.drawString(text[20], 220, 120);
		s = doubleToString2(tW, 3)+" s";
		g2.drawString(s, pos1, 120);
		// These short marks at the ball's pixel x on the x axis and its pixel y on the y axis
		// project its position onto the axes.
		g2.drawLine (x0, vU-5, x0, vU+5);
		g2.drawLine (uU-5, y0, uU+5, y0);
	}	
	
	// Anzeigen der Geschwindigkeit
	
	void drawV() {
		// Only the vertical component changes over time. If v0x is zero, the division gives an
		// infinity and atan returns ±90°.
		double vy1 = v0y-g*t;	// momentane Vertikalgeschw.
		double angle = Math.atan(vy1/v0x)*180.0/Math.PI;
		angle(x0, y0, (int)Math.round(angle));
		// paint skips the path in this view, so it is drawn here after the filled angle arc and
		// lies on top of it.
		trajectory();
		// Velocity is drawn at 10 px per m/s unless the largest vertical speed would exceed 120
		// px; then every arrow is shrunk by sfg. vyMax = 15 m/s gives sfg 1.25, so 10 m/s is drawn
		// as 80 px.
		int vyMax1 = (int)Math.round(vyMax*10.0);
		double sfg = 1.0;		// Skalierungsfaktor
		if (vyMax1>120) sfg = vyMax1/120.0; 
		int vx = (int)Math.round(v0x*10.0/sfg);
		int vy = (int)Math.round(vy1*10.0/sfg);
		g2.setColor(COL2);
		thickArrow(x0, y0, x0+vx, y0-vy);
		hArrow(x0, x0+vx, y0);
		vArrow(x0, y0, y0-vy);
		g2.drawString(text[21], 220, 25);
		// "x" and "y" are drawn 5 px lower right after "v" as subscripts; faw leaves room for both
		// letters plus two spaces before the value.
		int aw = fmH.stringWidth("v");
		int faw = 2*aw+fmH.stringWidth("  ");
		String s = "=  "+doubleToString2(v0x, 3)+" m/s";	
		g2.drawString("v", 240, 40);
		g2.drawString("x", 240+aw, 45);
		g2.drawString(s, 240+faw, 40);
		g2.drawString(text[16], 330, 40);
		s = "=  "+doubleToString2(vy1, 3)+" m/s";	
		g2.drawString("v", 240, 55);
		g2.drawString("y", 240+aw, 60);
		g2.drawString(s, 240+faw, 55);
		g2.drawString(text[17], 330, 55);
		g2.drawString(text[22], 220, 80);
		double v = Math.sqrt(v0x*v0x+vy1*vy1);
		s = doubleToString2(v, 3)+" m/s";
		g2.drawString(s, 240, 95);
		g2.drawString(text[7], 220, 120);
		s = doubleToString2(angle, 3)+"º";
		g2.drawString(s, 330, 120);
		g2.setColor(Color.black);
		// These two black lines close the rectangle whose sides are the component arrows.
		g2.drawLine(x0+vx, y0, x0+vx, y0-vy);
 		g2.drawLine(x0, y0-vy, x0+vx, y0-vy); 
	}
	
	// Anzeigen der Beschleunigung
	
	void drawA() {
		// Acceleration is drawn at 4 px per m/s², so 9.81 gives 39 px; from about 30 m/s² upward
		// the arrow is fixed at 120 px.
		int ca = (int)Math.round(g*4);		// Skalierungsfaktor
		if (ca > 120) ca = 120;	
		g2.setColor(COL3);
		thickArrow(x0, y0, x0, y0+ca);	
		g2.drawString(text[12]+":", 220, 25);
		String s = doubleToString2(g, 3)+" m/s²";	
		g2.drawString(s, 330, 25);
	}	
	
	// Anzeigen der Kraft
	
	void drawF() {
		// Force is drawn at 4 px per newton, capped at 120 px.
		int cf = (int)Math.round(m*g*4.0); 	// Skalierungsfaktor
		if (cf > 120) cf= 120;	
		g2.setColor(COL4);
		thickArrow(x0, y0, x0, y0+cf);	
		g2.drawString(text[13]+":", 220, 25);
		String s = doubleToString2(m*g, 3)+" N";	
		g2.drawString(s, 330, 25);
	}	
		
	// Anzeigen der Energie
	
	void drawE() {
		// Kinetic energy is the launch energy e minus the current potential energy; because ball()
		// keeps y at 0 or above, Ep never becomes negative.
		double Ep = m*g*y;		
		g2.setColor(COL2);
		g2.drawString(text[23], 220, 25);
		String s = doubleToString2(e-Ep, 3)+" J";	
		g2.drawString(s, 350, 25);
		g2.setColor(COL1);
		g2.drawString(text[24], 220, 40);
	 	s = doubleToString2(Ep, 3)+" J";	
		g2.drawString(s, 350, 40);
		g2.setColor(Color.black);
		g2.drawString(text[25], 220, 65);
		s = doubleToString2(e, 3)+" J";
		g2.drawString(s, 350, 65);
	}	

	// Ball
	
	void ball() {	
		// The position comes from the closed-form equations at time t, not from step-by-step
		// integration. Clamping y removes small negative heights near tW.
		x = v0x*t;		
		y = h0+v0y*t-g*t*t/2.0;	
		if (y < 0.0) y = 0.0;
		x0 = (int)Math.round(uU+PIX*x);
		y0 = (int)Math.round(vU-PIX*y);
		g2.setColor(Color.black);
		g2.fillOval(x0-3, y0-3, 7, 7);	
	}
	
	// Wurfbahn einzeichnen
	
	void trajectory() {
		// For a purely vertical throw, a vertical line from the ground up to hMax is drawn.
		// Otherwise the method steps one pixel column at a time, computes the time t1 at which the
		// ball reaches that x and its height there, and joins it to the previous point. With v0x =
		// 3.54 m/s, each 1/18 m step is about 0.0157 s. Points below ground are clamped to vU, and
		// the loop ends with the first column whose t1 reaches tW.
		double gh = g/2.0;
    	double t1,y1;
    	int unx = uU;
    	int uny = (int)Math.round(vU-PIX*h0);
    	g2.setColor(COL1);
    	if (v0x < 1.0E-10) {
    		int yi = (int)Math.round(vU-PIX*hMax);
    		g2.drawLine(uU,vU,uU,yi);
    		return;
    	}
    	int xi = uU;
    	int yi;
    	do {
			xi++;
			t1 = (xi - uU)/PIX/v0x;
			y1 = h0 + t1*(v0y-gh*t1);
			yi = (int)Math.round(vU-PIX*y1);
			if (yi > vU) yi = vU;
			g2.drawLine(unx,uny,xi,yi);
			unx = xi;
			uny = yi;
    	} while (t1 < tW);
	}
	
	// Uhr
	
	void clock() {
		String s;	
		int xc = 140;
		int yc = vU-240;
		g2.setColor(Color.gray);
		g2.fillRect(xc-60, yc-15, 120, 30);
		g2.setColor(Color.black);
		g2.fillRect(xc-50, yc-10, 100, 20);		
		g2.setColor(Color.red);
		g2.setFont(fontC);
		// doubleToString with a fixed 3 decimals, rather than significant digits, keeps the clock
		// text the same width as t grows.
		s = doubleToString(t, 3)+" s";	
		int ws = fmC.stringWidth(s);
		g2.drawString(s, xc-ws/2, yc+5);			
		// Switching back to fontH matters because the readouts drawn after clock in the same frame
		// use the current font.
		g2.setFont(fontH);
	}
	
	// Zeichenfunktion
	
	public void paint(Graphics g) {
		g.setFont(fontH);	
		// Hintergrundfarbe und Hintergrund
		g.setColor(BG);
		g.fillRect(0,0,width,height);
		g.setColor(Color.orange);
		g.fillRect(0, vU+3, width, height-vU-3);

		g.setColor(Color.black);

		//  Boden
		g.drawLine(0, vU+3, width, vU+3);

		// Animative Bildelemente
		ball();
		axes();
		clock();
		if (nrQuantity != 2) 
			trajectory();
		switch (nrQuantity) {
			case 1:
				drawS();
				break;
			case 2: 
				drawV();
				break;
			case 3:
				drawA();
				break;
			case 4: 
				drawF();
				break;
			case 5:
				drawE();
				break;
			}
		}	// Ende von paint(Graphics g)

	// Verarbeiten der Werte in den Textfeldern
	// Dabei wird ein unzulässiger Wert in den zulässigen Bereich verschoben und angezeigt. 
	// Ergebnis: verarbeiteter Wert
	
	double inputTF(TextField tf, double min, double max, int signDig) { 
	// For example, "12" in the height field is clamped to 10, and the field is rewritten as "10,0"
	// in German; empty or invalid text becomes min.
	double q = stringToDouble(tf.getText());
	if (q < min) q = min;
	if (q > max) q = max;
	tf.setText(doubleToString2(q, signDig));
   	return q;
   	}
	
	// Die Berechnungen, z.B. Geschwindigkeitskomponenten, Wurfweite, max. Höhe,
	// max. Vertikalgeschwindigkeit, Energie 
	
	void calculation() {
		// tW is the positive root of h0 + v0y·t − g·t²/2 = 0. The defaults (5 m, 5 m/s, 45°) give
		// v0x = v0y ≈ 3.536, tW ≈ (3.536+10.517)/9.81 ≈ 1.432 s, w ≈ 5.07 m and hMax ≈ 5.64 m.
		// With h0 = 0 and v0y ≤ 0, tW is 0. vyMax is the vertical speed at landing, and e is the
		// total energy at launch.
		v0x = v0*Math.cos(alpha0);
		v0y = v0*Math.sin(alpha0);
		tW = (v0y+Math.sqrt(v0y*v0y+2*g*h0))/g; 
		w = v0x*tW;	
		// Max. Höhe:
		if (v0y > 0) {
	    	double tH = v0y/g;
	    	hMax = h0+v0y*tH-g*tH*tH/2.0;
	   	}	
		else hMax = h0;
		vyMax = Math.abs (v0y-g*tW);	
		e = m*v0*v0/2.0+m*g*h0;	
	}
			
	 // Verarbeitung (Animation) vorbereiten
	
	void changeValues() {
		// Height is clamped to 0–10 m, speed to 0–10 m/s, angle to ±90°, mass to 0.1–10 kg and g
		// to 1–100 m/s², which keeps g away from zero before calculation divides by it; the angle
		// is converted to radians.
		h0 = inputTF(tfH,     0.0,   10.0, 3);
		v0 = inputTF(tfV,     0.0,   10.0, 3);
		alpha0 = inputTF(tfAlpha, -90.0, 90.0, 3)*Math.PI/180.0;
		m = inputTF(tfM,     0.1, 10.0, 3);
		g = inputTF(tfG,     1.0, 100.0, 3);
	   	calculation();
	}

	// Textfeld und Buttonaktivierung (d und !d)
	
	void setTFB(boolean d) {
		// d = true is the editing state: fields and Start are enabled while Reset and Pause are
		// disabled; d = false is the reverse.
		tfH.setEnabled(d);
		tfV.setEnabled(d);
		tfAlpha.setEnabled(d);
		tfM.setEnabled(d);
		tfG.setEnabled(d);
		bReset.setEnabled(!d);
		bStart.setEnabled(d);
		bPause.setEnabled(!d);
		}
	
// Listener der Buttons:

	class BResetListener implements ActionListener {
   		public void actionPerformed(ActionEvent e) {
   			// The ball goes back to its start; the field values are not reread until Start or
   			// Enter.
   			on = false;
   			t = 0.0;
   			setTFB(true);
   			}
		}
	
	class BStartListener implements ActionListener {
   		public void actionPerformed(ActionEvent e) {
   			// The fields are read only after they are disabled, and t is reset before on is set,
   			// so the animation restarts from the beginning with the new values.
   			setTFB(false);
   			changeValues();
   			t = 0.0;
   			on = true;
   			}
		}

	class BPauseListener implements ActionListener {
   		public void actionPerformed(ActionEvent e) {
   			on = !on;
   			}
		}

	class CBSlowListener implements ItemListener {
   		public void itemStateChanged(ItemEvent e) {
    		// slow flips on every item event and does not read the checkbox state.
    		slow = !slow;
    		}    
		}
	
	class TFListener implements ActionListener {
   		public void actionPerformed(ActionEvent e) {
    		// This lets Enter update the path and readouts while still in the editing state,
    		// before Start.
    		changeValues();
    		calculation();
    		}
		}
	
	class CBListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {  
    		// For a Checkbox, getItem returns its label, so the label is compared with
    		// text[10..14] to give nrQuantity 1–5.
    		for (int i = 0; i < 5; i++) {
    			if (e.getItem().equals(text[10+i])) nrQuantity = 1+i;
    			}
    		}
		}

	}	// Ende des Source-Codes von WURF
