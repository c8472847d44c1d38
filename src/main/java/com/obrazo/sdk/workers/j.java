/*
 * Holds one static, mutable b reference, null until assigned.
 */
package com.obrazo.sdk.workers;

import com.obrazo.sdk.utils.b;

public class j {
    public static b i_2;
}
