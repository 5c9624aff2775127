/*
 * Shows a list of VideoModel.DatasBean entries in a RecyclerView, one item_video_list row per
 * entry, with its title and a fixed placeholder image. Rows are sized to 200x100 dp when created.
 * Taps go to an optional OnItemClickLitener. The list comes from the two-argument constructor or
 * from setData; the one-argument constructor starts with an empty list.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {

    /**
     * Starts empty so getItemCount returns 0 before any data arrives; the constructor and setData
     * keep the caller's list reference rather than copying it.
     */
    private List<VideoModel.DatasBean> dataList = new ArrayList<>();
    Context mContext;

    public VideoListAdapter(Context context, List<VideoModel.DatasBean> dataList) {
        this.dataList = dataList;
        this.mContext = context;
    }

    public VideoListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.setData(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    // getLayoutPosition is read at click time, not captured at bind time, so the
                    // callback gets the row's current place even if rows moved since binding.
                    mOnItemClickLitener.onItemClick(v, holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_video_list, parent, false);
        // The cast requires fl_content's parent to be a LinearLayout; the same params object is
        // resized and then also set on the row's root view.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.findViewById(R.id.fl_content).getLayoutParams();
        params.width = dp2px(mContext, 200);
        params.height = dp2px(mContext, 100);
        view.setLayoutParams(params);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_name;
        public ImageView img_play, img_video;


        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_video);
            img_play = (ImageView) itemView.findViewById(R.id.img_play);
            img_video = (ImageView) itemView.findViewById(R.id.img_video);
        }

        public void setData(final int position) {
            VideoModel.DatasBean dataBean = dataList.get(position);
            tv_name.setText(dataBean.title);

            img_video.setImageResource(R.drawable.video_test);
            Log.e("VideoModel",dataBean.title);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    private OnItemClickLitener mOnItemClickLitener;

    private int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: at density 2.625, 100 dp gives 262.5 +
        // 0.5 = 263 px.
        return (int) (dp * scale + 0.5f);
    }

    public void setData(List<VideoModel.DatasBean> dataList) {
        this.dataList = dataList;
        // Every visible row is rebound, since no per-item change is reported.
        this.notifyDataSetChanged();
    }
}
