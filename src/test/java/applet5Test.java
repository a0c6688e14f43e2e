/*
 * Drives the applet5 applet through its Swing components as a user would, with a host of the
 * test's own supplying parameters, code base, images and audio clips. Each test builds a fresh
 * host and applet on the event thread. It finds buttons by their label and number fields by their
 * button's row, clicks, and then checks the counts held by the applet's dpanel against the clip
 * URLs the host recorded. Swing access goes through onEdt, and all windows are disposed after each
 * test.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Runs the applet as its host would: parameters and code base (the shipped picture and clip) come from a
 * stub of the test's own, which records the clip URLs the applet asks for. Needs a display (xvfb-run).
 * A wrongly shown error dialog blocks the click that opened it, hence the timeout.
 */
@Timeout(30)
class applet5Test {

    /**
     * Acts as both stub and context, so getAppletContext returns this same object and every clip
     * request lands in one list.
     */
    static class Host implements AppletStub, AppletContext {
        /**
         * Holds each URL passed to getAudioClip, in request order; tests use its size to count
         * beeps.
         */
        final List<URL> clips = new ArrayList<>();
        /**
         * Parameters the applet reads at init; a name not in the map yields null.
         */
        final Map<String, String> params = Map.of("BeepClip", "beep.wav", "Image", "pizza.jpg",
                "SplitPieces", "6", "SelectPieces", "2");
        final URL codeBase;

        Host() throws Exception {
            // Resolved against the working directory, so tests must run from the project root for
            // the picture and clip to be found.
            codeBase = new File("src/main/jnlp/").toURI().toURL();
        }

        public boolean isActive() { return true; }
        public URL getDocumentBase() { return codeBase; }
        public URL getCodeBase() { return codeBase; }
        public String getParameter(String name) { return params.get(name); }
        public AppletContext getAppletContext() { return this; }
        public void appletResize(int width, int height) { }

        /**
         * Records the URL and returns a clip whose methods do nothing, so a beep makes no sound.
         */
        public AudioClip getAudioClip(URL url) {
            clips.add(url);
            return new AudioClip() {
                public void play() { }
                public void loop() { }
                public void stop() { }
            };
        }
        /**
         * ImageIcon waits for the image to load, so the picture is ready before painting.
         */
        public Image getImage(URL url) { return new ImageIcon(url).getImage(); }
        public Applet getApplet(String name) { return null; }
        public Enumeration<Applet> getApplets() { return Collections.emptyEnumeration(); }
        public void showDocument(URL url) { }
        public void showDocument(URL url, String target) { }
        public void showStatus(String status) { }
        public void setStream(String key, InputStream stream) { }
        public InputStream getStream(String key) { return null; }
        public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
    }

    Host host;
    applet5 applet;

    @BeforeEach
    void start() throws Exception {
        host = new Host();
        // Built on the event thread; the stub is set before init because init reads its parameters
        // through it.
        onEdt(() -> {
            applet = new applet5();
            applet.setStub(host);
            applet.init();
        });
    }

    @AfterEach
    void closeWindows() throws Exception {
        onEdt(() -> {
            // Also disposes any dialog still open, so it cannot block the next test.
            for (Window w : Window.getWindows()) w.dispose();
        });
    }

    static void onEdt(Runnable r) throws Exception {
        // Blocks the test thread until r has run on the event thread; this must not be called from
        // that thread itself.
        SwingUtilities.invokeAndWait(r);
    }

    <T extends Component> List<T> all(Class<T> type, Container in) {
        // Searches depth-first through nested containers, so matches come in pre-order, and a
        // matching container is both added and searched.
        List<T> found = new ArrayList<>();
        for (Component c : in.getComponents()) {
            if (type.isInstance(c)) found.add(type.cast(c));
            if (c instanceof Container) found.addAll(all(type, (Container) c));
        }
        return found;
    }

    AbstractButton button(String text) {
        // First button anywhere in the content pane whose label equals text exactly; throws if
        // there is none.
        return all(AbstractButton.class, applet.getContentPane()).stream()
                .filter(b -> text.equals(b.getText())).findFirst().orElseThrow();
    }

    /** The number field that stands in the same row as the button. */
    JTextField fieldOf(String buttonText) {
        // Takes the first text field inside the button's parent; throws if that container holds
        // none.
        return all(JTextField.class, button(buttonText).getParent()).get(0);
    }

    @Test
    void initPutsParametersIntoFieldsAndDrawing() {
        assertEquals("6", fieldOf("Χώρισε").getText());
        assertEquals("2", fieldOf("Επίλεξε").getText());
        assertEquals(6, applet.dpanel.splitNum);
        assertEquals(2, applet.dpanel.selNum);
    }

    @Test
    void splitHandsCountToDrawingAndBeepsOnlyWithSound() throws Exception {
        onEdt(() -> {
            fieldOf("Χώρισε").setText("5");
            button("Χώρισε").doClick();
        });
        assertEquals(5, applet.dpanel.splitNum);
        // One split gives one clip request, resolved from the BeepClip parameter against the code
        // base.
        assertEquals(List.of(new URL(host.codeBase, "beep.wav")), host.clips);

        onEdt(() -> {
            button("Ήχος").doClick();
            fieldOf("Χώρισε").setText("3");
            button("Χώρισε").doClick();
        });
        assertEquals(3, applet.dpanel.splitNum);
        // After the click on Ήχος, the split still applies but requests no further clip.
        assertEquals(1, host.clips.size());
    }

    @Test
    void selectAcceptsUpToDrawnSlicesAndRefusesMore() throws Exception {
        onEdt(() -> {
            fieldOf("Επίλεξε").setText("6");
            button("Επίλεξε").doClick();
        });
        assertEquals(6, applet.dpanel.selNum);
        // An accepted selection requests the beep once.
        assertEquals(1, host.clips.size());

        onEdt(() -> {
            fieldOf("Χώρισε").setText("10");   // typed, not yet split: 6 slices stay drawn
            fieldOf("Επίλεξε").setText("7");
        });
        // Clicked with invokeLater rather than invokeAndWait, because a modal error dialog would
        // block that call and this thread would wait forever. The loop then polls up to 100 times
        // at 50 ms, about 5 seconds, for a showing dialog.
        SwingUtilities.invokeLater(() -> button("Επίλεξε").doClick());
        JDialog dialog = null;
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing()) dialog = (JDialog) w;
        }
        assertEquals("Σφάλμα", dialog.getTitle());
        JOptionPane pane = all(JOptionPane.class, dialog.getContentPane()).get(0);
        assertEquals(JOptionPane.ERROR_MESSAGE, pane.getMessageType());
        onEdt(dialog::dispose);
        // An empty task queued behind the dispose lets the click's handler finish before the
        // checks below.
        onEdt(() -> { });
        // The refused 7 leaves the selection at 6 and requests no clip.
        assertEquals(6, applet.dpanel.selNum);
        assertEquals(1, host.clips.size());
    }

    @Test
    void resetRestoresFieldsDrawingAndClearsText() throws Exception {
        // Collected before the click so the same components can be checked afterwards.
        List<JTextComponent> texts = all(JTextComponent.class, applet.getContentPane());
        onEdt(() -> {
            for (JTextComponent t : texts) t.setText("9");
            button("Επαναφορά").doClick();
        });
        JTextField split = fieldOf("Χώρισε"), select = fieldOf("Επίλεξε");
        assertEquals("8", split.getText());
        assertEquals("4", select.getText());
        assertEquals(8, applet.dpanel.splitNum);
        // Reset puts 8 and 4 in the fields but leaves the drawing with nothing selected.
        assertEquals(0, applet.dpanel.selNum);
        texts.remove(split);
        texts.remove(select);
        // Besides the two number fields, exactly three text components remain, and each must be
        // cleared.
        assertEquals(3, texts.size());
        for (JTextComponent t : texts) assertEquals("", t.getText());
    }

    @Test
    void drawingShadesFirstSlicesOverPictureWithBlackEdges() throws Exception {
        // Paints into an off-screen image so that single pixels can be read.
        BufferedImage img = new BufferedImage(270, 220, BufferedImage.TYPE_INT_RGB);
        onEdt(() -> {
            java.awt.Graphics g = img.getGraphics();
            applet.dpanel.paint(g);
            g.dispose();
        });
        // 6 slices of 60 degrees from 3 o'clock counterclockwise, the first 2 shaded; centre 110,110.
        assertEquals(Color.lightGray.getRGB(), img.getRGB(170, 75));   // slice 0, at 30 degrees
        // Like 170,75 above (60 right and 35 up, atan(35/60) about 30 degrees, inside slice 0's 0
        // to 60), 110,40 lies 70 straight up from the centre, at 90 degrees, inside slice 1's 60
        // to 120.
        assertEquals(Color.lightGray.getRGB(), img.getRGB(110, 40));   // slice 1, at 90 degrees
        // 50,145 is 60 left and 35 down, about 210 degrees, so it falls in slice 3 (180 to 240),
        // which is not shaded.
        Color picture = new Color(img.getRGB(50, 145));                 // slice 3, at 210 degrees
        // Checks colour ranges rather than an exact value, since this pixel comes from the
        // picture.
        assertTrue(picture.getRed() > 200 && Math.abs(picture.getGreen() - 140) < 20 && picture.getBlue() < 60,
                "picture shows: " + picture);
        // 180,110 lies 70 right of the centre on the 0 degree ray, the boundary between the last
        // and first slices.
        assertEquals(Color.black.getRGB(), img.getRGB(180, 110));      // edge at 0 degrees
    }
}
