/*
 * Feeds a ViewPager with pages that each show one drawable from IMAGES and the caption at the same
 * index in title. instantiateItem inflates a page, attaches it to the container and returns its
 * root view as the page key. isViewFromObject matches pages by that view, and destroyItem detaches
 * it again.
 */
package com.lanletec.bloodsugar.tracker.Adapters;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.lanletec.bloodsugar.tracker.R;

import java.util.ArrayList;

public class  SlidingImageAdapter extends PagerAdapter {


    private ArrayList<Integer> IMAGES;
    private LayoutInflater inflater;
    private Context context;
    String []title;

    /**
     * IMAGES sets the page count, so title needs at least as many entries or instantiateItem
     * throws an out-of-bounds error for the extra pages.
     */
    public SlidingImageAdapter(Context context,ArrayList<Integer> IMAGES,String [] title) {
        this.context = context;
        this.IMAGES=IMAGES;
        this.title =title;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return IMAGES.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View imageLayout = inflater.inflate(R.layout.item_image, view, false);

        ImageView imageView = imageLayout
                .findViewById(R.id.image);
        TextView textView = imageLayout.findViewById(R.id.txtProTitle);

        imageView.setImageResource(IMAGES.get(position));
        textView.setText(title[position]);
        view.addView(imageLayout, 0);

        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Returning null, together with the empty restoreState, means no adapter state is saved or
     * restored.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }
}
