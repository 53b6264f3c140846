/*
 * Shows a small centered window that asks for a document name. Done, or releasing Enter in the
 * field, stores the name in the static ScriptName and replaces this window with a Frame2 toolbar.
 * An empty name shows a message and opens a fresh Frame1 in place of this one. Closing the window
 * says where documents go and deletes the plain files in the temporary screenshot folder.
 * Screenshot and Save_Or_Cancel read Frame1.ScriptName to pick the document file, so it must be
 * set before any capture runs.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;

public class Frame1 
{
    /**
     * Shared with Screenshot and Save_Or_Cancel, which read it to build the document file name;
     * each confirmed name overwrites it.
     */
    static String ScriptName;
    /**
     * Copied once, when Frame1 is first initialized; later changes to Frame2.Screenshots do not
     * reach this field.
     */
    static int Screenshots=Frame2.Screenshots;
    JFrame frame = new JFrame("Enter a valid name");
    JTextField Script = new JTextField(10);
    JButton Done= new JButton(" Done! ");  
    
    public Frame1()
    {    Panel gui = new Panel(new FlowLayout());
        gui.setPreferredSize(new Dimension(250, 50));
        gui.setBackground(Color.LIGHT_GRAY);
        frame.setContentPane(gui);
        Panel labels = new Panel(new GridLayout(0, 1));
        Panel controls = new Panel(new GridLayout(0, 1));
        // Under FlowLayout the BorderLayout constraint has no effect, so the panels flow left to
        // right in the order they are added.
        gui.add(labels, BorderLayout.WEST);
        gui.add(controls, BorderLayout.CENTER);
        labels.add(new Label("Document name*: "));
        controls.add(Script);
        // The size pack computes here is taken before Done is added, and the centering below uses
        // that size.
        frame.pack();
        frame.setVisible(true);
        frame.setResizable(false);   
        // Closing disposes this window once the windowClosing listener below has run.
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.getContentPane().add(Done);
        Font ButtonFont = new Font(Done.getFont().getName(), Font.PLAIN, Done.getFont().getSize());
    	Done.setFont(ButtonFont);
    	Color color2=new Color(0,100,0);
        Done.setForeground(color2);
        Color color3=new Color(204,229,255);
        Done.setBorder(new LineBorder(color3));
        Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
		// Centering example: on a 1920 by 1080 screen with a 266 by 83 window, x = (1920 - 266) /
		// 2 = 827 and y = (1080 - 83) / 2 = 498 after the int cast.
		int x = (int) ((dimension.getWidth() - frame.getWidth()) / 2);
		int y = (int) ((dimension.getHeight() - frame.getHeight()) / 2);            
		frame.setLocation(x, y);
      
        Done.addActionListener(new ActionListener()
        {
            @Override        
            public void actionPerformed(ActionEvent ae) 
            {    
               ScriptName= Script.getText();
               // Only a zero-length name is rejected, so a name made of spaces passes. The
               // rejected window is disposed and a new one is built rather than reused.
               if(ScriptName.isEmpty())
               {
                  Frame2.infoBox("Document name should not be empty. ", "Information: ");
                  frame.dispose();
                  new Frame1();       
               }
               else
               {
                frame.dispose();
               new Frame2();
               }

             }
         });    
        
        // This subclasses the program's own KeyListener class. Overriding keyReleased replaces its
        // Print Screen capture, so this field reacts only to Enter, with the same rules as Done.
        Script.addKeyListener(new KeyListener(){ 
            @Override
	    public void keyPressed(KeyEvent e) { }
            @Override
            public void keyReleased(KeyEvent e) { 
            if (e.getKeyCode()==KeyEvent.VK_ENTER) {
            ScriptName = Script.getText();
            if (ScriptName.isEmpty()) {
            Frame2.infoBox("Document name should not be empty. ", "Information: ");
            frame.dispose();
            new Frame1();
            }
            else {
            frame.dispose();
            new Frame2();
            }
            }
	    }
        });
        Done.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                Color color2=new Color(204,229,255);
                Done.setBackground(color2);
            }
            public void mouseExited(MouseEvent evt) {
                Done.setBackground(UIManager.getColor("control"));
            }
        });
        
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent windowEvent) {
            Frame1.infoBox("Your documents will be stored in C:/Screenshot Tool Documents", "Information: ");  
            DeleteFile();
      
 }
                   public void DeleteFile(){
            try {
                //deleting temp files
                  File file = new File("C:/Screenshots");
                File[] files = file.listFiles();
                // If the folder is missing, listFiles returns null and the resulting
                // NullPointerException is caught and printed below; subfolders are left in place.
                for (File f : files) {
                   if (f.isFile() && f.exists()) {
                       f.delete();}
                }
            }
	    catch (Exception e) {
	    e.printStackTrace();
	    }
            } 
            });
    }

    public static void infoBox(String infoMessage, String titleBar)
    {
        JOptionPane.showMessageDialog(null, infoMessage, "InfoBox: " + titleBar, JOptionPane.INFORMATION_MESSAGE);
    }

    public static void main(String[] args)
    {
        new Frame1();  
           
	   }

   

}
