/*
 * Forwards each key-release event to the Frame2 instance given at construction, through its
 * jTextField7_keyReleased method.
 */
package prirevan;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class Frame2_jTextField7_keyAdapter extends KeyAdapter {
  private Frame2 adaptee;

  Frame2_jTextField7_keyAdapter(Frame2 adaptee) {
    this.adaptee = adaptee;
  }
  public void keyReleased(KeyEvent e) {
    adaptee.jTextField7_keyReleased(e);
  }
}
