/*
 * RecyclerView adapter that shows scenic spots as an image with a name underneath. setData
 * replaces the list and refreshes every row. Each bind goes through ViewHolder.setData, which
 * loads the image URL with GlideUtils and attaches a click listener that reports the position to
 * the OnItemClickLitener. The host must set that listener with setOnItemClickLitener before any
 * image can be tapped.
 */
package com.welnorex.jiangsugz.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.model.ScenicModel;
import com.welnorex.jiangsugz.tool.tools.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter2 extends RecyclerView.Adapter<ImageAdapter2.ViewHolder> {
    Context mContext;
    /**
     * Starts as an empty list so getItemCount works before setData is called; setData then stores
     * the caller's list itself, not a copy.
     */
    private List<ScenicModel.ScenicBean> dataList = new ArrayList<>();

    public ImageAdapter2(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(List<ScenicModel.ScenicBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    // 自定义的接口，用于实现单击与长按事件
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private ImageAdapter2.OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // All binding work lives in the holder, which reads dataList from the outer adapter.
        holder.setData(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(
                R.layout.image2, null);
        return new ViewHolder(view);
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView img;
        public TextView tv;


        public ViewHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.img);
            tv = (TextView) view.findViewById(R.id.name);
        }

        public void setData(final int position) {

            ScenicModel.ScenicBean model = dataList.get(position);
            GlideUtils.display(img, model.getUrl());
            // The position goes into the tag and is read back in onClick, so the index reported is
            // the one from this holder's latest bind.
            img.setTag(position);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickLitener.onItemClick(view, (Integer) view.getTag());
                }
            });
            // The name comes straight from the model; a null value leaves the TextView empty, as
            // setText allows.
            tv.setText(model.getName());

        }

    }
}
