/*
 * Holds one set of connection statistics that lives on the Go side: the only Java field is the
 * reference number, and every value is read and written through native getters and setters.
 * equals, hashCode and toString call the getters each time, so they compare, hash or print
 * whatever the native side currently holds. Instances come back from PoolConns.stats, and the
 * static block calls ValsaVex.touch so the native library is loaded before any native call.
 */
package valsaVex;

import go.Seq;

public final class PoolConnStats implements Seq.Proxy, CallbackContext {
	/**
	 * Names the Go-side object; incRefnum raises its Go reference count and hands the number out.
	 */
	private final int refnum;

	@Override public final int incRefnum() {
		Seq.incGoRef(refnum, this);
		return refnum;
	}

	/**
	 * Package-private: wraps a reference number that already exists instead of creating a new Go
	 * object.
	 */
	PoolConnStats(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

	public PoolConnStats() {
		this.refnum = __New();
		Seq.trackGoRef(refnum, this);
	}

	private static native int __New();

	public final native boolean  getMeasured();
	public final native void setMeasured(boolean measured);

	public final native long getIndex();
	public final native void setIndex(long index);

	public final native long getPriority();
	public final native void setPriority(long priority);

	public final native long getType();
	public final native void setType(long type);

	public final native String getRelay();
	public final native void setRelay(String relay);

	public final native long getDownloadBps();
	public final native void setDownloadBps(long downloadBps);

	public final native long getUploadBps();
	public final native void setUploadBps(long uploadBps);

	public final native long getRTT();
	public final native void setRTT(long rtt);

	static { ValsaVex.touch(); }

	@Override public boolean equals(Object o) {
		if (o == null || !(o instanceof PoolConnStats)) {
			return false;
		}
		PoolConnStats that = (PoolConnStats)o;
		if (this.getMeasured()!=that.getMeasured()) {
			return false;
		}
		if (this.getIndex()!=that.getIndex()) {
			return false;
		}
		if (this.getPriority()!=that.getPriority()) {
			return false;
		}
		if (this.getType()!=that.getType()) {
			return false;
		}
		// Relay is the only reference-typed field, so it needs a null-aware check, under which two
		// null relays count as equal.
		String a = this.getRelay(), b = that.getRelay();
		if (a == null ? b != null : !a.equals(b)) {
			return false;
		}
		if (this.getDownloadBps()!=that.getDownloadBps()) {
			return false;
		}
		if (this.getUploadBps()!=that.getUploadBps()) {
			return false;
		}
		if (this.getRTT()!=that.getRTT()) {
			return false;
		}
		return true;
	}

	@Override public int hashCode() {
		// Boxes the same eight getter values that equals compares, so equal objects get equal
		// hashes.
		return java.util.Arrays.hashCode(new Object[] {getMeasured(), getIndex(), getPriority(), getType(), getRelay(), getDownloadBps(), getUploadBps(), getRTT()});
	}

	@Override public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("PoolConnStats").append("{");
		b.append("Measured:").append(getMeasured()).append(",");
		b.append("Index:").append(getIndex()).append(",");
		b.append("Priority:").append(getPriority()).append(",");
		b.append("Type:").append(getType()).append(",");
		b.append("Relay:").append(getRelay()).append(",");
		b.append("DownloadBps:").append(getDownloadBps()).append(",");
		b.append("UploadBps:").append(getUploadBps()).append(",");
		// Each field, the last one included, is followed by a comma, so the text ends with a comma
		// before the closing brace.
		b.append("RTT:").append(getRTT()).append(",");
		return b.append("}").toString();
	}
}
