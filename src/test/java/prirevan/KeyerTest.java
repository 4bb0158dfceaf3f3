/*
 * Each test gets a new Frame2 from Morse.keyer, which writes init.mm first. The tests drive the
 * frame only through doClick and Morse.type. They check the recorded sound, the board log, labels
 * and action commands. Any modal dialog is answered by a Morse.answer thread started before the
 * click that opens it, and joined afterwards. Send mode needs board ids set first, which sendMode
 * does.
 */
package prirevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.io.File;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The keyer window's jobs, through its own buttons and menus. Morse.keyer's init.mm sets speed 20,
 * tone 800, CALL_SIGN_A JA1ABC and macro_2 "%%RST_A%% TU".
 */
public class KeyerTest {
  Frame2 f;

  @Before
  public void start() throws Exception {
    f = Morse.keyer();
  }

  @After
  public void stop() {
    // jButton1 is the stop key (see the stop test), so keying still under way ends before the
    // frame is disposed and cannot feed the next test's log.
    f.jButton1.doClick();
    f.dispose();
  }

  /**
   * Opens the board-id dialog with jMenuItem3, types both ids and confirms or cancels. The join
   * waits until the answer has run.
   */
  void apply(final String vendor, final String product, final boolean ok) throws Exception {
    Thread t = Morse.answer(Dialog2.class, d -> {
      d.jTextField1.setText(vendor);
      d.jTextField2.setText(product);
      (ok ? d.jButton1 : d.jButton2).doClick();
    });
    f.jMenuItem3.doClick();
    t.join();
  }

  /**
   * These ids are the ones usbIoSettingMakesSendingAvailableOnlyForAPresentBoard shows enabling
   * the keys.
   */
  void sendMode() throws Exception {
    apply("0x1352", "0x0121", true);
    f.jRadioButtonMenuItem2.doClick();
  }

  void edit(int row, Consumer<Dialog1> action) throws Exception {
    Thread t = Morse.answer(Dialog1.class, action);
    f.subPanel1.btns_edit[row].doClick();
    t.join();
  }

  /**
   * The file chooser is taken to be the first component of the dialog's content pane, and
   * approveSelection closes the dialog.
   */
  void choose(JMenuItem item, final File file) throws Exception {
    Thread t = Morse.answer(JDialog.class, d -> {
      JFileChooser c = (JFileChooser) d.getContentPane().getComponent(0);
      c.setSelectedFile(file);
      c.approveSelection();
    });
    item.doClick();
    t.join();
  }

  @Test
  public void startReadsInitMm() {
    // Speed 20 selects jMenuItem1 and tone 800 selects jMenuItem15.
    assertEquals(20, f.getSpeed());
    assertTrue(f.jMenuItem1.isSelected());
    assertEquals(800, f.getTestCWTone());
    assertTrue(f.jMenuItem15.isSelected());
    assertEquals("JA1ABC", f.jTextField1.getText());
    // jButton2's command is the call sign as read from init.mm, and jButton22 keeps the file's
    // "CALL SIGN B".
    assertEquals("JA1ABC", f.jButton2.getActionCommand());
    assertEquals("CALL SIGN B", f.jButton22.getActionCommand());
    assertEquals("JCC100101", f.jButton18.getActionCommand());
    assertEquals("CQCQCQ DE JA1ABC JA1ABC JA1ABC K", f.subPanel1.lbs[0].getText());
    assertEquals("599 TU", f.subPanel1.lbs[1].getText());
    // macro_3 is empty in init.mm, so its label is empty.
    assertEquals("", f.subPanel1.lbs[2].getText());
    assertEquals("CALL SIGN B DE JA1ABC K", f.subPanel2.lbs[0].getText());
  }

  @Test
  public void quickKeysPlayAndShowInTheMonitor() throws Exception {
    // jButton4 plays "cq" and jButton16 plays "<ar>", each followed by a newline.
    f.jButton4.doClick();
    f.jButton16.doClick();
    Morse.await(() -> Morse.sound(20), Morse.expected("cq\n", "<ar>\n"));
    // The monitor shows the same signs in upper case.
    Morse.await(() -> f.jEditorPane1.getText(), "CQ\n<AR>\n");
  }

  @Test
  public void macroKeysPlayOrKeyTheirExpansion() throws Exception {
    // Row 2 holds the empty macro, so it adds no sound, and the result is row 1's "599 tu" alone.
    f.subPanel1.btns_tx[2].doClick();
    f.subPanel1.btns_tx[1].doClick();
    Morse.await(() -> Morse.sound(20), Morse.expected("599 tu"));
    sendMode();
    Morse.assertKeyed(() -> {
      f.subPanel1.btns_tx[2].doClick();
      f.subPanel1.btns_tx[1].doClick();
    }, 20, Morse.expected("599 tu"));
  }

  @Test
  public void macroEditInsertsVariablesAndKeepsTheOldOnCancel() throws Exception {
    // The combo item goes in at the caret. The stored macro is "UR%%RST_B%%" with no newline, and
    // its label expands RST_B to 599.
    edit(3, d -> {
      assertEquals("", d.getText());
      d.setText("UR\n");
      d.jEditorPane1.setCaretPosition(3);
      d.jComboBox1.setSelectedItem("%%RST_B%%");
      d.jButton1.doClick();
    });
    assertEquals("UR%%RST_B%%", f.getTextMacro()[0][3]);
    assertEquals("UR599", f.subPanel1.lbs[3].getText());
    // Both Cancel and closing the window must leave the macro as it was.
    edit(3, d -> {
      d.setText("QRZ");
      d.jButton2.doClick();
    });
    edit(3, d -> {
      assertEquals("UR%%RST_B%%", d.getText());
      d.setText("QRZ");
      d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING));
    });
    assertEquals("UR%%RST_B%%", f.getTextMacro()[0][3]);
    assertEquals("UR599", f.subPanel1.lbs[3].getText());
  }

  @Test
  public void variableEditsReexpandMacrosAndRelabelQuickKeys() {
    // Morse.type fires key-release listeners, and those are what re-expand the macros: with RST_A
    // 579, row 1 reads "579 TU".
    Morse.type(f.jTextField3, "579");
    assertEquals("579 TU", f.subPanel1.lbs[1].getText());
    Morse.type(f.jTextField1, "JA1XYZ");
    // After typing, jButton2's command carries a trailing newline, unlike the value loaded at
    // start.
    assertEquals("JA1XYZ\n", f.jButton2.getActionCommand());
    assertEquals("CQCQCQ DE JA1XYZ JA1XYZ JA1XYZ K", f.subPanel1.lbs[0].getText());
    Morse.type(f.jTextField2, "JA2B");
    assertEquals("JA2B", f.jButton22.getActionCommand());
    assertEquals("JA2B DE JA1XYZ K", f.subPanel2.lbs[0].getText());
    Morse.type(f.jTextField11, "JCC1001");
    assertEquals("JCC1001", f.jButton18.getActionCommand());
    // jLabel1 clears station B: jTextField4 and jButton22's command become empty and the
    // CALLSIGN_B macro loses its call. The RST_A value is left as typed.
    f.jLabel1.doClick();
    assertEquals("", f.jTextField4.getText());
    assertEquals("", f.jButton22.getActionCommand());
    assertEquals(" DE JA1XYZ K", f.subPanel2.lbs[0].getText());
    assertEquals("579 TU", f.subPanel1.lbs[1].getText());
  }

  @Test
  public void usbIoSettingMakesSendingAvailableOnlyForAPresentBoard() throws Exception {
    // The pair 0x1352/0x0122 leaves the keys disabled. 4946 and 289 are 0x1352 and 0x0121 in
    // decimal and enable them. Cancelling the dialog, then picking send mode again, leaves them
    // disabled.
    apply("0x1352", "0x0122", true);
    f.jRadioButtonMenuItem2.doClick();
    assertFalse(f.jButton4.isEnabled());
    apply("4946", "289", true);
    assertTrue(f.jButton4.isEnabled());
    assertTrue(f.subPanel1.btns_tx[0].isEnabled());
    apply("0x1352", "0x0121", false);
    f.jRadioButtonMenuItem2.doClick();
    assertFalse(f.jButton4.isEnabled());
    assertFalse(f.subPanel1.btns_tx[0].isEnabled());
  }

  @Test
  public void modeMenuEnablesKeysAndNamesTheMacroButtons() throws Exception {
    // Send mode without ids disables the keys and labels the macro buttons "送信". Mode 1 enables
    // them and labels them "テスト".
    f.jRadioButtonMenuItem2.doClick();
    assertFalse(f.jButton24.isEnabled());
    assertFalse(f.subPanel2.btns_tx[4].isEnabled());
    assertEquals("送信", f.subPanel2.btns_tx[4].getText());
    f.jRadioButtonMenuItem1.doClick();
    assertTrue(f.jButton24.isEnabled());
    assertTrue(f.subPanel2.btns_tx[4].isEnabled());
    assertEquals("テスト", f.subPanel2.btns_tx[4].getText());
    sendMode();
    assertTrue(f.jButton24.isEnabled());
    assertTrue(f.subPanel2.btns_tx[4].isEnabled());
    assertEquals("送信", f.subPanel2.btns_tx[4].getText());
  }

  @Test
  public void sendModeKeysQuickKeysOnTheBoard() throws Exception {
    // jButton3 keys "<hh>" followed by a newline.
    sendMode();
    Morse.assertKeyed(() -> {
      f.jButton4.doClick();
      f.jButton3.doClick();
    }, 20, Morse.expected("cq\n", "<hh>\n"));
    Morse.await(() -> f.jEditorPane1.getText(), "CQ\n<HH>\n");
  }

  @Test
  public void speedAndToneMenusSetTheUnitAndTone() throws Exception {
    // mark is taken after the first "e", so firstTone measures only the tone played after the menu
    // changes.
    f.jButton8.doClick();
    Morse.await(() -> Morse.sound(20), Morse.expected("e"));
    int mark = Morse.audio().length;
    // jMenuItem4 sets a 40 ms unit and jMenuItem5 a 400 Hz tone. The tone is then expected to last
    // 44100 × 40 / 1000 = 1764 samples, within 60.
    f.jMenuItem4.doClick();
    f.jMenuItem5.doClick();
    f.jButton8.doClick();
    Morse.await(() -> Morse.sound(20), Morse.expected("e\ne"));
    double[] tone = Morse.firstTone(Morse.audio(), mark, 44100);
    assertEquals(44100 * 40 / 1000, tone[0], 60);
    assertEquals(400, tone[1], 10);
    sendMode();
    Morse.assertKeyed(() -> f.jButton8.doClick(), 40, Morse.expected("e"));
    // jMenuItem1 sets the unit back to 20 ms.
    f.jMenuItem1.doClick();
    Morse.assertKeyed(() -> f.jButton8.doClick(), 20, Morse.expected("e"));
  }

  @Test
  public void stopEndsTheKeyingUnderWayAndTheNextKeyStartsAfresh() throws Exception {
    // Stop during the keying, then a macro key, must key "cq" from its start. After a second Stop
    // the log stands still. The keying that follows from jButton8 is then exactly "e" 600 ms
    // later, so nothing earlier resumes.
    sendMode();
    Morse.assertKeyed(() -> {
      f.jButton1.doClick();
      Thread.sleep(600);
      f.subPanel1.btns_tx[0].doClick();
    }, 20, Morse.expected("cq"));
    f.jButton1.doClick();
    Thread.sleep(600);
    int stopped = Morse.log().size();
    Thread.sleep(600);
    assertEquals(stopped, Morse.log().size());
    int from = Morse.assertKeyed(() -> f.jButton8.doClick(), 20, Morse.expected("e"));
    Thread.sleep(600);
    assertEquals(Morse.expected("e"), Morse.keyed(from, 20));
  }

  @Test
  public void exportThenImportGivesBackTheSettings() throws Exception {
    File conf = new File("conf.mm").getAbsoluteFile();
    // The file is deleted first so that the exists check proves the export wrote it; choosing
    // "conf" produces conf.mm.
    conf.delete();
    // jMenuItem4 and jMenuItem16 give speed 40 and tone 700. jMenuItem9, jMenuItem5, "X" and the
    // direct array write then change every exported value before the import.
    f.jMenuItem4.doClick();
    f.jMenuItem16.doClick();
    Morse.type(f.jTextField5, "HANAKO");
    choose(f.jMenuExport, new File("conf").getAbsoluteFile());
    assertTrue(conf.exists());
    f.jMenuItem9.doClick();
    f.jMenuItem5.doClick();
    Morse.type(f.jTextField5, "X");
    // The write goes straight into the array without relabelling, so only the import can restore
    // "599 TU".
    f.getTextMacro()[0][1] = "QRZ";
    choose(f.jMenuImport, conf);
    assertEquals(40, f.getSpeed());
    assertTrue(f.jMenuItem4.isSelected());
    assertEquals(700, f.getTestCWTone());
    assertTrue(f.jMenuItem16.isSelected());
    assertEquals("HANAKO", f.jTextField5.getText());
    assertEquals("599 TU", f.subPanel1.lbs[1].getText());
    assertEquals("JA1ABC", f.jButton2.getActionCommand());
  }

  @Test
  public void aboutBoxShowsTheTitleAndExitEndsTheProgram() throws Exception {
    // The one-element array lets the answer lambda hand the label text back.
    final String[] shown = new String[1];
    Thread t = Morse.answer(Frame2_AboutBox.class, d -> {
      shown[0] = d.jLabel1.getText();
      d.jButton1.doClick();
    });
    f.jMenuHelpAbout.doClick();
    t.join();
    assertEquals(f.getTitle(), shown[0]);
    // Runs the main below in a child JVM; its printed output is the failure message.
    String[] run = Morse.child(KeyerTest.class.getName());
    assertEquals(run[1], "0", run[0]);
  }

  /** Started in a child JVM: 終了 must end it with 0 before it gets to exit with 3. */
  public static void main(String[] args) {
    // The exit item must end the JVM with code 0; reaching System.exit(3) shows that it did not.
    new Frame2().jMenuFileExit.doClick();
    System.exit(3);
  }
}
