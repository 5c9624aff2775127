/*
 * Sets up a TakePhoto instance and starts image picking with a square crop. onClick prepares a
 * target file on external storage, applies the compression settings and picker options, and then
 * makes the pick calls, building new crop options for each one.
 */
package com.welnorex.jiangsugz.tool;

import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.File;

/**
 * 演示
 */

public class CustomHelper {

    private View rootView;
    private EditText etWidthPx;
    private EditText etHeightPx;
    private EditText etSize;
    private EditText etCropWidth;
    private EditText etCropHeight;
    private EditText etLimit;
    private RadioGroup rgCompress;
    private RadioGroup rgPickTool;
    private RadioGroup rgCropTool;
    private RadioGroup rgFrom;
    private RadioGroup rgRawFile;
    private RadioGroup rgCompressTool;
    private RadioGroup rgCrop;
    private RadioGroup rgCropSize;
    private RadioGroup rgShowProgressBar;
    private RadioGroup rgCorrectTool;


    public CustomHelper() {

        init();
    }

    private void init() {

    }

    public void onClick(TakePhoto takePhoto) {
        // The target path is <external storage>/temp/<current millis>.jpg, so each call gets a new
        // file name; mkdirs creates the temp folder the first time.
        File file =new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists())file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);

        // Compression and options are set on takePhoto before any pick call, so the picks that
        // follow get these settings.
        configCompress(takePhoto);
        configTakePhotoOption(takePhoto);

        takePhoto.onPickFromDocumentsWithCrop(imageUri, getCropOptions());
        // This call passes a count of 1 and crop options, but no target Uri.
        takePhoto.onPickMultipleWithCrop(1,getCropOptions());
        takePhoto.onPickFromGalleryWithCrop(imageUri, getCropOptions());
        takePhoto.onPickFromCaptureWithCrop(imageUri, getCropOptions());
    }

    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder=new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    private void configCompress(TakePhoto takePhoto) {
        CompressConfig config=new CompressConfig.Builder()
                .setMaxSize(100*1024)
                .setMaxPixel(600)
                .enableReserveRaw(true)
                .create();
        takePhoto.onEnableCompress(config,true);

    }

    private CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        // An aspect of 600:600 gives a 1:1 square crop, and setWithOwnCrop selects TakePhoto's
        // built-in crop tool.
        builder.setAspectX(600).setAspectY(600);
        builder.setWithOwnCrop(true);
        return builder.create();
    }
}
