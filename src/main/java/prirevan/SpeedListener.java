/*
 * Applies a speed taken from a button's numeric action command to the CWWave, the frame, both sub
 * panels and the code queue.
 */
package prirevan;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.sound.sampled.LineUnavailableException;

public class SpeedListener implements ActionListener {
	private Frame2 frame = null;
	
	public SpeedListener(){}
	
	public SpeedListener(Frame2 f) {
		frame = f;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		String s = e.getActionCommand();
		// A non-numeric command throws NumberFormatException; cww and cq may be null and are then
		// skipped, and a LineUnavailableException from init() is ignored.
		int spd = new Integer(s).intValue();
		CWWave cww = frame.getCWWave();
		if ( cww != null )
			cww.setSpeed(spd);
		frame.setSpeed(spd);
		frame.subPanel1.setSpeed(spd);
		frame.subPanel2.setSpeed(spd);
		try {
			if ( cww != null )
				cww.init();
		} catch (LineUnavailableException e2){}
		CodeQueue cq = frame.getCodeQueue();
		if ( cq != null )
			cq.setTimeUnit(spd);
	}
	public static void main(String[] args) {
	}
}
