/*
 * Passes each action event it receives to Frame2.jMenuItem15_actionPerformed on the frame given at
 * construction.
 */
package prirevan;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Frame2_jMenuItem15_actionAdapter implements ActionListener {
  private Frame2 adaptee;

  Frame2_jMenuItem15_actionAdapter(Frame2 adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem15_actionPerformed(e);
  }
}
