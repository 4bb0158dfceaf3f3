package prirevan;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Test helpers: what CodeTable says a text should sound like, what the sound stand-in recorded
 * (CW_AUDIO_FILE) and what the board stand-in logged (USBIO_LOG), all as one string of marks (S, L)
 * and gaps (":" inside a sign, "^" between signs, " " between words); and modal dialogs answered
 * from another thread.
 */
class Morse {
  static final File AUDIO = new File(System.getenv("CW_AUDIO_FILE"));
  static final File LOG = new File(System.getenv("USBIO_LOG"));

  /** Each part is one prosign when it starts with "<", else one token a character. */
  static String expected(String... parts) {
    CodeTable table = new CodeTable();
    List<double[]> runs = new ArrayList<double[]>();
    for (String part : parts) {
      List<String> tokens = new ArrayList<String>();
      if (part.startsWith("<")) tokens.add(part);
      else for (char c : part.toLowerCase().toCharArray()) tokens.add("" + c);
      for (String token : tokens) {
        for (char c : table.table.get(token).toCharArray()) {
          add(runs, c == 'S' || c == 'L', c == 'S' || c == ':' ? 1 : 3);
        }
      }
    }
    return symbols(runs, 1);
  }

  private static void add(List<double[]> runs, boolean on, double length) {
    double[] last = runs.isEmpty() ? null : runs.get(runs.size() - 1);
    if (last != null && (last[0] == 1) == on) last[1] += length;
    else runs.add(new double[] { on ? 1 : 0, length });
  }

  private static String symbols(List<double[]> runs, double unit) {
    StringBuilder b = new StringBuilder();
    for (double[] run : runs) {
      double u = run[1] / unit;
      if (run[0] == 1) b.append(u < 2 ? "S" : "L");
      else if (b.length() > 0) b.append(u < 2 ? ":" : u < 5 ? "^" : " ");
    }
    return b.toString().replaceAll("[:^ ]+$", "");
  }

  /** The tone runs in the recorded sound; zero runs shorter than 40 samples lie inside a tone. */
  static List<double[]> toneRuns(byte[] s) {
    List<double[]> runs = new ArrayList<double[]>();
    int i = 0;
    while (i < s.length) {
      int start = i;
      boolean on = s[i] != 0;
      if (on) {
        int zeros = 0;
        while (i < s.length && zeros < 40) zeros = s[i++] == 0 ? zeros + 1 : 0;
        i -= zeros;
      } else {
        while (i < s.length && s[i] == 0) i++;
        if (i < s.length && i - start < 40) on = true;
      }
      add(runs, on, i - start);
    }
    return runs;
  }

  static byte[] audio() {
    try {
      return Files.readAllBytes(AUDIO.toPath());
    } catch (Exception e) {
      return new byte[0];
    }
  }

  /** The recorded sound (44100 Hz) at a unit of unitMs. */
  static String sound(double unitMs) {
    return symbols(toneRuns(audio()), 44100 * unitMs / 1000);
  }

  /** The first tone in the samples from sample from on: its length in samples and its frequency. */
  static double[] firstTone(byte[] all, int from, int rate) {
    byte[] s = Arrays.copyOfRange(all, from, all.length);
    int start = 0;
    while (s[start] == 0) start++;
    double length = toneRuns(Arrays.copyOfRange(s, start, s.length)).get(0)[1];
    int changes = 0;
    int sign = 0;
    for (int i = start; i < start + length; i++) {
      if (s[i] == 0) continue;
      if (sign != 0 && Integer.signum(s[i]) != sign) changes++;
      sign = Integer.signum(s[i]);
    }
    return new double[] { length, changes * rate / 2.0 / length };
  }

  static List<String> log() {
    try {
      return LOG.exists() ? Files.readAllLines(LOG.toPath()) : new ArrayList<String>();
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /** On and off runs (ms), from the first on, of CodeQueue's keying (65-byte reports, port in byte 3) after line from. */
  static List<double[]> keyRuns(int from) {
    List<String> lines = log();
    List<double[]> runs = new ArrayList<double[]>();
    long last = -1;
    boolean lastOn = false;
    for (String line : lines.subList(Math.min(from, lines.size()), lines.size())) {
      String[] f = line.split(" ");
      if (!f[3].equals("20")) continue;
      long time = Long.parseLong(f[0]);
      if (last >= 0 && (lastOn || !runs.isEmpty())) add(runs, lastOn, time - last);
      last = time;
      lastOn = f[5].equals("ff");
    }
    return runs;
  }

  static String keyed(int from, double unitMs) {
    return symbols(keyRuns(from), unitMs);
  }

  /**
   * Keys with key and checks the board log from there: the marks and gaps start as expected, and
   * the shortest mark, the dot, lasts one unit within 40%. A pause of the machine can stretch a
   * run, but a fault repeats, so a mismatch is keyed once more before it fails. Gives the log line
   * the matching keying starts after.
   */
  static int assertKeyed(Main key, double unitMs, String expected) throws Exception {
    String got = null;
    for (int i = 0; i < 2; i++) {
      int from = log().size();
      key.run();
      List<double[]> runs = keyRuns(from, expected.replaceAll("[^SL]", "").length());
      String marks = symbols(runs, unitMs);
      double dot = runs.stream().filter(r -> r[0] == 1).mapToDouble(r -> r[1]).min().orElse(0);
      if (marks.startsWith(expected) && Math.abs(dot - unitMs) <= unitMs * 0.4) return from;
      got = marks + " with a dot of " + dot + " ms";
      if (i == 0) System.err.println("keyed " + got + ", keying once more");
    }
    fail("expected " + expected + " at " + unitMs + " ms a unit\n  but got " + got);
    return -1;
  }

  /** The keying after line from, once it holds the marks, or when the log has stood still for 3 s. */
  private static List<double[]> keyRuns(int from, int marks) throws InterruptedException {
    List<double[]> runs = keyRuns(from);
    int size = -1;
    for (int still = 0; still < 30 && runs.stream().filter(r -> r[0] == 1).count() < marks; ) {
      Thread.sleep(100);
      still = log().size() == size ? still + 1 : 0;
      size = log().size();
      runs = keyRuns(from);
    }
    return runs;
  }

  /** A keyer started as its main does, on an init.mm of the tests' own. */
  static Frame2 keyer() throws Exception {
    String s = new String(Files.readAllBytes(Paths.get(System.getProperty("basedir", "../.."), "init.mm")), StandardCharsets.UTF_8);
    s = s.replace("SPEED\n50\n", "SPEED\n20\n").replace("TONE\n600\n", "TONE\n800\n");
    s = s.replace("CALL_SIGN_A\nCALL SIGN A\n", "CALL_SIGN_A\nJA1ABC\n").replace("macro_2\n\n", "macro_2\n%%RST_A%% TU\n");
    Files.write(Paths.get("init.mm"), s.getBytes(StandardCharsets.UTF_8));
    return new Frame2();
  }

  /** Types text into a field: its key-release listeners hear of it. */
  static void type(JTextField field, String text) {
    field.setText(text);
    KeyEvent e = new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_A, 'a');
    for (KeyListener l : field.getKeyListeners()) l.keyReleased(e);
  }

  /** Waits until what is recorded starts with what is expected. */
  static void await(Supplier<String> recorded, String expected) throws InterruptedException {
    String now = recorded.get();
    for (int i = 0; i < 600 && !now.startsWith(expected); i++) {
      Thread.sleep(100);
      now = recorded.get();
    }
    assertTrue("expected " + expected + "\n  but got " + now, now.startsWith(expected));
  }

  /** Answers the next modal window of the type, on the event thread, from another thread. */
  static <W extends Window> Thread answer(final Class<W> type, final Consumer<W> action) {
    Thread t = new Thread() {
      public void run() {
        try {
          for (int i = 0; i < 200; i++) {
            for (final Window w : Window.getWindows()) {
              if (type.isInstance(w) && w.isShowing()) {
                Thread.sleep(100);
                SwingUtilities.invokeAndWait(() -> action.accept(type.cast(w)));
                return;
              }
            }
            Thread.sleep(50);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    };
    t.start();
    return t;
  }

  interface Main {
    void run() throws Exception;
  }

  /** Runs a main and gives what it printed, and what it threw. */
  static String printed(Main main) {
    PrintStream out = System.out;
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    System.setOut(new PrintStream(b, true));
    try {
      main.run();
    } catch (Exception e) {
      System.out.println(e);
    } finally {
      System.setOut(out);
    }
    return new String(b.toByteArray(), StandardCharsets.UTF_8);
  }

  /** Runs a main in a child JVM and gives its exit code and what it printed. */
  static String[] child(String main, String... args) throws Exception {
    List<String> cmd = new ArrayList<String>();
    cmd.add(System.getProperty("java.home") + "/bin/java");
    cmd.add("-Djna.library.path=" + System.getProperty("jna.library.path"));
    cmd.add("-cp");
    cmd.add(System.getProperty("java.class.path"));
    cmd.add(main);
    for (String a : args) cmd.add(a);
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    return new String[] { "" + p.waitFor(), out };
  }
}
