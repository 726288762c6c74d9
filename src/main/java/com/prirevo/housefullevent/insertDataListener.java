/*
 * Callbacks for an insert request: result string, or failure message.
 */
package com.prirevo.housefullevent;

public interface insertDataListener {
    public void onInsertData(String result);

    public void onInsertFailure(String msg);
}
