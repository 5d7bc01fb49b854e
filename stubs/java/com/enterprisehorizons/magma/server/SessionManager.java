/*
 * Stand-in for the Magma platform's registry of open user sessions.
 */
package com.enterprisehorizons.magma.server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SessionManager {

	private static final SessionManager INSTANCE = new SessionManager();

	private final Map<String, Session> sessions = new ConcurrentHashMap<String, Session>();

	public static SessionManager getInstance() {
		return INSTANCE;
	}

	/** The open session of that id, or null. */
	public Session getSession(String id) {
		return id == null ? null : sessions.get(id);
	}

	/** The open session of that id, opened when there is none. */
	public Session openSession(String id) {
		return sessions.computeIfAbsent(id, Session::new);
	}
}
