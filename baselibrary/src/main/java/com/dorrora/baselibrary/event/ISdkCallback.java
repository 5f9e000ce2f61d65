/*
 * Plain callback with no argument and no result, fired through run().
 */
package com.dorrora.baselibrary.event;

public interface ISdkCallback {
    void run();
}
