/*
 * Callback pair through which FetchEvent delivers an ArrayList of events or an error message.
 */
package com.prirevo.housefullevent;

import java.util.ArrayList;

public interface FetchDataListenerEvent {
    void onFetchComplete(ArrayList<GetEvent> data);
    void onFetchFailure(String msg);
}
