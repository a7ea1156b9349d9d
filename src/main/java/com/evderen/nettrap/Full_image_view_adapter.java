/*
 * Supplies a ViewPager with one full-size image page per add_pade_model entry. Each page inflates
 * product_pic_view_full and builds an image URL from a folder chosen by type plus the model's
 * getImage() value. Glide then loads that URL asynchronously into the page's ImageView. The
 * inflated root view is returned as the page key, and isViewFromObject and destroyItem both rely
 * on that.
 */
package com.evderen.nettrap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

public class Full_image_view_adapter extends PagerAdapter {
    public Context ctx;
    public List<add_pade_model> models;
    /**
     * 1 selects the operational-manual folder; any other value selects the parts-manual folder.
     */
    public int type;

    public Full_image_view_adapter(Context context, List<add_pade_model> models, int type) {
        this.ctx = context;
        // The list is stored by reference, so changes to it reach the pager only after
        // notifyDataSetChanged.
        this.models = models;
        this.type = type;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i2, Object obj) {
        viewGroup.removeView((View) obj);
    }

    @Override
    public int getCount() {
        return this.models.size();
    }

    @Override
    public int getItemPosition(Object obj) {
        // Keeps PagerAdapter's default answer of POSITION_UNCHANGED, so existing pages are not
        // rebuilt when the data set changes.
        return super.getItemPosition(obj);
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // A page matches only its own root view, because instantiateItem returns the view itself
        // as the key.
        return view.equals(obj);
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, final int i2) {
        String str;
        LayoutInflater layoutInflater = (LayoutInflater) this.ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflate = layoutInflater.inflate(R.layout.product_pic_view_full, (ViewGroup) null, false);
        add_pade_model add_pade_model2 = this.models.get(i2);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.image_full);
        // Example: type 1 with getImage() "a.jpg" yields the operationmanual folder URL ending in
        // "/a.jpg"; type 2 uses the partsmanual folder instead.
        if (this.type == 1) {
            str = "https://manuals.example/assets/frontend/img/operationmanual/" + add_pade_model2.getImage();
        } else {
            str = "https://manuals.example/assets/frontend/img/partsmanual/" + add_pade_model2.getImage();
        }
        // Set the image URL as the request model and load it into the view
        Glide.with(this.ctx).load(str).into(imageView);
        System.out.println(this.models.get(i2).getImage());
        // The view added here is the same object returned as the key, which destroyItem later
        // removes from the container.
        viewGroup.addView(inflate, 0);
        return inflate;
    }
}
