/*
 * Binds DisasterFragment's views from a root view into the fragment's fields and wires seven of
 * them to its onViewClicked handler; unbind undoes all of it. The constructor runs on the UI
 * thread with the inflated layout as source. Every lookup is required, so a missing id fails at
 * binding time. The clickable views are also kept in fields of their own, so unbind can detach
 * their listeners after the target's fields are nulled. After unbind the binder holds no target,
 * and a second unbind throws.
 */
package com.welnorex.jiangsugz.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.welnorex.jiangsugz.R;

/**
 * 描述: 灾害信息
 */
public class DisasterFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. It is set in the constructor and cleared in unbind, which uses
     * null here to detect a repeated call.
     */
    private DisasterFragment target;

    /**
     * Each of these holds one view that received a click listener, so unbind can remove that
     * listener without looking the view up again. In order, they hold iv_search, iv_menu,
     * tv_type1, tv_type2, tv_type3, tv_close and tv_btn.
     */
    private View view2131296579;
    private View view2131296572;
    private View view2131296973;
    private View view2131296974;
    private View view2131296975;
    private View view2131296874;
    private View view2131296869;

    @UiThread
    public DisasterFragment_ViewBinding(final DisasterFragment target, View source) {
        this.target = target;

        // Scratch variable reused for each clickable view. The view is fetched as a plain View, so
        // the same reference can be cast into the target field, stored for unbind and given a
        // listener.
        View view;
        // Views without click handling are fetched and cast to their field type in one call. The
        // string names the field, so a missing or wrongly typed view reports which field failed.
        target.ll_warn = Utils.findRequiredViewAsType(source, R.id.ll_warn, "field 'll_warn'", LinearLayout.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Fetch, cast, store and attach a listener: these four steps repeat for every clickable
        // view below. All of them route to target.onViewClicked, which must tell the views apart
        // by the View passed in.
        view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
        target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        view2131296579 = view;
        // DebouncingOnClickListener ignores further clicks until the first has been handled on the
        // main thread, so a rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onViewClicked'");
        target.ivMenu = Utils.castView(view, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
        view2131296572 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_type1, "field 'tvType1' and method 'onViewClicked'");
        target.tvType1 = Utils.castView(view, R.id.tv_type1, "field 'tvType1'", TextView.class);
        view2131296973 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_type2, "field 'tvType2' and method 'onViewClicked'");
        target.tvType2 = Utils.castView(view, R.id.tv_type2, "field 'tvType2'", TextView.class);
        view2131296974 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_type3, "field 'tvType3' and method 'onViewClicked'");
        target.tvType3 = Utils.castView(view, R.id.tv_type3, "field 'tvType3'", TextView.class);
        view2131296975 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Only the map view reference is stored here; its own lifecycle calls are left to the
        // fragment.
        target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", TextureMapView.class);
        target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
        // view and view2 stay plain View fields, so findRequiredView is used without a type cast.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
        target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
        target.rlBottom2 = Utils.findRequiredViewAsType(source, R.id.rl_bottom2, "field 'rlBottom2'", RelativeLayout.class);
        target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
        target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
        // tv_close and tv_btn get the same click wiring as the views above and also dispatch to
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onViewClicked'");
        target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", TextView.class);
        view2131296874 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tv_btn' and method 'onViewClicked'");
        target.tv_btn = Utils.castView(view, R.id.tv_btn, "field 'tv_btn'", TextView.class);
        view2131296869 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field is cleared first, so a second call finds
        // null and throws instead of running again.
        DisasterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field means the fragment no longer holds references into the old
        // view tree after unbinding.
        target.ll_warn = null;
        target.etName = null;
        target.llSearch = null;
        target.tvTitle = null;
        target.ivSearch = null;
        target.ivMenu = null;
        target.tvType1 = null;
        target.tvType2 = null;
        target.tvType3 = null;
        target.map = null;
        target.rl = null;
        target.view = null;
        target.ll = null;
        target.view2 = null;
        target.img = null;
        target.tvName = null;
        target.tvAddress = null;
        target.rlBottom = null;
        target.rlBottom2 = null;
        target.tvEnd = null;
        target.tvStart = null;
        target.tvClose = null;
        target.tv_btn = null;


        // Listeners are removed through the stored views, not the target fields, because those
        // fields were nulled just above. Dropping the listeners also releases each listener's
        // captured reference to the target.
        view2131296579.setOnClickListener(null);
        view2131296579 = null;
        view2131296572.setOnClickListener(null);
        view2131296572 = null;
        view2131296973.setOnClickListener(null);
        view2131296973 = null;
        view2131296974.setOnClickListener(null);
        view2131296974 = null;
        view2131296975.setOnClickListener(null);
        view2131296975 = null;
        view2131296874.setOnClickListener(null);
        view2131296874 = null;
        view2131296869.setOnClickListener(null);
        view2131296869 = null;

    }
}
