package prirevan;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to Frame2.jMenuHelpAbout_actionPerformed on the stored adaptee.
 */
class Frame2_jMenuHelpAbout_ActionAdapter implements ActionListener {
  private Frame2 adaptee;

  Frame2_jMenuHelpAbout_ActionAdapter(Frame2 adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuHelpAbout_actionPerformed(e);
  }
}
