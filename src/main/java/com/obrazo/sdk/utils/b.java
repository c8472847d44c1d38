/*
 * Holds a Context in a final public field.
 */
package com.obrazo.sdk.utils;

import android.content.Context;

public class b {
    public final Context context;

    public b(Context context) {
        this.context = context;
    }
}
