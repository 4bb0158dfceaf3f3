/*
 * Runs each command-line program in this JVM or in a child JVM. The board programs are checked
 * against the USB-IO log, CodeQueue by the keying it logs, and the sound programs by the recorded
 * samples.
 */
package prirevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.swing.JTextArea;

import org.junit.Test;

/**
 * The programs started from the command line.
 */
public class ProgramsTest {
  @Test
  public void boardProgramsFindTheBoardSetThePortAndReadItBack() throws Exception {
    // The leading space in " 0x0121" is still accepted and the board is found; 4946 and 290 fail.
    String out = Morse.printed(() -> JNAUSBAKI.main(new String[] { "0x1352", " 0x0121" }));
    assertTrue(out, out.contains("成功\nREAD DATA:255\n"));
    out = Morse.printed(() -> JNAUSBAKI.main(new String[] { "4946", "290" }));
    assertTrue(out, out.contains("失敗\n"));
    int from = Morse.log().size();
    // JNAUSB3 logs two writes, with port bytes 02 and then 04.
    JNAUSB3.main(new String[] { "0x12ed", "0x1003" });
    List<String> log = Morse.log();
    assertTrue(log.get(from).endsWith(" 12ed:1003 00 02 ff ff ff ff ff ff ff"));
    assertTrue(log.get(from + 1).endsWith(" 12ed:1003 00 04 ff ff ff ff ff ff ff"));
    // With a missing argument or a bad number, JNAUSBAKI prints a status line and still exits with
    // 0.
    String[] run = Morse.child(JNAUSBAKI.class.getName(), "0x1352");
    assertEquals("0", run[0]);
    assertEquals("STATUS: 0:NO ARGS\n", run[1]);
    run = Morse.child(JNAUSBAKI.class.getName(), "0x1352", "zz");
    assertEquals("0", run[0]);
    assertTrue(run[1], run[1].startsWith("STATUS: 2:zz:java.lang.NumberFormatException"));
  }

  @Test
  public void codeQueueKeysItsSampleMessage() throws Exception {
    String sample = Morse.expected("cqcq de jq1bfk jq1bfk yokohamak");
    int from = Morse.assertKeyed(() -> CodeQueue.main(new String[0]), 50, sample);
    // assertKeyed checks only a prefix; this checks that the whole keying is the sample.
    assertEquals(sample, Morse.keyed(from, 50));
    // Both constructors are checked: one takes only a text area and uses addChar and output, the
    // other takes an open board handle and uses output with a string.
    final CodeQueue queue = new CodeQueue(new JTextArea());
    Morse.assertKeyed(() -> {
      queue.addChar("i");
      queue.output();
    }, 50, Morse.expected("i"));
    JNAUSBAKI jna = new JNAUSBAKI();
    final CodeQueue opened = new CodeQueue(jna, jna.getFileHandle((short) 0x1352, (short) 0x0121), 50);
    Morse.assertKeyed(() -> opened.output("e"), 50, Morse.expected("e"));
  }

  @Test
  public void soundProgramsPlayTheirSamples() throws Exception {
    CWWave.main(new String[0]);
    Morse.await(() -> Morse.sound(40), Morse.expected("cqcq de jq1bfk jq1bfk yokohamak"));
    // CWWave plays at a 40 ms unit with an 800 Hz tone.
    assertEquals(800, Morse.firstTone(Morse.audio(), 0, 44100)[1], 10);
    CWWT.main(new String[0]);
    Morse.await(() -> Morse.sound(40), Morse.expected("cqcq de n0call n0call yokohamak"));
    String[] run = Morse.child(SoundSample05.class.getName());
    assertEquals(run[1], "0", run[0]);
    // SoundSample05 records at 8000 Hz, and its first tone is 8000 samples, 1 s, at 1000 Hz.
    double[] tone = Morse.firstTone(Morse.audio(), 0, 8000);
    assertEquals(8000, tone[0], 8);
    assertEquals(1000, tone[1], 5);
  }
}
