// Stand-in for the browser's applet host (a Java plug-in or an appletviewer), which does not run here.
// It reads the page's <applet> and <param> tags, loads the applet from its codebase, hands it its
// parameters and size, puts it in a window and calls init() and start(); stop() and start() follow the
// window being iconified and restored, stop() and destroy() its closing. A browser is not rebuilt:
// showDocument only prints the address and the target.
// Run: java stubs/AppletViewer.java ShowAL.html
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("removal")
public class AppletViewer implements AppletStub, AppletContext {
	final Map<String, String> parameter = new HashMap<>();
	URL documentBase;
	URL codeBase;
	boolean active;

	static String attribute(String tag, String name) {
		Matcher m = Pattern.compile("\\b" + name + "\\s*=\\s*\"([^\"]*)\"", Pattern.CASE_INSENSITIVE).matcher(tag);
		return m.find() ? m.group(1) : null;
	}

	public static void main(String[] args) throws Exception {
		File page = new File(args[0]);
		String html = new String(Files.readAllBytes(page.toPath()), "UTF-8");
		Matcher tag = Pattern.compile("<applet\\b([^>]*)>(.*?)</applet>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(html);
		if (!tag.find())
			throw new IllegalArgumentException("no <applet> tag in " + page);
		String applet = tag.group(1);
		AppletViewer host = new AppletViewer();
		Matcher param = Pattern.compile("<param\\b[^>]*>", Pattern.CASE_INSENSITIVE).matcher(tag.group(2));
		while (param.find())
			host.parameter.put(attribute(param.group(), "name"), attribute(param.group(), "value"));

		host.documentBase = page.getAbsoluteFile().toURI().toURL();
		String codebase = attribute(applet, "codebase");
		host.codeBase = new URL(host.documentBase, codebase == null ? "." : codebase.endsWith("/") ? codebase : codebase + "/");
		String code = attribute(applet, "code").replaceAll("\\.class$", "");
		int width = Integer.parseInt(attribute(applet, "width"));
		int height = Integer.parseInt(attribute(applet, "height"));

		ClassLoader loader = new URLClassLoader(new URL[] { host.codeBase });
		Applet a = (Applet) loader.loadClass(code).getDeclaredConstructor().newInstance();
		a.setStub(host);
		a.setSize(width, height);
		a.setPreferredSize(new Dimension(width, height));

		Frame frame = new Frame(code);
		frame.add(a);
		frame.addWindowListener(new WindowAdapter() {
			public void windowIconified(WindowEvent e) {
				host.active = false;
				a.stop();
			}

			public void windowDeiconified(WindowEvent e) {
				a.start();
				host.active = true;
			}

			public void windowClosing(WindowEvent e) {
				host.active = false;
				a.stop();
				a.destroy();
				System.exit(0);
			}
		});
		a.init();
		frame.pack();
		frame.setVisible(true);
		a.start();
		host.active = true;
	}

	// AppletStub
	public boolean isActive() { return active; }
	public URL getDocumentBase() { return documentBase; }
	public URL getCodeBase() { return codeBase; }
	public String getParameter(String name) { return parameter.get(name); }
	public AppletContext getAppletContext() { return this; }
	/**
	 * This ignores the resize, unlike appletviewer, which resizes the applet's window.
	 */
	public void appletResize(int width, int height) {}

	// AppletContext
	public void showDocument(URL url, String target) {
		System.out.println(url + " " + target);
	}
	/**
	 * This ignores the call, unlike a browser, which shows the document in the applet's own
	 * window.
	 */
	public void showDocument(URL url) {}
	public AudioClip getAudioClip(URL url) { return null; }
	public Image getImage(URL url) { return null; }
	public Applet getApplet(String name) { return null; }
	public Enumeration<Applet> getApplets() { return null; }
	public void showStatus(String status) {}
	public void setStream(String key, InputStream stream) {}
	public InputStream getStream(String key) { return null; }
	public Iterator<String> getStreamKeys() { return null; }
}
