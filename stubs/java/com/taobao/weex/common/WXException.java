/* Stand-in for Weex's WXException (served by no registry). */
package com.taobao.weex.common;

public class WXException extends Exception {
    public WXException(String message) {
        super(message);
    }
}
