/*
 * Turns text into Morse code tones on the default audio output, through a SourceDataLine that the
 * constructor opens. Each character is looked up in CodeTable as a string of S (dot), L (dash), :
 * (one-unit gap) and ^ (three-unit gap). keying joins the matching sample buffers and writes them
 * as one block, then drains and flushes the line. Characters come either from text through play,
 * or from a queue that addChar fills and run empties on its own thread, echoing each played
 * character to a JEditorPane. The buffers are built from length and frequency, so init must run
 * again after setSpeed or setTestCWTone before those changes are heard.
 */
package prirevan;

import java.util.LinkedList;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;
import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;

public class CWWave implements Runnable {

    /**
     * Samples per second. Every buffer size is milliseconds times this over 1000; for example, a
     * 50 ms unit gives 44100 * 50 / 1000 = 2205 samples.
     */
    int SAMPLE_RATE = 44100;
    AudioFormat audio_format = null;
    DataLine.Info info = null;
    SourceDataLine line = null;

    /**
     * Length of one Morse unit in milliseconds. Dashes, the three-unit gap and the separator are
     * three units long.
     */
    int length = 50;
    /**
     * Tone frequency in hertz for both the sine buffers and the square-wave methods.
     */
    int frequency = 750;

    /**
     * Precomputed blocks with one byte per sample. b_dot and b_dash hold sine tone, while b_space,
     * b_space3 and b_separator are never filled, so they stay all zero and play as silence.
     */
    byte[] b_dot = null;
    byte[] b_dash = null;
    byte[] b_space = null;
    byte[] b_separator = null;
    byte[] b_dummy = null;
    byte[] b_space3 = null; //文字間

    String text = "";

    int time_unit = 40;

    /**
     * Characters waiting for run. addChar and run lock it around offer and poll.
     */
    private LinkedList<String> ll;
    /**
     * Set true by setLoopFlg and false by stop. run leaves its loop once it sees false.
     */
    private boolean loop_flg = false;
    /**
     * True while output is keying a character; isNowKeying reports it.
     */
    private boolean now_keying = false;

    private JEditorPane monitor = null;
    private StringBuffer monitorText = null;

    /**
     * Every character run has played, upper-cased. After each character the whole string replaces
     * the pane's text.
     */
    private String monitorText2 = "";

    /**
     * Holds the character run has just polled; null means the queue was empty.
     */
    private String tmp =null;

    private CodeTable codeTable = null;

    private AudioPlayer ap = null;


    /**
     * Builds the tone buffers without the tail trimming that init applies, then opens and starts
     * the line, which stays open until run ends. With len 50 and freq 750, a dot is 2205 samples
     * and one sine period is 44100 / 750 = 58.8 samples, so a dot holds 37.5 periods.
     */
    public CWWave(int len, int freq) throws LineUnavailableException {
        codeTable = new CodeTable();
        ll = new LinkedList<String>();

        // 8-bit signed mono PCM at 44100 Hz. One byte is one sample, so array lengths equal sample
        // counts.
        audio_format = new AudioFormat(SAMPLE_RATE, 8, 1, true, true);
        info = new DataLine.Info(SourceDataLine.class, audio_format);
        // getLine throws LineUnavailableException when no matching output line exists, and
        // construction then fails before any buffer is built.
        line = (SourceDataLine) AudioSystem.getLine(info);

        this.length = len;
        this.frequency = freq;

        int sample_count = SAMPLE_RATE * length / 1000;

        b_dot = new byte[sample_count];

        for (int i = 0; i < b_dot.length; i++) {

            double r = 2. * Math.PI * frequency * i / SAMPLE_RATE;

            // An amplitude of 100 keeps every sample within the signed byte range of -128 to 127,
            // so the cast never wraps.
            b_dot[i] = (byte) Math.round(100 * Math.sin(r));
        }

        b_space = new byte[sample_count];
        // New byte arrays are all zero, so the gap buffers are silence without any filling.
        b_space3 = new byte[sample_count*3]; //文字間スペースは3倍
        
        // 長点は短点の3倍
        sample_count = (int)((double) SAMPLE_RATE * length * 3d / 1000d);
        
        // With a 50 ms unit this is 6615 samples, exactly three dot buffers.
        b_dash = new byte[sample_count];
        
        for(int i=0; i < b_dash.length; i++) {
        	double r = 2. * Math.PI * frequency * i / SAMPLE_RATE;
        	b_dash[i] = (byte) Math.round(100 * Math.sin(r));
        }
        
        // As long as a dash, but silent.
        b_separator = new byte[sample_count];
        
        // One-byte array used only by dummyx, which writes zero bytes from it.
        b_dummy = new byte[1];
        
        // start lets written data play as soon as write supplies it.
        line.open(audio_format);
        line.start();
    }
    
    
    /**
     * Rebuilds every tone and gap buffer from the current length and frequency. It is needed after
     * setSpeed or setTestCWTone, because those only store the value. It leaves the line, b_dummy
     * and the queue untouched.
     */
    public void init() throws LineUnavailableException {
        codeTable = new CodeTable();

        int sample_count = SAMPLE_RATE * length / 1000;

        b_dot = new byte[sample_count];

        for(int i=0; i < b_dot.length; i++) {
        	
        	double r = 2. * Math.PI * frequency * i / SAMPLE_RATE;
        	
        	b_dot[i] = (byte) Math.round(100 * Math.sin(r));
        }
        
        // 末尾の同符号が続くサンプルをゼロにする
        for(int i=b_dot.length-1; i > -1 && (b_dot[i] * b_dot[i-1]) > 0; i--) {
        	// Walking back from the end, it zeros samples while each one and the one before it are
        	// nonzero with the same sign. The tone therefore stops where the last sign change or
        	// zero sample occurs.
        	b_dot[i] = 0;
        }
        
        b_space = new byte[sample_count];
        b_space3 = new byte[sample_count*3]; //文字間スペースは3倍
        
        // 長点は短点の3倍
        sample_count = (int)((double) SAMPLE_RATE * length * 3d / 1000d);

        b_dash = new byte[sample_count];
        
        for(int i=0; i < b_dash.length; i++) {
        	double r = 2. * Math.PI * frequency * i / SAMPLE_RATE;
        	b_dash[i] = (byte) Math.round(100 * Math.sin(r));
        }
        
        // 末尾の同符号が続くサンプルをゼロにする
        for(int i=b_dash.length-1; i > -1 && (b_dash[i] * b_dash[i-1]) > 0; i--) {
        	b_dash[i] = 0;
        }
        
        b_separator = new byte[sample_count];
    }

    /**
     * Read one character at a time by play and runx.
     */
    public void setText(String t) {
        this.text = t;
    }

    /**
     *  @param s 符号1単位の長さ(ms)
     */
    public void setSpeed(int s) {
        // Only stores the unit. b_dot and the other buffers keep their old size until init runs,
        // while sound, dot, dash, space and space2 read length directly.
        this.length = s;
    }

    public void setTestCWTone(int s) {
        // As with setSpeed, the sine buffers change only after init, but the square-wave methods
        // use the new value at once.
        this.frequency = s;
    }

    /**
     * This is the pane run writes to. If it is null when run plays a character, the update throws
     * on the event thread and run ignores the exception.
     */
    public void setMonitor(JEditorPane m) {
        this.monitor = m;
    }
    
    public void setMonitorText(StringBuffer s) {
        this.monitorText = s;
    }
    /**
     * Keys text one character at a time on the calling thread. Each output call already waits for
     * its sound, and an exception for one character is discarded so the rest still play.
     */
    public void play() {
        for (int i = 0; i < this.text.length(); i++) {
            try {
                output(this.text.substring(i, i + 1));
            } catch (Exception ex) {
            }
        }
    }

    public void runx() {
        for (int i = 0; i < this.text.length(); i++) {
            try {
                output(this.text.substring(i, i + 1));
            } catch (Exception ex) {
            }
        }
        this.drain();
    }

    /**
     * loop_flg must be true before the thread starts, or the loop exits on its first pass. stop()
     * is seen at the top of a pass; it wakes a thread waiting on an empty queue.
     */
    public void run() {
        while (true) {
            // Discards anything still buffered in the line. Because keying drains after every
            // write, the line is normally empty here.
            this.flush();
            if(loop_flg == false) {
                this.drain();
                // The thread ends here, so the line is released.
                line.close();
                break;
            }
            synchronized (ll) {
                tmp = ll.poll();
            }
            if (tmp == null) {
                try {
                    synchronized (this) {
                        // addChar and stop are synchronized on this, so their notifyAll reaches
                        // this wait, and a character or a stop that came after the poll is seen.
                        if (loop_flg && ll.isEmpty()) wait();
                    }
                } catch (InterruptedException ex) {
                }
            } else {
                try {
                    // output returns only after the character has sounded, so the pane shows a
                    // character once it has been heard.
                    output(tmp);
                    monitorText2 += tmp.toUpperCase();
                    final String shown = monitorText2;
                    // The pane is changed on the event thread; an exception there comes back
                    // here.
                    SwingUtilities.invokeAndWait(new Runnable() {
                        public void run() {
                            monitor.setText(shown);
                            monitor.setCaretPosition(monitor.getDocument().getLength());
                        }
                    });
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Plays one unit of square wave and waits for it. The half period is the integer SAMPLE_RATE /
     * (frequency * 2): at 750 Hz that is 44100 / 1500 = 29, so the sign flips every 29 samples,
     * giving a 58-sample period near 760 Hz. A frequency above 22050 makes that divisor zero and
     * throws ArithmeticException.
     */
    public void sound() { //可聴音
        int sample_count = SAMPLE_RATE * length / 1000;
        byte[] b = new byte[sample_count];
        for (int i = 0; i < b.length; i++) {
            int r = i / (SAMPLE_RATE / (frequency * 2));
            b[i] = (byte) ((r % 2 == 0) ? 100 : -100);
        }
        line.write(b, 0, b.length);
        line.drain();
    }

    /**
     * Writes the same square wave as sound for one unit but returns without draining, so
     * consecutive calls run together on the line.
     */
    public void dot() { //可聴音
        int sample_count = (int)((double) SAMPLE_RATE * length / 1000d);
        byte[] b = new byte[sample_count];
        for (int i = 0; i < b.length; i++) {
            int r = i / (SAMPLE_RATE / (frequency * 2));
            b[i] = (byte) ((r % 2 == 0) ? 100 : -100);
        }
        line.write(b, 0, b.length);
    }

    /**
     * Plays the precomputed sine dot and blocks until it has sounded; the following flush finds
     * nothing left.
     */
    public void dot2() { //可聴音
    	line.write(b_dot, 0, b_dot.length);
    	this.drain();
    	this.flush();
    }
    
    public void dummyx() {
        System.out.println("dummy;");
        line.write(b_dummy, 0, 0);
    }

    /**
     * Three units of square wave, written without draining.
     */
    public void dash() {
        int sample_count = (int)((double) SAMPLE_RATE * length * 3d / 1000d);
        byte[] b = new byte[sample_count];
        for (int i = 0; i < b.length; i++) {
            int r = i / (SAMPLE_RATE / (frequency * 2));
            b[i] = (byte) ((r % 2 == 0) ? 100 : -100);
        }
        line.write(b, 0, b.length);
    }

    /**
     * Plays the precomputed three-unit sine dash and blocks until it has sounded.
     */
    public void dash2() {
    	line.write(b_dash, 0, b_dash.length);
    	this.drain();
    	this.flush();
    }
    
    /**
     * Writes one unit of zero samples without draining.
     */
    public void space() {
        int sample_count = SAMPLE_RATE * length / 1000;
        byte[] b = new byte[sample_count];
        for (int i = 0; i < b.length; i++) {
            int r = i / (SAMPLE_RATE / (frequency * 2));
            b[i] = (byte) 0;
        }
        line.write(b, 0, b.length);
    }

    
    /**
     * Writes b_space, one unit of silence, then drains and flushes.
     */
    public void space3() {
    	line.write(b_space, 0, b_space.length);
    	line.drain();
    	this.flush();
    }

    /**
     * Blocks until every byte written to the line has been played.
     */
    public void drain() {
        line.drain();
    }

    /**
     * Discards bytes that were written but not yet played.
     */
    public void flush() {
        line.flush();
    }

    /**
     * Pauses the caller for length milliseconds without touching the line. addChar and stop call
     * notifyAll on this same monitor, so either can end the pause early.
     */
    public synchronized void space2() {
        try {
            wait(length);

        } catch (InterruptedException ex) {
        }
    }

    /**
     * S, L, :の文字列の大きさをBufferサイズに変換する
     *
     */
    private int sumLength(String m) {
        // Counts one dot buffer, dash buffer or one-unit gap for each S, L or :; other characters
        // count zero. For example, "S:L" at 50 ms gives 2205 + 2205 + 6615 = 11025.
        int size = 0;
        for (int i = 0; i < m.length(); i++) {
            String s = m.substring(i, i + 1);
            if (s.equals("S")) {
                size += b_dot.length;
            }
            if (s.equals("L")) {
                size += b_dash.length;
            }
            if (s.equals(":")) {
                size += b_space.length;
            }
        }
        return size;
    }

    /**
     * S, L, :, ^の文字列の大きさをBufferサイズに変換する
     *
     */
    private int sumLength2(String m) {
        // Also counts ^ as three units, matching what keying copies, so pos ends exactly at
        // large.length.
        int size = 0;
        for (int i = 0; i < m.length(); i++) {
            String s = m.substring(i, i + 1);
            if (s.equals("S")) {
                size += b_dot.length;
            }
            if (s.equals("L")) {
                size += b_dash.length;
            }
            if (s.equals(":")) {
                size += b_space.length;
            }
            if (s.equals("^")) {
                size += b_space3.length;
            }
        }
        return size;
    }

    /**
     * 符号列を1つのバッファにまとめて鳴らす.
     *
     * @param m a String
     * @exception Exception if an error occurs
     */
    public void keying(String m) throws Exception {
        // The size must match the copy loop below, because arraycopy would overrun large if it
        // fell short. For example, "L:S" at 50 ms is 6615 + 2205 + 2205 = 11025 samples, a quarter
        // second. A null m throws NullPointerException here, before anything is written.
        int size = sumLength2(m);
        byte[] large = new byte[size];
        int pos = 0;
        int offset_dot = b_dot.length;
        int offset_dash = b_dash.length;
        int offset_space = b_space.length;
        int offset_space3 = b_space3.length;
        for (int i = 0; i < m.length(); i++) {
            String s = m.substring(i, i + 1);
            if (s.equals("S")) {
                System.arraycopy(b_dot, 0, large, pos, offset_dot);
                pos += offset_dot;
            }
            if (s.equals("L")) {
                System.arraycopy(b_dash, 0, large, pos, offset_dash);
                pos += offset_dash;
            }
            if (s.equals(":")) {
                System.arraycopy(b_space, 0, large, pos, offset_space);
                pos += offset_space;
            }
            if (s.equals("^")) {
                System.arraycopy(b_space3, 0, large, pos, offset_space3);
                pos += offset_space3;
            }
        }

        // write blocks until the line has taken the whole array, and drain then waits until it has
        // sounded, so keying returns only after the character has been heard.
        line.write(large, 0, large.length);
        this.drain();
        this.flush();
    }

    /**
     * 符号列を1つのバッファにまとめて鳴らす.
     *
     * @param m a String
     * @exception Exception if an error occurs
     */
    public void keyingxx(String m) throws Exception {
        // Same as keying, except that ^ is ignored both in the size and in the copy.
        int size = sumLength(m);
        byte[] large = new byte[size];
        int pos = 0;
        int offset_dot = b_dot.length;
        int offset_dash = b_dash.length;
        int offset_space = b_space.length;
        for (int i = 0; i < m.length(); i++) {
            String s = m.substring(i, i + 1);
            if (s.equals("S")) {
                System.arraycopy(b_dot, 0, large, pos, offset_dot);
                pos += offset_dot;
            }
            if (s.equals("L")) {
                System.arraycopy(b_dash, 0, large, pos, offset_dash);
                pos += offset_dash;
            }
            if (s.equals(":")) {
                System.arraycopy(b_space, 0, large, pos, offset_space);
                pos += offset_space;
            }
        }

        line.write(large, 0, large.length);
        this.drain();
        this.flush();
    }

    /**
     * 符号を1つずつ鳴らす.
     *
     * @param m a String
     * @exception Exception if an error occurs
     */
    public void keyingx(String m) throws Exception {
        // Plays element by element; each element drains before the next starts.
        for (int i = 0; i < m.length(); i++) {
            String s = m.substring(i, i + 1);
            if (s.equals("S")) {
            	this.dot2();
            }
            if (s.equals("L")) {
            	this.dash2();
            }
            if (s.equals(":")) {
            	this.space3();
            }
        }
    }

    public void output(String code) throws Exception {
        // Stays true until keying returns. If keying throws, the reset below is skipped and the
        // flag keeps its true value.
        this.now_keying = true;
        // Lower-casing makes "C" and "c" look up the same key.
        code = code.toLowerCase();

        String morse = codeTable.table.get(code);
        this.keying(morse);
        this.now_keying = false;
    }

    /**
     * write may take fewer bytes than requested, so the loop advances off by the amount taken
     * until len reaches zero. With a 50 ms unit this writes 6615 silent samples.
     */
    public void separator() {
        int len = b_separator.length;
        int off = 0;
        while(len > 0) {
            int l = line.write(b_separator, off, len);
            len = len - l;
            off = off + l;
        }
        drain();
        flush();
    }

    public static void main22(String[] args) throws Exception {
        CWWave cwwave = null;
        try {
            cwwave = new CWWave(30, 600);
        } catch (LineUnavailableException ex) {
            ex.printStackTrace();
            return;
        }
        cwwave.setText("cqcqcq de jq1bfk k");
        cwwave.play();
        cwwave.drain();
    }

    /**
     * Returns the live queue, not a copy. Callers who change it should lock it, as addChar and run
     * do.
     */
    public LinkedList getQueue() {
        return this.ll;
    }

    public void setLoopFlg(boolean f) {
        loop_flg = f;
    }

    /**
     * Locks this and then ll. run never holds ll while taking this, so the two cannot wait on each
     * other. notifyAll wakes run from its wait on this.
     */
    public synchronized void addChar(String a) {
        synchronized(ll) {
            ll.offer(a);
            notifyAll();
        }
    }

    public boolean isNowKeying() {
        return this.now_keying;
    }

    public synchronized void stop() {
        this.loop_flg = false;
        // Wakes run() if it waits on an empty queue.
        notifyAll();
    }

    /**
     * loop_flg is set and the characters are queued before the consumer thread starts. Once the
     * queue is empty, run waits for more, and nothing here calls stop.
     */
    public static void main(String[] args) throws Exception {
        CWWave cwwave = null;
        try {
            cwwave = new CWWave(40, 800);
        } catch (LineUnavailableException ex) {
            ex.printStackTrace();
            return;
        }
        cwwave.setLoopFlg(true);
        cwwave.addChar("c");
        cwwave.addChar("q");
        cwwave.addChar("c");
        cwwave.addChar("q");
        cwwave.addChar(" ");
        cwwave.addChar("d");
        cwwave.addChar("e");
        cwwave.addChar(" ");
        cwwave.addChar("j");
        cwwave.addChar("q");
        cwwave.addChar("1");
        cwwave.addChar("b");
        cwwave.addChar("f");
        cwwave.addChar("k");

        cwwave.addChar(" ");

        cwwave.addChar("j");
        cwwave.addChar("q");
        cwwave.addChar("1");
        cwwave.addChar("b");
        cwwave.addChar("f");
        cwwave.addChar("k");

        cwwave.addChar(" ");

        cwwave.addChar("y");
        cwwave.addChar("o");
        cwwave.addChar("k");
        cwwave.addChar("o");
        cwwave.addChar("h");
        cwwave.addChar("a");
        cwwave.addChar("m");
        cwwave.addChar("a");
        cwwave.addChar("k");

        Thread th = new Thread(cwwave);
        th.start();
    }
}
