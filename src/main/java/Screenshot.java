/*
 * Takes one full-screen capture and appends it, under the caption typed in the toolbar, to the
 * .docx document named by Frame1.ScriptName. The name and caption are copied when the object is
 * built, so each capture needs a new Screenshot. The capture is saved as a timestamped JPG in the
 * temporary screenshot folder. It is then read back into the document, which is opened if it
 * exists or created if not, and the whole document is written back.
 */
import java.awt.AWTException;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.util.Units;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;

public class Screenshot
{  
    public static void infoBox(String infoMessage, String titleBar) {
        JOptionPane.showMessageDialog(null, infoMessage, "InfoBox: " + titleBar, JOptionPane.INFORMATION_MESSAGE);
    }
    /**
     * Copied at construction; later changes to the name do not reach this capture.
     */
    String ScriptName = Frame1.ScriptName;
    String Text = Frame2.TextBox.getText();
    public void Screenshot() throws HeadlessException, AWTException, IOException, InvalidFormatException {
        // Created outside the try, so an AWTException or HeadlessException raised here reaches the
        // caller's message box instead of the catch below.
        Robot R = new Robot();
         
         // The pattern gives 15 characters: eight date digits, an underscore and six time digits.
         // Two captures in the same second get the same image name, and the later one replaces the
         // earlier.
         String dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss").format(Calendar.getInstance().getTime());
          
            System.out.println(Text);
            // Cleared before capturing, so a caption is used for one shot only; it is cleared even
            // if the capture then fails.
            Frame2.TextBox.setText("");
            try {
                 // Waits one second so the toolbar, which the calling listener minimized, is off
                 // the screen when the pixels are taken.
                 R.delay(1000);
             
                 BufferedImage  Screenshot = R.createScreenCapture(new Rectangle(Toolkit.getDefaultToolkit().getScreenSize()));
                 // Restores the toolbar right after the pixels are taken.
                 Frame2.frame2.setState(Frame.NORMAL);

                File ScreenShotFolder = new File("C:/Screenshots");
            
            if (ScreenShotFolder.exists()) {
             
                ImageIO.write(Screenshot, "JPG", new File("C:/Screenshots/Document"+dateFormat+".jpg"));
            
            }
            else {
            boolean Folder= new File("C:/Screenshots").mkdirs();
            // If the folder cannot be created, no image is written, and reading it back for the
            // document below fails into the catch.
            if (Folder)
            {
            ImageIO.write(Screenshot, "JPG", new File("C:/Screenshots/Document"+dateFormat+".jpg"));
             }
            }
         
            File DocumentFolder = new File("C:/Screenshot Tool Documents");
            if (DocumentFolder.exists()) {
            
            
                File DocumentPath = new File("C:/Screenshot Tool Documents/"+ScriptName+".docx");
                XWPFDocument Document;
                // Opening an existing file keeps earlier captures; each call adds one paragraph
                // and rewrites the whole file.
                if (DocumentPath.exists()) {
                FileInputStream fis = new FileInputStream(DocumentPath);
                Document = new XWPFDocument(OPCPackage.open(fis));
                }
                else {
                Document = new XWPFDocument();
                }
                XWPFParagraph p = Document.createParagraph();
                XWPFRun r = p.createRun();
                r.setText(Text);
                FileInputStream picture = new FileInputStream("C:/Screenshots/Document"+dateFormat+".jpg");
                // Units.toEMU converts points at 12700 EMU each, so the picture is 500 by 400
                // points, that is 6350000 by 5080000 EMU, whatever the screen size.
                r.addPicture(picture,Document.PICTURE_TYPE_JPEG,"name",Units.toEMU(500), Units.toEMU(400));
                picture.close();
                FileOutputStream out = new FileOutputStream("C:/Screenshot Tool Documents/"+ScriptName+".docx");
                Document.write(out);
                Document.close();
                out.close();
            }
            else  {
            boolean Folder= new File("C:/Screenshot Tool Documents").mkdirs();
            // Once the documents folder has been created, this branch repeats the same append as
            // the branch above.
            if (Folder)
            {     
            File NewDocumentFolder = new File("C:/Screenshot Tool Documents");
                if (NewDocumentFolder.exists()) {
                    File DocumentPath = new File("C:/Screenshot Tool Documents/"+ScriptName+".docx");
                    XWPFDocument Document;
                    if (DocumentPath.exists()) {
                    FileInputStream fis = new FileInputStream(DocumentPath);
                    Document = new XWPFDocument(OPCPackage.open(fis));
                    }
                    else {
                    Document = new XWPFDocument();
                    }
                    XWPFParagraph p = Document.createParagraph();
                    XWPFRun r = p.createRun();
                    r.setText(Text);
                    FileInputStream picture = new FileInputStream("C:/Screenshots/Document"+dateFormat+".jpg");
                    r.addPicture(picture,Document.PICTURE_TYPE_JPEG,"name",Units.toEMU(500), Units.toEMU(400));
                    picture.close();
                    FileOutputStream out = new FileOutputStream("C:/Screenshot Tool Documents/"+ScriptName+".docx");
                    Document.write(out);
                    Document.close();
                    out.close();
                }
            }
            }
        } catch (Exception ex)
            { 
        infoBox(" 1.Invalid document name. "+"\n"+" 2.Given document should not be opened. "+"\n"+" 3.Please close the application using close window option "+"\n"+ex ,"Error: "); 
            } 
      
    }   
}
