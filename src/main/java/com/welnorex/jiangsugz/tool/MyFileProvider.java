/*
 * Subclasses FileProvider with no changes, giving the app its own provider class to register.
 */
package com.welnorex.jiangsugz.tool;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
