package com.melratra.ucar.activity;

/**
 * Clips the picture that the intent's data names, as CropActivity does.
 */
public class ClipPictureActivity extends CropActivity {
}
