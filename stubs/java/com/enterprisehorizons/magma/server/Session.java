/*
 * Stand-in for the Magma platform's user session: its attributes, the servlet session behind it
 * and the artifact layer that the user has open.
 */
package com.enterprisehorizons.magma.server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpSession;

import com.enterprisehorizons.magma.designtime.artifact.IArtifactLayer;

public class Session {

	private final String id;

	private final Map<String, Object> attributes = new ConcurrentHashMap<String, Object>();

	private HttpSession httpSession;

	private IArtifactLayer artifactLayer;

	public Session(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void put(String name, Object value) {
		attributes.put(name, value);
	}

	public Object get(String name) {
		return attributes.get(name);
	}

	public HttpSession getHttpSession() {
		return httpSession;
	}

	public void setHttpSession(HttpSession httpSession) {
		this.httpSession = httpSession;
	}

	public IArtifactLayer getArtifactLayer() {
		return artifactLayer;
	}

	public void setArtifactLayer(IArtifactLayer artifactLayer) {
		this.artifactLayer = artifactLayer;
	}
}
