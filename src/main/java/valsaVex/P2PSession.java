/*
 * Wraps a Go-side object as a Java handle named by an integer reference number, which is
 * registered with Seq.trackGoRef on construction. The no-argument constructor asks native code for
 * a new object. Before any constructor can run, the class initializer calls ValsaVex.touch, which
 * loads the native library.
 */
package valsaVex;

import go.Seq;

public final class P2PSession implements Seq.Proxy, CallbackContext {
	private final int refnum;

	@Override public final int incRefnum() {
		Seq.incGoRef(refnum, this);
		return refnum;
	}

	P2PSession(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

	public P2PSession() {
		this.refnum = __New();
		Seq.trackGoRef(refnum, this);
	}

	private static native int __New();

	static { ValsaVex.touch(); }

	@Override public boolean equals(Object o) {
		if (o == null || !(o instanceof P2PSession)) {
			return false;
		}
		P2PSession that = (P2PSession)o;
		return true;
	}

	@Override public int hashCode() {
		return java.util.Arrays.hashCode(new Object[] {});
	}

	@Override public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("P2PSession").append("{");
		return b.append("}").toString();
	}
}
