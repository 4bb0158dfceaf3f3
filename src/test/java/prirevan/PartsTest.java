/*
 * Tests classes directly, outside the windows. AudioPlayer is checked against the recorded sound;
 * MyLayout by its printed trace; and the two convert methods, CodeTable and Dialog2 by their
 * results.
 */
package prirevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.SourceDataLine;
import javax.swing.JButton;
import javax.swing.JPanel;

import org.junit.Test;

/**
 * The classes that no start uses, and the rules the jobs rest on.
 */
public class PartsTest {
  @Test
  public void audioPlayerPlaysItsBufferOnEachPlayAtTheVolumeSet() throws Exception {
    // 44100 Hz, 8-bit signed mono is the format Morse reads the recording in.
    AudioFormat format = new AudioFormat(44100, 8, 1, true, true);
    SourceDataLine line = AudioSystem.getSourceDataLine(format);
    line.open(format);
    line.start();
    byte[] square = new byte[4410];
    // 4410 samples make 0.1 s of a square wave, 20 samples at 100 and 20 at -100.
    for (int i = 0; i < square.length; i++) square[i] = (byte) (i % 40 < 20 ? 100 : -100);
    AudioPlayer player = new AudioPlayer(line);
    player.addData(square);
    Thread t = new Thread(player);
    t.setDaemon(true);
    t.start();
    // The player thread must be waiting before each play. Two plays of 4410 samples give 8820, and
    // the wait before the first play adds none.
    waiting(t);
    player.play();
    waiting(t);
    player.setVolume(0.5);
    player.play();
    waiting(t);
    line.drain();
    line.close();
    byte[] s = Morse.audio();
    assertEquals(8820, s.length);
    assertEquals(100, s[0]);
    // The second play starts at sample 4410, and half volume makes 100 become 50.
    assertEquals(50, s[4410], 1);
  }

  static void waiting(Thread t) throws InterruptedException {
    // The do-while sleeps before the first check, so the thread has time to leave the waiting
    // state after a play.
    do Thread.sleep(50); while (t.getState() != Thread.State.WAITING);
  }

  @Test
  public void myLayoutLogsEachCall() {
    String out = Morse.printed(() -> {
      JPanel p = new JPanel(new MyLayout());
      p.setName("row");
      JButton b = new JButton();
      b.setName("ok");
      p.add(b, "x");
      p.doLayout();
      p.remove(b);
    });
    // MyLayout prints one line a call, starting with its constructor.
    assertTrue(out, out.startsWith("<init>()\n"));
    assertTrue(out, out.contains("addLayoutComponent(Component [ok], constraints)\n"));
    assertTrue(out, out.contains("layoutContainer(Container [row])\n"));
    assertTrue(out, out.contains("removeLayoutComponent(Component [ok])\n"));
  }

  @Test
  public void keyerConvertExpandsEachSetVariable() throws Exception {
    Frame2 f = Morse.keyer();
    // t[0] to t[11] fill the twelve variables in the order of the pattern.
    for (int i = 0; i < 12; i++) f.t[i] = "v" + i;
    assertEquals("v0 v1 v2 v3 v4 v5 v6 v7 v8 v9 v10 v11", f.convert("%%CALLSIGN_A%% %%CALLSIGN_B%% %%RST_A%% %%RST_B%% %%QRA_A%% %%QRA_B%% %%QTH_A%% %%QTH_B%% %%WX_A%% %%WX_B%% %%JCC_A%% %%JCC_B%%"));
    // A null entry leaves every occurrence of its variable as written, and null text gives "".
    f.t[3] = null;
    assertEquals("v2 %%RST_B%% %%RST_B%%", f.convert("%%RST_A%% %%RST_B%% %%RST_B%%"));
    assertEquals("", f.convert(null));
    f.dispose();
  }

  @Test
  public void firstRowConvertNeedsTheVariableAsAWholeWord() {
    Frame1 f = new Frame1();
    f.jTfCALLSIGN_00.setText("JA1QRP");
    assertEquals("de JA1QRP k", f.convert("de %%CALLSIGN_00%% k"));
    // Frame1 expands a variable only when it stands as a whole word, so a trailing comma keeps it
    // literal.
    assertEquals("de %%CALLSIGN_00%%, k", f.convert("de %%CALLSIGN_00%%, k"));
    assertEquals("JA1QRP JA1QRP, k", f.convert("%%CALLSIGN_00%% %%CALLSIGN_00%%, k"));
    f.jTextField7.setText("579");
    // In Frame1, CALLSIGN_A expands to the jTfCALLSIGN_00 call, and RST_B comes from jTextField7.
    assertEquals("ur 579 de JA1QRP", f.convert("ur %%RST_B%% de %%CALLSIGN_A%%"));
    f.dispose();
  }

  @Test
  public void codeTableKeysAreLowercaseProsignsWithTheirNewlineAndKana() {
    CodeTable c = new CodeTable();
    // Keys are lowercase; a prosign's key ends with its newline; kana have their own keys.
    assertEquals("S:L^", c.table.get("a"));
    assertNull(c.table.get("A"));
    assertEquals("S:L:S:L:S^", c.table.get("<ar>\n"));
    assertNull(c.table.get("<ar>"));
    assertEquals("L:L:S:L:L^", c.table.get("ア"));
    assertEquals("L:S:S:S:::S:S^", c.table.get("バ"));
  }

  @Test
  public void usbIoDialogReadsHexAndDecimalIdsAndRefusesOtherText() {
    Dialog2 d = new Dialog2();
    // The defaults are 0x1352 and 289, which is 0x121.
    assertEquals(0x1352, d.getVenderId());
    assertEquals(289, d.getProductId());
    d.jTextField1.setText("4946");
    assertEquals(4946, d.getVenderId());
    d.jTextField2.setText("zz");
    try {
      d.getProductId();
      // This line is reached only if no exception was thrown.
      assertTrue(false);
    } catch (NumberFormatException e) {
    }
    d.dispose();
  }
}
