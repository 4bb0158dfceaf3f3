/*
 * Checked exception for a failed USB read, always carrying the message USB READ ERROR.
 */
package prirevan;

class USBReadException2 extends Exception {
	public USBReadException2() {
		super("USB READ ERROR.");
	}
}
