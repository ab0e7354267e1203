// Replacement for Dhaval2404's ImagePicker 2.1 (com.github.dhaval2404.imagepicker, JitPack only, served by no registry
// here; the app calls it by its real name and obfuscated as sb.a_2). Only the members the app calls:
// ImagePicker.with(activity).crop().cameraOnly()/galleryOnly().galleryMimeTypes(..).compress(kb).maxResultSize(w, h)
// .saveDir(dir).start(requestCode), RESULT_ERROR, getError(data). As the library does, start(requestCode) opens
// ImagePickerActivity, which lets the user take a picture or choose one, saves it as a JPEG file in the save folder
// (scaled to the maximum size, compressed to the size limit) and returns that file's Uri to the caller's
// onActivityResult (data.getData(), RESULT_OK); RESULT_ERROR with getError(data) when it can't; RESULT_CANCELED when
// the user backs out. crop() is accepted and keeps the whole picture (no cropping screen).
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

public class ImagePicker {

    public static final int RESULT_ERROR = 64;
    public static final String EXTRA_ERROR = "extra.error";
    public static final String EXTRA_FILE_PATH = "extra.file_path";
    static final String EXTRA_CAMERA = "extra.camera", EXTRA_GALLERY = "extra.gallery", EXTRA_MIME_TYPES = "extra.mime_types";
    static final String EXTRA_MAX_WIDTH = "extra.max_width", EXTRA_MAX_HEIGHT = "extra.max_height";
    static final String EXTRA_IMAGE_MAX_SIZE = "extra.image_max_size", EXTRA_SAVE_DIRECTORY = "extra.save_directory";

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static String getError(Intent data) {
        String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
        return error == null ? "Unknown Error!" : error;
    }

    public static class Builder {
        private final Activity activity;
        private boolean camera = true, gallery = true;
        private String[] mimeTypes = new String[0];
        private int maxWidth, maxHeight;
        private long maxSize;
        private File saveDir;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * Keeps the whole picture. The library's crop() opens a cropping screen before it returns
         * the file.
         */
        public Builder crop() {
            return this;
        }

        public Builder cameraOnly() {
            camera = true;
            gallery = false;
            return this;
        }

        public Builder galleryOnly() {
            gallery = true;
            camera = false;
            return this;
        }

        public Builder galleryMimeTypes(String[] mimeTypes) {
            this.mimeTypes = mimeTypes;
            return this;
        }

        /** The largest size of the saved picture, in KB. */
        public Builder compress(int maxSize) {
            this.maxSize = maxSize * 1024L;
            return this;
        }

        public Builder maxResultSize(int width, int height) {
            maxWidth = width;
            maxHeight = height;
            return this;
        }

        public Builder saveDir(File file) {
            saveDir = file;
            return this;
        }

        public void start(int requestCode) {
            Intent intent = new Intent(activity, ImagePickerActivity.class)
                    .putExtra(EXTRA_CAMERA, camera).putExtra(EXTRA_GALLERY, gallery).putExtra(EXTRA_MIME_TYPES, mimeTypes)
                    .putExtra(EXTRA_MAX_WIDTH, maxWidth).putExtra(EXTRA_MAX_HEIGHT, maxHeight).putExtra(EXTRA_IMAGE_MAX_SIZE, maxSize);
            if (saveDir != null) {
                intent.putExtra(EXTRA_SAVE_DIRECTORY, saveDir.getAbsolutePath());
            }
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
