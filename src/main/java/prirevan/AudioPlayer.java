/*
 * Plays a byte buffer through a SourceDataLine on its own thread, one blocking write each time
 * play() is called. The run() thread waits on this object's monitor until play() sets pending or
 * stop() sets stop, so play() and stop() are the only calls that wake it. addData and addData2
 * replace the buffer that the next write uses, and setVolume sets the line's master gain. A line
 * must be set through the one-argument constructor or init before run, run0, setVolume or finish
 * use it.
 */
package prirevan;

import java.io.IOException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.SourceDataLine;

public class AudioPlayer implements Runnable {

    private SourceDataLine sourceDataline = null;
    private SourceDataLine line = null;
    private int lastPos = 0;
    /**
     * Default buffer length in bytes, used by the constructor and init to allocate an empty
     * buffer.
     */
    private int size = 264600;
    private byte[] data = new byte[size];
    private boolean stop = false;
    private boolean mute = false;
    /**
     * One flag, not a counter, so several play() calls made during one write lead to just one
     * extra write.
     */
    private boolean pending = false;
    private AudioFormat linearFormat = null;
    private DataLine.Info info = null;
    private AudioInputStream linearStream = null;
    private DataLine.Info sourceInfo = null;
    private AudioFormat audioFormat = null;

    public AudioPlayer() {
        data = new byte[size];
        lastPos = 0;
        stop = false;
    }

    public AudioPlayer(SourceDataLine l) {
        this();
        line = l;
        stop = false;
    }

    /**
     * Ends the player thread, waking it if it waits.
     */
    public synchronized void stop() {
        stop = true;
        notifyAll();
    }

    public void setMute(boolean m) {
        mute = m;
    }

    public void init(SourceDataLine l) {
        line = l;
        data = new byte[size];
        stop = false;
    }

    /**
     * The caller's array is kept by reference, with no copy, so later changes to it are heard on
     * the next write.
     */
    public void addData(byte[] b) {
        stop = false;
        data = b;
    }

    public void addData2(byte[] b) {
        data = b;
    }

    /**
     * Must be synchronized to call notifyAll; this wakes the wait() in run(). A call made while the
     * thread is still writing is kept, and the buffer is written once more after that write.
     */
    public synchronized void play() {
        pending = true;
        notifyAll();
    }

    /**
     * Plays the buffer once on the caller's thread: flush drops anything still queued, write
     * blocks until all bytes are queued, and drain waits until they have been played.
     */
    public void run0() {
        line.available();
        line.flush();
        line.write(data, 0, data.length);
        line.drain();
    }

    @Override
    public void run() {
        int writes = 0;
        for (;;) {
            try {
                synchronized (this) {
                    while (!pending && !stop)
                        wait();
                    // Cleared under the lock, so a play() arriving after this point sets it again
                    // and causes another pass.
                    pending = false;
                }
            } //try
            catch (InterruptedException ex) {
            }
            if (stop)
                break;
            // Muting swaps in a zero-filled array of the same length, which stays the buffer until
            // addData supplies a new one.
            if (mute)
                data = new byte[data.length];
            line.write(data, 0, data.length);
            System.out.println("Available:xxx:" + writes++);
        } //for
    }

    public void setVolume(double v) {

        FloatControl control = (FloatControl) line.getControl(FloatControl.Type.MASTER_GAIN);
        controlByLinearScalar(control, v);
    }

    // converts a linear scale factor to decibels for the gain control
    private void controlByLinearScalar(FloatControl control, double linearScalar) {
        // Gain in decibels is 20 times log10 of the factor: 1.0 gives 0 dB and 0.5 gives about
        // -6.02 dB; 0 gives -Infinity, and setValue throws IllegalArgumentException for any value
        // outside the control's range.
        control.setValue((float) Math.log10(linearScalar) * 20.0f);
    }

    public void finish() {
        line.flush();
        line.stop();
        line.close();
        // Nulling the line makes a later close() skip it.
        line = null;
    }

    public void close() {
        try {
            if (line != null)
                line.close();
            if (sourceDataline != null)
                sourceDataline.close();
            if (linearStream != null)
                linearStream.close();
        } catch (IOException ex) {

        }


    }

    public static void main(String[] args) {
        AudioPlayer ap = new AudioPlayer();

    }
}
