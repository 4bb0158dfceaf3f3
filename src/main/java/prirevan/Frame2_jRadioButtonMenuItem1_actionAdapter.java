/*
 * An ActionListener that forwards each event unchanged to the Frame2 it was built with, calling
 * the handler for the first radio menu item.
 */
package prirevan;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to Frame2.jRadioButtonMenuItem1_actionPerformed on the stored adaptee.
 */
class Frame2_jRadioButtonMenuItem1_actionAdapter implements ActionListener {
  private Frame2 adaptee;

  Frame2_jRadioButtonMenuItem1_actionAdapter(Frame2 adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jRadioButtonMenuItem1_actionPerformed(e);
  }
}
