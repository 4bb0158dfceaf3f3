/*
 * Forwards action events to Frame1.jBtnEdit_00_actionPerformed; jbInit registers it on jBtnEdit_00
 * to open the template dialog.
 */
package prirevan;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Frame1_jBtnEdit_00_actionAdapter implements ActionListener {
  private Frame1 adaptee;

  Frame1_jBtnEdit_00_actionAdapter(Frame1 adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jBtnEdit_00_actionPerformed(e);
  }
}
