/*
 * Mutable bean for one stored notification. GcmMessageReceiver fills message, timestamp, url,
 * newsId and type from the push intent and then saves it.
 */
package com.lanroren.app.model;

/**
 * A row of the notifications table.
 */
public class NotificationRecord {
	/**
	 * Stays 0 unless set, and GcmMessageReceiver saves without setting it.
	 */
	private int id;
	private String message;
	/**
	 * Milliseconds since the epoch as a decimal string, as GcmMessageReceiver writes it.
	 */
	private String timestamp;
	private String url;
	private String newsId;
	private String type;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getNewsId() {
		return newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
