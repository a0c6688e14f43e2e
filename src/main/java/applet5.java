/*
 * Applet that shows a picture inside a circle cut into a chosen number of equal pie slices, with a
 * chosen count of those slices shaded. The applet builds a fixed-size Swing form of stacked panels
 * and owns a DrawPanel whose splitNum and selNum fields drive each repaint. init copies applet
 * parameters into the text fields and into the panel. The split, select and reset buttons read the
 * text fields, pass the numbers to the panel's setters, which repaint, and may play a beep clip
 * loaded from the code base. The panel reaches back through the applet to load the image by name
 * on every paint.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Arc2D;
import java.awt.geom.Rectangle2D;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

/**
 * LA MOUSIKA MATHIMATA - APPLET 5
 */
public class applet5 extends JApplet {

    /**
     * Created before initComponents and placed with setBounds, because its container drawPanel has
     * no layout manager.
     */
    DrawPanel dpanel;
    /**
     * Names are resolved against the code base. init replaces both with the Image and BeepClip
     * parameters, and getParameter gives null when the page does not set one.
     */
    String image = "pizza.jpg";													//Pinakas paramvlon---------------
    String clip1 = "beep.wav";
	/**
	 * Set only in init and read nowhere else, so after init the panel's own fields are the counts
	 * that matter.
	 */
	int splitSect = 8;
	int selSect = 0;

    private JLabel jLabel4;
    private JTextField title;
    private JPanel titlePanel;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private JPanel controlsPanel;
    private JPanel jPanel3;
    private JLabel jLabel2;
    private JLabel line;
    private JPanel jPanel2;
    private JPanel jPanel5;
    private JTextField selNum;
    private JPanel mainPanel;
    private JPanel jPanel8;
    private JPanel infoPanel;
    private JLabel jLabel7;
    private JCheckBox sound;
    private JButton split;
    private JTextArea jTextArea1;
    private JPanel jPanel7;
    private JButton select;
    private JPanel jPanel1;
    private JButton resetButton;
    private JTextArea info;
    private JPanel jPanel6;
    private JLabel jLabel6;
    private JPanel drawPanel;
    private JTextField splitNum;
    private JLabel jLabel5;
    
    /**
     * Constructor Klassis
     */
    public applet5() {
        // The panel needs this applet to reach getImage, getCodeBase and the image field while
        // painting.
        dpanel = new DrawPanel(this);
        dpanel.setBounds(5, 5, 270, 220);
        // line and drawPanel exist only after initComponents, so the two steps below must come
        // after it.
        initComponents();
        // Replaces the bounds set in initComponents, so these are the bounds the separator image
        // keeps in its null-layout row.
        line.setBounds(157, 0, 70, 10);
        // drawPanel has a null layout, so this constraint is ignored and dpanel's own bounds
        // decide where it sits.
        drawPanel.add(dpanel, BorderLayout.CENTER);
    }
    
    /**
     * SplitPieces and SelectPieces must be integer applet parameters, or parseInt throws
     * NumberFormatException. Both the text fields and the drawing are set from them here.
     */
    public void init(){													
    	clip1 = getParameter("BeepClip");								//Prosarmogi audio
		image = getParameter("Image");									//Prosarmogi eikonas
		// The count is parsed for the panel, while the text field below gets the parameter text
		// unchanged.
		splitSect = Integer.parseInt(getParameter("SplitPieces"));		//Prosarmogi pedrou xorismou
		splitNum.setText(getParameter("SplitPieces"));
		selSect = Integer.parseInt(getParameter("SelectPieces"));		//Prosarmogi pedrou eklektwn komatiwn
		selNum.setText(getParameter("SelectPieces"));
		// Each setter repaints, so the drawing moves from the constructor's 8 slices and 0 shaded
		// to the page's values.
		dpanel.setSplitNum(splitSect);
		dpanel.setSelectNum(selSect);
	}
    
    /**
     * Dimioyrgiwn grafikwn antikeimenwn
     */
    private void initComponents() {
    	titlePanel = new JPanel();
    	jPanel5 = new JPanel();
    	title = new JTextField();
    	infoPanel = new JPanel();
    	jPanel6 = new JPanel();
    	info = new JTextArea();
    	mainPanel = new JPanel();
    	jPanel7 = new JPanel();
    	jTextArea1 = new JTextArea();
    	jPanel8 = new JPanel();
    	drawPanel = new JPanel();
    	controlsPanel = new JPanel();
    	jPanel2 = new JPanel();
    	jLabel3 = new JLabel();
    	selNum = new JTextField();
    	jLabel4 = new JLabel();
    	select = new JButton();
    	jLabel7 = new JLabel();
    	resetButton = new JButton();
    	jPanel1 = new JPanel();
    	line = new JLabel();
    	jPanel3 = new JPanel();
    	jLabel1 = new JLabel();
    	splitNum = new JTextField();
    	jLabel2 = new JLabel();
    	jLabel5 = new JLabel();
    	split = new JButton();
    	jLabel6 = new JLabel();
    	sound = new JCheckBox();

    	// The content pane stacks four rows top to bottom: title field, info area, the
    	// text-and-drawing row, and the controls. Matching minimum, preferred and maximum sizes
    	// keep BoxLayout from stretching most rows past 530 pixels wide.
    	getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));

    	titlePanel.setLayout(new BorderLayout());

    	titlePanel.setMaximumSize(new Dimension(530, 35));
    	titlePanel.setMinimumSize(new Dimension(530, 35));
    	titlePanel.setPreferredSize(new Dimension(530, 35));
    	jPanel5.setMaximumSize(new Dimension(530, 35));
    	jPanel5.setMinimumSize(new Dimension(530, 35));
    	jPanel5.setPreferredSize(new Dimension(530, 35));
    	title.setBackground(Color.white);
    	title.setFont(new Font("Dialog", Font.PLAIN, 18));
    	title.setHorizontalAlignment(JTextField.CENTER);
    	title.setBorder(new LineBorder(Color.black));
    	title.setMaximumSize(new Dimension(520, 30));
    	title.setMinimumSize(new Dimension(520, 30));
    	title.setPreferredSize(new Dimension(520, 30));
    	jPanel5.add(title);

    	titlePanel.add(jPanel5, BorderLayout.CENTER);

    	getContentPane().add(titlePanel);

    	infoPanel.setLayout(new BorderLayout());

    	infoPanel.setMaximumSize(new Dimension(530, 105));
    	jPanel6.setMaximumSize(new Dimension(530, 105));
    	jPanel6.setMinimumSize(new Dimension(530, 105));
    	jPanel6.setPreferredSize(new Dimension(530, 105));
    	info.setBackground(Color.white);
    	info.setFont(new Font("Dialog", Font.PLAIN, 18));
    	info.setRows(4);
    	info.setBorder(new LineBorder(Color.black));
    	info.setMaximumSize(new Dimension(520, 100));
    	info.setMinimumSize(new Dimension(520, 100));
    	info.setPreferredSize(new Dimension(520, 96));
    	jPanel6.add(info);

    	infoPanel.add(jPanel6, BorderLayout.CENTER);

    	getContentPane().add(infoPanel);

    	// The left half holds a free text area 250 wide, and the right half holds the 280-wide
    	// container for the drawing.
    	mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.X_AXIS));

    	mainPanel.setMaximumSize(new Dimension(530, 225));
    	mainPanel.setMinimumSize(new Dimension(530, 225));
    	mainPanel.setPreferredSize(new Dimension(530, 225));
    	jPanel7.setMaximumSize(new Dimension(250, 225));
    	jPanel7.setMinimumSize(new Dimension(250, 225));
    	jPanel7.setPreferredSize(new Dimension(250, 225));
    	jTextArea1.setBackground(Color.white);
    	jTextArea1.setFont(new Font("Dialog", Font.PLAIN, 18));
    	jTextArea1.setBorder(new LineBorder(Color.black));
    	jTextArea1.setMaximumSize(new Dimension(240, 220));
    	jTextArea1.setMinimumSize(new Dimension(240, 220));
    	jTextArea1.setPreferredSize(new Dimension(240, 220));
    	jPanel7.add(jTextArea1);

    	mainPanel.add(jPanel7);

    	jPanel8.setLayout(new BorderLayout());

    	jPanel8.setMaximumSize(new Dimension(280, 225));
    	jPanel8.setMinimumSize(new Dimension(280, 225));
    	jPanel8.setPreferredSize(new Dimension(280, 225));
    	// With no layout manager here, the dpanel added by the constructor shows only because it
    	// was given explicit bounds.
    	drawPanel.setLayout(null);

    	drawPanel.setMaximumSize(new Dimension(270, 220));
    	drawPanel.setMinimumSize(new Dimension(270, 220));
    	drawPanel.setPreferredSize(new Dimension(270, 220));
    	jPanel8.add(drawPanel, BorderLayout.CENTER);

    	mainPanel.add(jPanel8);

    	getContentPane().add(mainPanel);

    	controlsPanel.setLayout(new BoxLayout(controlsPanel, BoxLayout.Y_AXIS));

    	// The same teal is used for every control row and for the sound checkbox, so the controls
    	// read as one block.
    	controlsPanel.setBackground(new Color(104, 193, 197));
    	jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT));

    	jPanel2.setBackground(new Color(104, 193, 197));
    	jPanel2.setPreferredSize(new Dimension(387, 39));
    	jLabel3.setFont(new Font("Dialog", Font.PLAIN, 18));
    	jLabel3.setText("Επίλεξε πόσα θες   ");
    	jPanel2.add(jLabel3);

    	selNum.setColumns(4);
    	selNum.setFont(new Font("Dialog", Font.BOLD, 14));
    	// This value shows only until init overwrites it with the SelectPieces parameter. The same
    	// applies to splitNum and SplitPieces.
    	selNum.setText("4");
    	jPanel2.add(selNum);

    	// Labels holding only spaces act as horizontal spacers in the FlowLayout row.
    	jLabel4.setText("                                 ");
    	jPanel2.add(jLabel4);

    	select.setFont(new Font("Dialog", Font.BOLD, 14));
    	select.setText("Επίλεξε");
    	// Each listener passes the event to a private method of the applet, which can reach the
    	// text fields and the panel.
    	select.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent evt) {
    			selectActionPerformed(evt);
    		}
    	});
    	jPanel2.add(select);

    	jLabel7.setText("      ");
    	jPanel2.add(jLabel7);

    	resetButton.setText("Επαναφορά");
    	resetButton.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent evt) {
    			resetButtonActionPerformed(evt);
    		}
    	});
    	jPanel2.add(resetButton);

    	controlsPanel.add(jPanel2);

    	jPanel1.setLayout(null);

    	jPanel1.setBackground(new Color(104, 193, 197));
    	jPanel1.setPreferredSize(new Dimension(500, 10));
    	// Loaded from the classpath root, not from the code base used for the picture and the beep
    	// clip.
    	line.setIcon(new ImageIcon(getClass().getResource("/line.jpg")));
    	jPanel1.add(line);

    	line.setBounds(282, 5, 70, 3);

    	controlsPanel.add(jPanel1);

    	jPanel3.setLayout(new FlowLayout(FlowLayout.LEFT));

    	jPanel3.setBackground(new Color(104, 193, 197));
    	jLabel1.setFont(new Font("Dialog", Font.PLAIN, 18));
    	jLabel1.setText("            Χώρισε σε   ");
    	jPanel3.add(jLabel1);

    	splitNum.setColumns(4);
    	splitNum.setFont(new Font("Dialog", Font.BOLD, 14));
    	splitNum.setText("10");
    	jPanel3.add(splitNum);

    	jLabel2.setFont(new Font("Dialog", Font.PLAIN, 18));
    	jLabel2.setText("ίσα μέρη");
    	jPanel3.add(jLabel2);

    	jLabel5.setText("          ");
    	jPanel3.add(jLabel5);

    	split.setFont(new Font("Dialog", Font.BOLD, 14));
    	split.setText("Χώρισε");
    	split.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent evt) {
    			splitActionPerformed(evt);
    		}
    	});
    	jPanel3.add(split);

    	jLabel6.setText("           ");
    	jPanel3.add(jLabel6);

    	sound.setBackground(new Color(104, 193, 197));
    	sound.setFont(new Font("Dialog", Font.BOLD, 14));
    	// Checked by default, so the split and select buttons beep unless the user clears it.
    	sound.setSelected(true);
    	sound.setText("Ήχος");
    	jPanel3.add(sound);

    	controlsPanel.add(jPanel3);

    	getContentPane().add(controlsPanel);


	}


    /**
     *	Koubi "epanafora"
     */
    private void resetButtonActionPerformed(ActionEvent evt) {
        // The select field shows 4 while the panel's shaded count goes to 0, so after a reset
        // nothing is shaded until Select is pressed. The three free-text areas are emptied.
        selNum.setText("4");
        splitNum.setText("8");
		dpanel.setSelectNum(0);
    	dpanel.setSplitNum(8);
        info.setText("");
        title.setText("");
        jTextArea1.setText("");
    }
    
    /**
     *	Koubi "XWRISE"
     */
    private void splitActionPerformed(ActionEvent evt) {
        // Parsing happens before any change, so non-numeric text throws NumberFormatException and
        // leaves both the drawing and the sound untouched. The shaded count is not changed to fit
        // the new slice count.
        dpanel.setSplitNum(Integer.parseInt(splitNum.getText()));
        if(sound.isSelected()){
            // The clip is fetched from the code base on each press, by the name taken from the
            // BeepClip parameter.
            getAudioClip(getCodeBase(), clip1).play();
        }
    }

    /**
     *	Koubi "EPILEKSE"
     */
    private void selectActionPerformed(ActionEvent evt) {
        // The limit is the count currently drawn, not whatever is typed in the split field.
        // Non-numeric text in the select field throws inside the handler, and the selection stays
        // unchanged.
        if(Integer.parseInt(selNum.getText()) > dpanel.splitNum){
            // Example: with 8 slices drawn, typing 10 shows this dialog, and the early return
            // keeps the old shading. Typing 8 passes, since the test is strictly greater than.
            JOptionPane.showMessageDialog(this, "Δεν μπορείς να επιλέξεις περισσότερα από όσα έχεις χωρίσει", "Σφάλμα", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // The text is parsed a second time here. Zero or a negative number passes the check, and
        // the shading loop then fills nothing.
        dpanel.setSelectNum(Integer.parseInt(selNum.getText()));
        if(sound.isSelected()){
            getAudioClip(getCodeBase(), clip1).play();
        }
    }
    
    /**
     * Panel sxediasis
     */    
    static class DrawPanel extends JPanel{
        /**
         * Both counts are read on each repaint. Only the setters below change them, and each
         * setter requests a repaint.
         */
        int splitNum;
        int selNum;
        private final applet5 applet;

        public DrawPanel(applet5 applet){
            this.applet = applet;
            splitNum = 8;
            selNum = 0;
        }
        
        protected void paintComponent(Graphics g) {

            super.paintComponent(g);
            // The drawing uses a fixed 220-pixel square inside the 270x220 panel. That gives cx =
            // cy = 110 and r = 110, so the circle's bounding square runs from (0,0) to (220,220).
            final int height = 220;
            final int width = 220;
            int cy = height/2;
            int cx = width/2;
            int r = Math.min(cx, cy);
            int num = splitNum;
            int sel = selNum;

            Graphics2D g2 = (Graphics2D)g;
            // Clears only the 220 square. super.paintComponent has already painted the panel's
            // background.
            g2.clearRect(0, 0, width, height);
            // The image is looked up by name through the applet on every paint and scaled to
            // 220x220. This panel is the observer, so it repaints as image data arrives, and
            // orange fills any transparent pixels.
            Image image = applet.getImage(applet.getCodeBase(), applet.image);
            g.drawImage(image, 0, 0, width, height, new Color(254, 153, 0), this); 
            
            // Each slice spans 360/num degrees. With num = 8 that is 45, and slice i starts at
            // 45*i degrees, counted counterclockwise from the 3 o'clock direction as Arc2D
            // measures angles.
            double angle = 360d/num;
            g2.setColor(Color.lightGray);
            // Shading is drawn before the outlines so the lines stay on top. The first sel slices
            // are filled, so sel = 3 of 8 shades the area from 0 to 135 degrees.
            for (int i = 0; i < sel; i++) {
                g2.fill(new Arc2D.Double(
                        new Rectangle2D.Double(cx-r, cy-r, 2*r, 2*r),
                        angle*i, angle, Arc2D.PIE));
            }
            g2.setColor(Color.black);
            // Each slice is drawn as a PIE outline, which strokes both radii and the rim, and
            // together these form the dividing lines of the circle.
            for (int i = 0; i < num; i++) {
                g2.draw(new Arc2D.Double(
                        new Rectangle2D.Double(cx-r, cy-r, 2*r, 2*r),
                        angle*i, angle, Arc2D.PIE));
            }
        }

        public void setSplitNum(int num){
            splitNum = num;
            repaint();
        }
        
        public void setSelectNum(int num){
            selNum = num;
            repaint();
        }
    }
}
