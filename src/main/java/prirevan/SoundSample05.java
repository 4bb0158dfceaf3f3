/*
 * Plays a sine tone through Java Sound: one second of 8 kHz signed 8-bit mono samples is built in
 * a byte array, written term times to a matching SourceDataLine, then drained before the line
 * closes and the process exits.
 */
package prirevan;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

/**
 * サウンド出力のサンプルプログラム
 *
 */
public class SoundSample05 {
	public static void main(String[] argv) throws Exception {
		int freq = 1000;	// Hz
		int term = 1;		// second

		int rate = 8000;
		int sbit = 8;		// 8bit or 16 bit
		int chan = 1;		// 1=monorall, 2=stereo
		boolean signd = true;
		boolean bigEndian = true;

		AudioFormat format
			= new AudioFormat(rate, sbit, chan, signd, bigEndian);
		// rate / freq is integer division, so 1000 Hz gives 8 samples per cycle (dr = 2π/8), while
		// 3000 Hz would give 2, not 2.67.
		double t = rate / freq;
		double dr = 2 * Math.PI / t;
		byte[] wave = new byte[rate];		// freq Hz の正弦波形が１秒で聞こえる
		for (int i = 0; i < wave.length; i++) {
			wave[i] = (byte) Math.round( Math.sin( dr * i ) * 100 );
		}

		SourceDataLine line = null;
		try {
			DataLine.Info lineInfo
				= new DataLine.Info(SourceDataLine.class, format);
			line = (SourceDataLine) AudioSystem.getLine(lineInfo);
		} catch (LineUnavailableException e) {
			System.err.println(e);
			System.exit(1);
		}

		try {
			line.open(format);
			line.start();

			for (int i = 0; i < term; i++) {
				int len = wave.length;
				int off = 0;
				while (len > 0) {
					// write may accept fewer bytes than asked, so len and off move by the returned
					// count until the whole buffer is queued.
					int l = line.write(wave, off, len);
					len -= l;
					off += l;
				}
			}

			line.drain();	// 送出したデータを演奏完了
		} catch (LineUnavailableException e) {
			System.err.println(e);
			return;
		} finally {
			line.close();
			System.exit(0);
		}
	}
}
