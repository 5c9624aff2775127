package com.welnorex.jiangsugz.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.TestApp;
import com.welnorex.jiangsugz.tool.Constant;
import com.lzy.okgo.OkGo;


import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Test support for the tourism and science tabs: tabs, rows and the stub server's own answers. */
public final class Screens {

    private Screens() {
    }

    /** Clicks the bottom tab with this title, as the user taps it. */
    public static void clickTab(Activity main, String title) throws Exception {
        ((View) find(main.findViewById(R.id.tablayout), title).getParent()).performClick();
    }

    /** Starts the app, clicks the tab with this title and returns the view of its fragment. */
    public static View openTab(String title, Class<? extends Fragment> type) throws Exception {
        FragmentActivity main = (FragmentActivity) TestApp.launch().get();
        clickTab(main, title);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        return null;
    }

    /** The first TextView under root showing exactly this text, or null. */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())
                && root.getVisibility() == View.VISIBLE) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View v = find(group.getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The row view of an adapter position, scrolled into view first. */
    public static View row(final RecyclerView list, final int position) {
        list.scrollToPosition(position);
        TestApp.waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits until the app's requests have answered and their callbacks have run. */
    public static void settle() {
        TestApp.waitFor("the app's requests", () ->
                OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The stub server's answer to a path with its query, read directly (not through the app). */
    public static JsonObject server(String pathAndQuery) throws Exception {
        Request request = new Request.Builder().url(Constant.SERVER_PATH + pathAndQuery).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    /** One string field of every object of a JSON array. */
    public static List<String> field(Iterable<JsonElement> array, String name) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : array) {
            out.add(e.getAsJsonObject().get(name).getAsString());
        }
        return out;
    }
}
