/*
 * Builds and runs the main window of a Morse (CW) keyer: a monitor pane, a panel of 28 quick-key
 * buttons, two macro panels (subPanel1, subPanel2) and a 7×3 grid holding twelve macro-variable
 * fields, with menus for mode, speed, tone and the USB device. Each key release in a field copies
 * the twelve values into t, and convert puts them in place of the %%NAME%% placeholders of the ten
 * text_macro strings, leaving the results in text_convert and on the sub-panel labels. Speed,
 * tone, the twelve values and the ten macros are loaded from init.mm as the window is built, and
 * can be exported to or imported from .mm files made of alternating key and value lines. The mode
 * radio items and the device dialog set testMode and txOk, and these decide whether the quick keys
 * are enabled. The stop button halts the current cww and cq. Whenever a settings file is read,
 * speed and tone are stored here and pushed to both sub-panels, and also to cww and cq when those
 * are set.
 */
package prirevan;

import com.sun.jna.examples.win32.W32API;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import javax.sound.sampled.LineUnavailableException;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;

/**
 * Owns every piece of keyer state that the sub-panels and listeners reach through the getters and
 * setters below. Each listener and adapter is handed this frame when it is constructed.
 */
public class Frame2 extends JFrame {
  /**
   * Replaced by a new instance each time the device dialog is confirmed. It is the object used to
   * open fileHandle and to close it again.
   */
  private JNAUSBAKI jna = null;
  /**
   * Non-null only after getFileHandle returned a handle. Before a new handle is opened, the
   * previous one is closed through jna.
   */
  private W32API.HANDLE fileHandle = null;
  /**
   * Becomes true only when the device dialog opens a handle. It is cleared each time that dialog
   * opens. Send mode enables the quick keys only while it is true.
   */
  private boolean txOk = false;
  /**
   * Set from outside through setCWWave. The stop button stops it and drops it. Reading a settings
   * file pushes speed and tone into it and then calls init.
   */
  private CWWave cww = null;
  /**
   * Set from outside through setCodeQueue. The stop button and the device dialog clear its loop
   * flag and drop it. Reading a settings file passes the speed to setTimeUnit.
   */
  private CodeQueue cq = null;
  /**
   * Starts true, which matches the test-mode radio item that jbInit selects.
   */
  private boolean testMode = true;
  /**
   * The 600 default matches the 600 Hz tone item that jbInit selects. Its value is also the action
   * command of that item.
   */
  private int testCWTone = 600;
  /**
   * The 50 default matches the 24 WPM item, whose action command is "50". Settings files store
   * this value, not the WPM figure.
   */
  private int speed = 50;
  /**
   * This class only appends to the buffer. getMonitorText hands out this same instance, so callers
   * see and change one shared buffer.
   */
  private StringBuffer monitorText = new StringBuffer();
  /**
   * Holds the twelve macro-variable values in grid order. Index 0 is CALLSIGN_A from jTextField1
   * and index 1 is CALLSIGN_B from jTextField2, and so on: even indexes are the A column and odd
   * ones the B column, through JCC_B at 11 from jTextField12. Entries stay null until jbInit
   * copies the fields, and convert leaves a placeholder untouched while its entry is null.
   */
  String[] t = new String[12];
  ImageIcon image1 = new ImageIcon();
  JLabel imageLabel = new JLabel();
  /**
   * Default device ids. The device dialog replaces them, and the short cast there keeps only the
   * low 16 bits of whatever it returns.
   */
  private short venderId = 0x12ed;
  private short productId = 0x1003;
  /**
   * Row 0 holds the five macros of subPanel1 and row 1 those of subPanel2. jbInit fills only
   * [0][0] and [1][0], so the other slots stay null until a settings file provides them. Export
   * writes the slots row by row as macro_1 to macro_10.
   */
  private String[][] text_macro = new String[2][5];
  /**
   * Same shape as text_macro. Each slot holds the convert result of the matching macro and is
   * rebuilt whenever a field is released or a settings file is read.
   */
  private String[][] text_convert = new String[2][5];
  /**
   * Created as a modal dialog in jbInit. The device menu item therefore blocks on setVisible until
   * the user closes it.
   */
  private Dialog2 dialog2 = null;
  JPanel contentPane;
  BorderLayout borderLayout1 = new BorderLayout();
  JMenuBar jMenuBar1 = new JMenuBar();
  JMenu jMenuFile = new JMenu();
  JMenuItem jMenuFileExit = new JMenuItem();
  JMenu jMenuHelp = new JMenu();
  JMenuItem jMenuHelpAbout = new JMenuItem();
  JPanel jPanel1 = new JPanel();
  GridLayout gridLayout1 = new GridLayout();
  JScrollPane jScrollPane1 = new JScrollPane();
  JPanel jPanel2 = new JPanel();
  JPanel jPanel3 = new JPanel();
  JPanel jPanel4 = new JPanel();
  JEditorPane jEditorPane1 = new JEditorPane();
  /**
   * Both sub-panels are built during field initialisation, before the constructor body and jbInit
   * run. Their index argument, 0 or 1, matches the text_macro row they later receive.
   */
  SubPanel1 subPanel1 = new SubPanel1(this,0);
  SubPanel1 subPanel2 = new SubPanel1(this,1);
  /**
   * The stop button. Of the 28 quick keys it is the only one given its own adapter rather than the
   * shared ButtonListener2.
   */
  JButton jButton1 = new JButton();
  JButton jButton2 = new JButton();
  JButton jButton22 = new JButton();
  JButton jButton3 = new JButton();
  JButton jButton4 = new JButton();
  JButton jButton5 = new JButton();
  JButton jButton51 = new JButton();
  JButton jButton6 = new JButton();
  JButton jButton7 = new JButton();
  JButton jButton71 = new JButton();
  JButton jButton8 = new JButton();
  JButton jButton9 = new JButton();
  JButton jButton10 = new JButton();
  JButton jButton101 = new JButton();
  JButton jButton102 = new JButton();
  JButton jButton11 = new JButton();
  JButton jButton12 = new JButton();
  JButton jButton13 = new JButton();
  JButton jButton14 = new JButton();
  JButton jButton151 = new JButton();
  JButton jButton15 = new JButton();
  JButton jButton16 = new JButton();
  JButton jButton17 = new JButton();
  JButton jButton18 = new JButton();
  JButton jButton19 = new JButton();
  JButton jButton20 = new JButton();
  JButton jButton21 = new JButton();
  JButton jButton23 = new JButton();
  JButton jButton24 = new JButton();
  BorderLayout borderLayout2 = new BorderLayout();
  JPanel jPanel5 = new JPanel();
  GridLayout gridLayout2 = new GridLayout();
  /**
   * A JButton despite its name. Pressing it clears every B-column field.
   */
  JButton jLabel1 = new JButton();
  JLabel jLabel4 = new JLabel();
  JLabel jLabel5 = new JLabel();
  JLabel jLabel6 = new JLabel();
  JTextField jTextField1 = new JTextField();
  JTextField jTextField2 = new JTextField();
  JTextField jTextField3 = new JTextField();
  JTextField jTextField4 = new JTextField();
  JTextField jTextField6 = new JTextField();
  JTextField jTextField7 = new JTextField();
  JTextField jTextField8 = new JTextField();
  JTextField jTextField5 = new JTextField();
  JTextField jTextField9 = new JTextField();
  JTextField jTextField10 = new JTextField();
  JTextField jTextField11 = new JTextField();
  JTextField jTextField12 = new JTextField();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JLabel jLabel7 = new JLabel();
  JLabel jLabel8 = new JLabel();
  JLabel jLabel9 = new JLabel();
  TitledBorder titledBorder1 = new TitledBorder("");
  TitledBorder titledBorder22 = new TitledBorder("");
  TitledBorder titledBorder33 = new TitledBorder("");
  TitledBorder titledBorder44 = new TitledBorder("");
  TitledBorder titledBorder55 = new TitledBorder("");
  JMenu jMenu1 = new JMenu();
  JMenu jMenu2 = new JMenu();
  JMenuItem jMenuItem3 = new JMenuItem();
  JRadioButtonMenuItem jRadioButtonMenuItem1 = new JRadioButtonMenuItem();
  JRadioButtonMenuItem jRadioButtonMenuItem2 = new JRadioButtonMenuItem();
  JMenu jMenu3 = new JMenu();
  JRadioButtonMenuItem jMenuItem200 = new JRadioButtonMenuItem();
  JRadioButtonMenuItem jMenuItem150 = new JRadioButtonMenuItem();
  JRadioButtonMenuItem jMenuItem100 = new JRadioButtonMenuItem();
  JRadioButtonMenuItem jMenuItem80 = new JRadioButtonMenuItem();
  JRadioButtonMenuItem jMenuItem1 = new JRadioButtonMenuItem();
  JRadioButtonMenuItem jMenuItem2 = new JRadioButtonMenuItem();
  JRadioButtonMenuItem jMenuItem4 = new JRadioButtonMenuItem();
  JRadioButtonMenuItem jMenuItem6 = new JRadioButtonMenuItem();
  JRadioButtonMenuItem jMenuItem7 = new JRadioButtonMenuItem();
  JRadioButtonMenuItem jMenuItem8 = new JRadioButtonMenuItem();
  JRadioButtonMenuItem jMenuItem9 = new JRadioButtonMenuItem();
  JMenu jMenu4 = new JMenu();
  JRadioButtonMenuItem jMenuItem5 = new JRadioButtonMenuItem();
  JRadioButtonMenuItem jMenuItem11 = new JRadioButtonMenuItem();
  JRadioButtonMenuItem jMenuItem12 = new JRadioButtonMenuItem();
  JRadioButtonMenuItem jMenuItem13 = new JRadioButtonMenuItem();
  JRadioButtonMenuItem jMenuItem14 = new JRadioButtonMenuItem();
  JRadioButtonMenuItem jMenuItem10 = new JRadioButtonMenuItem();
  JRadioButtonMenuItem jMenuItem15 = new JRadioButtonMenuItem();
  JRadioButtonMenuItem jMenuItem16 = new JRadioButtonMenuItem();
  JRadioButtonMenuItem jMenuItem17 = new JRadioButtonMenuItem();
  JMenu jMenu5 = new JMenu();
  JMenuItem jMenuExport = new JMenuItem();
  JMenuItem jMenuImport = new JMenuItem();

  //Construct the frame
  public Frame2() {
    try {
      // Closing the window ends the JVM, just as the File menu's exit item does.
      this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      // Any exception thrown while building is printed and not rethrown, so the constructor still
      // returns a frame.
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  //Start the keyer: the window is created and shown on the event thread
  public static void main(String[] args) {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        new Frame2().setVisible(true);
      }
    });
  }
  //Component initialization
  private void jbInit() throws Exception  {

    // Default macros for the first slot of each panel. They use only the two call-sign
    // placeholders, and init.mm may overwrite them later in this method.
    text_macro[0][0] = "CQCQCQ DE %%CALLSIGN_A%% %%CALLSIGN_A%% %%CALLSIGN_A%% K";
    text_macro[1][0] = "%%CALLSIGN_B%% DE %%CALLSIGN_A%% K";

    // The true argument makes the dialog modal. jMenuItem3_actionPerformed depends on this,
    // because it reads getStatus right after setVisible returns.
    dialog2 = new Dialog2(this,"USB-IO 設定",true);
    dialog2.setSize(216,174);

    System.setProperty("swing.noxp", "true");

    //---------- border (start) ---------------------------

    titledBorder1 = new TitledBorder(BorderFactory.createLineBorder(Color.black,1),"クイックキー");
    titledBorder22 = new TitledBorder(BorderFactory.createLineBorder(Color.black,1),"マクロ変数");
    titledBorder33 = new TitledBorder(BorderFactory.createLineBorder(Color.black,1),"マクロキー 1");
    titledBorder44 = new TitledBorder(BorderFactory.createLineBorder(Color.black,1),"マクロキー 2");
    titledBorder55 = new TitledBorder(BorderFactory.createLineBorder(Color.black,1),"モニター");

    //---------- border (end) -----------------------------

    contentPane = (JPanel) this.getContentPane();
    contentPane.setLayout(borderLayout1);
    this.setSize(new Dimension(450, 660));
    this.setTitle("Morseman Stamp CW Keyer v0.95 by JX0ABC (c)2011");

    //---------- Frame menubar (start) --------------------

    jMenuFile.setText("ファイル");
    jMenuFileExit.setText("終了");
    jMenuFileExit.addActionListener(new Frame2_jMenuFileExit_ActionAdapter(this));
    jMenuHelp.setText("ヘルプ");
    jMenuHelpAbout.setText("バージョン情報");
    jMenuHelpAbout.addActionListener(new Frame2_jMenuHelpAbout_ActionAdapter(this));

    //--------- Frame menubar (end) ---------------------

    jPanel1.setLayout(gridLayout1);
    // Five rows of one column. They are filled in order by the monitor scroll pane, the quick-key
    // panel, subPanel1, subPanel2 and the variable panel jPanel4.
    gridLayout1.setColumns(1);
    gridLayout1.setRows(5);

    //------------ Textpane (start) --------------------------

    jEditorPane1.setText("");

    //---------- Textpane (end) ------------------------------

    //---------- Quick key button (start) -----------------

    jButton1.setText("停止");
    // The stop button is wired to its own adapter instead of bl2.
    jButton1.addActionListener(new Frame2_jButton1_actionAdapter(this));
    jButton2.setText("CALL SIGN A");
    jButton22.setText("CALL SIGN B");
    jButton3.setText("<HH>");
    jButton4.setText("CQ");
    jButton5.setText("DE");
    jButton6.setText("73");
    jButton7.setText("TU");
    jButton71.setText("<VA>");
    jButton8.setText("E");
    jButton9.setText("?");
    jButton10.setText("QRZ?");
    jButton101.setText("QRL?");
    jButton102.setText("QRS?");
    jButton11.setText("K");
    jButton12.setText("KN");
    jButton13.setText("R");
    jButton14.setText("UR");
    jButton15.setText("TEST");
    jButton151.setText("VVV");
    jButton16.setText("<AR>");
    jButton17.setText("QSL");
    jButton18.setText("JCC100101");
    jButton19.setText("<BT>");
    jButton20.setText("<ホレ>");
    jButton21.setText("<レレ>");
    jButton23.setText("<ウウ>");
    jButton24.setText("<ラタ>");

    // One Insets instance is shared as the margin of every quick-key button.
    Insets insets1 = new Insets(2,4,2,4);

    jButton1.setMargin(insets1);
    jButton2.setMargin(insets1);
    jButton22.setMargin(insets1);
    jButton3.setMargin(insets1);
    jButton4.setMargin(insets1);
    jButton5.setMargin(insets1);
    jButton6.setMargin(insets1);
    jButton7.setMargin(insets1);
    jButton71.setMargin(insets1);
    jButton8.setMargin(insets1);
    jButton9.setMargin(insets1);
    jButton10.setMargin(insets1);
    jButton101.setMargin(insets1);
    jButton102.setMargin(insets1);
    jButton11.setMargin(insets1);
    jButton12.setMargin(insets1);
    jButton13.setMargin(insets1);
    jButton14.setMargin(insets1);
    jButton15.setMargin(insets1);
    jButton151.setMargin(insets1);
    jButton16.setMargin(insets1);
    jButton17.setMargin(insets1);
    jButton18.setMargin(insets1);
    jButton19.setMargin(insets1);
    jButton20.setMargin(insets1);
    jButton21.setMargin(insets1);
    jButton23.setMargin(insets1);
    jButton24.setMargin(insets1);

    // Each button carries its text to its listener through the action command, which here is the
    // label followed by a newline. When a field changes, the command of jButton2, jButton22 and
    // jButton18 is rewritten from t.
    jButton1.setActionCommand("停止\n");
    jButton2.setActionCommand("CALL SIGN A\n");
    jButton22.setActionCommand("CALL SIGN B\n");
    jButton3.setActionCommand("<HH>\n");
    jButton4.setActionCommand("CQ\n");
    jButton5.setActionCommand("DE\n");
    jButton6.setActionCommand("73\n");
    jButton7.setActionCommand("TU\n");
    jButton71.setActionCommand("<VA>\n");
    jButton8.setActionCommand("E\n");
    jButton9.setActionCommand("?\n");
    jButton10.setActionCommand("QRZ?\n");
    jButton101.setActionCommand("QRL?\n");
    jButton102.setActionCommand("QRS?\n");
    jButton11.setActionCommand("K\n");
    jButton12.setActionCommand("KN\n");
    jButton13.setActionCommand("R\n");
    jButton14.setActionCommand("UR\n");
    jButton15.setActionCommand("TEST\n");
    jButton151.setActionCommand("VVV\n");
    jButton16.setActionCommand("<AR>\n");
    jButton17.setActionCommand("QSL\n");
    jButton18.setActionCommand("JCC100101\n");
    jButton19.setActionCommand("<BT>\n");
    jButton20.setActionCommand("<ホレ>\n");
    jButton21.setActionCommand("<レレ>\n");
    jButton23.setActionCommand("<ウウ>\n");
    jButton24.setActionCommand("<ラタ>\n");

    // One shared listener serves 27 quick keys. Every quick key except the stop button is
    // registered with it.
    ButtonListener2 bl2 = new ButtonListener2(this);

    jButton2.addActionListener(bl2);
    jButton22.addActionListener(bl2);
    jButton3.addActionListener(bl2);
    jButton4.addActionListener(bl2);
    jButton5.addActionListener(bl2);
    jButton6.addActionListener(bl2);
    jButton7.addActionListener(bl2);
    jButton71.addActionListener(bl2);
    jButton8.addActionListener(bl2);
    jButton9.addActionListener(bl2);
    jButton10.addActionListener(bl2);
    jButton101.addActionListener(bl2);
    jButton102.addActionListener(bl2);
    jButton11.addActionListener(bl2);
    jButton12.addActionListener(bl2);
    jButton13.addActionListener(bl2);
    jButton14.addActionListener(bl2);
    jButton15.addActionListener(bl2);
    jButton151.addActionListener(bl2);
    jButton16.addActionListener(bl2);
    jButton17.addActionListener(bl2);
    jButton18.addActionListener(bl2);
    jButton19.addActionListener(bl2);
    jButton20.addActionListener(bl2);
    jButton21.addActionListener(bl2);
    jButton23.addActionListener(bl2);
    jButton24.addActionListener(bl2);

    //---------- Quick key button (end) ---------------

    //--------- macro panel (start) --------------

    jPanel4.setLayout(borderLayout2);
    // Seven rows of three cells give 21 slots, and the adds below fill exactly 21. The first row
    // holds the clear button and the A and B headers, and each later row holds a label, an A field
    // and a B field.
    jPanel5.setLayout(gridLayout2);
    gridLayout2.setColumns(3);
    gridLayout2.setRows(7);

    jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel4.setText("CALLSIGN");
    jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel5.setText("相手局(B)");
    jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel6.setText("自局(A)");
    jLabel9.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel9.setText("JCC");
    jLabel2.setText("RST");
    jLabel3.setText("QRA");
    jLabel7.setText("WX");
    jLabel8.setText("QTH");
    jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel8.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel2.setHorizontalAlignment(SwingConstants.CENTER);

    // Default values of the twelve fields. Each field gets its own key adapter, which calls the
    // matching jTextFieldN_keyReleased handler of this frame.
    jTextField1.setText("CALL SIGN A");
    jTextField1.addKeyListener(new Frame2_jTextField1_keyAdapter(this));
    jTextField2.setText("CALL SIGN B");
    jTextField2.addKeyListener(new Frame2_jTextField2_keyAdapter(this));
    jTextField3.setText("599");
    jTextField3.addKeyListener(new Frame2_jTextField3_keyAdapter(this));
    jTextField4.setText("599");
    jTextField4.addKeyListener(new Frame2_jTextField4_keyAdapter(this));
    jTextField5.setText("TARO");
    jTextField5.addKeyListener(new Frame2_jTextField5_keyAdapter(this));
    jTextField6.setText("JOHN");
    jTextField6.addKeyListener(new Frame2_jTextField6_keyAdapter(this));
    jTextField7.setText("TOKYO");
    jTextField7.addKeyListener(new Frame2_jTextField7_keyAdapter(this));
    jTextField8.setText("NEWYORK");
    jTextField8.addKeyListener(new Frame2_jTextField8_keyAdapter(this));
    jTextField9.setText("FINE");
    jTextField9.addKeyListener(new Frame2_jTextField9_keyAdapter(this));
    jTextField10.setText("FINE");
    jTextField10.addKeyListener(new Frame2_jTextField10_keyAdapter(this));
    jTextField11.setText("JCC100101");
    jTextField11.addKeyListener(new Frame2_jTextField11_keyAdapter(this));
    jTextField12.setText("JCC100101");
    jTextField12.addKeyListener(new Frame2_jTextField12_keyAdapter(this));

    //------------ macro panel (end) -----------------------


    //----------- Menu (start) ----------------

    jPanel5.setBorder(null);
    jMenuItem3.addActionListener(new Frame2_jMenuItem3_actionAdapter(this));
    jMenuImport.setText("設定インポート");
    jMenuImport.addActionListener(new Frame2_jMenuImport_actionAdapter(this));
    jMenuExport.setText("設定エクスポート");
    jMenuExport.addActionListener(new Frame2_jMenuExport_actionAdapter(this));
    // Min, max and preferred sizes are all fixed at 30×21, so the grid cell decides the button's
    // real width.
    jLabel1.setMaximumSize(new Dimension(30, 21));
    jLabel1.setMinimumSize(new Dimension(30, 21));
    jLabel1.setPreferredSize(new Dimension(30, 21));
    jLabel1.setMargin(new Insets(2, 2, 2, 2));
    jLabel1.setText("相手局項目クリア");
    jLabel1.addActionListener(new Frame2_jLabel1_actionAdapter(this));

    //---------- Menu (end) --------------

    jPanel5.add(jLabel1, null);
    jPanel5.add(jLabel6, null);
    jPanel5.add(jLabel5, null);
    jPanel5.add(jLabel4, null);
    jPanel5.add(jTextField1, null);
    jPanel5.add(jTextField2, null);
    jPanel5.add(jLabel2, null);
    jPanel5.add(jTextField3, null);
    jPanel5.add(jTextField4, null);
    jPanel5.add(jLabel3, null);
    jPanel5.add(jTextField5, null);
    jPanel5.add(jTextField6, null);
    jPanel5.add(jLabel8, null);
    jPanel5.add(jTextField7, null);
    jPanel5.add(jTextField8, null);
    jPanel5.add(jLabel7, null);
    jPanel5.add(jTextField9, null);
    jPanel5.add(jTextField10, null);
    jPanel5.add(jLabel9, null);
    jPanel5.add(jTextField11, null);
    jPanel5.add(jTextField12, null);
    jPanel2.setBorder(titledBorder1);
    jPanel4.setBorder(titledBorder22);
    subPanel1.setBorder(titledBorder33);
    subPanel2.setBorder(titledBorder44);
    jMenu1.setText("モード");
    jMenu2.setText("設定");
    jMenuItem3.setText("汎用USB-IO");
    jRadioButtonMenuItem1.setText("テストモード");
    jRadioButtonMenuItem1.addActionListener(new Frame2_jRadioButtonMenuItem1_actionAdapter(this));
    jRadioButtonMenuItem2.setText("送信モード");
    jRadioButtonMenuItem2.addActionListener(new Frame2_jRadioButtonMenuItem2_actionAdapter(this));

    // One listener serves all eleven speed items. Each item's action command is the number stored
    // as speed, not the WPM in its label.
    SpeedListener sl = new SpeedListener(this);
    jMenu3.setText("スピード");
    jMenuItem200.setText("200 WPM");
    jMenuItem150.setText("150 WPM");
    jMenuItem100.setText("100 WPM");
    jMenuItem80.setText("80 WPM");
    jMenuItem1.setText("60 WPM");
    jMenuItem2.setText("40 WPM");
    jMenuItem4.setText("30 WPM");
    jMenuItem6.setText("24 WPM");
    jMenuItem7.setText("20 WPM");
    jMenuItem8.setText("17 WPM");
    jMenuItem9.setText("15 WPM");
    // The command shrinks as the WPM label grows, and each pair multiplies to about 1200. For
    // example 50 × 24 = 1200 and 6 × 200 = 1200, while 70 × 17 = 1190.
    jMenuItem200.setActionCommand("6");
    jMenuItem150.setActionCommand("8");
    jMenuItem100.setActionCommand("12");
    jMenuItem80.setActionCommand("15");
    jMenuItem1.setActionCommand("20");
    jMenuItem2.setActionCommand("30");
    jMenuItem4.setActionCommand("40");
    jMenuItem6.setActionCommand("50");
    jMenuItem7.setActionCommand("60");
    jMenuItem8.setActionCommand("70");
    jMenuItem9.setActionCommand("80");
    jMenuItem200.addActionListener(sl);
    jMenuItem150.addActionListener(sl);
    jMenuItem100.addActionListener(sl);
    jMenuItem80.addActionListener(sl);
    jMenuItem1.addActionListener(sl);
    jMenuItem2.addActionListener(sl);
    jMenuItem4.addActionListener(sl);
    jMenuItem6.addActionListener(sl);
    jMenuItem7.addActionListener(sl);
    jMenuItem8.addActionListener(sl);
    jMenuItem9.addActionListener(sl);
    // The group keeps only one speed item selected, and import and initSystem select one by
    // matching the speed value.
    ButtonGroup group2 = new ButtonGroup();
    group2.add(jMenuItem200);
    group2.add(jMenuItem150);
    group2.add(jMenuItem100);
    group2.add(jMenuItem80);
    group2.add(jMenuItem1);
    group2.add(jMenuItem2);
    group2.add(jMenuItem4);
    group2.add(jMenuItem6);
    group2.add(jMenuItem7);
    group2.add(jMenuItem8);
    group2.add(jMenuItem9);
    jMenuItem6.setSelected(true);  // initial speed : 24 wpm

    // One listener serves all nine tone items. Each action command is the frequency in Hz, the
    // same number that is kept in testCWTone.
    ToneListener tl = new ToneListener(this);

    jMenu4.setText("トーン");
    jMenuItem5.setText("400 Hz");
    jMenuItem10.setText("450 Hz");
    jMenuItem11.setText("500 Hz");
    jMenuItem12.setText("550 Hz");
    jMenuItem13.setText("600 Hz");
    jMenuItem14.setText("650 Hz");
    jMenuItem16.setText("700 Hz");
    jMenuItem17.setText("750 Hz");
    jMenuItem15.setText("800 Hz");
    jMenuItem5.setActionCommand("400");
    jMenuItem10.setActionCommand("450");
    jMenuItem11.setActionCommand("500");
    jMenuItem12.setActionCommand("550");
    jMenuItem13.setActionCommand("600");
    jMenuItem14.setActionCommand("650");
    jMenuItem16.setActionCommand("700");
    jMenuItem17.setActionCommand("750");
    jMenuItem15.setActionCommand("800");
    jMenuItem5.addActionListener(tl);
    jMenuItem10.addActionListener(tl);
    jMenuItem11.addActionListener(tl);
    jMenuItem12.addActionListener(tl);
    jMenuItem13.addActionListener(tl);
    jMenuItem14.addActionListener(tl);
    jMenuItem16.addActionListener(tl);
    jMenuItem17.addActionListener(tl);
    jMenuItem15.addActionListener(tl);
    // Only one tone item can be selected at a time. The order in which items are added to the
    // group does not matter, only their membership.
    ButtonGroup group3 = new ButtonGroup();
    group3.add(jMenuItem5);
    group3.add(jMenuItem11);
    group3.add(jMenuItem12);
    group3.add(jMenuItem13);
    group3.add(jMenuItem14);
    group3.add(jMenuItem10);
    group3.add(jMenuItem15);
    group3.add(jMenuItem17);
    group3.add(jMenuItem16);

    // Long monitor lines wrap inside the editor pane instead of scrolling sideways.
    jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    jScrollPane1.setBorder(titledBorder55);

    jMenuBar1.add(jMenuFile);
    jMenuBar1.add(jMenu1);
    jMenuBar1.add(jMenu2);
    jMenuFile.add(jMenuImport);
    jMenuFile.add(jMenuExport);

    jMenuFile.add(jMenuFileExit);
    jMenuBar1.add(jMenuHelp);
    jMenuHelp.add(jMenuHelpAbout);
    contentPane.add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(jScrollPane1, null);
    // The editor pane goes into the viewport so the titled scroll pane scrolls it vertically.
    jScrollPane1.getViewport().add(jEditorPane1, null);
    jPanel1.add(jPanel2, null);
    jPanel2.add(jButton1, null);
    jPanel2.add(jButton3, null);
    jPanel2.add(jButton2, null);
    jPanel2.add(jButton22, null);
    jPanel2.add(jButton4, null);
    jPanel2.add(jButton5, null);
    jPanel2.add(jButton6, null);
    jPanel2.add(jButton14, null);
    jPanel2.add(jButton13, null);
    jPanel2.add(jButton7, null);
    jPanel2.add(jButton71, null);
    jPanel2.add(jButton8, null);
    jPanel2.add(jButton9, null);
    jPanel2.add(jButton10, null);
    jPanel2.add(jButton101, null);
    jPanel2.add(jButton102, null);
    jPanel2.add(jButton15, null);
    jPanel2.add(jButton151, null);
    jPanel2.add(jButton11, null);
    jPanel2.add(jButton12, null);
    jPanel2.add(jButton16, null);
    jPanel2.add(jButton17, null);
    jPanel2.add(jButton18, null);
    jPanel2.add(jButton19, null);
    jPanel2.add(jButton20, null);
    jPanel2.add(jButton21, null);
    jPanel2.add(jButton23, null);
    jPanel2.add(jButton24, null);
    jPanel1.add(subPanel1, null);
    jPanel1.add(subPanel2, null);
    jPanel1.add(jPanel4, null);
    jPanel4.add(jPanel5, BorderLayout.CENTER);
    jPanel5.setLayout(gridLayout2);

    ButtonGroup group = new ButtonGroup();
    group.add(jRadioButtonMenuItem1);
    group.add(jRadioButtonMenuItem2);
    // Matches testMode starting as true. The send-mode item sets that flag to false.
    jRadioButtonMenuItem1.setSelected(true);
    jMenu1.add(jRadioButtonMenuItem1);
    jMenu1.add(jRadioButtonMenuItem2);
    jMenu2.add(jMenuItem3);
    jMenu2.add(jMenu3);
    jMenu2.add(jMenu4);
    jMenu3.add(jMenuItem200);
    jMenu3.add(jMenuItem150);
    jMenu3.add(jMenuItem100);
    jMenu3.add(jMenuItem80);
    jMenu3.add(jMenuItem1);
    jMenu3.add(jMenuItem2);
    jMenu3.add(jMenuItem4);
    jMenu3.add(jMenuItem6);
    jMenu3.add(jMenuItem7);
    jMenu3.add(jMenuItem8);
    jMenu3.add(jMenuItem9);
    jMenu4.add(jMenuItem5);
    jMenu4.add(jMenuItem10);
    jMenu4.add(jMenuItem11);
    jMenu4.add(jMenuItem12);
    jMenu4.add(jMenuItem13);
    jMenu4.add(jMenuItem14);
    jMenu4.add(jMenuItem16);
    jMenu4.add(jMenuItem17);
    jMenu4.add(jMenuItem15);
    this.setJMenuBar(jMenuBar1);
    // Selects 600 Hz to match the default of testCWTone. If init.mm loads another tone, initSystem
    // changes the selection.
    jMenuItem13.setSelected(true);
    // Each sub-panel gets its own row of text_macro and text_convert. initView and keyReleased
    // later write their results through the same lbs label arrays taken from getLabels.
    subPanel1.setParent(this);
    subPanel1.initText(text_macro[0],text_convert[0]);
    subPanel2.setParent(this);
    subPanel2.initText(text_macro[1],text_convert[1]);

    // t must be filled before convert runs. While an entry is null, convert leaves that
    // placeholder in place.
    t[0] = jTextField1.getText();
    t[1] = jTextField2.getText();
    t[2] = jTextField3.getText();
    t[3] = jTextField4.getText();
    t[4] = jTextField5.getText();
    t[5] = jTextField6.getText();
    t[6] = jTextField7.getText();
    t[7] = jTextField8.getText();
    t[8] = jTextField9.getText();
    t[9] = jTextField10.getText();
    t[10] = jTextField11.getText();
    t[11] = jTextField12.getText();
    // Only the first slot of each row is converted here, because the other slots are still null.
    // initSystem converts all ten slots through initView.
    text_convert[0][0] = convert(text_macro[0][0]);
    text_convert[1][0] = convert(text_macro[1][0]);
    subPanel1.display(text_convert[0][0]);
    subPanel2.display(text_convert[1][0]);

    // This call comes last because it writes into text fields, menu items and button labels, and
    // those must already exist. Any values loaded from init.mm override the defaults set above.
    initSystem();

  }

  /**
   * Copies t back into the twelve fields, then rebuilds all ten converted macros and shows each
   * one as the text and tooltip of its label. Running keyReleased in reverse like this is what
   * makes the fields show loaded settings. Each sub-panel's getLabels must return at least five
   * labels.
   */
  private void initView(){

    JLabel[] lbs1 = subPanel1.getLabels();
    JLabel[] lbs2 = subPanel2.getLabels();

    jTextField1.setText(t[0]);
    jTextField2.setText(t[1]);
    jTextField3.setText(t[2]);
    jTextField4.setText(t[3]);
    jTextField5.setText(t[4]);
    jTextField6.setText(t[5]);
    jTextField7.setText(t[6]);
    jTextField8.setText(t[7]);
    jTextField9.setText(t[8]);
    jTextField10.setText(t[9]);
    jTextField11.setText(t[10]);
    jTextField12.setText(t[11]);



    // A null macro slot converts to an empty string, so its label is cleared.
    for(int i=0;i<2;i++){
      for(int j=0;j<5;j++){
        text_convert[i][j] = convert(text_macro[i][j]);
        if( i == 0 ) { lbs1[j].setText(text_convert[i][j]);lbs1[j].setToolTipText(text_convert[i][j]); }
        if( i == 1 ) { lbs2[j].setText(text_convert[i][j]);lbs2[j].setToolTipText(text_convert[i][j]); }
      }
    }

  }

  /**
   * Runs on every key release in any field. It reads all twelve fields into t, whichever one
   * changed, and rebuilds all ten converted macros with their label texts and tooltips. For
   * example, typing in the RST_B field also refreshes the labels that contain no %%RST_B%% at all.
   */
  private void keyReleased(){

    JLabel[] lbs1 = subPanel1.getLabels();
    JLabel[] lbs2 = subPanel2.getLabels();

    t[0] = jTextField1.getText();
    t[1] = jTextField2.getText();
    t[2] = jTextField3.getText();
    t[3] = jTextField4.getText();
    t[4] = jTextField5.getText();
    t[5] = jTextField6.getText();
    t[6] = jTextField7.getText();
    t[7] = jTextField8.getText();
    t[8] = jTextField9.getText();
    t[9] = jTextField10.getText();
    t[10] = jTextField11.getText();
    t[11] = jTextField12.getText();

    for(int i=0;i<2;i++){
      for(int j=0;j<5;j++){
        text_convert[i][j] = convert(text_macro[i][j]);
        if( i == 0 ) { lbs1[j].setText(text_convert[i][j]);lbs1[j].setToolTipText(text_convert[i][j]); }
        if( i == 1 ) { lbs2[j].setText(text_convert[i][j]);lbs2[j].setToolTipText(text_convert[i][j]); }
      }
    }

  }


  /**
   * マクロ文字列のマクロ文字列アクセスメソッド
   */
  public void setTextMacro(String[][] macro){
    // Replaces the array reference only. Neither text_convert nor the labels change until
    // keyReleased or initView runs again.
    text_macro = macro;
  }

  /**
   * マクロ文字列のコンバートテキストアクセスメソッド
   */
  public void setTextConvert(String[][] converted){
    text_convert = converted;
  }

  /**
   * マクロ文字列の取得
   */
  public String[][] getTextMacro(){
    // Returns the field itself, so a caller writing into it changes the macros this frame exports
    // and converts.
    return text_macro;
  }

  /**
   * コンバートテキストの取得
   */
  public String[][] getTextConvert(){
    return text_convert;
  }

  /**
   * testmodeのアクセスメソッド
   */
  public void setTestMode(boolean mode){
    // Sets the flag only. The mode radio handlers are the ones that also update the sub-panels and
    // the buttons.
    testMode = mode;
  }

  /**
   * testCWToneの取得用アクセッサ
   */
  public int getTestCWTone(){
    return testCWTone;
  }

  /**
   * speedの取得用アクセッサ
   */
  public int getSpeed(){
    return speed;
  }

  /**
   * speedのアクセッサ
   */
  public void setSpeed(int newSpeed){
    // Stores the value only. Unlike import and initSystem, it does not pass the value on to cww,
    // cq or the sub-panels.
    speed = newSpeed;
  }

  /**
   * testCWToneのアクセッサ
   */
  public void setTestCWTone(int tone){
    testCWTone = tone;
  }

  /**
   * codequeueのアクセッサ
   */
  public void setCodeQueue(CodeQueue c){
    cq = c;
  }

  public CodeQueue getCodeQueue(){
    return cq;
  }

  /**
   * cwwaveのアクセッサ
   */
  public void setCWWave(CWWave c){
    cww = c;
  }

  public CWWave getCWWave(){
    return cww;
  }

  /**
   * testmodeのアクセッサ
   */
  public boolean isTestMode(){
    return testMode;
  }

  /**
   * jEditorPane1のアクセッサ
   */
  public JEditorPane getMonitor(){
    return jEditorPane1;
  }

  /**
   * monitorTextの取得用アクセッサ
   */
  public StringBuffer getMonitorText(){
    return monitorText;
  }

  /**
   * monitorTextのアクセッサ
   */
  public void addMonitorText(String text){
    // Appends to the shared buffer. The editor pane is not updated here.
    monitorText.append(text);
  }

  //------------ action event (start)--------------

  //File | Exit action performed
  void jMenuFileExit_actionPerformed(ActionEvent e) {
    System.exit(0);
  }
  //Help | About action performed
  void jMenuHelpAbout_actionPerformed(ActionEvent e) {
    Frame2_AboutBox dlg = new Frame2_AboutBox(this);
    Dimension dlgSize = dlg.getPreferredSize();
    Dimension frmSize = this.getSize();
    Point loc = this.getLocation();
    // Centres the dialog over the frame using its size before pack. For example, a 450×660 frame
    // at (100,50) with a 300×200 dialog gives x = (450−300)/2+100 = 175 and y = (660−200)/2+50 =
    // 280.
    dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
    // Being modal, the dialog's setVisible blocks this handler until the dialog is closed.
    dlg.setModal(true);
    dlg.pack();
    dlg.setVisible(true);
  }

  // ラジオボタン：テストモード
  public void jRadioButtonMenuItem1_actionPerformed(ActionEvent e){
    // Test mode enables all 28 quick keys whatever txOk says, and tells both sub-panels to switch
    // too.
    this.setTestMode(true);
    subPanel1.setTestMode(true);
    subPanel2.setTestMode(true);

    jButton1.setEnabled(true);
    jButton2.setEnabled(true);
    jButton22.setEnabled(true);
    jButton3.setEnabled(true);
    jButton4.setEnabled(true);
    jButton5.setEnabled(true);
    jButton6.setEnabled(true);
    jButton7.setEnabled(true);
    jButton71.setEnabled(true);
    jButton8.setEnabled(true);
    jButton9.setEnabled(true);
    jButton10.setEnabled(true);
    jButton101.setEnabled(true);
    jButton102.setEnabled(true);
    jButton11.setEnabled(true);
    jButton12.setEnabled(true);
    jButton13.setEnabled(true);
    jButton14.setEnabled(true);
    jButton15.setEnabled(true);
    jButton151.setEnabled(true);
    jButton16.setEnabled(true);
    jButton17.setEnabled(true);
    jButton18.setEnabled(true);
    jButton19.setEnabled(true);
    jButton20.setEnabled(true);
    jButton21.setEnabled(true);
    jButton23.setEnabled(true);
    jButton24.setEnabled(true);

  }

  // ラジオボタン：送信モード
  public void jRadioButtonMenuItem2_actionPerformed(ActionEvent e){

    // Send mode first passes the current txOk to both sub-panels and then clears their test mode.
    // Without an opened device, txOk is false and every quick key is disabled.
    this.setTestMode(false);
    subPanel1.setTXOK(txOk);
    subPanel2.setTXOK(txOk);
    subPanel1.setTestMode(false);
    subPanel2.setTestMode(false);

    if( txOk ){

      jButton1.setEnabled(true);
      jButton2.setEnabled(true);
      jButton22.setEnabled(true);
      jButton3.setEnabled(true);
      jButton4.setEnabled(true);
      jButton5.setEnabled(true);
      jButton6.setEnabled(true);
      jButton7.setEnabled(true);
      jButton71.setEnabled(true);
      jButton8.setEnabled(true);
      jButton9.setEnabled(true);
      jButton10.setEnabled(true);
      jButton101.setEnabled(true);
      jButton102.setEnabled(true);
      jButton11.setEnabled(true);
      jButton12.setEnabled(true);
      jButton13.setEnabled(true);
      jButton14.setEnabled(true);
      jButton15.setEnabled(true);
      jButton151.setEnabled(true);
      jButton16.setEnabled(true);
      jButton17.setEnabled(true);
      jButton18.setEnabled(true);
      jButton19.setEnabled(true);
      jButton20.setEnabled(true);
      jButton21.setEnabled(true);
      jButton23.setEnabled(true);
      jButton24.setEnabled(true);

      jButton17.setEnabled(true);
      jButton18.setEnabled(true);
      jButton19.setEnabled(true);
      jButton20.setEnabled(true);
      jButton21.setEnabled(true);
      jButton23.setEnabled(true);
      jButton24.setEnabled(true);

    }else{

      jButton1.setEnabled(false);
      jButton2.setEnabled(false);
      jButton22.setEnabled(false);
      jButton3.setEnabled(false);
      jButton4.setEnabled(false);
      jButton5.setEnabled(false);
      jButton6.setEnabled(false);
      jButton7.setEnabled(false);
      jButton71.setEnabled(false);
      jButton8.setEnabled(false);
      jButton9.setEnabled(false);
      jButton10.setEnabled(false);
      jButton101.setEnabled(false);
      jButton102.setEnabled(false);
      jButton11.setEnabled(false);
      jButton12.setEnabled(false);
      jButton13.setEnabled(false);
      jButton14.setEnabled(false);
      jButton15.setEnabled(false);
      jButton151.setEnabled(false);
      jButton16.setEnabled(false);
      jButton17.setEnabled(false);
      jButton18.setEnabled(false);
      jButton19.setEnabled(false);
      jButton20.setEnabled(false);
      jButton21.setEnabled(false);
      jButton23.setEnabled(false);
      jButton24.setEnabled(false);

      jButton17.setEnabled(false);
      jButton18.setEnabled(false);
      jButton19.setEnabled(false);
      jButton20.setEnabled(false);
      jButton21.setEnabled(false);
      jButton23.setEnabled(false);
      jButton24.setEnabled(false);

    }
  }

  // メニュー：スピード7
  public void jMenuItem7_actionPerformed(ActionEvent e){

  }

  // メニュー：スピード9
  public void jMenuItem9_actionPerformed(ActionEvent e){

  }

  // メニュー：スピード2
  public void jMenuItem2_actionPerformed(ActionEvent e){

  }

  // メニュー：トーン5
  public void jMenuItem5_actionPerformed(ActionEvent e){

  }

  // メニュー：トーン15
  public void jMenuItem15_actionPerformed(ActionEvent e){

  }

  // メニュー：トーン13
  public void jMenuItem13_actionPerformed(ActionEvent e){

  }

  // マクロ変数テキストエリア１キーイベント処理（マクロ文字列の変換）
  public void jTextField1_keyReleased(KeyEvent e){
    // Refreshes every label, then renames the own call-sign button and sets its command. This
    // handler adds the trailing newline that the initial commands have, which the import and clear
    // paths leave out.
    keyReleased();
    jButton2.setText(t[0]+"\n");
    jButton2.setActionCommand(t[0]+"\n");
  }

  // マクロ変数テキストエリア１キーイベント処理（マクロ文字列の変換）
  public void jTextField1_keyReleasedXxx(KeyEvent e){

    // Does the same refresh as keyReleased, but sets only the label text, without tooltips, and
    // also renames the JCC button.
    JLabel[] lbs1 = subPanel1.getLabels();
    JLabel[] lbs2 = subPanel2.getLabels();

    t[0] = jTextField1.getText();
    t[1] = jTextField2.getText();
    t[2] = jTextField3.getText();
    t[3] = jTextField4.getText();
    t[4] = jTextField5.getText();
    t[5] = jTextField6.getText();
    t[6] = jTextField7.getText();
    t[7] = jTextField8.getText();
    t[8] = jTextField9.getText();
    t[9] = jTextField11.getText();
    t[10] = jTextField10.getText();
    t[11] = jTextField12.getText();

    for(int i=0;i<2;i++){
      for(int j=0;j<5;j++){
        text_convert[i][j] = convert(text_macro[i][j]);
        if( i == 0 ) lbs1[j].setText(text_convert[i][j]);
        if( i == 1 ) lbs2[j].setText(text_convert[i][j]);
      }
    }

    jButton2.setText(t[0]);
    jButton2.setActionCommand(t[0]);

    jButton18.setText(t[10]);
    jButton18.setActionCommand(t[10]);

  }

  // マクロ文字列の変換メソッド
  public String convert(String text){

    // A null macro slot becomes an empty string, so empty slots show as blank labels.
    if( text == null ) return "";

    // Placeholders are replaced one after another in index order. With the defaults,
    // "%%CALLSIGN_B%% DE %%CALLSIGN_A%% K" becomes "CALL SIGN B DE CALL SIGN A K". A value that
    // itself holds a placeholder later in this order, such as %%WX_A%% typed into the call-sign A
    // field, is expanded by that later step.
    if( t[0] != null ){
      // replace swaps the text literally, so a $ or \ in a field value is copied as it is.
      text = text.replace("%%CALLSIGN_A%%",t[0]);
    }

    if( t[1] != null ){
      text = text.replace("%%CALLSIGN_B%%",t[1]);
    }

    if( t[2] != null ){
      text = text.replace("%%RST_A%%",t[2]);
    }

    if( t[3] != null ){
      text = text.replace("%%RST_B%%",t[3]);
    }

    if( t[4] != null ){
      text = text.replace("%%QRA_A%%",t[4]);
    }

    if( t[5] != null ){
      text = text.replace("%%QRA_B%%",t[5]);
    }

    if( t[6] != null ){
      text = text.replace("%%QTH_A%%",t[6]);
    }

    if( t[7] != null ){
      text = text.replace("%%QTH_B%%",t[7]);
    }

    if( t[8] != null ){
      text = text.replace("%%WX_A%%",t[8]);
    }

    if( t[9] != null ){
      text = text.replace("%%WX_B%%",t[9]);
    }

    if( t[10] != null ){
      text = text.replace("%%JCC_A%%",t[10]);
    }

    if( t[11] != null ){
      text = text.replace("%%JCC_B%%",t[11]);
    }

    return text;

  }

  // メニュー：送信設定
  public void jMenuItem3_actionPerformed(ActionEvent e){

    // Cleared before the dialog opens, so it stays false if the dialog returns without a status.
    // In that case the old handle and the button states are left as they were.
    txOk = false;

    // Blocks here until the user closes the modal dialog.
    dialog2.setVisible(true);

    if( dialog2.getStatus() ){

      // The short casts keep the low 16 bits of each returned id.
      venderId = (short)dialog2.getVenderId();
      productId = (short)dialog2.getProductId();

      // The handle and the queue of an earlier setting are released first.
      if( fileHandle != null ) jna.usb_close(fileHandle);
      // Clearing the loop flag stops the old queue's loop before its reference is dropped further
      // down.
      if( cq != null ) cq.setLoopFlg(false);

      // USB-IO とのファイルハンドルをオープン

      jna = new JNAUSBAKI();
      // A null handle means no device with these ids could be opened.
      fileHandle = jna.getFileHandle(venderId,productId);

      if( fileHandle != null ){

        // TX処理 OK !
        txOk = true;
        // The queue reference is dropped on success too, so getCodeQueue returns null until a new
        // queue is set.
        cq = null;
        subPanel1.setTXOK(true);
        subPanel2.setTXOK(true);

        jButton1.setEnabled(true);
        jButton2.setEnabled(true);
        jButton22.setEnabled(true);
        jButton3.setEnabled(true);
        jButton4.setEnabled(true);
        jButton5.setEnabled(true);
        jButton6.setEnabled(true);
        jButton7.setEnabled(true);
        jButton71.setEnabled(true);
        jButton8.setEnabled(true);
        jButton9.setEnabled(true);
        jButton10.setEnabled(true);
        jButton101.setEnabled(true);
        jButton102.setEnabled(true);
        jButton11.setEnabled(true);
        jButton12.setEnabled(true);
        jButton13.setEnabled(true);
        jButton14.setEnabled(true);
        jButton15.setEnabled(true);
        jButton151.setEnabled(true);
        jButton16.setEnabled(true);
        jButton17.setEnabled(true);
        jButton18.setEnabled(true);
        jButton19.setEnabled(true);
        jButton20.setEnabled(true);
        jButton21.setEnabled(true);
        jButton23.setEnabled(true);
        jButton24.setEnabled(true);

      }else{

        // USB-IO TX デバイスが存在しない場合は testmode か
        // もしくは button を全て無効にする
        txOk = false;
        cq = null;
        subPanel1.setTXOK(false);
        subPanel2.setTXOK(false);

        // Without a device, test mode still enables every quick key, while send mode disables them
        // all.
        if( testMode ){

          jButton1.setEnabled(true);
          jButton2.setEnabled(true);
          jButton22.setEnabled(true);
          jButton3.setEnabled(true);
          jButton4.setEnabled(true);
          jButton5.setEnabled(true);
          jButton6.setEnabled(true);
          jButton7.setEnabled(true);
          jButton71.setEnabled(true);
          jButton8.setEnabled(true);
          jButton9.setEnabled(true);
          jButton10.setEnabled(true);
          jButton101.setEnabled(true);
          jButton102.setEnabled(true);
          jButton11.setEnabled(true);
          jButton12.setEnabled(true);
          jButton13.setEnabled(true);
          jButton14.setEnabled(true);
          jButton15.setEnabled(true);
          jButton151.setEnabled(true);
          jButton16.setEnabled(true);
          jButton17.setEnabled(true);
          jButton18.setEnabled(true);
          jButton19.setEnabled(true);
          jButton20.setEnabled(true);
          jButton21.setEnabled(true);
          jButton23.setEnabled(true);
          jButton24.setEnabled(true);

        }else{

          jButton1.setEnabled(false);
          jButton2.setEnabled(false);
          jButton22.setEnabled(false);
          jButton3.setEnabled(false);
          jButton4.setEnabled(false);
          jButton5.setEnabled(false);
          jButton6.setEnabled(false);
          jButton7.setEnabled(false);
          jButton71.setEnabled(false);
          jButton8.setEnabled(false);
          jButton9.setEnabled(false);
          jButton10.setEnabled(false);
          jButton101.setEnabled(false);
          jButton102.setEnabled(false);
          jButton11.setEnabled(false);
          jButton12.setEnabled(false);
          jButton13.setEnabled(false);
          jButton14.setEnabled(false);
          jButton15.setEnabled(false);
          jButton151.setEnabled(false);
          jButton16.setEnabled(false);
          jButton17.setEnabled(false);
          jButton18.setEnabled(false);
          jButton19.setEnabled(false);
          jButton20.setEnabled(false);
          jButton21.setEnabled(false);
          jButton23.setEnabled(false);
          jButton24.setEnabled(false);

        }
      }
    }
  }

  // 相手局項目コールサイン 変更イベント
  public void jTextField2_keyReleased(KeyEvent e){
    // Renames the other station's call-sign button and sets its command to the new value, with no
    // trailing newline.
    keyReleased();
    jButton22.setText(t[1]);
    jButton22.setActionCommand(t[1]);
  }

  /**
   * update jButton18 with JCC field key event
   * @param e KeyEvent
   */
  public void jTextField11_keyReleased(KeyEvent e) {
    // Renames the JCC quick button and sets its command to the own-station JCC value, t[10].
    keyReleased();
    jButton18.setText(t[10]);
    jButton18.setActionCommand(t[10]);
  }

  // 自局項目(A)RST 変更イベント
  public void jTextField3_keyReleased(KeyEvent e){
    keyReleased();
  }

  // 相手局項目(B)RST 変更イベント
  public void jTextField4_keyReleased(KeyEvent e){
    keyReleased();
  }

  // 相手局項目(B)QRA 変更イベント
  public void jTextField6_keyReleased(KeyEvent e){
    keyReleased();
  }

  // 自局項目(A)QTH 変更イベント
  public void jTextField7_keyReleased(KeyEvent e){
    keyReleased();
  }

  // 相手局項目(B)QTH 変更イベント
  public void jTextField8_keyReleased(KeyEvent e){
    keyReleased();
  }

  // 自局項目(A)WX 変更イベント
  public void jTextField9_keyReleased(KeyEvent e){
    keyReleased();
  }

  // 自局項目(A)QRA 変更イベント
  public void jTextField5_keyReleased(KeyEvent e){
    keyReleased();
  }

  // 停止ボタンイベント
  public void jButton1_actionPerformed(ActionEvent e){

    // Stops the current wave, waking it if it waits for a character, and clears the loop flag of
    // the queue, then drops both references. getCWWave and getCodeQueue return null until new ones
    // are set.
    if(this.cww != null){
      this.cww.stop();
      this.cww = null;
    }

    if(this.cq != null){
      this.cq.setLoopFlg(false);
      this.cq = null;
    }

  }

  // WX(B) 変更イベント
  public void jTextField10_keyReleased(KeyEvent e){
    keyReleased();
  }

  // JCC(B) 変更イベント
  public void jTextField12_keyReleased(KeyEvent e){
    keyReleased();
  }

  // メニュー：エクスポート設定
  public void jMenuExport_actionPerformed(ActionEvent e){

    // Starts in the process working directory, which is also where initSystem looks for init.mm.
    JFileChooser chooser = new JFileChooser();   // ファイル指定ダイアログ
    chooser.setCurrentDirectory(new File("."));  // カレントディレクトリからスタート

    // フィルター設定
    chooser.addChoosableFileFilter(new FileFilter() {
      public boolean accept(File file) {
         if (file.isDirectory()) { return true; }
         // The filter compares names in lower case, so FOO.MM is listed as a settings file.
         if (file.getName().toLowerCase().endsWith(".mm")) { return true; }
         return false;
      }
      public String getDescription() {
         return "mmファイル(*.mm)";
      }
    });

    // Any result other than approve, such as cancel or an error, writes nothing.
    int result = chooser.showSaveDialog(this);
    if (result == JFileChooser.APPROVE_OPTION) {

      File f = chooser.getSelectedFile();

      try{

        // This suffix check is case-sensitive. For example "keyer" becomes "keyer.mm", and
        // "keyer.MM" becomes "keyer.MM.mm".
        if( !f.getAbsoluteFile().getName().endsWith(".mm")){
          f = new File("" + f.getAbsoluteFile() + ".mm");
        }
        // FileWriter uses the platform default charset, and import reads with FileReader, which
        // uses that same default.
        FileWriter filewriter = new FileWriter(f);

        // Writes each setting as a key line followed by a value line: speed and tone first, then
        // the twelve values of t in index order. This is the format that import and initSystem
        // parse.
        filewriter.write("SPEED\n");
        filewriter.write(""+this.getSpeed()+"\n");
        filewriter.write("TONE\n");
        filewriter.write(""+this.getTestCWTone()+"\n");

        filewriter.write("CALL_SIGN_A\n");
        filewriter.write(this.t[0]+"\n");
        filewriter.write("CALL_SIGN_B\n");
        filewriter.write(this.t[1]+"\n");

        filewriter.write("RST_A\n");
        filewriter.write(this.t[2]+"\n");
        filewriter.write("RST_B\n");
        filewriter.write(this.t[3]+"\n");

        filewriter.write("QRA_A\n");
        filewriter.write(this.t[4]+"\n");
        filewriter.write("QRA_B\n");
        filewriter.write(this.t[5]+"\n");

        filewriter.write("QTH_A\n");
        filewriter.write(this.t[6]+"\n");
        filewriter.write("QTH_B\n");
        filewriter.write(this.t[7]+"\n");

        filewriter.write("WX_A\n");
        filewriter.write(this.t[8]+"\n");
        filewriter.write("WX_B\n");
        filewriter.write(this.t[9]+"\n");

        filewriter.write("JCC_A\n");
        filewriter.write(this.t[10]+"\n");
        filewriter.write("JCC_B\n");
        filewriter.write(this.t[11]+"\n");

        String tmp = null;

        // Macros are written row by row, so [0][0] to [0][4] become macro_1 to macro_5 and [1][0]
        // to [1][4] become macro_6 to macro_10. A null slot is written as an empty line and is
        // read back as an empty string.
        tmp = this.text_macro[0][0];
        if( tmp == null ) tmp = "\n"; else tmp += "\n";
        filewriter.write("macro_1\n"+tmp);
        tmp = this.text_macro[0][1];
        if( tmp == null ) tmp = "\n"; else tmp += "\n";
        filewriter.write("macro_2\n"+tmp);
        tmp = this.text_macro[0][2];
        if( tmp == null ) tmp = "\n"; else tmp += "\n";
        filewriter.write("macro_3\n"+tmp);
        tmp = this.text_macro[0][3];
        if( tmp == null ) tmp = "\n"; else tmp += "\n";
        filewriter.write("macro_4\n"+tmp);
        tmp = this.text_macro[0][4];
        if( tmp == null ) tmp = "\n"; else tmp += "\n";
        filewriter.write("macro_5\n"+tmp);
        tmp = this.text_macro[1][0];
        if( tmp == null ) tmp = "\n"; else tmp += "\n";
        filewriter.write("macro_6\n"+tmp);
        tmp = this.text_macro[1][1];
        if( tmp == null ) tmp = "\n"; else tmp += "\n";
        filewriter.write("macro_7\n"+tmp);
        tmp = this.text_macro[1][2];
        if( tmp == null ) tmp = "\n"; else tmp += "\n";
        filewriter.write("macro_8\n"+tmp);
        tmp = this.text_macro[1][3];
        if( tmp == null ) tmp = "\n"; else tmp += "\n";
        filewriter.write("macro_9\n"+tmp);
        tmp = this.text_macro[1][4];
        if( tmp == null ) tmp = "\n"; else tmp += "\n";
        filewriter.write("macro_10\n"+tmp);

        // Flush and close run only on success. If a write throws, the catch below is reached
        // before close.
        filewriter.flush();
        filewriter.close();

      }catch(Exception ee){
        // A write error is printed and shown to the user.
        System.out.println(ee);
        JOptionPane.showMessageDialog(this, ""+ee);
      }

    }
  }

  // メニュー：インポート
  public void jMenuImport_actionPerformed(ActionEvent e){

    // A file without SPEED or TONE keeps the current value.
    String s_speed = ""+this.getSpeed();
    String s_tone = ""+this.getTestCWTone();

    JFileChooser chooser = new JFileChooser();   // ファイル指定ダイアログ
    chooser.setCurrentDirectory(new File("."));  // カレントディレクトリからスタート

    // フィルター設定
    chooser.addChoosableFileFilter(new FileFilter() {
      public boolean accept(File file) {
         if (file.isDirectory()) { return true; }
         if (file.getName().toLowerCase().endsWith(".mm")) { return true; }
         return false;
      }
      public String getDescription() {
         return "mmファイル(*.mm)";
      }
    });

    // Any result other than approve leaves every setting unchanged.
    int result = chooser.showOpenDialog(this);
    if (result == JFileChooser.APPROVE_OPTION) {

      File f = chooser.getSelectedFile();
      String line;

      try{

        // Reads with the platform default charset, matching the FileWriter used by export.
        FileReader filein = new FileReader(f);

        BufferedReader br = new BufferedReader(filein);

        // Each key line makes the next line its value, and lines that match no key are skipped.
        // The tests form a chain of plain ifs on the same variable, and after a match that
        // variable holds the value just read, so a value equal to a key tested later is handled as
        // that key as well. If a key is the last line, readLine returns null, the next equals call
        // throws, and the catch keeps whatever was loaded up to that point.
        while( (line = br.readLine()) != null ){

          if( line.equals("SPEED") ){
             line = br.readLine();
             s_speed = line;
          }if( line.equals("TONE") ){
             line = br.readLine();
             s_tone = line;
          }if( line.equals("CALL_SIGN_A") ){
             line = br.readLine();
             this.t[0] = line;
          }if( line.equals("CALL_SIGN_B") ){
             line = br.readLine();
             this.t[1] = line;
          }if( line.equals("RST_A") ){
             line = br.readLine();
             this.t[2] = line;
          }if( line.equals("RST_B") ){
             line = br.readLine();
             this.t[3] = line;
          }if( line.equals("QRA_A") ){
             line = br.readLine();
             this.t[4] = line;
          }if( line.equals("QRA_B") ){
             line = br.readLine();
             this.t[5] = line;
          }if( line.equals("QTH_A") ){
             line = br.readLine();
             this.t[6] = line;
          }if( line.equals("QTH_B") ){
             line = br.readLine();
             this.t[7] = line;
          }if( line.equals("WX_A") ){
             line = br.readLine();
             this.t[8] = line;
          }if( line.equals("WX_B") ){
             line = br.readLine();
             this.t[9] = line;
          }if( line.equals("JCC_A") ){
             line = br.readLine();
             this.t[10] = line;
          }if( line.equals("JCC_B") ){
             line = br.readLine();
             this.t[11] = line;
          }if( line.equals("macro_1") ){
             line = br.readLine();
             this.text_macro[0][0] = line;
          }if( line.equals("macro_2") ){
             line = br.readLine();
             this.text_macro[0][1] = line;
          }if( line.equals("macro_3") ){
             line = br.readLine();
             this.text_macro[0][2] = line;
          }if( line.equals("macro_4") ){
             line = br.readLine();
             this.text_macro[0][3] = line;
          }if( line.equals("macro_5") ){
             line = br.readLine();
             this.text_macro[0][4] = line;
          }if( line.equals("macro_6") ){
             line = br.readLine();
             this.text_macro[1][0] = line;
          }if( line.equals("macro_7") ){
             line = br.readLine();
             this.text_macro[1][1] = line;
          }if( line.equals("macro_8") ){
             line = br.readLine();
             this.text_macro[1][2] = line;
          }if( line.equals("macro_9") ){
             line = br.readLine();
             this.text_macro[1][3] = line;
          }if( line.equals("macro_10") ){
             line = br.readLine();
             this.text_macro[1][4] = line;
          }
        }
        filein.close();
        br.close();

      }catch(Exception ee){
        // A read error is only printed to the console, and the code after it still applies
        // whatever values were loaded.
        System.out.println(ee);
      }

      // Shows the loaded values in the fields and rebuilds all ten labels before speed and tone
      // are parsed.
      initView();

      // Export されたデータに基づいて各 Field の再設定を行う

      int spd = new Integer(s_speed);
      int tone = new Integer(s_tone);

      // This local shadows the cww field. When no wave is set, only the frame and the sub-panels
      // receive the new values.
      CWWave cww = this.getCWWave();
      if( cww != null ){
        cww.setSpeed(spd);
        cww.setTestCWTone(tone);
      }

      this.setSpeed(spd);
      subPanel1.setSpeed(spd);
      subPanel2.setSpeed(spd);
      this.setTestCWTone(tone);
      subPanel1.setTestCWTone(tone);
      subPanel2.setTestCWTone(tone);

      try{
        // init runs after both new values are set, so it works with the loaded speed and tone. A
        // LineUnavailableException is ignored.
        if( cww != null ) cww.init();
      }catch(LineUnavailableException ex){}

      CodeQueue cq = this.getCodeQueue();
      // The queue receives the raw speed value as its time unit, the same number held in speed.
      if( cq != null ) cq.setTimeUnit(spd);

      // Only the eleven menu values select an item. Any other speed, such as 45, is stored and
      // applied, but the previous menu selection stays.
      if( spd == 6 ) jMenuItem200.setSelected(true);
      if( spd == 8 ) jMenuItem150.setSelected(true);
      if( spd == 12 ) jMenuItem100.setSelected(true);
      if( spd == 15 ) jMenuItem80.setSelected(true);
      if( spd == 20 ) jMenuItem1.setSelected(true);
      if( spd == 30 ) jMenuItem2.setSelected(true);
      if( spd == 40 ) jMenuItem4.setSelected(true);
      if( spd == 50 ) jMenuItem6.setSelected(true);
      if( spd == 60 ) jMenuItem7.setSelected(true);
      if( spd == 70 ) jMenuItem8.setSelected(true);
      if( spd == 80 ) jMenuItem9.setSelected(true);

      // Only the nine menu tones select an item. Any other tone is applied while the previous
      // selection stays shown.
      if( tone == 400 ) jMenuItem5.setSelected(true);
      if( tone == 450 ) jMenuItem10.setSelected(true);
      if( tone == 500 ) jMenuItem11.setSelected(true);
      if( tone == 550 ) jMenuItem12.setSelected(true);
      if( tone == 600 ) jMenuItem13.setSelected(true);
      if( tone == 650 ) jMenuItem14.setSelected(true);
      if( tone == 700 ) jMenuItem16.setSelected(true);
      if( tone == 750 ) jMenuItem17.setSelected(true);
      if( tone == 800 ) jMenuItem15.setSelected(true);

      // Sets the two call-sign buttons and the JCC button from the loaded values, without the
      // trailing newline that jbInit gave their commands.
      jButton2.setText(t[0]);
      jButton2.setActionCommand(t[0]);
      jButton22.setText(t[1]);
      jButton22.setActionCommand(t[1]);

      jButton18.setText(t[10]);
      jButton18.setActionCommand(t[10]);

    }

  }

  //-------------------------------------------------------

  /**
   * システム起動直後のシステム設定を行う。
   * インポートと同じ処理を init.mm に対して行う。
   *
   */
  public void initSystem(){

    // Repeats import on init.mm in the working directory, without a file chooser. Starting from
    // the current speed and tone means a missing file, or one without those keys, leaves speed at
    // "50" and tone at "600" when called from jbInit.
    String s_speed = ""+this.getSpeed();
    String s_tone = ""+this.getTestCWTone();

    String line;

    // initファイルからシステム設定の読み込みを行う
    File f = new File("init.mm");

    // A missing init.mm throws FileNotFoundException, which is printed. The values copied from the
    // fields in jbInit then stay in t.
    try{

      FileReader filein = new FileReader(f);

      BufferedReader br = new BufferedReader(filein);

      // Parses the same key and value format as import. The same rules apply: every test checks
      // the current line, and a key that ends the file stops the read through the catch.
      while( (line = br.readLine()) != null ){

        if( line.equals("SPEED") ){
           line = br.readLine();
           s_speed = line;
        }if( line.equals("TONE") ){
           line = br.readLine();
           s_tone = line;
        }if( line.equals("CALL_SIGN_A") ){
           line = br.readLine();
           this.t[0] = line;
        }if( line.equals("CALL_SIGN_B") ){
           line = br.readLine();
           this.t[1] = line;
        }if( line.equals("RST_A") ){
           line = br.readLine();
           this.t[2] = line;
        }if( line.equals("RST_B") ){
           line = br.readLine();
           this.t[3] = line;
        }if( line.equals("QRA_A") ){
           line = br.readLine();
           this.t[4] = line;
        }if( line.equals("QRA_B") ){
           line = br.readLine();
           this.t[5] = line;
        }if( line.equals("QTH_A") ){
           line = br.readLine();
           this.t[6] = line;
        }if( line.equals("QTH_B") ){
           line = br.readLine();
           this.t[7] = line;
        }if( line.equals("WX_A") ){
           line = br.readLine();
           this.t[8] = line;
        }if( line.equals("WX_B") ){
           line = br.readLine();
           this.t[9] = line;
        }if( line.equals("JCC_A") ){
           line = br.readLine();
           this.t[10] = line;
        }if( line.equals("JCC_B") ){
           line = br.readLine();
           this.t[11] = line;
        }if( line.equals("macro_1") ){
           line = br.readLine();
           this.text_macro[0][0] = line;
        }if( line.equals("macro_2") ){
           line = br.readLine();
           this.text_macro[0][1] = line;
        }if( line.equals("macro_3") ){
           line = br.readLine();
           this.text_macro[0][2] = line;
        }if( line.equals("macro_4") ){
           line = br.readLine();
           this.text_macro[0][3] = line;
        }if( line.equals("macro_5") ){
           line = br.readLine();
           this.text_macro[0][4] = line;
        }if( line.equals("macro_6") ){
           line = br.readLine();
           this.text_macro[1][0] = line;
        }if( line.equals("macro_7") ){
           line = br.readLine();
           this.text_macro[1][1] = line;
        }if( line.equals("macro_8") ){
           line = br.readLine();
           this.text_macro[1][2] = line;
        }if( line.equals("macro_9") ){
           line = br.readLine();
           this.text_macro[1][3] = line;
        }if( line.equals("macro_10") ){
           line = br.readLine();
           this.text_macro[1][4] = line;
        }
      }
      filein.close();
      br.close();

    }catch(Exception ee){
      System.out.println(ee);
    }

    // Writes t back into the fields and rebuilds all ten labels. This is what fills the three
    // macro slots per panel that jbInit left null.
    initView();

    // Export されたデータに基づいて各 Field の再設定を行う

    int spd = new Integer(s_speed);
    int tone = new Integer(s_tone);

    // The wave and queue are updated only when they are already set. The frame and both sub-panels
    // get the values in every case.
    CWWave cww = this.getCWWave();
    if( cww != null ){
      cww.setSpeed(spd);
      cww.setTestCWTone(tone);
    }

    this.setSpeed(spd);
    subPanel1.setSpeed(spd);
    subPanel2.setSpeed(spd);
    this.setTestCWTone(tone);
    subPanel1.setTestCWTone(tone);
    subPanel2.setTestCWTone(tone);

    try{
      if( cww != null ) cww.init();
    }catch(LineUnavailableException ex){}

    CodeQueue cq = this.getCodeQueue();
    if( cq != null ) cq.setTimeUnit(spd);

    // As in import, a speed outside the eleven menu values leaves the default 24 WPM item
    // selected.
    if( spd == 6 ) jMenuItem200.setSelected(true);
    if( spd == 8 ) jMenuItem150.setSelected(true);
    if( spd == 12 ) jMenuItem100.setSelected(true);
    if( spd == 15 ) jMenuItem80.setSelected(true);
    if( spd == 20 ) jMenuItem1.setSelected(true);
    if( spd == 30 ) jMenuItem2.setSelected(true);
    if( spd == 40 ) jMenuItem4.setSelected(true);
    if( spd == 50 ) jMenuItem6.setSelected(true);
    if( spd == 60 ) jMenuItem7.setSelected(true);
    if( spd == 70 ) jMenuItem8.setSelected(true);
    if( spd == 80 ) jMenuItem9.setSelected(true);

    if( tone == 400 ) jMenuItem5.setSelected(true);
    if( tone == 450 ) jMenuItem10.setSelected(true);
    if( tone == 500 ) jMenuItem11.setSelected(true);
    if( tone == 550 ) jMenuItem12.setSelected(true);
    if( tone == 600 ) jMenuItem13.setSelected(true);
    if( tone == 650 ) jMenuItem14.setSelected(true);
    if( tone == 700 ) jMenuItem16.setSelected(true);
    if( tone == 750 ) jMenuItem17.setSelected(true);
    if( tone == 800 ) jMenuItem15.setSelected(true);

    // The own call-sign button, the other station's call-sign button and the JCC button take the
    // loaded values as their labels and as commands without a trailing newline.
    jButton2.setText(t[0]);
    jButton2.setActionCommand(t[0]);
    jButton22.setText(t[1]);
    jButton22.setActionCommand(t[1]);

    jButton18.setText(t[10]);
    jButton18.setActionCommand(t[10]);

  }

  /**
   * 相手局項目クリア
   * @param e ActionEvent
   */
  public void jLabel1_actionPerformed(ActionEvent e) {

    // Clears the six B-column fields. These are the even-numbered fields from 2 to 12, which feed
    // the odd indexes of t.
    jTextField2.setText("");
    jTextField4.setText("");
    jTextField6.setText("");
    jTextField8.setText("");
    jTextField10.setText("");
    jTextField12.setText("");

    // keyReleased reads the now-empty fields, so every B placeholder turns into an empty string.
    // For example "%%CALLSIGN_B%% DE %%CALLSIGN_A%% K" becomes " DE CALL SIGN A K".
    keyReleased();
    // The other station's call-sign button ends up with an empty label and command, while the own
    // call-sign and JCC buttons are set again from the A values.
    jButton2.setText(t[0]);
    jButton2.setActionCommand(t[0]);
    jButton22.setText(t[1]);
    jButton22.setActionCommand(t[1]);

    jButton18.setText(t[10]);
    jButton18.setActionCommand(t[10]);

  }

}
