package com.zendavel.qdk.qtshttp.filestation;

/**
 * A plain mutable holder. After the no-arg constructor, the path and name are null, the size is 0
 * and isDir is false, until the setters run. Nothing checks that the size is non-negative, and
 * nothing ties the name to the path, so a caller must keep the two consistent itself. The size is
 * a long, so files over 2 GB fit.
 */
public class QtsHttpFileEntry {
	private boolean mDir;
	private long mSize;
	private String mPath;
	private String mName;
	
	/**
	 * Instantiates a new Qts http file entry.
	 */
	public QtsHttpFileEntry() {
		
	}
	
	/**
	 * Instantiates a new Qts http file entry.
	 *
	 * @param isDir the is dir
	 * @param fileSize the file size
	 * @param filePath the file path
	 * @param fileName the file name
	 */
	public QtsHttpFileEntry(boolean isDir, long fileSize, String filePath, String fileName) {
		mDir = isDir;
		mSize = fileSize;
		mPath = filePath;
		mName = fileName;
	}
	
	/**
	 * Is dir boolean.
	 *
	 * @return the boolean
	 */
	public boolean isDir() {
		return mDir;
	}
	
	/**
	 * Gets file size.
	 *
	 * @return the file size
	 */
	public long getFileSize() {
		return mSize;
	}
	
	/**
	 * Gets file path.
	 *
	 * @return the file path
	 */
	public String getFilePath() {
		return mPath;
	}
	
	/**
	 * Gets file name.
	 *
	 * @return the file name
	 */
	public String getFileName() {
		return mName;
	}
	
	/**
	 * Sets dir.
	 *
	 * @param dir the dir
	 */
	public void setDir(boolean dir) {
		mDir = dir;
	}

	/**
	 * Sets file size.
	 *
	 * @param fileSize the file size
	 */
	public void setFileSize(long fileSize) {
		mSize = fileSize;
	}

	/**
	 * Sets file path.
	 *
	 * @param filePath the file path
	 */
	public void setFilePath(String filePath) {
		mPath = filePath;
	}

	/**
	 * Sets file name.
	 *
	 * @param fileName the file name
	 */
	public void setFileName(String fileName) {
		mName = fileName;
	}
}
