/*
 * Forwards action events to Frame1.jBnTX_2_actionPerformed; jbInit registers it on jBnTX_01, which
 * then sends the label text.
 */
package prirevan;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Frame1_jBnTX_2_actionAdapter implements ActionListener {
  private Frame1 adaptee;

  Frame1_jBnTX_2_actionAdapter(Frame1 adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jBnTX_2_actionPerformed(e);
  }
}
