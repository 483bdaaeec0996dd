/*
 * Holds one message's key, raw payload bytes, title, author and body; the full constructor sets
 * all five, and author is the only field with a setter.
 */
package app.model;

public class Message {
	private String key;
	byte[] payload;
	private String title;
	private String author;
	private String body;

	public Message() {

	}

	public Message(String key, byte[] payload, String title, String author,
			String body) {
		super();
		this.key = key;
		this.payload = payload;
		this.title = title;
		this.author = author;
		this.body = body;

	}

	public String getTitle() {
		return title;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getBody() {
		return body;
	}

	public String getAuthor() {
		return author;
	}

	public String getKey() {
		return key;
	}

	/**
	 * Returns the stored array itself, so changes made by the caller show up here too.
	 */
	public byte[] getPayload() {
		return payload;
	}

}
