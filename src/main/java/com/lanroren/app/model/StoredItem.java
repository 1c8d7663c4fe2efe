package com.lanroren.app.model;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A post of a feed (or a saved search). The fields keep the names the stored offline copies were
 * written with; the accessors say what each holds: imageUrl the logo, url the post's own address,
 * createTime the display time, likes the liked flag ("true" or "false"), likeCount the share count,
 * flagCount the like count and appName the share URL. A post that comes without its counts has 0
 * shares and 0 likes.
 */
public class StoredItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String description;
	private String url;
	private String createTime;
	private String imageUrl;
	private String likes;
	private String likeCount = "0";
	private String flagCount = "0";
	private String appName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setId(int id) {
		this.id = String.valueOf(id);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getLikeStatus() {
		return likes;
	}

	public void setLikeStatus(String likeStatus) {
		likes = likeStatus;
	}

	public String getShareCounter() {
		return likeCount;
	}

	public void setShareCounter(String shareCounter) {
		likeCount = shareCounter;
	}

	public String getLikeCounter() {
		return flagCount;
	}

	public void setLikeCounter(String likeCounter) {
		flagCount = likeCounter;
	}

	public String getShareUrl() {
		return appName;
	}

	public void setShareUrl(String shareUrl) {
		appName = shareUrl;
	}

	public static byte[] serialize(Object object) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(object);
		out.close();
		return bytes.toByteArray();
	}

	public static Object deserialize(byte[] data) throws IOException, ClassNotFoundException {
		return new ObjectInputStream(new ByteArrayInputStream(data)).readObject();
	}
}
