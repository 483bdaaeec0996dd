/*
 * Holds one stored message's author, text and time string; the constructor sets all three and the
 * getters only read them.
 */
package app.model;

public class NotificationItem {
	private String author;
	private String message;
	private String time;

	public NotificationItem(String author, String message, String time) {
		this.author = author;
		this.message = message;
		this.time = time;
	}

	public String getAuthor() {
		return author;
	}

	public String getMessage() {
		return message;
	}

	public String getTime() {
		return time;
	}
}
