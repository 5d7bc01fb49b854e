/*
 * Checks the DataUtils helpers that store, find and remove a boolean flag in a Session's HTTP
 * session. The Session's HTTP session is a dynamic proxy backed by a plain map, so the test can
 * read what was stored directly. It also checks that a null session, a null name or a Session
 * without an HTTP session store nothing and report the flag as absent.
 */
package com.dalrario.custimplreferences.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.junit.jupiter.api.Test;

import com.enterprisehorizons.magma.server.Session;

class DataUtilsTest {

	final Map<String, Object> attributes = new HashMap<String, Object>();

	final Session session = new Session("s1");

	DataUtilsTest() {
		// The proxy serves only setAttribute, getAttribute and removeAttribute from the map; any
		// other HttpSession call throws UnsupportedOperationException, so the tests fail if
		// DataUtils uses one.
		session.setHttpSession((HttpSession) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { HttpSession.class },
				(proxy, method, args) -> switch (method.getName()) {
				case "setAttribute" -> attributes.put((String) args[0], args[1]);
				case "getAttribute" -> attributes.get(args[0]);
				case "removeAttribute" -> attributes.remove(args[0]);
				default -> throw new UnsupportedOperationException(method.getName());
				}));
	}

	@Test
	void storesFindsAndRemovesAFlag() {
		DataUtils.storeSessionAttribute(session, "alerts");
		// Storing a name puts Boolean.TRUE under it, not the name or a string.
		assertEquals(Boolean.TRUE, attributes.get("alerts"));
		assertTrue(DataUtils.existsSessionAttribute(session, "alerts"));
		assertFalse(DataUtils.existsSessionAttribute(session, "other"));
		DataUtils.removeSessionAttribute(session, "alerts");
		assertFalse(DataUtils.existsSessionAttribute(session, "alerts"));
	}

	@Test
	void nullSessionNameOrHttpSessionChangesNothing() {
		// This Session never gets an HTTP session, so the calls on it must neither throw nor touch
		// the shared map.
		Session bare = new Session("s2");
		DataUtils.storeSessionAttribute(bare, "alerts");
		DataUtils.removeSessionAttribute(bare, "alerts");
		DataUtils.storeSessionAttribute(null, "alerts");
		DataUtils.storeSessionAttribute(session, null);
		DataUtils.removeSessionAttribute(session, null);
		// The map backs only session, so it stays empty only if the null-name calls on session
		// added nothing.
		assertTrue(attributes.isEmpty());
		assertFalse(DataUtils.existsSessionAttribute(bare, "alerts"));
		assertFalse(DataUtils.existsSessionAttribute(null, "alerts"));
		assertFalse(DataUtils.existsSessionAttribute(session, null));
	}
}
