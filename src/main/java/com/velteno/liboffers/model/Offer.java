/*
 * Immutable name and image name of one offer, as passed to the telemetry posters.
 */
package com.velteno.liboffers.model;

/**
 * An offer shown to the player.
 */
public class Offer {
	private final String name;
	private final String imageName;

	public Offer(String name, String imageName) {
		this.name = name;
		this.imageName = imageName;
	}

	public String getName() {
		return name;
	}

	public String getImageName() {
		return imageName;
	}
}
