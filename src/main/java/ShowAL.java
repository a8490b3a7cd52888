import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.net.MalformedURLException;
import java.net.URL;

public class ShowAL extends Applet implements Runnable {
	/**
	 * Worker thread that runs run(); start() creates it only when it is null, and stop() sets it
	 * back to null so the next start() makes a fresh one.
	 */
	Thread Faden;

	/**
	 * Checked by every loop in run(); stop() clears it so the drawing and waiting loops end.
	 */
	boolean busy = true;			// läuft
	boolean ready = false;
	int mouseX = 0;
	int mouseY = 0;
	/**
	 * Set by a click outside the link area and read by the wait loop in run(), which clears it
	 * again before the next redraw.
	 */
	boolean mousePressed = false;
	/**
	 * Stays 0 until run() has created and filled the offscreen image; paint() draws only when it
	 * is 1, so it never touches offscreenImage while that is still null.
	 */
	int Zustand = 0;

	Color FarbePapier = new Color(250, 250, 216);
	Color FarbeTinte = new Color(30,40,120);

	/**
	 * Buchstabe and Daten are parallel tables: the glyph stroke data for Buchstabe[i] is Daten[i],
	 * filled for indices 0 to nBuchstaben-1 in init().
	 */
	char[] Buchstabe;
	String[] Daten;
	int nBuchstaben = 49;

	/**
	 * Base screen coordinates of every parsed point of the whole text, indexed 0 to nPunkte-1.
	 */
	int[] PunktX;
	int[] PunktY;
	/**
	 * Jittered copies of PunktX/PunktY, rebuilt on each noise frame so the base points stay
	 * unchanged.
	 */
	int[] PunktXM;
	int[] PunktYM;
	/**
	 * 'a' marks the first point of a stroke, which gets no line; 'w' marks a point joined by a
	 * line to the point before it.
	 */
	char[] PunktTyp;

	boolean Drawing = false;
	/**
	 * Capacity of the point arrays; all points of all characters in Text together must fit, or the
	 * parse loops throw ArrayIndexOutOfBoundsException.
	 */
	int nPunkteMax = 10000;
	int nPunkte = 0;
	boolean fatLine = false;

	String Text;
	int margin;
	int delay;
	int delay2;
	int delay3;
	int noises;
	int noised;
	boolean noise;
	boolean anim;

	/**
	 * Raw glyph coordinates are shifted by dx/dy before scaling, so a raw value of 236 lands
	 * exactly on the character's origin (margin + Laufweite*t, AppletH/2).
	 */
	int dx = -236;
	int dy = -236;
	double scale = 0.3;			// Vergrößerung
	/**
	 * Horizontal distance in pixels between the origins of neighbouring characters; init()
	 * recomputes it from the applet width.
	 */
	int Laufweite = 40;

	Image offscreenImage;
	Graphics offscreenGraphics;
	int AppletW;
	int AppletH;

	/**
	 * Reads every parameter, derives spacing and scale, and loads the glyph table. Each numeric
	 * parameter must be present and a valid integer, because Integer.parseInt throws otherwise;
	 * Text must also be present.
	 */
	public void init() {
		AppletW = size().width;
		AppletH = size().height;

		PunktX = new int[nPunkteMax];
		PunktY = new int[nPunkteMax];
		PunktXM = new int[nPunkteMax];
		PunktYM = new int[nPunkteMax];
		PunktTyp = new char[nPunkteMax];

		Buchstabe = new char[nBuchstaben];
		Daten = new String[nBuchstaben];
		Text = getParameter("Text");
		margin = Integer.parseInt(getParameter("margin"));
		// Spreads the first and last character origins across the width minus both margins, e.g.
		// width 400, margin 20, Text "HELLO": (400-40)/(5-1) = 90. Math.max keeps a one-character
		// text from dividing by zero.
		Laufweite = (AppletW-(2*margin))/Math.max(1, Text.length()-1);
		// Scale grows with Laufweite so glyphs keep their proportion to the spacing, e.g. scale
		// parameter 50 and Laufweite 90 give 0.0001*50*90 = 0.45.
		scale = 0.0001*Integer.parseInt(getParameter("scale"))*Laufweite;
		// Any value other than "n" turns bold on.
		if (getParameter("bold").equals("n"))
			fatLine = false;
		else
			fatLine = true;
		delay = Integer.parseInt(getParameter("delay"));
		delay2 = Integer.parseInt(getParameter("delay2"));
		delay3 = Integer.parseInt(getParameter("delay3"));
		noised = Integer.parseInt(getParameter("noised"));
		noises = Integer.parseInt(getParameter("noises"));
		FarbePapier = new Color(Integer.parseInt(getParameter("bgcolor_r")),
								Integer.parseInt(getParameter("bgcolor_g")),
								Integer.parseInt(getParameter("bgcolor_b")));
		FarbeTinte = new Color(Integer.parseInt(getParameter("fgcolor_r")),
								Integer.parseInt(getParameter("fgcolor_g")),
								Integer.parseInt(getParameter("fgcolor_b")));
		// Animation is on for any value other than "n", while noise below is on only for exactly
		// "y"; the tests are not symmetric.
		if (!getParameter("anim").equals("n"))
			anim = true;
		else
			anim = false;
		if (!getParameter("noise").equals("y"))
			noise = false;
		else
			noise = true;

		// Each Daten string is a run of points: an 'a' starts a new stroke, then each point is
		// three digits of x followed by three digits of y, e.g. "a123456789012" gives (123,456)
		// starting a stroke and (789,012) joined to it.
		Buchstabe[0] = 'T';
		Daten[0] = "a189176183177219178237180253184261185267187277189270190a234179234187234210235242235268235288235297235303236293";
		Buchstabe[1] = 'U';
		Daten[1] = "a196172195179194196193209193223193241194253194264195275196279198287198292201296207301213302220303232302239300248299255296261292267282269273270263272248274238274227276211276203274192273184274177274169274164274163";
		Buchstabe[2] = 'R';
		Daten[2] = "a203172203191201212200245199274199291198301197305196309198301a200189206182214178226174239173257179266189271199270214262227244241231244215243202241195239201233a237240246250253262269281276289281297284301280292";
		Buchstabe[3] = 'S';
		Daten[3] = "a274194275189269183260177254173243171237171230173223175214178211182206192205199203210206216211221223227231230240233254236262237273239277243281248284254287263286271281284276290270295256299246300237299222292210286197280190275185267183256";
		Buchstabe[4] = 'P';
		Daten[4] = "a201165201176200210199236198265197281197291197306199298a202174206172219166232163251168266175276183284199282213276224259240243248228252206247197244202239";
		Buchstabe[5] = 'Q';
		Daten[5] = "a242295237297228293218287209276201260196247197232200213201199202195207188217179228177236179247182255191263204270232271244269261266276257288249290239289225283221279223275a251257258272268286278300285306285300";
		Buchstabe[6] = 'M';
		Daten[6] = "a202177200172201179200195193239191257187283187291187300190290a202181203174209201216225223249229291230295231289231284233276236251239229245203250189252180254172255167258162258167260183263204269236272254274270275283278294278297";
		Buchstabe[7] = 'N';
		Daten[7] = "a192175193171196168197173198200200237199266198288198302199298200280a197181200173208189222217234247246271256290265301269306272299272285272263270241269225273199273189273182273176276172276171";
		Buchstabe[8] = 'O';
		Daten[8] = "a235296228294218291210283205275195249195240196230198220201211207199213191219183225179236180244182257185263190267198270208274225274237272254270264268273260284256289250295244300234303227301220296";
		Buchstabe[9] = 'L';
		Daten[9] = "a210174208186206204205236205264204284206291206296210297227295239294256295271296275297280297";
		Buchstabe[10] = 'K';
		Daten[10] = "a207171204168205178205206205229206256207271208282208294205301207297209279a273175275171272179260198250212237233230240224245219250215254211257217250a237230240235244241256258265270274284278289281293284297285303286303";
		Buchstabe[11] = 'I';
		Daten[11] = "a224172231172240172253172254173a243170243184242203241225240247239275239288239296238298a224291236294247294260295264294";
		Buchstabe[12] = 'J';
		Daten[12] = "a255173255178254195254208253223253244253255253266253278252284250289245295240299236301222295214289209277209271";
		Buchstabe[13] = 'H';
		Daten[13] = "a196165198194198223198259198283198290199296200297a197229201228226222242220267223272225274221a271163272187271225271263272283273305274309";
		Buchstabe[14] = 'E';
		Daten[14] = "a192171203170230170248172265174276176279179a203165203183204201204229204247203267204274205280206287211290219289232288259285276285290289292290a205227210225215223225223249226268228282227";
		Buchstabe[15] = 'F';
		Daten[15] = "a195191203187228183250183276185287187292186a205176209193210227210262210282213294216284a205239213237226236253235275235284231";
		Buchstabe[16] = 'G';
		Daten[16] = "a282200277192267181259176242172234172217184211193203214202233203255207277214293224301236304251295268277275260a232233253236270235283236286237a280231279239279254278274277288279299280304281304";
		Buchstabe[17] = 'D';
		Daten[17] = "a202176202181201209201250201270202290200286198269a191192194185202177220170235169256180272197279206285221282239271261259275228298212304185305175301173299";
		Buchstabe[18] = 'C';
		Daten[18] = "a277205276198275189270181264178254174244173234174224176212180207187202198197212194224194232193244194256196269200283212291229295249290265280281267287250";
		Buchstabe[19] = 'A';
		Daten[19] = "a240170239175227214212254198295196301198291201285202277a239171239166241160241166251212263246273269275281277288279292280297a217247225247243250254253265254264253";
		Buchstabe[20] = 'V';
		Daten[20] = "a194174194167197179204195210214218243222259225273227288229294230298231303236285239274241268245255250243255225258215262207269196272189274183276177278171280166278172";
		Buchstabe[21] = 'W';
		Daten[21] = "a195168198196202227206270208281210288210295213285215280219270227250232238236223237218238225240235244255246268251278254285257290258296260282262271264259266242267228269217272204273196274188274183274177275172277168276171";
		Buchstabe[22] = 'B';
		Daten[22] = "a199177200173200168201172200206195247194258191283191294190300189304192295194284a200177204172211169219168230169241172259177267190268200266208260217245225226228211228210224220222239220251223263227278238280249272269265278260281241291236293204297199296192293187290185287";
		Buchstabe[23] = 'X';
		Daten[23] = "a276171271182264194248219232241220262216270210281207286204290199297201290a201171203180219203231223245242258255268268272275276285281292281297282292";
		Buchstabe[24] = 'Y';
		Daten[24] = "a199172191165198180209196223221228228232231236223241212244207252197260188270177275172274173a231231233241233253232269230292230301231306231314232308";
		Buchstabe[25] = 'Z';
		Daten[25] = "a195172200174213173230173246174270177277179281180277186268200252221234245226258219268216275211282207287204291200294198298194301198300204298222294235292251294260294269294273295278295278293";
		Buchstabe[26] = '?';
		Daten[26] = "a206194207185211179221172235171249179258193259207252216237225223235217240211247210253213260221266234267244266261259267254271250a233297232291236288241290244296243300238302232299230293234288";
		Buchstabe[27] = '.';
		Daten[27] = "a208299201300198296201291207288211290212297208300200298199297";
		Buchstabe[28] = ',';
		Daten[28] = "a215293212299211305208312201320";
		Buchstabe[29] = ':';
		Daten[29] = "a210230207225210219214218216227213232209234206229208230a214277210275210270214265218266219270218277216281210281209276210267";
		Buchstabe[30] = '@';
		Daten[30] = "a242228241219239214233213226217224222223230223240225248228252235251238247241238242234244228245219243225243241245248249254258244261237264222264211261200257193251188243185237186227191220197215204210216207230208244212257219267225275233280246277259267268257";
		Buchstabe[31] = '*';
		Daten[31] = "a257199253203247211238223220251215260217259a219194221199229214243231255248260257261260a206223215223233224252228267225275225273226";
		Buchstabe[32] = '+';
		Daten[32] = "a233205235221235245233267232276234268a200234210236221234236232254233261235268236271234";
		Buchstabe[33] = '-';
		Daten[33] = "a206233218231234231247231262230266230";
		Buchstabe[34] = '$';
		Daten[34] = "a262203254199248198236198231198225200220207221227225238229243235246242247250249260251263254265258264265260270256273247280242282235283227282213274206269201264202254205248a242183241188240197240202241201a238286238294238299238297";
		Buchstabe[35] = '(';
		Daten[35] = "a253173250177247182242191240200238209236222235232235243236252239265241272243277244282247288248292249291";
		Buchstabe[36] = ')';
		Daten[36] = "a217178220184224198228213229229227246224261221270218277215287213293212289";
		Buchstabe[37] = '=';
		Daten[37] = "a208222216223228221239221251220264219269218a212242222243232242244241255241265241273242";
		Buchstabe[38] = '0';
		Daten[38] = "a231296226293222289217283212274208263206251206233205220207207211199219186225180238170254175261182267192270213266252258277252286246292235294228292223288";
		Buchstabe[39] = '1';
		Daten[39] = "a210223215215230195235185240175245168244182243196242210239234238246238252236268236276235281234286234290";
		Buchstabe[40] = '2';
		Daten[40] = "a205206205199215184233174242175254181259189260209257221252233245243238252229260218271210279206281200287206286216285225286237288249288257289261290264290";
		Buchstabe[41] = '3';
		Daten[41] = "a210201209197212190218186234180246181252186259198261205257223255227243236229239223239219238226236239237246238250239260248263253263262261268256278252282242289236290230291218291210288200277203265";
		Buchstabe[42] = '4';
		Daten[42] = "a238170233184227201220219211242211248212252219252235253249252260254267256269253a251213250221249233247256245270245276244291243288";
		Buchstabe[43] = '5';
		Daten[43] = "a207179218179225179249184256187259187a217180214191211211210224211236217235225235242234252237264245269252261275252281245287237290224292213291208290196285191277194269";
		Buchstabe[44] = '6';
		Daten[44] = "a265177260173250172239177226187214200209209205218204222203233202243202259202270204281208290214297225302241302253291265278268265268256266251258239255236241231234232226235218239210246204258203264204271205272";
		Buchstabe[45] = '7';
		Daten[45] = "a204172204187204193204194a202173217171227172239172248173264173270173275173269180258196247218240234235248230266227284226289225295226285";
		Buchstabe[46] = '8';
		Daten[46] = "a234224230225222223217221211215207203208194210189218173230168238169247171259178263182267199265206261212251219244223237226229227219230214232211236209240207259208271211277216281226286239292248294252289260271262263263256260248256242253238251234243230235226233225";
		Buchstabe[47] = '9';
		Daten[47] = "a260208259216255228251234231245220244207231204221204210207202212195217189224183240178247179254182262189264203264214259239254256246272237285228292218295210292208287";
		Buchstabe[48] = '!';
		Daten[48] = "a237176238171238193238210235242235252235260234264233266a233294229290230283234279240279243287241295235299228296227291";

		// Both handlers write the mouse fields of this applet from the event thread while run()
		// reads them on Faden.
		addMouseListener(new MouseEventHandler(this));
		addMouseMotionListener(new MouseMotionEventHandler(this));

	}

	/**
	 * The null check keeps repeated start() calls from launching a second drawing thread.
	 */
	public void start() {
		if (Faden == null) {
			busy = true;
			Faden = new Thread(this);
			Faden.start();
		}
	}

	public void stop() {
		if (Faden != null) {
			Faden.stop();
			Faden = null;
			busy = false;
		}
	}

	/**
	 * Calls paint() directly, skipping the default background clear; the offscreen image covers
	 * the whole area anyway.
	 */
	public void update( Graphics g ) {
		paint(g);
	}

	/**
	 * Copies the offscreen image to the screen after drawing the link text onto it.
	 */
	public void paint( Graphics g ) {
		if (Zustand == 1) {
			// Uses a separate Graphics so its colour changes do not disturb offscreenGraphics,
			// which the drawing thread may still be using.
			Graphics linkGraphics = offscreenImage.getGraphics();	// eigene Farbe, der Faden zeichnet weiter
			linkGraphics.setColor(new Color(200,200,200));
			// Light grey copy one pixel right and down, drawn first so it shows as a shadow behind
			// the main text.
			linkGraphics.drawString("www.inkstroke.example", 6, AppletH-4);
			// Same bottom-left region that MouseEventHandler treats as the link: the text turns
			// black while the pointer is over it, else dark grey.
			if ((mouseY > AppletH-20) && (mouseX < 85))
				linkGraphics.setColor(Color.black);
			else
				linkGraphics.setColor(new Color(100,100,100));
			linkGraphics.drawString("www.inkstroke.example", 5, AppletH-5);
			linkGraphics.dispose();
			g.drawImage(offscreenImage, 0, 0, this);
		}
	}

	/**
	 * Main loop: clear to paper colour, then draw Text in exactly one of three modes (anim wins
	 * over noise), then wait for a click and start over. In noise mode the jitter loop never ends
	 * while busy is true, so clicks do not restart drawing.
	 */
	public void run() {
		int t = 0;
		int t2 = 0;
		int t3 = 0;
		char Buch;
		int findBuch;

		// Created here rather than in init(), so Zustand guards paint() until it exists.
		offscreenImage = createImage(AppletW,AppletH);
		offscreenGraphics = offscreenImage.getGraphics();

		while (busy) {
			// Each pass rebuilds the point list from the start.
			nPunkte = 0;
		// Papier
			offscreenGraphics.setColor(FarbePapier);
			offscreenGraphics.fillRect(0,0,AppletW, AppletH);
			Zustand = 1;

		// Tinte
			offscreenGraphics.setColor(FarbeTinte);

		// Position auf Bildschirm berechen
			if (noise && !anim) {
				// Noise mode only parses all points here; drawing happens frame by frame in the
				// loop below.
				for (t=0; t<Text.length(); t++) {
					Buch = Text.charAt(t);
					findBuch = -1;
					for (t2=0; t2<nBuchstaben; t2++) {
						// Case-insensitive lookup taking the first match; characters with no
						// entry, such as a space, draw nothing but still use up their position t,
						// leaving a gap.
						if ((""+Buchstabe[t2]).equalsIgnoreCase(""+Buch)) {
							findBuch = t2;
							break;
						}
					}
					if (findBuch != -1) {
						t2 = 0;
						// Length-1 stops the loop at the end of the string; each step reads six
						// digits after an optional 'a'.
						while (t2 < Daten[findBuch].length()-1) {
							if (Daten[findBuch].charAt(t2) == 'a') {
								PunktTyp[nPunkte] = 'a';
								t2 = t2 + 1;
							}
							else PunktTyp[nPunkte] = 'w';
							// Origin of character t: horizontal slot from the margin, vertically
							// centred.
							int sX = margin + Laufweite*t;
							int sY = AppletH/2;
							// E.g. raw x 300 with scale 0.45: (300-236)*0.45 = 28.8, cast to 28
							// pixels right of the origin.
							PunktX[nPunkte] = sX + (int)(scale*(Integer.parseInt(Daten[findBuch].substring(t2, t2+3))+dx));
							PunktY[nPunkte] = sY + (int)(scale*(Integer.parseInt(Daten[findBuch].substring(t2+3, t2+6))+dy));
							t2 = t2 + 6;
							nPunkte = nPunkte + 1;
						}
					}
				}
			}

		// Zeichnen (verrauscht)
			while (busy && noise && !anim) {
				// Each frame starts from a clean background, so earlier jitter does not build up.
				offscreenGraphics.setColor(FarbePapier);
				offscreenGraphics.fillRect(0,0,AppletW, AppletH);
				offscreenGraphics.setColor(FarbeTinte);

				for (t3 = 0; t3 < nPunkte; t3++) {
					// Gives an integer offset from -noises to +noises, e.g. noises 2:
					// (int)(5*random) is 0..4, minus 2 gives -2..2.
					PunktXM[t3] = PunktX[t3] + (int)((1+2*noises)*Math.random())-noises;
					PunktYM[t3] = PunktY[t3] + (int)((1+2*noises)*Math.random())-noises;
					// Every Daten string here begins with 'a', so a 'w' point always has an
					// earlier point of the same stroke at t3-1.
					if (PunktTyp[t3] != 'a') {
						offscreenGraphics.drawLine(PunktXM[t3-1], PunktYM[t3-1], PunktXM[t3], PunktYM[t3]);
						if (fatLine) {
							// Bold is made by two extra copies of the line, one pixel right and
							// one pixel down.
							offscreenGraphics.drawLine(PunktXM[t3-1]+1, PunktYM[t3-1], PunktXM[t3]+1, PunktYM[t3]);
							offscreenGraphics.drawLine(PunktXM[t3-1], PunktYM[t3-1]+1, PunktXM[t3], PunktYM[t3]+1);
						}
					}
				}

				repaint();
				try {
					// noised sets the pause between jitter frames in milliseconds.
					Thread.sleep(noised); // speed is in ms
				} catch(InterruptedException e) {}
			}

		// Zeichnen
			if (!noise && !anim) {
				// Static mode parses and draws in one pass without repainting; the wait loop below
				// shows the result.
				for (t = 0; t<Text.length(); t++) {
					Buch = Text.charAt(t);
					findBuch = -1;
					for (t2 = 0; t2<nBuchstaben; t2++) {
						if ((""+Buchstabe[t2]).equalsIgnoreCase(""+Buch)) {
							findBuch = t2;
							break;
						}
					}
					if (findBuch != -1) {
						t2 = 0;
						while (t2 < Daten[findBuch].length()-1) {
							if (Daten[findBuch].charAt(t2) == 'a') {
								PunktTyp[nPunkte] = 'a'; // start of a stroke
								t2 = t2 + 1;
							}
							else PunktTyp[nPunkte] = 'w';
							int sX = margin + Laufweite*t;
							int sY = AppletH/2;
							PunktX[nPunkte] = sX + (int)(scale*(Integer.parseInt(Daten[findBuch].substring(t2, t2+3))+dx));
							PunktY[nPunkte] = sY + (int)(scale*(Integer.parseInt(Daten[findBuch].substring(t2+3, t2+6))+dy));

						// Zeichnen
							if (PunktTyp[nPunkte] != 'a') {
								// nPunkte-1 is the previous point of the same stroke, already
								// stored in this pass.
								offscreenGraphics.drawLine(PunktX[nPunkte-1], PunktY[nPunkte-1], PunktX[nPunkte], PunktY[nPunkte]);
								if (fatLine) {
									offscreenGraphics.drawLine(PunktX[nPunkte-1]+1, PunktY[nPunkte-1], PunktX[nPunkte]+1, PunktY[nPunkte]);
									offscreenGraphics.drawLine(PunktX[nPunkte-1], PunktY[nPunkte-1]+1, PunktX[nPunkte], PunktY[nPunkte]+1);
								}
							}

							t2 = t2 + 6;
							nPunkte = nPunkte + 1;
						}
					}
				}
			}

		// Zeichnen (animiert)
			if (anim) {
				// Animated mode draws segment by segment with pauses so the text appears to be
				// written.
				for (t = 0; t<Text.length(); t++) {
					Buch = Text.charAt(t);
					findBuch = -1;
					for (t2 = 0; t2<nBuchstaben; t2++) {
						if ((""+Buchstabe[t2]).equalsIgnoreCase(""+Buch)) {
							findBuch = t2;
							break;
						}
					}
					if (findBuch != -1) {
						t2 = 0;
						while (t2 < Daten[findBuch].length()-1) {
							if (Daten[findBuch].charAt(t2) == 'a') {
								PunktTyp[nPunkte] = 'a'; // start of a stroke
								t2 = t2 + 1;
								try {
									// delay2 pauses before each new stroke begins.
									Thread.sleep(delay2); // speed is in ms
								} catch(InterruptedException e) {}
							}
							else PunktTyp[nPunkte] = 'w';

							int sX = margin + Laufweite*t;
							int sY = AppletH/2;
							PunktX[nPunkte] = sX + (int)(scale*(Integer.parseInt(Daten[findBuch].substring(t2, t2+3))+dx));
							PunktY[nPunkte] = sY + (int)(scale*(Integer.parseInt(Daten[findBuch].substring(t2+3, t2+6))+dy));

							if (PunktTyp[nPunkte] != 'a') {
								// Colour is set again before every segment.
								offscreenGraphics.setColor(FarbeTinte);
								offscreenGraphics.drawLine(PunktX[nPunkte-1], PunktY[nPunkte-1], PunktX[nPunkte], PunktY[nPunkte]);
								if (fatLine) {
									offscreenGraphics.drawLine(PunktX[nPunkte-1]+1, PunktY[nPunkte-1], PunktX[nPunkte]+1, PunktY[nPunkte]);
									offscreenGraphics.drawLine(PunktX[nPunkte-1], PunktY[nPunkte-1]+1, PunktX[nPunkte], PunktY[nPunkte]+1);
								}
								// Shows each segment as soon as it is drawn, then waits delay
								// milliseconds.
								repaint();
								try {
									Thread.sleep(delay); // speed is in ms
								} catch(InterruptedException e) {}
							}
							t2 = t2 + 6;
							nPunkte = nPunkte + 1;
						}
					}
					// delay3 pauses after each character, including characters with no glyph.
					try {
						Thread.sleep(delay3); // speed is in ms
					} catch(InterruptedException e) {}
				}
			}

		// Warten
			while (busy && !mousePressed) {
				// Keeps repainting so the link text follows the pointer while waiting for a click.
				repaint();
				try {
					Thread.sleep(100); // speed is in ms
				} catch(InterruptedException e) {}
			}
			// Cleared so the next pass waits for a fresh click.
			mousePressed = false;
		} // Main-Loop
	}

	/**
	 * Records clicks for the wait loop and opens the link for clicks in its bottom-left area.
	 */
	static class MouseEventHandler extends MouseAdapter {

		private final ShowAL applet;

		MouseEventHandler(ShowAL applet) {
			this.applet = applet;
		}

		public void mousePressed(MouseEvent evt) {
			applet.mousePressed = true;
			applet.mouseX = evt.getX();
			applet.mouseY = evt.getY();
			// A click in the link area is not counted as a redraw request, so mousePressed is
			// cleared again before opening the link in a new window.
			if ((applet.mouseY > applet.AppletH-20) && (applet.mouseX < 85)) {
				applet.mousePressed = false;
				try {
					URL eURL = new URL("http://www.inkstroke.example");
					applet.getAppletContext().showDocument(eURL,"_blank");
				} catch (MalformedURLException e) {
				}
			}
		}
	}

	/**
	 * Keeps mouseX/mouseY current so paint() can show the hover colour of the link text.
	 */
	static class MouseMotionEventHandler extends MouseMotionAdapter {

		private final ShowAL applet;

		MouseMotionEventHandler(ShowAL applet) {
			this.applet = applet;
		}

		public void mouseMoved(MouseEvent evt) {
			applet.mouseX = evt.getX();
			applet.mouseY = evt.getY();
		}

		/**
		 * Dragging updates the position the same way as a plain move.
		 */
		public void mouseDragged(MouseEvent evt) {
			applet.mouseX = evt.getX();
			applet.mouseY = evt.getY();
		}
	}
}
