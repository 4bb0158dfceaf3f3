/*
 * Sends the pressed button's own action command, lowercased, to the frame's sender. The same eight
 * bracketed tokens, each ending in a newline, are matched in both modes and queued whole in one
 * addChar call, and any other text is queued one character at a time. In test mode the sender is a
 * CWWave, otherwise a CodeQueue. Either one is created and started on its own thread the first
 * time it is needed, then kept in the frame for reuse.
 */
package prirevan;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.sound.sampled.LineUnavailableException;

public class ButtonListener2 implements ActionListener {

    private boolean testMode = true;
    private Frame2 parent = null;
    private String[] bun = null;

    public ButtonListener2(Frame2 f) {
        parent = f;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // Taken from the frame on every event, which overrides anything passed to setTestMode.
        testMode = parent.isTestMode();
        int index = 0;
        // Lowercasing first lets "<HH>\n" match the tokens below; the katakana tokens are
        // unchanged by toLowerCase.
        String index_s = e.getActionCommand().toLowerCase();

        if (testMode) {
            CWWave cww = parent.getCWWave();
            if (cww == null) {
                try {
                    cww = new CWWave(parent.getSpeed(),
                            parent.getTestCWTone());
                    cww.setLoopFlg(true);
                    cww.setMonitor(parent.getMonitor());
                    cww.setMonitorText(parent.getMonitorText());
                } catch (LineUnavailableException ex) {
                    // Without an audio line nothing is stored, and the next press tries again.
                    ex.printStackTrace();
                    return;
                }
                parent.setCWWave(cww);
                Thread t = new Thread(cww);
                t.start();
            } else {
                // A sender that already exists has its loop flag set again on every press.
                cww.setLoopFlg(true);
            }

            // A match needs the trailing newline: "<ar>\n" is queued as one unit, while "<ar>"
            // falls through and is queued as four single characters.
            if (index_s.equals("<hh>\n")) {
                cww.addChar("<hh>\n");
                return;
            } else if (index_s.equals("<va>\n")) {
                cww.addChar("<va>\n");
                return;
            } else if (index_s.equals("<ar>\n")) {
                cww.addChar("<ar>\n");
                return;
            } else if (index_s.equals("<bt>\n")) {
                cww.addChar("<bt>\n");
                return;
            } else if (index_s.equals("<ホレ>\n")) {
                cww.addChar("<ホレ>\n");
                return;
            } else if (index_s.equals("<レレ>\n")) {
                cww.addChar("<レレ>\n");
                return;
            } else if (index_s.equals("<ウウ>\n")) {
                cww.addChar("<ウウ>\n");
                return;
            } else if (index_s.equals("<ラタ>\n")) {
                cww.addChar("<ラタ>\n");
                return;
            }

            // Only commands that are not whole tokens reach this loop, one addChar per character,
            // newlines included.
            String ctx = index_s;
            for (int i = 0; i < ctx.length(); i++) {
                cww.addChar(ctx.substring(i, i + 1));
            }

        } else {
            CodeQueue cq = parent.getCodeQueue();
            if (cq == null) {
                cq = new CodeQueue();
                cq.setLoopFlg(true);
                cq.setMonitor(parent.getMonitor());
                cq.setMonitorText(parent.getMonitorText());
                // Stored in the frame before the thread starts, so later presses reuse this queue.
                parent.setCodeQueue(cq);
                // The time unit comes from the frame's speed only when the queue is created.
                cq.setTimeUnit(parent.getSpeed());
                Thread t = new Thread(cq);
                t.start();
            }

            if (index_s.equals("<hh>\n")) {
                cq.addChar("<hh>\n");
                return;
            } else if (index_s.equals("<va>\n")) {
                cq.addChar("<va>\n");
                return;
            } else if (index_s.equals("<ar>\n")) {
                cq.addChar("<ar>\n");
                return;
            } else if (index_s.equals("<bt>\n")) {
                cq.addChar("<bt>\n");
                return;
            } else if (index_s.equals("<ホレ>\n")) {
                cq.addChar("<ホレ>\n");
                return;
            } else if (index_s.equals("<レレ>\n")) {
                cq.addChar("<レレ>\n");
                return;
            } else if (index_s.equals("<ウウ>\n")) {
                cq.addChar("<ウウ>\n");
                return;
            } else if (index_s.equals("<ラタ>\n")) {
                cq.addChar("<ラタ>\n");
                return;
            }

            String ctx = index_s;
            for (int i = 0; i < ctx.length(); i++) {
                cq.addChar(ctx.substring(i, i + 1).toLowerCase());
            }

        }

    }

    public void setTestMode(boolean s) {
        testMode = s;
    }

    public boolean getTestMode() {
        return testMode;
    }

    public void setBun(String[] s) {
        bun = s;
    }

    public void setParent(Frame2 p) {
        parent = p;
    }

    public static void main(String[] args) {
    }
}
