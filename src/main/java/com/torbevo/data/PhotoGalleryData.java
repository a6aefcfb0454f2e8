package com.torbevo.data;

import java.io.Serializable;

/**
 * One photo of the event gallery. image_url and thumb_image are paths relative to the image host;
 * the caption is non-lossy ASCII as the server sends it.
 */
public class PhotoGalleryData implements Serializable {

	/**
	 * No serialVersionUID is declared, so changing the fields changes the class id in the
	 * serialized form.
	 */
	private String id = "";
	private String image_url = "";
	private String thumb_image = "";
	/**
	 * Not trimmed when parsed, unlike the other fields.
	 */
	private String caption = "";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public String getThumb_image() {
		return thumb_image;
	}

	public void setThumb_image(String thumb_image) {
		this.thumb_image = thumb_image;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}
}
