// Stand-in for OnItemCheckListener of donglua's PhotoPicker library (me.iwf.photopicker), which no registry serves:
// asked before a photo is ticked or unticked, with the count the selection would then have; false refuses the change.
package me.iwf.photopicker.event;

import me.iwf.photopicker.entity.Photo;

public interface OnItemCheckListener {
    boolean onItemCheck(int position, Photo photo, int selectedItemCount);
}
