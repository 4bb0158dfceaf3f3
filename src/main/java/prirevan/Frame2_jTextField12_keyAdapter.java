/*
 * Calls Frame2.jTextField12_keyReleased on each key release; KeyAdapter leaves the pressed and
 * typed events empty.
 */
package prirevan;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class Frame2_jTextField12_keyAdapter extends KeyAdapter {
  private Frame2 adaptee;

  Frame2_jTextField12_keyAdapter(Frame2 adaptee) {
    this.adaptee = adaptee;
  }
  public void keyReleased(KeyEvent e) {
    adaptee.jTextField12_keyReleased(e);
  }
}
