/*
 * The constructor runs jbInit, which copies the parent frame's title into the label and registers
 * the dialog itself as the OK button's listener. actionPerformed then disposes the dialog.
 * Exceptions from jbInit are printed and not rethrown, so the constructor always returns.
 */
package prirevan;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The version dialog of Frame2: the frame's title and an OK button that closes it.
 */
public class Frame2_AboutBox extends JDialog implements ActionListener {
  /**
   * These fields are package-visible, so tests can read the label and click the button.
   */
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JLabel jLabel1 = new JLabel();
  JButton jButton1 = new JButton();

  public Frame2_AboutBox(Frame parent) {
    super(parent);
    try {
      // Closing the window frees it in the same way the OK button does.
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      jbInit(parent);
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit(Frame parent) throws Exception {
    this.setTitle("バージョン情報");
    panel1.setLayout(borderLayout1);
    // The border is 20 at the top, left and right and 10 at the bottom.
    panel1.setBorder(BorderFactory.createEmptyBorder(20, 20, 10, 20));
    jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
    // The title is read once, so later title changes do not show.
    jLabel1.setText(parent.getTitle());
    jButton1.setText("OK");
    jButton1.addActionListener(this);
    panel1.add(jLabel1, BorderLayout.CENTER);
    // The button sits in its own JPanel with the default FlowLayout, so it keeps its preferred
    // size instead of stretching across SOUTH.
    JPanel buttons = new JPanel();
    buttons.add(jButton1);
    panel1.add(buttons, BorderLayout.SOUTH);
    this.getContentPane().add(panel1, null);
    setResizable(false);
  }

  public void actionPerformed(ActionEvent e) {
    // Only an event from the OK button closes the dialog.
    if (e.getSource() == jButton1) {
      dispose();
    }
  }
}
