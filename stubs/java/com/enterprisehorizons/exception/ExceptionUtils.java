/*
 * Stand-in for the Magma platform's exception helpers: the root cause of a chain of causes.
 */
package com.enterprisehorizons.exception;

public class ExceptionUtils {

	/** The last cause of the chain; the throwable itself when it has none. */
	public static Throwable getEHStackRootCause(Throwable th) {
		Throwable root = th;
		while (root != null && root.getCause() != null && root.getCause() != root) {
			root = root.getCause();
		}
		return root;
	}

	/** The message of the root cause. */
	public static String getEHStackRootCauseMessage(Throwable th) {
		Throwable root = getEHStackRootCause(th);
		return root == null ? null : root.getMessage();
	}
}
