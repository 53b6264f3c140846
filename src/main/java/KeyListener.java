/*
 * When Print Screen is released, builds a Screenshot from the current document name and caption
 * and runs it. Any capture or file error that Screenshot declares is shown in a message box
 * instead of being thrown.
 */
import java.awt.AWTException;
import java.awt.HeadlessException;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.IOException;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;

class KeyListener extends KeyAdapter {
    @Override
    public void keyPressed(KeyEvent e){ }
  
    @Override
    public void keyReleased(KeyEvent e){ 
    if (e.getKeyCode() == KeyEvent.VK_PRINTSCREEN) {
    Screenshot shot = new Screenshot();
    try {
    shot.Screenshot();
    } catch (HeadlessException | IOException | InvalidFormatException | AWTException ex) {
    Frame2.infoBox("Screenshot was not taken due to below reason...."+"\n"+ex ,"Error: Caused due to below reasons.");}
 }
	    }
}
