/*
 * Starts Frame1 through its main and finds the window by polling. The test edits the first row's
 * macro through Dialog1, plays it, keys two rows on the board and then checks that Stop keeps
 * later keys from reaching the board log.
 */
package prirevan;

import static org.junit.Assert.assertEquals;

import java.awt.Window;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The first-row keyer window, started by its main.
 */
public class Frame1Test {
  @Test
  public void firstRowIsEditedPlayedAndQueuedUntilStop() throws Exception {
    Frame1.main(new String[0]);
    Frame1 f = null;
    // The test polls up to 100 times at 50 ms, about 5 s, for the frame to show.
    for (int i = 0; f == null && i < 100; i++) {
      Thread.sleep(50);
      for (Window w : Window.getWindows()) if (w instanceof Frame1 && w.isShowing()) f = (Frame1) w;
    }
    final Frame1 frame = f;
    SwingUtilities.invokeAndWait(() -> frame.jTfCALLSIGN_00.setText("TE"));
    // The answer thread starts before the click, because the edit click opens a modal dialog and
    // does not return until that dialog closes.
    Thread t = Morse.answer(Dialog1.class, d -> {
      assertEquals("cq cq cq de %%CALLSIGN_00%% %%CALLSIGN_00%% %%CALLSIGN_00%% k", d.getText());
      d.setText("%%CALLSIGN_00%% de de");
      d.jButton1.doClick();
    });
    f.jBtnEdit_00.doClick();
    t.join();
    assertEquals("%%CALLSIGN_00%% de de", f.jLbTX_1.getText());
    f.jBtnTest_00.doClick();
    Morse.await(() -> Morse.sound(30), Morse.expected("te de de"));
    Morse.assertKeyed(() -> frame.jBnTX_00.doClick(), 50, Morse.expected("te de de"));
    Morse.assertKeyed(() -> frame.jBnTX_01.doClick(), 50, Morse.expected("ja7"));
    f.jBtnStop.doClick();
    // After Stop, the log size is recorded; two more key clicks and 800 ms must not add any lines.
    Thread.sleep(800);
    int stopped = Morse.log().size();
    f.jBnTX_00.doClick();
    f.jBnTX_01.doClick();
    Thread.sleep(800);
    assertEquals(stopped, Morse.log().size());
    f.dispose();
  }
}
