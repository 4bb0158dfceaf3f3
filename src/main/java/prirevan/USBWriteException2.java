/*
 * Checked exception for a failed USB write, always carrying the message USB WRITE ERROR.
 */
package prirevan;

class USBWriteException2 extends Exception {
	public USBWriteException2() {
		super("USB WRITE ERROR.");
	}
}
