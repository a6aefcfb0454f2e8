/*
 * Plain holder of six text properties, with getters for all six and setters for all but
 * mapInteractive; implementing Serializable lets whole instances be written with Java object
 * serialization.
 */
package com.torbevo.data;

import java.io.Serializable;

/**
 * A map or file linked to a session, sponsor or attendee: its id, name, type and address.
 */
public class mapList implements Serializable {

	/**
	 * Every field starts as "" instead of null, so a getter read before any setter returns an
	 * empty string.
	 */
	private String mapId = "";
	private String mapName = "";
	private String mapType = "";
	private String mapUrl = "";
	private String loginRequired = "";
	private String mapInteractive = "";

	public String getMapId() {
		return mapId;
	}

	public void setMapId(String mapId) {
		this.mapId = mapId;
	}

	public String getMapName() {
		return mapName;
	}

	public void setMapName(String mapName) {
		this.mapName = mapName;
	}

	public String getMapType() {
		return mapType;
	}

	public void setMapType(String mapType) {
		this.mapType = mapType;
	}

	public String getMapUrl() {
		return mapUrl;
	}

	public void setMapUrl(String mapUrl) {
		this.mapUrl = mapUrl;
	}

	public String getLoginRequired() {
		return loginRequired;
	}

	public void setLoginRequired(String loginRequired) {
		this.loginRequired = loginRequired;
	}

	public String getMapInteractive() {
		return mapInteractive;
	}
}
