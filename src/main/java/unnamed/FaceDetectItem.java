package unnamed;

import java.io.Serializable;

/**
 * One person the face recognition service knows: its id, name (empty until named), the face
 * picture and the picture's encryption ({"key": ...}, a JSON object), and whether it is selected
 * in the list's edit mode.
 */
public class FaceDetectItem implements Serializable {
    private long id;
    private String name;
    private String imageUrl;
    private Object encryption;
    private boolean selected;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Object getEncryption() {
        return encryption;
    }

    public void setEncryption(Object encryption) {
        this.encryption = encryption;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
