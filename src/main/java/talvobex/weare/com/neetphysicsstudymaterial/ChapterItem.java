/*
 * A plain holder that ChapterAdapter reads field by field; color must be a string Color.parseColor
 * accepts, such as "#4BAA50".
 */
package talvobex.weare.com.neetphysicsstudymaterial;

/**
 * One chapter of the list: its title, image resource id and background colour as a hex string.
 */
public class ChapterItem {
    String title;
    int image;
    String color;

    public ChapterItem(String title, int image, String color) {
        this.title = title;
        this.image = image;
        this.color = color;
    }
}
