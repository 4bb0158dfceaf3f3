/*
 * Shows a dialog where the user edits free text and inserts %%…%% keywords from a combo box at the
 * caret. The caller shows it, then reads getStatus() and getText() once it is hidden. The status
 * is true only after OK; CANCEL or closing the window leaves it false. Both buttons and the close
 * handler hide the dialog rather than ending it, so initStatus() should be called before each
 * reuse.
 */
package prirevan;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

public class Dialog1 extends JDialog implements ActionListener {
    JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  XYLayout xYLayout1 = new XYLayout();
  JEditorPane jEditorPane1 = new JEditorPane();
  JButton jButton1 = new JButton();
  JButton jButton2 = new JButton();
  Dialog1 dialog1 = null;
  /**
   * Result flag read by getStatus(); it is set to true only by the OK branch of actionPerformed.
   */
  private boolean btnStatus = false ;
  JComboBox jComboBox1 = new JComboBox();
  public Dialog1(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    // If jbInit fails, the stack trace is printed and construction goes on, so the listeners below
    // are still attached.
    try  {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        jbInit();
      pack();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
    // Closing from the title bar counts as cancel, so a caller polling getStatus() sees false.
    addWindowListener( new WindowAdapter(){
        @Override
        public void    windowClosing( WindowEvent e ){
            btnStatus = false ;
            setVisible( false );
        }
    } );
    jButton1.addActionListener(this);
    jButton2.addActionListener(this);
    
  }

  /**
   * Non-modal, with a fresh Frame as owner, so setVisible returns immediately and the caller must
   * check the status later.
   */
  public Dialog1() {
    this(new Frame(), "Dialog1", false);
  }

  private void jbInit() throws Exception {
    panel1.setLayout(borderLayout1);
    getContentPane().setLayout(xYLayout1);
    jComboBox1.setSelectedItem(null);
    jComboBox1.addActionListener(new Dialog1_jComboBox1_actionAdapter(this));
    jComboBox1.addItemListener(new Dialog1_jComboBox1_itemAdapter(this));
    jButton2.setMargin(new Insets(2, 2, 2, 2));
    jButton1.setMargin(new Insets(2, 2, 2, 2));
    getContentPane().add(panel1, new XYConstraints(0, 0, -1, -1));
    jButton2.setText("CANCEL");
    jButton1.setText("OK");
    getContentPane().add(jEditorPane1, new XYConstraints(20, 20, 310, 100));
    getContentPane().add(jComboBox1, new XYConstraints(20, 147, 167, 25));
    getContentPane().add(jButton2, new XYConstraints(208, 147, 67, 25));
    getContentPane().add(jButton1, new XYConstraints(295, 147, 35, 25));
    // Index 0 is the empty entry that actionPerformed selects again after each button press; the
    // others are the keywords inserted into the text.
    jComboBox1.addItem("");
    jComboBox1.addItem("%%CALLSIGN_A%%");
    jComboBox1.addItem("%%CALLSIGN_B%%");
    jComboBox1.addItem("%%RST_A%%"); 
    jComboBox1.addItem("%%RST_B%%");
    jComboBox1.addItem("%%QTH_A%%");
    jComboBox1.addItem("%%QTH_B%%");
    jComboBox1.addItem("%%QRA_A%%");
    jComboBox1.addItem("%%QRA_B%%");
    jComboBox1.addItem("%%WX_A%%");
    jComboBox1.addItem("%%WX_B%%");
    jComboBox1.addItem("%%JCC_A%%");
    jComboBox1.addItem("%%JCC_B%%");
    
  }
  
  public String getText(){
    return jEditorPane1.getText();
  }
  
  public void setText(String txt){
    jEditorPane1.setText(txt);
  }
  
  public boolean getStatus(){
    return btnStatus ;
  }
  
  public void initStatus(){
      btnStatus = false;
  }

  public void actionPerformed(ActionEvent ae)
  {
    // The buttons get no explicit action command, so JButton falls back to their label text, "OK"
    // or "CANCEL".
    String act = ae.getActionCommand();
      if(act.equals("OK")){
          btnStatus = true;
          setVisible(false);
      }else if( act.equals("CANCEL") ){
              
            btnStatus = false ;
            setVisible(false);
       
    }
      // Runs after either button: it selects the empty entry, so if this reaches
      // jComboBox1_actionPerformed it inserts "" and the text is unchanged.
      jComboBox1.setSelectedIndex(0);
  }

  public void jComboBox1_itemStateChanged(ItemEvent e) {
  }

  // 選択された置換キーワードをキャレット位置に挿入する
  public void jComboBox1_actionPerformed(ActionEvent e) {
      // Rebuilds the whole text with the keyword spliced in at the caret, e.g. caret 3 in "CQ DE"
      // with %%CALLSIGN_A%% gives "CQ %%CALLSIGN_A%%DE".
      int pos = jEditorPane1.getCaretPosition();
      StringBuffer str = new StringBuffer(jEditorPane1.getText());
      str.insert(pos, jComboBox1.getSelectedItem() );
      jEditorPane1.setText(str.toString());
  }
  
}
