package com.icafe4j.util.zip;

/**
 * An interface representing a data checksum.
 * 
 */
public interface Checksum {
	/**
	 * Returns the current checksum value.
	 * 
	 * @return the current checksum value.
	 */
	public long getValue();

	/**
	 * Resets the checksum to its initial value.
	 */
	public void reset();

	/**
	 * Updates the current checksum with the specified byte.
	 * 
	 * @param b
	 *            the byte.
	 */
	public void update(int b);

	/**
	 * Updates the current checksum with the specified array of bytes.
	 * 
	 * @param b
	 *            an array of bytes.
	 * @param off
	 *            the start offset in the byte array.
	 * @param len
	 *            the number of bytes to use.
	 */
	public void update(byte[] b, int off, int len);
}
