/*
 * Lets the album picker library show images through Glide; the AlbumFile overload passes the
 * file's path to the String overload.
 */
package com.welnorex.jiangsugz.tool;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welnorex.jiangsugz.R;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;

public class MediaLoader implements AlbumLoader {
    @Override
    public void load(ImageView imageView, AlbumFile albumFile) {
        load(imageView, albumFile.getPath());
    }

    @Override
    public void load(ImageView imageView, String url) {
        // Glide loads the image into the view asynchronously with a cross-fade, and shows
        // icon_head if loading fails.
        Glide.with(imageView.getContext())
                .load(url)
                .error(R.mipmap.icon_head)
                .crossFade()
                .into(imageView);
    }
}
