/*
 * Fills RecyclerView rows with each MenuItem's icon and name, and forwards row clicks through a
 * FrameAdapter.FrameSelectListener, passing the item's icon resource id as the frame id along with
 * the position. The list is held by reference, and getItems returns that same list, so a caller
 * that changes it has to notify the adapter itself.
 */
package ej.easyjoy.easymirror.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ej.easyjoy.easymirror.cn.R;
import ej.easyjoy.easymirror.menu.MenuItem;

import java.util.List;

public class FunAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<MenuItem> items;
    /**
     * Optional; while it is null, clicks on rows do nothing.
     */
    private FrameAdapter.FrameSelectListener frameListener;

    public FunAdapter(Context context, List<MenuItem> items) {
        this.context = context;
        this.items = items;
    }

    public FunViewHolder createFunViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.menu_fun_list_item, parent, false);
        return new FunViewHolder(view);
    }

    public void bindItem(FunViewHolder holder, final int position) {
        // Each bind replaces both the icon and the text, so a recycled row never keeps a previous
        // item's content.
        holder.icon.setImageResource(items.get(position).iconId);
        holder.name.setText(items.get(position).name);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(frameListener != null) {
                    // The icon id fills the frameId argument of the shared listener interface; the
                    // position is the one captured when the row was bound.
                    frameListener.onFrameSelected(items.get(position).iconId, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindItem((FunViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createFunViewHolder(parent, viewType);
    }

    public List<MenuItem> getItems() {
        return items;
    }

    class FunViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        LinearLayout container;
        public FunViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.fun_item_image);
            this.name = itemView.findViewById(R.id.fun_name);
            this.container = itemView.findViewById(R.id.fun_item_layout);
            // Set in the holder, so the click background is applied once per inflated view rather
            // than on every bind.
            container.setBackgroundResource(R.drawable.left_menu_click_background);
        }
    }

    public void setFrameListener(FrameAdapter.FrameSelectListener listener) {
        this.frameListener = listener;
    }
}
