/*
 * Applies a test tone frequency taken from a button to the CWWave, the frame and both sub panels,
 * then calls init() on the CWWave again.
 */
package prirevan;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.sound.sampled.LineUnavailableException;

public class ToneListener implements ActionListener {
	private Frame2 frame = null;

	public ToneListener(){}
	
	public ToneListener(Frame2 f){
		frame=f;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		// e.getActionCommand には，トーン周波数の数値文字列が入っている。
		String s = e.getActionCommand();
		// A non-numeric command throws NumberFormatException; a null CWWave is skipped and a
		// LineUnavailableException from init() is ignored.
		int tone = new Integer(s).intValue();
		CWWave cww = frame.getCWWave();
		if ( cww != null )
			cww.setTestCWTone(tone);
		frame.setTestCWTone(tone);
		// subPanel にも教えてあげる
		frame.subPanel1.setTestCWTone(tone);
		frame.subPanel2.setTestCWTone(tone);
		// init() 再発行
		try {
			if ( cww != null )
				cww.init();
		} catch (LineUnavailableException e2){}

	}
	public static void main(String[] args){
		
	}
}
