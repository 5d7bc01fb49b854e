package com.dalrario.custimplreferences.utils;

import com.enterprisehorizons.magma.server.Session;

import javax.servlet.http.HttpSession;

/**
 * Session attributes are used as flags here: only whether a value is present matters.
 */
public class DataUtils {

	/**
	 * Stores and attribute with the specified name
	 * in the specified session as an attribute
	 * with the value Boolean.TRUE.
	 * 
	 * @param session Session. If null, this method has 
	 * no effect.
	 * @param name String. Name of attribute. If null,
	 * this method has no effect.
	 */
	public static void storeSessionAttribute(
			Session session, String name){
		if (session != null && name != null){
			HttpSession httpSession = 
				session.getHttpSession();
			// A Session may have no HttpSession; then nothing is stored and no error is raised.
			if (httpSession != null)
				httpSession.setAttribute(name, Boolean.TRUE);
		}
	}
	
	/**
	 * Removes an attribute whose name matches the 
	 * specified name from the specified session.
	 * @param session Session. If null, this
	 * method has no effect.
	 * @param name String. Name of attribute. If null,
	 * this method has no effect.
	 */
	public static void removeSessionAttribute(
			Session session, String name){
		if (session != null && name != null){
			HttpSession httpSession = 
				session.getHttpSession();
			// Removing a name that was never set also has no effect.
			if (httpSession != null)
				httpSession.removeAttribute(name);
		}
	}
	
	/**
	 * Search session attributes for one whose
	 * name matches the name specified.
	 * @param session Session. If null, this
	 * method returns false.
	 * @param name String. Name of attribute. If null,
	 * this method returns false.
	 * 
	 * @return boolean. 
	 * TRUE - if attribute found.
	 * FALSE - if attribute not found.
	 */
	public static boolean existsSessionAttribute(
			Session session, String name){
		boolean result = false;
		if (session != null && name != null){
			HttpSession httpSession = 
				session.getHttpSession();
			if (httpSession != null)
				result = ( 
						httpSession.getAttribute(name) != null );
		}
		return result;
	}
}
