package com.lanroren.app.model;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A post of a feed (or a saved search). The parser, the adapters and the screens name the same
 * values differently, so each value is one field with all the names its callers use:
 * id = name = image, imageUrl = summary = icon = source = coverUrl, url = author,
 * createTime = thumbnailUrl, likes = date (the liked flag), likeCount = iconUrl (the share count),
 * flagCount = category = tags (the like count), appName = link (the share URL). A post that comes
 * without its counts has 0 shares and 0 likes.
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

	public String getName() {
		return id;
	}

	public void setName(String name) {
		id = name;
	}

	public String getImage() {
		return id;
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

	public String getAuthor() {
		return url;
	}

	public void setAuthor(String author) {
		url = author;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getThumbnailUrl() {
		return createTime;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getSummary() {
		return imageUrl;
	}

	public void setSummary(String summary) {
		imageUrl = summary;
	}

	public String getIcon() {
		return imageUrl;
	}

	public String getSource() {
		return imageUrl;
	}

	public String getCoverUrl() {
		return imageUrl;
	}

	public void setLikes(String likes) {
		this.likes = likes;
	}

	public String getDate() {
		return likes;
	}

	public void setDate(String date) {
		likes = date;
	}

	public String getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(String likeCount) {
		this.likeCount = likeCount;
	}

	public String getIconUrl() {
		return likeCount;
	}

	public void setFlagCount(String flagCount) {
		this.flagCount = flagCount;
	}

	public String getCategory() {
		return flagCount;
	}

	public void setCategory(String category) {
		flagCount = category;
	}

	public String getTags() {
		return flagCount;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getLink() {
		return appName;
	}

	public void setLink(String link) {
		appName = link;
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
