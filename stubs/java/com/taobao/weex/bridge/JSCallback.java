/* Stand-in for Weex's JSCallback (served by no registry): the JS function a module method answers
 * through; invoke answers once, invokeAndKeepAlive keeps it for further answers. */
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
