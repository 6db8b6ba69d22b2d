package com.x.lib_common.base;

/**
 * What every MVP view shows when a request to the data service does not succeed.
 */
public interface BaseView {

    /**
     * The request did not reach the service, or its answer could not be read.
     */
    void showFailsMsg(String msg);

    /**
     * The service answered with an error code.
     */
    void showErrorMsg(int code, String msg);
}
