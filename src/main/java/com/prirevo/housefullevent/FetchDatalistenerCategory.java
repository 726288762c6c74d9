/*
 * Callback pair through which FetchDataDirectory delivers categories or an error message.
 */
package com.prirevo.housefullevent;

import java.util.List;

public interface FetchDatalistenerCategory {
    void onFetchCompleteData(List<clsCategory> objclass);
    void onFetchFailureData(String msg);
}
