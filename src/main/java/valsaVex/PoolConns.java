/*
 * Java handle for a Go-side collection of connection statistics, reached only through native
 * calls. len returns a count, and stats takes a long argument and returns a PoolConnStats.
 * ValsaVex.cloudlink_p2p_get_connection_stats returns this type for a given session.
 */
package valsaVex;

import go.Seq;

public final class PoolConns implements Seq.Proxy, CallbackContext {
	private final int refnum;

	@Override public final int incRefnum() {
		Seq.incGoRef(refnum, this);
		return refnum;
	}

	PoolConns(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

	public PoolConns() {
		this.refnum = __New();
		Seq.trackGoRef(refnum, this);
	}

	private static native int __New();


	public native PoolConnStats stats(long p0);

	public native long len();

	static { ValsaVex.touch(); }

	@Override public boolean equals(Object o) {
		if (o == null || !(o instanceof PoolConns)) {
			return false;
		}
		PoolConns that = (PoolConns)o;
		return true;
	}

	@Override public int hashCode() {
		return java.util.Arrays.hashCode(new Object[] {});
	}

	@Override public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("PoolConns").append("{");
		return b.append("}").toString();
	}
}
