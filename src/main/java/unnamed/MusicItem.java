package unnamed;

/**
 * A piece of music of the phone: its title, its author and its file.
 */
public class MusicItem {

    private final String name;
    private final String author;
    private final String path;

    public MusicItem(String name, String author, String path) {
        this.name = name;
        this.author = author;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public String getPath() {
        return path;
    }
}
