/*
 * End-to-end tests start the tool through Frame1.main, drive its windows by sending key, mouse and
 * button events on the Swing event thread, then poll the written .docx files and the image folder
 * until they reach the expected state. Each test runs between clean() calls that dispose every
 * window and empty both folders. Helpers find windows by frame title and components by type and
 * text through a recursive search. waitFor retries a probe every 100 ms for up to 20 seconds, so
 * every step that waits on the tool goes through it. Documents are read back as one string per
 * paragraph: its text followed by " WxH" for each embedded picture.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFPicture;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Drives the tool from Frame1.main as a user does, on a real display (Xvfb), and reads the
 * documents back. The working directory is target/test-work (see pom.xml).
 */
class ScreenshotToolTest {
    /**
     * Fixed folders the tool writes to; clean() empties them and the tests count the files in
     * IMAGES.
     */
    static final File IMAGES = new File("C:/Screenshots");
    static final File DOCUMENTS = new File("C:/Screenshot Tool Documents");
    static final Dimension SCREEN = Toolkit.getDefaultToolkit().getScreenSize();
    /**
     * Size suffix a full-screen capture produces in document(), e.g. " 1920x1080" on a 1920 by
     * 1080 display.
     */
    static final String FULL = " " + SCREEN.width + "x" + SCREEN.height;

    /**
     * Runs both before and after each test, so a failed test leaves no window or file for the next
     * one.
     */
    @BeforeEach
    @AfterEach
    void clean() throws Exception {
        // invokeAndWait makes sure every window is gone before the files are deleted and the next
        // test starts.
        SwingUtilities.invokeAndWait(() -> {
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        });
        for (File folder : new File[] {IMAGES, DOCUMENTS}) {
            File[] files = folder.listFiles();
            // listFiles gives null when the folder does not exist yet, and the null check then
            // skips it.
            for (int i = 0; files != null && i < files.length; i++) {
                files[i].delete();
            }
        }
    }

    @Test
    void emptyNameAsksAgainAndEnterOpensTheToolbar() throws Exception {
        Frame1.main(new String[0]);
        // Pressing Done with an empty name; the returned window lets the next call wait for a
        // different name window.
        Window first = name(null, "", false);
        // The expected message keeps its trailing space.
        assertEquals("Document name should not be empty. ", dismiss());
        name(first, "Report", true);
        waitFor(() -> Frame2.frame2.isShowing());
    }

    @Test
    void captureAppendsTheTextAndTheScreenForEachClick() throws Exception {
        start("Captures");
        // The counter is static and clean() does not reset it, so it is read before the capture
        // and compared relatively.
        int before = Frame2.Screenshots;
        capture("First step");
        assertEquals(List.of("First step" + FULL), document("Captures", 1));
        // A capture also clears the text box.
        assertEquals("", Frame2.TextBox.getText());
        assertEquals(before + 1, Frame2.Screenshots);
        capture("Second step");
        assertEquals(List.of("First step" + FULL, "Second step" + FULL), document("Captures", 2));
        // One image file is kept per capture.
        assertEquals(2, IMAGES.list().length);
    }

    @Test
    void captureThatCannotWriteTheDocumentShowsTheError() throws Exception {
        // The name points into a subfolder "missing" that clean() never creates.
        start("missing/Report");
        capture("step");
        assertTrue(dismiss().startsWith(" 1.Invalid document name. "));
    }

    @Test
    void printScreenOnCaptureCaptures() throws Exception {
        start("Printed");
        type("Hover state");
        JButton capture = button(Frame2.frame2, "Capture");
        // Only a released Print Screen key event is sent, straight to the Capture button;
        // invokeLater keeps the test thread free if a message box opens.
        SwingUtilities.invokeLater(() -> capture.dispatchEvent(new KeyEvent(capture, KeyEvent.KEY_RELEASED,
                System.currentTimeMillis(), 0, KeyEvent.VK_PRINTSCREEN, KeyEvent.CHAR_UNDEFINED)));
        assertEquals(List.of("Hover state" + FULL), document("Printed", 1));
    }

    @Test
    void snipAppendsTheDraggedRectangle() throws Exception {
        start("Snips");
        snip("Menu");
        // A drag from (10, 10) to (110, 60) gives a 100 by 50 picture.
        assertEquals(List.of("Menu 100x50"), document("Snips", 1));
        // Dragging from the lower right to the upper left must give the same 100x50 size.
        snip("Upward", new Point(110, 60), new Point(10, 10));
        assertEquals(List.of("Menu 100x50", "Upward 100x50"), document("Snips", 2));
        // OK without a drag snips nothing, not the rectangle of an earlier snip.
        int before = Frame2.Screenshots;
        // With null points no mouse event is sent before OK.
        snip("Nothing", null, null);
        // Waiting for the counter shows the OK was handled, so the check below cannot pass before
        // the tool acts.
        waitFor(() -> Frame2.Screenshots == before + 1);
        assertEquals(List.of("Menu 100x50", "Upward 100x50"), document("Snips", 2));
    }

    @Test
    void nextSavesOrDropsTheDocumentAndAsksForTheNextName() throws Exception {
        start("Kept");
        capture("kept");
        // Waits until the capture is written before Next is pressed.
        document("Kept", 1);
        next("Save & Cont.");
        toolbar("Dropped");
        capture("dropped");
        document("Dropped", 1);
        next("Don't save & Cont.");
        // The name window returning shows the choice was handled before the file is checked.
        waitFor(() -> showing("Enter a valid name"));
        assertFalse(new File(DOCUMENTS, "Dropped.docx").exists());
        // Saving the next document must leave the first one as it was.
        assertEquals(List.of("kept" + FULL), document("Kept", 1));
    }

    @Test
    void snipAfterNextGoesIntoTheNewDocument() throws Exception {
        start("First");
        snip("one");
        document("First", 1);
        next("Save & Cont.");
        toolbar("Second");
        snip("two");
        assertEquals(List.of("two 100x50"), document("Second", 1));
        assertEquals(List.of("one 100x50"), document("First", 1));
    }

    @Test
    void helpShowsTheHelpText() throws Exception {
        start("Help");
        // A JLabel has no doClick, so the help label gets synthetic mouse events.
        click(find(Frame2.frame2, JLabel.class, label -> "(?)".equals(label.getText())));
        assertTrue(dismiss().startsWith(" Capture button: Screenshot will be captured and saved in a document."));
    }

    @Test
    void closeShowsTheCountRemovesTheImagesAndKeepsTheDocuments() throws Exception {
        start("Closed");
        int before = Frame2.Screenshots;
        capture("step");
        document("Closed", 1);
        // invokeLater because the message box opened by X would block the calling thread until
        // dismissed.
        SwingUtilities.invokeLater(button(Frame2.frame2, "X")::doClick);
        assertEquals("Total number of screenshots: " + (before + 1)
                + "\nYour documents will be stored in C:/Screenshot Tool Documents", dismiss());
        // The images are removed after the message is dismissed, so this waits for it.
        waitFor(() -> IMAGES.list().length == 0);
        assertFalse(Frame2.frame2.isShowing());
        // The document survives the close with its one paragraph.
        document("Closed", 1);
    }

    @Test
    void closingTheToolbarWindowRemovesTheImagesAndExits() throws Exception {
        start("Window");
        capture("step");
        document("Window", 1);
        // A one-element array lets the anonymous class record the status.
        int[] exit = {-1};
        // Every permission is allowed except exit, which is recorded and refused, so the JVM keeps
        // running the tests.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) { }
            @Override
            public void checkExit(int status) {
                exit[0] = status;
                // Throwing makes System.exit return by exception instead of ending the JVM.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            SwingUtilities.invokeLater(() -> Frame2.frame2.dispatchEvent(
                    new WindowEvent(Frame2.frame2, WindowEvent.WINDOW_CLOSING)));
            assertTrue(dismiss().startsWith("Total number of screenshots: "));
            // Waits until exit has been requested with status 0.
            waitFor(() -> exit[0] == 0);
        } finally {
            // Removed in finally so later tests run without it even when an assertion fails.
            System.setSecurityManager(null);
        }
        // Checked without waiting, since the images are expected to be gone once exit has been
        // requested.
        assertEquals(0, IMAGES.list().length);
        document("Window", 1);
    }

    @Test
    void closingTheNameWindowTellsWhereTheDocumentsAreAndRemovesTheImages() throws Exception {
        // A file placed in IMAGES beforehand lets the test see that closing the name window
        // removes it.
        IMAGES.mkdirs();
        new File(IMAGES, "Document1.jpg").createNewFile();
        Frame1.main(new String[0]);
        Window frame = waitFor(() -> showing("Enter a valid name"));
        SwingUtilities.invokeLater(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
        assertEquals("Your documents will be stored in C:/Screenshot Tool Documents", dismiss());
        waitFor(() -> IMAGES.list().length == 0);
    }

    /** Starts the tool and names the document with Enter. */
    static void start(String name) throws Exception {
        // main opens the name window and toolbar() answers it.
        Frame1.main(new String[0]);
        toolbar(name);
    }

    /** Names the document in the showing name window with Enter and waits for the toolbar. */
    static void toolbar(String name) throws Exception {
        // null as old accepts any showing name window.
        name(null, name, true);
        waitFor(() -> Frame2.frame2.isShowing());
        // Frame2 shows the toolbar before its constructor has added the buttons and listeners.
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** Types the name into the showing name window other than old, then presses Enter or Done. */
    static Window name(Window old, String name, boolean enter) throws Exception {
        // The probe gives null while only old is showing, so waitFor keeps polling until a new one
        // appears.
        Window frame = waitFor(() -> {
            Window window = showing("Enter a valid name");
            return window == old ? null : window;
        });
        JTextField field = find(frame, JTextField.class, any -> true);
        // invokeLater rather than invokeAndWait: an empty name opens a message box on the event
        // thread, which would block the test thread until dismissed.
        SwingUtilities.invokeLater(() -> {
            field.setText(name);
            if (enter) {
                // Only a released Enter event is sent; no pressed or typed event goes with it.
                field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0,
                        KeyEvent.VK_ENTER, '\n'));
            } else {
                button(frame, "Done!").doClick();
            }
        });
        return frame;
    }

    static void type(String text) throws Exception {
        // invokeAndWait makes the text land before the following click is queued.
        SwingUtilities.invokeAndWait(() -> Frame2.TextBox.setText(text));
    }

    /** A left click on Capture. */
    static void capture(String text) throws Exception {
        type(text);
        click(button(Frame2.frame2, "Capture"));
    }

    /** Snip, then a drag from (10, 10) to (110, 60) in the screenshot, then OK. */
    static void snip(String text) throws Exception {
        snip(text, new Point(10, 10), new Point(110, 60));
    }

    /** Snip, then a drag from one point to the other in the screenshot (none if null), then OK. */
    static void snip(String text, Point from, Point to) throws Exception {
        type(text);
        // The snip dialog is found below by waiting, since Snip may not return until it closes.
        SwingUtilities.invokeLater(button(Frame2.frame2, "Snip")::doClick);
        // The showing dialog holding a label with an icon is taken as the screenshot to drag on.
        JLabel screen = waitFor(() -> inDialog(JLabel.class, label -> label.getIcon() != null));
        Window dialog = SwingUtilities.getWindowAncestor(screen);
        SwingUtilities.invokeAndWait(() -> {
            if (from != null) {
                // A move sets the start point and a drag with button 1 held sets the end; no press
                // or release is sent.
                screen.dispatchEvent(new MouseEvent(screen, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0,
                        from.x, from.y, 0, false));
                screen.dispatchEvent(new MouseEvent(screen, MouseEvent.MOUSE_DRAGGED, System.currentTimeMillis(),
                        InputEvent.BUTTON1_DOWN_MASK, to.x, to.y, 0, false));
            }
        });
        SwingUtilities.invokeLater(button(dialog, "OK")::doClick);
    }

    /** Next, then the given button of the save prompt. */
    static void next(String choice) throws Exception {
        SwingUtilities.invokeLater(button(Frame2.frame2, "Next")::doClick);
        // The prompt shows before its buttons are added.
        JButton button = waitFor(() -> {
            Window prompt = showing("Confirmation!");
            // The button is looked up inside the probe, so waiting goes on until it has been
            // added.
            return prompt == null ? null : button(prompt, choice);
        });
        SwingUtilities.invokeLater(button::doClick);
    }

    /**
     * A plain left click as the mouse gives it: press, release, click. Sent to the component
     * itself, since the window may still be moving to its place on the screen.
     */
    static void click(Component component) {
        SwingUtilities.invokeLater(() -> {
            // Each event hits (5, 5) inside the component with click count 1 and button 1.
            for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
                component.dispatchEvent(new MouseEvent(component, id, System.currentTimeMillis(), 0, 5, 5, 1, false,
                        MouseEvent.BUTTON1));
            }
        });
    }

    /** Waits for an info box, presses its OK and gives back its message. */
    static String dismiss() throws Exception {
        // Only panes with a String message count as info boxes.
        JOptionPane pane = waitFor(ScreenshotToolTest::openPane);
        SwingUtilities.invokeLater(button(pane, "OK")::doClick);
        // Waiting for the pane to close stops the next step from finding this same pane again.
        waitFor(() -> !pane.isShowing());
        // The cast holds because openPane only matches panes whose message is a String.
        return (String) pane.getMessage();
    }

    static JOptionPane openPane() {
        return inDialog(JOptionPane.class, pane -> pane.getMessage() instanceof String);
    }

    /** The first matching component in a showing dialog, or null. */
    static <T extends Component> T inDialog(Class<T> type, Predicate<T> test) {
        for (Window window : Window.getWindows()) {
            // Only showing JDialogs are searched, in the order Window.getWindows returns them;
            // frames are ignored.
            T found = window.isShowing() && window instanceof JDialog ? find((JDialog) window, type, test) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static Window showing(String title) {
        for (Window window : Window.getWindows()) {
            // The first showing Frame with exactly this title wins; null if none.
            if (window.isShowing() && window instanceof Frame && title.equals(((Frame) window).getTitle())) {
                return window;
            }
        }
        return null;
    }

    static JButton button(Container root, String text) {
        // Text is trimmed before comparing, so a button labelled " X " matches "X".
        return find(root, JButton.class, button -> text.equals(button.getText().trim()));
    }

    static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test) {
        for (Component component : root.getComponents()) {
            // Depth-first: a component is tested before its children, and the first match in
            // getComponents order is returned.
            if (type.isInstance(component) && test.test(type.cast(component))) {
                return type.cast(component);
            }
            if (component instanceof Container) {
                T found = find((Container) component, type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Waits for the document to hold count paragraphs: each is its text and its pictures' sizes.
     * Each picture must be declared as the type its bytes hold.
     */
    static List<String> document(String name, int count) throws Exception {
        return waitFor(() -> {
            List<String> paragraphs = new ArrayList<>();
            // The file is opened afresh on each try; a missing or half-written file throws and the
            // catch turns that into null, so waitFor retries. A format mismatch raises an
            // AssertionError, which is not an Exception, so it fails the test at once.
            try (XWPFDocument document = new XWPFDocument(new FileInputStream(new File(DOCUMENTS, name + ".docx")))) {
                for (XWPFParagraph paragraph : document.getParagraphs()) {
                    String line = paragraph.getText();
                    for (XWPFRun run : paragraph.getRuns()) {
                        for (XWPFPicture picture : run.getEmbeddedPictures()) {
                            ImageInputStream input = ImageIO.createImageInputStream(
                                    new ByteArrayInputStream(picture.getPictureData().getData()));
                            // The first reader that recognises the bytes decides the real format.
                            ImageReader reader = ImageIO.getImageReaders(input).next();
                            reader.setInput(input);
                            BufferedImage image = reader.read(0);
                            // The declared extension must equal the format read, e.g. PNG bytes
                            // stored as a jpeg picture fail here.
                            assertEquals(picture.getPictureData().suggestFileExtension(),
                                    reader.getFormatName().toLowerCase());
                            // Text "Menu" with a 100 by 50 picture gives "Menu 100x50".
                            line += " " + image.getWidth() + "x" + image.getHeight();
                        }
                    }
                    paragraphs.add(line);
                }
            } catch (Exception unreadable) {
                return null;
            }
            // The count must match exactly; fewer or more paragraphs keep the wait going until it
            // times out.
            return paragraphs.size() == count ? paragraphs : null;
        });
    }

    static <T> T waitFor(Callable<T> probe) throws Exception {
        // The deadline is 20 seconds from the first call.
        long end = System.currentTimeMillis() + 20000;
        T value = probe.call();
        // null and FALSE both mean not ready; any other value, true included, ends the wait and is
        // returned.
        while (value == null || Boolean.FALSE.equals(value)) {
            if (System.currentTimeMillis() > end) {
                // fail throws, which ends the loop and the test.
                fail("timed out");
            }
            // Polls every 100 ms so the event thread can run meanwhile.
            Thread.sleep(100);
            value = probe.call();
        }
        return value;
    }
}
