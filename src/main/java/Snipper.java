import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.util.Units;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;

public class Snipper {
	Rectangle captureRect;
	/**
	 * Read for each Snipper, so every snip goes into the document named last.
	 */
	String ScriptName = Frame1.ScriptName;
	/**
	 * This initializer runs before the constructor body, so Text keeps the box contents that the
	 * constructor then clears.
	 */
	String Text = Frame2.TextBox.getText();

	public Snipper() throws AWTException{
		Frame2.TextBox.setText("");
		Robot robot = new Robot();
		// The frame is minimized and given a second to disappear so that it is not in the
		// screenshot.
		Frame2.frame2.setState(JFrame.ICONIFIED);
		robot.delay(1000);

		// Get the screen dimensions
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		// Capture the full-screen screenshot
		BufferedImage screen = robot.createScreenCapture(new Rectangle(screenSize));
		// Marks are drawn on this copy, so the original stays clean and each redraw starts from
		// it.
		BufferedImage screenCopy = new BufferedImage(screen.getWidth(), screen.getHeight(), screen.getType());

		// A label for drawing the screen copy
		JLabel screenLabel = new JLabel(new ImageIcon(screenCopy));
		JScrollPane screenScroll = new JScrollPane(screenLabel);
		screenScroll.setPreferredSize(new Dimension(screen.getWidth(), screen.getHeight()));

		// Panel holding the screenshot and a hint label
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(screenScroll, BorderLayout.EAST);
		final JLabel selectionLabel = new JLabel("Drag a rectangle in the screenshot!");
		panel.add(selectionLabel, BorderLayout.SOUTH);
		// Prepare the first repaint of the screen capture copy
		repaint(screen, screenCopy);

		screenLabel.repaint();

		// Capture the start point
		screenLabel.addMouseMotionListener(new MouseMotionAdapter() {
			// This is updated on every plain move, so a drag starts at the last point seen before
			// the button was pressed.
			Point start = new Point();

			@Override
			public void mouseMoved(MouseEvent moveEvent) {
				start = moveEvent.getPoint();
				System.out.println(start);
				repaint(screen, screenCopy);
				selectionLabel.setText("Start Point: " + start);
				screenLabel.repaint();
			}

			@Override
			public void mouseDragged(MouseEvent dragEvent) {
				Point end = dragEvent.getPoint();
				System.out.println(end);
				captureRect = new Rectangle(Math.min(start.x, end.x), Math.min(start.y, end.y), Math.abs(end.x - start.x), Math.abs(end.y - start.y));
				repaint(screen, screenCopy);
				screenLabel.repaint();
				selectionLabel.setText("Rectangle: " + captureRect);
			}
		});

		// Show the full-screen screenshot in a modal dialog
		JOptionPane.showMessageDialog(null, panel, null, JOptionPane.PLAIN_MESSAGE);

		// Print the final selection rectangle
		System.out.println("Rectangle of interest: " + captureRect);
	}

	/**
	 * The whole original is redrawn first, which erases the previous rectangle before the current
	 * one is drawn.
	 */
	public void repaint(BufferedImage orig, BufferedImage copy) {
		// Graphics context of the copy
		Graphics2D g = copy.createGraphics();

		// Draw the full-screen screenshot to the copy
		g.drawImage(orig, 0, 0, null);

		// Draw the selection rectangle border
		if (captureRect != null) {
			g.setColor(Color.GREEN);
			g.draw(captureRect);

			// Fill the rectangle with a transparent white
			g.setColor(new Color(255, 255, 255, 150));
			g.fill(captureRect);	
		}

		// Drawing finished dispose!
		g.dispose();
	}

	public void run() {
		// Closing the screen without dragging a rectangle takes no snip.
		if (captureRect == null) {
			return;
		}
		try {
			// Let's take a screenshot first, after a small delay
			Robot robot = new Robot();
			robot.delay(1000);

			// With the help of the bounding box we capture the screenshot
			BufferedImage screenshot = robot.createScreenCapture(captureRect);
			// Let's save it as png
			String dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss").format(Calendar.getInstance().getTime());

			File ScreenShotFolder = new File("C:/Screenshots");
			if (ScreenShotFolder.exists()) {
				ImageIO.write(screenshot, "png", new File("C:/Screenshots/Document" + dateFormat + ".jpg"));
			} else {
				boolean Folder = new File("C:/Screenshots").mkdirs();
				// If the folder can't be created, no image is written, and reading it back below
				// throws into the catch.
				if(Folder) {
					ImageIO.write(screenshot, "png", new File("C:/Screenshots/Document" + dateFormat + ".jpg"));
				}
			}

			// Document creation.
			File DocumentFolder = new File("C:/Screenshot Tool Documents");
			if(DocumentFolder.exists()) {
				File DocumentPath = new File("C:/Screenshot Tool Documents/"+ScriptName+".docx");
				XWPFDocument Document;

				// An existing document is appended to; otherwise a new one is started.
				if (DocumentPath.exists()) {
					FileInputStream fis = new FileInputStream(DocumentPath);
					Document = new XWPFDocument(OPCPackage.open(fis));
				} else {
					Document = new XWPFDocument();
				}

				XWPFParagraph p = Document.createParagraph();
				XWPFRun r = p.createRun();
				r.setText(Text);
				// The size is fixed at 500 by 250 points (500 pt = 6,350,000 EMU), whatever the
				// shape of the selection.
				FileInputStream picture = new FileInputStream("C:/Screenshots/Document" + dateFormat + ".jpg" );
				r.addPicture(picture,Document.PICTURE_TYPE_PNG,"name", Units.toEMU(500),Units.toEMU(250));
				picture.close();

				// This is opened only after the old content is loaded, because opening it
				// truncates the file.
				FileOutputStream out = new FileOutputStream("C:/Screenshot Tool Documents/"+ScriptName+".docx");

				// writting in document.
				Document.write(out);

				// closing the document and OutputStream.
				Document.close();
				out.close();  
			}else {
				boolean Folder = new File("C:/Screenshot Tool Documents").mkdirs();
				if(Folder) {
					File NewDocumentFolder = new File("C:/Screenshot Tool Documents");
					if(NewDocumentFolder.exists()) {

						File DocumentPath = new File("C:/Screenshot Tool Documents/"+ScriptName+".docx");
						XWPFDocument Document;

						if (DocumentPath.exists()) {
							FileInputStream fis = new FileInputStream(DocumentPath);
							Document = new XWPFDocument(OPCPackage.open(fis));
						} else {
							Document = new XWPFDocument();
						}

						XWPFParagraph p = Document.createParagraph();
						XWPFRun r = p.createRun();
						r.setText(Text);
						FileInputStream picture = new FileInputStream("C:/Screenshots/Document" + dateFormat + ".jpg" );
						r.addPicture(picture,Document.PICTURE_TYPE_PNG,"name", Units.toEMU(500),Units.toEMU(250));
						picture.close();

						FileOutputStream out = new FileOutputStream("C:/Screenshot Tool Documents/"+ScriptName+".docx");

						// writting in document.
						Document.write(out);

						// closing the document and OutputStream.
						Document.close();
						out.close();  
					}

				}	
			}
		}catch (Exception e1) {
			System.out.println(e1);
			// Any failure in the steps above ends up here.
			Screenshot.infoBox(" 1.Invalid document name. \n 2.Given document should not be opened. \n"+e1, "Error: Document path reasons.");
		}
	}

}
