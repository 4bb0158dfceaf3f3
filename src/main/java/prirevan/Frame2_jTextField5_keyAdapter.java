/*
 * Calls Frame2.jTextField5_keyReleased on each key release; KeyAdapter leaves the pressed and
 * typed events empty.
 */
package prirevan;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class Frame2_jTextField5_keyAdapter extends KeyAdapter {
  private Frame2 adaptee;

  Frame2_jTextField5_keyAdapter(Frame2 adaptee) {
    this.adaptee = adaptee;
  }
  public void keyReleased(KeyEvent e) {
    adaptee.jTextField5_keyReleased(e);
  }
}
