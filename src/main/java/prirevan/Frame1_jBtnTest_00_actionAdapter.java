/*
 * Forwards action events to Frame1.jBtnTest_00_actionPerformed; jbInit registers it on
 * jBtnTest_00, which plays text[0] through CWWave.
 */
package prirevan;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Frame1_jBtnTest_00_actionAdapter implements ActionListener {
  private Frame1 adaptee;

  Frame1_jBtnTest_00_actionAdapter(Frame1 adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jBtnTest_00_actionPerformed(e);
  }
}
