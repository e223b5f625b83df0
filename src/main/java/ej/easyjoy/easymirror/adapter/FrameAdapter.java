/*
 * Binds a list of drawable resource ids to RecyclerView rows, each row an image sized from the
 * screen dimensions read once in the constructor. The row whose position equals selectedIndex has
 * its layout marked selected. A click reports that row's resource id and position to the
 * registered FrameSelectListener. Calling setSelectedIndex rebinds every row so the selected state
 * moves with it.
 */
package ej.easyjoy.easymirror.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ej.easyjoy.easymirror.utils.MirrorUtils;
import ej.easyjoy.easymirror.cn.R;

import java.util.List;

public class FrameAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Integer> frameIds;
    private int screenWidth = 0;
    private int screenHeight = 0;
    /**
     * -1 matches no adapter position, so no row starts out selected.
     */
    private int selectedIndex = -1;
    private FrameSelectListener listener;

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        // A full refresh is used because both the previously selected row and the newly selected
        // row must redraw.
        notifyDataSetChanged();
    }

    public FrameAdapter(Context context, List<Integer> frameIds) {
        this.context = context;
        this.frameIds = frameIds;
        // Cached here so each view holder can size its image without querying the display again.
        this.screenWidth = MirrorUtils.getScreenWidth(context);
        this.screenHeight = MirrorUtils.getScreenHeight(context);
    }

    public FrameViewHolder createFrameViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.menu_frame_list_item, parent, false);
        return new FrameViewHolder(view);
    }

    public void bindItem(FrameViewHolder holder, final int position) {
        holder.image.setImageResource(frameIds.get(position));
        // This drives the selected drawable state of the row; every bind sets it to true or false,
        // so recycled holders never keep an old selection.
        holder.layout.setSelected(position == selectedIndex);
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    // The position is the one captured when this row was bound, and the id is
                    // looked up from the list at click time.
                    listener.onFrameSelected(frameIds.get(position), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return frameIds.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindItem((FrameViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createFrameViewHolder(parent, viewType);
    }

    class FrameViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        FrameLayout layout;
        public FrameViewHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.frame_item_image);
            this.layout = itemView.findViewById(R.id.frame_item_layout);
            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) this.image.getLayoutParams();
            param.width = screenWidth / 4;
            // Keeps the screen's aspect ratio at a quarter of its width: for a 1080x1920 screen
            // the width is 1080/4 = 270 and the height is 1920*270/1080 = 480.
            param.height = screenHeight * (screenWidth / 4) / screenWidth;
            this.image.setLayoutParams(param);
        }
    }

    public void setListener(FrameSelectListener listener) {
        this.listener = listener;
    }

    public interface FrameSelectListener {
        void onFrameSelected(int frameId, int index);
    }
}
