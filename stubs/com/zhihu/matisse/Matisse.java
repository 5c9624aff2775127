// Stand-in for Matisse's result reader (com.zhihu.matisse.Matisse), which Maven Central does not
// serve: the picked images' Uris that a picker put into its result Intent.
package com.zhihu.matisse;

import android.content.Intent;
import android.net.Uri;

import java.util.List;

public final class Matisse {
    /** The extra that holds the picked Uris. */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";

    private Matisse() {
    }

    public static List<Uri> obtainResult(Intent data) {
        return data == null ? null : data.<Uri>getParcelableArrayListExtra(EXTRA_RESULT_SELECTION);
    }
}
