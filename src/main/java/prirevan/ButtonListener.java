/*
 * Sends one stored macro from a panel when its button is pressed. The action command TX_0 to TX_4
 * selects a slot, and the converted text for this panel and slot is read from the Frame2 tables.
 * In test mode the text goes to a CWWave, otherwise to a CodeQueue; either sender is created and
 * started on a new thread on first use and stored in the frame, so later presses from any listener
 * reuse it.
 */
package prirevan;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.sound.sampled.LineUnavailableException;

public class ButtonListener implements ActionListener {

    /**
     * Refreshed from the frame at the start of every event, so a value from setTestMode only lasts
     * until the next press.
     */
    private boolean testMode = true;
    private Frame2 parent = null;
    private String[] bun = null;
    private String[] bun_convert = null;
    private int panelNo = 0;

    public ButtonListener(Frame2 f, int n) {
        parent = f;
        panelNo = n;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        testMode = parent.isTestMode();
        // An unrecognised command leaves the slot at 0.
        int index = 0;
        String index_s = e.getActionCommand();
        String[][] mcr = parent.getTextMacro();
        String[][] cnv = parent.getTextConvert();

        if (index_s.equals("TX_0")) {
            index = 0;
        } else if (index_s.equals("TX_1")) {
            index = 1;
        } else if (index_s.equals("TX_2")) {
            index = 2;
        } else if (index_s.equals("TX_3")) {
            index = 3;
        } else if (index_s.equals("TX_4")) {
            index = 4;
        }

        if (testMode) {
            CWWave cww = parent.getCWWave();
            if (cww == null) {
                try {
                    cww = new CWWave(parent.getSpeed(),
                            parent.getTestCWTone());
                    cww.setLoopFlg(true);
                    cww.setMonitor(parent.getMonitor());
                    cww.setMonitorText(parent.getMonitorText());
                    cww.setSpeed(parent.getSpeed());
                } catch (LineUnavailableException ex) {
                    // Without an audio line nothing is stored, and the next press tries again.
                    ex.printStackTrace();
                    return;
                }
                // Stored in the frame before the thread starts, so the next press finds this
                // sender instead of creating another.
                parent.setCWWave(cww);
                Thread t = new Thread(cww);
                t.start();
            } else {
                cww.setLoopFlg(true);
            }

            // The panel's row must hold at least five entries, since the slot can be as high as 4.
            String ctx = cnv[panelNo][index];
            if (ctx != null) {
                // For example " cq test " becomes "cq test\n", which is queued as 8 one-character
                // strings, the last being the newline.
                ctx = ctx.trim() + "\n";
            }
            // An empty slot (null) queues nothing.
            if (ctx != null) {
                for (int i = 0; i < ctx.length(); i++) {
                    cww.addChar(ctx.substring(i, i + 1).toLowerCase());
                }
            }

        } else {
            CodeQueue cq = parent.getCodeQueue();
            if (cq == null) {
                cq = new CodeQueue();
                cq.setLoopFlg(true);
                parent.setCodeQueue(cq);
                cq.setMonitor(parent.getMonitor());
                cq.setMonitorText(parent.getMonitorText());
                // The time unit is taken from the frame's speed only when the queue is created.
                cq.setTimeUnit(parent.getSpeed());
                Thread t = new Thread(cq);
                t.start();
            }

            String ctx = cnv[panelNo][index];
            if (ctx != null) {
                ctx = ctx.trim() + "\n";
            }
            if (ctx != null) {
                for (int i = 0; i < ctx.length(); i++) {
                    cq.addChar(ctx.substring(i, i + 1).toLowerCase());
                }
            }

        }

    }

    public void setTestMode(boolean s) {
        testMode = s;
    }

    public boolean getTestMode() {
        return testMode;
    }

    public void setBun(String[] s, String[] s_conv) {
        bun = s;
        bun_convert = s_conv;
    }

    public void setParent(Frame2 p) {
        parent = p;
    }

    public static void main(String[] args) {
    }
}
