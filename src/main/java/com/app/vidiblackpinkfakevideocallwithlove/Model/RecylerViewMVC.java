package com.app.vidiblackpinkfakevideocallwithlove.Model;

/**
 * One caller: name, phone number, picture file under assets/images/ and raw video resource name.
 */
public class RecylerViewMVC {
    public String VideoTitle;
    public String PhoneNumber;
    public String ImagePath;
    public String VideoPath;

    /**
     * No argument is checked, so a null is stored as given.
     */
    public RecylerViewMVC(String videoTitle, String phoneNumber, String imagePath, String videoPath) {
        VideoTitle = videoTitle;
        PhoneNumber = phoneNumber;
        ImagePath = imagePath;
        VideoPath = videoPath;
    }
}
