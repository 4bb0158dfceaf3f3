/*
 * Turns text into Morse code audio by writing square-wave and silence sample buffers to a Java
 * Sound SourceDataLine. The constructor opens and starts the line and builds dot, dash and gap
 * buffers from a unit length in milliseconds and a tone frequency. output maps one character to a
 * pattern of S, L and ':' that keying plays from those buffers, then adds a three-unit separator.
 * Text can be played in one go through play or runx, or fed one character at a time: addChar
 * queues under this object's monitor, and run, on its own thread, polls and plays until the loop
 * flag is cleared, then closes the line.
 */
package prirevan;

import java.util.LinkedList;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

public class CWWT implements Runnable {

    /**
     * Samples per second; every buffer length is this times a duration in milliseconds, divided by
     * 1000.
     */
    int SAMPLE_RATE = 44100;
    AudioFormat audio_format = null;
    DataLine.Info info = null;
    SourceDataLine line = null;
    /**
     * Length in milliseconds of one unit, which is one dot; a dash and the separator each last
     * three units.
     */
    int length = 50;
    int frequency = 750;
    /**
     * Prebuilt buffers: dot is a one-unit tone, dash a three-unit tone, space one unit of silence,
     * separator three units of silence, and dummy a single silent byte.
     */
    byte[] b_dot = null;
    byte[] b_dash = null;
    byte[] b_space = null;
    byte[] b_separator = null;
    byte[] b_dummy = null;
    String text = "";
    int time_unit = 40;//１Ｔ（ミリ秒） 
    /**
     * FIFO of one-character strings, filled by addChar and drained by run, both while holding this
     * object's monitor.
     */
    LinkedList ll;
    /**
     * run keeps polling only while this is true; once it is false, run drains, closes the line and
     * returns.
     */
    private boolean loop_flg = false;
    private boolean now_keying = false;

    /**
     * len is the unit length in milliseconds and freq the tone in Hz; the buffers built here stay
     * fixed until init is called.
     */
    public CWWT(int len, int freq) throws LineUnavailableException {

        ll = new LinkedList();
        // 44100 Hz, 8-bit, mono, signed, big-endian: one byte per sample with range -128..127, so
        // the ±100 amplitude fits.
        audio_format = new AudioFormat(SAMPLE_RATE,
                8,
                1,
                true,
                true);

        info = new DataLine.Info(SourceDataLine.class, audio_format);
        line = (SourceDataLine) AudioSystem.getLine(info);
        length = len;
        frequency = freq;

        // Example: len 40 gives 44100 * 40 / 1000 = 1764 samples.
        int sample_count = SAMPLE_RATE * length / 1000;

        b_dot = new byte[sample_count];
        for (int i = 0; i < b_dot.length; i++) {
            // Half-period in samples, from integer division. For 800 Hz, 44100 / 1600 = 27, so the
            // sign flips every 27 samples and the tone is 44100 / 54, about 817 Hz. A frequency
            // above 22050 makes the divisor zero and throws ArithmeticException.
            int r = i / (SAMPLE_RATE / (frequency * 2));
            b_dot[i] = (byte) ((r % 2) == 0 ? 100 : -100);
        }

        b_space = new byte[sample_count];

        // Three units: len 40 gives 5292 samples. Double arithmetic gives the same count as int
        // arithmetic at these sizes.
        sample_count = (int) ((double) SAMPLE_RATE * length * 3 / 1000);
        b_dash = new byte[sample_count];
        for (int i = 0; i < b_dash.length; i++) {
            int r = i / (SAMPLE_RATE / (frequency * 2));
            b_dash[i] = (byte) ((r % 2) == 0 ? 100 : -100);
        }

        // Silence the size of a dash (three units); Java fills new arrays with zeros.
        b_separator = new byte[sample_count];
        b_dummy = new byte[1];
        // Open, then start, so later writes are played as they are queued.
        line.open();
        line.start();
    }

    /**
     * Rebuilds the four buffers from the current length and frequency, so setSpeed or
     * setTestCWTone reach dot2, dash2 and the gaps only after this call; the line is not reopened.
     */
    public void init() throws LineUnavailableException {

        int sample_count = SAMPLE_RATE * length / 1000;

        b_dot = new byte[sample_count];
        for (int i = 0; i < b_dot.length; i++) {
            int r = i / (SAMPLE_RATE / (frequency * 2));
            b_dot[i] = (byte) ((r % 2) == 0 ? 100 : -100);
        }

        b_space = new byte[sample_count];

        sample_count = (int) ((double) SAMPLE_RATE * length * 3 / 1000);
        b_dash = new byte[sample_count];
        for (int i = 0; i < b_dash.length; i++) {
            int r = i / (SAMPLE_RATE / (frequency * 2));
            b_dash[i] = (byte) ((r % 2) == 0 ? 100 : -100);
        }

        b_separator = new byte[sample_count];
    }

    public void setText(String t) {
        text = t;
    }

    /**
     * Only the field changes; sound, dot, dash and space build fresh buffers on each call, so they
     * use the new value at once.
     */
    public void setSpeed(int s) {
        length = s;
    }

    public void setTestCWTone(int s) {
        frequency = s;
    }

    /**
     * Plays text one character at a time. write blocks only while the line's buffer is full, so
     * this can return before the sound ends. A failing character is ignored and the next one is
     * tried.
     */
    public void play() {
        for (int i = 0; i < (text.length()); i++) {
            try {
                output(text.substring(i, i + 1));
            } catch (Exception ex) {
            }
        }

    }

    /**
     * Same as play, but the final drain blocks until all queued audio has sounded.
     */
    public void runx() {
        for (int i = 0; i < (text.length()); i++) {
            try {
                output(text.substring(i, i + 1));
            } catch (Exception ex) {
            }
        }
        drain();

    }

    /**
     * Consumer loop for characters queued by addChar. It must start after setLoopFlg(true);
     * otherwise the first pass breaks at once and the line is closed.
     */
    public void run() {
        int pass = 0;
        String tmp = null;
        while (true) {
            // Each pass ends in drain, so this normally finds nothing left to discard.
            flush();
            pass++;
            System.out.println("xxxxxxxxxx:" + pass);
            if (loop_flg) {
                synchronized (this) {
                    // Polled on the monitor addChar offers under. poll returns null on an empty
                    // queue instead of blocking, which leads to the wait below.
                    tmp = (String) ll.poll();
                }
                if (tmp == null) {
                    try {
                        System.out.println("待機中１::" + pass);
                        synchronized(this){
                            // Wakes on addChar's or stop's notifyAll, which use this same monitor;
                            // a character or a stop that came after the poll is seen here. A
                            // spurious wakeup is harmless because the outer loop polls again.
                            if (loop_flg && ll.isEmpty()) wait();
                        }
                        System.out.println("再開１:::" + pass);
                    } catch (InterruptedException ex) {
                    }
                    System.out.println("再開０:::" + pass);
                    flush();
                    // After waking, five one-byte silent writes are made, and each is drained
                    // before the next.
                    line.write(b_dummy, 0, 1);
                    drain();
                    line.write(b_dummy, 0, 1);
                    drain();
                    line.write(b_dummy, 0, 1);
                    drain();
                    line.write(b_dummy, 0, 1);
                    drain();
                    line.write(b_dummy, 0, 1);
                    drain();
                }
                else {
                    System.out.println("再開１ppp:" + pass);
                    try {
                        System.out.println("再開１ppp:" + tmp);
                        // output plays the character, then drain blocks until it has sounded, so
                        // characters are heard in queue order.
                        output(tmp);

                        drain();

                    } catch (Exception ex) {
                    }
                }
            } else {
                // Reached once loop_flg is false, for example after stop.
                break;
            }
        }
        drain();
        // The thread ends here, so the line is released.
        line.close();
    }

    /**
     * Builds a fresh one-unit tone and drains it, so this returns only after the tone has played.
     */
    public void sound() {
        int sample_count = SAMPLE_RATE * length / 1000;
        byte[] b = new byte[sample_count];
        for (int i = 0; i < b.length; i++) {
            int r = i / (SAMPLE_RATE / (frequency * 2));
            b[i] = (byte) ((r % 2) == 0 ? 100 : -100);
        }
        line.write(b, 0, b.length);
        line.drain();

    }

    /**
     * Like sound, but without drain; it uses the current length and frequency rather than b_dot.
     */
    public void dot() {
        int sample_count = (int) ((double) SAMPLE_RATE * length / 1000);

        byte[] b = new byte[sample_count];
        for (int i = 0; i < b.length; i++) {
            int r = i / (SAMPLE_RATE / (frequency * 2));
            b[i] = (byte) ((r % 2) == 0 ? 100 : -100);
        }
        line.write(b, 0, b.length);

    }

    /**
     * Writes the prebuilt b_dot, whose length reflects the values at the last constructor or init
     * call.
     */
    public void dot2() {
        System.out.println("pppp;" + b_dot.length);

        line.write(b_dot, 0, b_dot.length);
    }

    /**
     * Writing zero bytes queues no audio.
     */
    public void dummy() {
        System.out.println("dummy;");

        line.write(b_dummy, 0, 0);

    }

    /**
     * Builds a fresh three-unit tone from the current length and frequency, without draining.
     */
    public void dash() {
        int sample_count = (int) ((double) SAMPLE_RATE * length * 3 / 1000);

        byte[] b = new byte[sample_count];
        for (int i = 0; i < b.length; i++) {
            int r = i / (SAMPLE_RATE / (frequency * 2));
            b[i] = (byte) ((r % 2) == 0 ? 100 : -100);
        }

        line.write(b, 0, b.length);

    }

    public void dash2() {
        line.write(b_dash, 0, b_dash.length);

    }

    /**
     * One unit of silence, built fresh; every sample is set to zero.
     */
    public void space() {
        int sample_count = SAMPLE_RATE * length / 1000;
        byte[] b = new byte[sample_count];

        for (int i = 0; i < b.length; i++) {
            int r = i / (SAMPLE_RATE / (frequency * 2));
            b[i] = 0;
        }
        line.write(b, 0, b.length);

    }

    public void space3() {
        line.write(b_space, 0, b_space.length);

    }

    public void drain() {
        line.drain();
    }

    public void flush() {
        line.flush();
    }

    public void start() {
        line.start();
    }

    public boolean isRunning() {
        return line.isRunning();
    }

    public boolean isOpen() {
        return line.isOpen();
    }

    public boolean isActive() {
        return line.isActive();
    }

    /**
     * Pauses the caller for length milliseconds without writing audio. Because wait releases this
     * monitor, a notifyAll from addChar or stop can end the pause early.
     */
    public synchronized void space2() {
        try {
            wait(length);
        } catch (InterruptedException e) {
        }
    }

    /**
     * Each S plays a one-unit dot, each L a three-unit dash and each ':' one unit of silence; any
     * other character is skipped. For example, "S:L" plays 1 + 1 + 3 = 5 units.
     */
    public void keying(String m) throws Exception {
        for (int i = 0; i < m.length(); i++) {
            String s = m.substring(i, i + 1);
            if (s.equals("S")) {
                dot2();
            }
            if (s.equals("L")) {
                dash2();
            }
            if (s.equals(":")) {
                space3();
            }

        }
    }

    /**
     * Lowercases the input and compares it with each key. All keys differ, so at most one branch
     * runs, and input that matches none plays nothing. Every match ends with separator, which
     * gives the three-unit gap between letters.
     */
    public void output(String code) throws Exception {
        String morse = null;
        code = code.toLowerCase();

        // Prosign keys include a trailing newline, so they match only that exact five-character
        // string, in either case.
        if (code.equals("<hh>\n")) {
            morse = "S:S:S:S:S:S:S:S";
            keying(morse);
            separator();
        }

        if (code.equals("<va>\n")) {
            morse = "S:S:S:L:S:L";
            keying(morse);
            separator();
        }

        if (code.equals("<ar>\n")) {
            morse = "S:L:S:L:S";
            keying(morse);
            separator();
        }

        if (code.equals("a")) {
            morse = "S:L";
            keying(morse);
            separator();
        }

        if (code.equals("b")) {
            morse = "L:S:S:S";
            keying(morse);
            separator();
        }

        if (code.equals("c")) {
            morse = "L:S:L:S";
            keying(morse);
            separator();
            // Only the 'c' branch drains, so for 'c' output returns only after the sound has
            // played.
            drain();
        }

        if (code.equals("d")) {
            morse = "L:S:S";
            keying(morse);
            separator();
        }

        if (code.equals("e")) {
            morse = "S";
            keying(morse);
            separator();
        }

        if (code.equals("f")) {
            morse = "S:S:L:S";
            keying(morse);
            separator();
        }

        if (code.equals("g")) {
            morse = "L:L:S";
            keying(morse);
            separator();
        }

        if (code.equals("h")) {
            morse = "S:S:S:S";
            keying(morse);
            separator();
        }

        if (code.equals("i")) {
            morse = "S:S";
            keying(morse);
            separator();
        }

        if (code.equals("j")) {
            morse = "S:L:L:L";
            keying(morse);
            separator();
        }

        if (code.equals("k")) {
            morse = "L:S:L";
            keying(morse);
            separator();
        }

        if (code.equals("l")) {
            morse = "S:L:S:S";
            keying(morse);
            separator();
        }

        if (code.equals("m")) {
            morse = "L:L";
            keying(morse);
            separator();
        }

        if (code.equals("n")) {
            morse = "L:S";
            keying(morse);
            separator();
        }

        if (code.equals("o")) {
            morse = "L:L:L";
            keying(morse);
            separator();
        }

        if (code.equals("p")) {
            morse = "S:L:L:S";
            keying(morse);
            separator();
        }

        if (code.equals("q")) {
            morse = "L:L:S:L";
            keying(morse);
            separator();
        }

        if (code.equals("r")) {
            morse = "S:L:S";
            keying(morse);
            separator();
        }

        if (code.equals("s")) {
            morse = "S:S:S";
            keying(morse);
            separator();
        }

        if (code.equals("t")) {
            morse = "L";
            keying(morse);
            separator();
        }

        if (code.equals("u")) {
            morse = "S:S:L";
            keying(morse);
            separator();
        }

        if (code.equals("v")) {
            morse = "S:S:S:L";
            keying(morse);
            separator();
        }

        if (code.equals("w")) {
            morse = "S:L:L";
            keying(morse);
            separator();
        }

        if (code.equals("x")) {
            morse = "L:S:S:L";
            keying(morse);
            separator();
        }

        if (code.equals("y")) {
            morse = "L:S:L:L";
            keying(morse);
            separator();
        }

        if (code.equals("z")) {
            morse = "L:L:S:S";
            keying(morse);
            separator();
        }

        if (code.equals("?")) {
            morse = "S:S:L:L:S:S";
            keying(morse);
            separator();
        }

        if (code.equals("/")) {
            morse = "L:S:S:L:S";
            keying(morse);
            separator();
        }

        if (code.equals("1")) {
            morse = "S:L:L:L:L";
            keying(morse);
            separator();
        }

        if (code.equals("2")) {
            morse = "S:S:L:L:L";
            keying(morse);
            separator();
        }

        if (code.equals("3")) {
            morse = "S:S:S:L:L";
            keying(morse);
            separator();
        }

        if (code.equals("4")) {
            morse = "S:S:S:S:L";
            keying(morse);
            separator();
        }

        if (code.equals("5")) {
            morse = "S:S:S:S:S";
            keying(morse);
            separator();
        }

        if (code.equals("6")) {
            morse = "L:S:S:S:S";
            keying(morse);
            separator();
        }

        if (code.equals("7")) {
            morse = "L:L:S:S:S";
            keying(morse);
            separator();
        }

        if (code.equals("8")) {
            morse = "L:L:L:S:S";
            keying(morse);
            separator();
        }

        if (code.equals("9")) {
            morse = "L:L:L:L:S";
            keying(morse);
            separator();
        }

        if (code.equals("0")) {
            morse = "L:L:L:L:L";
            keying(morse);
            separator();
        }

        // Word gap: '::' adds two units, separator three more, and the previous letter's separator
        // another three, for 8 units of silence.
        if (code.equals(" ")) {
            morse = "::";
            keying(morse);
            separator();
        }

    }

    /**
     * Three units of silence, since b_separator is sized like a dash.
     */
    public void separator() {
        line.write(b_separator, 0, b_separator.length);
    }

    /**
     * Synchronous demo on the calling thread: 30 ms units at 600 Hz. The half-period is 36
     * samples, so the tone is about 612 Hz.
     */
    public static void main22(String[] args) throws Exception {
        CWWT cwwt = null;

        try {
            cwwt = new CWWT(30, 600);
        } catch (LineUnavailableException ex) {
            ex.printStackTrace();
            return;
        }
        cwwt.setText("cqcqcq de n0call k");
        cwwt.play();
        cwwt.drain();
    }

    /**
     * Returns the live queue, not a copy; addChar and run touch it only while holding this
     * object's monitor.
     */
    public LinkedList getQueue() {
        return ll;
    }

    /**
     * Must be true before run starts on a thread.
     */
    public void setLoopFlg(boolean flag) {
        loop_flg = flag;
    }

    /**
     * Calling notifyAll before offer still works: the woken run thread must take this monitor
     * again, and addChar holds it until the offer is done.
     */
    public synchronized void addChar(String c) {
        notifyAll();
        ll.offer(c);
    }

    public boolean isNowKeying() {
        return now_keying;
    }

    /**
     * Wakes a run() thread blocked in wait(), so it sees the flag and ends.
     */
    public synchronized void stop() {
        // Cleared under the same monitor that run waits on, so run's guard checks the new value
        // after waking.
        loop_flg = false;
        notifyAll();
    }

    /**
     * Queues characters before the consumer thread starts, so run finds them waiting and plays
     * them in order at 40 ms units and 800 Hz. Nothing here calls stop, so after the last
     * character run waits for more.
     */
    public static void main(String[] args) throws Exception {
        CWWT cwwt = null;
        try {
            cwwt = new CWWT(40, 800);
        } catch (LineUnavailableException ex) {
            ex.printStackTrace();
            return;
        }
        cwwt.start();
        cwwt.setLoopFlg(true);
        System.out.println(cwwt.isActive());
        System.out.println(cwwt.isOpen());
        System.out.println(cwwt.isRunning());
        cwwt.addChar("c");
        System.out.println(cwwt.isActive());
        System.out.println(cwwt.isOpen());
        System.out.println(cwwt.isRunning());
        cwwt.addChar("q");
        cwwt.addChar("c");
        cwwt.addChar("q");
        cwwt.addChar(" ");
        cwwt.addChar("d");
        cwwt.addChar("e");
        cwwt.addChar(" ");
        cwwt.addChar("n");
        cwwt.addChar("0");
        cwwt.addChar("c");
        cwwt.addChar("a");
        cwwt.addChar("l");
        cwwt.addChar("l");
        cwwt.addChar(" ");
        cwwt.addChar("n");
        cwwt.addChar("0");
        cwwt.addChar("c");
        cwwt.addChar("a");
        cwwt.addChar("l");
        cwwt.addChar("l");
        cwwt.addChar(" ");
        cwwt.addChar("y");
        cwwt.addChar("o");
        cwwt.addChar("k");
        cwwt.addChar("o");
        cwwt.addChar("h");
        cwwt.addChar("a");
        cwwt.addChar("m");
        cwwt.addChar("a");
        cwwt.addChar("k");
        // The new thread runs this object's run, the only consumer of the queue.
        new Thread(cwwt).start();

    }
}
