/*
 * Shows MeteoScienceModel items with the image3 layout, each as a title over a picture. A null
 * title becomes an empty string, and an image is loaded through GlideUtils only when the item has
 * a URL.
 */
package com.welnorex.jiangsugz.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.model.MeteoScienceModel;
import com.welnorex.jiangsugz.tool.tools.GlideUtils;

import java.util.List;

public class QixiangKPAdapter extends BaseQuickAdapter<MeteoScienceModel.DatasBean> {
    public QixiangKPAdapter(List<MeteoScienceModel.DatasBean> data) {
        super(R.layout.image3, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeteoScienceModel.DatasBean item) {
        helper.setText(R.id.name,(TextUtils.isEmpty(item.getTitle())? "" :item.getTitle()));
        ImageView img=helper.getView(R.id.img);
        // A null URL skips loading altogether, leaving the ImageView as the layout or an earlier
        // bind left it.
        if(item.getImg_url()!=null){
            GlideUtils.display(img,item.getImg_url());
        }
    }
}
