/*
 * Single-method hook through which IM reports each outcome as a result map.
 */
package com.cytatix.rongcloud;

import java.util.HashMap;

interface Callback {
    void call(HashMap<String,Object> res);
}
