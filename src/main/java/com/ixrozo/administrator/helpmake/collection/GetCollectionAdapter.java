/*
 * Binds a list of collectionBean items to list rows that use one of two layouts. getItemViewType
 * picks the ad-style layout when isopen is 1 and the regular item layout otherwise.
 * getViewTypeCount tells the list there are two kinds, so recycled rows come back with a matching
 * layout. On first use getMyView inflates a row and stores a holder in its tag, and later it
 * reuses the holder from the tag. It then fills the text from the bean and loads the image from
 * the serverUrl property joined to the bean's image path.
 */
package com.ixrozo.administrator.helpmake.collection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ixrozo.administrator.helpmake.R;
import com.ixrozo.administrator.helpmake.adapter.MyBaseAdapter;
import com.ixrozo.administrator.helpmake.collection.model.Collection;
import com.ixrozo.administrator.helpmake.utils.ProperTies;
import com.ixrozo.administrator.helpmake.utils.glide.GlideApp;

import java.util.List;

public class GetCollectionAdapter extends MyBaseAdapter<Collection.collectionBean> {
    /**
     * The same list passed to the superclass; every lookup here reads from it by position.
     */
    List<Collection.collectionBean> list;
    private LayoutInflater inflater;
    private final int TYPE1 = 0;
    private final int TYPE2 = 1;

    public GetCollectionAdapter(List<Collection.collectionBean> data, Context context) {
        super(data, context);
        list = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getViewTypeCount() {

        // This must equal the number of values getItemViewType can return, or a recycled view
        // could carry the wrong holder class in its tag.
        return 2;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, isopen 1 gives TYPE1, while 0, 2 or any other value gives TYPE2.
        return list.get(position).getIsopen() == 1 ? TYPE1 : TYPE2;
    }

    @Override
    public View getMyView(int position, View convertView, ViewGroup parent) {

        ViewHolder vh = null;
        ViewHolder1 vh1 = null;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // Screen width in pixels, used to cap the ad image height at half of it: 540 on a screen
        // 1080 wide.
        int width = wm.getDefaultDisplay().getWidth();

        int height = wm.getDefaultDisplay().getHeight();
        int type = getItemViewType(position);

        if (convertView == null) {
            switch (type) {
                case TYPE1:
                    // The row is inflated without a parent, so the layout parameters on the root
                    // of the XML row are not applied.
                    convertView = inflater.inflate(R.layout.main_list_adv, null, false);
                    vh1 = new ViewHolder1();
                    vh1.icon_adv = (ImageView) convertView.findViewById(R.id.main_list_adv_img);
                    vh1.icon_adv.setMaxHeight(width / 2);
                    vh1.title_adv = (TextView) convertView.findViewById(R.id.main_list_adv_title);
                    vh1.item_adv = (TextView) convertView.findViewById(R.id.main_list_adv_advtxt);

                    convertView.setTag(vh1);
                    break;
                case TYPE2:
                    convertView = inflater.inflate(R.layout.xlistview_item, null, false);
                    vh = new ViewHolder();
                    vh.icon = (ImageView) convertView.findViewById(R.id.data_img);
                    vh.title = (TextView) convertView.findViewById(R.id.data_title);
                    vh.skanNember = (TextView) convertView.findViewById(R.id.data_see);
                    vh.zfNumber = (TextView) convertView.findViewById(R.id.data_intransit);
                    vh.item = (TextView) convertView.findViewById(R.id.data_item);
                    vh.adv = (Button) convertView.findViewById(R.id.main_list_smoree_adv);
                    vh.adv_01 = (Button) convertView.findViewById(R.id.main_list_smoree_adv01);
                    vh.hot = (Button) convertView.findViewById(R.id.data_hot);

                    convertView.setTag(vh);
                    break;
                default:
            }

        } else {
            // A recycled view comes from a row of the same type, so its tag holds the matching
            // holder class.
            switch (type) {
                case TYPE1:
                    vh1 = (ViewHolder1) convertView.getTag();
                    break;
                case TYPE2:
                    vh = (ViewHolder) convertView.getTag();
                    break;
                default:

            }
        }
        switch (type) {
            case TYPE1:

                vh1.title_adv.setText(list.get(position).getTitle());
                vh1.item_adv.setText(list.get(position).getComart());
                // Picasso loads serverUrl from ProperTies joined directly to the image path, and
                // shows loding_error while loading and on failure.
                Picasso.with(context)
                        .load(ProperTies.getProperties(context).getProperty("serverUrl") + list.get(position).getImage())
                        .placeholder(R.mipmap.loding_error)
                        .error(R.mipmap.loding_error)
                        .into(vh1.icon_adv);

                break;
            case TYPE2:

                // isopen 2 shows only adv_01. Any other value in a regular row shows adv with the
                // cls text, or hides both buttons when cls is null.
                if (list.get(position).getIsopen() == 2) {
                    vh.adv_01.setVisibility(View.VISIBLE);
                    vh.adv.setVisibility(View.GONE);

                } else {
                    vh.adv_01.setVisibility(View.GONE);
                    vh.adv.setVisibility(View.VISIBLE);
                    if (list.get(position).getCls() != null) {
                        vh.adv.setText(list.get(position).getCls());
                    } else {
                        vh.adv.setVisibility(View.GONE);
                    }

                }
                // Only "热门" shows the hot badge. Empty, other or null values hide it but keep its
                // space.
                if (list.get(position).getHot() != null) {
                    if (list.get(position).getHot().equals("热门")) {
                        vh.hot.setVisibility(View.VISIBLE);
                        vh.hot.setText(list.get(position).getHot());
                    } else if (list.get(position).getHot().length() == 0) {
                        vh.hot.setVisibility(View.INVISIBLE);
                    } else {
                        vh.hot.setVisibility(View.INVISIBLE);
                    }
                } else {
                    vh.hot.setVisibility(View.INVISIBLE);
                }
                vh.title.setText(list.get(position).getTitle());
                vh.item.setText(list.get(position).getComart());

                // conment must not be null here because equals is called on it. "0" hides the
                // count but keeps its space, and any other value is shown as it is.
                if (list.get(position).getConment().equals("0")) {
                    vh.zfNumber.setVisibility(View.INVISIBLE);
                } else {
                    vh.zfNumber.setVisibility(View.VISIBLE);
                    vh.zfNumber.setText(list.get(position).getConment());
                }

                // Uses the same URL rule as the ad row, but loads through Glide with centerCrop.
                GlideApp.with(context)
                        .load(ProperTies.getProperties(context).getProperty("serverUrl") + list.get(position).getImage())
                        .placeholder(R.mipmap.loding_error)
                        .error(R.mipmap.loding_error)
                        .centerCrop()
                        .into(vh.icon);

                break;
        }


        return convertView;
    }


    /**
     * Holds the views of a regular item row, so recycled rows skip repeated findViewById calls.
     */
    class ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView skanNember;
        public TextView zfNumber;
        public TextView item;
        Button adv;
        Button adv_01;
        Button hot;

        public ViewHolder(View container) {
            icon = (ImageView) container.findViewById(R.id.data_img);
            title = (TextView) container.findViewById(R.id.data_title);
            skanNember = (TextView) container.findViewById(R.id.data_see);
            zfNumber = (TextView) container.findViewById(R.id.data_intransit);
            item = (TextView) container.findViewById(R.id.data_item);
            adv = (Button) container.findViewById(R.id.main_list_smoree_adv);

        }

        public ViewHolder() {
        }
    }

    /**
     * Holds the image, title and description views of an ad-style row.
     */
    class ViewHolder1 {
        ImageView icon_adv;
        TextView title_adv;
        TextView item_adv;
    }


}
