/*
 * Builds the always-on-top capture toolbar that follows a confirmed document name: a caption box
 * plus Capture, Snip, Next, X and (?) controls. Action and key listeners on Capture minimize the
 * toolbar and raise the shared Screenshots count. The MouseListener and KeyListener instances
 * added at the end take the actual shot, and the capture restores the toolbar afterwards. Next
 * hands off to Save_Or_Cancel, while X and the window close button report the session count and
 * clear the temporary screenshot folder. TextBox, frame2 and Screenshots are static so Screenshot
 * can reach the current toolbar and caption.
 */
import java.awt.AWTException;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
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
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;

public class Frame2
{  
    static String Text;
    /**
     * Static, so the total keeps growing across every toolbar opened in one run and is not reset
     * by Next.
     */
    static int Screenshots;
    /**
     * The current toolbar window. Each Frame2 opens a new one, so the listeners of an earlier
     * toolbar are not added to it again.
     */
    static JFrame frame2 = new JFrame();
    /**
     * Static and shared by every Frame2. Screenshot reads its text when it is constructed and
     * clears it during the capture, so a caption applies to one shot.
     */
    static JTextArea TextBox = new JTextArea(1, 9);
    JButton Screenshot=new JButton("  Capture  ");
    JButton Next=new JButton(" Next ");
    JLabel lblHelp=new JLabel("(?)");
    JButton Close=new JButton(" X ");
    JButton Snipper= new JButton(" Snip ");
 
    public Frame2()
    {
       // Reassigned first so that Screenshot, which restores Frame2.frame2 after capturing, acts
       // on this toolbar.
       frame2 = new JFrame();
        
       Panel gui = new Panel(new FlowLayout());
       gui.setPreferredSize(new Dimension(290, 80));
       gui.setBackground(Color.LIGHT_GRAY);
       frame2.setContentPane(gui);
       Panel controls = new Panel(new GridLayout(1, 1));
       gui.add(controls, 0);
       controls.add(TextBox);
       
       lblHelp.setForeground(Color.BLUE); 
       lblHelp.setToolTipText(" Click me ");
       Next.setToolTipText(" Create another document ");
       TextBox.setToolTipText(" Enter the text then click on capture/snip button to add  it");
       Snipper.setToolTipText(" Snip the screen ");      
       Close.setToolTipText(" Close ");
       Screenshot.setToolTipText(" Capture ");
    	  
       frame2.setAlwaysOnTop(true);
       // The windowClosing listener below runs before this close operation takes effect, and then
       // the whole program exits.
       frame2.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
       // This fixed size replaces the size the panel's preferred dimensions would give; the
       // content pane's FlowLayout wraps whatever does not fit.
       frame2.setSize(310, 60);
       frame2.setResizable(false);
       // A component has only one parent, so wrapping the static TextBox in this scroll pane
       // removes it from the controls panel above and from any earlier toolbar.
       frame2.add(new JScrollPane(TextBox));
       frame2.setVisible(true); 
       TextBox.setLineWrap(true); 
       TextBox.setWrapStyleWord(true);
       // JFrame.add goes to the content pane, here gui, so these controls flow after the text box
       // in this order.
       frame2.add(Screenshot);
       frame2.add(Snipper);  
       frame2.add(Next);
       frame2.add(Close);
       frame2.add(lblHelp);
       Font ButtonFont = new Font(Next.getFont().getName(), Font.PLAIN, Next.getFont().getSize());
       Next.setFont(ButtonFont);
       Screenshot.setFont(ButtonFont);
       lblHelp.setFont(ButtonFont);
       Close.setFont(ButtonFont);
       Snipper.setFont(ButtonFont);
       // Focus on Capture lets a released Print Screen key reach the Capture key listeners, as the
       // help text requires.
       Screenshot.requestFocusInWindow();
       Color color3=new Color(204,229,255);
       Screenshot.setBorder(new LineBorder(color3));
       Next.setBorder(new LineBorder(color3));
       Close.setBorder(new LineBorder(color3));
       Snipper.setBorder(new LineBorder(color3));
  
       Color color=Color.RED;
       Color color2=new Color(0,100,0);
       Close.setForeground(color);
       Next.setForeground(color2);
       Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
	int x = (int) ((dimension.getWidth() - frame2.getWidth()) / 2);
	int y = (int) ((dimension.getHeight() - frame2.getHeight()) / 2);       
	frame2.setLocation(x, y);    
    
    Next.addActionListener(new ActionListener()
        {
            @Override        
            public void actionPerformed(ActionEvent ae) 
            {    
               // Next leaves the document file unchanged, because earlier captures have already
               // written it; Save_Or_Cancel decides whether it stays.
               new Save_Or_Cancel();
               frame2.dispose();
   
             }
         });    
    
    Snipper.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                try {
                    // If an AWTException is thrown in this block, both the count and the restore
                    // below are skipped and the toolbar stays minimized.
                    frame2.setState(Frame.ICONIFIED);
                    Snipper snip = new Snipper();
                    snip.run();
                    Screenshots++;
                    frame2.setState(Frame.NORMAL);        
                } catch (AWTException ex) {
                    ex.printStackTrace();                   
                }
              
            }
        });
    
    Screenshot.addActionListener(new ActionListener() {
    @Override
    public void actionPerformed(ActionEvent ae) { 
    // Capture has two action listeners. Both minimize the toolbar, and only the next one counts
    // the shot. On a mouse click, the shot itself comes from the MouseListener added at the end,
    // whose capture restores the toolbar after a one-second delay.
    frame2.setState(Frame.ICONIFIED);  
            }
    });
    
    Screenshot.addActionListener(new ActionListener() {
    @Override
    public void actionPerformed(ActionEvent e) {
    frame2.setState(Frame.ICONIFIED);
    Screenshots++;
    System.out.println("Indiviual "+Screenshots);    
   }    
   });
    
    // An anonymous subclass of the program's KeyListener. Because it overrides keyReleased, this
    // one only hides the toolbar and counts, while the plain KeyListener added at the end takes
    // the shot.
    Screenshot.addKeyListener(new KeyListener(){
    @Override
    public void keyPressed(KeyEvent e) {}  
    @Override
    public void keyReleased(KeyEvent e) { 
    if (e.getKeyCode() == KeyEvent.VK_PRINTSCREEN)
    {frame2.setState(Frame.ICONIFIED);
     Screenshots++;
    System.out.println("Print screen at capure button");
    }     
	    }
        });
    
    lblHelp.addMouseListener(new MouseAdapter()  
        {  
        public void mouseClicked(MouseEvent e)  
        {  
    		
    	 infoBox(" Capture button: Screenshot will be captured and saved in a document.\n \n Text Box: Entered text in textbox will be appeared above the screenshot. \n\n Print screen: You can take a screenshot of any mouse hover situations also but first you should foucs on the tool \n (means click on anywhere of the tool) then click on 'Print screen' button. \n \n Note: Without focusing on tool 'Print screen' functionality won't work. \n \n Next: Next button will allow you to create an another document. And asks you to save / not the current document. "  ,"Help!!"); 
   
    }
    });
    // Hover feedback: light blue while the pointer is over the button, then the look-and-feel
    // control color on exit; the same pattern repeats for each button.
    Screenshot.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                Color color2=new Color(204,229,255);
                Screenshot.setBackground(color2);
            }
            public void mouseExited(MouseEvent evt) {
                Screenshot.setBackground(UIManager.getColor("control"));
            }
        });

         Next.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                Color color2=new Color(204,229,255);
                Next.setBackground(color2);
            }
            public void mouseExited(MouseEvent evt) {
                Next.setBackground(UIManager.getColor("control"));
            }
        });
         
         Close.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                Color color2=new Color(204,229,255);
                Close.setBackground(color2);
            }
            public void mouseExited(MouseEvent evt) {
                Close.setBackground(UIManager.getColor("control"));
            }
        });
         Snipper.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                Color color2=new Color(204,229,255);
                Snipper.setBackground(color2);
            }
            public void mouseExited(MouseEvent evt) {
                Snipper.setBackground(UIManager.getColor("control"));
            }
        });
        
         // Disposes first, then shows the total and clears the temporary folder. The program-exit
         // close operation applies only to the window close button, not to this dispose.
         Close.addActionListener(new ActionListener()
        {
            @Override        
            public void actionPerformed(ActionEvent ae) 
            {  
                frame2.dispose();
                infoBox("Total number of screenshots: "+Screenshots+"\n"+"Your documents will be stored in C:/Screenshot Tool Documents", "Information: ");  
                DeleteFile();
            
             }
             public void DeleteFile(){
            try {
                //deleting temp files
                  File file = new File("C:/Screenshots");
                File[] files = file.listFiles();
                // A missing folder makes listFiles return null; the loop's NullPointerException is
                // caught and printed.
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
        
        frame2.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent windowEvent) {
            // The modal message and the folder cleanup both finish before EXIT_ON_CLOSE ends the
            // program.
            Frame2.infoBox("Total number of screenshots: "+Screenshots+"\n"+"Your documents will be stored in C:/Screenshot Tool Documents", "Information: ");  
            DeleteFile();
     
      }
                   public void DeleteFile(){
            try {
                //deleting temp files
                  File file = new File("C:/Screenshots");
                File[] files = file.listFiles();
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
        // These instances do the capturing. A single plain left click on Capture or Next, or a
        // released Print Screen while Capture has focus, builds a Screenshot from the current
        // document name and caption.
        Screenshot.addMouseListener(new MouseListener());
        Screenshot.addKeyListener(new KeyListener());
        Next.addMouseListener(new MouseListener()); 
   
    	}
    public static void infoBox(String infoMessage, String titleBar)
    {
        JOptionPane.showMessageDialog(null, infoMessage, "InfoBox: " + titleBar, JOptionPane.INFORMATION_MESSAGE);
    }  
      
}
