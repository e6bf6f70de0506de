/*
 * Feeds InforItemDetail entries into an AdapterView list, one layout_fragment_info_match_item row
 * per entry. getView reuses a recycled row when given one and reads its ViewHolder back from the
 * row's tag; otherwise it inflates a new row and binds a fresh holder. Either way, bindView then
 * writes the entry's image, title, brief and two counts. It also sets a row click handler that
 * picks a target activity from the entry's type and starts it through the adapter's context.
 */
package com.elrira.master.client.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elrira.master.client.R;
import com.elrira.master.client.entity.InforItemDetail;
import com.elrira.master.client.ui.InformationAtlasActivity;
import com.elrira.master.client.ui.InformationDetailActivity;
import com.elrira.master.client.ui.InformationTopicActivity;
import com.elrira.master.client.utils.ClickUtil;
import com.elrira.master.client.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FragmentInfoMatchItemAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list itself, not a copy. Later
     * changes the caller makes appear once the view asks the adapter again.
     */
    private List<InforItemDetail> items = new ArrayList<InforItemDetail>();
    private LayoutInflater inflater;

    public FragmentInfoMatchItemAdapter(Context context, List<InforItemDetail> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id does not follow an entry if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no recycled row is available. The new row carries its holder as
        // a tag, so later reuse skips the id lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_fragment_info_match_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindView(position, holder);
        return convertView;
    }

    private void bindView(final int position, ViewHolder holder) {
        // Nothing is written when the list is empty, the position is out of range or the entry is
        // null. A reused row then keeps its earlier contents.
        if (items != null && !items.isEmpty()) {
            if (position < items.size()) {
                final InforItemDetail item = items.get(position);
                if (item != null) {
                    // The load address is a fixed image host prefix plus the icon field. A null or
                    // empty title or brief becomes empty text.
                    ImageLoader.displayImage(context, "http://img.example/" + item.getIcon(), holder.ivBg);
                    holder.tvTitle.setText(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
                    holder.tvBrief.setText(TextUtils.isEmpty(item.getBrief()) ? "" : item.getBrief());
                    // Both counts go through ClickUtil.formatCount and then get a suffix: people
                    // viewed, and articles.
                    holder.tvBrowse.setText(ClickUtil.formatCount(item.getRead_num()) + "人浏览");
                    holder.tvAeticle.setText(ClickUtil.formatCount(item.getChildrenCount()) + "篇文章");

                    // The listener is set again on every bind because rows are recycled. The
                    // captured item, not the position, decides where a click goes.
                    holder.rlView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Dispatch by getType(): 1 opens InformationDetailActivity, 2 and 4
                            // open InformationTopicActivity with identical extras, and 3 opens
                            // InformationAtlasActivity. Any other type makes the click do nothing.
                            if (item.getType() == 1) {
                                Intent i = new Intent(context, InformationDetailActivity.class);
                                // Here the id goes out as a String under "id", while the other
                                // branches send getId() unchanged under "activityId". Each
                                // receiving activity must read the matching type.
                                i.putExtra("id", item.getId() + "");
                                i.putExtra("type", item.getType());
                                context.startActivity(i);
                            } else if (item.getType() == 2) {

                                Intent intent = new Intent();
                                intent.putExtra("activityId", item.getId());
                                intent.putExtra("zhuanTitle", item.getTitle());
                                // "url" carries the raw icon value, without the host prefix used
                                // for the row image.
                                intent.putExtra("url", item.getIcon());
                                intent.setClass(context, InformationTopicActivity.class);
                                context.startActivity(intent);
                            } else if (item.getType() == 3) {
                                Intent intent = new Intent();
                                intent.putExtra("activityId", item.getId());
                                intent.setClass(context, InformationAtlasActivity.class);
                                context.startActivity(intent);
                            } else if (item.getType() == 4) {
                                Intent intent = new Intent();
                                intent.putExtra("activityId", item.getId());
                                intent.putExtra("zhuanTitle", item.getTitle());
                                intent.putExtra("url", item.getIcon());
                                intent.setClass(context, InformationTopicActivity.class);
                                context.startActivity(intent);
                            }
                        }
                    });

                }
            }
        }
    }

    class ViewHolder {
        @Bind(R.id.fragmentInfoMatchIvBgItem)
        ImageView ivBg;
        @Bind(R.id.fragmentInfoMatchTvTitleItem)
        TextView tvTitle;
        @Bind(R.id.fragmentInfoMatchTvBriefItem)
        TextView tvBrief;
        @Bind(R.id.fragmentInfoMatchTvBrowseItem)
        TextView tvBrowse;
        @Bind(R.id.fragmentInfoMatchTvArticleItem)
        TextView tvAeticle;
        @Bind(R.id.fragmentInfoMatchRlParentViewItem)
        RelativeLayout rlView;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
