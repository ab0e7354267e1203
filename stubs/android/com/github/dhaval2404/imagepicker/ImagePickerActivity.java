// Replacement for Dhaval2404's ImagePicker 2.1 (see ImagePicker.java): the screen ImagePicker.Builder.start opens.
// It asks the device for a picture (the camera, the gallery, or a chooser offering both, as the builder says), saves
// it as a JPEG file in the save folder (default: cache/ImagePicker), scaled to the maximum size and compressed to the
// size limit, and returns the file's Uri (and its path as EXTRA_FILE_PATH) to the caller.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class ImagePickerActivity extends Activity {

    private static final int PICK = 4040;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent in = getIntent();
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        String[] mimeTypes = in.getStringArrayExtra(ImagePicker.EXTRA_MIME_TYPES);
        if (mimeTypes != null && mimeTypes.length > 0) {
            gallery.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        }
        // This camera intent carries no EXTRA_OUTPUT, so Android returns only the small preview
        // bitmap in the "data" extra; the library's camera instead writes the full picture to a
        // file Uri that it passes to the camera.
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Intent pick;
        if (!in.getBooleanExtra(ImagePicker.EXTRA_GALLERY, true)) {
            pick = camera;
        } else if (!in.getBooleanExtra(ImagePicker.EXTRA_CAMERA, true)) {
            pick = gallery;
        } else {
            // When both sources are allowed, this stub uses the system chooser, while the library
            // asks in its own dialog; nothing here offers cropping, which the library can do with
            // uCrop.
            pick = Intent.createChooser(gallery, "Select Image").putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        }
        startActivityForResult(pick, PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        try {
            Bitmap picture;
            if (data.getData() != null) {
                try (InputStream stream = getContentResolver().openInputStream(data.getData())) {
                    picture = BitmapFactory.decodeStream(stream);
                }
            } else {
                // the camera's answer without an output file: the picture itself
                picture = data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
            }
            if (picture == null) {
                throw new IllegalStateException("Failed to read the picture");
            }
            File file = save(scale(picture));
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)).putExtra(ImagePicker.EXTRA_FILE_PATH, file.getAbsolutePath()));
        } catch (Exception e) {
            setResult(ImagePicker.RESULT_ERROR, new Intent().putExtra(ImagePicker.EXTRA_ERROR, e.getMessage()));
        }
        finish();
    }

    private Bitmap scale(Bitmap picture) {
        int maxWidth = getIntent().getIntExtra(ImagePicker.EXTRA_MAX_WIDTH, 0);
        int maxHeight = getIntent().getIntExtra(ImagePicker.EXTRA_MAX_HEIGHT, 0);
        if (maxWidth <= 0 || maxHeight <= 0 || (picture.getWidth() <= maxWidth && picture.getHeight() <= maxHeight)) {
            return picture;
        }
        float ratio = Math.min((float) maxWidth / picture.getWidth(), (float) maxHeight / picture.getHeight());
        return Bitmap.createScaledBitmap(picture, Math.max(1, Math.round(picture.getWidth() * ratio)),
                Math.max(1, Math.round(picture.getHeight() * ratio)), true);
    }

    private File save(Bitmap picture) throws Exception {
        String dir = getIntent().getStringExtra(ImagePicker.EXTRA_SAVE_DIRECTORY);
        File folder = dir != null ? new File(dir) : new File(getCacheDir(), "ImagePicker");
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IllegalStateException("Can't create the folder " + folder);
        }
        long maxSize = getIntent().getLongExtra(ImagePicker.EXTRA_IMAGE_MAX_SIZE, 0);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 100;
        picture.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (maxSize > 0 && bytes.size() > maxSize && quality > 10) {
            quality -= 10;
            bytes.reset();
            picture.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bytes.writeTo(out);
        }
        return file;
    }
}
