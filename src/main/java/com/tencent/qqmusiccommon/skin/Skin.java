package com.tencent.qqmusiccommon.skin;

/**
 * One skin the player offers: its id on the server, its name, the package that carries it
 * ("default" for the player's own look), where it was published, its size in bytes and the
 * picture shown for it in the skin list.
 */
public class Skin {
	public final String id;
	private final String name;
	public final String packageName;
	public final String url;
	public final long size;
	public int iconResId;

	/**
	 * description is not shown anywhere and is not kept.
	 */
	public Skin(String id, String name, String description, String packageName, String url, long size, int iconResId) {
		this.id = id;
		this.name = name;
		this.packageName = packageName;
		this.url = url;
		this.size = size;
		this.iconResId = iconResId;
	}

	public String getTitle() {
		return name;
	}
}
