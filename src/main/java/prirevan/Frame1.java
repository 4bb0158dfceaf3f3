/*
 * Builds a Swing window of absolutely placed buttons, labels and fields, and turns button clicks
 * into characters handed one at a time to a CodeQueue that runs on its own thread. The queue is
 * created in main and started before the window shows. The stop button clears the queue's loop
 * flag, wakes it and drops the reference, after which every queue-guarded handler returns early.
 * The edit button collects a template through a dialog, keeps it in textScript[0] and keeps
 * convert's placeholder-filled form in text[0]. The first send button and the test button read
 * text[0], so an accepted edit must come first.
 */
package prirevan;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.sound.sampled.LineUnavailableException;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class Frame1 extends JFrame {
  JPanel contentPane;
  XYLayout xYLayout1 = new XYLayout();
  JButton jBtnStop = new JButton();
  /**
   * Null until main assigns it, and null again after stop; the send handlers check it first, so
   * clicks after stop do nothing.
   */
  private CodeQueue cq = null;
  /**
   * Overwritten by each start call and not read anywhere in this class.
   */
  private Thread thread = null;
  JTextField jTfCALLSIGN_00 = new JTextField();
  JTextField jTfCALLSIGN_01 = new JTextField();
  JButton jBnTX_00 = new JButton();
  JButton jBtnEdit_01 = new JButton();
  JLabel jLbTX_1 = new JLabel();
  JButton jBnTX_01 = new JButton();
  JLabel jLbTX_2 = new JLabel();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JLabel jLabel4 = new JLabel();
  JTextField jTextField4 = new JTextField();
  JTextField jTextField5 = new JTextField();
  JTextField jTextField6 = new JTextField();
  JTextField jTextField7 = new JTextField();
  JLabel jLabel5 = new JLabel();
  JTextField jTextField8 = new JTextField();
  JTextField jTextField9 = new JTextField();
  JLabel jLabel6 = new JLabel();
  JButton jBtnAccept = new JButton();
  JButton jBtnEdit_00 = new JButton();
  JButton jBtnTest_00 = new JButton();
  JButton jButton2 = new JButton();
  /**
   * Created once in jbInit with this frame as owner. The edit handler reads its status right after
   * setVisible(true), which relies on that call not returning until the dialog closes.
   */
  Dialog1 dialog1;
  /**
   * Slot 0 holds the raw template from the last accepted edit, with its placeholders still in it;
   * handlers in this class use only slot 0.
   */
  private String[] textScript;
  /**
   * Slot 0 holds convert's output for textScript[0], filled from the field values at edit time, so
   * later field changes reach it only after another accepted edit.
   */
  private String[] text;
  JButton jButton1 = new JButton();
  JButton jButton3 = new JButton();
  JButton jButton4 = new JButton();
  JButton jButton5 = new JButton();
  JButton jButton6 = new JButton();
  JButton jButton7 = new JButton();
  JButton jButton8 = new JButton();
  JEditorPane jEditorPane1 = new JEditorPane();
  JButton jButton9 = new JButton();
  JComboBox jComboBox1 = new JComboBox();
  JPanel jPanel1 = new JPanel();

  /**
   * Any exception from jbInit is printed and swallowed, so the frame may come up only partly
   * built.
   */
  public Frame1() {
    try {
      this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      jbInit();
   }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Opens the window with a queue on the board, started as jBnStart_actionPerformed does.
   */
  public static void main(String[] args) {
    // Builds and shows the frame on the event dispatch thread, following Swing's single-thread
    // rule for components.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        Frame1 frame = new Frame1();
        // The queue must exist before the start handler runs, because that handler uses cq without
        // a null check.
        frame.cq = new CodeQueue();
        // A null event is accepted here because the handler never reads its argument.
        frame.jBnStart_actionPerformed(null);
        frame.setVisible(true);
      }
    });
  }

  private void jbInit() throws Exception {
    contentPane = (JPanel) this.getContentPane();
    // XYLayout places each child at the x, y, width and height given in its XYConstraints, so the
    // numbers in the add calls below are pixel positions.
    contentPane.setLayout(xYLayout1);
    this.setSize(new Dimension(500, 500));
    this.setTitle("フレーム タイトル");
    jBtnStop.setBackground(Color.lightGray);
    jBtnStop.setText("STOP");
    jBtnStop.addActionListener(new Frame1_jBtnStop_actionAdapter(this));
    jTfCALLSIGN_00.setText("jTextField2");
    jTfCALLSIGN_01.setText("jTextField3");
    jBnTX_00.setMaximumSize(new Dimension(40, 22));
    jBnTX_00.setMinimumSize(new Dimension(40, 22));
    jBnTX_00.setPreferredSize(new Dimension(40, 22));
    jBnTX_00.setMargin(new Insets(2, 2, 2, 2));
    jBnTX_00.setText("送信");
    jBnTX_00.addActionListener(new Frame1_jBnTX_1_actionAdapter(this));
    jBtnEdit_01.setText("編集");
    contentPane.setMinimumSize(new Dimension(385, 500));
    contentPane.setPreferredSize(new Dimension(385, 600));
    jLbTX_1.setBackground(Color.white);
    jLbTX_1.setMaximumSize(new Dimension(364, 22));
    jLbTX_1.setMinimumSize(new Dimension(364, 22));
    jLbTX_1.setOpaque(true);
    jLbTX_1.setPreferredSize(new Dimension(364, 22));
    // This template is only a starting display; text[0] stays unset until an edit is accepted,
    // even though the template is shown.
    jLbTX_1.setText("cq cq cq de %%CALLSIGN_00%% %%CALLSIGN_00%% %%CALLSIGN_00%% k");
    jBnTX_01.setMargin(new Insets(2, 2, 2, 2));
    jBnTX_01.setText("送信");
    jBnTX_01.addActionListener(new Frame1_jBnTX_2_actionAdapter(this));
    jLbTX_2.setBackground(Color.white);
    jLbTX_2.setOpaque(true);
    jLbTX_2.setText("JA7QRS DE JA1QRP GM DR OM TNX FER UR CALL BT UR RST 599  ES QTH YOKOHAMA YOKOHAMA CITY ES NAME TARO TARO HW? JA7QRS  DE JA1QRP  KN　 ");
    jLabel1.setText("自局(00)");
    jLabel2.setText("相手局(01)");
    jLabel3.setText("CALLSIGN");
    jLabel4.setText("QTH");
    jTextField4.setText("jTextField4");
    jTextField5.setText("jTextField5");
    jTextField6.setText("jTextField6");
    jTextField7.setText("jTextField7");
    jLabel5.setText("RST");
    jTextField8.setText("jTextField8");
    jTextField9.setText("jTextField9");
    jLabel6.setText("QRA");
    jBtnAccept.setText("適用");
    jBtnEdit_00.setMaximumSize(new Dimension(40, 22));
    jBtnEdit_00.setMinimumSize(new Dimension(40, 22));
    jBtnEdit_00.setPreferredSize(new Dimension(40, 22));
    jBtnEdit_00.setMargin(new Insets(2, 2, 2, 2));
    jBtnEdit_00.setText("編集");
    jBtnEdit_00.addActionListener(new Frame1_jBtnEdit_00_actionAdapter(this));
    jBtnTest_00.setMaximumSize(new Dimension(40, 22));
    jBtnTest_00.setMinimumSize(new Dimension(40, 22));
    jBtnTest_00.setPreferredSize(new Dimension(40, 22));
    jBtnTest_00.setMargin(new Insets(2, 2, 2, 2));
    jBtnTest_00.setText("テスト");
    jBtnTest_00.addActionListener(new Frame1_jBtnTest_00_actionAdapter(this));
    jButton2.setMargin(new Insets(2, 2, 2, 2));
    jButton2.setText("テスト");
    jButton1.setMargin(new Insets(2, 2, 2, 2));
    jButton1.setText("HH");
    jButton3.setMargin(new Insets(2, 2, 2, 2));
    jButton3.setText("QRZ?");
    jButton4.setMargin(new Insets(2, 2, 2, 2));
    jButton4.setText("R");
    jButton5.setMargin(new Insets(2, 2, 2, 2));
    jButton5.setText("TU");
    jButton6.setMargin(new Insets(2, 2, 2, 2));
    jButton6.setText("E");
    jButton7.setMargin(new Insets(2, 2, 2, 2));
    jButton7.setText("My Call Sign");
    jButton8.setMargin(new Insets(2, 2, 2, 2));
    jButton8.setText("K");
    jEditorPane1.setText("jEditorPane1");
    jButton9.setMargin(new Insets(2, 2, 2, 2));
    jButton9.setText("BT");
    jComboBox1.setSelectedItem(null);

    jPanel1.setBackground(Color.red);
    jPanel1.setMinimumSize(new Dimension(509, 22));
    jPanel1.setPreferredSize(new Dimension(395, 22));

    contentPane.add(jButton3, new XYConstraints(276, 146, 54, 22));
    contentPane.add(jButton4,  new XYConstraints(338, 146, 30, 22));
    contentPane.add(jButton6, new XYConstraints(421, 146, 34, 22));
    contentPane.add(jButton1, new XYConstraints(222, 147, 41, 22));
    contentPane.add(jBtnStop, new XYConstraints(24, 145, 188, 54));
    contentPane.add(jButton7, new XYConstraints(221, 176, 79, 20));
    contentPane.add(jEditorPane1, new XYConstraints(29, 22, 426, 110));
    contentPane.add(jBtnAccept,  new XYConstraints(392, 387, 69, 22));
    contentPane.add(jTfCALLSIGN_01, new XYConstraints(265, 386, 110, 22));
    contentPane.add(jTfCALLSIGN_00,         new XYConstraints(131, 388, 118, 22));
    contentPane.add(jLabel1,         new XYConstraints(131, 362, 52, 21));
    contentPane.add(jLabel3,  new XYConstraints(40, 386, 70, 22));
    contentPane.add(jLabel4,         new XYConstraints(42, 412, 58, 18));
    contentPane.add(jTextField4,         new XYConstraints(134, 412, 116, 20));
    contentPane.add(jTextField5,         new XYConstraints(268, 412, 104, 20));
    contentPane.add(jTextField6,         new XYConstraints(136, 436, 114, 20));
    contentPane.add(jTextField7,         new XYConstraints(272, 436, 104, -1));
    contentPane.add(jLabel5,         new XYConstraints(44, 438, 52, 20));
    contentPane.add(jTextField8,         new XYConstraints(134, 461, 112, 20));
    contentPane.add(jTextField9,         new XYConstraints(268, 463, 112, 20));
    contentPane.add(jLabel6,     new XYConstraints(44, 461, 42, 22));
    contentPane.add(jLabel2,     new XYConstraints(260, 360, 71, 24));
    contentPane.add(jButton8, new XYConstraints(353, 178, 28, 18));
    contentPane.add(jButton9,  new XYConstraints(307, 177, 38, 18));
    contentPane.add(jButton5, new XYConstraints(374, 150, 34, 22));

    contentPane.add(jBtnTest_00,  new XYConstraints(377, 227, 112, 37));
    contentPane.add(jBnTX_01,        new XYConstraints(32, 321, 55, 37));
    contentPane.add(jLbTX_2,        new XYConstraints(105, 315, 146, 37));
    contentPane.add(jBtnEdit_01,      new XYConstraints(262, 319, 112, 37));
    contentPane.add(jButton2,        new XYConstraints(380, 317, 112, 37));
    contentPane.add(jComboBox1, new XYConstraints(396, 420, 68, 20));

    // Groups the first send row into a strip whose layout places its four parts by the names WEST,
    // CENTER, EAST and EAST2.
    DividerLayout2 dl = new DividerLayout2();
    this.jPanel1.setLayout(dl);
    this.jPanel1.add(jBnTX_00, "WEST");
    this.jPanel1.add(jLbTX_1, "CENTER");
    this.jPanel1.add(jBtnEdit_00, "EAST");
    // A Swing component can have only one parent, so this add moves jBtnTest_00 out of
    // contentPane, where it was placed earlier, into the strip.
    this.jPanel1.add(jBtnTest_00, "EAST2");

    // The strip is 22 pixels high, matching the 40 by 22 sizes set on its buttons.
    contentPane.add(jPanel1,   new XYConstraints(9, 218, 473, 22));

    dialog1 = new Dialog1(this, "プログラムを終了しますか?",true);

    this.textScript = new String[10];
    this.text = new String[10];

  }

  /**
   * Replaces %%CALLSIGN_00%% with the own-station call sign field, and the editor's picker
   * keywords with the fields of the own (_A, 00) and the other station (_B, 01): CALLSIGN, QTH, RST
   * and QRA. A swap happens only if the placeholder also stands as its own space-separated word.
   * With the field set to "JA1QRP", "de %%CALLSIGN_00%% k" becomes "de JA1QRP k", but "de
   * %%CALLSIGN_00%%," is left unchanged. Once one whole-word match is found, every occurrence is
   * swapped, including ones glued to punctuation.
   */
  public String convert(String org) {
    String work = org;
    String[] parts = org.split(" ");
    // Field texts are read fresh on each call, and both %%CALLSIGN_00%% and %%CALLSIGN_A%% map to
    // the own call sign field.
    String[][] keys = {{"%%CALLSIGN_00%%", jTfCALLSIGN_00.getText()}, {"%%CALLSIGN_A%%", jTfCALLSIGN_00.getText()}, {"%%CALLSIGN_B%%", jTfCALLSIGN_01.getText()}, {"%%QTH_A%%", jTextField4.getText()}, {"%%QTH_B%%", jTextField5.getText()}, {"%%RST_A%%", jTextField6.getText()}, {"%%RST_B%%", jTextField7.getText()}, {"%%QRA_A%%", jTextField8.getText()}, {"%%QRA_B%%", jTextField9.getText()}};
    for(int i=0; i<parts.length; i++){
      for(int k=0; k<keys.length; k++){
        // This is an exact, case-sensitive match on one space-separated word; split(" ") turns a
        // double space into an empty word, which matches no key.
        if(parts[i].equals(keys[k][0])){
          // String.replace treats the key literally rather than as a regex, and it rewrites every
          // occurrence in work at once.
          work=work.replace(keys[k][0],keys[k][1]);
        }
      }
    }
    return work;
  }

  public void jTextField1_keyPressed(KeyEvent e) {
    if (this.cq == null) return;

  }

  //----------------------------------------------------
  //　停止ボタン
  //----------------------------------------------------
  public void jBtnStop_actionPerformed(ActionEvent e) {
    // Guards against a second stop, since cq is dropped at the end of this method.
    if (this.cq == null) return;
    // The flag is cleared before the notify, so a thread woken from waiting on cq already sees it
    // false.
    this.cq.setLoopFlg(false);
    // notify must be called while holding cq's monitor, or it throws IllegalMonitorStateException.
    synchronized (this.cq){
      this.cq.notify();
    }
    // Dropping the reference makes later send handlers return at their null check; within this
    // class only main assigns a queue.
    this.cq = null;
  }

  public void jBnStart_actionPerformed(ActionEvent e) {
    // Needs a non-null cq. Each call starts another thread running the same queue and replaces the
    // thread field.
    this.cq.setLoopFlg(true);
    this.thread = new Thread(this.cq);
    this.thread.start();
  }

  //----------------------------------------------------
  //　文字ボタン
  //----------------------------------------------------
  public void jBnBun1_actionPerformed(ActionEvent e) {
    if (this.cq == null) return;
    String ctx = "" ;
    System.out.println("BREAK" + ctx);
    for(int i =0;i< ctx.length(); i++){
      this.cq.addChar(ctx.substring(i,i+1));
    }
  }
  //----------------------------------------------------
  //　送信ボタン(1,2)
  //----------------------------------------------------
  public void jBnTX_1_actionPerformed(ActionEvent e) {
    if (this.cq == null) return;
    // text[0] must have been set by an accepted edit first. With "de JA1QRP k" the loop makes 11
    // addChar calls, one per char, keeping case.
    String ctx = this.text[0];
    System.out.println("BREAK" + ctx);
    for(int i =0;i< ctx.length(); i++){
      this.cq.addChar(ctx.substring(i,i+1));
    }
  }

  public void jBnTX_2_actionPerformed(ActionEvent e) {
    if (this.cq == null) return;
    // Sends the label text as shown, without convert, so any placeholders in it go out literally.
    String ctx = this.jLbTX_2.getText();
    System.out.println("BREAK" + ctx);
    for(int i =0;i< ctx.length(); i++){
      // Each char is lowercased before it is queued, so "DE" goes in as "d" then "e"; the closing
      // wide space passes through unchanged.
      this.cq.addChar(ctx.substring(i,i+1).toLowerCase());
    }
  }

  //----------------------------------------------------
  //　編集ボタン
  //----------------------------------------------------
  public void jBtnEdit_00_actionPerformed(ActionEvent e) {
    // Seeds the dialog with the label's current text, so editing starts from what is shown.
    this.dialog1.setText(this.jLbTX_1.getText());
    this.dialog1.setVisible(true);
    // On a false status the label and both arrays keep their old values.
    if (this.dialog1.getStatus()) {
      this.jLbTX_1.setText(dialog1.getText());
      this.textScript[0] = this.dialog1.getText();
      // Placeholders are filled from the fields as they stand now, so the fields should be set
      // before the edit is accepted.
      this.text[0] = this.convert(this.textScript[0]);
      System.out.println(this.text[0]);
    }
  }

  public void jBtnTest_00_actionPerformed(ActionEvent e) {
    CWWave cww;
    try {
      // Each click builds its own CWWave and plays text[0], which must have been set by an
      // accepted edit first.
      cww = new CWWave(30, 600);
      cww.setText(this.text[0]);
      cww.play();
      cww.drain();
    }
    catch (LineUnavailableException ex) {
      ex.printStackTrace();
    }

  }

  /**
   * Forwards the stop button's action events to jBtnStop_actionPerformed; jbInit registers it.
   */
  class Frame1_jBtnStop_actionAdapter implements ActionListener {
    private Frame1 adaptee;

    Frame1_jBtnStop_actionAdapter(Frame1 adaptee) {
      this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      adaptee.jBtnStop_actionPerformed(e);
    }
  }

  /**
   * Forwards jBnTX_00's action events to jBnTX_1_actionPerformed, so that button sends text[0].
   */
  class Frame1_jBnTX_1_actionAdapter implements ActionListener {
    private Frame1 adaptee;

    Frame1_jBnTX_1_actionAdapter(Frame1 adaptee) {
      this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      adaptee.jBnTX_1_actionPerformed(e);
    }
  }

}
