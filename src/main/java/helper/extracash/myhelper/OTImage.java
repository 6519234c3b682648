/*
 * Loads an image URL into an ImageView with Glide, center-cropping it and skipping the memory
 * cache, then makes the view visible. An empty URL returns early and leaves the view's visibility
 * unchanged.
 */
package helper.extracash.myhelper;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class OTImage {


    private static OTImage instance;

    /**
     * Created on the first call and reused afterwards.
     */
    public static OTImage getInstance() {
        if (instance == null) {
            instance = new OTImage();
        }
        return instance;
    }


    public void loadImage(Context context, String url, ImageView imgView) {
        if (url.equals("")) {
            return;
        }

        try {


            Glide.with(context).load(url)
                    .skipMemoryCache(true)
                    .centerCrop()
                    .into(imgView);

            imgView.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


}
