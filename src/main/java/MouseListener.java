/*
 * Runs one capture through Screenshot on a single left click and reports failures in a message
 * box.
 */
import java.awt.AWTException;
import java.awt.HeadlessException;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;

class MouseListener extends MouseAdapter {
    @Override
    public void mouseClicked(MouseEvent e) {
    final int Left_click = InputEvent.BUTTON1_MASK;
    // The modifiers must equal the left-button mask exactly, so a left click with Shift or Ctrl
    // held does nothing. A click count of 1 skips the second event of a double click.
    if  (e.getModifiers() == Left_click ) {
    int count = e.getClickCount();
    if(count==1) {
    Screenshot shot = new Screenshot();
    try {
    shot.Screenshot();
    } catch (HeadlessException | IOException | InvalidFormatException | AWTException ex) {
    Frame2.infoBox("Screenshot was not taken due to below reason...."+"\n"+ex ,"Error: Caused due to below reasons.");
                }
    }
    }  
    }
}
