package com.welnorex.jiangsugz.activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welnorex.jiangsugz.tool.Constant;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.Calendar;
import java.util.concurrent.Callable;

/** Test support: the stub server's own answer to compare a screen with. */
final class StubAnswers {

    private StubAnswers() {
    }

    /** The server's JSON answer to a path (with its query) under the app's server address. */
    static JsonObject ask(String path) throws Exception {
        try (Reader in = new InputStreamReader(new URL(Constant.SERVER_PATH + path).openStream(), "UTF-8")) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    /** The server's figures change by the hour: a check that straddled a full hour runs once more. */
    static void sameHour(Callable<Void> check) throws Exception {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        try {
            check.call();
        } catch (AssertionError e) {
            if (hour == Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) {
                throw e;
            }
            check.call();
        }
    }
}
