package prirevan;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to Frame2.jMenuItem3_actionPerformed on the stored adaptee.
 */
class Frame2_jMenuItem3_actionAdapter implements ActionListener {
  private Frame2 adaptee;

  Frame2_jMenuItem3_actionAdapter(Frame2 adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem3_actionPerformed(e);
  }
}
