// Stand-in for Photo of donglua's PhotoPicker library (me.iwf.photopicker), which no registry serves: one picture on
// the device, by its file path.
package me.iwf.photopicker.entity;

public class Photo {

    private final String path;

    public Photo(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
