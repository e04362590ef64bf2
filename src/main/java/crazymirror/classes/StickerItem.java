package crazymirror.classes;

/**
 * One picture of a sticker folder.
 */
public class StickerItem {
	public String name;
	public boolean selected;
}
