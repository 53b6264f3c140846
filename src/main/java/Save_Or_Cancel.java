/*
 * Asks, after Next, whether to keep the document just built. Every capture has already written the
 * document file, so saving only closes this window and opens a new Frame1 for the next name. Not
 * saving first deletes the document file named by ScriptName. Either way the cycle returns to the
 * name prompt.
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;

public class Save_Or_Cancel
{
    /**
     * Static, so a later Save_Or_Cancel overwrites it. The Cancel listener reads it at click time,
     * not when this window is built.
     */
    static String ScriptName;
    JFrame frame3 = new JFrame("Confirmation!");
    JButton Done= new JButton(" Save & Cont. ");
    JButton Cancel=new JButton(" Don't save & Cont. ");
    
    public Save_Or_Cancel()
    {        
        Panel gui = new Panel(new FlowLayout());
        gui.setPreferredSize(new Dimension(240, 50));
        gui.setBackground(Color.WHITE);
        frame3.setContentPane(gui);
        Panel labels = new Panel(new GridLayout(0, 1));
        Panel controls = new Panel(new GridLayout(0, 1));
        // Both panels get a constraint, but FlowLayout ignores it and lays them out in add order.
        // The controls panel stays empty.
        gui.add(labels, BorderLayout.CENTER);
        gui.add(controls, BorderLayout.CENTER);
        labels.add(new Label("Do you want to save this document?"));
        // pack runs before the buttons are added, so the window keeps the size computed for the
        // label alone, and the centering below uses that size.
        frame3.pack();
        frame3.setVisible(true);
        frame3.setResizable(false);
        frame3.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);  
        frame3.getContentPane().add(Done);
        frame3.getContentPane().add(Cancel);
        Font ButtonFont = new Font(Done.getFont().getName(), Font.PLAIN, Done.getFont().getSize());
    	Done.setFont(ButtonFont);
        Cancel.setFont(ButtonFont);
        Color color3=new Color(204,229,255);
        Done.setBorder(new LineBorder(color3));
        Cancel.setBorder(new LineBorder(color3));
        Color color2=new Color(0,100,0);
        Color color=Color.RED;
        Done.setForeground(color2);
        Cancel.setForeground(color);
        Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
	// Centering example: on a 1366-pixel-wide screen with a 256-pixel-wide window, x = (1366 -
	// 256) / 2 = 555.
	int x = (int) ((dimension.getWidth() - frame3.getWidth()) / 2);
	int y = (int) ((dimension.getHeight() - frame3.getHeight()) / 2);            
	frame3.setLocation(x, y);
        // Copied now, while Frame1.ScriptName still names the finished document.
        ScriptName = Frame1.ScriptName;
        Done.addActionListener(new ActionListener()
        {
            @Override        
	    public void actionPerformed(ActionEvent ae){  
    	    frame3.dispose();
            new Frame1();    
             }

         });
        
        Cancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae){   
            // Deletes before disposing and reopening Frame1, so the document is already gone when
            // a new name can be entered.
            DeleteFile();
            frame3.dispose();    
            new Frame1(); 
             }
             
                    public void DeleteFile(){
        	    try{
                    	File file = new File("C:/Screenshot Tool Documents/"+ScriptName+".docx");
        	    // File.delete returns false rather than throwing when the file is missing or
        	    // cannot be removed, and the outcome is only printed.
        	    if(file.delete()){
        	    System.out.println(file.getName() + " is deleted!");
        	    }
        	    else{
        	    System.out.println("Delete operation is failed.");
         	   }
        	    }
	   	    catch(Exception e){
        	    e.printStackTrace();
		    } }
    
         });
         // Same hover colors as the buttons in the other windows.
         Done.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                    Color color2=new Color(204,229,255);
                    Done.setBackground(color2);
                    }
            public void mouseExited(MouseEvent evt) {
                    Done.setBackground(UIManager.getColor("control"));
                    }
            });
        Cancel.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                    Color color2=new Color(204,229,255);
                    Cancel.setBackground(color2);
                    }
            public void mouseExited(MouseEvent evt) {
                    Cancel.setBackground(UIManager.getColor("control"));
                    }
            });

    }
        
}
